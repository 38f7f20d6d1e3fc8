/*
 * Runs the try-app task end to end on the cash screen, with each test as a new logged-in user and
 * the app list coming from the test server unless stub.tryapps overrides it. The first test walks
 * the steps in order: the list dialog, the download handed to the system installer, a package add
 * while the screen is stopped, the coupon dialog and its open button, then the app's data folder,
 * which the server must count as quota before the claim. The activity controller is kept in a
 * field so a test can stop and restart the screen around these outside events.
 */
package com.obvadex.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.ads.optimize.HttpClient;
import com.dn.drouter.ARouteHelper;
import com.google.gson.JsonObject;
import com.obvadex.R;
import com.obvadex.Screens;
import com.obvadex.game.ui.GameCashActivity;
import com.obvadex.integral.widget.IntegralCouponRewardDialog;
import com.obvadex.integral.widget.IntegralGetGiftDialog;
import com.obvadex.stub.server.TestServer;
import com.obvadex.stub.server.TestServer.Answer;
import com.priteren.daemon.core.BuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The try-app task from the cash screen: the app list, download, install by the system, opening
 * the app, the coupon reward and the quota it adds; and the cash screen with no task offered.
 */
@RunWith(RobolectricTestRunner.class)
public class TryAppTaskTest {

    /**
     * Null until openCash runs; tearDown cleans up only when a test opened the screen.
     */
    private ActivityController<GameCashActivity> cash;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Screens.newProcess();
        TestServer.login("try-app-" + System.nanoTime());
        // A new process: the list dialog's once-in-5-seconds guard starts afresh.
        Field lastShowTime = IntegralGetGiftDialog.class.getDeclaredField("lastShowTime");
        lastShowTime.setAccessible(true);
        // setLong with a null target writes the static field, and 0 is earlier than any current
        // time, so the guard lets the first dialog through.
        lastShowTime.setLong(null, 0);
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.tryapps");
        if (cash != null) {
            // The activity is marked finishing before its lifecycle is driven down to destroy.
            cash.get().finish();
            cash.pause().stop().destroy();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private GameCashActivity openCash() {
        // setup() drives create, start, resume and visible in one call, so the screen is laid out
        // before any view lookup.
        cash = Robolectric.buildActivity(GameCashActivity.class).setup();
        return cash.get();
    }

    private static double quotaOnServer() {
        JsonObject info = new Answer<JsonObject>() {}.await(HttpClient.get(BuildConfig.HTTP_CASH_URL + "cash/v1/info")).data;
        // show_quota is the server-side quota that the activation must raise to 0.3.
        return info.get("show_quota").getAsDouble();
    }

    private static View shown(GameCashActivity activity, Class<? extends androidx.fragment.app.DialogFragment> type, String text) {
        // Requiring the text as well means the returned view is a dialog of that type in the
        // expected state, not just any shown instance.
        Screens.runUntil(() -> Screens.dialogShown(activity, type) && Screens.texts(Screens.dialog(activity, type)).contains(text));
        return Screens.dialog(activity, type);
    }

    @Test
    public void aTriedAppAddsItsCouponsToTheQuota() throws Exception {
        GameCashActivity activity = openCash();

        // The day's dialog lists the offered apps with their coupons.
        View list = shown(activity, IntegralGetGiftDialog.class, "安装并体验");
        // The first nine texts are the title, then each app's name, coupons and button, then the
        // total: 0.3 + 0.5 = 0.8.
        assertEquals(List.of("试玩赚提现券", "阅读器", "×0.3", "安装并体验", "天气", "×0.5", "安装并体验", "共可得提现券", "×0.8"),
                Screens.texts(list).subList(0, 9));
        // findViewById returns the first view with that id, here the reader's button, which is why
        // the reader's package is checked below.
        list.findViewById(R.id.tv_btn).performClick();

        // Downloaded from the server, the package goes to the system installer.
        Screens.runUntil(Screens::activityStarted);
        Intent installer = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The screen is stopped around the package add and restarted afterwards, so it sees the
        // added package as it resumes.
        cash.pause().stop();
        assertEquals(1, Screens.packageAdded("com.example.reader"));
        cash.restart().resume();

        View coupon = shown(activity, IntegralCouponRewardDialog.class, "立即体验");
        assertTrue(Screens.texts(coupon).containsAll(List.of("阅读器", "×0.3")));
        Screens.tap(coupon, R.id.iv_icon_open_taste);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.example.reader", opened.getComponent().getPackageName());

        // The opened app makes its folder on its first run: the activation goes to the server.
        cash.pause().stop();
        new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.reader").mkdirs();
        // The folder is made while the screen is stopped; the test then waits until the server's
        // quota equals the reader's 0.3 coupons.
        Screens.runUntil(() -> quotaOnServer() == 0.3);
        cash.restart().resume();

        Screens.tap(shown(activity, IntegralCouponRewardDialog.class, "领取"), R.id.iv_icon_get);
        TextView quota = activity.findViewById(R.id.money_ti_tv);
        Screens.runUntil(() -> "0.3元".equals(quota.getText().toString()));
        // After the claim the quota label reads 0.3元, and the list dialog must not come back.
        assertFalse(Screens.dialogShown(activity, IntegralGetGiftDialog.class));
    }

    @Test
    public void anEmptyAppListHidesBothTryAppViews() {
        GameCashActivity activity = openCash();
        View tasks = activity.findViewById(R.id.cl_integral);
        View title = activity.findViewById(R.id.cl_tv);
        // Both views must first be visible with the default list, so the GONE checked later comes
        // from the refresh and not from the initial state.
        Screens.runUntil(() -> tasks.getVisibility() == View.VISIBLE && title.getVisibility() == View.VISIBLE);

        System.setProperty("stub.tryapps", "");
        // The test relies on invoking this route to make the open screen reload the app list,
        // which is now empty.
        ARouteHelper.build("/cash/gradeRefreshActivity").invoke();

        Screens.runUntil(() -> tasks.getVisibility() == View.GONE && title.getVisibility() == View.GONE);
    }
}
