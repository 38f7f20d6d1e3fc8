/*
 * Handles the dislike dialog of one rendered express ad: picking an option tells the template
 * listener the ad closed and sends an "adclose" event with the owning TemplateAd's request data,
 * while show and cancel do nothing.
 */
package com.obvadex.ad.template;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class DislikeListener implements TTAdDislike.DislikeInteractionCallback {
    final TemplateAd.AdLoadCallback adLoadCallback;

    DislikeListener(TemplateAd.AdLoadCallback adLoadCallback) {
        this.adLoadCallback = adLoadCallback;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        // All state is read through the load callback's templateAd, which exists only once an ad
        // has loaded.
        adLoadCallback.templateAd.notifyClose(adLoadCallback.templateAd.listener);
        adLoadCallback.templateAd.reportEvent(adLoadCallback.templateAd.activity, "adclose", adLoadCallback.templateAd.ad, adLoadCallback.templateAd.dataBean, "", "", adLoadCallback.templateAd.reqId, adLoadCallback.templateAd.extraInfo);
    }

    @Override
    public void onCancel() {

    }
}
