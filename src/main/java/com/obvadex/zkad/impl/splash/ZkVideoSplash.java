/*
 * Extends the image/text splash by adding a VideoView for the ad's video_url to the content view
 * the base loadSplash has built; showing, countdown and dismissal are inherited unchanged.
 */
package com.obvadex.zkad.impl.splash;

import android.app.Activity;
import android.net.Uri;
import android.widget.VideoView;

import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.listener.ZkSplashListener;

/**
 * 视频开屏：在图片/文字开屏的内容下播放 video_url，倒计时与关闭相同。
 */
public class ZkVideoSplash extends ZkSplashView {

    public ZkVideoSplash(Activity activity, ZKAdBean adInfo, ZKAdRequest request, ZkSplashListener listener) {
        super(activity, adInfo, request, listener);
    }

    @Override
    public void loadSplash() {
        // Must run first: it creates contentView, which the video view is added to, and reports
        // onAdLoad before the video is added.
        super.loadSplash();
        VideoView videoView = new VideoView(activity);
        videoView.setVideoURI(Uri.parse(adInfo.getVideo_url()));
        // Playback starts only once the player reports it is prepared.
        videoView.setOnPreparedListener(player -> videoView.start());
        contentView.addView(videoView);
    }
}
