// Stand-in for the WiGame SDK (a sign-in, score and payment service that can't be had here):
// the methods that com.wiyun.sdk.WiGameCallbackNotifier calls.
package com.wiyun.game;

public interface WiGamePaymentCallback {
    void onBuyProductOK(String productId);

    void onBuyProductFailed(String productId);
}
