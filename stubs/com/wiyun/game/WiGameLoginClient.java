// Stand-in for the WiGame SDK (a sign-in, score and payment service that can't be had here):
// the methods that com.wiyun.sdk.WiGameCallbackNotifier calls.
package com.wiyun.game;

public interface WiGameLoginClient {
    void wyLoggedIn(String sessionKey);

    void wyLogInFailed();
}
