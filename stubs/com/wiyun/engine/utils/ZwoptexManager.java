// Stand-in for WiEngine (a native game engine that can't be had here): keeps the frames named
// in Zwoptex plist assets.
package com.wiyun.engine.utils;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZwoptexManager {
	private static final Pattern FRAME = Pattern.compile("<key>([^<]+)</key>\\s*<dict>");
	private static final Map<String, SpriteFrame> frames = new HashMap<String, SpriteFrame>();

	public static void addZwoptex(String name, String plistPath, boolean override, Texture2D texture) {
		try {
			InputStream in = Director.getInstance().getContext().getAssets().open(plistPath);
			String plist = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			Matcher m = FRAME.matcher(plist);
			while (m.find()) {
				if (!m.group(1).equals("frames")) {
					// Each frame is left empty here; WiEngine fills it with its rectangle in the
					// texture from the plist.
					frames.put(m.group(1), new SpriteFrame());
				}
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("no zwoptex " + plistPath, e);
		}
	}

	public static SpriteFrame getSpriteFrame(String name) {
		return frames.get(name);
	}
}
