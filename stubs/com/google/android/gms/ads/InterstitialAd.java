// Stand-in for the ad service's InterstitialAd (stubs/): nothing is ever loaded or shown; a load
// always fails (see AdLoad), so the app falls back to its other interstitial.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        AdLoad.fail(() -> adListener);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public boolean isLoaded() {
        // Always false, unlike the real class after a successful load.
        return false;
    }

    public void show() {
    }
}
