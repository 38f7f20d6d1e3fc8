/*
 * A vertical white LinearLayout showing an ad's title, description and optional image, plus the
 * shared handling of one ad click. A click on the layout runs the caller's Runnable, then
 * handleClick, which reports the click trackers and hands the bean to AdClickHandler with the
 * nearest Activity. setExposure and onAttachedToWindow together run an exposure Runnable once,
 * after the view is in a window; addCloseButton puts a text control at the top.
 */
package com.obvadex.zkad.impl.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.listener.ZkDialogListener;
import com.obvadex.zkad.mix.ad.AdClickHandler;
import com.obvadex.zkad.mix.ad.TrackerUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import java.util.ArrayList;

/**
 * 直客广告的内容：标题、描述与广告图（经缓存加载），点击整体算一次广告点击并按广告的动作跳转；
 * 进入窗口时回调一次曝光。
 */
public class ZkAdContentView extends LinearLayout {

    /**
     * Pending exposure callback; cleared when it is posted, so it fires at most once per
     * setExposure.
     */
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
        // No image view is added when img_url is null or empty, so text-only ads have just the two
        // text views.
        if (!TextUtils.isEmpty(bean.getImg_url())) {
            ZkAdImageView image = new ZkAdImageView(context);
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            image.setImageURL(bean.getImg_url(), true);
        }
        // The caller's callback runs before the trackers are reported and the click action starts.
        setOnClickListener(v -> {
            click.run();
            handleClick(getContext(), bean);
        });
    }

    /**
     * 一次广告点击：上报点击监测链接，再按广告的动作跳转（落地页、deeplink、下载等）
     */
    public static void handleClick(Context context, ZKAdBean bean) {
        // Trackers go out before the Activity lookup, so the click is reported even when no
        // Activity is found and nothing else happens; "2" is the click event in TrackerUtils'
        // numbering.
        TrackerUtils.reportTrackers("2", "Click", (ArrayList<String>) bean.getClick_trackers());
        Activity activity = findActivity(context);
        if (activity == null) {
            ZkLogUtils.d(true, "广告点击时未找到所在的Activity");
            return;
        }
        // For download ads the dialog choice is only logged here.
        AdClickHandler.handleAdClick(activity, bean, new ZkDialogListener() {
            @Override
            public void sure() {
                ZkLogUtils.d(true, "下载类广告点击了确定");
            }

            @Override
            public void cancel() {
                ZkLogUtils.d(true, "下载类广告点击了取消");
            }
        });
    }

    /**
     * Unwraps ContextWrapper layers, such as a theme wrapper around an Activity, until an Activity
     * turns up; an application context or null ends the loop and gives null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 视图进入窗口时执行一次
     */
    public void setExposure(Runnable exposure) {
        this.exposure = exposure;
        // An attached view gets no new attach event, so onAttachedToWindow is called directly to
        // post the exposure now.
        if (isAttachedToWindow()) {
            onAttachedToWindow();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Taking and clearing the field before posting means a later reattach reports no second
        // exposure.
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
        // Index 0 puts the button above the title, the description and any child added later, such
        // as the splash video.
        addView(button, 0);
        return button;
    }
}
