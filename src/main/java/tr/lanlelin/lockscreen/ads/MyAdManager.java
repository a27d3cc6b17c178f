/*
 * Prepares an activity's banner: a static switch in EnvironmentConfig decides whether the AdView
 * is hidden or given one ad request, and a flag adds a registered test device to that request.
 */
package tr.lanlelin.lockscreen.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import tr.lanlelin.lockscreen.config.EnvironmentConfig;

public class MyAdManager {

    /**
     * Loads the screen's banner, or hides it when ads are switched off in EnvironmentConfig.
     */
    public static void initAd(Activity activity, int adViewId, boolean is_test) {
        // The id must name an AdView in the activity's layout; a missing view fails at the first
        // call on it.
        AdView adView = (AdView) activity.findViewById(adViewId);
        if (!EnvironmentConfig.SHOW_PUB) {
            adView.setVisibility(View.GONE);
            return;
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        if (is_test) {
            builder.addTestDevice("476EE9A91024FD537D4B75CD49FCB738");
        }
        adView.loadAd(builder.build());
    }
}
