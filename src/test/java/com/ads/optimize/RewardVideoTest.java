package com.ads.optimize;

import static android.os.Looper.getMainLooper;
import static com.obvadex.Screens.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.common.adsdk.config.AdType;
import com.common.adsdk.listener.EventListener;
import com.common.adsdk.listener.RewardVideoListener;
import com.dn.sdk.listener.DnOptimizeRewardVideoListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;
import com.google.gson.JsonObject;
import com.obvadex.Screens;
import com.obvadex.game.GameActivity;
import com.obvadex.game.R;
import com.obvadex.game.ui.GameCashActivity;
import com.obvadex.game.ui.GameRecordActivity;
import com.obvadex.stub.server.MediationHandler;
import com.obvadex.stub.server.TestServer;
import com.priteren.daemon.core.BuildConfig;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reward video through the ad layer and the mediation: preload through the reward cache, show,
 * reward, and load-and-play; then from the game screen (asked by Unity) and the cash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    /** The literal id, served by the waterfall; the rule server's id 92586 goes through GroMore. */
    private static final String WATERFALL_ID = "REWARD_VIDEO_AD_ID";

    /** When the last shown video was closed: the ad layer drops a close within 5 s of it. */
    private static long lastClose;

    private final List<String> calls = new ArrayList<>();
    private FragmentActivity activity;
    private EventListener appListener;

    @Before
    public void setUp() throws InterruptedException {
        TestServer.start();
        // A new process: no user id stored by an earlier test class.
        Screens.newProcess();
        AdManager2.getInstance().init2(RuntimeEnvironment.getApplication(), "92591", "92586", "92595", null);
        appListener = AdManager2.getInstance().getEventListener();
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
        AdManager2.getInstance().setEventListener(appListener);
        AdManager2.getInstance().release();
    }

    @Test
    public void waterfallVideoIsShownRewardedRecordedAndClosedAndTheNextOneCached() throws InterruptedException {
        request(WATERFALL_ID);

        runUntil(() -> calls.contains("onRewardVerify[true]"));
        assertEquals(Arrays.asList("onAdLoad", "onVideoCached", "onAdShow", "onVideoComplete", "onRewardVerify[true]"), calls);
        assertNotNull("the first network of the waterfall shows", text("CSJ reward video ad 887006"));
        runUntil(() -> MediationHandler.INSTANCE.rewards.stream().anyMatch(r -> r.toString().contains(WATERFALL_ID)));

        close(text("close"));
        assertEquals("onAdClose", calls.get(calls.size() - 1));
        runUntil(() -> PreLoadRewardVideoAd.SingletonHolder.INSTANCE.rewardVideoAd.isReady());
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
    public void loadAndPlayShowsTheVideoAsSoonAsItLoads() throws InterruptedException {
        OptimizeAdLoadManager.getInstance().loadAndShowRewardVideo(activity, new RequestInfo(WATERFALL_ID, 10000),
                record(DnOptimizeRewardVideoListener.class));

        runUntil(() -> calls.contains("onRewardVerify[true]"));
        assertNotNull(text("CSJ reward video ad 887006"));
        close(text("close"));
        assertEquals("onAdClose", calls.get(calls.size() - 1));
    }

    @Test
    public void gameVideoClosedAfterTheRewardSendsOneToUnityAndCountsTheVideo() throws InterruptedException {
        TestServer.login("reward-game");
        GameActivity game = openGame();
        int watched = cashInfo().get("now_look_count").getAsInt();

        game.watchVideo("0");
        runUntil(() -> text("close", game) != null);
        runUntil(() -> cashInfo().get("now_look_count").getAsInt() == watched + 1);
        close(text("close", game));
        assertEquals("1", lastToUnity("returnWTresults"));
    }

    @Test
    public void gameVideoWithEveryNetworkWithoutFillSendsZeroToUnity() {
        System.setProperty("stub.ads.nofill", "csj,gdt,ks,gromore,zk");
        TestServer.login("reward-game-nofill");
        GameActivity game = openGame();
        int sent = UnityPlayer.sentMessages().size();

        game.watchVideo("0");
        runUntil(() -> UnityPlayer.sentMessages().size() > sent);
        assertEquals("0", lastToUnity("returnWTresults"));
    }

    @Test
    public void cashScreenVideosEarnQuotaAndCountThenTheWithdrawGoesThroughAndIsRecorded() throws InterruptedException {
        TestServer.login("reward-cash");
        GameActivity game = openGame();
        GameCashActivity cash = Robolectric.buildActivity(GameCashActivity.class).setup().get();
        runUntil(() -> text("0.3元", cash) != null);

        for (int i = 1; i <= 3; i++) {
            int videos = i;
            // The button takes one tap in 5 s.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
            cash.findViewById(R.id.btn_video).performClick();
            runUntil(() -> text("close", cash, game) != null);
            // The video lasts until the server has scored the reward.
            runUntil(() -> cashInfo().get("show_quota").getAsDouble() == videos);
            // The server's answer to the app's own report, the score the dialog shows, lands too.
            for (int t = 0; t < 10; t++) {
                Thread.sleep(100);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            close(text("close", cash, game));
            runUntil(() -> quotaDialog(cash) != null && text("1元", quotaDialog(cash).getWindow().getDecorView()) != null);
            quotaDialog(cash).findViewById(R.id.image_video_close_bg).performClick();
            runUntil(() -> cashInfo().get("now_look_count").getAsInt() == videos);
            Thread.sleep(2000);
        }

        // The withdraw plays one more video, then asks the server.
        runUntil(() -> cash.findViewById(R.id.cash_submit_imag).isEnabled());
        cash.findViewById(R.id.cash_submit_imag).performClick();
        runUntil(cash::isFinishing);
        assertEquals("提现成功啦！", ShadowToast.getTextOfLatestToast());
        GameRecordActivity records = Robolectric.buildActivity(GameRecordActivity.class).setup().get();
        runUntil(() -> text("+0.3", records) != null);
    }

    /**
     * The game screen as Unity's host, with the rule server's ad positions as the app loads them
     * at start; the ad layer loads reward videos with the game screen, as its activity callbacks
     * (registered on the first application of the process) would arrange.
     */
    private static GameActivity openGame() {
        AdConfigCache.getInstance().setAdConfig(null);
        new AdConfigLoader().start();
        runUntil(() -> AdConfigCache.getInstance().getAdConfig() != null);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        OptimizeAdLoadManager.getInstance().mainActivity = game;
        return game;
    }

    /** The shown quota dialog of the cash screen, or null. */
    private static Dialog quotaDialog(GameCashActivity cash) {
        DialogFragment dialog = (DialogFragment) cash.getSupportFragmentManager().findFragmentByTag("integralDialog");
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null : dialog.getDialog();
    }

    private static JsonObject cashInfo() {
        return new TestServer.Answer<JsonObject>() {}.await(HttpClient.get(BuildConfig.HTTP_CASH_URL + "cash/v1/info")).data;
    }

    private static String lastToUnity(String method) {
        List<String[]> sent = UnityPlayer.sentMessages();
        String[] last = sent.get(sent.size() - 1);
        assertEquals(method, last[1]);
        return last[2];
    }

    /** Closes the shown video, 5 s after the last close at the earliest. */
    private static void close(View button) throws InterruptedException {
        Thread.sleep(Math.max(0, lastClose + 5000 - System.currentTimeMillis()));
        button.performClick();
        lastClose = System.currentTimeMillis();
    }

    private void request(String positionId) {
        RewardVideoAdHelper reward = AdManager2.getInstance().getRewardLoader();
        reward.setListener(record(RewardVideoListener.class));
        AdRequest2 request = new AdRequest2();
        request.adType = AdType.REWARD_VIDEO;
        request.positionId = positionId;
        reward.checkRequest(request);
    }

    /** The shown view with this text, or null. */
    private TextView text(String text) {
        return text(text, activity);
    }

    /** The view with this text on the first of the screens that has one, or null. */
    private static TextView text(String text, Activity... screens) {
        for (Activity screen : screens) {
            TextView found = text(text, screen.getWindow().getDecorView());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView text(String text, View root) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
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
    private <T> T record(Class<T> type) {
        return Screens.record(type, calls, (method, args) -> method.getName().equals("onAdStatus") ? null
                : method.getName() + (args == null ? "" : Arrays.toString(args)));
    }
}
