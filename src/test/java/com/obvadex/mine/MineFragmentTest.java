/*
 * Robolectric tests of MineFragment after a WeChat login driven through LoginWeChatActivity's own
 * buttons. Each test hosts the fragment in a bare FragmentActivity and pumps Screens.runUntil
 * until the score view shows the expected text. The first test then checks the name, invite code
 * and money views against the logged-in user.
 */
package com.obvadex.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ads.optimize.HttpClient;
import com.google.gson.JsonObject;
import com.obvadex.R;
import com.obvadex.Screens;
import com.obvadex.common.contract.LoginHelp;
import com.obvadex.common.contract.UserInfoBean;
import com.obvadex.login.ui.LoginWeChatActivity;
import com.obvadex.stub.server.TestServer;
import com.obvadex.stub.server.TestServer.Answer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "mine" tab, hosted in a plain activity as nothing in the app hosts it: a user logged in
 * through WeChat sees their name, invite code and the server's score.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Before
    public void setUp() {
        TestServer.start();
        Screens.newProcess();
        // System properties are JVM-wide, so tearDown clears this one to keep the account out of
        // later tests in the same JVM.
        System.setProperty("stub.wechat.account", "mine-tab-tester");
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.wechat.account");
        Screens.closeAll();
    }

    @Test
    public void theMineTabShowsTheLoggedInUserAndTheirScore() {
        logInThroughWeChat();
        UserInfoBean user = LoginHelp.getInstance().getUserInfoBean();

        FragmentActivity host = Screens.start(FragmentActivity.class);
        // commitNow runs the transaction at once, so the fragment's views exist for the
        // findViewById calls below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        TextView score = host.findViewById(R.id.tv_glod_count);
        // The other views are read only after the score text reads "0"; with that score the money
        // view is expected to read "0.0".
        Screens.runUntil(() -> "0".equals(score.getText().toString()));

        assertEquals(user.getUserName(), ((TextView) host.findViewById(R.id.tv_userinfo_name)).getText().toString());
        assertEquals("邀请码：" + user.getInviteCode(), ((TextView) host.findViewById(R.id.tv_userinfo_yaoqing_code)).getText().toString());
        assertEquals("0.0", ((TextView) host.findViewById(R.id.tv_glod_count_money)).getText().toString());
    }

    @Test
    public void theMineTabAddedHiddenQueriesTheScoreWhenShown() {
        logInThroughWeChat();
        // The empty braces make an anonymous subclass, so JsonObject stays readable at runtime as
        // its superclass's type argument; await pumps the main looper until the bonus request
        // answers.
        long bonus = new Answer<JsonObject>() {}.await(HttpClient.get("https://award.app.example/award/v1/get/bonus")).data.get("money").getAsLong();

        FragmentActivity host = Screens.start(FragmentActivity.class);
        MineFragment mine = new MineFragment();
        // The fragment is added and hidden in one commit and shown in a second, so it is shown
        // only after it was added hidden.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).hide(mine).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(mine).commitNow();
        TextView score = host.findViewById(R.id.tv_glod_count);
        // No assertion follows; the test relies on this wait for the score to equal the fetched
        // bonus.
        Screens.runUntil(() -> String.valueOf(bonus).equals(score.getText().toString()));
    }

    private static void logInThroughWeChat() {
        LoginWeChatActivity login = Screens.start(LoginWeChatActivity.class);
        Screens.tap(login.getWindow().getDecorView(), R.id.select_image);
        Screens.tap(login.getWindow().getDecorView(), R.id.rl_wachat_login);
        // Waits until Screens reports a started activity before the caller reads the stored user.
        Screens.runUntil(Screens::activityStarted);
    }
}
