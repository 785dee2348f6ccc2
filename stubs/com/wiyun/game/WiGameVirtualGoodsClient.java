// Stand-in for the WiGame SDK (a sign-in, score and payment service that can't be had here):
// the methods that com.wiyun.sdk.WiGameCallbackNotifier calls.
package com.wiyun.game;

public interface WiGameVirtualGoodsClient {
    void wyBuyProductFailed(String productId, int count, int reason);

    void wyBuyProductOK(String productId, int count, String transactionId, String receipt);

    void wyBuyProductRestored(String productId, int count, String transactionId, String receipt);

    void wyCheckUserProductFailed(String productId);

    void wyCheckUserProductOK(String productId, String products);

    void wyGetDLCFailed(String productId, String dlcId, int reason);

    void wyGetDLCOK(String productId, String dlcId, String path);

    void wyGetDLCProgress(String productId, String dlcId, int done, int total);

    void wyGetProductListFailed(int start);

    void wyGetProductListOK(int start, String products);

    void wyVerifyTransactionFailed(String transactionId);

    void wyVerifyTransactionOK(String transactionId);
}
