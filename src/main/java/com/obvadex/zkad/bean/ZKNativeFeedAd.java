/*
 * Wraps one ZKAdBean as a self-rendered feed ad: the getters hand its fields to the app, which
 * lays out its own views and then calls registerViewForInteraction. That call gives the container
 * and each listed view one shared click handler, which tells the listener first and then runs
 * ZkAdContentView.handleClick on the bean. The exposure is reported once, posted to the container
 * after it is in a window.
 */
package com.obvadex.zkad.bean;

import android.view.View;
import android.view.ViewGroup;

import com.obvadex.zkad.impl.view.ZkAdContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条直客自渲染信息流广告：素材由开发者展示，registerViewForInteraction 后回调曝光与点击。
 */
public class ZKNativeFeedAd {

    public interface AdInteractionListener {
        void onAdExposed();

        void onAdClicked();
    }

    private final ZKAdBean bean;

    public ZKNativeFeedAd(ZKAdBean bean) {
        this.bean = bean;
    }

    public String getTitle() {
        return bean.getTitle();
    }

    public String getDes() {
        return bean.getDes();
    }

    public String getImgUrl() {
        return bean.getImg_url();
    }

    public List<String> getImgList() {
        // A missing list becomes a new empty list, so callers can iterate without a null check;
        // otherwise the bean's own result is returned.
        return bean.getImg_list() == null ? new ArrayList<>() : bean.getImg_list();
    }

    public String getAdPatternType() {
        return bean.getAd_pattern_type();
    }

    /**
     * 容器进入窗口时回调曝光；容器与 clickViews 的点击回调点击。
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        // The listener hears of the click before handleClick reports trackers and acts, and the
        // clicked view's context is where handleClick looks for an Activity.
        View.OnClickListener click = v -> {
            listener.onAdClicked();
            ZkAdContentView.handleClick(v.getContext(), bean);
        };
        container.setOnClickListener(click);
        // clickViews may be null, in which case only the container reacts to clicks.
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(click);
            }
        }
        // Already in a window, so no attach event will come: the exposure is posted and arrives
        // after this method returns.
        if (container.isAttachedToWindow()) {
            container.post(listener::onAdExposed);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing itself first keeps the exposure to one report even if the container is
                // detached and attached again.
                v.removeOnAttachStateChangeListener(this);
                v.post(listener::onAdExposed);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
