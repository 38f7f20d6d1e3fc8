/*
 * Wraps one native ad from the com.qq.e ads SDK (a NativeUnifiedADData) as an ObvaDexAdNativeData,
 * so the mediation layer can read its text and image fields and bind it to the host app's views.
 * Most getters pass through to the SDK object and guard against it being null. bindView wraps the
 * caller's click view in a NativeAdContainer and binds the ad to it. It also installs an event
 * listener that forwards exposure and click events to the caller's NativeAdListener and sends
 * reports through BaseNativeAdData's reportAd. For one pattern type it attaches a MediaView to the
 * given video container. The ids those reports need are copied from the DataBean and the ObvaDexAD
 * when the object is built.
 */
package com.obvadex.adkit.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.NativeAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeAdData extends BaseNativeAdData implements ObvaDexAdNativeData {
    /**
     * Request id from the creator; it is copied into every report and into the DnUnionBean built
     * on exposure.
     */
    private String reqId;
    private ObvaDexAD ad;
    private Context context;
    private NewAdInfo.DataBean dataBean;
    /**
     * The SDK object that all getters and bindView delegate to; hasAdData only checks whether it
     * is null.
     */
    private NativeUnifiedADData nativeAdData;

    /**
     * price, appId, unionPositionId and adId are copied from the DataBean in the constructor and
     * sent unchanged with the exposure and click reports.
     */
    private String price;
    private String appId;
    private String unionPositionId;
    private String adId;

    /**
     * Copied from ad.getPositionid() and used in reports, while the exposure listener reads
     * ad.getPositionid() again for the DnUnionBean.
     */
    private String positionId;

    /**
     * adBean.getUnionInfo() must be non-null, because appId and unionPositionId are read from it
     * here; later changes to the bean do not reach these copied fields.
     */
    public GdtNativeAdData(Context context, NativeUnifiedADData adData,
                           ObvaDexAD ad, NewAdInfo.DataBean adBean, String reqId) {
        this.context = context;
        this.nativeAdData = adData;
        this.ad = ad;
        this.dataBean = adBean;
        this.reqId = reqId;
        adId = adBean.getAid();
        price = adBean.getPrice();
        positionId = ad.getPositionid();
        appId = adBean.getUnionInfo().getAppId();
        unionPositionId = adBean.getUnionInfo().getPositionId();
    }

    @Override
    public int getAdFrom() {
        // Constant that is the same for every instance; ZkNativeAdData returns 0 for the same
        // method.
        return 5;
    }

    @Override
    public void resume() {
        if (hasAdData()) {
            nativeAdData.resume();
        }
    }

    @Override
    public int getAppScore() {
        return nativeAdData.getAppScore();
    }

    @Override
    public boolean isAPP() {
        return true;
    }

    @Override
    public String getTitle() {
        // Returns null when there is no ad data, whereas getDese, getImgUrl and getIconUrl return
        // an empty string in that case.
        if (hasAdData()) {
            return nativeAdData.getTitle();
        }
        return null;
    }

    @Override
    public String getDese() {
        if (hasAdData()) {
            return nativeAdData.getDesc();
        }
        return "";
    }

    @Override
    public String getImgUrl() {
        if (hasAdData()) {
            return nativeAdData.getImgUrl();
        }
        return "";
    }

    @Override
    public List<String> getImgList() {
        if (hasAdData()) {
            return nativeAdData.getImgList();
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        if (hasAdData()) {
            return nativeAdData.getIconUrl();
        }
        return "";
    }

    @Override
    public String getLogoUrl() {
        // Fixed logo URL returned for every ad, whatever nativeAdData holds.
        return "http://ad-static.example/ad-material/images/zkp1JsToJU37lxHCBCzosOHT7USjRolu2Qgx5D7n.png";
    }

    @Override
    public int getVideoDuration() {
        return nativeAdData.getVideoDuration();
    }

    @Override
    public int getAdPatternType() {
        // Maps the SDK pattern type to this layer's codes: 2 becomes 3, 1 or 4 become 1, and
        // anything else (for example 3) becomes 2. Type 2 is also the case bindView checks before
        // it attaches a MediaView.
        if (nativeAdData.getAdPatternType() == 2) {
            return 3;
        } else if (nativeAdData.getAdPatternType() == 1 || nativeAdData.getAdPatternType() == 4) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * clickView must already be attached to a ViewGroup parent. The first call wraps it in a
     * NativeAdContainer; later calls find that container as the parent and reuse it, so the view
     * tree is changed only once.
     */
    @Override
    public void bindView(final Context context, ViewGroup clickView, FrameLayout videoContainer, List<View> imgViews, final NativeAdListener adListener) {
        //容器
        NativeAdContainer container;
        // clickView的父布局已是NativeAdContainer时直接使用
        if (clickView.getParent() instanceof NativeAdContainer) {
            container = (NativeAdContainer) clickView.getParent();
            AdLog.log(true, "优量汇信息流自渲染广告已经包含NativeAdContainer了！");
        } else {
            //创建NativeAdContainer
            container = new NativeAdContainer(context);
            //获取clickView的LayoutParams
            ViewGroup.LayoutParams params = clickView.getLayoutParams();
            //复制一份LayoutParams
            ViewGroup.LayoutParams parames = new ViewGroup.LayoutParams(params);
            //获取clickView的父布局
            ViewGroup p1 = (ViewGroup) clickView.getParent();
            //移除原布局
            p1.removeView(clickView);
            //将container添加到原父布局中
            p1.addView(container, parames);
            //把原布局放入container
            container.addView(clickView);
            // The container now takes clickView's old place in the parent and keeps only a copy of
            // clickView's width and height, since the ViewGroup.LayoutParams copy constructor
            // carries no subclass fields such as margins.
            AdLog.log(true, "优量汇信息流自渲染广告自渲染第一次bindView了！");
        }

        // 传给bindAdToView的布局参数
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(0, 0);
        nativeAdData.bindAdToView(context, container, videoParams, imgViews);
        // This class sets its event listener only here, so its exposure, click and error reporting
        // begins with bindView.
        nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                AdLog.log(true, "优量汇信息流自渲染广告 onADExposed");
                // The DnUnionBean and onAdStatus(10, ...) are sent only when a listener exists;
                // the two reports below go out either way.
                if (adListener != null) {
                    adListener.onADExposed();
                    DnUnionBean unionBean = new DnUnionBean();
                    unionBean.setPlatFormType("1");
                    unionBean.setUnionPlatFormId("3");
                    unionBean.setPositionId(ad.getPositionid());
                    unionBean.setCurrentPostionId(unionPositionId);
                    unionBean.setReqId(reqId);
                    unionBean.setAppId(appId);
                    adListener.onAdStatus(10, unionBean);
                }
                // This report uses bindView's context parameter, which shadows the field. The next
                // one uses the constructor's context through GdtNativeAdData.this and sends ecpm
                // "0" with final argument 2, where the click report uses 3.
                reportAd(context, "exads", ad, dataBean, "", "",
                        reqId, dataBean.getExtra_info());
                reportAd(GdtNativeAdData.this.context, adId, appId, positionId, unionPositionId, reqId,
                        price, "0", 2);
            }

            @Override
            public void onADClicked() {
                AdLog.log(true, "优量汇信息流自渲染广告 onADClicked");
                if (adListener != null) {
                    adListener.onADClicked();
                }
                reportAd(context, "ckads", ad, dataBean, "", "", reqId, dataBean.getExtra_info());

                // Any Throwable from getECPM leaves ecpm as an empty string, so the click report
                // still goes out; on success the value becomes a string by concatenation, for
                // example 150 becomes "150".
                String ecpm = "";
                try {
                    ecpm = nativeAdData.getECPM() + "";
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                reportAd(context, adId, appId, positionId, unionPositionId, reqId, price, ecpm, 3);

            }

            @Override
            public void onADError(AdError adError) {
                // A null adError gives an empty message; the error is logged and reported with
                // code 10003 but not passed to adListener.
                String msg = "";
                if (adError != null) {
                    msg = adError.getErrorMsg();
                }
                AdLog.log(true, "优量汇信息流自渲染广告 onADError：" + msg);
                reportAd(context, "rade", ad, dataBean, "10003", msg,
                        reqId, dataBean.getExtra_info());
            }

            @Override
            public void onADStatusChanged() {

            }
        });

        // Only SDK pattern type 2 gets a MediaView; for any other type videoContainer is left
        // untouched.
        if (nativeAdData.getAdPatternType() == 2) {
            if (videoContainer != null) {
                MediaView mediaView = new MediaView(context);
                // Clearing the container first keeps repeated bindView calls from stacking several
                // MediaViews.
                videoContainer.removeAllViews();
                videoContainer.addView(mediaView);
                VideoOption.Builder builder = new VideoOption.Builder();
                builder.setAutoPlayPolicy(0);//设置自动播放策略
                builder.setAutoPlayMuted(false);//设置是否静音自动播放
                builder.setDetailPageMuted(true);//设置在视频详情页是否静音
                builder.setNeedCoverImage(true);// 设置是否需要截屏图
                builder.setNeedProgressBar(false);//设置是否显示进度条
                builder.setEnableDetailPage(true);//设置是否可以点击图片进入视频详情页
                builder.setEnableUserControl(false);//设置是否开启用户点击控制播放
                VideoOption option = builder.build();
                // Of these media callbacks, only onVideoError reaches adListener; the others only
                // log.
                nativeAdData.bindMediaView(mediaView, option, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        AdLog.log(true, "GDT onVideoInit");
                    }

                    @Override
                    public void onVideoLoading() {
                        AdLog.log(true, "GDT onVideoLoading");
                    }

                    @Override
                    public void onVideoReady() {
                        AdLog.log(true, "GDT onVideoReady");
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        AdLog.log(true, "GDT onVideoLoaded:" + videoDuration);
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        AdLog.log(true, "优量汇信息流自渲染广告 onVideoError:" + error.getErrorMsg());
                        if (adListener != null) {
                            adListener.onADError(error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        AdLog.log(true, "GDT onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        AdLog.log(true, "GDT onVideoPause");
                    }

                    @Override
                    public void onVideoResume() {
                        AdLog.log(true, "GDT onVideoResume");
                    }

                    @Override
                    public void onVideoCompleted() {
                        AdLog.log(true, "GDT onVideoCompleted");
                    }

                    @Override
                    public void onVideoStop() {
                        AdLog.log(true, "GDT onVideoStop");
                    }

                    @Override
                    public void onVideoClicked() {
                        AdLog.log(true, "GDT onVideoClicked");
                    }
                });
            } else {
                // With pattern type 2 and a null videoContainer, adListener receives an error and
                // no media is bound.
                if (adListener != null) {
                    adListener.onADError("App展示广告的容器为null,请检查一下传入的FrameLayout");
                }
            }
        }
    }

    @Override
    public void bindImageViews(List<ImageView> list, int i) {
        nativeAdData.bindImageViews(list, i);
    }

    @Override
    public void destroy() {
        if (hasAdData()) {
            nativeAdData.destroy();
        }
    }

    /**
     * True when the constructor received an SDK object; the field is only assigned in the
     * constructor, so destroy does not change the result.
     */
    private boolean hasAdData() {
        return nativeAdData != null;
    }

}
