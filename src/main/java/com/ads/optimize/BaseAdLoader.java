/*
 * Gives the ad loaders a shared set of argument checks. Each method checks its arguments in
 * parameter order and throws NullPointerException for the first null it finds, with a message
 * built by ErrorMessageBuilder; otherwise it returns normally. The banner, feed and feed template
 * loaders call these through super before reading the request.
 */
package com.ads.optimize;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class BaseAdLoader {
    protected void checkRequest(AdRequest2 adRequest) {
        if (adRequest == null) {
            throw new NullPointerException(ErrorMessageBuilder.buildErrorMessage(" adRequest is null!"));
        }
    }

    protected void checkRequestWithContainer(AdRequest2 adRequest, ViewGroup adContainer) {
        if (adRequest == null) {
            throw new NullPointerException(ErrorMessageBuilder.buildErrorMessage(" adRequest is null!"));
        }

        if (adContainer == null) {
            throw new NullPointerException(ErrorMessageBuilder.buildErrorMessage(" adContainer is null!"));
        }
    }

    /**
     * The activity is checked before the request, so when both are null the message names the
     * activity.
     */
    protected void checkActivityRequest(Activity activity, AdRequest2 adRequest) {
        if (activity == null) {
            throw new NullPointerException(ErrorMessageBuilder.buildErrorMessage(" activity is null!"));
        }

        if (adRequest == null) {
            throw new NullPointerException(ErrorMessageBuilder.buildErrorMessage(" adRequest is null!"));
        }
    }

    /**
     * Same order here: activity first, then request, then container.
     */
    protected void checkActivityRequestWithContainer(Activity activity, AdRequest2 adRequest, ViewGroup adContainer) {
        if (activity == null) {
            throw new NullPointerException(ErrorMessageBuilder.buildErrorMessage(" activity is null!"));
        }

        if (adRequest == null) {
            throw new NullPointerException(ErrorMessageBuilder.buildErrorMessage(" adRequest is null!"));
        }

        if (adContainer == null) {
            throw new NullPointerException(ErrorMessageBuilder.buildErrorMessage(" adContainer is null!"));
        }
    }
}
