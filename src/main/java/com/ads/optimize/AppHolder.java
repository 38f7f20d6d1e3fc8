/*
 * Holds one Application reference for the whole process so code without its own Context can reach
 * it; it is null until setApplication is called.
 */
package com.ads.optimize;

import android.app.Application;

public class AppHolder {

    private Application application;

    static class SingletonHolder {
        private static AppHolder instance = new AppHolder();
    }

    public static AppHolder getInstance() {
        return SingletonHolder.instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
