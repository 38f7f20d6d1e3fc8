/*
 * Checks ARouteHelper's method routes and page routes. A method annotated with DNMethodRoute is
 * reached on an object only while that object is bound, or through a path that names its class and
 * method. An unbound or unknown path invokes to null. Unknown page and service routes start no
 * activity and return null.
 */
package com.dn.drouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.dn.drouter.annotation.DNMethodRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ARouteHelperTest {

    /**
     * Reached only through a bound instance: after unBind, the same path and argument give null.
     */
    public static class Screen {
        @DNMethodRoute("/cash/gradeRefreshActivity")
        public String refresh(String from) {
            return "refreshed by " + from;
        }
    }

    public static class Provider {
        /**
         * The path is the binary class name, with $ before the nested class, followed by the
         * method name; the test reaches it with no bound instance, and the arguments 2 and 3 give
         * 5.
         */
        @DNMethodRoute("com.dn.drouter.ARouteHelperTest$Provider.count")
        public int count(int a, int b) {
            return a + b;
        }
    }

    @Test
    public void methodRoutesReachBoundObjectsAndNamedClassesOnly() {
        Screen screen = new Screen();
        ARouteHelper.bind(screen);
        assertEquals("refreshed by dialog", ARouteHelper.build("/cash/gradeRefreshActivity").invoke("dialog"));
        ARouteHelper.unBind(screen);
        assertNull(ARouteHelper.build("/cash/gradeRefreshActivity").invoke("dialog"));

        assertEquals(5, ARouteHelper.build("com.dn.drouter.ARouteHelperTest$Provider.count").invoke(2, 3));
        assertNull(ARouteHelper.build("/integerProvider/PreGetNetWork").invoke());
    }

    @Test
    public void unknownPageRouteStartsNothing() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://static.example/file/user-agreement.html");
        ARouteHelper.routeSkip("/web/webActivity", bundle);
        assertNull(ARouteHelper.routeAccessServiceForResult("/dialog/dialogPage", "redPacket"));
        // Neither route above may have started an activity, so the queue of started activities
        // stays empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
