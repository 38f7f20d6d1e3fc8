package com.ads.optimize;

/**
 * The transition a loaded result is shown with.
 */
public interface ResultTransition<R> {
}
