/*
 * Drives the WeChat login screen against the test server, with the WeChat answer set through
 * stub.wechat.account. A login needs the agreement box tapped first. On success the screen
 * finishes, the game screen follows, and its playGame sends Unity a loadGame message whose token,
 * name and userId must match what the login stored in KvStore. lastToUnity reads the newest
 * message recorded for Unity.
 */
package com.obvadex.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ads.optimize.KvStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvadex.R;
import com.obvadex.Screens;
import com.obvadex.game.GameActivity;
import com.obvadex.login.view.BindWXFailDialog;
import com.obvadex.stub.server.TestServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * WeChat login: agreement, sign-in, the login server, then the game with the user handed to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWeChatActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        Screens.newProcess();
        // Default account for the success path; the refusal test overrides it with an empty value.
        System.setProperty("stub.wechat.account", "login-screen-tester");
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.wechat.account");
        Screens.closeAll();
    }

    @Test
    public void agreeAndLogInOpensTheGameWhichHandsTheUserToUnity() {
        LoginWeChatActivity login = Screens.start(LoginWeChatActivity.class);

        // The agreement box is tapped before the login button, the order the agreement check
        // requires.
        Screens.tap(login.getWindow().getDecorView(), R.id.select_image);
        Screens.tap(login.getWindow().getDecorView(), R.id.rl_wachat_login);
        Screens.runUntil(Screens::activityStarted);

        assertTrue(login.isFinishing());
        GameActivity game = Screens.startNext(GameActivity.class);
        game.playGame();
        // In each recorded message, index 1 holds the method name and index 2 its JSON payload.
        Screens.runUntil(() -> "loadGame".equals(lastToUnity()[1]));

        JsonObject loadGame = JsonParser.parseString(lastToUnity()[2]).getAsJsonObject();
        // The token sent to Unity is the stored token with a Bearer prefix.
        assertEquals("Bearer " + KvStore.getString("token", ""), loadGame.get("token").getAsString());
        JsonObject user = JsonParser.parseString(KvStore.getString("userInfo", "")).getAsJsonObject();
        assertTrue(user.get("userName").getAsString().startsWith("微信用户"));
        assertEquals(user.get("userName").getAsString(), loadGame.get("name").getAsString());
        assertEquals(user.get("userId").getAsString(), loadGame.get("userId").getAsString());
    }

    @Test
    public void logInWithoutAgreeingAsksToAgreeFirst() {
        LoginWeChatActivity login = Screens.start(LoginWeChatActivity.class);

        Screens.tap(login.getWindow().getDecorView(), R.id.rl_wachat_login);

        // Without agreement only the toast appears: the screen stays open and no token is stored.
        assertEquals("请您先同意协议", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertTrue(KvStore.getString("token", "").isEmpty());
    }

    @Test
    public void aLoginTheServerRefusesShowsTheBindFailDialog() {
        // A WeChat answer without account makes a code the login server refuses.
        System.setProperty("stub.wechat.account", "");
        LoginWeChatActivity login = Screens.start(LoginWeChatActivity.class);

        Screens.tap(login.getWindow().getDecorView(), R.id.select_image);
        Screens.tap(login.getWindow().getDecorView(), R.id.rl_wachat_login);
        Screens.runUntil(() -> Screens.dialogShown(login, BindWXFailDialog.class));

        // A refused code leaves the user on the login screen with no token stored.
        assertFalse(login.isFinishing());
        assertTrue(KvStore.getString("token", "").isEmpty());
    }

    private static String[] lastToUnity() {
        List<String[]> sent = UnityPlayer.sentMessages();
        // An empty record gives a three-slot array of nulls, so a wait on index 1 stays false
        // instead of throwing.
        return sent.isEmpty() ? new String[3] : sent.get(sent.size() - 1);
    }
}
