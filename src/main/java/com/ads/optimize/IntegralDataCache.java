package com.ads.optimize;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.obvadex.integral.bean.DataBean;
import com.obvadex.network.exception.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试玩应用的数据：最近拉到的应用列表，以及广告 SDK 广播带来的应用数据（按 reqId）
 */
public class IntegralDataCache {
    private static final IntegralDataCache instance = new IntegralDataCache();

    private List<DataBean> dataBeans;
    private final Map<String, DataBean> sdkBeans = new HashMap<>();

    public static IntegralDataCache getInstance() {
        return instance;
    }

    /**
     * The app list last fetched; null before the first answer.
     */
    public synchronized List<DataBean> getDataBeans() {
        return dataBeans;
    }

    synchronized void setDataBeans(List<DataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    /**
     * Keeps the app data an ad SDK sent with its status (JSON in DataBean's names) under reqId.
     */
    public synchronized void saveIntegralStatus(String reqId, String metaData) {
        try {
            DataBean bean = JsonUtils.fromJson(metaData, DataBean.class);
            if (bean != null) {
                sdkBeans.put(reqId, bean);
            }
        } catch (RuntimeException e) {
            IntegralLog.log("integralLog", "bad metadata for " + reqId + ": " + metaData);
        }
    }

    /**
     * The listed app with this request id, else the app an ad SDK sent under it; null when
     * neither knows it.
     */
    public synchronized DataBean getDataBean(String reqId) {
        if (TextUtils.isEmpty(reqId)) {
            return null;
        }
        if (dataBeans != null) {
            for (DataBean bean : dataBeans) {
                if (reqId.equals(bean.reqId)) {
                    return bean;
                }
            }
        }
        return sdkBeans.get(reqId);
    }

    /**
     * 上报应用已激活，服务器把它的提现券记入提现额度
     */
    public void reportActivate(DataBean dataBean) {
        IntegralApi.reportActivate(dataBean, new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                IntegralLog.log("integralLog", "activated " + dataBean.pkg + ": " + data);
            }

            @Override
            public void onFailure(ApiException e) {
                IntegralLog.log("integralLog", "activate " + dataBean.pkg + " failed: " + e.getMessage());
            }
        });
    }
}
