package com.obvadex.ad.fullscreen;

import android.app.Activity;
import android.content.res.Configuration;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.interfaces.DnLoadAdListener;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.PangleAdInitializer;
import com.obvadex.ad.adapter.VideoOptionFactory;
import com.obvadex.ads.msdk.FullVideoAd;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.ads.optimize.PrefsCache;
import com.obvadex.ad.listener.AdLoadCallback;
import com.obvadex.ad.listener.AdShowListener;

/**
 * GroMore 全屏视频广告
 *
 */
public class GroMoreFullVideoAd extends BaseFullVideoAd implements AdShowListener {

  /**
   * Portrait by default, but the constructor always overwrites it from obvaDexAd.
   */
  private int orientation = Configuration.ORIENTATION_PORTRAIT;

  private String appId;
  private String unionPositionId;

  private Activity activity;
  private DnLoadAdListener loadListener;
  private ObvaDexAdNative.FullSreenVideoListener videoListener;
  private FullVideoAd adLoader;
  private GroMoreBean groMoreBean;
  private ObvaDexAD obvaDexAd;

  public GroMoreFullVideoAd(Activity activity, ObvaDexAD obvaDexAd, GroMoreBean groMoreBean,
      ObvaDexAdNative.FullSreenVideoListener listener) {
    this.groMoreBean = groMoreBean;
    this.obvaDexAd = obvaDexAd;
    this.activity = activity;
    this.videoListener = listener;
    this.appId = groMoreBean.getAppId();
    this.unionPositionId = groMoreBean.getUnionPositionId();
    // An orientation of 0 is treated as 1 (portrait); any other value, e.g. 2, is kept as is and
    // later maps to a landscape slot in loadAd.
    int orientation = obvaDexAd.getOrientation();
    this.orientation = orientation == 0 ? 1 : orientation;
  }

  @Override
  public void onFullVideoAdClick() {
    AdLog.log(true, "GroMore 全屏视频 点击事件 onFullVideoAdClick");
    if (videoListener != null) {
      videoListener.onAdClick();
    }
  }

  @Override
  public void onFullVideoAdClosed() {
    AdLog.log(true, "GroMore 全屏视频 关闭事件 onFullVideoAdClosed");
    if (videoListener != null) {
      videoListener.onAdClose();
    }
    // Unregistering before destroying stops a late config load from calling loadAd again once the
    // ad has been closed.
    unregisterConfig();
    destroy();
  }

  @Override
  public void onFullVideoAdShow() {
    AdLog.log(true, "GroMore 全屏视频 曝光时间 onFullVideoAdShow");
    if (videoListener != null) {
      videoListener.onAdShow();
    }

    //展示后上报联盟信息
    DnUnionBean dnUnionBean = new DnUnionBean();
    // Every field except the position id, app id and union position id is read from adLoader, so
    // this relies on loadAd having created the loader before the ad was shown.
    dnUnionBean.setPlatFormType("2");
    dnUnionBean.setUnionPlatFormId(String.valueOf(adLoader.getAdNetworkPlatformId()));
    dnUnionBean.setPositionId(obvaDexAd.getPositionid());
    dnUnionBean.setCurrentPostionId(adLoader.adNetworkSlotId);
    dnUnionBean.setGroMorePostionId(unionPositionId);
    dnUnionBean.setReqId(adLoader.reqId);
    dnUnionBean.setAppId(appId);
    dnUnionBean.setCurrentEcpm(adLoader.ecpm);
    uploadUnionInfo(dnUnionBean, 10, videoListener);


  }

  @Override
  public void onFullVideoAdShowFail(AdError adError) {
    AdLog.log(true, "GroMore 全屏视频 展示错误 onFullVideoAdShowFail");
    if (videoListener != null) {
      videoListener.onError(adError.code, adError.message);
    }
    // Unlike close and load failure, a show failure keeps the loader and does not destroy it.
    unregisterConfig();
  }

  @Override
  public void onSkippedVideo() {
    AdLog.log(true, "GroMore 全屏视频 跳过事件 onSkippedVideo");
    if (videoListener != null) {
      videoListener.onSkippedVideo();
    }
  }

  @Override
  public void onVideoComplete() {
    AdLog.log(true, "GroMore 全屏视频 视频播放完成 onVideoComplete");
    if (videoListener != null) {
      videoListener.onVideoComplete();
    }
  }

  @Override
  public void onVideoError() {
    AdLog.log(true, "GroMore 全屏视频 视频出现错误 onVideoError");
    if (videoListener != null) {
      videoListener.onError(10001, "GroMore全屏视频播放出现了错误!");
    }
    unregisterConfig();
  }


