/*
 * Loads one banner ad through ADSDK for the entry at a given index of a list of ad entries, then
 * passes its lifecycle on to a banner listener and to event reports. The constructor copies ids,
 * price and a platform code from that entry and from the ObvaDexAD. loadAd reports a request event
 * and initializes the SDK when the shared SdkConfig2 flag says it is not ready. Then loadBanner
 * sends an AdRequest built from buildAdJson and the container's size. The SDK callbacks update the
 * adShown and errorReported flags, notify the listener and send reportEvent, reportAdAction and
 * reportUnion calls, while the preload callback only ever receives errors.
 */
package com.obvadex.ad.banner;

import android.app.Activity;
import android.view.View;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.BannerAdListener;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.adkit.config.SdkConfig2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObvaDexBannerLoader extends AdLoader {
    private ObvaDexAdNative.ObvaDexBannerADListener listener;
    private List<NewAdInfo.DataBean> adList;
    private Activity activity;
    private int position = 0;
    private String unionPositionId;
    private String appId;
    private String codeId;
    private String aid;
    private String extraInfo;
    public ObvaDexAD obvaDexAd;
    private String price;
    private String requestId;
    private String positionId;
    private NewAdInfo.DataBean adData;
    private int adPlatform;
    /**
     * Set by the show, render-success, click and exposure callbacks; once true, later SDK errors
     * are no longer passed to the preload callback.
     */
    private boolean adShown;
    /**
     * Makes sure the preload callback gets at most one onError from the SDK listener, however many
     * errors arrive.
     */
    private boolean errorReported;

    /**
     * position must be a valid index into data, and the selected entry's union info must be
     * non-null, because both are dereferenced here.
     */
    public ObvaDexBannerLoader(Activity activity,
                              ObvaDexAD obvaDexAd,
                              ObvaDexAdNative.ObvaDexBannerADListener listener,
                              List<NewAdInfo.DataBean> data,
                              int position,
                              String requestId) {
        this.listener = listener;
        this.adList = data;
        this.position = position;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;
        adData = data.get(position);
        extraInfo = adData.getExtra_info();
        appId = this.adData.getUnionInfo().getAppId();
        unionPositionId = this.adData.getUnionInfo().getPositionId();
        // codeId and positionId both hold the ObvaDexAD position id; codeId goes into the SDK
        // request and union bean, positionId into action reports.
        codeId = obvaDexAd.getPositionid();
        aid = this.adData.getAid();
        price = this.adData.getPrice();
        positionId = obvaDexAd.getPositionid();
        adPlatform = adData.getAd_from();
    }

    @Override
    public void release() {

    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd(final DnPreloadAdCallBack callBack) {
        // The request event is sent before any init attempt, so it is counted even when init later
        // fails.
        reportEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
        try {
            // The initialized flag lives on the SdkConfig2 singleton, so once one loader sets it,
            // later loaders skip straight to loadBanner.
            if (!SdkConfig2.getInstance().initialized) {
                ADSDK.init(activity, new ADSDK.InitListener() {
                    @Override
                    public void initFailed(int code, String message) {
                        if (adPlatform == 11) {
                            AdLog.log(true, "Opt优量汇Banner广告 初始化错误：" + message);
                        } else {
                            AdLog.log(true, "Opt穿山甲Banner广告 初始化错误:" + message);
                        }
                        // Clearing the flag lets the next loadAd call try initialization again.
                        SdkConfig2.getInstance().initialized = false;
                        if (callBack != null) {
                            callBack.onError(position, code, message);
                        }
                        // Unlike the other error reports, this one passes null for both the ad and
                        // the entry.
                        reportEvent(activity, "rade", null, null, code + "", message, requestId, extraInfo);
                    }

                    @Override
                    public void initSuccess() {
                        if (adPlatform == 11) {
                            AdLog.log(true, "Opt优量汇Banner广告 初始化成功");
                        } else {
                            AdLog.log(true, "Opt穿山甲Banner广告 初始化成功");
                        }
                        // The flag is set and global data uploaded before the banner request, so a
                        // nested loadAd would not init twice.
                        SdkConfig2.getInstance().initialized = true;
                        SdkConfig2.uploadGlobalData();
                        loadBanner(callBack);
                    }
                });
            } else {
                loadBanner(callBack);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onError(position, 10002, e.getMessage());
                reportEvent(activity, "rade", obvaDexAd, adData, "10002", e.getMessage() + "", requestId, extraInfo);
            }
        }
    }

    /**
     * 加载banner
     */
    private void loadBanner(final DnPreloadAdCallBack callBack) {
        // The returned view is not used here; the SDK gets obvaDexAd's view as the container to
        // render into.
        ADSDK.loadBannerAd(
                new AdRequest.Builder(activity)
                        .setAdData(buildAdJson().toString())
                        .setCodeId(codeId)
                        .setAdContainer(obvaDexAd.getView())
                        .setViewAcceptedHeight((int) obvaDexAd.getExpressViewHeight())
                        .setViewAcceptedWidth((int) obvaDexAd.getExpressViewWidth())
                        .build(),
                new BannerAdListener() {
                    @Override
                    public void onAdStatus(int status, Object object) {
                    }

                    @Override
                    public void onAdError(AdError adError) {
                        // Falls back to code 0 and an empty message when the SDK passes a null
                        // error.
                        int errorCode = 0;
                        String msg = "";
                        if (adError != null) {
                            msg = adError.getErrorMessage();
                            errorCode = adError.getErrorCode();
                        }
                        if (adPlatform == 11) {
                            AdLog.log(true, "Opt优量汇Banner广告 onAdError:" + msg);
                        } else {
                            AdLog.log(true, "Opt穿山甲Banner广告 onAdError:" + msg);
                        }
                        // An error after the ad has shown, or a second error, is only logged and
                        // reported, not passed to the callback.
                        if (!adShown && !errorReported) {
                            errorReported = true;
                            if (callBack != null) {
                                callBack.onError(position, errorCode, msg);
                            }
                        }
                        // The error event is sent on every error, even ones kept from the
                        // callback.
                        reportEvent(activity, "rade", obvaDexAd, adData, errorCode + "", msg + "", requestId, extraInfo);
                    }

                    @Override
                    public void onAdDismissed() {
                        if (adPlatform == 11) {
                            AdLog.log(true, "Opt优量汇Banner广告 关闭事件");
                        } else {
                            AdLog.log(true, "Opt穿山甲Banner广告 关闭事件");
                        }
                        // Closing only notifies the listener; no event or action report is sent.
                        notifyAdClosed(listener);
                    }

                    @Override
                    public void onAdLoaded() {
                        if (adPlatform == 11) {
                            AdLog.log(true, "Opt优量汇Banner广告 onAdLoaded");
                        } else {
                            AdLog.log(true, "Opt穿山甲Banner广告 onAdLoaded");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (adPlatform == 11) {
                            AdLog.log(true, "Opt优量汇Banner广告 onAdShow");
                        } else {
                            AdLog.log(true, "Opt穿山甲Banner广告 onAdShow");
                        }
                        adShown = true;
                        notifyAdShown(listener);
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                        if (adPlatform == 11) {
                            AdLog.log(true, "Opt优量汇Banner广告 onRenderSuccess");
                        } else {
                            AdLog.log(true, "Opt穿山甲Banner广告 onRenderSuccess");
                        }
                        // Render success counts as shown and sends the show event, but does not
                        // notify the listener; onAdShow does that.
                        adShown = true;
                        reportEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    }

                    @Override
                    public void onAdClicked() {
                        if (adPlatform == 11) {
                            AdLog.log(true, "Opt优量汇Banner广告 点击事件");
                        } else {
                            AdLog.log(true, "Opt穿山甲Banner广告 点击事件");
                        }
                        // A click also marks the ad shown, in case it arrives before any show
                        // callback.
                        adShown = true;
                        notifyAdClicked(listener);
                        reportEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                        // The last argument tells the action report which action this is: 3 for a
                        // click here, 2 for an exposure below.
                        reportAdAction(activity, aid, appId, positionId, unionPositionId, requestId, price, "", 3);
                    }

                    @Override
                    public void onAdExposure() {
                        if (adPlatform == 11) {
                            AdLog.log(true, "Opt优量汇Banner广告 曝光事件");
                        } else {
                            AdLog.log(true, "Opt穿山甲Banner广告 曝光事件");
                        }
                        adShown = true;
                        notifyAdExposed(listener);
                        DnUnionBean dnUnionBean = new DnUnionBean();
                        // The platform type is always "4". The union platform id is "3" when the
                        // platform code is 11, and "1" for any other code.
                        dnUnionBean.setPlatFormType("4");
                        if (adPlatform == 11) {
                            dnUnionBean.setUnionPlatFormId("3");
                        } else {
                            dnUnionBean.setUnionPlatFormId("1");
                        }
                        dnUnionBean.setPositionId(codeId);
                        dnUnionBean.setCurrentPostionId(unionPositionId);
                        dnUnionBean.setReqId(requestId);
                        dnUnionBean.setAppId(appId);
                        // The union report goes out before the exposure event and action report,
                        // with 10 as its type argument.
                        reportUnion(dnUnionBean, 10, listener);
                        reportEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                        reportAdAction(activity, aid, appId, positionId, unionPositionId, requestId, price, "", 2);
                    }
                }
        );
    }

    /**
     * 构建请求广告的json
     */
    public JSONArray buildAdJson() {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObjectCp = new JSONObject();
            // A JSONException is only printed, so the object can lack the keys after the failing
            // put, and the array is still returned.
            try {
                jsonObjectCp.put("appid", appId);
                jsonObjectCp.put("adId", unionPositionId);
                jsonObjectCp.put("adPlatform", adPlatform);
                jsonObjectCp.put("pkgName", PackageUtils.getPackageName(activity));
                jsonObjectCp.put("requestId", requestId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request always holds one object describing this single entry.
            jsonArray.put(jsonObjectCp);
            return jsonArray;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
