/*
 * Abstract binding for the login activity layout. The constructor sets five view fields once. Two
 * @Bindable variables, the agreement flag mIsOk and mViewModel, are set through abstract setters
 * that a subclass implements. The getters read those fields directly and return null until a
 * setter has stored a value.
 */
package com.obvadex.login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obvadex.login.viewmodel.LoginWeChatViewModel;

/**
 * Views of R.layout.login_we_chat_activity, plus the agreement state and the view model whose
 * handlers the two clickable views call.
 */
public abstract class LoginWeChatActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cicleLoginLogo;

  @NonNull
  public final TextView loginTvXie;

  @NonNull
  public final RelativeLayout rlWachatLogin;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final TextView tvLoginDesc;

  /**
   * A boxed Boolean, so null is a third state alongside true and false.
   */
  @Bindable
  protected Boolean mIsOk;

  @Bindable
  protected LoginWeChatViewModel mViewModel;

  protected LoginWeChatActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cicleLoginLogo, TextView loginTvXie, RelativeLayout rlWachatLogin,
      ImageView selectImage, TextView tvLoginDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cicleLoginLogo = cicleLoginLogo;
    this.loginTvXie = loginTvXie;
    this.rlWachatLogin = rlWachatLogin;
    this.selectImage = selectImage;
    this.tvLoginDesc = tvLoginDesc;
  }

  /**
   * The subclass implementation stores the value and updates the views bound to it.
   */
  public abstract void setIsOk(@Nullable Boolean isOk);

  @Nullable
  public Boolean getIsOk() {
    return mIsOk;
  }

  public abstract void setViewModel(@Nullable LoginWeChatViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null if it has never been called.
   */
  @Nullable
  public LoginWeChatViewModel getViewModel() {
    return mViewModel;
  }
}
