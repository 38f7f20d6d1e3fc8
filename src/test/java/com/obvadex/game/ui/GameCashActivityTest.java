/*
 * Checks the cash screen and the withdraw records screen against the test server, with each test
 * logged in as a new user whose name ends in System.nanoTime. Quota is built up beforehand through
 * the same HTTP calls the app makes, one ad report and three video-look posts, so the screen loads
 * server state that the test already knows. Expected values come from the labels the screens show,
 * located by position relative to fixed texts.
 */
package com.obvadex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.ads.optimize.HttpClient;
import com.ads.optimize.ReportEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvadex.R;
import com.obvadex.Screens;
import com.obvadex.game.bean.GameCashBean;
import com.obvadex.game.databinding.GameCashItemLayoutBinding;
import com.obvadex.stub.server.TestServer;
import com.obvadex.stub.server.TestServer.Answer;
import com.priteren.daemon.core.BuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The cash screen and the records screen, filled from the cash server, and a withdraw it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCashActivityTest {

    /**
     * Login answer for this test's user; its userName is expected among the cash screen's texts.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        TestServer.start();
        Screens.newProcess();
        user = TestServer.login("cash-screen-" + System.nanoTime());
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** A watched reward video worth 0.3 yuan of quota, then the three videos the first option asks for. */
    private static void earnTheFirstWithdraw() {
        // The nanoTime request id gives every report its own id.
        ReportEvent video = new ReportEvent.ReportEventBuilder().setReqId("req-" + System.nanoTime()).setEventType(3).setEcpm(30).build();
        new Answer<JsonObject>() {}.await(HttpClient.post("https://ads.example/app/v1/ad/report").setBody(video.toString()));
        for (int i = 0; i < 3; i++) {
            new Answer<Boolean>() {}.await(HttpClient.post(BuildConfig.HTTP_CASH_URL + "cash/v1/video/look"));
        }
    }

    private static JsonObject withdrawFirstOption() {
        // Only the data part of the answer is returned, the record whose dateTime the records test
        // compares.
        return new Answer<JsonObject>() {}.await(HttpClient.post(BuildConfig.HTTP_CASH_URL + "cash/v1/withdraw").setBody("{\"rewardId\":4437}")).data;
    }

    private static List<String> shownOnceLoaded(View root) {
        // The test takes the 5.0元 label as the sign that the options have loaded, then reads the
        // texts afresh.
        Screens.runUntil(() -> Screens.texts(root).contains("5.0元"));
        return Screens.texts(root);
    }

    @Test
    public void showsTheBalanceTheOptionsAndTheUserFromTheServer() {
        // The bonus is fetched before the earn, so the balance the screen loads includes both.
        new Answer<JsonObject>() {}.await(HttpClient.get(BuildConfig.HTTP_AWARD + "award/v1/get/bonus"));
        earnTheFirstWithdraw();
        GameCashActivity cash = Screens.start(GameCashActivity.class);

        List<String> texts = shownOnceLoaded(cash.getWindow().getDecorView());

        // Positions are relative to the records label: the first text after it must be 0.66元 and
        // the second 0.3元.
        assertEquals("0.66元", texts.get(texts.indexOf("提现记录") + 1));
        assertEquals("0.3元", texts.get(texts.indexOf("提现记录") + 2));
        assertTrue(texts.contains(user.get("userName").getAsString()));
        assertTrue(texts.containsAll(List.of("0.3元", "1.0元", "5.0元")));
    }

    @Test
    public void anOptionLabelWithAPercentSignShowsAsItIs() {
        // The item layout is inflated and bound on its own, with no screen, so only the label
        // binding is under test.
        GameCashItemLayoutBinding item = GameCashItemLayoutBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        GameCashBean option = new GameCashBean();
        option.setLabel("100%");
        item.setBean(option);
        item.executePendingBindings();
        assertEquals("100%", item.textHintView.getText().toString());
    }

    @Test
    public void recordsScreenListsTheWithdrawalsTheServerHolds() {
        earnTheFirstWithdraw();
        JsonObject record = withdrawFirstOption();
        GameRecordActivity records = Screens.start(GameRecordActivity.class);

        View root = records.getWindow().getDecorView();
        // +0.3 is the amount of the single withdraw made above.
        Screens.runUntil(() -> Screens.texts(root).contains("+0.3"));

        // An exact list: the title, one amount and the server's own dateTime, so exactly one
        // record is shown.
        assertEquals(List.of("提现记录", "+0.3", record.get("dateTime").getAsString()), Screens.texts(root));
    }

    @Test
    public void aWithdrawTheServerRefusesShowsItsMessage() {
        earnTheFirstWithdraw();
        GameCashActivity cash = Screens.start(GameCashActivity.class);
        shownOnceLoaded(cash.getWindow().getDecorView());
        // Meanwhile the option is used up elsewhere; the screen still offers it.
        withdrawFirstOption();

        // The reward video plays to its end, then the withdraw goes out.
        Screens.tap(cash.getWindow().getDecorView(), R.id.cash_submit_imag);
        // The refusal reaches the user as a toast carrying the server's message.
        Screens.runUntil(() -> "提现次数已用完".equals(ShadowToast.getTextOfLatestToast()));

        JsonArray onServer = new Answer<JsonArray>() {}.await(HttpClient.get(BuildConfig.HTTP_CASH_URL + "cash/v1/records")).data;
        // The server still holds only the withdraw made meanwhile, and the screen stays open after
        // the refusal.
        assertEquals(1, onServer.size());
        assertFalse(cash.isFinishing());
    }
}
