package com.ads.optimize;

/**
 * Ready-made transitions.
 */
public final class Transitions {

    private static final ResultTransition<Object> NONE = new ResultTransition<Object>() {
    };

    private Transitions() {
    }

    /**
     * The result is shown at once, with no animation.
     */
    @SuppressWarnings("unchecked")
    public static <R> ResultTransition<R> noTransition() {
        return (ResultTransition<R>) NONE;
    }
}
