/*
 * Logs users in through TestServer and calls its login, ad-report and cash endpoints through
 * HttpClient, checking the JSON and listener calls the app gets back. Each test first logs in a
 * user of its own; the first test shows that later requests are matched to that logged-in user.
 * Each Answer is an anonymous subclass, which keeps its type argument available at runtime.
 */
package com.ads.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.helper.adhelper.listener.VideoEventListener;
import com.obvadex.Screens;
import com.obvadex.stub.server.TestServer;
import com.obvadex.stub.server.TestServer.Answer;
import com.priteren.daemon.core.BuildConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The login and withdraw rules the login and cash screens rest on, through the app's HTTP client.
 */
@RunWith(RobolectricTestRunner.class)
public class CashServerTest {

    @Before
    public void setUp() {
        // A fresh start for each test, before any login.
        TestServer.start();
    }

    @Test
    public void loginGivesTokenAndUserThatRequestsAreKnownBy() {
        JsonObject user = TestServer.login("login-tester");

        assertFalse(user.get("token").getAsString().isEmpty());
        // No token is passed here, so the matching userId and wechatExtra show that HttpClient
        // carries the login's identity by itself.
        JsonObject info = new Answer<JsonObject>() {}.await(HttpClient.get(BuildConfig.LOGIN_URL + "app/v1/user/info")).data;
        assertEquals(user.get("userId"), info.get("userId"));
        assertEquals(user.getAsJsonObject("wechatExtra"), info.getAsJsonObject("wechatExtra"));
    }

    @Test
    public void aWatchedVideosQuotaReachesTheAppWhereTheDeviceWritesDecimalCommas() {
        Locale device = Locale.getDefault();
        // German formatting writes decimals with a comma, yet the recorded progress must still
        // read 0.3 with a point; finally restores the device locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            TestServer.login("comma-tester");
            List<String> calls = new ArrayList<>();
            VideoEventListener app = Screens.record(VideoEventListener.class, calls, (method, args) -> method.getName() + Arrays.toString(args));
            // Event type 3 with ecpm 30 is the same video report the withdraw test sends.
            ReportEvent video = new ReportEvent.ReportEventBuilder().setReqId("req-comma-1").setEventType(3).setEcpm(30).build();
            EventReporter2.reportEvent(video, app);

            TestServer.idleUntil(() -> !calls.isEmpty());
            assertEquals(List.of("onProgress[0.3]"), calls);
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void withdrawNeedsTheWatchedVideosThenIsRecordedAndLowersTheQuota() {
        TestServer.login("cash-tester");
        ReportEvent video = new ReportEvent.ReportEventBuilder().setReqId("req-cash-1").setEventType(3).setEcpm(30).build();
        new Answer<JsonObject>() {}.await(HttpClient.post("https://ads.example/app/v1/ad/report").setBody(video.toString()));
        String withdrawUrl = BuildConfig.HTTP_CASH_URL + "cash/v1/withdraw";
        String body = "{\"rewardId\":4437}";

        Answer<JsonObject> refused = new Answer<JsonObject>() {}.await(HttpClient.post(withdrawUrl).setBody(body));
        // Refused with code 6 while the watched-video requirement is not yet met.
        assertEquals(6, refused.error.getCode());

        // Three video/look posts precede the withdraw that succeeds.
        for (int i = 0; i < 3; i++) {
            new Answer<Boolean>() {}.await(HttpClient.post(BuildConfig.HTTP_CASH_URL + "cash/v1/video/look"));
        }
        Answer<JsonObject> done = new Answer<JsonObject>() {}.await(HttpClient.post(withdrawUrl).setBody(body));
        assertNull(done.error);
        // The paid amount of 0.3 matches the progress value the same video report gives in the
        // comma test.
        assertEquals(0.3, done.data.get("money").getAsDouble(), 1e-9);

        JsonObject info = new Answer<JsonObject>() {}.await(HttpClient.get(BuildConfig.HTTP_CASH_URL + "cash/v1/info")).data;
        // The withdraw lowers show_quota to zero and leaves exactly one record.
        assertEquals(0.0, info.get("show_quota").getAsDouble(), 1e-9);
        JsonArray records = new Answer<JsonArray>() {}.await(HttpClient.get(BuildConfig.HTTP_CASH_URL + "cash/v1/records")).data;
        assertEquals(1, records.size());
        // A repeat withdraw with the same body is refused with a nonzero code.
        assertNotEquals(0, new Answer<JsonObject>() {}.await(HttpClient.post(withdrawUrl).setBody(body)).error.getCode());
    }
}
