/*
 * Early module setup: registers an UpdateReceiver for the minute-by-minute time-tick broadcast,
 * starts the periodic global config fetch, then initializes the ad stack.
 */
package com.obvadex.common;

import android.content.Intent;
import android.content.IntentFilter;

import com.ads.optimize.AdManager3;
import com.ads.optimize.IModuleInit;
import com.obvadex.base.base.BaseApplication;
import com.obvadex.common.updatedialog.UpdateReceiver;

public class CommonModuleInit implements IModuleInit {
    @Override
    public boolean onInitAhead(BaseApplication application) {
        //注册广播
        UpdateReceiver receiver = new UpdateReceiver();
        // ACTION_TIME_TICK is only delivered to receivers registered in code, not in the manifest,
        // so it is registered here on the application.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        application.registerReceiver(receiver, intentFilter);

        AppGlobalConfigManager.requestConfig();
        // The ad stack is ready before the splash screen asks for an ad.
        AdManager3.getInstance().init(application);
        return false;
    }


    public boolean onInitLow(BaseApplication application) {
        return false;
    }
}
