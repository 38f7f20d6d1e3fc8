/*
 * Adapts one ZKNativeFeedAd to ObvaDexAdNativeData. Title, description, images and pattern type
 * come from the feed ad. Icon, app score, video duration and source are fixed values, and resume,
 * destroy and bindImageViews do nothing. bindView registers the click view and image views with
 * the feed ad. On each click or exposure callback it notifies the caller's listener and sends two
 * reports, using ids copied from the DataBean when the object was built.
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
import com.obvadex.zkad.bean.ZKNativeFeedAd;

import java.util.List;

public class ZkNativeAdData extends BaseNativeAdData implements ObvaDexAdNativeData {

    private String price;
    private String appId;
    private String unionPositionId;
    private String adId;

    private String positionId;

    private ObvaDexAD ad;

    private Context context;
    private String reqId;

    private NewAdInfo.DataBean dataBean;
    private ZKNativeFeedAd feedAd;

    public ZkNativeAdData(Context context, ZKNativeFeedAd adData, ObvaDexAD ad, NewAdInfo.DataBean dataBean, String reqId) {
        this.context = context;
        this.feedAd = adData;
        this.ad = ad;
        this.dataBean = dataBean;
        this.reqId = reqId;

        adId = dataBean.getAid();
        price = dataBean.getPrice();
        positionId = ad.getPositionid();
        appId = dataBean.getUnionInfo().getAppId();
        unionPositionId = dataBean.getUnionInfo().getPositionId();
    }

    @Override
    public int getAdFrom() {
        // Constant that is the same for every instance; GdtNativeAdData returns 5 here.
        return 0;
    }

    @Override
    public void resume() {

    }

    @Override
    public int getAppScore() {
        return 0;
    }

    @Override
    public boolean isAPP() {
        return true;
    }

    @Override
    public String getTitle() {
        return feedAd.getTitle();
    }

    @Override
    public String getDese() {
        return feedAd.getDes();
    }

    @Override
    public String getImgUrl() {
        return feedAd.getImgUrl();
    }

    @Override
    public List<String> getImgList() {
        return feedAd.getImgList();
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getLogoUrl() {
        // Fixed logo URL, the same for every ad.
        return "https://ad-static.example/ad-material/file/dfdccdd2522a1f55c9fad05ce52db6ca.png";
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public int getAdPatternType() {
        // Maps the feed ad's string pattern type: "3" gives 1, "1" or "2" give 2, and any other
        // string gives 3. The value is compared with equals, so it must be non-null.
        if (feedAd.getAdPatternType().equals("3")) {
            return 1;
        } else if (feedAd.getAdPatternType().equals("1") ||
                feedAd.getAdPatternType().equals("2")) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public void bindView(final Context context, ViewGroup clickView, FrameLayout videoContainer, List<View> imgViews, final NativeAdListener adListener) {
            // clickView and imgViews are handed to the feed ad as they are; unlike
            // GdtNativeAdData, no container is inserted into the view tree.
            feedAd.registerViewForInteraction(clickView, imgViews, new ZKNativeFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLog.log("多牛自渲染信息流广告：onAdClicked");
                    if (adListener != null) {
                        adListener.onADClicked();
                    }
                    // The "ckads" report uses bindView's context parameter; the second click
                    // report sends an empty ecpm and final argument 3.
                    reportAd(context, "ckads", ad, dataBean, "", "", reqId, dataBean.getExtra_info());
                    reportAd(context, adId, appId, positionId, unionPositionId, reqId, price, "", 3);
                }

                @Override
                public void onAdExposed() {
                    AdLog.log("多牛自渲染信息流广告：onAdExposed");
                    if (adListener != null) {
                        adListener.onADExposed();
                        // Unlike the exposure bean in GdtNativeAdData, this one sets union
                        // platform id "0" and no appId.
                        DnUnionBean unionBean = new DnUnionBean();
                        unionBean.setPlatFormType("1");
                        unionBean.setUnionPlatFormId("0");
                        unionBean.setPositionId(ad.getPositionid());
                        unionBean.setCurrentPostionId(unionPositionId);
                        unionBean.setReqId(reqId);
                        adListener.onAdStatus(10, unionBean);
                    }

                    reportAd(context, "exads", ad, dataBean, "", "", reqId, dataBean.getExtra_info());
                    // Uses the constructor's context through ZkNativeAdData.this, while the
                    // "exads" report above uses bindView's context parameter; the final argument 2
                    // matches the exposure report in GdtNativeAdData.
                    reportAd(ZkNativeAdData.this.context, adId, appId, positionId, unionPositionId, reqId, price, "", 2);
                }
            });
    }

    @Override
    public void bindImageViews(List<ImageView> list, int logoId) {

    }

    @Override
    public void destroy() {

    }
}
