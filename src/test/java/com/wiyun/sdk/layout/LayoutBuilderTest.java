/*
 * Builds LinearLayout and FrameLayout views and their layout params from XML elements, then checks
 * each attribute as read. Density is hdpi, where 1dp and 1sp are 1.5 px. The last test checks
 * AttributeResolver's ids and gravity parsing.
 */
package com.wiyun.sdk.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class LayoutBuilderTest {
	private final AttributeResolver resolver = new AttributeResolver(RuntimeEnvironment.getApplication());

	private static Element element(String xml) throws Exception {
		// The default factory is not namespace aware, so the android: prefix needs no xmlns
		// declaration and stays part of each attribute name.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
	}

	@Test
	public void linearLayoutTakesItsAttributes() throws Exception {
		Element e = element("<LinearLayout android:id=\"@+id/bar\" android:orientation=\"horizontal\" android:gravity=\"center_vertical|right\""
				+ " android:background=\"#ff0000\" android:visibility=\"gone\" android:paddingLeft=\"10px\" android:padding=\"4dp\""
				+ " android:layout_width=\"100dp\" android:layout_height=\"wrap_content\" android:layout_weight=\"0.5\""
				+ " android:layout_marginTop=\"2sp\" android:layout_gravity=\"bottom\"/>");
		LinearLayoutBuilder builder = new LinearLayoutBuilder(resolver);
		LinearLayout layout = (LinearLayout) builder.createView(e);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) builder.createLayoutParams(e);

		assertEquals(LinearLayout.HORIZONTAL, layout.getOrientation());
		// Two gravity names joined by | give the OR of both constants.
		assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, layout.getGravity());
		// #ff0000 has no alpha and reads as opaque, 0xffff0000.
		assertEquals(0xffff0000, ((ColorDrawable) layout.getBackground()).getColor());
		assertEquals(View.GONE, layout.getVisibility());
		assertEquals(6, layout.getPaddingLeft()); // padding, in dp at 1.5 px a dp, wins over paddingLeft
		assertEquals(resolver.resolveId("@id/bar"), layout.getId());
		// 100dp × 1.5 = 150 px.
		assertEquals(150, params.width);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
		assertEquals(0.5f, params.weight, 0);
		// 2sp × 1.5 = 3 px at the default font scale.
		assertEquals(3, params.topMargin);
		assertEquals(Gravity.BOTTOM, params.gravity);
	}

	@Test
	public void frameLayoutTakesItsAttributes() throws Exception {
		Element e = element("<FrameLayout android:layout_width=\"fill_parent\" android:layout_height=\"20\""
				+ " android:layout_gravity=\"center\" android:layout_marginLeft=\"8dip\" android:visibility=\"invisible\"/>");
		FrameLayoutBuilder builder = new FrameLayoutBuilder(resolver);
		FrameLayout layout = (FrameLayout) builder.createView(e);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) builder.createLayoutParams(e);

		assertEquals(View.INVISIBLE, layout.getVisibility());
		// fill_parent maps to MATCH_PARENT, and a number with no unit, 20, is taken as pixels.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
		assertEquals(20, params.height);
		assertEquals(Gravity.CENTER, params.gravity);
		// 8dip × 1.5 = 12, since dip reads like dp.
		assertEquals(12, params.leftMargin);
	}

	@Test
	public void resolverKeepsOneIdANameAndRefusesUnknownGravity() {
		// @+id/a creates the id and @id/a finds the same one, while another name gets another id.
		assertEquals(resolver.resolveId("@+id/a"), resolver.resolveId("@id/a"));
		assertNotEquals(resolver.resolveId("@id/a"), resolver.resolveId("@id/b"));
		try {
			// An unknown gravity name makes the resolver throw IllegalArgumentException.
			resolver.resolveGravity("top|middle");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
