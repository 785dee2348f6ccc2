/*
 * Hosts the game in a full-screen OpenGL view driven by the WiEngine Director, then loads AdMob
 * banner and interstitial ads and starts the MobileCore and Chartboost SDKs. onCreate indexes the
 * assets before building anything else and stops early if that fails. The first scene is pushed
 * only from onSurfaceChanged, once the surface has the requested orientation. Pause and resume are
 * forwarded to the Director, the sound pool and an optional ActivityState listener. The static me
 * field lets ad callbacks reach the current instance.
 */
package com.game.tangguo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;

import java.io.IOException;

public class CandyActivity extends Activity implements Director.IDirectorLifecycleListener {

    public static final boolean AD_MOB_DEBUG = true;

    private static final String LOG_ADMOB = "Google AdMob";

    private static final String LOG_CHARTBOOST = "Chartboost";
    private static final String chartboost_app_id = "YOUR_CHARTBOOST_APP_ID";
    private static final String chartboost_app_signature = "YOUR_CHARTBOOST_APP_SIGNATURE";


    private static final String Ad_Mob_Banner = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    private static final String Ad_Mob_Inter = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    private static String MOBILE_CORE_KEY ="YOUR_MOBILECORE_DEV_HASH";

    /**
     * Set in onCreate to the newest instance; the ad callbacks and Show_Mobilecore_Inter go
     * through it.
     */
    static CandyActivity me;

    /**
     * Optional listener told about pause and resume; it stays null until setStateMonitor is
     * called.
     */
    ActivityState state;

    static {
        // The native engine libraries are loaded when the class is initialized, before any
        // Director or GL view call needs them.
        System.loadLibrary("wiengine");
        System.loadLibrary("wiengine_binding");
    }

    protected WYGLSurfaceView mGLView;
    /**
     * Guards onSurfaceChanged so that the first scene is pushed only once.
     */
    private boolean mStarted;
    private GameManager gameManager = null;

    private AdView adView = null;
    private FrameLayout adViewLayout = null;

    private InterstitialAd interstitial;
    private Chartboost cb;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        me = this ;
try {
        // Asset indexing runs first. An IOException here finishes the activity and returns, so no
        // views, ads or SDKs are set up.
        Assets.init(this);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mGLView = new WYGLSurfaceView(this);
        RelativeLayout group = new RelativeLayout(this);
        group.addView(mGLView);

        setContentView(group);
        // The hardware volume keys then adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

    Director.getInstance().addLifecycleListener(this);
    Director.getInstance().setDisplayFPS(false);

        gameManager = new GameManager(this);


}catch (IOException e)
{
    e.printStackTrace();
    finish();
    return;

}

        displayInterstitial();
        _initAdMob();

        MobileCore.init(this, MOBILE_CORE_KEY, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);



        cb = Chartboost.sharedChartboost();
        cb.onCreate( this, chartboost_app_id, chartboost_app_signature, null);
        cb.startSession();




    }



/**
 * Creates a fresh interstitial on each call, starts loading it and shows it as soon as it arrives.
 * If loading fails, a MobileCore interstitial is shown instead.
 */
public void displayInterstitial() {
    // Create the interstitial
    interstitial = new InterstitialAd(this);
    interstitial.setAdUnitId(Ad_Mob_Inter);

    // Create ad request
    AdRequest adRequest = new AdRequest.Builder().build();

    // Begin loading your interstitial
    interstitial.loadAd(adRequest);

    interstitial.setAdListener(new AdListener()
                               {
                                   // 广告载入
                                   @Override
                                   public void onAdLoaded() {
                                       // Show ad
                                       if (interstitial.isLoaded())
                                           interstitial.show();

                                   }

                                   // 载入失败
                                   @Override
                                   public void onAdFailedToLoad(int arg0) {
                                            // mobileCore
                                            MobileCore.showInterstitial(me, null);
                                   }
                               }
    );
}

    /**
     * Posts displayInterstitial to the UI thread, so it can be called from a thread that is not
     * the main one.
     */
    public void Show_Mobilecore_Inter(){
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                me.displayInterstitial();
            }
        });
    }

    /**
     * Shows a MobileCore interstitial and, once its callback confirms, finishes the activity and
     * ends the whole process.
     */
    public void Mobile_Exit()
    {

            MobileCore.showInterstitial(this, new CallbackResponse() {
                @Override
                public void onConfirmation(CallbackResponse.TYPE type) {
                   me.finish();
                    System.exit(0);

                }
            });

    }

    /**
     * Adds a full-width smart banner pinned to the bottom centre, inside its own FrameLayout
     * layered over the GL view. addContentView keeps the existing content instead of replacing it.
     * Requests from the emulator are marked as test requests.
     */
    private void  _initAdMob()  {

        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Ad_Mob_Banner);
        adView.setLayoutParams(layoutParams);


        adViewLayout = new FrameLayout(this);
        adViewLayout.setLayoutParams(layoutParams);
        adViewLayout.addView(adView);


        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)        // 模拟器
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE") // 測試裝置
                .build();
        adView.loadAd(adRequest);


        this.addContentView(adViewLayout, layoutParams);

        Log.d(LOG_ADMOB, "Init AdMob Android");

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Director.getInstance().end();



    }

    @Override
    public void onPause() {
        super.onPause();
        Director.getInstance().pause();
        // Sound is stopped on pause. onResume restarts the last track only if
        // PubSoundPool.curr_play_id is non-zero.
        PubSoundPool.stop();
   if(state!= null)
   {
       state.act_pause();
   }
    }



    @Override
    public void onResume() {
        super.onResume();
        Director.getInstance().resume();

        if (PubSoundPool.curr_play_id != 0)
            PubSoundPool.play(this, PubSoundPool.curr_play_id);

        if(state!= null)
        {
            state.act_resume();
        }
    }



    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    @Override
    public void onSurfaceChanged(int w, int h) {
        // Any requested orientation other than landscape, including unspecified, is treated as
        // portrait here.
        boolean isLandscape = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        Log.d("xltest", "onSurfaceChanged,w=" + w + ",h=" + h+(!mStarted && (isLandscape && w >= h || !isLandscape && h >= w)));
        //If the surface size is correct, start the game.
        //Otherwise, wait until the correct size arrives.
        if (!mStarted && (isLandscape && w >= h || !isLandscape && h >= w)) {
            mStarted = true;
            toLayer(0.0f, 0);
        }
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onSurfaceDestroyed() {

    }

    @Override
    public void onDirectorEnded() {

    }

    @Override
    public void onDirectorPaused() {

    }

    @Override
    public void onDirectorResumed() {

    }

    @Override
    public void onDirectorScreenCaptured(String path) {

    }

/**
 * Replaces the running scene with one holding the GameMain layer; duration is not used.
 */
public void openGameMain(float duration) {

Scene scene = Scene.make();
scene.autoRelease(true);


scene.addChild(new GameMain(gameManager));

    Director.getInstance().replaceScene(scene);

}

public void setStateMonitor(ActivityState state)
{
    this.state = state;
}


/**
 * Pushes a new scene holding the Loading layer over the current one; neither duration nor index is
 * used here.
 */
public void toLayer(float duration, int index) {
    Scene scene = Scene.make();
    scene.autoRelease(true);
    scene.addChild(new Loading(gameManager));


    Director.getInstance().pushScene(scene);
}

}
