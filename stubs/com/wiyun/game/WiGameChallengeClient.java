// Stand-in for the WiGame SDK (a sign-in, score and payment service that can't be had here):
// the methods that com.wiyun.sdk.WiGameCallbackNotifier calls.
package com.wiyun.game;

public interface WiGameChallengeClient {
    void wyChallengeRequestSent();

    void wyChallengeResultSubmitted(String challengeId);

    void wyPlayChallenge(String challengeId);
}
