/*
 * Checks how AdConfigCache hands out ad id lists per ad type and how AdInterceptor rewrites
 * AdRequest2 objects from them. Each test puts a config bean built with ids into the cache, and
 * tearDown clears it. The cases cover lists with and without config, configured ids replacing the
 * caller's, a type switched off by an empty list, and the reward video quick-skip interval.
 */
package com.ads.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.adsdk.config.AdType;
import com.helper.adhelper.config.adidconfig.dto.AdConfigBean;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad position config as AdConfigCache hands it out and AdInterceptor applies it to requests.
 */
public class AdInterceptorTest {

    @After
    public void tearDown() {
        // AdConfigCache is a singleton, so a config left here would change the next test's
        // results.
        AdConfigCache.getInstance().setAdConfig(null);
    }

    @Test
    public void idListsAreTheConfiguredOnesWithANullPlaceholderWhereNothingIsConfigured() {
        // With no config at all, each type gets a one-element list holding null rather than an
        // empty list.
        assertEquals(Collections.singletonList(null), AdConfigCache.getInstance().getAdIdList(AdType.SPLASH));

        AdConfigBean config = new AdConfigBean();
        // spread feeds SPLASH and video feeds REWARD_VIDEO, as the assertions below show.
        config.spread = ids("s1", "s2");
        config.video = ids();
        AdConfigCache.getInstance().setAdConfig(config);

        assertEquals("s2", AdConfigCache.getInstance().getAdIdList(AdType.SPLASH).get(1).id);
        // An explicitly empty list stays empty, unlike the null placeholder an unconfigured type
        // such as BANNER gets.
        assertTrue(AdConfigCache.getInstance().getAdIdList(AdType.REWARD_VIDEO).isEmpty());
        assertEquals(Collections.singletonList(null), AdConfigCache.getInstance().getAdIdList(AdType.BANNER));
    }

    @Test
    public void configuredIdsReplaceTheCallersAndAKindWithNoIdsIsSwitchedOff() {
        AdConfigBean config = new AdConfigBean();
        config.spread = ids("s1", "s2");
        config.video = ids();
        AdConfigCache.getInstance().setAdConfig(config);
        // The interceptor is started once the config is in the cache and before any request is
        // intercepted.
        AdInterceptor.getInstance().start();

        AdRequest2 splash = request(AdType.SPLASH, "MAIN_SPLASH_AD_ID");
        splash.positionIdSecondary = "SECOND_SPLASH_AD_ID";
        AdRequest2 video = request(AdType.REWARD_VIDEO, "REWARD_VIDEO_AD_ID");
        AdRequest2 banner = request(AdType.BANNER, "BANNER_AD_ID");
        AdInterceptor.getInstance().intercept(splash);
        AdInterceptor.getInstance().intercept(video);
        AdInterceptor.getInstance().intercept(banner);

        // Configured ids replace both positions in order: the first id becomes positionId, the
        // second positionIdSecondary.
        assertEquals("s1", splash.positionId);
        assertEquals("s2", splash.positionIdSecondary);
        assertTrue(splash.enabled);
        // An empty configured list disables the type instead of leaving the caller's id in place.
        assertFalse(video.enabled);
        // An unconfigured type keeps its caller's primary id and stays enabled; the secondary is
        // still the request's unset field.
        assertEquals("BANNER_AD_ID", banner.positionId);
        assertNull(banner.positionIdSecondary);
        assertTrue(banner.enabled);
    }

    @Test
    public void withQuickSkipAVideoWithinTheIntervalOfTheLastOneIsSkipped() {
        AdConfigBean config = new AdConfigBean();
        config.video = ids("v");
        config.videoQuickSkip = true;
        config.videoInterval = 30;
        AdConfigCache.getInstance().setAdConfig(config);
        AdInterceptor.getInstance().start();

        // With a 30 s interval, a last ad 29 000 ms ago is inside it and the request is disabled;
        // at 31 000 ms it is outside, enabled and given the configured id "v". The 1 s margins
        // keep the result stable while the clock moves between set and intercept.
        AdConfigCache.getInstance().setLastAdTime(System.currentTimeMillis() - 29_000);
        AdRequest2 soon = request(AdType.REWARD_VIDEO, "REWARD_VIDEO_AD_ID");
        AdInterceptor.getInstance().intercept(soon);
        AdConfigCache.getInstance().setLastAdTime(System.currentTimeMillis() - 31_000);
        AdRequest2 later = request(AdType.REWARD_VIDEO, "REWARD_VIDEO_AD_ID");
        AdInterceptor.getInstance().intercept(later);

        assertFalse(soon.enabled);
        assertTrue(later.enabled);
        assertEquals("v", later.positionId);
    }

    /**
     * Builds AdID entries with only their id set, in the order given; no arguments give an empty
     * list.
     */
    private static List<AdConfigBean.AdID> ids(String... values) {
        List<AdConfigBean.AdID> ids = new ArrayList<>();
        for (String value : values) {
            AdConfigBean.AdID id = new AdConfigBean.AdID();
            id.id = value;
            ids.add(id);
        }
        return ids;
    }

    /**
     * A request of one type with the caller's primary id; other fields keep the values a new
     * AdRequest2 has.
     */
    private static AdRequest2 request(AdType type, String positionId) {
        AdRequest2 request = new AdRequest2();
        request.adType = type;
        request.positionId = positionId;
        return request;
    }
}
