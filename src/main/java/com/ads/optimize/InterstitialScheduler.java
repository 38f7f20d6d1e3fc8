/*
 * Decides, per video play, whether an interstitial ad should appear, using one shared scheduler
 * created when the class loads. Setting the ad bean starts a round by picking which play indices
 * from 0 to videoNumb-1 show an ad. Each shouldShowInterstitial call checks the current counter
 * against that set and then advances it.
 */
package com.ads.optimize;

import com.obvadex.game.bean.GameInterstitialBean;

import java.util.Random;
import java.util.SortedSet;
import java.util.TreeSet;

public class InterstitialScheduler {

    private static final InterstitialScheduler instance = new InterstitialScheduler();  // 单例实例
    private SortedSet<Integer> shownIndices; // 记录需要显示插屏广告的播放顺序
    private int counter; // 当前播放顺序计数器
    private GameInterstitialBean interstitialBean;

    public InterstitialScheduler() {
        shownIndices = new TreeSet<>();
        counter = 0;
    }
    public static InterstitialScheduler getInstance() {
        return instance;
    }
    // 设置插屏广告信息，并重置调度参数
    public void setInterstitialBean(GameInterstitialBean interstitialBean) {
        this.interstitialBean = interstitialBean;
        resetSchedule();
    }

    // 重置调度参数
    private void resetSchedule() {
        counter = 0;
        shownIndices.clear();
        if (interstitialBean == null || !interstitialBean.videoInterstitial) {
            return;
        }

        // When the allowed count covers the whole round, every index is marked; e.g.
        // videoInterstitialTimes 5 with videoNumb 4 marks plays 0 to 3.
        if (interstitialBean.videoInterstitialTimes >= interstitialBean.videoNumb) {
            for (int i = 0; i < interstitialBean.videoNumb; i++) {
                shownIndices.add(i);
            }
        } else {
            // Otherwise random indices are drawn until enough distinct ones exist, since the set
            // drops duplicates; e.g. 2 of 5 might give {1, 4}.
            while (shownIndices.size() < interstitialBean.videoInterstitialTimes) {
                shownIndices.add(new Random().nextInt(interstitialBean.videoNumb));
            }
        }
    }

    // 根据当前播放顺序计数判断是否应该显示插屏
    public boolean shouldShowInterstitial() {
        Logger.info("  ---isShowInterstitial---- ");
        if (interstitialBean == null || !interstitialBean.videoInterstitial) {
            return false;
        }

        // 重置调度参数
        if (counter >= interstitialBean.videoNumb) {
            resetSchedule();
        }

        boolean shouldShow = shownIndices.contains(counter);
        incrementCounter();
        Logger.info("  -----isShowInterstitial：：： "+shouldShow);

        return shouldShow;
    }

    // 增加播放顺序计数器
    private void incrementCounter() {
        counter++;
    }

    // 获取插屏广告关闭时间（毫秒）
    public int getCloseTimeMillis() {
        // videoCloseTime is in seconds, so 3 gives 3000 ms; with no bean the default is 2000 ms.
        if (interstitialBean != null) {
            return interstitialBean.videoCloseTime * 1000;
        }
        return 2000;
    }
}
