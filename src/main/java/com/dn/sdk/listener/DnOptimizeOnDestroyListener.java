package com.dn.sdk.listener;

/**
 * Told when an OptimizeAssistActivity is destroyed.
 */
public interface DnOptimizeOnDestroyListener {

    void onDestroy();
}
