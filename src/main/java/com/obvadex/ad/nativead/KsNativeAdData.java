/*
 * Wraps one Ks SDK native ad so the shared native-ad interface can read its text, image URLs and
 * pattern type, and can render it. bindView registers the caller's container and views with the
 * SDK. The SDK's click and show callbacks then forward to the NativeAdListener and send two
 * reports each through BaseNativeAdData's reportAd: one named by the event, and one with a numeric
 * code (3 for a click, 2 for an exposure). For video material, bindView also puts the SDK's video
 * view into clickView. The ids and price read in the constructor are what those reports carry.
 */
package com.obvadex.ad.nativead;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.adkit.nativead.BaseNativeAdData;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.ad.adapter.AdLog;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手 信息流NativeAdData
 *
 */
public class KsNativeAdData extends BaseNativeAdData implements ObvaDexAdNativeData {

    /**
     * Ad returned by the Ks SDK. A null ad is tolerated only by the getters that go through
     * hasAd().
     */
    private KsNativeAd ksAd;
    private NewAdInfo.DataBean adBean;
    private ObvaDexAD obvaDexAd;
    private Context context;
    /**
     * reqId, price, aid, positionId, unionPositionId and appId are copied out in the constructor
     * and passed unchanged into every reportAd call and into the exposure DnUnionBean.
     */
    private String reqId;
    private String price;
    private String aid;
    private String positionId;
    private String unionPositionId;
    private String appId;

    /**
     * Reads the ids and price from dataBean and obvaDexAD right away, so both, and dataBean's union
     * info, must be non-null when this object is built. ksAd itself may be null; the URL and text
     * getters check it through hasAd().
     */
    public KsNativeAdData(Context context, KsNativeAd ksAds, ObvaDexAD obvaDexAD, NewAdInfo.DataBean dataBean, String requestId) {
        this.context = context;
        this.ksAd = ksAds;
        this.obvaDexAd = obvaDexAD;
        this.adBean = dataBean;
        this.reqId = requestId;
        this.aid = adBean.getAid();
        this.price = dataBean.getPrice();
        this.positionId = obvaDexAD.getPositionid();
        this.appId = dataBean.getUnionInfo().getAppId();
        this.unionPositionId = dataBean.getUnionInfo().getPositionId();
    }


    @Override
    public void bindView(Context activity, ViewGroup container, FrameLayout clickView, List<View> listView, NativeAdListener adListener) {
        // Hands container and listView to the SDK for click and exposure tracking; the callbacks
        // below are run later by the SDK, not during bindView.
        ksAd.registerViewForInteraction(container, listView, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                // Events that come with a null ad are dropped, with no log, no listener call and
                // no report.
                if (ad != null) {
                    AdLog.log(true, "快手信息流自渲染广告 onADClicked");
                    if (adListener != null) {
                        adListener.onADClicked();
                    }
                    // Each click sends two reports: the event-named one with the ad bean and its
                    // extra info, then the id-based one with code 3.
                    reportAd(context, "ckads", obvaDexAd, adBean, "", "", reqId, adBean.getExtra_info());
                    reportAd(context, aid, appId, positionId, unionPositionId, reqId, price, "", 3);
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                // Returns false, so this class does not take over the download dialog.
                return false;
            }


            @Override
            public void onAdShow(KsNativeAd ad) {//广告展示
                if (ad != null) {
                    AdLog.log(true, "快手信息流自渲染广告 onADExposed!");
                    if (adListener != null) {
                        adListener.onADExposed();
                        // The DnUnionBean is built and sent only when a listener exists. Status 10
                        // carries platform type "1", the fixed union platform id "7", and the same
                        // ids used for reporting.
                        DnUnionBean unionBean = new DnUnionBean();
                        unionBean.setPlatFormType("1");
                        unionBean.setUnionPlatFormId("7");//快手ID是固定的
                        unionBean.setPositionId(obvaDexAd.getPositionid());
                        unionBean.setCurrentPostionId(unionPositionId);
                        unionBean.setReqId(reqId);
                        unionBean.setAppId(appId);
                        adListener.onAdStatus(10, unionBean);
                    }
                    reportAd(context, "exads", obvaDexAd, adBean, "", "", reqId, adBean.getExtra_info());
                    // Exposure uses code 2 in the id-based report, where a click uses 3.
                    reportAd(context, aid, appId, positionId, unionPositionId, reqId, price, "", 2);
                }
            }
        });

