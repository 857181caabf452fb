// Stand-in for the AdMob ad listener of Google's ad service: the callbacks the app overrides.
package com.google.android.gms.ads;

/**
 * The real AdListener also has onAdFailedToLoad; this stub omits it.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
