// Stand-in for the WiGame SDK (a sign-in, score and payment service that can't be had here):
// the methods that com.wiyun.sdk.WiGameCallbackNotifier calls.
package com.wiyun.game;

public interface WiGameLeaderboardClient {
    void wyFriendScoresGot(int start, String leaderboardId, String scores, String users, int count, int total);

    void wyGetFriendScoresFailed(int start, String leaderboardId, String reason, int count, int total);

    void wyGetGlobalScoresFailed(int start, String leaderboardId, String reason, int count, int total);

    void wyGetLeaderboardListFailed(int start);

    void wyGetMyScoreInFriendFailed(int rank, String leaderboardId, String reason);

    void wyGetMyScoreInGlobalFailed(int rank, String leaderboardId, String reason);

    void wyGetMyScoreInNearbyFailed(int rank, String leaderboardId, String reason);

    void wyGetNearbyScoresFailed(int start, String leaderboardId, String reason, int count, int total);

    void wyGetScoreBlobFailed(int start, String scoreId);

    void wyGlobalScoresGot(int start, String leaderboardId, String scores, String users, int count, int total);

    void wyLeaderboardListGot(int start, String leaderboards, int total);

    void wyMyScoreInFriendGot(int rank, String leaderboardId, String score, String user);

    void wyMyScoreInGlobalGot(int rank, String leaderboardId, String score, String user);

    void wyMyScoreInNearbyGot(int rank, String leaderboardId, String score, String user);

    void wyNearbyScoresGot(int start, String leaderboardId, String scores, String users, int count, int total);

    void wyScoreBlobGot(int start, String scoreId, String blob);

    void wyScoreSubmitted(String leaderboardId, int score, int rank);
}
