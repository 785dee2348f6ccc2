/*
 * Loads the stage rules from the asset level.json into a map keyed by stage number, through one
 * lazily created instance. Each rule holds the target score, a step limit, a time limit, and
 * rates, which getDJ uses as the number of trailing cells that may get special kinds. getRule
 * returns null for a stage with no entry.
 */
package com.game.tangguo;

import android.content.Context;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameRuleManager {

	private static GameRuleManager gm;
	Map<Integer, Rule> stages = new HashMap<Integer, Rule>(108);
	class Rule {
		int stage;
		int targetScore;
		int targetStep;
		int times;
		int rates;
		@Override
		public String toString() {
			return "stage:"+ stage +"  targetScore:" + targetScore + "  targetStep:" + targetStep +"  times:" + times + "  rates:" + rates;
		}
	}
	public static GameRuleManager get() {
		if (gm == null) {
			gm = new GameRuleManager();
		}
		return gm;
	}
	private GameRuleManager() {
		initNet(Director.getInstance().getContext());
	}
	private void init(Context cxt) {
		try (InputStream is = cxt.getAssets().open("level.json")) {
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			parse(new String(buffer));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void initNet(Context cxt) {
		init(cxt);
	}
	/**
	 * If an entry sets both step and time, time is cleared, so the step limit wins. A later entry
	 * with the same stage replaces the earlier one. A JSON error ends the loop but keeps the rules
	 * parsed so far.
	 */
	private void parse(String json) {
		JSONObject jobject = null;
		JSONArray jarray;
		try {
			jobject = new JSONObject(json);
			jarray = jobject.getJSONArray("levels");
			Rule rule = null;
			JSONObject jobj = null;
			for (int i = 0; i < jarray.length(); i++) {
				jobj = jarray.getJSONObject(i);
				rule = new Rule();
				rule.rates = MyJsonUtil.toInt(jobj, "rate");
				rule.stage = MyJsonUtil.toInt(jobj, "stage");
				rule.targetScore = MyJsonUtil.toInt(jobj, "score");
				rule.targetStep = MyJsonUtil.toInt(jobj, "step");
				rule.times= MyJsonUtil.toInt(jobj, "time");
				if (rule.targetStep != 0 && rule.times != 0) {
					rule.times = 0;
				}
				stages.put(rule.stage, rule);
			}
		} catch (JSONException e) {
			MyLog.d("", e.getMessage(), e);
		}
	}
	public Rule getRule(int lvl) {
		return stages.get(lvl);
	}
}
