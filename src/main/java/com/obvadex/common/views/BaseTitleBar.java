/*
 * A title bar built in code, with a square back button on the left that closes the hosting
 * activity and a black title centred in the bar. Both children share one height of 44dp converted
 * to pixels. Callers set the title text and back icon after construction.
 */
package com.obvadex.common.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回（关闭所在页面），中间标题
 */
public class BaseTitleBar extends RelativeLayout {
    private final ImageView backView;
    private final TextView titleView;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 44dp to pixels by screen density; for example, it gives 132 px at density 3.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        backView = new ImageView(context);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        // The back button has no image until setBackImageView is called.
        backView.setOnClickListener(this::onBackClick);
        LayoutParams backParams = new LayoutParams(size, size);
        backParams.addRule(CENTER_VERTICAL);
        addView(backView, backParams);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        // The title is centred on the whole bar, not on the space beside the back button, so a
        // long title can run under it.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
    }

    private void onBackClick(View view) {
        // Taps do nothing when the view's context is not an Activity, for example a ContextWrapper
        // around one.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 标题栏背景
     */
    public View getBackGroundView() {
        // Returns the bar itself, so a background set on the result covers the whole bar.
        return this;
    }

    public void setBackImageView(int resId) {
        backView.setImageResource(resId);
    }
}
