// Stand-in for the WiGame SDK (a sign-in, score and payment service that can't be had here):
// the methods that com.wiyun.sdk.WiGameCallbackNotifier calls.
package com.wiyun.game;

public interface WiGameLoadSaveClient {
    void wyDeleteGameFailed(String gameId);

    void wyDeleteGameOK(String gameId);

    void wyLoadGameFailed(String gameId);

    void wyLoadGameOK(String gameId, String data);

    void wyLoadGameProgress(String gameId, int done, int total);

    void wySaveGameFailed(String gameId);

    void wySaveGameOK(String gameId);

    void wySaveGameProgress(String gameId, int done, int total);
}
