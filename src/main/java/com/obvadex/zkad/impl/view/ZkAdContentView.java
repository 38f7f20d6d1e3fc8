package com.obvadex.zkad.impl.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvadex.zkad.bean.ZKAdBean;

/**
 * 直客广告的内容：标题与描述，点击整体算一次广告点击；进入窗口时回调一次曝光。
 */
public class ZkAdContentView extends LinearLayout {

    private Runnable exposure;

    public ZkAdContentView(Context context, ZKAdBean bean, final Runnable click) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setText(bean.getTitle());
        addView(title);
        TextView des = new TextView(context);
        des.setTextColor(Color.DKGRAY);
        des.setText(bean.getDes());
        addView(des);
        setOnClickListener(v -> click.run());
    }

    /**
     * 视图进入窗口时执行一次
     */
    public void setExposure(Runnable exposure) {
        this.exposure = exposure;
        if (isAttachedToWindow()) {
            onAttachedToWindow();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (exposure != null) {
            Runnable r = exposure;
            exposure = null;
            post(r);
        }
    }

    /**
     * 右上角的关闭/跳过文字
     */
    public TextView addCloseButton(String text, final Runnable close) {
        TextView button = new TextView(getContext());
        button.setTextColor(Color.BLACK);
        button.setText(text);
        button.setOnClickListener(v -> close.run());
        addView(button, 0);
        return button;
    }
}
