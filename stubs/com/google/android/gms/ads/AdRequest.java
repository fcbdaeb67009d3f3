// Stand-in for the ad service's AdRequest (stubs/): the ad service is not rebuilt, so a request
// carries nothing that a load would use.
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        /**
         * Ignores deviceId, while the real builder records test devices.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
