package com.dn.sdk.loadAd;

import android.app.Activity;
import android.os.Bundle;

/**
 * Blank activity that hosts ads for the SDK layer. The loaders never show an ad loaded on it
 * themselves. Its statics describe the instances alive in this process.
 */
public class OptimizeAssistActivity extends Activity {

    /**
     * Number of live instances.
     */
    public static int instanceCount;
    /**
     * 1 while an instance is in the foreground, else 0.
     */
    public static int state;
    /**
     * 1 once an instance has been created in this process.
     */
    public static int assistFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (OptimizeAssistActivity.class) {
            instanceCount++;
            assistFlag = 1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        state = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        state = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (OptimizeAssistActivity.class) {
            instanceCount--;
        }
    }
}
