/*
 * Reads typed values from org.json objects and falls back to defaults instead of failing. Most
 * readers go through get, which logs any JSONException and returns null. Each typed reader then
 * turns a missing key or a value of the wrong type into a fixed default. The two-key toInt is the
 * exception: it calls org.json directly and lets the exception reach the caller.
 */
package com.game.tangguo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyJsonUtil {
	public static boolean containsKey(JSONObject json, String key) {
		boolean result = true;

		try {
			// A missing key makes org.json throw, so false normally comes from the catch.
			Object obj = json.get(key);
			if (obj == null) {
				result = false;
			}
		} catch (JSONException e) {
			result = false;
			MyLog.d("ADMODEL", e.getMessage(), e);

		}
		return result;
	}

	public static Object get(JSONObject json, String key) {
		Object value = null;
		try {
			value = json.get(key);
		} catch (JSONException e) {
			MyLog.d("ADMODEL", e.getMessage(), e);
		}

		return value;
	}

	public static boolean toBoolean(JSONObject json, String key) {
		boolean value = false;

		// Integer 0 gives false and any other integer, such as 2, gives true; strings, longs and
		// other types leave false.
		if (get(json, key) instanceof Integer) {
			value = !(((Integer) get(json, key)) == 0);
		} else if (get(json, key) instanceof Boolean) {
			value = (Boolean) get(json, key);
		}

		MyLog.d("ADMODEL", ">>>>>>>a>>>>>toBoolean get(json,key):"
				+ get(json, key) + "  value:" + value + "   key" + ":" + key);
		return value;
	}

	public static boolean toBoolean(JSONObject json, String key, String key2) {
		boolean value = false;
		// The key must hold a nested JSONObject whose key2 value is an Integer or Boolean;
		// anything else gives false.
		if (get(json, key) instanceof JSONObject
				&& get((JSONObject) get(json, key), key2) instanceof Integer) {
			value = !(((Integer) get((JSONObject) get(json, key), key2)) == 0);
		} else if (get(json, key) instanceof JSONObject
				&& get((JSONObject) get(json, key), key2) instanceof Boolean) {
			value = (Boolean) get((JSONObject) get(json, key), key2);
		}

		MyLog.d("ADMODEL", ">>>>>>>b>>>>>toBoolean get(json,key):"
				+ get(json, key) + "  value:" + value + "   key" + ":" + key);
		return value;
	}

	public static int toInt(JSONObject json, String key) {
		// A stored -1 looks the same as an absent or non-Integer value.
		int value = -1;
		if (get(json, key) instanceof Integer) {
			value = (Integer) get(json, key);
		}
		return value;
	}

	public static int toInt(JSONObject json, String key, String key2)
			throws JSONException {
		// Unlike the one-key version, a missing key or key2 throws JSONException instead of
		// returning -1.
		int value = -1;
		if (json.get(key) instanceof JSONObject
				&& json.getJSONObject(key).get(key2) instanceof Integer) {
			value = json.getJSONObject(key).getInt(key2);
		}

		return value;
	}

	public static String[] toStrings(JSONObject json, String key) {
		String[] retArr = null;

		if (get(json, key) instanceof JSONArray) {
			try {
				JSONArray jsonArr = (JSONArray) get(json, key);

				// The array is created before the loop, so if an element fails, the partly filled
				// array is returned.
				retArr = new String[jsonArr.length()];
				for (int i = 0; i < jsonArr.length(); i++) {
					retArr[i] = jsonArr.getString(i);
				}
			} catch (JSONException e) {

				MyLog.d("", ">>>>>>>>>>>>>>>>>>>toStrings", e);
			}
		}

		return retArr;
	}

	public static String toVString(JSONObject json, String key) {
		// A missing or non-String value gives an empty string, never null.
		String value = "";

		Object obj = get(json, key);
		if (obj instanceof String) {
			value = (String) obj;
		}

		return value;
	}
}
