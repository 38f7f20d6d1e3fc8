/*
 * Receives interaction and render callbacks from one loaded express ad and forwards them to the
 * TemplateAd that owns it, reached through the AdLoadCallback. A successful render passes the ad
 * view to the preload callback and the template listener, and a failed render reports an error.
 * Clicks and shows notify the listener and send event and action reports. Exposures are
 * deduplicated per position through the static SdkConfig2.extraParams2 map, which keeps the last
 * request id seen for each positionId.
 */
package com.obvadex.ad.template;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.DnUnionBean;

import java.util.ArrayList;
import java.util.List;

class ExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final TemplateAd.AdLoadCallback adLoadCallback;

    ExpressAdListener(TemplateAd.AdLoadCallback adLoadCallback) {
        this.adLoadCallback = adLoadCallback;
    }

    @Override
    public void onAdClicked(View view, int type) {
        // Every click notifies the listener and sends a "ckads" event and an action report of type
        // 3; clicks are not deduplicated the way shows are.
        AdLog.log(true, "穿山甲信息流模板广告 onClicked");
        adLoadCallback.templateAd.notifyClick(adLoadCallback.templateAd.listener);
        adLoadCallback.templateAd.reportEvent(adLoadCallback.templateAd.activity, "ckads", adLoadCallback.templateAd.ad, adLoadCallback.templateAd.dataBean, "", "", adLoadCallback.templateAd.reqId, adLoadCallback.templateAd.extraInfo);
        adLoadCallback.templateAd.reportAction(adLoadCallback.templateAd.activity, adLoadCallback.templateAd.aid, adLoadCallback.templateAd.appId, adLoadCallback.templateAd.adPositionId, adLoadCallback.templateAd.positionId, adLoadCallback.templateAd.reqId, adLoadCallback.templateAd.price, "", 3);
    }

    @Override
    public void onAdShow(View view, int type) {
        // The stored id is shared by every ad that uses the same positionId, because the map is
        // static, while curRequestId comes from this ad's own media extra info.
        String requestId = SdkConfig2.extraParams2.get(adLoadCallback.templateAd.positionId);
        String curRequestId = (String) adLoadCallback.templateAd.expressAd.getMediaExtraInfo().get("request_id");
        AdLog.log(true, "穿山甲信息流模板广告 show requestId:" + requestId);
        AdLog.log(true, "穿山甲信息流模板广告 show csjRequestId:" + curRequestId);
        // Exposure fires at most once per request id. With no stored id it always fires and stores
        // the current id; otherwise it fires only when the current id is non-empty and different.
        // Example: stored "A" and current "A" is skipped; stored "A" and current "B" fires and
        // stores "B".
        if (TextUtils.isEmpty(requestId)) {
            AdLog.log(true, "穿山甲信息流模板广告 onADExposure");
            adLoadCallback.templateAd.notifyExposure(adLoadCallback.templateAd.listener);
            SdkConfig2.extraParams2.put(adLoadCallback.templateAd.positionId, curRequestId);
            adLoadCallback.templateAd.reportEvent(adLoadCallback.templateAd.activity, "exads", adLoadCallback.templateAd.ad, adLoadCallback.templateAd.dataBean, "", "", adLoadCallback.templateAd.reqId, adLoadCallback.templateAd.extraInfo);
        } else {
            if (!TextUtils.isEmpty(curRequestId)) {
                if (!requestId.equals(curRequestId)) {
                    AdLog.log(true, "穿山甲信息流模板广告 onADExposure1");
                    adLoadCallback.templateAd.notifyExposure(adLoadCallback.templateAd.listener);
                    SdkConfig2.extraParams2.put(adLoadCallback.templateAd.positionId, curRequestId);
                    adLoadCallback.templateAd.reportEvent(adLoadCallback.templateAd.activity, "exads", adLoadCallback.templateAd.ad, adLoadCallback.templateAd.dataBean, "", "", adLoadCallback.templateAd.reqId, adLoadCallback.templateAd.extraInfo);
                }
            }
        }
        // The union report and the type 2 action report below run on every show, even when the
        // exposure above was skipped as a duplicate.
        DnUnionBean dnUnionBean = new DnUnionBean();
        dnUnionBean.setPlatFormType("1");
        dnUnionBean.setUnionPlatFormId("1");
        dnUnionBean.setPositionId(adLoadCallback.templateAd.adPositionId);
        dnUnionBean.setCurrentPostionId(adLoadCallback.templateAd.positionId);
        dnUnionBean.setReqId(adLoadCallback.templateAd.reqId);
        dnUnionBean.setAppId(adLoadCallback.templateAd.appId);
        adLoadCallback.templateAd.reportUnion(dnUnionBean, 10, adLoadCallback.templateAd.listener);
        adLoadCallback.templateAd.reportAction(adLoadCallback.templateAd.activity, adLoadCallback.templateAd.aid, adLoadCallback.templateAd.appId, adLoadCallback.templateAd.adPositionId, adLoadCallback.templateAd.positionId, adLoadCallback.templateAd.reqId, adLoadCallback.templateAd.price, "", 2);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        AdLog.log(true, "穿山甲信息流模板广告 渲染失败！ code is：" + code + "  msg: " + msg);
        // The SDK's render code and message go to the preload callback with this ad's index, while
        // the "rade" event always uses code 10003 and a fixed message.
        if (adLoadCallback.callback != null) {
            adLoadCallback.callback.onError(adLoadCallback.templateAd.index, code, msg);
        }
        adLoadCallback.templateAd.reportEvent(adLoadCallback.templateAd.activity, "rade", adLoadCallback.templateAd.ad, adLoadCallback.templateAd.dataBean, "10003", "TT 信息流渲染失败", adLoadCallback.templateAd.reqId, adLoadCallback.templateAd.extraInfo);
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        AdLog.log(true, "穿山甲信息流模板广告 广告渲染成功！：");
        // Success reaches the preload callback before the view is delivered, and the listener gets
        // a one-element list holding the express ad view.
        if (adLoadCallback.callback != null) {
            adLoadCallback.callback.onSuccess(3);
        }
        List<View> list = new ArrayList<>();
        list.add(adLoadCallback.templateAd.expressAd.getExpressAdView());
        if (adLoadCallback.templateAd.listener != null) {
            adLoadCallback.templateAd.listener.onADLoaded(list);
        }
        adLoadCallback.templateAd.reportEvent(adLoadCallback.templateAd.activity, "rads", adLoadCallback.templateAd.ad, adLoadCallback.templateAd.dataBean, "", "", adLoadCallback.templateAd.reqId, adLoadCallback.templateAd.extraInfo);
    }
}
