/*
 * Runs one JUnit test under Robolectric that drives three SDK parts in turn and prints what each
 * returns. It parses an XML string into DOM elements. Two builders that share one
 * AttributeResolver turn the root and its FrameLayout child into views and params, and the test
 * finds the child again by the id the resolver keeps for "bar". It then loads a class through a
 * PluginClassLoader over plugin.jar and hands a login client to WiGameCallbackNotifier. main runs
 * the test via JUnitCore, prints failure traces and sets the exit code.
 */
package com.wiyun.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wiyun.game.WiGameLoginClient;
import com.wiyun.sdk.layout.AttributeResolver;
import com.wiyun.sdk.layout.FrameLayoutBuilder;
import com.wiyun.sdk.layout.LinearLayoutBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;

/**
 * The SDK classes at work, with Robolectric as the Android host:
 * mvn -q test-compile exec:java -Dexec.mainClass=com.wiyun.sdk.Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    public static void main(String[] args) {
        // runClasses honours the @RunWith annotation, so the test gets its Robolectric environment
        // even when started from main.
        Result result = JUnitCore.runClasses(Example.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits 0 only when no test failed, so a calling script or build can check the status.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void example() throws Exception {
        // a layout from XML: a bar of a FrameLayout inside a LinearLayout
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream((
                "<LinearLayout android:orientation=\"horizontal\" android:gravity=\"center\" android:padding=\"8dp\""
                + " android:background=\"#202020\" android:layout_width=\"fill_parent\" android:layout_height=\"wrap_content\">"
                + "<FrameLayout android:id=\"@+id/bar\" android:layout_width=\"48dp\" android:layout_height=\"48dp\""
                + " android:layout_gravity=\"right|bottom\" android:layout_marginLeft=\"4dp\"/>"
                + "</LinearLayout>").getBytes("UTF-8"))).getDocumentElement();
        Element child = (Element) root.getElementsByTagName("FrameLayout").item(0);
        // Both builders and the lookup below use this one resolver, because its id table lives in
        // the instance and a second resolver would map "bar" to a different number.
        AttributeResolver resolver = new AttributeResolver(RuntimeEnvironment.getApplication());
        LinearLayoutBuilder linear = new LinearLayoutBuilder(resolver);
        FrameLayoutBuilder frame = new FrameLayoutBuilder(resolver);
        LinearLayout layout = (LinearLayout) linear.createView(root);
        // The root has no parent to be added to, so the params built from its own element are set
        // on it directly.
        layout.setLayoutParams(linear.createLayoutParams(root));
        FrameLayout bar = (FrameLayout) frame.createView(child);
        layout.addView(bar, frame.createLayoutParams(child));
        View found = layout.findViewById(resolver.resolveId("@id/bar"));
        System.out.println("Built " + layout.getClass().getSimpleName() + " (orientation " + layout.getOrientation()
                + ", padding " + layout.getPaddingLeft() + ") holding " + found.getClass().getSimpleName()
                + " " + found.getLayoutParams().width + "x" + found.getLayoutParams().height);

        // a plug-in loader: the plug-in jar gives no class here, so it comes from the parent
        ArrayList<String> jars = new ArrayList<String>();
        jars.add(new File("plugin.jar").getAbsolutePath());
        PluginClassLoader loader = new PluginClassLoader(jars, new File(System.getProperty("java.io.tmpdir")), Example.class.getClassLoader(), true);
        System.out.println("Loaded " + loader.loadClass("com.wiyun.sdk.layout.ViewBuilder").getName());

        // the callback's methods are called only if http://127.0.0.1/wiyun/notavailable answers 200
        WiGameCallbackNotifier.notifyCallback(new WiGameLoginClient() {
            public void wyLoggedIn(String sessionKey) {
                System.out.println("wyLoggedIn");
            }

            public void wyLogInFailed() {
                System.out.println("wyLogInFailed");
            }
        });
        // Keeps the test alive one more second, so output the callback prints within that time
        // shows before "Notified".
        Thread.sleep(1000);
        System.out.println("Notified");
    }
}
