/*
 * Covers the splash screen's consent dialog and what follows it. Agreeing stores main_agree_deal
 * and, after permissions, leads to the login screen, or with a stored login to a splash ad and
 * then the game. stub.ads.nofill names ad networks whose requests come back empty, so a test can
 * force fallback to the next network or, with every network named, a timeout with no ad. tearDown
 * clears that property and closes the screens that were opened.
 */
package com.obvadex.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ads.optimize.KvStore;
import com.ads.optimize.LoginUtils;
import com.obvadex.R;
import com.obvadex.Screens;
import com.obvadex.game.GameActivity;
import com.obvadex.login.ui.LoginWeChatActivity;
import com.obvadex.main.dialog.PersonGuideDialog;
import com.obvadex.stub.server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start-up: the consent dialog over the splash screen, its three choices, and the route on by the
 * stored login.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivity2Test {

    @Before
    public void setUp() {
        TestServer.start();
        Screens.newProcess();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.ads.nofill");
        Screens.closeAll();
    }

    private static View consent(SplashActivity2 splash) {
        return Screens.dialog(splash, PersonGuideDialog.class);
    }

    @Test
    public void agreeWithNoStoredLoginLeadsThroughPermissionsToTheLoginScreen() {
        SplashActivity2 splash = Screens.start(SplashActivity2.class);

        Screens.tap(consent(splash), R.id.tv_agree);
        // Permissions are granted after the tap, since the next screen is reached only once they
        // are allowed.
        Screens.allowPermissions(splash);

        // The agreement is stored before the splash finishes and hands over to the login screen.
        assertTrue(KvStore.getBoolean("main_agree_deal", false));
        Screens.startNext(LoginWeChatActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeWithAStoredLoginShowsTheMediationsSplashAdThenTheGame() {
        SplashActivity2 splash = startWithStoredLogin();

        Screens.runUntil(() -> adTexts(splash).contains(" splash ad "));
        // While the ad shows, the game must not have started; it starts only after skip.
        assertFalse(Screens.activityStarted());
        skip(splash);
        Screens.runUntil(Screens::activityStarted);

        Screens.startNext(GameActivity.class);
    }

    @Test
    public void aNetworkWithNoFillLeavesTheSplashToTheNextNetworksAd() {
        // With gromore and csj returning no fill, the GDT ad is expected next.
        System.setProperty("stub.ads.nofill", "gromore,csj");
        SplashActivity2 splash = startWithStoredLogin();

        Screens.runUntil(() -> adTexts(splash).startsWith("[GDT splash ad"));
        skip(splash);
        Screens.runUntil(Screens::activityStarted);

        Screens.startNext(GameActivity.class);
    }

    @Test
    public void withEveryNetworkFailingTheSplashTimesOutToTheGame() {
        // Every network named here fails, so the container stays empty and the splash leaves by
        // its timeout.
        System.setProperty("stub.ads.nofill", "csj,gdt,ks,zk,gromore");
        SplashActivity2 splash = startWithStoredLogin();

        Screens.runUntil(Screens::activityStarted);

        assertEquals("[]", adTexts(splash));
        Screens.startNext(GameActivity.class);
    }

    private static SplashActivity2 startWithStoredLogin() {
        LoginUtils.login("splash-tester:" + System.nanoTime(), null);
        // Login completes asynchronously; waiting for userInfo to be stored ensures the splash
        // sees a stored login.
        Screens.runUntil(() -> !KvStore.getString("userInfo", "").isEmpty());
        SplashActivity2 splash = Screens.start(SplashActivity2.class);
        Screens.tap(consent(splash), R.id.tv_agree);
        Screens.allowPermissions(splash);
        return splash;
    }

    private static String adTexts(SplashActivity2 splash) {
        return Screens.texts(splash.getAdContainer()).toString();
    }

    private static void skip(SplashActivity2 splash) {
        View skip = splash.getAdContainer().findViewWithTag(null);
        // The loop keeps the last touchable TextView whose text is exactly skip; contentEquals
        // compares the CharSequence without converting it.
        for (View view : splash.getAdContainer().getTouchables()) {
            if (view instanceof TextView && "skip".contentEquals(((TextView) view).getText())) {
                skip = view;
            }
        }
        skip.performClick();
    }

    @Test
    public void refuseShowsTheHintAndExitClosesTheApp() {
        SplashActivity2 splash = Screens.start(SplashActivity2.class);
        View dialog = consent(splash);

        Screens.tap(dialog, R.id.tv_refuse);

        // Refusing hides the guide and shows the hint, and the splash stays open.
        assertFalse(dialog.findViewById(R.id.ll_guide).isShown());
        assertEquals("需要您同意《用户协议》和《隐私政策》后，才能继续使用ObvaDex。",
                String.valueOf(((android.widget.TextView) dialog.findViewById(R.id.tv_refuse_hint)).getText()));
        assertFalse(splash.isFinishing());

        Screens.tap(dialog, R.id.tv_exit);

        // Exit finishes the splash without starting another screen and without storing the
        // agreement.
        assertTrue(splash.isFinishing());
        assertFalse(Screens.activityStarted());
        assertFalse(KvStore.getBoolean("main_agree_deal", false));
    }
}
