// Stand-in for the ad service's AdListener (stubs/): the callbacks an ad load ends in.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