  //config 加载完成后加载广告
  private TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
    @Override
    public void configLoad() {
      AdLog.log(true, "GroMore Banner 开始加载广告 在config 回调中加载广告");
      loadAd();
    }
  };

  /**
   * 解除广告配置回调
   */
  private void unregisterConfig() {
    // Called on every terminal path, including when load took the direct path and never registered
    // this callback.
    if (configCallback != null) {
      TTMediationAdSdk.unregisterConfigCallback(configCallback);
    }
  }

  private void loadAd() {
    // Each call builds a new loader for unionPositionId; show, destroy and the exposure report all
    // use the most recent one.
    adLoader = new FullVideoAd(activity, unionPositionId);
    TTVideoOption videoOption = VideoOptionFactory.create();

    //设置广告方向：1 竖屏，2 横屏
    AdSlot adSlot;
    // The value is 1 (portrait) when orientation is 1, and 2 for any other value, e.g. 2 or 3.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      adSlot = new AdSlot.Builder().setTTVideoOption(videoOption)
          .setUserID(SdkConfig2.getInstance().appPackage)
          .setOrientation(1)
          .build();
    } else {
      adSlot = new AdSlot.Builder().setTTVideoOption(videoOption)
          .setUserID(SdkConfig2.getInstance().appPackage)
          .setOrientation(2)
          .build();
    }

    adLoader.loadAd(adSlot, new AdLoadCallback() {
      @Override
      public void onFullVideoAdLoad() {
        AdLog.log(true, "GroMore 全屏视频 加载成功 onFullVideoAdLoad");
        if (loadListener != null) {
          // loadSuccess(29) is sent here and again from onFullVideoCached, so a load listener can
          // receive it twice for one request.
          loadListener.loadSuccess(29);
        }
        if (videoListener != null) {
          videoListener.onVideoLoad();
        }
        if (adLoader != null) {
          AdLog.log(true, "GroMore 全屏视频 加载联盟失败信息: " + adLoader.getAdLoadInfoList());
        }
      }

      @Override
      public void onFullVideoCached() {
        AdLog.log(true, "GroMore 全屏视频 缓存成功 onFullVideoCached");
        if (loadListener != null) {
          loadListener.loadSuccess(29);
        }
        if (videoListener != null) {
          videoListener.onVideoCached();
        }
      }

      @Override
      public void onFullVideoLoadFail(AdError adError) {
        AdLog.log(true, "GroMore 全屏视频 加载失败：" + adError.message);
        if (loadListener != null) {
          loadListener.loadFail(adError.code, adError.message);
        }
        if (videoListener != null) {
          videoListener.onError(adError.code, adError.message);
        }
        if (adLoader != null) {
          AdLog.log(true, "GroMore 全屏视频 加载联盟失败信息: " + adLoader.getAdLoadInfoList());
        }
        // After a failed load the config callback is removed and the loader is released; a new
        // load() call is needed to retry.
        unregisterConfig();
        destroy();
      }
    });

  }


  public void load(DnLoadAdListener listener) {
    this.loadListener = listener;

    //非调试模式下初始化 SDK，参数为 context、下载提示设置、appId
    if (!SdkConfig2.debugFlag) {
      // The download tip setting falls back to 0 when nothing is stored; SDK initialisation is
      // skipped entirely when debugFlag is set.
      int downLoadTips = (int) PrefsCache.get(activity, "gromoreDownLoadTip", 0);
      PangleAdInitializer.initSdk(activity, downLoadTips,appId);
    }

    // If the mediation config is already loaded the ad is requested now; otherwise the request
    // waits for configCallback.
    if (TTMediationAdSdk.configLoadSuccess()) {
      AdLog.log(true, "GroMore Banner 开始加载广告 当前config配置存在，直接加载广告");
      loadAd();
    } else {
      AdLog.log(true, "GroMore Banner 开始加载广告 当前config配置不存在，正在请求config配置....");
      TTMediationAdSdk.registerConfigCallback(configCallback);
    }
  }

  public void show() {
    AdLog.log(true, "GroMore 全屏视频 调用展示广告 showFSVideo");
    // Does nothing until loadAd has created a loader, i.e. before load() has reached the request
    // stage.
    if (adLoader != null) {
      adLoader.showAd(activity, this);
    }
  }

  /**销毁广告**/
  public void destroy() {
    AdLog.log(true, "GroMore 全屏视频  destroy");
    // Also reached from onFullVideoAdClosed and from a load failure, not only from callers.
    if (adLoader != null) {
      adLoader.destroy();
    }
  }

}
