package com.ads.optimize;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.adsdk.config.AdType;
import com.common.adsdk.listener.RewardVideoListener;
import com.dn.sdk.listener.DnOptimizeRewardVideoListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;
import com.helper.adhelper.config.report.GlobalEventListener;
import com.helper.adhelper.listener.VideoEventListener;
import com.obvadex.stub.server.MediationHandler;
import com.obvadex.stub.server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Reward video through the ad layer and the mediation: preload through the reward cache, show,
 * reward, and load-and-play.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    /** The literal id, served by the waterfall; the rule server's id 92586 goes through GroMore. */
    private static final String WATERFALL_ID = "REWARD_VIDEO_AD_ID";

    private final List<String> calls = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        TestServer.start();
        AdManager2.getInstance().init2(RuntimeEnvironment.getApplication(), "92591", "92586", "92595", null);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OptimizeAdLoadManager.getInstance().mainActivity = activity;
        // The ad layer drops a reward request within 2 s of the last one it took, in any test.
        Thread.sleep(2000);
    }

    @After
    public void tearDown() {
        // A shown video has started caching the next one: let it finish, then drop it.
        PreLoadRewardVideoAd preload = PreLoadRewardVideoAd.SingletonHolder.INSTANCE;
        runUntil(() -> preload.rewardVideoAd == null || !preload.rewardVideoAd.rewardVideoAdLoading);
        PreLoadRewardVideoAd.cleanRewardVideoCache(preload);
        System.clearProperty("stub.ads.nofill");
        OptimizeAdLoadManager.getInstance().mainActivity = null;
        AdManager2.getInstance().release();
    }

    @Test
    public void waterfallVideoIsShownRewardedRecordedAndClosedAndTheNextOneCached() {
        request(WATERFALL_ID);

        runUntil(() -> calls.contains("onRewardVerify[true]"));
        assertEquals(Arrays.asList("onAdLoad", "onVideoCached", "onAdShow", "onVideoComplete", "onRewardVerify[true]"), calls);
        assertNotNull("the first network of the waterfall shows", text("CSJ reward video ad 887006"));
        runUntil(() -> MediationHandler.INSTANCE.rewards.stream().anyMatch(r -> r.toString().contains(WATERFALL_ID)));

        text("close").performClick();
        assertEquals("onAdClose", calls.get(calls.size() - 1));
        runUntil(() -> PreLoadRewardVideoAd.SingletonHolder.INSTANCE.rewardVideoAd.isReady());
    }

    @Test
    public void groMoreVideoRewardIsScoredByTheServer() {
        TestServer.login("reward-gromore");
        GlobalEventListener global = new GlobalEventListener();
        global.setVideoListener(record(VideoEventListener.class));
        AdManager2.getInstance().setEventListener(global);
        request("92586");

        runUntil(() -> calls.contains("onProgress[1.0]"));
        assertNotNull(text("GroMore reward video ad 102002"));
    }

    @Test
    public void zkNetworkServesWhenTheOthersHaveNoFillAndRewardsAFullView() {
        System.setProperty("stub.ads.nofill", "csj,gdt,ks");
        request(WATERFALL_ID);

        runUntil(() -> calls.contains("onAdShow"));
        assertNotNull(text("ZK ad " + WATERFALL_ID));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(calls.toString(), !calls.contains("onRewardVerify[true]"));
        runUntil(() -> calls.contains("onRewardVerify[true]"));
    }

    @Test
    public void waterfallWithoutFillEndsInOneError() {
        System.setProperty("stub.ads.nofill", "csj,gdt,ks,zk");
        request(WATERFALL_ID);

        runUntil(() -> !calls.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("onError[10003, no ad]"), calls);
    }

    @Test
    public void groMoreLoadFailureReachesTheCaller() {
        System.setProperty("stub.ads.nofill", "gromore");
        request("92586");

        runUntil(() -> !calls.isEmpty());
        assertTrue(calls.toString(), calls.get(0).startsWith("onError["));
    }

    @Test
    public void loadAndPlayShowsTheVideoAsSoonAsItLoads() {
        OptimizeAdLoadManager.getInstance().loadAndShowRewardVideo(activity, new RequestInfo(WATERFALL_ID, 10000),
                record(DnOptimizeRewardVideoListener.class));

        runUntil(() -> calls.contains("onRewardVerify[true]"));
        assertNotNull(text("CSJ reward video ad 887006"));
        text("close").performClick();
        assertEquals("onAdClose", calls.get(calls.size() - 1));
    }

    private void request(String positionId) {
        RewardVideoAdHelper reward = AdManager2.getInstance().getRewardLoader();
        reward.setListener(record(RewardVideoListener.class));
        AdRequest2 request = new AdRequest2();
        request.adType = AdType.REWARD_VIDEO;
        request.positionId = positionId;
        reward.checkRequest(request);
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until the condition holds (at most 15 s).
     */
    private static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not reached");
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
    }

    /** The shown view with this text, or null. */
    private TextView text(String text) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), text, found);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /**
     * A listener that records each call as "method[args]", leaving out the union status reports.
     */
    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            if (!method.getName().equals("onAdStatus")) {
                calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            }
            return null;
        });
    }
}
