/*
 * Tests splash loading through the mediation under Robolectric. Each test can name networks in the
 * system property "stub.ads.nofill", starts a splash load into a FrameLayout that is the
 * activity's content, and records listener callbacks in a shared list. The assertions then read
 * that list and the text of the first TextView found under the container. setUp starts TestServer
 * before ObvaDexAdManagerHolder.init, and tearDown clears the property so its value does not carry
 * into the next test.
 */
package com.obvadex.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dn.sdk.listener.DnOptimizeSplashAdListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.stub.server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The cold-start splash through the mediation: the position's network list from the backend
 * stand-in, tried in order on the network stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashMediationTest {

    /**
     * Callback names in the order they arrive. onNoAD entries have the message appended, so a
     * check for them has to match by prefix.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        TestServer.start();
        ObvaDexAdManagerHolder.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The one container that both the ObvaDexAD builder and RequestInfo receive. Its child
        // count shows whether any ad was drawn.
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        // Without this, a no-fill list set by one test would still apply when a later test loads.
        System.clearProperty("stub.ads.nofill");
    }

    @Test
    public void nextNetworkShowsWhenTheFirstHasNoFill() {
        // Only "csj" gets no fill, so the expected label is the GDT ad, from the network tried
        // after it.
        System.setProperty("stub.ads.nofill", "csj");
        ObvaDexAdNative splash = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        splash.loadSplashAd(activity, splashAd("MAIN_SPLASH_AD_ID"), listener());
        TestServer.idleUntil(() -> calls.contains("onAdLoad"));
        // loadSplashAd only preloads. After onAdLoad the container stays empty until showSplash is
        // called.
        assertEquals("a preloaded splash is not drawn yet", 0, container.getChildCount());

        splash.showSplash();
        TestServer.idleUntil(() -> calls.contains("onShow"));
        assertEquals("GDT splash ad 6001001", label(container));
    }

    @Test
    public void everyNetworkFailingEndsInNoAd() {
        // All four names are listed, so no network fills and the load is expected to end in onNoAD
        // instead of onAdLoad.
        System.setProperty("stub.ads.nofill", "csj,gdt,ks,zk");
        ObvaDexAdNative splash = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        splash.loadSplashAd(activity, splashAd("MAIN_SPLASH_AD_ID"), listener());
        TestServer.idleUntil(() -> calls.stream().anyMatch(c -> c.startsWith("onNoAD")));

        // Passing calls.toString() as the failure message prints the whole callback sequence when
        // onAdLoad shows up anyway.
        assertFalse(calls.toString(), calls.contains("onAdLoad"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void twoIdRaceDrawsOnlyTheMainIdsAdInTheOneContainer() {
        // The application the ad layer's init keeps; the mediation is already started above.
        OptimizeAdLoadManager.getInstance().mApplication = RuntimeEnvironment.getApplication();
        RequestInfo info = new RequestInfo("MAIN_SPLASH_AD_ID", container, 3000);
        // A secondary position races the main one. The assertions need exactly one child, and it
        // must be the CSJ ad for the main ID. No no-fill list is set here, because tearDown
        // cleared it.
        info.setPositionIdSecondary("SECOND_SPLASH_AD_ID");
        OptimizeAdLoadManager.getInstance().loadSplash(activity, info, new DnOptimizeSplashAdListener() {
            public void onAdExposure() {
            }

            public void onAdLoad() {
                calls.add("onAdLoad");
            }

            public void onAdError(int code, String msg) {
                calls.add("onAdError");
            }

            public void onAdStatus(int code, Object extra) {
            }

            public void onAdClicked() {
            }

            public void onAdShow(String positionId) {
            }

            public void onAdDismissed() {
            }
        });
        // The wait covers onAdLoad only; an onAdError would be recorded but would not end the
        // wait.
        TestServer.idleUntil(() -> calls.contains("onAdLoad"));

        assertEquals(1, container.getChildCount());
        assertEquals("CSJ splash ad 887001", label(container));
    }

    private ObvaDexAD splashAd(String positionId) {
        // This uses the same container and 3000 timeout that the race test gives its RequestInfo.
        return new ObvaDexAD.Builder().setPositionid(positionId).setView(container).setTimeOut(3000).build();
    }

    private ObvaDexAdNative.SplashListener listener() {
        return new ObvaDexAdNative.SplashListener() {
            public void extendExtra(String extra) {
            }

            public void onAdStatus(int code, Object extra) {
            }

            public void onShow() {
                calls.add("onShow");
            }

            public void onPresent() {
            }

            public void onClicked() {
            }

            public void onADDismissed() {
            }

            public void onAdLoad() {
                calls.add("onAdLoad");
            }

            public void onNoAD(String message) {
                calls.add("onNoAD " + message);
            }
        };
    }

    /**
     * The first text in the view tree: the shown ad's label.
     */
    private static String label(View view) {
        // The search is depth-first in child order, so the first TextView found wins. If there is
        // none it returns null, which fails the string comparisons.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = label(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
