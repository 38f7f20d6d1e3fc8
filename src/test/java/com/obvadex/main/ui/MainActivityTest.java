package com.obvadex.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ads.optimize.KvStore;
import com.google.gson.Gson;
import com.obvadex.R;
import com.obvadex.Screens;
import com.obvadex.common.contract.LoginHelp;
import com.obvadex.common.contract.UserInfoBean;
import com.obvadex.stub.server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The tab host's new-user bonus: a stored new user who is not logged in gets the bonus screen and
 * the server's amount; others get none. The host is created and resumed but not laid out: its
 * pager's only page comes from a route this app doesn't answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestServer.start();
        Screens.newProcess();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        Screens.closeAll();
    }

    @Test
    public void aStoredNewUserNotLoggedInGetsTheBonusScreenWithTheServersAmount() throws InterruptedException {
        storeUser(true, "");
        openMain();

        ReceiveAwardsActivity awards = Screens.startNext(ReceiveAwardsActivity.class);
        Screens.tap(awards.getWindow().getDecorView(), R.id.iv_new_user_glod_open);
        View opened = awards.findViewById(R.id.rl_new_user_open);
        // The envelope opens about four seconds after the tap, on the screen's own timer.
        for (long end = System.currentTimeMillis() + 10_000; !opened.isShown() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("[获得, 6600, 金币, 开启ObvaDex之旅]", Screens.texts(opened).toString());
        assertFalse(LoginHelp.getInstance().getUserInfoBean().isIsNew());
    }

    @Test
    public void aUserNotNewOrLoggedInGetsNoBonusScreen() {
        storeUser(false, "");
        openMain();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        main.pause().stop().destroy();

        storeUser(true, "a-token");
        openMain();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void storeUser(boolean isNew, String token) {
        LoginHelp.getInstance().setUserInfoBean(new Gson().fromJson("{\"userName\":\"u\",\"isNew\":" + isNew + "}", UserInfoBean.class));
        KvStore.put("token", token);
    }

    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
