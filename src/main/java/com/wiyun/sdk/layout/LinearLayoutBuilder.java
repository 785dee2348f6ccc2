/*
 * Builds a LinearLayout from an XML element, adding gravity and orientation to the shared
 * attributes. It also builds LinearLayout layout params for a child element with gravity, weight
 * and per-side margins on top of the base width and height.
 */
package com.wiyun.sdk.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.w3c.dom.Element;

public class LinearLayoutBuilder extends ViewBuilder {

    public LinearLayoutBuilder(AttributeResolver resolver) {
        super(resolver);
    }

    @Override
    public String getViewName() {
        return "LinearLayout";
    }

    @Override
    public View createView(Element elem) {
        LinearLayout layout = new LinearLayout(resolver.getContext());
        applyCommonAttributes(layout, elem);
        // android:gravity places this layout's own children. android:layout_gravity, handled
        // further down, places the element inside its parent.
        if (elem.hasAttribute("android:gravity")) {
            layout.setGravity(resolver.resolveGravity(elem.getAttribute("android:gravity")));
        }
        if (elem.hasAttribute("android:orientation")) {
            // Orientation is set only when the attribute is present; otherwise the view keeps
            // LinearLayout's default.
            layout.setOrientation(parseOrientation(elem.getAttribute("android:orientation")));
        }
        return layout;
    }

    /**
     * Only "horizontal", compared without regard to case, gives HORIZONTAL. Any other value,
     * including "vertical" or a misspelling, gives VERTICAL.
     */
    int parseOrientation(String ori) {
        int result = LinearLayout.VERTICAL;
        if (ori.equalsIgnoreCase("horizontal")) {
            result = LinearLayout.HORIZONTAL;
        } else {
            result = LinearLayout.VERTICAL;
        }
        return result;
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams(Element elem) {
        // Base width and height come first, then each attribute that is present overrides its own
        // field.
        LinearLayout.LayoutParams result = new LinearLayout.LayoutParams(super.createLayoutParams(elem));
        if (elem.hasAttribute("android:layout_gravity")) {
            result.gravity = resolver.resolveGravity(elem.getAttribute("android:layout_gravity"));
        }
        if (elem.hasAttribute("android:layout_weight")) {
            // Weight is read as a float, so values like "1" or "0.5" both work. Space left over
            // along the parent's orientation is split by weight: weights 1 and 2 take one third
            // and two thirds.
            result.weight = resolver.resolveFloat(elem.getAttribute("android:layout_weight"));
        }
        if (elem.hasAttribute("android:layout_marginLeft")) {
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
