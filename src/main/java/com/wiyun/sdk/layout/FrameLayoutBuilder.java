/*
 * Builds a FrameLayout from an XML element and applies the shared background, visibility, padding
 * and id attributes. It also builds FrameLayout layout params for a child element by adding
 * gravity and per-side margins to the base width and height.
 */
package com.wiyun.sdk.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.w3c.dom.Element;

public class FrameLayoutBuilder extends ViewBuilder {

    public FrameLayoutBuilder(AttributeResolver resolver) {
        super(resolver);
    }

    @Override
    public String getViewName() {
        return "FrameLayout";
    }

    @Override
    public View createView(Element elem) {
        FrameLayout layout = new FrameLayout(resolver.getContext());
        applyCommonAttributes(layout, elem);
        return layout;
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams(Element elem) {
        // Starts from the base width and height, then overrides only the attributes that are
        // present. Absent margins stay zero and an absent gravity keeps the constructor's default.
        FrameLayout.LayoutParams result = new FrameLayout.LayoutParams(super.createLayoutParams(elem));
        if (elem.hasAttribute("android:layout_gravity")) {
            // layout_gravity places this child inside the frame, and the resolver turns the
            // attribute text into Gravity flags.
            result.gravity = resolver.resolveGravity(elem.getAttribute("android:layout_gravity"));
        }
        if (elem.hasAttribute("android:layout_marginLeft")) {
            // Each margin is resolved on its own, so one side can be set without touching the
            // others.
            result.leftMargin = resolver.resolveDimension(elem.getAttribute("android:layout_marginLeft"));
        }
        if (elem.hasAttribute("android:layout_marginRight")) {
            result.rightMargin = resolver.resolveDimension(elem.getAttribute("android:layout_marginRight"));
        }
        if (elem.hasAttribute("android:layout_marginTop")) {
            result.topMargin = resolver.resolveDimension(elem.getAttribute("android:layout_marginTop"));
        }
        if (elem.hasAttribute("android:layout_marginBottom")) {
            result.bottomMargin = resolver.resolveDimension(elem.getAttribute("android:layout_marginBottom"));
        }
        return result;
    }
}
