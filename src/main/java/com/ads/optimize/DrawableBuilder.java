/*
 * Builds a solid GradientDrawable with rounded corners from the radius and color fields.
 */
package com.ads.optimize;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableBuilder {

    private Context context;
    private int radius;
    private int color;

    public Drawable createDrawable(Context context) {
        this.context = context;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        // A color of 0 counts as unset and becomes opaque dark grey 0xFF333333, so fully
        // transparent black cannot be chosen.
        drawable.setColor(color == 0 ? 0xFF333333 : color);
        return drawable;
    }
}
