/*
 * Builds a PluginClassLoader for a jar that is loaded as no dex on the JVM. It checks the static
 * failure flag and that classes come from the parent loader.
 */
package com.wiyun.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wiyun.sdk.layout.ViewBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Runs on the plain JVM: dalvik's DexFile is there, from android-all, but loads no dex. */
public class PluginClassLoaderTest {

	@Test
	public void noDexLoadsHereSoClassesComeFromTheParent() throws Exception {
		// The flag is static and would otherwise keep an earlier value.
		PluginClassLoader.loadFailed = false;
		File dir = new File(System.getProperty("java.io.tmpdir"));
		ClassLoader parent = getClass().getClassLoader();
		PluginClassLoader loader = new PluginClassLoader(new ArrayList<String>(Arrays.asList(new File(dir, "plugin.jar").getPath())), dir, parent, true);

		assertEquals("dalvik.system.DexFile", PluginClassLoader.dexClassLoaderClass.getName());
		assertTrue(PluginClassLoader.loadFailed);
		// assertSame shows that the class objects are the parent's own, not classes loaded a
		// second time.
		assertSame(ViewBuilder.class, loader.loadClass("com.wiyun.sdk.layout.ViewBuilder"));
		assertSame(String.class, loader.loadClass("java.lang.String"));
	}
}
