// Stand-in for Google AdMob (an ad service that can't be had here).
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";
    static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        /**
         * The ID is dropped here; AdMob would treat that device as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
