/*
 * Requests a list of Draw video feed ad entries from the aggregation server, then loads them one
 * at a time through a per-source loader, moving down the list on failure. loadAd builds the client
 * parameters, makes one request id per call and posts to the server. A non-empty reply is stored
 * in adDataList and loading starts with loadFirstAd. Each loader gets the list, its index and this
 * manager as its callback. onError moves to the next index and tells the listener only after the
 * last entry fails; server, parse and network failures go straight to the listener and to
 * reportEvent.
 */
package com.obvadex.ads.drawfeed;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.ad.base.BaseAdLoader;
import com.obvadex.adkit.config.SdkConfig2;
import com.ads.optimize.DeviceUuid;
import com.obvadex.ad.network.AdServerClient;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.AdResponseParser;
import com.obvadex.ad.adapter.ByteUtil;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.ad.adapter.ParamsEncoder;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/**
 * @desc: Draw视频FEED广告加载类
 */
public class DrawFeedAdManager extends BaseAdLoader implements DnPreloadAdCallBack {
    /**
     * 请求广告的Activity
     */
    private Activity activity;
    /**
     * 广告对象信息，用于上报的入参等
     */
    private ObvaDexAD obvaDexAd;
    /**
     * DrawFeed广告回调监听
     */
    private ObvaDexAdNative.DrawFeedAdListener listener;
    /**
     * 请求的广告条数
     */
    private int pageSize = 12;
    /**
     * 请求类型
     */
    private int requestType = 2;
    /**
     * 穿山甲Draw流视频FEED广告对象-加载器
     */
    private DrawFeedAdController ttLoader;
    /**
     * 快手Draw流视频FEED广告对象-加载器
     */
    private KsDrawFeedAdController ksLoader;
    /**
     * 唯一标识
     */
    private String deviceId;
    /**
     * 服务返回的list列表
     */
    private List<NewAdInfo.DataBean> adDataList;
    /**
     * 服务返回信息
     */
    private NewAdInfo adInfo;
    /**
     * 上报使用的位置参数，默认6
     */
    private int reportPosition = 6;

