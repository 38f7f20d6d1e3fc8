/*
 * Fetches an ad list from the aggregation server and drives the per-source loaders with it, acting
 * itself as the DnPreLoadFeedAdCallBack they report to. loadAds sends the request and, on a
 * non-empty answer, stores the list in adList and calls loadFeedAds, which picks a mode from
 * obvaDexAd.getCount(). For a count above 1, the loaders run with feedMode 2, and each ad or
 * failure comes back through onFeedScuccess or onFeedError, where successCount plus errorCount is
 * compared with totalCount to decide when to hand resultList to nativesListener. For a count of 1
 * or less, one entry is loaded with feedMode 1, and onErrorInformation walks down the list on
 * failure. loadAds must run first, since the callbacks rely on the listener, list and counters it
 * sets up.
 */
package com.obvadex.adkit.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.AdResponseParser;
import com.obvadex.ad.adapter.ByteUtil;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.ad.adapter.ParamsEncoder;
import com.obvadex.ad.base.BaseAdLoader;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.network.AdServerClient;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreLoadFeedAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.ads.optimize.DeviceUuid;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流数据请求.
 */
public class MultiSourceAdLoader extends BaseAdLoader implements DnPreLoadFeedAdCallBack {

  private ObvaDexAdNative.ObvaDexNativesListener nativesListener;
  private List<NewAdInfo.DataBean> adList;
  private Activity hostActivity;
  private ObvaDexAD obvaDexAd;
  /**
   * Each loader field holds only the latest loader of its kind, and every new load replaces the
   * reference.
   */
  private ZkFeedAdLoader directLoader;
  private GdtAdLoader gdtLoader;
  private KsAdLoader ksLoader;
  /**
   * feedSize and feedType are only passed into buildRequestJson, and sceneId only into
   * reportEvent.
   */
  private int feedSize = 2;
  private int feedType = 1;
  /**
   * Number of ads asked for in multi mode. A batch is complete when successCount plus errorCount
   * equals it, and loadFeedAds resets all three counters and resultList at its start.
   */
  private int totalCount;
  private int successCount;
  private int errorCount;
  private String pageId;
  private int sceneId = 5;

  private List<ObvaDexAdNativeData> resultList = new ArrayList<>();
  private NewAdInfo adInfo;

  /**
   * 聚合层的失败回调.
   *
   * @param index 索引
   * @param code 错误码
   * @param errMsg 错误信息
   * @param reqId 请求id
   */

  @Override
  public void onErrorInformation(List<NewAdInfo.DataBean> listSize, int index, final int code,
      final String errMsg, final String reqId) {
    // Waterfall step for single mode: move to the next server entry and try it. Only ad_from 0, 5
    // and 16 start a loader, and any other value moves on to the entry after it.
    if (index < listSize.size() - 1) {
      // Example: with ad_from values [5, 3, 0] and the entry at index 0 failing, index becomes 1;
      // 3 has no loader, so the method recurses with 1, and index 2 then starts dnLoad(2).
      index++;
      int adFrom = listSize.get(index).getAd_from();
      switch (adFrom) {
        case 0://直客
          dnLoad(index, reqId);
          break;
        case 5://优量汇
          gdtLoad(index, reqId);
          break;
        case 16://快手
          ksLoad(index, reqId);
          break;
        default:
          // code and errMsg are passed on unchanged through skipped entries.
          onErrorInformation(listSize, index, code, errMsg, reqId);
          break;
      }
    } else {
      // Once the last entry has failed, the failure is posted through SdkConfig2's mainHandler
      // instead of being called directly.
      SdkConfig2.getInstance().mainHandler.post(new Runnable() {
        @Override
        public void run() {
          nativesListener.OnFailed("暂时没有获取到合适的广告，请稍后再试!");
        }
      });
    }
  }

