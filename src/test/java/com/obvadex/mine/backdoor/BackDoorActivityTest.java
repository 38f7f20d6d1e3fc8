/*
 * Robolectric test that puts a user id into KvStore, starts BackDoorActivity and reads its text
 * views.
 */
package com.obvadex.mine.backdoor;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ads.optimize.KvStore;
import com.obvadex.R;
import com.obvadex.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The back-door screen shows the stored user id and the installed package's values.
 */
@RunWith(RobolectricTestRunner.class)
public class BackDoorActivityTest {

    @Before
    public void setUp() {
        Screens.newProcess();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void theBackDoorShowsTheStoredUserIdAndTheVersion() {
        // What the login stores for the user.
        KvStore.put("userId", "100042");
        // Nothing idles after start, so every value must already be on screen when start returns.
        BackDoorActivity backDoor = Screens.start(BackDoorActivity.class);

        assertEquals("100042", ((TextView) backDoor.findViewById(R.id.tv_user_id_value)).getText().toString());
        // The package, version name and version code are fixed expected strings and must be
        // changed whenever the build's values change.
        assertEquals("com.obvadex", ((TextView) backDoor.findViewById(R.id.tv_pack_value)).getText().toString());
        assertEquals("1.1.3", ((TextView) backDoor.findViewById(R.id.tv_version_value)).getText().toString());
        assertEquals("11030", ((TextView) backDoor.findViewById(R.id.tv_version_code_value)).getText().toString());
    }
}
