// Stand-in for the WiGame SDK (a sign-in, score and payment service that can't be had here):
// the methods that com.wiyun.sdk.WiGameCallbackNotifier calls.
package com.wiyun.game;

public interface WiGameAchievementClient {
    void wyAchievementIconGot(String achievementId);

    void wyAchievementListGot(int count, String achievements, int total);

    void wyAchievementUnlocked(int score, String achievementId);

    void wyGetAchievementListFailed(int start);

    void wyUnlockAchievementFailed(int score, String achievementId);
}
