/*
 * Stand-in for the Mobile Ads SDK's ad listener, which is not served.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
