/*
 * Static audio helper. preLoad must run first: it reads the music and sound preferences, records
 * the music stream's maximum volume, and loads the effect clips into a SoundPool. playAction plays
 * an effect id scaled to the current music volume. play and stop manage a single looping
 * MediaPlayer for background music.
 */
package com.game.tangguo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.wiyun.engine.utils.PrefUtil;
import com.wiyun.game.R;

public class PubSoundPool {

	/**
	 * Shared state written by preLoad and read by playAction. Until preLoad runs, spool and mgr
	 * are null and _ready is false.
	 */
	public static SoundPool spool;
	public static MediaPlayer mp;
	public static AudioManager mgr;
	public static Context c;
	public static float streamVolumeMax;

	/**
	 * SoundPool ids returned by spool.load; each stays 0 unless preLoad assigns it.
	 */
	public static int sound_button_click;// button click
	public static int sound_clear_same;
	public static int sound_clear;
	public static int sound_knock;
	public static int sound_select;
	
	public static int sound_land1;
	public static int sound_land2;
	public static int sound_land3;
	public static int sound_land4;
	public static int sound_addtime;// game add time
	public static int sound_time;
	public static int sound_time_tension;

	public static int sound_gamewin;//游戏通关
	public static int sound_gamefail;//游戏失败
	public static int sound_gamepass;//游戏 过关
	public static int sound_ready;//游戏 准备
	public static int sound_target_achieved;
	public static int sound_movedown;

	/**
	 * Resource id of the background track last started successfully.
	 */
	public static int curr_play_id;

	
	/**
	 * Resource id last requested through play, set before playback begins.
	 */
	public static int ii_current_backmusic = 0;
	/**
	 * The defaults are false until preLoad reads the stored preferences.
	 */
	public static boolean _music = false; // 音乐设置
	public static boolean _ready = false; // 系统准备
	public static boolean _sound = false; // 声音设置
	/**
	 * Plays resource id as looping background music, replacing any current track. If music is off
	 * it returns without stopping what is playing, and any exception is printed and swallowed.
	 */
	public static void play(Context context, int id) {
		if (!_music)
			return;

		try {

			// Releases the previous player first, so only one music player exists at a time.
			stop();

			mp = MediaPlayer.create(context, id);
			ii_current_backmusic = id;
			mp.setLooping(true);
			mp.start();
			curr_play_id = id;
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Stops and releases the current music player, if any, and always clears mp, even if the calls
	 * throw.
	 */
	public static void stop() {
		if (mp != null) {
			try {
				if (mp.isPlaying()) {
					mp.pause();
					mp.stop();
				}
				// Release runs even when the player was not playing.
				mp.release();
			} catch (Exception e) {
			}
			mp = null;
		}
	}

	/**
	 * Stores context for later loads; both preferences default to true when they are not stored.
	 */
	public static void preLoad(Context context) {
		c = context;

		_music = PrefUtil.getBoolPref("music", true);
		_sound = PrefUtil.getBoolPref("sound", true);

		mgr = (AudioManager) c
				.getSystemService(Context.AUDIO_SERVICE);
		streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		try {
			// Up to 20 simultaneous effect streams on the music stream.
			spool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
			sound_button_click = spool.load(c,
					R.raw.button_click, 0);
			sound_clear_same = spool.load(c,
					com.candyfun.candyline.R.raw.super_colour_bomb1, 0);
			sound_clear = spool.load(c,
					R.raw.clear, 0);
			sound_land1 = spool.load(c,
					R.raw.land1, 0);
			sound_land2 = spool.load(c,
					R.raw.land2, 0);
			sound_land3 = spool.load(c,
					R.raw.land3, 0);
			sound_land4 = spool.load(c,
					R.raw.land4, 0);
			sound_addtime = spool.load(c, com.candyfun.candyline.R.raw.sound_diamond_add_time, 0);
			sound_time_tension = spool.load(c, R.raw.time_tension, 0);

			sound_gamewin = spool.load(c, com.candyfun.candyline.R.raw.win, 0);
			sound_gamefail = spool.load(c, com.candyfun.candyline.R.raw.over, 0);
			sound_gamepass = spool.load(c, com.candyfun.candyline.R.raw.sfx_pass, 0);
			
			sound_ready=spool.load(c, com.candyfun.candyline.R.raw.readygo, 0);
			sound_movedown=spool.load(c, com.candyfun.candyline.R.raw.movedown, 0);

			// _ready is set only after every load call returns. Any exception leaves it false, so
			// playAction stays silent.
			_ready = true;
		} catch (Exception e) {
			_ready = false;

		}

	}

	/**
	 * Plays an effect only if sound is enabled, preLoad finished and the pool exists.
	 */
	public static void playAction(int id) {

		if (!_sound)
			return;
		if (!_ready) {
			return;
		}
		if (spool == null) {
			return;
		}

		// Volume follows the music stream: a level of 6 out of a maximum of 15 gives 0.4. The 0.8
		// fallback is used only when the maximum is not positive.
		float volume = 0.8f;
		if (streamVolumeMax > 0) {
			volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ streamVolumeMax;
		}
		// Same volume on both channels, priority 0, no looping, normal playback rate.
		spool.play(id, volume, volume, 0, 0, 1);

	}

	/**
	 * Current sound-effect setting as read by preLoad.
	 */
	public static boolean get_sound() {
		return _sound;
	}
}
