// Stand-in for Facebook's Audience Network interstitial, which is not rebuilt here:
// it never fills, so isAdLoaded() stays false and show() does nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * The listener is dropped, so neither onAdLoaded nor onError is ever called here.
     */
    public void setAdListener(InterstitialAdListener adListener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
