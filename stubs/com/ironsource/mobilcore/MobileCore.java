// Stand-in for MobileCore (an ad service that can't be had here): it has no interstitial to show,
// so a given callback hears at once that none was shown.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {
    public enum LOG_TYPE {
        DEBUG, PRODUCTION
    }

    public enum AD_UNITS {
        ALL_UNITS
    }

    private static Activity askedBy;

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... units) {
    }

    public static void showInterstitial(Activity activity, CallbackResponse callback) {
        askedBy = activity;
        if (callback != null) {
            callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_NOT_SHOWN);
        }
    }

    public static Activity getInterstitialAskedBy() {
        return askedBy;
    }
}
