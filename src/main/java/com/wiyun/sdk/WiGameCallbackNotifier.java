/*
 * Starts a background thread that sends one HTTP GET to a loopback address. Only when that request
 * answers with status 200 does it call the given callback's listener methods, passing null, zero
 * or a placeholder user. The callback is checked against the listener interfaces in a fixed order,
 * so only the first interface that matches gets its calls. A private helper builds a separate HTTP
 * client for each run, and its connection manager is shut down when the thread ends, whatever the
 * outcome. The caller returns at once and nothing is reported back to it.
 */
package com.wiyun.sdk;

import com.wiyun.game.WiGameAchievementClient;
import com.wiyun.game.WiGameAppClient;
import com.wiyun.game.WiGameChallengeClient;
import com.wiyun.game.WiGameLeaderboardClient;
import com.wiyun.game.WiGameLoadSaveClient;
import com.wiyun.game.WiGameLoginClient;
import com.wiyun.game.WiGameLogoutClient;
import com.wiyun.game.WiGamePaymentCallback;
import com.wiyun.game.WiGameUserClient;
import com.wiyun.game.WiGameVirtualGoodsClient;
import com.wiyun.game.model.User;

import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Has only static members and keeps no shared state. Each notifyCallback call gets its own thread
 * and its own HTTP client.
 */
