/*
 * Checks the HTTP client against the stub test server, which is started before each test. A
 * request to a path the server lacks ends in the failure callback with code 404 and no data, on
 * the main thread. A request cancelled right after it is sent reaches neither callback.
 */
package com.ads.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.obvadex.stub.server.TestServer;
import com.obvadex.stub.server.TestServer.Answer;

import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void serverErrorReachesFailureCallbackOnMainThread() {
        // The answer records the data, the error and whether the callback ran on the main thread,
        // so one object holds everything the asserts check.
        Answer<JsonObject> answer = new Answer<JsonObject>() {}.await(HttpClient.get("https://tom.app.example/cash/v1/no-such-path"));

        assertNull(answer.data);
        assertEquals(404, answer.error.getCode());
        assertTrue(answer.onMainThread);
    }

    @Test
    public void cancelledRequestDoesNotCallBack() throws Exception {
        Answer<JsonObject> answer = new Answer<JsonObject>() {};
        Disposable request = HttpClient.get("https://award.app.example/wall/v2/guide/list").execute(answer);
        HttpClient.cancel(request);
        // The sleep gives the request's thread time to finish, and idling the main looper then
        // runs any callback it posted; without both steps, a callback that is merely late would
        // look the same as one that was cancelled.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        assertNull(answer.data);
        assertNull(answer.error);
    }
}
