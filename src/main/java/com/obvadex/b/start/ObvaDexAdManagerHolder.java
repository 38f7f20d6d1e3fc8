package com.obvadex.b.start;

import android.app.Application;

import com.obvadex.ad.adapter.AdInitializer;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.main2.ObvaDexAdNativeImpl;

/**
 * Starts the mediation in the application and makes the ad natives: init loads the stored config
 * and device info, then fetches the server init config and starts the ad SDKs.
 */
public class ObvaDexAdManagerHolder {

    private static final ObvaDexAdManagerHolder INSTANCE = new ObvaDexAdManagerHolder();

    public static void init(Application application) {
        SdkConfig2.initSdk(application, true);
        AdInitializer.initOnLaunch(application);
    }

    public static ObvaDexAdManagerHolder get() {
        return INSTANCE;
    }

    public ObvaDexAdNative createObvaDexAdNative() {
        return new ObvaDexAdNativeImpl();
    }
}
