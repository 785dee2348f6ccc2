// Stand-in for MobileCore (an ad service that can't be had here).
package com.ironsource.mobilcore;

public interface CallbackResponse {
    enum TYPE {
        INTERSTITIAL_BACK_PRESSED, INTERSTITIAL_NOT_SHOWN, INTERSTITIAL_QUIT
    }

    void onConfirmation(TYPE type);
}
