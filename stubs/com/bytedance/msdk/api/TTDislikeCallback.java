// Stand-in for the GroMore dislike callback: a shown ad's close button reports onSelected.
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
