// Stand-in for the AppBrain ad service (stubs/): the service is not rebuilt; init does nothing and
// showInterstitial shows nothing.
package com.appbrain;

import android.content.Context;

public class AppBrain {
    private static final Ads ADS = new Ads();

    public static void init(Context context) {
    }

    public static Ads getAds() {
        return ADS;
    }

    public static class Ads {
        public boolean showInterstitial(Context context) {
            // Always false because nothing is shown, unlike AppBrain.
            return false;
        }
    }
}
