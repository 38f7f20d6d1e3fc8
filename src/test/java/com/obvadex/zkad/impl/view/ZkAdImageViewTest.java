/*
 * Robolectric test that requests two feed ads through ZkAdClient, then puts each ad's image in a
 * ZkAdContentView one after the other. Counting how often the server saw the first ad's image path
 * shows whether the second image was fetched again or read from the cache.
 */
package com.obvadex.zkad.impl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;

import com.obvadex.stub.server.MediationHandler;
import com.obvadex.stub.server.TestServer;
import com.obvadex.zkad.api.ZkAdClient;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.mix.ad.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A zk ad's image: fetched once for the first ad, the next ad with the same image reads it from
 * the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ZkAdImageViewTest {

    @Before
    public void setUp() {
        TestServer.start();
        StorageUtils.initCachePaths(RuntimeEnvironment.getApplication());
    }

    @Test
    public void secondAdImageComesFromTheCache() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ZKAdBean> ads = new ArrayList<>();
        ZkAdClient.request(activity, new ZKAdRequest.Builder().setPositionId("700199").setCount(2).build(), "feed", new ZkAdClient.Callback() {
            @Override
            public void onSuccess(List<ZKAdBean> loaded) {
                ads.addAll(loaded);
            }

            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        TestServer.idleUntil(() -> ads.size() == 2);
        // Only the path is kept, as that is what zkRequests is searched for; the test assumes both
        // ads use this image.
        String image = new URL(ads.get(0).getImg_url()).getPath();

        ImageView first = image(new ZkAdContentView(activity, ads.get(0), () -> { }));
        // The first image must be loaded before the second view is built, or both could fetch it
        // before the cache holds it.
        TestServer.idleUntil(() -> first.getDrawable() != null);
        ImageView second = image(new ZkAdContentView(activity, ads.get(1), () -> { }));
        TestServer.idleUntil(() -> second.getDrawable() != null);

        assertNotNull(second.getDrawable());
        // One request for the image path means the second ad's image did not reach the server.
        assertEquals(1, Collections.frequency(MediationHandler.INSTANCE.zkRequests, image));
    }

    /**
     * Searches only the view's direct children and returns the first ZkAdImageView; throws if
     * there is none.
     */
    private static ImageView image(ZkAdContentView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof ZkAdImageView) {
                return (ImageView) view.getChildAt(i);
            }
        }
        throw new AssertionError("no image");
    }
}
