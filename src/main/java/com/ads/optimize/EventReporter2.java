/*
 * Posts an ad event as a JSON body to the report endpoint. When the response carries a positive
 * showScore, it passes that score to the caller's VideoEventListener through onProgress. Request
 * failures are only logged.
 */
package com.ads.optimize;

import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.exception.ApiException;
import com.helper.adhelper.config.report.event.EventRewardBean;
import com.helper.adhelper.listener.VideoEventListener;

import java.text.NumberFormat;
import java.util.Locale;

public class EventReporter2 {

    public static void reportEvent(ReportEvent reportEvent, VideoEventListener eventListener) {
        String url = "https://ads.example/app/v1/ad/report";
        // The body is ReportEvent.toString(), which builds the JSON text by hand.
        ApiRequest postStringRequest = HttpClient.post(url)
                .setBody(reportEvent.toString())
                .cacheMode(CacheMode.NO_CACHE).setCache(false);
        postStringRequest.execute(new ApiCallback<EventRewardBean>() {
            @Override
            public void onFailure(ApiException e) {
                Logger.debug("激励视频获取到的可激励金币：   错误： " + e.getMessage());
            }

            @Override
            public void onSuccess(EventRewardBean eventRewardBean) {
                try {
                    if (eventListener != null && eventRewardBean != null) {
                        // A null listener, a null bean, or a score of zero or less produces no
                        // callback.
                        if (eventRewardBean.showScore > 0.0) {
                            Logger.debug("激励视频获取到的可激励金币：    " + eventRewardBean.toString());
                            // Formats the score with Locale.ROOT, up to 10 fraction digits and no
                            // grouping, then parses it back. For example, 0.123456789012 becomes
                            // "0.123456789". ROOT keeps '.' as the decimal separator, and turning
                            // grouping off avoids separators, so parseDouble accepts the text.
                            NumberFormat nf = NumberFormat.getInstance(Locale.ROOT);
                            nf.setMaximumFractionDigits(10);    //保留 10 位小数，小数点后的最大数位数
                            nf.setGroupingUsed(false);
                            double db = Double.parseDouble(nf.format(eventRewardBean.showScore));
                            //回调给主工程
                            eventListener.onProgress(db);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown inside this callback, including any from onProgress, are
                    // logged and not rethrown.
                    Logger.error(e.getMessage());
                }

            }
        });
    }
}
