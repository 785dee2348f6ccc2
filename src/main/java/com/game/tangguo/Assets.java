/*
 * Indexes the app's bundled asset files under "res" and turns short image or plist names into
 * asset paths. init must run first: it fills two static maps, one holding a map per folder whose
 * name starts with "drawable" and one flat map for the "raw" folder. get and getRaw only read
 * those maps, so lookups made before init find nothing or fail.
 */
package com.game.tangguo;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Assets {
	
	/**
	 * Folder name, such as "drawable", mapped to that folder's own map of file name to path, like
	 * "res/drawable/bg.png".
	 */
	private static Map<String, Map<String, String>> drawables = new HashMap<String, Map<String, String>>();	
	
	private static Map<String, String> raws = new HashMap<String, String>();
	

	/**
	 * Both branches read the map of the folder named exactly "drawable", so the locale check only
	 * changes the log text. Returns null when neither a .png nor a .jpg matches, and throws
	 * NullPointerException if init found no such folder.
	 */
	public static String get(String name) {
		
		String path = null;
		if (isChineseSetting()) {
			
			path = get(drawables.get("drawable"), name);			
			MyLog.d("",">>>>>>>>>>>path>>>en>2>drawables:"+path+"   name:"+name);
            if (path != null) {
                return path;
            }
			
			
		}
		else
		{
			
			path = get(drawables.get("drawable"), name);			
			MyLog.d("",">>>>>>>>>>>path>>>en>3>drawables:"+path+"   name:"+name);
           
			if (path != null) {
                return path;
            }

			
		}
		return path;
	}
	
	/**
	 * A .png wins over a .jpg with the same base name; for name "bg" with both files present, the
	 * .png path is returned.
	 */
	private static String get(Map<String, String> map, String name) {
        String path = null;
        if (map.get(name + ".png") != null) {
            path = map.get(name + ".png");
        } else if (map.get(name + ".jpg") != null) {
            path = map.get(name + ".jpg");
        }
        return path;
    }
	
	/**
	 * Example: a zh_TW locale yields "zh-TW", but zh_HK yields just "zh", so isChineseSetting does
	 * not treat it as Chinese.
	 */
	private static String getLanguageEnv() {

		Locale l = Locale.getDefault();

		String language = l.getLanguage();

		String country = l.getCountry().toLowerCase();

		if ("zh".equals(language)) {
			if ("cn".equals(country)) {
				language = "zh-CN";
			} else if ("tw".equals(country)) {
				language = "zh-TW";
			}
		} else if ("pt".equals(language)) {
			if ("br".equals(country)) {
				language = "pt-BR";
			} else if ("pt".equals(country)) {
				language = "pt-PT";
			}
		}

		return language;
	}
	
	/**
	 * The name is given without an extension, so only files ending in .plist can be found.
	 */
	public static String getRaw(String name) {		
		return raws.get(name + ".plist");
	}
	
	public static void init(Context context) throws IOException {
		String[] resources = context.getAssets().list("res"); 
		for (String resource : resources) {
			if (resource.startsWith("drawable")) {
				String[] directories = context.getAssets().list("res/" + resource);
				Map<String, String> drawable = new HashMap<String, String>();
				for (String directory : directories) {
					drawable.put(directory, "res/" + resource + "/" + directory);
				}
				drawables.put(resource, drawable);				
			} else if (resource.equals("raw")) {
				String[] directories = context.getAssets().list("res/" + resource);
				for (String directory : directories) {
					raws.put(directory, "res/" + resource + "/" + directory);
				}
			}
		}
	}
	
	
	static public boolean isChineseSetting()
	{
		String lang = Assets.getLanguageEnv();
		 if(lang != null)
		 {
			 	if( (lang.trim().equals("zh-CN")) || (lang.trim().equals("zh-TW")))
			 	{
			 		return true;
			 	}
		 }
		 return false;

	}

	
	
}
