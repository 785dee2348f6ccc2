/*
 * Preloads every texture the game uses and keeps the texture names in static String fields, so any
 * class can pass a field to PubTexture2D.make. Each loadX method loads a group of textures by name
 * through make, which loads the texture and stores the name. Each unLoadX method releases the same
 * names through unMake. An ILoadMonitor set with setMonitor, if one is set, is told when each
 * group starts and finishes with LOAD or UNLOAD. The fields are static, but get() hands out a
 * single lazily built instance on which these methods run.
 */
package com.game.tangguo;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.ZwoptexManager;

public class PubTextureManager {

	/**
	 * Set on the first get() call and reused after that.
	 */
	static PubTextureManager instance = null;

	public static String main_bg, bg_block;

	/**
	 * Indexed like pictures, by Sprit's picture base id. Slot 0 holds pic_none and slots 1 to 5
	 * hold one colour each. Sprit.addDaoju reads it for its case 2 overlay.
	 */
	public static String[] heng_pictures;

	public static String pic_magic;

	public static String selectPic;

	public static String prompt_bg, prompt_context;

	/**
	 * The first call builds the instance and every later call returns that same object.
	 */
	public static PubTextureManager get() {
		if (instance == null) {
			instance = new PubTextureManager();
		}
		return instance;
	}

	public static String cancel_but, ok_but, ok_no_but;

	/**
	 * Indexed by the base id that Sprit.getPicBaseId returns. Slot 0 is pic_none and loadGame
	 * assigns slots 0 to 5.
	 */
	public static String[] pictures;

	public static String gameview_bg, score_bg, steps_bg, level_title,
			star_max_bg, star_max;

	/**
	 * Same colour order as pictures. Sprit.addDaoju reads it for case 5.
	 */
	public static String[] shi_pictures;

	/**
	 * Same colour order as pictures. Sprit.addDaoju reads it for case 3.
	 */
	public static String[] su_pictures;

	public static String time_demand_bg, steps_demand_bg;

	public static String translucent_bg;

	public static String pause_title, failure_title, pass_title,
			pass_score_bg, dialog_life, dialog_magic;

	public static String button_vol, button_vol_close, button_music,
			button_music_close;

	public static String sprite_start1, line1, line2, line3, line4, line5,
			stage_bg, stage_top;

	public static String tile_start, tile_unfinished;

	public static String top_button, thumb;

	/**
	 * Optional listener. Every load and unload method except preLoad checks it for null, so it
	 * works without a monitor.
	 */
	ILoadMonitor loadMonitor;

	/**
	 * The texture is built and loaded at once, and the key goes back unchanged, so the static
	 * fields hold texture names and not textures. The remove argument is never read.
	 */
	String getTexture(String name, boolean remove) {
		Texture2D texture2d = PubTexture2D.make(name);
		texture2d.loadTexture();
		return name;
	}

	public static String label_score, steps_fiv;

	public static String light_su, light_heng;

	public static String bingdong, textureBingdong;

	public static String dialog_warning_bg;

	public static String particle_baozha, particle_texture, particle_light,
			particle_blik, particle_menu;

	public static String points_add, points_number, effects_add10s;

