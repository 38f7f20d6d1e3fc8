/*
 * Checks YsdkManager's login flow with the YSDK switch turned on through PublicHelp. After init
 * with a recording callback, checking the login record with no remembered login reports the fail
 * view. A guest login then reports the real name as verified once the main looper has run. The
 * After step logs out and turns the switch off, so later tests start with no login.
 */
package com.ads.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obvadex.common.contract.PublicHelp;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YsdkManagerTest {

    /**
     * Records which callbacks YsdkManager made; realName stays null until YSDKisRealNameVerify is
     * called, so comparing it with TRUE also proves the call happened.
     */
    static class GameScreen implements YsdkCallback {
        boolean failView;
        Boolean realName;

        @Override
        public void YSDKonFailView() {
            failView = true;
        }

        @Override
        public void YSDKexitGame() {
        }

        @Override
        public void YSDKisRealNameVerify(boolean isVerify) {
            realName = isVerify;
        }

        @Override
        public void YSDKshowToastTips(String msg) {
        }
    }

    @After
    public void closeYsdk() {
        YSDKApi.logout();
        PublicHelp.getInstance().setYsdkOpen(false);
    }

    @Test
    public void guestLoginLeadsToVerifiedRealName() {
        PublicHelp.getInstance().setYsdkOpen(true);
        GameScreen game = new GameScreen();
        YsdkManager.init(Robolectric.buildActivity(Activity.class).create().get(), game);

        YsdkManager.checkLoginRecord(0);
        assertTrue("no remembered login shows the fail view", game.failView);

        YSDKApi.login(ePlatform.Guest);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, game.realName);
    }
}
