/*
 * Registers a provider with ARouter. Its init does nothing, so a lookup returns an instance with
 * no setup done.
 */
package com.ads.optimize;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public class ShareProvider implements IProvider {
    @Override
    public void init(Context context) {
    }
}
