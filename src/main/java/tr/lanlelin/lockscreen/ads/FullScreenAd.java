/*
 * Wraps a Mobile Ads interstitial. The constructor sets the ad unit and builds one request that is
 * reused. startAd loads the ad only when the network is up, and showAd displays it only once
 * loading has finished. So startAd must run, and its load must complete, before showAd can show
 * anything.
 */
package tr.lanlelin.lockscreen.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import tr.lanlelin.lockscreen.R;
import tr.lanlelin.lockscreen.utils.Constante;

public class FullScreenAd {

    private Context context;
    private InterstitialAd inter_ad;
    private AdRequest adRequest;

    public FullScreenAd(Context context, boolean is_test) {
        this.context = context;
        inter_ad = new InterstitialAd(this.context);
        inter_ad.setAdUnitId(this.context.getResources().getString(R.string.full_screen_ad_id));
        // With is_test, the request registers one fixed device as a test device; otherwise a plain
        // request is built.
        if (is_test) {
            adRequest = new AdRequest.Builder()
                    .addTestDevice("476EE9A91024FD537D4B75CD49FCB738")
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        inter_ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    public void startAd() {
        if (Constante.isInternetAvailable(context))
            inter_ad.loadAd(adRequest);
    }

    public void showAd() {
        displayInterstitial();
    }

    private void displayInterstitial() {
        if (inter_ad.isLoaded()) {
            inter_ad.show();
        }
    }

}
