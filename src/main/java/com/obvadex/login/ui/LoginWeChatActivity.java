/*
 * Shows a login screen with an agreement line that holds two tappable links, and reacts to router
 * calls for a failed bind or a successful login. getLayoutId styles the window and system bars
 * before giving the layout. initView hands the binding, lifecycle owner and context to the view
 * model and binds this activity to ARouteHelper so the annotated methods can be reached. onDestroy
 * undoes that binding and clears the view model.
 */
package com.obvadex.login.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dn.drouter.ARouteHelper;
import com.dn.drouter.annotation.DNMethodRoute;
import com.ads.optimize.ScreenAdapter;
import com.ads.optimize.EventConstants;
import com.ads.optimize.EventTracker;
import com.ads.optimize.Logger;
import com.ads.optimize.StatusBarHelper;
import com.obvadex.base.activity.MvvmBaseLiveDataActivity;
import com.obvadex.game.GameActivity;
import com.obvadex.login.R;
import com.obvadex.login.databinding.LoginWeChatActivityBinding;
import com.obvadex.login.view.BindWXFailDialog;
import com.obvadex.login.viewmodel.LoginWeChatViewModel;

public class LoginWeChatActivity extends MvvmBaseLiveDataActivity<LoginWeChatActivityBinding, LoginWeChatViewModel> {
    private boolean isOk;

    /**
     * Returns the application label, or null when the context is null or the lookup throws. A null
     * label is formatted into the agreement text as "null".
     */
    public static String getAppName(Context context) {
        if (context == null) return null;
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable throwable) {
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        ScreenAdapter.adapt(this, 375.0F);
        StatusBarHelper.with(this)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .apply();
        return R.layout.login_we_chat_activity;
    }

    @Override
    public void initView() {
        // The view model receives the binding, this activity as lifecycle owner and this activity
        // as context as plain references, so it reaches the views directly.
        mDataBinding.setViewModel(mViewModel);
        mDataBinding.loginTvXie.setText(getDealSpan());
        mDataBinding.loginTvXie.setMovementMethod(LinkMovementMethod.getInstance());
        mViewModel.mDataBinding = mDataBinding;
        mViewModel.lifecycleOwner = this;
        mViewModel.mContext = this;
        ARouteHelper.bind(this);
    }

    private SpannableString getDealSpan() {
        // The formatted text must contain both bracketed titles, because indexOf returns -1 when a
        // title is missing and that value becomes the span start.
        String title = getString(R.string.login_xie_tv, getAppName(this));

        // Each bracketed title is 6 characters including its brackets, which is why each span ends
        // at start + 6; a title found at index 10 is covered by characters 10 to 15.
        int yongStart = title.indexOf("《用户协议》");
        int yinStart = title.indexOf("《隐私条款》");
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://static.example/wangzhuan/file/fd0e390e54bc3226b8d589f123ac6046.html");
                bundle.putString("title", "用户协议");
                ARouteHelper.routeSkip("/web/webActivity", bundle);
                // A transparent highlight keeps the tapped link from showing a coloured selection
                // after the tap.
                mDataBinding.loginTvXie.setHighlightColor(0x00000000);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FFFD7114"));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }
        }, yongStart, yongStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same as the first link, except that it routes to the privacy page with its own title.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://static.example/wangzhuan/file/4211ee9ff4c01a1fc4d8340a32b1dfb2.html");
                bundle.putString("title", "隐私协议");
                ARouteHelper.routeSkip("/web/webActivity", bundle);
                mDataBinding.loginTvXie.setHighlightColor(0x00000000);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FFFD7114"));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }
        }, yinStart, yinStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The router calls this when binding fails; it only shows the failure dialog.
     */
    @DNMethodRoute("/login/wxBindFail")
    public void weChatBindFail() {
        BindWXFailDialog.show(this);
    }

    @DNMethodRoute("/login/loginSuccess")
    public void onWeChatLoading() {
        Logger.debug("onWeChatLoading");
        startActivity(new Intent(this, GameActivity.class));
        EventTracker.logEvent(this, EventConstants.LOGIN_SUCCESS);
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here stops the router from calling the route methods on this activity after it
        // is destroyed.
        ARouteHelper.unBind(this);
        mViewModel.onCleared();
    }
}
