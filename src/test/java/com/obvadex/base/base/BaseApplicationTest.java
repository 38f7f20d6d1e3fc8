/*
 * Checks that the application Robolectric builds from the manifest is a BaseApplication registered
 * with AppHolder. It also checks that ActivityStack keeps a created activity and drops a destroyed
 * one, seen through which activities finishAll marks as finishing.
 */
package com.obvadex.base.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ads.optimize.ActivityStack;
import com.ads.optimize.AppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void applicationFromManifestTracksActivitiesFromCreateToDestroy() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertTrue(AppHolder.getInstance().getApplication() == RuntimeEnvironment.getApplication());

        ActivityController<Activity> destroyed = Robolectric.buildActivity(Activity.class).create();
        destroyed.destroy();
        Activity open = Robolectric.buildActivity(Activity.class).create().get();

        ActivityStack.getInstance().finishAll();

        // isFinishing is the probe here: the open activity should be finished by finishAll, and
        // the already-destroyed one left untouched.
        assertTrue("a created activity is on the stack", open.isFinishing());
        assertFalse("a destroyed activity is off the stack", destroyed.get().isFinishing());
    }
}