  @Override
  public void onFeedError(int count, String errMsg) {
    AdLog.log(true, "信息流自渲染请求多条数据时候，没有返回规定的条数1: errMsg:" + errMsg);
    try {
      // A single call can stand for several missing ads; for example, onFeedError(2, ...) after a
      // loader got none of its 2.
      errorCount += count;
      // Example: totalCount 3, one direct success and a second loader returning 1 of 2 gives
      // successCount 2 and errorCount 1, so resultList with two ads is delivered. If every slot
      // failed, the last errMsg goes to OnFailed.
      if (totalCount == successCount + errorCount) {
        if (resultList.size() != 0) {
          AdLog.log(true, "onError: count success");
          nativesListener.Success(resultList);
        } else {
          nativesListener.OnFailed(errMsg);
        }
      } else {
        AdLog.log(true, "onScuccess:  count is not  waitting...");
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFeedScuccess(ObvaDexAdNativeData data) {
    successCount++;
    resultList.add(data);
    // Same completion check as onFeedError, so whichever callback accounts for the last slot
    // delivers the list.
    if (totalCount == successCount + errorCount) {
      nativesListener.Success(resultList);
      AdLog.log(true, "onScuccess: count success");
    } else {
      AdLog.log(true, "onScuccess:  count is not  waitting...");
    }
  }

  /**
   * dnLoad, gdtLoad and ksLoad use feedMode 1 and ask for one ad, the same arguments loadFeedAds
   * uses for single mode.
   */
  private void dnLoad(final int index, final String reqId) {
    AdLog.log(true, "执行自渲染信息流广告 直客:");
    directLoader = new ZkFeedAdLoader(hostActivity, obvaDexAd, nativesListener, adList,
        index, reqId, 1, 1);
    directLoader.loadAd(this);
  }

  private void gdtLoad(final int index, final String reqId) {
    AdLog.log(true, "执行自渲染信息流广告 广点通:");
    gdtLoader = new GdtAdLoader(hostActivity, obvaDexAd, nativesListener, adList,
        index, reqId, 1, 1);
    gdtLoader.loadAd(this);
  }

  private void ksLoad(final int index, final String reqId) {
    AdLog.log(true, "执行自渲染信息流广告 快手:");
    ksLoader = new KsAdLoader(hostActivity, obvaDexAd, nativesListener, adList,
        index, reqId, 1, 1);
    ksLoader.loadAd(this);
  }

  /**
   * 聚合层请求广告.
   *
   * @param hostActivity activity
   * @param obvaDexAd obvaDexAd
   * @param nativesListener nativesListener
   */
  public void loadAds(final Activity hostActivity, final ObvaDexAD obvaDexAd,
      final ObvaDexAdNative.ObvaDexNativesListener nativesListener) {
    this.hostActivity = hostActivity;
    this.obvaDexAd = obvaDexAd;
    this.nativesListener = nativesListener;

    // The device id is fetched only while SdkConfig2 holds none, and is then kept there for later
    // requests.
    if (TextUtils.isEmpty(SdkConfig2.getInstance().suuid)) {
      String suuid = DeviceUuid.getUuid(hostActivity);
      SdkConfig2.getInstance().suuid = suuid;
    }

    String reqParam = buildRequestJson(hostActivity, 0,
        0, obvaDexAd, feedSize, feedType);
    AdLog.log(true, "ClicentParams：" + ParamsEncoder.encode(reqParam));
    // Generated anew for each loadAds call and passed to every loader and report as the request
    // id.
    pageId = DeviceInfo.generateRequestId(hostActivity);
    // Without a network the listener gets OnFailed and nothing is reported.
    if (NetworkUtils.isNetworkAvailable(hostActivity)) {
      AdServerClient.request(SdkConfig2.getInstance().g1BaseUrl + SdkConfig2.getInstance().aggregationPath, reqParam,
          pageId,
          new DnServerNewCallBack() {
            @Override
            public void onError(String reason, int errorCode, int httpErrorCode) {
              AdLog.log(true, "SDK服务器失败返回的信息: " + reason + "\nerrrorCode:"
                  + errorCode + "\nhttErrorCode:" + httpErrorCode);
              if (nativesListener != null) {
                // Every server error, whatever its codes, reaches the listener as the same timeout
                // message.
                nativesListener.OnFailed("SDK服务器相应超时!");
              }
              reportEvent(MultiSourceAdLoader.this.hostActivity, "radfe", MultiSourceAdLoader.this.obvaDexAd, null, "",
                  "SDK服务器相应超时!", pageId, "", sceneId);
            }

            @Override
            public void onSuccess(String result) {
              // The thread is only logged; the callbacks below run on whichever thread the client
              // calls back on.
              if (NetworkUtils.isMainThread()) {
                AdLog.log(true, "引擎回调在主线程!");
              } else {
                AdLog.log(true, "引擎回调不在主线程!");
              }
              adInfo = AdResponseParser.parse(result);
              if (adInfo == null) {
                if (nativesListener != null) {
                  nativesListener.OnFailed("SDK服务器返回的数据列表数据为空!");
                }
                // A parse failure reports the raw response, run through ByteUtil.bytesToString, as
                // the error text.
                reportEvent(MultiSourceAdLoader.this.hostActivity, "radfe", MultiSourceAdLoader.this.obvaDexAd, null, "",
                    ByteUtil.bytesToString(result.getBytes()), pageId, "", sceneId);
                return;
              }
              if (adInfo.getData() == null) {
                if (nativesListener != null) {
                  nativesListener.OnFailed("SDK服务器返回的数据列表数据为空!");
                }
                reportEvent(MultiSourceAdLoader.this.hostActivity, "radfe", MultiSourceAdLoader.this.obvaDexAd, null, "",
                    "SDK服务器返回的数据列表数据为空!", pageId, "", sceneId);
                return;
              }

              if (adInfo.getData().size() > 0) {
                reportEvent(MultiSourceAdLoader.this.hostActivity, "radfs", MultiSourceAdLoader.this.obvaDexAd, null, "",
                    "", pageId, "", sceneId);
                adList = adInfo.getData();
                try {
                  // An exception from loadFeedAds is printed and swallowed, so
                  // AdResponseParser.handleResponse still runs with the raw result.
                  loadFeedAds();
                } catch (Throwable e) {
                  e.printStackTrace();
                }
                AdResponseParser.handleResponse(MultiSourceAdLoader.this.hostActivity, nativesListener,
                    MultiSourceAdLoader.this.obvaDexAd, result);
              } else {
                if (nativesListener != null) {
                  nativesListener.OnFailed("SDK服务器返回的数据列表数据为空!");
                }
                reportEvent(MultiSourceAdLoader.this.hostActivity, "radfe", MultiSourceAdLoader.this.obvaDexAd, null, "",
                    "SDK服务器返回的数据列表数据为空!", pageId, "", sceneId);
              }
            }
          });
      // Reported right after the request is issued, without waiting for its callbacks.
      reportEvent(hostActivity, "radfac", obvaDexAd, null, "",
          "", pageId, "", sceneId);
    } else {
      if (nativesListener != null) {
        nativesListener.OnFailed("网络无连接，请稍后重试!");
      }
    }
  }

  /**
   * 处理服务器的返回.
   */
  private void loadFeedAds() {
    resultList.clear();
    successCount = 0;
    errorCount = 0;
    // Above 1, a batch is filled across sources; at 1 or less, including 0, a single ad is loaded
    // with the waterfall.
    totalCount = obvaDexAd.getCount();
    if (totalCount > 1) {
      int listSize = adList.size();
      if (listSize > 0) {
        int adPlat = adList.get(0).getAd_from();
        switch (adPlat) {
          case 0://直客
            // With a single direct entry, that loader is asked for the whole count.
            if (listSize == 1) {
              AdLog.log(true, "执行自渲染信息流广告 ZK listSize 为 1");
              directLoader = new ZkFeedAdLoader(hostActivity, obvaDexAd, nativesListener, adList,
                  0, pageId, 2, totalCount);
              directLoader.loadAd(this);
            } else {
              AdLog.log(true, "执行自渲染信息流广告 ZK listSize 大于1");
              // With more than one entry, the direct entry is asked for 1 ad and the second entry
              // for the rest. For example, count 3 with [0, 5] gives the direct loader 1 and
              // GdtAdLoader 2. Only ad_from 5 and 16 are handled as the second source; any other
              // second source counts the rest as errors.
              directLoader = new ZkFeedAdLoader(hostActivity, obvaDexAd, nativesListener, adList,
                  0, pageId, 2, 1);
              directLoader.loadAd(this);
              if (totalCount > 1 && listSize > 1) {
                AdLog.log(true, "执行自渲染信息流广告 ZK:");

                // 剩余条数交给下一个平台
                int nextAdPlat = adList.get(1).getAd_from();
                switch (nextAdPlat) {
                  case 5:
                    //拉取广点通
                    AdLog.log(true, "执行自渲染信息流广告 GDT:");
                    gdtLoader = new GdtAdLoader(hostActivity, obvaDexAd, nativesListener, adList,
                        1, pageId, 2,
                        totalCount - 1);
                    gdtLoader.loadAd(this);
                    break;

                  case 16:
                    AdLog.log(true, "执行自渲染信息流广告 KS:");
                    ksLoader = new KsAdLoader(hostActivity, obvaDexAd, nativesListener, adList,
                        1, pageId, 2, totalCount - 1);
                    ksLoader.loadAd(this);
                    break;
                  default:
                    // Counting the rest as errors still lets the batch complete once the direct
                    // loader reports its one slot.
                    onFeedError(totalCount - 1, "暂时没有获取到合适的广告，请稍后再试!");
                    break;
                }
              }
            }
            break;
          case 5://优量汇
            AdLog.log(true, "执行自渲染信息流广告 GDT:");
            // A first entry with ad_from 5 or 16 gets the whole count, and later entries are not
            // used in multi mode.
            gdtLoader = new GdtAdLoader(hostActivity, obvaDexAd, nativesListener, adList, 0, pageId, 2,
                totalCount);
            gdtLoader.loadAd(this);
            break;

          case 16://快手
            AdLog.log(true, "执行自渲染信息流广告 KS:");
            ksLoader = new KsAdLoader(hostActivity, obvaDexAd, nativesListener, adList, 0, pageId,
                2, totalCount);
            ksLoader.loadAd(this);
            break;
          default:
            // With totalCount errors and nothing collected, onFeedError finishes the batch at once
            // with OnFailed.
            onFeedError(totalCount, "暂时没有获取到合适的广告，请稍后再试!");
            break;
        }
      } else {
        if (nativesListener != null) {
          nativesListener.OnFailed("SDK服务器返回的数据列表数据为空!");
        }
      }
    } else {
      if (adList.size() > 0) {
        int adPlat = adList.get(0).getAd_from();
        switch (adPlat) {
          case 0://直客
            AdLog.log(true, "执行自渲染信息流广告 直客:");
            directLoader = new ZkFeedAdLoader(hostActivity, obvaDexAd, nativesListener, adList, 0, pageId,
                1, 1);
            directLoader.loadAd(this);
            break;

          case 5://优量汇
            AdLog.log(true, "执行自渲染信息流广告 广点通:");
            gdtLoader = new GdtAdLoader(hostActivity, obvaDexAd, nativesListener, adList, 0, pageId,
                1, 1);
            gdtLoader.loadAd(this);
            break;

          case 16://快手
            AdLog.log(true, "执行自渲染信息流广告 快手:");
            ksLoader = new KsAdLoader(hostActivity, obvaDexAd, nativesListener, adList, 0, pageId,
                1, 1);
            ksLoader.loadAd(this);
            break;
          default:
            // An unsupported first entry starts the waterfall from index 0, so the next supported
            // entry in the list is tried.
            onErrorInformation(adList, 0, 0, "不支持的广告来源: " + adPlat, pageId);
            break;
        }
      } else {
        if (nativesListener != null) {
          nativesListener.OnFailed("SDK服务器返回的数据列表数据为空!");
        }
      }
    }
  }
}
