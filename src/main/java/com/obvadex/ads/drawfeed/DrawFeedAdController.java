/*
 * Loads draw-feed express ads through TTAdNative and hands them to the listener wrapped as
 * ObvaDexExpressDrawFeedAd objects. loadAd reports a request and then initializes the SDK through
 * CsjSdkManager. Only when init succeeds does it call loadExpressAd, which builds an AdSlot from
 * the union position id and the ObvaDexAD size and count. Each returned TTNativeExpressAd is
 * wrapped in a TtDrawFeedAd, and the list goes to the listener. Errors at any stage go to the
 * preload callback with this entry's position and are reported as rade.
 */
package com.obvadex.ads.drawfeed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.CsjSdkManager;

import java.util.ArrayList;
import java.util.List;

public class DrawFeedAdController extends BaseFeedAd
{
    private Activity activity;
    private ObvaDexAdNative.DrawFeedAdListener listener;
    private List<NewAdInfo.DataBean> adList;
    private int position = 0;
    private NewAdInfo.DataBean adData;
    public ObvaDexAD obvaDexAd;
    private String reqId;
    private String extraInfo;
    private int downloadTip;
    private String appId;
    private String positionId;
    /**
     * Created again on each loadExpressAd call; only the latest instance is kept.
     */
    private TTAdNative adNative;

    public DrawFeedAdController(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.DrawFeedAdListener listener, List<NewAdInfo.DataBean> adList,
                               int position, String reqId) {
        this.listener = listener;
        this.adList = adList;
        this.position = position;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.reqId = reqId;
        // get(position) throws for an out-of-range index. positionId here is the union entry's id,
        // and it becomes the slot code id.
        this.adData = adList.get(position);
        this.extraInfo = adData.getExtra_info();
        this.downloadTip = adData.getDownload_tip();
        this.appId = adData.getUnionInfo().getAppId();
        this.positionId = adData.getUnionInfo().getPositionId();
    }

    private void loadExpressAd(final DnPreloadAdCallBack callBack) {
        // Reached only from initSuccesss, so CsjSdkManager has been initialized before
        // createAdNative runs.
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize((int) obvaDexAd.getExpressViewWidth(), (int) obvaDexAd.getExpressViewHeight())
                .setAdCount(obvaDexAd.getCount())
                .build();
        adNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log(true, "头条Draw流广告 获取失败：" + message);
                if (callBack != null) {
                    callBack.onError(position, code, message);
                }
                report(activity, "rade", obvaDexAd, adData, "" + code, message, reqId, extraInfo);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is treated as a failure with code 10003, the same way a
                // load error is handled.
                if (ads != null && !ads.isEmpty()) {
                    AdLog.log(true, "头条Draw流广告 获取成功 返回广告的数量：" + ads.size());
                    List<ObvaDexExpressDrawFeedAd> obvaDexExpressDrawFeedAdList = new ArrayList<>();
                    for (TTNativeExpressAd ad : ads) {
                        // Every wrapper gets the same activity, ad entry and request id, so all of
                        // them share one reporting context.
                        obvaDexExpressDrawFeedAdList.add(new TtDrawFeedAd(activity, ad, obvaDexAd, adData, reqId));
                    }
                    if (listener != null) {
                        // The listener receives the list directly. The preload callback gets no
                        // success call on this path, only error calls.
                        listener.onDrawFeedAdLoad(obvaDexExpressDrawFeedAdList, 3);
                    }
                    report(activity, "rads", obvaDexAd, adData, "", "", reqId, extraInfo);
                } else {
                    AdLog.log(true, "头条Draw流广告 ad is null：");
                    if (callBack != null) {
                        callBack.onError(position, 10003, "联盟服务器返回的数据列表数据为空!");
                    }
                    report(activity, "rade", obvaDexAd, adData, "" + 10003, "联盟服务器返回的数据列表数据为空!", reqId, extraInfo);
                }
            }
        });
    }

    @Override
    public void loadAd(final DnPreloadAdCallBack callBack) {
        report(activity, "radac", obvaDexAd, adData, "", "", reqId, extraInfo);
        try {
            // A downloadTip of 0 passes false as the third init argument and any other value
            // passes true; apart from that, the two branches are the same.
            if (downloadTip == 0) {
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String s) {
                        AdLog.log(true, "穿山甲初始化失败：" + "onError:" + s);
                        if (callBack != null) {
                            callBack.onError(position, 10003, s);
                        }
                        report(activity, "rade", obvaDexAd, adData, "" + 10018, s + "", reqId, extraInfo);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadExpressAd(callBack);
                    }
                });
            } else {
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String s) {
                        AdLog.log(true, "穿山甲初始化失败：" + "onError:" + s);
                        if (callBack != null) {
                            callBack.onError(position, 10003, s);
                        }
                        report(activity, "rade", obvaDexAd, adData, "" + 10018, s + "", reqId, extraInfo);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadExpressAd(callBack);
                    }
                });
            }
        } catch (Throwable throwable) {
            // Throwable from the init calls is caught, so it reaches callBack with code 10003
            // instead of leaving loadAd.
            throwable.printStackTrace();
            if (callBack != null) {
                callBack.onError(position, 10003, throwable.getMessage());
            }
            report(activity, "rade", obvaDexAd, adData, "" + 10018, "" + throwable.getMessage(), reqId, extraInfo);
        }
    }

    /**
     * Does nothing; the TTAdNative instance and listener are kept after this call.
     */
    @Override
    public void destroy() {

    }
}
