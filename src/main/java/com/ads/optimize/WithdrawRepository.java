/*
 * Each method builds a fresh MutableLiveData, starts one request to the cash service or the task
 * service, hands the request to add from SubscriptionHolder, and returns the LiveData before any
 * answer arrives. The callbacks fill it with postValue, which may be called from any thread.
 * Failures are reported in a different way per method: null, false, 0, the server's error code, or
 * no value at all.
 */
package com.ads.optimize;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.obvadex.game.bean.GameCashInfo;
import com.obvadex.game.bean.GameCashRecord;
import com.obvadex.game.bean.GameCashTimeBean;
import com.obvadex.game.bean.GameVideoQuotaBean;
import com.obvadex.integral.bean.DataBean;
import com.obvadex.integral.bean.IntegralBean;
import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.exception.ApiException;
import com.priteren.daemon.core.BuildConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现服务（HTTP_CASH_URL）：提现页信息、提现、提现记录、可提现时间、看视频任务、视频得到的额度；
 * 以及试玩应用列表（TASK_URL）。每个请求的结果通过返回的 LiveData 送出
 */
public class WithdrawRepository extends SubscriptionHolder {

    /**
     * 提现页信息，失败时为 null
     */
    public MutableLiveData<GameCashInfo> getCashInfo() {
        // A new LiveData per call means observers of an earlier call never receive this call's
        // answer.
        MutableLiveData<GameCashInfo> liveData = new MutableLiveData<>();
        add(HttpClient.get(BuildConfig.HTTP_CASH_URL + "cash/v1/info").cacheMode(CacheMode.NO_CACHE).execute(new ApiCallback<GameCashInfo>() {
            @Override
            public void onSuccess(GameCashInfo data) {
                liveData.postValue(data);
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.error("cash info: " + e.getMessage());
                // Observers must check for null before reading fields, since failure posts null
                // instead of a GameCashInfo.
                liveData.postValue(null);
            }
        }));
        return liveData;
    }

    /**
     * 提现记录（新的在前），失败时为 null
     */
    public MutableLiveData<ArrayList<GameCashRecord>> getCashRecords() {
        MutableLiveData<ArrayList<GameCashRecord>> liveData = new MutableLiveData<>();
        add(HttpClient.get(BuildConfig.HTTP_CASH_URL + "cash/v1/records").cacheMode(CacheMode.NO_CACHE).execute(new ApiCallback<ArrayList<GameCashRecord>>() {
            @Override
            public void onSuccess(ArrayList<GameCashRecord> data) {
                liveData.postValue(data);
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.error("cash records: " + e.getMessage());
                liveData.postValue(null);
            }
        }));
        return liveData;
    }

    /**
     * 提现：code 0 成功；被拒绝时 code 和 message 是服务器给的（10 需等待，message 末尾带剩余时间）
     */
    public MutableLiveData<WithdrawResult> withdraw(int rewardId) {
        MutableLiveData<WithdrawResult> liveData = new MutableLiveData<>();
        JsonObject body = new JsonObject();
        body.addProperty("rewardId", rewardId);
        // The body is the JSON text {"rewardId":n}, e.g. {"rewardId":3} for rewardId 3; the
        // success payload itself is never read.
        add(HttpClient.post(BuildConfig.HTTP_CASH_URL + "cash/v1/withdraw").setBody(body.toString()).execute(new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Any successful answer becomes code 0 with message "ok", whatever data came back.
                liveData.postValue(result(0, "ok"));
            }

            @Override
            public void onFailure(ApiException e) {
                // The ApiException's code and message are passed through as they are, so callers
                // compare against the server's own codes.
                liveData.postValue(result(e.getCode(), e.getMessage()));
            }
        }));
        return liveData;
    }

    /**
     * Builds a new WithdrawResult for every post, so no two posted results share one object.
     */
    private static WithdrawResult result(int code, String message) {
        WithdrawResult result = new WithdrawResult();
        result.code = code;
        result.message = message;
        return result;
    }

    /**
     * 上报看完一个视频（提现的看视频任务），结果为是否已记下
     */
    public MutableLiveData<Boolean> requestLookVideo() {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        add(HttpClient.post(BuildConfig.HTTP_CASH_URL + "cash/v1/video/look").execute(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                liveData.postValue(data);
            }

            @Override
            public void onFailure(ApiException e) {
                // Failure posts false, the same as an answer of false, so observers cannot tell
                // the two cases apart.
                liveData.postValue(false);
            }
        }));
        return liveData;
    }

    /**
     * 该提现档位还要等待的秒数；失败时不送出
     */
    public MutableLiveData<Long> getWithdrawTime(int rewardId) {
        MutableLiveData<Long> liveData = new MutableLiveData<>();
        // The rewardId goes into the query string as a plain number, e.g.
        // "…withdraw/time?rewardId=5".
        add(HttpClient.get(BuildConfig.HTTP_CASH_URL + "cash/v1/withdraw/time?rewardId=" + rewardId).cacheMode(CacheMode.NO_CACHE).execute(new ApiCallback<GameCashTimeBean>() {
            @Override
            public void onSuccess(GameCashTimeBean data) {
                // A null body counts as no waiting, posted as 0.
                liveData.postValue(data == null ? 0L : data.spaceTime);
            }

            // Nothing is posted on failure, so an observer of this LiveData never gets a value and
            // has to handle that case itself.
            @Override
            public void onFailure(ApiException e) {
                Logger.error("withdraw time: " + e.getMessage());
            }
        }));
        return liveData;
    }

    /**
     * 试玩应用列表，失败时为 null
     */
    public LiveData<List<DataBean>> getAppList() {
        MutableLiveData<List<DataBean>> liveData = new MutableLiveData<>();
        add(HttpClient.get(BuildConfig.TASK_URL + "app/list").cacheMode(CacheMode.NO_CACHE).execute(new ApiCallback<IntegralBean>() {
            @Override
            public void onSuccess(IntegralBean data) {
                // A null body posts null, the same as a failed request below.
                liveData.postValue(data == null ? null : data.appList);
            }

            @Override
            public void onFailure(ApiException e) {
                liveData.postValue(null);
            }
        }));
        return liveData;
    }

    /**
     * 某次激励视频（reqId）得到的额度；还没有或请求失败时为 0
     */
    public LiveData<Double> getQuotaLog(String reqId) {
        MutableLiveData<Double> liveData = new MutableLiveData<>();
        // reqId is appended to the query as given, with no encoding applied here.
        add(HttpClient.get(BuildConfig.HTTP_CASH_URL + "cash/v1/quota/log?req_id=" + reqId).cacheMode(CacheMode.NO_CACHE).execute(new ApiCallback<GameVideoQuotaBean>() {
            @Override
            public void onSuccess(GameVideoQuotaBean data) {
                // The conditional promotes the int 0 to double, so a null body posts 0.0.
                liveData.postValue(data == null ? 0 : data.quota);
            }

            @Override
            public void onFailure(ApiException e) {
                // Failure also posts 0.0, so a 0 quota does not show whether the request worked.
                liveData.postValue(0d);
            }
        }));
        return liveData;
    }
}
