// Part of the ad service stand-in (stubs/): no ad is ever served. A load ends in onAdFailedToLoad,
// delivered on the main thread after the caller's current step, so a listener set just after
// loadAd still hears it and the app's own fallback runs.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class AdLoad {
    static final int ERROR_CODE_NO_FILL = 3;

    interface ListenerSource {
        AdListener listener();
    }

    static void fail(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
