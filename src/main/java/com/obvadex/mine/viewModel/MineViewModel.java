/*
 * Backs the mine page: it shows the stored user at once, then refreshes the user from the server
 * and the score through a ScoreViewModel, and handles the page's clicks. initModel must run first,
 * since it sets the Context used by copy, toast and navigation and creates the model that reports
 * back to onLoadFinish. setDataBinDing must run before any result arrives, because onLoadFinish
 * writes into the stored binding.
 */
package com.obvadex.mine.viewModel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.ads.optimize.AppInitializer;
import com.ads.optimize.BaseModel;
import com.ads.optimize.BaseViewModel;
import com.ads.optimize.ScoreViewModel;
import com.dn.drouter.ARouteHelper;
import com.obvadex.base.model.IModelListener;
import com.obvadex.common.contract.LoginHelp;
import com.obvadex.common.contract.UserInfoBean;
import com.obvadex.game.ui.GameCashActivity;
import com.obvadex.login.ui.LoginWeChatActivity;
import com.obvadex.mine.bean.QueryBean;
import com.obvadex.mine.databinding.MineFragmentBinding;

/**
 * “我的”页：用户信息、金币查询与页面上的点击
 */
public class MineViewModel extends ViewModel implements BaseViewModel, IModelListener {
    private Context context;
    private ScoreViewModel model;
    private MineFragmentBinding dataBinding;

    public void initModel(Context context) {
        this.context = context;
        model = new ScoreViewModel();
        model.addListener(this);
    }

    /**
     * The binding takes this view model as its click listener and lives with the owner.
     */
    public void setDataBinDing(MineFragmentBinding dataBinding, LifecycleOwner owner) {
        this.dataBinding = dataBinding;
        dataBinding.setLifecycleOwner(owner);
        dataBinding.setListener(this);
    }

    /**
     * Shows the stored user until the server answers.
     */
    public void setDataBinding(MineFragmentBinding dataBinding) {
        // Unlike setDataBinDing, this does not keep the binding; it only puts the locally stored
        // user on it.
        dataBinding.setUser(LoginHelp.getInstance().getUserInfoBean());
    }

    /**
     * 从服务器刷新用户信息，刷新后重新展示
     */
    public void getNetData() {
        // Passes getRefresh as the callback, so refreshUserInfo starts the score refresh rather
        // than this method.
        AppInitializer.refreshUserInfo(this::getRefresh);
    }

    public void getRefresh() {
        model.refreshUserScore();
    }

    /**
     * 查询金币
     */
    public void getQuery() {
        model.dispatchComplete();
    }

    @Override
    public void onLoadFinish(BaseModel model, Object result) {
        // Any other result type is dropped without touching the binding.
        if (result instanceof QueryBean) {
            dataBinding.setQuery((QueryBean) result);
        } else if (result instanceof UserInfoBean) {
            dataBinding.setUser((UserInfoBean) result);
        }
    }

    /**
     * Empty, so a failed load leaves whatever the binding already shows.
     */
    @Override
    public void onLoadFail(BaseModel model, String msg) {
    }

    @Override
    public void onComplete() {
    }

    public void onClickCopy(String inviteCode) {
        // Needs the Context from initModel; the copied text carries the label "Label".
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", inviteCode));
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开网页
     */
    public void onClickView(String title, String url) {
        Bundle bundle = new Bundle();
        // Both values go to /web/webActivity under the keys url and title, and null values are
        // passed on as well.
        bundle.putString("url", url);
        bundle.putString("title", title);
        ARouteHelper.routeSkip("/web/webActivity", bundle);
    }

    /**
     * 去提现
     */
    public void goWithdraw() {
        context.startActivity(new Intent(context, GameCashActivity.class));
    }

    /**
     * 未登录时去登录
     */
    public void onClickInfoLogin(View view) {
        // When the user is already logged in, the click does nothing.
        if (!LoginHelp.getInstance().isLogin()) {
            context.startActivity(new Intent(context, LoginWeChatActivity.class));
        }
    }

    /**
     * The invitation code page is not part of this app.
     */
    public void onInvitationCode(View view) {
    }

    /**
     * The run record page is not part of this app.
     */
    public void onClickRunView(View view) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // model is null only if initModel never ran, so clearing a view model that was never set
        // up does not fail.
        if (model != null) {
            model.checkDisposables();
        }
    }
}
