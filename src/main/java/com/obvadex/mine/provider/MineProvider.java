/*
 * Exposes an APK update download as a provider routed by method name. It passes the context and
 * update details straight to CacheViewModel.downloadUpdate with a null last argument; init does
 * nothing.
 */
package com.obvadex.mine.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ads.optimize.CacheViewModel;
import com.dn.drouter.annotation.DNMethodRoute;
import com.obvadex.common.contract.ApplyUpdataBean;

public class MineProvider implements IProvider {
    @Override
    public void init(Context context) {

    }

    @DNMethodRoute("com.obvadex.mine.provider.MineProvider.downloadApk")
    public void downloadApk(@NonNull Context context, @NonNull ApplyUpdataBean updata) {
        CacheViewModel.downloadUpdate(context, updata, null);
    }
}