	/**
	 * Loads the textures for the play screen between LOAD start and finish notices. unLoadGame
	 * must release the same keys.
	 */
	public void loadGame() {

		if (loadMonitor != null)
			loadMonitor.start(ILoadMonitor.LOAD);

		pictures = new String[7];
		pictures[0] = make("pic_none");
		pictures[1] = make("pic_blue");
		pictures[2] = make("pic_green");
		pictures[3] = make("pic_purple");
		pictures[4] = make("pic_red");
		pictures[5] = make("pic_yellow");

		// pic_none is made again for slot 0 of each of the four arrays, so it goes through make
		// four times.
		heng_pictures = new String[6];
		heng_pictures[0] = make("pic_none");
		heng_pictures[1] = make("pic_blue_heng");
		heng_pictures[2] = make("pic_green_heng");
		heng_pictures[3] = make("pic_purple_heng");
		heng_pictures[4] = make("pic_red_heng");
		heng_pictures[5] = make("pic_yellow_heng");

		su_pictures = new String[6];
		su_pictures[0] = make("pic_none");
		su_pictures[1] = make("pic_blue_su");
		su_pictures[2] = make("pic_green_su");
		su_pictures[3] = make("pic_purple_su");
		su_pictures[4] = make("pic_red_su");
		su_pictures[5] = make("pic_yellow_su");

		shi_pictures = new String[6];
		shi_pictures[0] = make("pic_none");
		shi_pictures[1] = make("pic_blue_shi");
		shi_pictures[2] = make("pic_green_shi");
		shi_pictures[3] = make("pic_purple_shi");
		shi_pictures[4] = make("pic_red_shi");
		shi_pictures[5] = make("pic_yellow_shi");

		pic_action = make("pic_action");
		super_star = make("super_star");

		textureBingdong = make("bingdongbaopo");
		bingdong = make("bingdong");

		pic_magic = make("pic_magic");
		magic_use = make("magic_use");

		pass_title = make("pass_title");
		pass_score_bg = make("pass_score_bg");
		failure_title = make("failure_title");
		pause_title = make("pause_title");

		gameview_bg = make("gameview_bg");
		score_bg = make("score_bg");
		steps_bg = make("steps_bg");
		level_title = make("level_title");
		bg_block = make("bg_block");
		star_max_bg = make("star_max_bg");
		star_max = make("star_max");

		prompt_bg = make("prompt_bg");
		prompt_context = make("prompt_context");

		btn_pause = make("btn_pause");
		btn_play2 = make("btn_play2");

		steps_title = make("dialog_steps_title");
		steps_tag = make("dialog_steps_tag");
		steps_fiv = make("steps_fiv");

		// Sprit.setSelect uses this as the overlay on a selected tile.
		selectPic = make("selectionsss");

		game_effect_1 = make("game_effect_1");
		game_effect_2 = make("game_effect_2");
		game_effect_3 = make("game_effect_3");
		game_effect_pass = make("game_effect_pass");
		game_effect_time = make("game_effect_time");

		particle_baozha = make("baozha");
		particle_texture = make("particletexture");
		effects_add10s = make("add10s");

		particle_blik = make("blik_particle");

		// light_su takes key light2 and light_heng takes light1. Both keys are released by their
		// literal names in unLoadGame.
		light_su = make("light2");
		light_heng = make("light1");

		jindu = make("jindu");
		jindu_bg = make("jindu_bg");
		ready = make("ready");
		go = make("go");
		dialog_steps = make("dialog_steps");
		if (loadMonitor != null)
			loadMonitor.finish(ILoadMonitor.LOAD);
	}

	/**
	 * Fills help with three pages plus the thumb texture. unLoadHelp releases all four.
	 */
	public void loadHelp() {

		if (loadMonitor != null)
			loadMonitor.start(ILoadMonitor.LOAD);

		thumb = make("thumb");
		help = new String[3];
		help[0] = make("help_1");
		help[1] = make("help_2");
		help[2] = make("help_3");
		if (loadMonitor != null)
			loadMonitor.finish(ILoadMonitor.LOAD);
	}

	/**
	 * Loads the textures for the main menu and settings screen. unLoadMain mirrors it.
	 */
	public void loadMain() {

		if (loadMonitor != null)
			loadMonitor.start(ILoadMonitor.LOAD);

		main_title = make("main_title");
		main_start = make("main_start");
		main_modifiers = make("main_modifiers");
		main_setting = make("main_setting");
		main_help = make("main_help");
		setting_title = make("setting_title");

		music_word = make("music_word");
		sound_word = make("sound_word");

		if (loadMonitor != null)
			loadMonitor.finish(ILoadMonitor.LOAD);

	}

	/**
	 * Sends LOAD start and finish with nothing loaded in between, so a monitor sees a group that
	 * is empty.
	 */
	public void loadMain2() {

		if (loadMonitor != null)
			loadMonitor.start(ILoadMonitor.LOAD);

		if (loadMonitor != null)
			loadMonitor.finish(ILoadMonitor.LOAD);

	}