    /**
     * 加载失败，继续请求列表中的下一个广告
     *
     * @param position  失败广告在列表中的位置
     * @param errorCode 加载过程中的错误码
     * @param errorMsg  加载过程中的错误信息
     */
    @Override
    public void onError(final int position, final int errorCode, final String errorMsg) {
        AdLog.log(true, "DnDrawFeedAd onError errmsg:" + errorMsg + " position: " + position);
        // adCount is the last valid index, not the size: with 3 entries it is 2, so a failure at
        // position 1 tries index 2, while a failure at position 2 falls through to the final
        // listener error.
        final int adCount = adDataList.size() - 1;
        AdLog.log(true, "DnDrawFeedAd onError adCount:" + adCount);
        if(position < adCount) {
            //可以继续预加载下一组，继续请求
            int adFrom = adDataList.get((position + 1)).getAd_from();
            // ad_from picks the loader: 3 goes to DrawFeedAdController and 16 to
            // KsDrawFeedAdController, the same values TtDrawFeedAd.adFrom() and
            // KsDrawFeedAd.adFrom() return.
            if (adFrom == 3) {
                //穿山甲Draw流视频广告
                AdLog.log(true, "穿山甲Draw流视频 请求广告");
                // A new loader replaces whatever ttLoader held. It gets the whole list, the next
                // index and this manager, so its own failure can come back into onError with that
                // index.
                ttLoader = new DrawFeedAdController(activity, obvaDexAd, listener,adDataList,(position + 1),deviceId);
                //开始预加载该组的广告数据
                ttLoader.loadAd(DrawFeedAdManager.this);
            } else if (adFrom == 16) {
                //快手Draw流视频广告
                AdLog.log(true, "快手Draw流视频 请求广告");
                ksLoader = new KsDrawFeedAdController(activity, obvaDexAd, listener,adDataList,(position + 1),deviceId);
                //开始预加载该组的广告数据
                ksLoader.loadAd(DrawFeedAdManager.this);
            } else {
                // Entries with any other ad_from are skipped by recursing with the next position
                // and the same error code and message, so after a run of skipped entries the
                // listener sees the error that started the run.
                onError((position + 1), errorCode, errorMsg);
            }
        }else{
            //加载失败，回调失败监听
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                // The final failure is posted to SdkConfig2's mainHandler, so listener.onError
                // runs on that handler's thread, and the listener field is read only when the
                // Runnable runs.
                @Override
                public void run() {
                    if(listener != null){
                        listener.onError(errorCode, errorMsg);
                    }
                }
            });
        }
    }
    /**
     * 广告预加载成功
     */
    @Override
    public void onSuccess(int position) {
        // Only logs: the chain moves on only from onError, so a success at any index ends it.
        AdLog.log(true, "Draw流视频预加载成功："+position);
    }

    /**
     * 加载首个广告
     */
    private void loadFirstAd(){
        // Expects adDataList to be non-empty; loadAd calls this only after checking size() > 0.
        int adFrom = adDataList.get(0).getAd_from();
        if (adFrom == 3) {
            //穿山甲Draw流视频广告
            AdLog.log(true, "穿山甲Draw流视频 请求广告");
            ttLoader = new DrawFeedAdController(activity, obvaDexAd, listener,adDataList,0,deviceId);
            //开始预加载该组的广告数据
            ttLoader.loadAd(DrawFeedAdManager.this);
        } else if (adFrom == 16) {
            //快手Draw流视频广告
            AdLog.log(true, "快手Draw流视频 请求广告");
            ksLoader = new KsDrawFeedAdController(activity, obvaDexAd, listener,adDataList,0,deviceId);
            //开始预加载该组的广告数据
            ksLoader.loadAd(DrawFeedAdManager.this);
        } else {
            // An unsupported first entry goes into onError at index 0, which moves on to index 1
            // or, with a single entry, posts this 10001 error to the listener.
            onError(0, 10001, "不支持的广告来源: " + adFrom);
        }
    }
    /**
     * 请求广告
     */
    public void loadAd(Activity activity, ObvaDexAD ad, ObvaDexAdNative.DrawFeedAdListener listener) {
        // These are stored in fields because the server callback and onError read them later; a
        // second loadAd call replaces them for any callback that has not yet run.
        this.activity = activity;
        this.obvaDexAd = ad;
        this.listener = listener;
        // The SUUID is made once and cached in the SdkConfig2 singleton, so later calls reuse it.
        if (TextUtils.isEmpty(SdkConfig2.getInstance().suuid)) {
            //SUUID 临时唯一标识
            String suuid = DeviceUuid.getUuid(activity);
            SdkConfig2.getInstance().suuid = suuid;
        }
        /**
         *构建客户端参数
         */
        String clientParam = buildRequestJson(this.activity, 0, 0, this.obvaDexAd, pageSize, requestType);
        AdLog.log(true, "ClicentParams：" + ParamsEncoder.encode(clientParam));
        //唯一标识id
        deviceId = DeviceInfo.generateRequestId(this.activity);
        // Without a network no request or report is sent, and the listener gets a 10001 error at
        // once.
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            /**
             * 客户端信息准备好后，此时去请求服务器
             * 发送post请求数据给服务器
             */
            AdServerClient.request(SdkConfig2.getInstance().g1BaseUrl + SdkConfig2.getInstance().aggregationPath, clientParam, deviceId, new DnServerNewCallBack() {
                /**
                 * 服务器加载成功返回数据
                 *
                 * @param serverJson   请求返回的json数据
                 */
                @Override
                public void onSuccess(String serverJson) {
                    if (NetworkUtils.isMainThread()) {
                        AdLog.log(true, "引擎回调在主线程!");
                    } else {
                        AdLog.log(true, "引擎回调不在主线程!");
                    }
                    // A null parse result, a null data list and an empty list end the same way:
                    // listener error 10001 plus an radfe report. Only the null-parse case reports
                    // the response text instead of the fixed message.
                    adInfo = AdResponseParser.parse(serverJson);
                    if (adInfo == null) {
                        if (DrawFeedAdManager.this.listener != null) {
                            // Server-side failures call the listener directly, unlike onError's
                            // final failure, which is posted to mainHandler.
                            DrawFeedAdManager.this.listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                        }
                        reportEvent(DrawFeedAdManager.this.activity, "radfe", obvaDexAd, null, "", ByteUtil.bytesToString(serverJson.getBytes()), deviceId, "", reportPosition);
                        return;
                    } else {
                        if (adInfo.getData() == null) {
                            //服务器返回的列表数据为空
                            if (DrawFeedAdManager.this.listener != null) {
                                DrawFeedAdManager.this.listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                            }
                            reportEvent(DrawFeedAdManager.this.activity, "radfe", obvaDexAd, null, "", "SDK服务器返回的数据列表数据为空!", deviceId, "", reportPosition);
                            return;
                        } else {
                            if (adInfo.getData().size() > 0) {
                                //服务器返回广告列表数据成功
                                reportEvent(DrawFeedAdManager.this.activity, "radfs", obvaDexAd, null, "", "", deviceId, "", reportPosition);
                                // adDataList must be set before loadFirstAd, because any loader
                                // failure re-enters onError, which indexes into it.
                                adDataList = adInfo.getData();
                                // A Throwable from starting the first loader is passed to onError,
                                // and handleSuccess below still runs with the server response.
                                try {
                                    loadFirstAd();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    DrawFeedAdManager.this.onError(0, 10001, String.valueOf(e));
                                }
                                AdResponseParser.handleResponse(DrawFeedAdManager.this.activity, DrawFeedAdManager.this.listener, obvaDexAd, serverJson);
                                return;
                            } else {
                                //服务器返回广告列表数据为空
                                if (DrawFeedAdManager.this.listener != null) {
                                    DrawFeedAdManager.this.listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                                }
                                reportEvent(DrawFeedAdManager.this.activity, "radfe", obvaDexAd, null, "", "SDK服务器返回的数据列表数据为空!", deviceId, "", reportPosition);
                                return;
                            }
                        }
                    }
                }

                /**
                 * 服务器返回数据失败
                 *
                 * @param error          错误信息
                 * @param responseCode   返回码
                 * @param httpResultCode 网络请求返回的http返回码
                 */
                @Override
                public void onError(String error, int responseCode, int httpResultCode) {
                    // The listener gets 10004 whatever responseCode and httpResultCode were; the
                    // server's error text goes only to the log and the radfe report.
                    AdLog.log(true, "SDK服务器失败返回的信息: " + error + "\nerrrorCode:" + responseCode + "\nhttErrorCode:" + httpResultCode);
                    if (DrawFeedAdManager.this.listener != null) {
                        DrawFeedAdManager.this.listener.onError(10004, "SDK服务器相应超时!");
                    }
                    /**
                     * 上报Draw流广告请求失败
                     */
                    reportEvent(DrawFeedAdManager.this.activity, "radfe", obvaDexAd, null, "", error, deviceId, "", reportPosition);
                }
            });
            /**
             * 上报Draw流广告拉取
             */
            reportEvent(activity, "radfac", obvaDexAd, null, "", "", deviceId, "", reportPosition);
        } else {
            //无网络连接
            if (listener != null) {
                listener.onError(10001, "网络无连接，请稍后重试!");
            }
        }
    }

    public void release() {

    }
}
