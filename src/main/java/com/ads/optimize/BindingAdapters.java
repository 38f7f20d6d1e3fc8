package com.ads.optimize;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 布局绑定用的适配方法
 */
public class BindingAdapters {
    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /**
     * A Drawable is shown as is; a String is loaded as an image url.
     */
    public static void loadImage(ImageView view, Object image) {
        if (image instanceof Drawable) {
            view.setImageDrawable((Drawable) image);
        } else if (image instanceof String) {
            ImageLoadHelper.loadImage(view.getContext(), (String) image, view);
        }
    }
}
