/*
 * Base for builders that turn a parsed XML element into an Android view and into the layout params
 * its parent uses. Subclasses name the element they handle, create the view, call
 * applyCommonAttributes, and extend createLayoutParams with fields of their own. Any attribute
 * value that is not one of the fixed keywords goes to the shared resolver, which turns dimensions,
 * drawables, ids and gravity into values.
 */
package com.wiyun.sdk.layout;

import android.view.View;
import android.view.ViewGroup;

import org.w3c.dom.Element;

public abstract class ViewBuilder {
    public ViewBuilder(AttributeResolver resolver) {
        this.resolver = resolver;
    }

    public abstract String getViewName();

    public abstract View createView(Element elem);

    /**
     * Width and height are read whether or not the element declares them. Each string goes through
     * parseLayoutSize, and a non-keyword string reaches the resolver.
     */
    public ViewGroup.LayoutParams createLayoutParams(Element elem) {
        int width = parseLayoutSize(elem.getAttribute("android:layout_width"));
        int height = parseLayoutSize(elem.getAttribute("android:layout_height"));
        return new ViewGroup.LayoutParams(width, height);
    }

    protected void applyCommonAttributes(View view, Element elem) {
        if (elem.hasAttribute("android:background")) {
            view.setBackgroundDrawable(resolver.resolveDrawable(elem.getAttribute("android:background")));
        }
        if (elem.hasAttribute("android:visibility")) {
            view.setVisibility(parseVisibility(elem.getAttribute("android:visibility")));
        }
        // Each side starts at zero and takes its own attribute only if that attribute is present.
        int paddingLeft = 0, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
        if (elem.hasAttribute("android:paddingLeft")) {
            paddingLeft = resolver.resolveDimension(elem.getAttribute("android:paddingLeft"));
        }
        if (elem.hasAttribute("android:paddingRight")) {
            paddingRight = resolver.resolveDimension(elem.getAttribute("android:paddingRight"));
        }
        if (elem.hasAttribute("android:paddingTop")) {
            paddingTop = resolver.resolveDimension(elem.getAttribute("android:paddingTop"));
        }
        if (elem.hasAttribute("android:paddingBottom")) {
            paddingBottom = resolver.resolveDimension(elem.getAttribute("android:paddingBottom"));
        }
        // Checked after the four sides, so android:padding overrides all of them. For example,
        // paddingLeft of 4dp together with padding of 8dp gives the resolved 8dp on every side.
        if (elem.hasAttribute("android:padding")) {
            paddingLeft = paddingTop = paddingRight = paddingBottom = resolver.resolveDimension(elem.getAttribute("android:padding"));
        }
        // Always called, so an element with no padding attributes sets zero padding on all sides.
        // That replaces any padding the background drawable set above.
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        if (elem.hasAttribute("android:id")) {
            view.setId(resolver.resolveId(elem.getAttribute("android:id")));
        }
    }

    /**
     * Matching ignores case, and an unrecognised value falls back to VISIBLE.
     */
    protected int parseVisibility(String vis) {
        int result = View.VISIBLE;
        if (vis.equalsIgnoreCase("gone")) {
            result = View.GONE;
        } else if (vis.equalsIgnoreCase("visible")) {
            result = View.VISIBLE;
        } else if (vis.equalsIgnoreCase("invisible")) {
            result = View.INVISIBLE;
        }
        return result;
    }

    /**
     * fill_parent and match_parent both map to FILL_PARENT, and wrap_content maps to WRAP_CONTENT,
     * ignoring case. Anything else, such as "48dp", goes to the resolver as a dimension.
     */
    protected int parseLayoutSize(String size) {
        int result = ViewGroup.LayoutParams.FILL_PARENT;
        if (size.equalsIgnoreCase("fill_parent")) {
            result = ViewGroup.LayoutParams.FILL_PARENT;
        } else if (size.equalsIgnoreCase("wrap_content")) {
            result = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (size.equalsIgnoreCase("match_parent")) {
            result = ViewGroup.LayoutParams.FILL_PARENT;
        } else {
            result = resolver.resolveDimension(size);
        }
        return result;
    }

    /**
     * Set once by the constructor and shared with subclasses. It supplies the Context for new
     * views and converts attribute strings into values.
     */
    protected AttributeResolver resolver;
}
