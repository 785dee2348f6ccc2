// Stand-in for the WiGame SDK (a sign-in, score and payment service that can't be had here):
// the methods that com.wiyun.sdk.WiGameCallbackNotifier calls.
package com.wiyun.game;

public interface WiGameAppClient {
    void wyDidAcceptUrl(String url, String title, String content);

    void wyShouldAcceptUrl(String url, String title, String content);

    void wyShouldInterceptUserPortraitClick(String userId);

    void wyUserPortraitClicked(String userId);
}