public class WiGameCallbackNotifier {
    /**
     * Returns before any network work starts. Any callback calls run on the new thread, not on the
     * caller's thread. A callback object that implements none of the listed interfaces gets no
     * calls at all.
     */
    public static void notifyCallback(final Object callback) {
        new Thread() {
            public void run() {
                // Lowers the new thread to Android's background priority, so the network wait and
                // the calls compete less with foreground work.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // Each run gets a fresh client and connection manager, and the finally block below
                // releases them.
                HttpClient client = createHttpClient(0);
                try {
                    // Plain http to the loopback host on port 80, the only scheme the helper
                    // registers. Because the helper sets zero timeouts, this call waits as long as
                    // connecting and reading take.
                    HttpGet request = new HttpGet("http://127.0.0.1/wiyun/notavailable");
                    // Only an exact 200 leads to the calls; any other status skips them. A refused
                    // connection or I/O error lands in the empty catch, so nothing is invoked and
                    // the exception is dropped.
                    if (client.execute(request).getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        // Invokes every method of the callback's interface with empty arguments.
                        User u = new User();
                        // This User, holding a fresh String as its object, is built once and
                        // passed only to wyUserInfoGot. All other object arguments are null and
                        // all numeric arguments are zero.
                        u.setObject(new String());
                        // The order of these checks decides the outcome because the first match
                        // wins. For example, an object that implements both WiGameLoginClient and
                        // WiGameUserClient gets only wyLoggedIn and wyLogInFailed.
                        if (callback instanceof WiGamePaymentCallback) {
                            ((WiGamePaymentCallback) callback).onBuyProductOK(null);
                            ((WiGamePaymentCallback) callback).onBuyProductFailed(null);
                        }
                        else if (callback instanceof WiGameAchievementClient) {
                            ((WiGameAchievementClient) callback).wyAchievementIconGot(null);
                            ((WiGameAchievementClient) callback).wyAchievementListGot(0, null, 0);
                            ((WiGameAchievementClient) callback).wyAchievementUnlocked(0, null);
                            ((WiGameAchievementClient) callback).wyGetAchievementListFailed(0);
                            ((WiGameAchievementClient) callback).wyUnlockAchievementFailed(0, null);
                        }
                        else if (callback instanceof WiGameAppClient) {
                            ((WiGameAppClient) callback).wyDidAcceptUrl(null, null, null);
                            ((WiGameAppClient) callback).wyShouldAcceptUrl(null, null, null);
                            ((WiGameAppClient) callback).wyShouldInterceptUserPortraitClick(null);
                            ((WiGameAppClient) callback).wyUserPortraitClicked(null);
                        }
                        else if (callback instanceof WiGameChallengeClient) {
                            ((WiGameChallengeClient) callback).wyChallengeRequestSent();
                            ((WiGameChallengeClient) callback).wyChallengeResultSubmitted(null);
                            ((WiGameChallengeClient) callback).wyPlayChallenge(null);
                        }
                        else if (callback instanceof WiGameLeaderboardClient) {
                            ((WiGameLeaderboardClient) callback).wyFriendScoresGot(0, null, null, null, 0, 0);
                            ((WiGameLeaderboardClient) callback).wyGetFriendScoresFailed(0, null, null, 0, 0);
                            ((WiGameLeaderboardClient) callback).wyGetGlobalScoresFailed(0, null, null, 0, 0);
                            ((WiGameLeaderboardClient) callback).wyGetLeaderboardListFailed(0);
                            ((WiGameLeaderboardClient) callback).wyGetMyScoreInFriendFailed(0, null, null);
                            ((WiGameLeaderboardClient) callback).wyGetMyScoreInGlobalFailed(0, null, null);
                            ((WiGameLeaderboardClient) callback).wyGetMyScoreInNearbyFailed(0, null, null);
                            ((WiGameLeaderboardClient) callback).wyGetNearbyScoresFailed(0, null, null, 0, 0);
                            ((WiGameLeaderboardClient) callback).wyGetScoreBlobFailed(0, null);
                            ((WiGameLeaderboardClient) callback).wyGlobalScoresGot(0, null, null, null, 0, 0);
                            ((WiGameLeaderboardClient) callback).wyLeaderboardListGot(0, null, 0);
                            ((WiGameLeaderboardClient) callback).wyMyScoreInFriendGot(0, null, null, null);
                            ((WiGameLeaderboardClient) callback).wyMyScoreInGlobalGot(0, null, null, null);
                            ((WiGameLeaderboardClient) callback).wyMyScoreInNearbyGot(0, null, null, null);
                            ((WiGameLeaderboardClient) callback).wyNearbyScoresGot(0, null, null, null, 0, 0);
                            ((WiGameLeaderboardClient) callback).wyScoreBlobGot(0, null, null);
                            ((WiGameLeaderboardClient) callback).wyScoreSubmitted(null, 0, 0);
                        }
                        else if (callback instanceof WiGameLoadSaveClient) {
                            ((WiGameLoadSaveClient) callback).wyDeleteGameFailed(null);
                            ((WiGameLoadSaveClient) callback).wyDeleteGameOK(null);
                            ((WiGameLoadSaveClient) callback).wyLoadGameFailed(null);
                            ((WiGameLoadSaveClient) callback).wyLoadGameOK(null, null);
                            ((WiGameLoadSaveClient) callback).wyLoadGameProgress(null, 0, 0);
                            ((WiGameLoadSaveClient) callback).wySaveGameFailed(null);
                            ((WiGameLoadSaveClient) callback).wySaveGameOK(null);
                            ((WiGameLoadSaveClient) callback).wySaveGameProgress(null, 0, 0);
                        }
                        else if (callback instanceof WiGameLoginClient) {
                            ((WiGameLoginClient) callback).wyLoggedIn(null);
                            ((WiGameLoginClient) callback).wyLogInFailed();
                        }
                        else if (callback instanceof WiGameLogoutClient) {
                            ((WiGameLogoutClient) callback).wyLoggedOut(null, null);
                        }
                        else if (callback instanceof WiGameVirtualGoodsClient) {
                            ((WiGameVirtualGoodsClient) callback).wyBuyProductFailed(null, 0, 0);
                            ((WiGameVirtualGoodsClient) callback).wyBuyProductOK(null, 0, null, null);
                            ((WiGameVirtualGoodsClient) callback).wyBuyProductRestored(null, 0, null, null);
                            ((WiGameVirtualGoodsClient) callback).wyCheckUserProductFailed(null);
                            ((WiGameVirtualGoodsClient) callback).wyCheckUserProductOK(null, null);
                            ((WiGameVirtualGoodsClient) callback).wyGetDLCFailed(null, null, 0);
                            ((WiGameVirtualGoodsClient) callback).wyGetDLCOK(null, null, null);
                            ((WiGameVirtualGoodsClient) callback).wyGetDLCProgress(null, null, 0, 0);
                            ((WiGameVirtualGoodsClient) callback).wyGetProductListFailed(0);
                            ((WiGameVirtualGoodsClient) callback).wyGetProductListOK(0, null);
                            ((WiGameVirtualGoodsClient) callback).wyVerifyTransactionFailed(null);
                            ((WiGameVirtualGoodsClient) callback).wyVerifyTransactionOK(null);
                        }
                        else if (callback instanceof WiGameUserClient) {
                            ((WiGameUserClient) callback).wyFriendListGot(0, null, null, 0);
                            ((WiGameUserClient) callback).wyFriendRequestSent(null);
                            ((WiGameUserClient) callback).wyGetFriendListFailed(0, null, 0);
                            ((WiGameUserClient) callback).wyGetNeighborListFailed(0, 0);
                            ((WiGameUserClient) callback).wyGetUserInfoFailed(0, null);
                            ((WiGameUserClient) callback).wyNeighborListGot(0, null, 0);
                            ((WiGameUserClient) callback).wyNoBoundUsersGot();
                            ((WiGameUserClient) callback).wyPortraitGot(null);
                            ((WiGameUserClient) callback).wySendFriendRequestFailed(null);
                            ((WiGameUserClient) callback).wySharedGameFailed();
                            ((WiGameUserClient) callback).wySharedGameOK();
                            ((WiGameUserClient) callback).wySwitchAccountDialogCancelled();
                            ((WiGameUserClient) callback).wyUserInfoGot(0, u);
                            ((WiGameUserClient) callback).wyUserInfoModified();
                        }
                        else if (callback instanceof WiGamePaymentCallback) {
                            ((WiGamePaymentCallback) callback).onBuyProductOK(null);
                            ((WiGamePaymentCallback) callback).onBuyProductFailed(null);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on every way out of the try: success, a non-200 status, a network
                    // exception, or an exception thrown by a callback.
                    if (client != null) {
                        // Shutting down the manager closes its connections. The client is local to
                        // this run, so it is never used again afterwards.
                        client.getConnectionManager().shutdown();
                    }
                }
            }
        }.start();
    }

    /**
     * Builds a standalone client with HTTP/1.1, a UTF-8 content charset, no Expect: 100-continue,
     * browser-compatible cookie handling, and zero connect and read timeouts.
     */
    private static HttpClient createHttpClient(long requestId) {
        SchemeRegistry supportedSchemes = new SchemeRegistry();
        // Only http on port 80 is registered. An https URL given to this client would fail when
        // executed because no scheme handles it.
        supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        // With this off, requests never send Expect: 100-continue and never wait for an interim
        // server reply before sending a body.
        HttpProtocolParams.setUseExpectContinue(params, false);
        HttpClientParams.setCookiePolicy(params, CookiePolicy.BROWSER_COMPATIBILITY);
        // In Apache HttpClient a timeout of zero means no limit: connecting and each socket read
        // may block indefinitely.
        HttpConnectionParams.setConnectionTimeout(params, 0);
        HttpConnectionParams.setSoTimeout(params, 0);

        // The thread-safe manager shares the client's params. Whoever gets the client owns the
        // manager and must shut it down, as notifyCallback does in its finally block.
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, supportedSchemes);
        return new DefaultHttpClient(ccm, params);
    }
}
