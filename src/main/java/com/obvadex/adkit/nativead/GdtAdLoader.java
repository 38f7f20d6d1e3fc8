/*
 * Requests native ads for one server list entry through the native unified ad SDK and wraps each
 * returned item in a GdtNativeAdData. The constructor reads the app id, position id and extra info
 * from the entry at adIndex, and loadAd then initializes the SDK if needed, registers a listener
 * and asks for requestCount ads. feedMode decides where results go: above 1, each ad and each
 * shortfall is passed to the DnPreLoadFeedAdCallBack one by one; otherwise the whole list goes
 * straight to nativesListener, and only failures go to the callback. The success, no-ad and
 * exception paths each end with a report call.
 */
package com.obvadex.adkit.nativead;

import android.content.Context;

import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.GdtSdkManager;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreLoadFeedAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 优量汇自渲染信息流广告请求.
 */
public class GdtAdLoader extends AdLoaderBase {

  private Context context;
  public ObvaDexAD obvaDexAd;
  private NativeUnifiedAD unifiedAd;
  private String positionId;
  private String appId;
  private String pageId;
  private List<NewAdInfo.DataBean> adList;
  private int adIndex = 0;
  private String extraInfo;
  private int feedMode;
  private int requestCount;
  /**
   * Set on each load to requestCount minus the number delivered; for example, 3 requested and 1
   * returned leaves 2.
   */
  private int remainingCount;
  private NewAdInfo.DataBean adBean;
  private ObvaDexAdNative.ObvaDexNativesListener nativesListener;

  public GdtAdLoader(Context context, ObvaDexAD obvaDexAd, ObvaDexAdNative.ObvaDexNativesListener nativesListener,
      List<NewAdInfo.DataBean> adList,
      int adIndex, String pageId, int feedMode, int requestCount) {
    this.nativesListener = nativesListener;
    this.adList = adList;
    this.adIndex = adIndex;
    this.context = context;
    this.obvaDexAd = obvaDexAd;
    this.pageId = pageId;
    this.feedMode = feedMode;
    this.requestCount = requestCount;

    // adIndex must be a valid index into adList and the entry must carry union info, or
    // construction throws.
    adBean = adList.get(adIndex);
    extraInfo = adBean.getExtra_info();
    positionId = adBean.getUnionInfo().getPositionId();
    appId = adBean.getUnionInfo().getAppId();
  }

  /**
   * 请求广告.
   *
   * @param callBack 请求广点通的回调
   */
  public void loadAd(final DnPreLoadFeedAdCallBack callBack) {
    // This runs before the SDK is touched, so the request is reported even when init or loading
    // throws below.
    report(context, "radac", obvaDexAd, adBean, "", "", pageId, extraInfo);
    try {
      // SDK initialization goes through GdtSdkManager and runs only while its initialized flag is
      // not yet set.
      if (!GdtSdkManager.getInstance().initialized) {
        GdtSdkManager.getInstance().init(context, appId);
      }
      unifiedAd = new NativeUnifiedAD(context, positionId, new NativeADUnifiedListener() {
        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
          AdLog.log(true, "优量汇信息流自渲染广告list:" + list.size());
          remainingCount = requestCount - list.size();
          List<ObvaDexAdNativeData> resultList = new ArrayList<>();
          for (NativeUnifiedADData item : list) {
            resultList.add(new GdtNativeAdData(context, item, obvaDexAd, adBean, pageId));
          }
          if (feedMode > 1) {
            for (ObvaDexAdNativeData item : resultList) {
              callBack.onFeedScuccess(item);
            }
            if (remainingCount > 0) {
              // Each missing ad is reported as a separate error with count 1, so a collector that
              // sums counts sees requested equal to delivered plus errors; 3 requested and 1
              // returned gives one success and two errors.
              for (int i = 0; i < remainingCount; i++) {
                callBack.onFeedError(1, "优量汇自渲染返回少了一条数据！");
              }
            }
          } else {
            // In single mode the converted list, even an empty one, goes to nativesListener
            // directly, and the callback is not told of the success.
            nativesListener.Success(resultList);
          }
          report(context, "rads", obvaDexAd, adBean, "", "", pageId,
              extraInfo);
        }

        @Override
        public void onNoAD(AdError adError) {
          // A null AdError leaves code 0 and an empty message.
          int code = 0;
          String errMsg = "";
          if (adError != null) {
            code = adError.getErrorCode();
            errMsg = adError.getErrorMsg();
          }
          AdLog.log(true, "优量汇信息流自渲染广告 errMsg:" + errMsg);
          try {
            if (feedMode > 1) {
              if (callBack != null) {
                // The whole requestCount is counted as failed, since none of the batch arrived.
                callBack.onFeedError(requestCount, errMsg + "");
              }
            } else {
              if (callBack != null) {
                // 聚合SDK的错误回调给上层，或放弃这个广告请求，去请求下一个
                callBack.onErrorInformation(adList, adIndex, code, errMsg, pageId);
              }
            }
          } catch (Throwable e) {
            e.printStackTrace();
          }
          // 单独接口上报
          report(context, "rade", obvaDexAd, adBean,
              "10003", errMsg, pageId, extraInfo);
        }
      });
      // This only starts the request; results arrive later through the listener above.
      unifiedAd.loadData(requestCount);
    } catch (Throwable e) {
      e.printStackTrace();
      String errMsg = e.getMessage();
      // 获取广告发生了异常情况
      if (callBack != null) {
        // An exception from SDK init, ad construction or loadData counts the requested ads as
        // errors in feed mode, and goes to onErrorInformation with code 10002 otherwise.
        if (feedMode > 1) {
          callBack.onFeedError(requestCount, "获取广告发生了异常错误！");
        } else {
          callBack.onErrorInformation(adList, adIndex, 10002,
              "获取广告发生了异常错误！",
              pageId);
        }
      }
      // 单独接口上报
      report(context, "rade", obvaDexAd, adBean,
          "10002", errMsg, pageId, extraInfo);
    }
  }
}
