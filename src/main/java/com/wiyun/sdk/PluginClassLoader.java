/*
 * Loads each listed archive through a dex-loading class whose methods are found by reflection,
 * then answers class lookups from the loaded dex objects before asking the parent loader. The
 * reflection lookup is cached in static fields that every instance shares. The constructor names
 * an output file after each archive without its extension, loads the archive and keeps the result
 * in load order. Class lookups search that list in the same order.
 */
package com.wiyun.sdk;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PluginClassLoader extends ClassLoader {

    public static Class<?> dexClassLoaderClass;
    public static Method loadDexMethod;
    public static Method loadClassMethod;
    public static boolean loadFailed = false;

    ClassLoader parent = null;
    ArrayList<Object> dexObjects = new ArrayList<Object>();

    public PluginClassLoader(ArrayList<String> jars, File outdir, ClassLoader parent, boolean deleteOld) {
        this.parent = parent;
        // A previous failed lookup resets the class to null, so each new construction tries
        // reflection again.
        if (dexClassLoaderClass == null) {
            initReflection();
        }
        for (String jar : jars) {
            try {
                String arcname = new File(jar).getName();
                // Only the last extension is cut, and a leading dot is kept: "lib.v2.jar" gives
                // "lib.v2", while ".jar" stays ".jar".
                int idx = arcname.lastIndexOf(".");
                if (idx > 0) {
                    arcname = arcname.substring(0, idx);
                }
                // If reflection failed, no dex objects are kept, so every lookup falls through to
                // the parent.
                if (dexClassLoaderClass != null) {
                    File odex = new File(outdir, arcname);
                    if (odex.exists() && deleteOld) {
                        odex.delete();
                    }
                    Object dexObject = loadDexMethod.invoke(dexClassLoaderClass, jar, odex.getAbsolutePath(), 0);
                    dexObjects.add(dexObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failing archive does not stop the others. The static flag is shared and
                // nothing here clears it.
                loadFailed = true;
            }
        }
    }

    public static void initReflection() {
        try {
            dexClassLoaderClass = Class.forName(LoaderConstants.dexClassName);
            loadDexMethod = dexClassLoaderClass.getMethod(LoaderConstants.loadDexMethodName, String.class, String.class, int.class);
            loadClassMethod = dexClassLoaderClass.getMethod(LoaderConstants.loadClassMethodName, String.class, ClassLoader.class);
        } catch (Exception e) {
            e.printStackTrace();
            dexClassLoaderClass = null;
            loadFailed = true;
        }
    }

    // Classes outside java.* and android.* are looked up in the loaded dex files before the parent.
    @Override
    public Class<?> loadClass(final String classname) throws ClassNotFoundException {
        Class<?> cls = null;
        if (!(classname.startsWith("java.") || classname.startsWith("android."))) {
            for (Object dexObject : dexObjects) {
                try {
                    // Exceptions from one dex object are ignored and the next one is tried. The
                    // first non-null class wins.
                    cls = (Class<?>) loadClassMethod.invoke(dexObject, classname, this);
                    if (cls != null) {
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
        // Reached for java.* and android.* names, and when no dex object yields the class.
        if (cls == null) {
            cls = parent.loadClass(classname);
        }
        return cls;
    }
}