        // Only material type 1 gets a play listener and a video view; every other type gets just
        // the interaction registration above.
        if (ksAd.getMaterialType() == 1) {//为视频广告
            ksAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {

                @Override
                public void onVideoPlayStart() {
                    AdLog.log(true, "KS onVideoPlayStart");
                }

                @Override
                public void onVideoPlayComplete() {
                    AdLog.log(true, "KS onVideoPlayComplete");
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    AdLog.log(true, "KS onVideoPlayError");
                    // Only errors reach the listener, while start and complete are just logged.
                    // The message includes the what code, so what=1 gives "KS information play
                    // error:1".
                    if (adListener != null) {
                        adListener.onADError("KS information play error:" + what);
                    }
                }

            });

            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(false)//开始播放是否关闭声音默认不关闭
                    .dataFlowAutoStart(false)//非wifi环境是否可以自动播放默认不可以
                    .build();
            View videoView = ksAd.getVideoView(activity, config);
            // The view is added only when the SDK returned one with no parent, because Android
            // throws when a view that already has a parent is added. clickView's old children are
            // cleared first, so repeated binds do not stack videos.
            if (videoView != null && videoView.getParent() == null) {
                clickView.removeAllViews();
                clickView.addView(videoView);
            }
        }

    }


    @Override
    public int getAdFrom() {
        // Fixed value that is the same for every ad of this class.
        return 16;
    }


    @Override
    public String getIconUrl() {
        // Returns null when there is no ad, while getImgUrl and getTitle return an empty string in
        // that case.
        if (hasAd()) {
            return ksAd.getAppIconUrl();
        }
        return null;
    }

    @Override
    public String getImgUrl() {
        if (hasAd()) {
            // Only the first image is used; a null or empty list gives an empty string.
            if (ksAd.getImageList() != null && !ksAd.getImageList().isEmpty()) {
                return ksAd.getImageList().get(0).getImageUrl();
            }
        }
        return "";
    }

    @Override
    public String getTitle() {
        if (hasAd()) {
            return ksAd.getProductName();
        }
        return "";
    }

    @Override
    public boolean isAPP() {
        // Always reports an app ad, whatever the material.
        return true;
    }

    @Override
    public int getAppScore() {
        // The SDK score is cast to int, which truncates toward zero, so 4.7 becomes 4.
        return (int) ksAd.getAppScore();
    }

    @Override
    public int getVideoDuration() {
        return ksAd.getVideoDuration();
    }

    @Override
    public String getDese() {
        if (hasAd()) {
            return ksAd.getAdDescription();
        }
        return null;
    }

    @Override
    public String getLogoUrl() {
        return "https://static.example/ad-material/file/8748dd9208d4458f4330d0b5fafc63ec.png";
    }

    @Override
    public int getAdPatternType() {
        // Material type 1 maps to 3, type 2 maps to 1, and any other value maps to 2.
        if (ksAd.getMaterialType() == 1) {
            //视频
            return 3;
        } else if (ksAd.getMaterialType() == 2) {
            //大图
            return 1;
        } else {
            //至少一张图
            return 2;
        }
    }

    @Override
    public void bindImageViews(List<ImageView> list, int i) {

    }

    @Override
    public List<String> getImgList() {
        if (hasAd()) {
            // Builds a new list on each call, in the SDK's order; a null image list gives an empty
            // list, just as having no ad does.
            List<String> imgs = new ArrayList<>();
            if (ksAd.getImageList() != null) {
                for (int i = 0; i < ksAd.getImageList().size(); i++) {
                    imgs.add(ksAd.getImageList().get(i).getImageUrl());
                }
            }
            return imgs;
        }
        return new ArrayList<>();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }

    private boolean hasAd() {
        return ksAd != null;
    }


}
