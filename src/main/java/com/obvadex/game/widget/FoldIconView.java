/*
 * Shows up to three 40dp icons loaded from URLs in a row, overlapping them more tightly once three
 * or more are given. setData clears the previous icons on each call, so it can be called again
 * with a new list.
 */
package com.obvadex.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.optimize.ImageLoadHelper;
import com.ads.optimize.ScreenUtil;

import java.util.List;

public class FoldIconView extends RelativeLayout {

    public FoldIconView(Context context) {
        this(context, null);
    }

    public FoldIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<String> data) {
        // A null list keeps the current icons, while an empty list clears them.
        if (data == null) {
            return;
        }
        removeAllViews();
        // With one or two URLs the step is 35dp, so the 40dp icons overlap by 5dp; with three or
        // more, only the first three show, at 0, 10 and 20dp, overlapping by 30dp.
        if (data.size() < 3) {
            for (int i = 0; i < data.size(); i++) {
                addIconView(data.get(i), i * 35);
            }
        } else {
            for (int i = 0; i < 3; i++) {
                addIconView(data.get(i), i * 10);
            }
        }
    }

    private void addIconView(String url, int leforMargin) {
        ImageView imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(ScreenUtil.dp2px(40), ScreenUtil.dp2px(40));
        // The offset arrives in dp and is converted to pixels here.
        layoutParams.leftMargin = ScreenUtil.dp2px(leforMargin);
        imageView.setLayoutParams(layoutParams);

        ImageLoadHelper.loadImage(getContext(), url, imageView);
        addView(imageView);
    }
}
