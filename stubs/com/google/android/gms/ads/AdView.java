// Stand-in for the ad service's banner AdView (stubs/): an empty View that the layouts hold; its
// loads always fail (see AdLoad), so the screens hide it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Ignores the request and always fails, while the real AdView fetches banners.
        AdLoad.fail(() -> adListener);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }
}
