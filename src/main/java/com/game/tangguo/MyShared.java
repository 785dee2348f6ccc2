/*
 * Wraps one SharedPreferences table, named by Constant.SHARED_TABLE, as a singleton holding game
 * settings and counters. getShared must run before any other method, because it sets the static
 * preferences handle. Load writes first-run defaults once. Most setters add a delta to the stored
 * value instead of replacing it. Every write commits synchronously.
 */
package com.game.tangguo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyShared {
	private static MyShared instance;
	private static SharedPreferences shared;

	public static MyShared getShared(Context context) {
		// Only the first call's context opens the preferences; contexts passed later are ignored.
		if (instance == null) {
			shared = context.getSharedPreferences(Constant.SHARED_TABLE,
					Context.MODE_PRIVATE);
			instance = new MyShared();
		}
		return instance;
	}

	/*************************** 以下为游戏数据 *****************/

	public boolean GiftProps(String CurrentData) {
		// Stored and current strings "x-y-z" and "x-y-z" match in three parts, so this returns
		// true. Otherwise the current string replaces the stored one and the result is false.
		if (SameCont(CurrentData) >= 3) {
			return true;
		} else {
			setStartData(CurrentData);
			return false;
		}
	}

	/**
	 * 首次运行时写入默认数据
	 * 
	 * @return 已初始化过返回true
	 */
	public boolean Load(Context context) {
		// Defaults are written only when the LOAD flag is absent. Magic starts at 5. Key "1" is
		// the same key setSouLevel(1) writes, so level 1 starts marked.
		if (!getLoadStatus()) {
			shared.edit().putBoolean("1", true)
					.putBoolean(Constant.LOAD, true)
					.putBoolean(Constant.GAME_LOAD, false)
					.putInt(Constant.MAGIC_NUMBER, 5)
					.putInt(Constant.STARS_NUMBER, 0)
					.putInt(Constant.LIFE_NUMBER, 0)
					.putInt(Constant.FREE_NUMBER, 0)
					.putInt(Constant.MODE_ONE_STAR, 0)
					.putBoolean(Constant.MODE_TWO, false)
					.putInt(Constant.MODE_TWO_STAR, 0)
					.putBoolean(Constant.MODE_THREE, false)
					.putInt(Constant.MODE_THREE_STAR, 0)
					.putString(Constant.THAER_DATA, null)
					.commit();
			return false;
		}
		return true;
	}

	public int SameCont(String CurrentData) {
		String startData = getStartData();
		if (startData == null)
			return 0;
		int cont = 0;
		String[] CurArr = CurrentData.split("-");
		String[] startArr = startData.split("-");
		for (int i = 0; i < startArr.length; i++) {
			// Parts are paired by index over the stored array's length, so the current string
			// needs at least as many '-' parts. A part counts when it ends with the stored part.
			if (CurArr[i].endsWith(startArr[i])) {
				cont++;
			}
		}
		return cont;

	}

	public int getFreeTotal() {
		return shared.getInt(Constant.FREE_NUMBER, 0);
	}

	public String getStr(String key) {
		return shared.getString(key, "");
	}

	public boolean getGameLoad() {
		return shared.getBoolean(Constant.GAME_LOAD, false);
	}

	public int getLevelStar(int LVL) {
		return shared.getInt("Star-" + LVL, 0);
	}

	/**
	 * Returns a fixed 6 and does not read the LIFE_NUMBER value that setLifeTotal updates.
	 */
	public int getLifeTotal() {
		return 6;
	}

	public boolean getLoadStatus() {
		return shared.getBoolean(Constant.LOAD, false);
	}

	public int getMagicTotal() {
		return shared.getInt(Constant.MAGIC_NUMBER, 0);

	}

	public int getMode_One_Star() {
		return shared.getInt(Constant.MODE_ONE_STAR, 0);
	}

	public boolean getMode_Three() {
		return shared.getBoolean(Constant.MODE_THREE, false);
	}

	public int getMode_Three_Star() {
		return shared.getInt(Constant.MODE_THREE_STAR, 0);
	}

	public boolean getMode_Two() {

		return shared.getBoolean(Constant.MODE_TWO, false);
	}

	public int getMode_Two_Star() {
		return shared.getInt(Constant.MODE_TWO_STAR, 0);
	}

	public boolean getMusic() {
		return shared.getBoolean(Constant.MUSIC, true);

	}

	public boolean getSound() {
		return shared.getBoolean(Constant.SOUND, true);

	}
	public boolean getSouLevel(int id) {
		return shared.getBoolean(String.valueOf(id), false);
	}

	public int getStarTotal() {
		return shared.getInt(Constant.STARS_NUMBER, 0);

	}

	public String getStartData() {
		return shared.getString(Constant.THAER_DATA, null);
	}

	public String getSystemTime() {
		// The yyyy-MM-dd pattern yields three '-'-separated parts, which is what SameCont splits
		// on.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		return dateformat.format(new Date());

	}

	public boolean isOpenPoint(Activity activity) {
		return true;
	}

	/**
	 * Returns false whatever openFullVersion has stored under GAME_FULL.
	 */
	public boolean isFullVersion() {
		return false;
	}

	public void openFullVersion() {
		shared.edit().putBoolean(Constant.GAME_FULL, true).commit();
	}

	/**
	 * Adds i to the stored count, so a negative i subtracts: a total of 5 with i = -1 stores 4.
	 */
	public void setFreeTotal(int i) {
		int total = shared.getInt(Constant.FREE_NUMBER, 0);
		shared.edit()
				.putInt(Constant.FREE_NUMBER, total + i)

				.commit();
	}

	public void setGameLoad() {
		shared.edit().putBoolean(Constant.GAME_LOAD, true).commit();

	}

	/**
	 * Unlike the counter setters, this replaces the value, keyed as "Star-" plus the level number.
	 */
	public void setLevelStar(int level, int star) {

		shared.edit().putInt("Star-" + level, star).commit();
	}

	public void setLifeTotal(int i) {
		int total = shared.getInt(Constant.LIFE_NUMBER, 0);
		shared.edit()
				.putInt(Constant.LIFE_NUMBER, total + i)

				.commit();
	}

	public void setLoadStatus() {
		shared.edit().putBoolean(Constant.LOAD, true).commit();
	}

	public void setMagicTotal(int i) {
		int total = shared.getInt(Constant.MAGIC_NUMBER, 0);
		shared.edit()
				.putInt(Constant.MAGIC_NUMBER, total + i)

				.commit();

	}

	public void setMode_One_Star(int i) {
		int total = shared.getInt(Constant.MODE_ONE_STAR, 0);
		shared.edit()
				.putInt(Constant.MODE_ONE_STAR, total + i)

				.commit();

	}

	public void setMode_Three() {
		shared.edit().putBoolean(Constant.MODE_THREE, true).commit();

	}

	public void setMode_Three_Star(int i) {
		int total = shared.getInt(Constant.MODE_THREE_STAR, 0);
		shared.edit()
				.putInt(Constant.MODE_THREE_STAR, total + i)

				.commit();
		
	}

	public void setMode_Two() {
		shared.edit().putBoolean(Constant.MODE_TWO, true).commit();
	}

	public void setMode_Two_Star(int i) {
		int total = shared.getInt(Constant.MODE_TWO_STAR, 0);
		shared.edit()
				.putInt(Constant.MODE_TWO_STAR, total + i)

				.commit();
	}

	public void setMusic(boolean max) {
		shared.edit().putBoolean(Constant.MUSIC, max).commit();

	}

	/**
	 * The key is the decimal id, so it shares the key space with the "1" entry written by Load.
	 */
	public void setSouLevel(int id) {
		shared.edit().putBoolean(String.valueOf(id), true).commit();
	}

	public void setSound(boolean max) {
		shared.edit().putBoolean(Constant.SOUND, max).commit();

	}

	public void setStarTotal(int i) {
		int total = shared.getInt(Constant.STARS_NUMBER, 0);
		shared.edit()
				.putInt(Constant.STARS_NUMBER, total + i)

				.commit();

	}

	public void setStartData(String helpData) {
		shared.edit().putString(Constant.THAER_DATA, helpData).commit();
	}

}
