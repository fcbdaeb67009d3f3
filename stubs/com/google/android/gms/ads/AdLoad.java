// Part of the ad service stand-in (stubs/): no ad is ever served. A load ends in onAdFailedToLoad,
// delivered on the main thread after the caller's current step, so a listener set just after
// loadAd still hears it and the app's own fallback runs.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

class AdLoad {
    static final int ERROR_CODE_NO_FILL = 3;

    static void fail(final Supplier<AdListener> listenerSet) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = listenerSet.get();
                if (listener != null) {
                    // Always fails with no fill, while the real service may load an ad.
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
