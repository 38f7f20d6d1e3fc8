/*
 * Tests the global config fetch and the ad config URL against TestServer, which is started before
 * each test. The first test registers a data update listener before calling requestConfig, so the
 * callback sets the flag that idleUntil checks. It then reads both the installed config and the
 * JSON stored in KvStore under "app_global_crash_config". The second test sends the built URL
 * through HttpClient.get and awaits a typed AdConfigBean answer.
 */
package com.obvadex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ads.optimize.AdConfigUrlBuilder;
import com.ads.optimize.HttpClient;
import com.ads.optimize.KvStore;
import com.helper.adhelper.config.adidconfig.dto.AdConfigBean;
import com.obvadex.stub.server.TestServer;
import com.obvadex.stub.server.TestServer.Answer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The rule server's global and ad position config, fetched the way the app builds the requests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppGlobalConfigManagerTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void fetchedGlobalConfigIsInstalledAndStored() {
        AtomicBoolean answered = new AtomicBoolean();
        // The listener is added before requestConfig, so the answer always has a listener to set
        // the flag.
        AppGlobalConfigManager.getInstance().addDataUpdateListener(changed -> answered.set(true));

        AppGlobalConfigManager.requestConfig();
        TestServer.idleUntil(answered::get);

        assertEquals(600, AppGlobalConfigManager.getInstance().getConfig().refreshInterval);
        // The stored string is matched as raw JSON text, so it depends on the exact key and number
        // format of the serialized config.
        assertTrue(KvStore.getString("app_global_crash_config", "").contains("\"refreshInterval\":600"));
    }

    @Test
    public void adConfigUrlReachesTheAdPositionRule() {
        AdConfigBean config = new Answer<AdConfigBean>() {}.await(HttpClient.get(new AdConfigUrlBuilder().buildConfigUrl())).data;

        assertEquals("92591", config.spread.get(0).id);
    }
}
