// Stand-in for WiEngine (a native game engine that can't be had here): makes a particle system
// as large as the maxParticles of its plist asset, which must be there.
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParticleLoader {
	private static final Pattern MAX = Pattern.compile("<key>maxParticles</key>\\s*<(?:integer|real)>(\\d+)");

	public static QuadParticleSystem load(String path) {
		try {
			InputStream in = Director.getInstance().getContext().getAssets().open(path);
			Matcher m = MAX.matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
			return new QuadParticleSystem(m.find() ? Integer.parseInt(m.group(1)) : 0);
		} catch (IOException | NullPointerException e) {
			throw new IllegalArgumentException("no particle plist at " + path, e);
		}
	}
}
