// Stand-in for the AdMob ad request of Google's ad service: an empty request from its builder.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    /**
     * Only build() here; the real builder also offers addKeyword and addTestDevice.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
