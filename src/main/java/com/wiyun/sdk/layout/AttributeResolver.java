/*
 * Parses attribute strings one kind at a time: gravity names are ORed from a static table,
 * dimensions go through the context's display metrics to whole pixels, drawables come from
 * resources or a colour, and ids come from an instance map that generates a view id the first time
 * a name is seen. Wherever the same id names must match, one resolver has to be shared.
 */
package com.wiyun.sdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

// Turns the values of android: attributes into what the views take.
public class AttributeResolver {
    private static final Map<String, Integer> gravities = new HashMap<String, Integer>();
    static {
        gravities.put("top", Gravity.TOP);
        gravities.put("bottom", Gravity.BOTTOM);
        gravities.put("left", Gravity.LEFT);
        gravities.put("right", Gravity.RIGHT);
        gravities.put("start", Gravity.START);
        gravities.put("end", Gravity.END);
        gravities.put("center_vertical", Gravity.CENTER_VERTICAL);
        gravities.put("center_horizontal", Gravity.CENTER_HORIZONTAL);
        gravities.put("center", Gravity.CENTER);
        gravities.put("fill_vertical", Gravity.FILL_VERTICAL);
        gravities.put("fill_horizontal", Gravity.FILL_HORIZONTAL);
        gravities.put("fill", Gravity.FILL);
        gravities.put("clip_vertical", Gravity.CLIP_VERTICAL);
        gravities.put("clip_horizontal", Gravity.CLIP_HORIZONTAL);
    }

    private final Context context;
    private final Map<String, Integer> ids = new HashMap<String, Integer>();

    public AttributeResolver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    // "center_vertical|right"
    public int resolveGravity(String value) {
        int gravity = 0;
        // "right|bottom" gives RIGHT | BOTTOM; spaces around a name are trimmed, an unknown name
        // throws, and an empty string splits into one empty name and so throws too.
        for (String name : value.split("\\|")) {
            Integer bits = gravities.get(name.trim());
            if (bits == null) {
                throw new IllegalArgumentException("unknown gravity " + name);
            }
            gravity |= bits;
        }
        return gravity;
    }

    // "12px", "8dp", "8dip", "14sp"; a bare number is in pixels
    public int resolveDimension(String value) {
        int unit = TypedValue.COMPLEX_UNIT_PX;
        String number = value;
        // Only these suffixes are known: "8dp" becomes 8 in DIP units and, at density 1.5, rounds
        // to 12 px; a keyword such as "wrap_content" or a unit such as "12pt" reaches parseFloat
        // and throws NumberFormatException.
        if (value.endsWith("dip")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = value.substring(0, value.length() - 3);
        } else if (value.endsWith("dp")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = value.substring(0, value.length() - 2);
        } else if (value.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
            number = value.substring(0, value.length() - 2);
        } else if (value.endsWith("px")) {
            number = value.substring(0, value.length() - 2);
        }
        return Math.round(TypedValue.applyDimension(unit, Float.parseFloat(number.trim()),
                context.getResources().getDisplayMetrics()));
    }

    public float resolveFloat(String value) {
        return Float.parseFloat(value);
    }

    // "@drawable/name" or a colour such as "#ff0000"
    public Drawable resolveDrawable(String value) {
        if (value.startsWith("@drawable/")) {
            // getIdentifier gives 0 for a missing name, and getDrawable(0) then throws
            // Resources.NotFoundException.
            int id = context.getResources().getIdentifier(value.substring("@drawable/".length()), "drawable", context.getPackageName());
            return context.getResources().getDrawable(id);
        }
        // Color.parseColor takes #RRGGBB, #AARRGGBB or a few colour names and throws
        // IllegalArgumentException for anything else.
        return new ColorDrawable(Color.parseColor(value));
    }

    // "@+id/name" and "@id/name" give the same id
    public int resolveId(String value) {
        // "@+id/bar" and "@id/bar" both yield "bar"; a value with no '/' is used whole, since
        // indexOf gives -1.
        String name = value.substring(value.indexOf('/') + 1);
        Integer id = ids.get(name);
        if (id == null) {
            id = View.generateViewId();
            ids.put(name, id);
        }
        return id;
    }
}
