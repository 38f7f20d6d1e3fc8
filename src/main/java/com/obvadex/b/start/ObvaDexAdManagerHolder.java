package com.obvadex.b.start;

import android.app.Application;

import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.main2.ObvaDexAdNativeImpl;

/**
 * Holds the application the mediation runs in and makes the ad natives.
 */
public class ObvaDexAdManagerHolder {

    private static final ObvaDexAdManagerHolder INSTANCE = new ObvaDexAdManagerHolder();

    private Application application;

    public static void init(Application application) {
        INSTANCE.application = application;
    }

    public static ObvaDexAdManagerHolder get() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public ObvaDexAdNative createObvaDexAdNative() {
        return new ObvaDexAdNativeImpl();
    }
}