	/**
	 * Loads the textures for the stage-selection screen. unLoadStage releases the same sixteen
	 * keys.
	 */
	public void loadStage() {

		if (loadMonitor != null)
			loadMonitor.start(ILoadMonitor.LOAD);
		sprite_start1 = make("sprite_start1");
		line1 = make("line1");
		line2 = make("line2");
		line3 = make("line3");
		line4 = make("line4");
		line5 = make("line5");
		stage_bg = make("gamestage_bg");
		stage_top = make("gamestage_top");
		points_star_bg = make("points_star_bg");
		points_star = make("points_star");
		points_star_not = make("points_star_not");
		points_level_bg = make("points_level_bg");

		points_target_bg = make("points_target_bg");
		steps_demand_bg = make("steps_demand_bg");
		time_demand_bg = make("time_demand_bg");

		particle_menu = make("particle_menu");

		if (loadMonitor != null)
			loadMonitor.finish(ILoadMonitor.LOAD);
	}

	/**
	 * All loading goes through this call, so each field gets the same string that was passed in.
	 */
	String make(String name) {
		return getTexture(name, true);
	}

	public static String number2, dialog_home, dialog_restart, dialog_next,
			dialog_continue, dialog_share, dialog_play, dialog_close,
			magic_title, life_title;

	/**
	 * Loads the textures that are shared across screens and sends no monitor notices. None of the
	 * unLoad methods below passes these keys to unMake.
	 */
	public void preLoad() {
		main_bg = make("main_bg");

		points_magic_bg = make("points_magic_bg");

		points_life_bg = make("points_life_bg");

		points_add = make("points_add");

		points_number = make("points_number");

		dialog_bg = make("dialog_bg");

		dialog_warning_bg = make("warning_bg");

		dialog_home = make("dialog_home");

		dialog_restart = make("dialog_restart");

		dialog_next = make("dialog_next");

		dialog_continue = make("dialog_continue");

		dialog_share = make("dialog_share");

		dialog_play = make("dialog_play");

		dialog_close = make("dialog_close");

		magic_title = make("magic_title");

		life_title = make("life_title");

		ok_but = make("ok");

		ok_no_but = make("ok_no");

		cancel_but = make("cancel");

		dialog_life = make("dialog_life");

		dialog_magic = make("dialog_magic");

		button_vol = make("button_vol");

		button_vol_close = make("button_vol_close");

		button_music = make("button_music");

		button_music_close = make("button_music_close");

		translucent_bg = make("translucent_bg");

		number2 = make("number2");

		// Registers Zwoptex atlases under baozha and heart. Each pairs the raw data from
		// Assets.getRaw with the texture of the same name, so the atlas frames can be looked up by
		// key later.
		ZwoptexManager.addZwoptex("baozha",
				Assets.getRaw("baozha"), false, PubTexture2D
						.make("baozha"));
		ZwoptexManager.addZwoptex("heart",
				Assets.getRaw("heart"), false, PubTexture2D
						.make("heart"));

	}

	/**
	 * Call this before a load or unload method to get its start and finish notices. Passing null
	 * turns notices off.
	 */
	public void setMonitor(ILoadMonitor monitor) {
		loadMonitor = monitor;
	}

	/**
	 * Releases the textures loadGame loaded, sending UNLOAD start and finish notices. It uses
	 * literal keys, not fields, so a key renamed in loadGame must be renamed here too. pic_none is
	 * released four times to match its four loads. The static fields keep their names afterwards.
	 */
	public void unLoadGame() {

		if (loadMonitor != null)
			loadMonitor.start(ILoadMonitor.UNLOAD);

		unMake("pic_none");
		unMake("pic_blue");
		unMake("pic_green");
		unMake("pic_purple");
		unMake("pic_red");
		unMake("pic_yellow");

		unMake("pic_none");
		unMake("pic_blue_heng");
		unMake("pic_green_heng");
		unMake("pic_purple_heng");
		unMake("pic_red_heng");
		unMake("pic_yellow_heng");

		unMake("pic_none");
		unMake("pic_blue_su");
		unMake("pic_green_su");
		unMake("pic_purple_su");
		unMake("pic_red_su");
		unMake("pic_yellow_su");

		unMake("pic_none");
		unMake("pic_blue_shi");
		unMake("pic_green_shi");
		unMake("pic_purple_shi");
		unMake("pic_red_shi");
		unMake("pic_yellow_shi");

		unMake("pic_action");
		unMake("super_star");

		unMake("bingdongbaopo");

		unMake("bingdong");

		unMake("pic_magic");
		unMake("magic_use");

		unMake("pass_title");
		unMake("pass_score_bg");
		unMake("failure_title");
		unMake("pause_title");

		unMake("gameview_bg");
		unMake("score_bg");
		unMake("steps_bg");
		unMake("level_title");
		unMake("bg_block");
		unMake("star_max_bg");
		unMake("star_max");

		unMake("prompt_bg");
		unMake("prompt_context");

		unMake("btn_pause");
		unMake("btn_play2");

		unMake("dialog_steps_title");
		unMake("dialog_steps_tag");
		unMake("steps_fiv");

		unMake("selectionsss");

		unMake("game_effect_1");
		unMake("game_effect_2");
		unMake("game_effect_3");
		unMake("game_effect_pass");
		unMake("game_effect_time");

		unMake("baozha");
		unMake("particletexture");
		unMake("add10s");

		unMake("blik_particle");

		unMake("light2");
		unMake("light1");

		unMake("jindu");
		unMake("jindu_bg");
		unMake("ready");
		unMake("go");
		unMake("dialog_steps");

		if (loadMonitor != null)
			loadMonitor.finish(ILoadMonitor.UNLOAD);

	}

