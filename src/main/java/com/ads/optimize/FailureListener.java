/*
 * Callback that receives an error message to show when an operation fails.
 */
package com.ads.optimize;

public interface FailureListener {
    void showFailure(String errorMsg);
}
