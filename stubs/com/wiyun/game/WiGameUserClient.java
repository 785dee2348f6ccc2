// Stand-in for the WiGame SDK (a sign-in, score and payment service that can't be had here):
// the methods that com.wiyun.sdk.WiGameCallbackNotifier calls.
package com.wiyun.game;

import com.wiyun.game.model.User;

public interface WiGameUserClient {
    void wyFriendListGot(int start, String userId, String friends, int total);

    void wyFriendRequestSent(String userId);

    void wyGetFriendListFailed(int start, String userId, int total);

    void wyGetNeighborListFailed(int start, int total);

    void wyGetUserInfoFailed(int reason, String userId);

    void wyNeighborListGot(int start, String neighbors, int total);

    void wyNoBoundUsersGot();

    void wyPortraitGot(String userId);

    void wySendFriendRequestFailed(String userId);

    void wySharedGameFailed();

    void wySharedGameOK();

    void wySwitchAccountDialogCancelled();

    void wyUserInfoGot(int reason, User user);

    void wyUserInfoModified();
}
