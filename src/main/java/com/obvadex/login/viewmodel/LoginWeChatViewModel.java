/*
 * Gates WeChat login behind an agreement flag that the user toggles. The agreement handler flips
 * the flag and pushes it into the layout binding. The login handler refuses with a toast until the
 * flag is true, then starts WeChat login and passes the parsed callback data to LoginUtils.login.
 * mContext and mDataBinding must be assigned before either handler runs.
 */
package com.obvadex.login.viewmodel;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.ads.optimize.CustomToast;
import com.ads.optimize.LoginCallback;
import com.ads.optimize.LoginUtils;
import com.ads.optimize.PlaceholderViewModel;
import com.ads.optimize.WeChatLogin;
import com.obvadex.base.viewmodel.BaseLiveDataViewModel;
import com.obvadex.login.databinding.LoginWeChatActivityBinding;

/**
 * <p>describe:登录模块</p>
 */
public class LoginWeChatViewModel extends BaseLiveDataViewModel<PlaceholderViewModel> {

    public Context mContext;
    /**
     * LifecycleOwner
     */
    public LifecycleOwner lifecycleOwner;
    /**
     * dataBinding
     */
    public LoginWeChatActivityBinding mDataBinding;

    /**
     * Starts false, so login is refused until the agreement view is tapped once; a second tap
     * turns it back off.
     */
    private boolean isOk = false;

    @Override
    public PlaceholderViewModel createModel() {
        return new PlaceholderViewModel();
    }

    /**
     * 微信登陆
     */
    public void onWeChatView(View v){
        if(!isOk){
            CustomToast.with(mContext).setLongText("请您先同意协议").show();
            return;
        }

        WeChatLogin.login(new LoginCallback() {
            @Override
            public void onSuccess(int code, String data) {
                LoginUtils.login(LoginUtils.parse(data), null);
            }
        });
    }

    /**
     * 同意协议按钮
     */
    public void onAgreementView(View v){
        isOk = !isOk;
        mDataBinding.setIsOk(isOk);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

}