	/**
	 * Releases the thumb and the three help pages that loadHelp loaded.
	 */
	public void unLoadHelp() {
		if (loadMonitor != null)
			loadMonitor.start(ILoadMonitor.UNLOAD);

		unMake("thumb");
		unMake("help_1");
		unMake("help_2");
		unMake("help_3");
		if (loadMonitor != null)
			loadMonitor.finish(ILoadMonitor.UNLOAD);

	}

	/**
	 * Releases the menu textures loaded by loadMain.
	 */
	public void unLoadMain() {
		if (loadMonitor != null)
			loadMonitor.start(ILoadMonitor.UNLOAD);

		unMake("main_title");
		unMake("main_start");
		unMake("main_modifiers");
		unMake("main_setting");
		unMake("main_help");

		unMake("setting_title");

		unMake("music_word");
		unMake("sound_word");

		if (loadMonitor != null)
			loadMonitor.finish(ILoadMonitor.UNLOAD);

	}

	/**
	 * Releases the stage-screen textures loaded by loadStage, including the gamestage keys behind
	 * stage_bg and stage_top.
	 */
	public void unLoadStage() {
		if (loadMonitor != null)
			loadMonitor.start(ILoadMonitor.UNLOAD);

		unMake("sprite_start1");
		unMake("line1");
		unMake("line2");
		unMake("line3");
		unMake("line4");
		unMake("line5");
		unMake("gamestage_bg");
		unMake("gamestage_top");
		unMake("points_star_bg");
		unMake("points_star");
		unMake("points_star_not");
		unMake("points_level_bg");
		unMake("points_target_bg");
		unMake("steps_demand_bg");
		unMake("time_demand_bg");
		unMake("particle_menu");

		if (loadMonitor != null)
			loadMonitor.finish(ILoadMonitor.UNLOAD);

	}

	/**
	 * Releasing is left to PubTexture2D, keyed by the same name that make used.
	 */
	public void unMake(String name) {
		PubTexture2D.unMake(name);
	}

	public static String main_start, main_modifiers, main_setting, main_title,
			pic_action, magic_use, ready, go, dialog_steps, points_star,
			points_star_not;

	public static String game_center, music_word, sound_word;

	/**
	 * Filled by loadHelp with three page keys, in order.
	 */
	public static String[] help;

	public static String game_effect_1, game_effect_2, game_effect_3,
			game_effect_pass, game_effect_time;

	public static String points_star_bg;

	public static String points_level_bg;

	public static String setting_title, points_life_bg,
			points_magic_bg, points_target_bg;

	public static String steps_title, steps_tag;

	public static String game_fail_1, guid_panel_bg;

	public static String jindu, jindu_bg;

	public static String btn_menu, super_star;

	public static String dialog_bg, game_pause_bg, game_failure_bg,
			game_win_bg;

	public static String main_help;

	public static String btn_pause, btn_play2, btn_next, btn_retry,
			btn_music, btn_music_close, btn_vol, btn_vol_close, button_play;

	public static String btn_props_bg, btn_props_su, btn_props_shi,
			btn_props_heng, btn_props_time, btn_props_ice, btn_props_magic;

}
