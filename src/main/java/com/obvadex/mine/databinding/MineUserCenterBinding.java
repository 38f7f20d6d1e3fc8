/*
 * Declares the views of the user-center layout as public final fields, plus a bindable user slot,
 * and leaves the binding logic to concrete subclasses. A subclass passes each view into the
 * protected constructor once, so the view fields never change for the life of the binding. The
 * layout's expressions read mUserInfoBean, which changes only through setUserInfoBean as a
 * subclass implements it.
 */
package com.obvadex.mine.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obvadex.common.contract.UserInfoBean;
import com.obvadex.common.views.BaseTitleBar;
import com.obvadex.common.views.CircleImageView;

/**
 * Views and variables of R.layout.mine_user_center: the user (userInfoBean).
 */
public abstract class MineUserCenterBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivUserinfoLogo;

  @NonNull
  public final View rlLineView;

  @NonNull
  public final RelativeLayout rlUserinfoLogo;

  @NonNull
  public final RelativeLayout rlUserinfoMobile;

  @NonNull
  public final RelativeLayout rlUserinfoName;

  @NonNull
  public final RelativeLayout rlUserinfoWachat;

  @NonNull
  public final RelativeLayout rlUserinfoYaoqingCode;

  @NonNull
  public final BaseTitleBar titleBar;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvInvitationCode;

  @NonNull
  public final TextView tvUserinfoMobile;

  @NonNull
  public final TextView tvUserinfoName;

  @NonNull
  public final TextView tvUserinfoWachat;

  @NonNull
  public final TextView tvUserinfoYaoqingCode;

  /**
   * Bindable, so the binding's expressions are read again when a subclass changes it; it starts
   * out null.
   */
  @Bindable
  protected UserInfoBean mUserInfoBean;

  /**
   * Receives every view already looked up by the subclass and stores each one as given, without
   * checks, so the NonNull promise on each field rests on the caller.
   */
  protected MineUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivUserinfoLogo, View rlLineView, RelativeLayout rlUserinfoLogo, RelativeLayout
      rlUserinfoMobile, RelativeLayout rlUserinfoName, RelativeLayout rlUserinfoWachat,
      RelativeLayout rlUserinfoYaoqingCode, BaseTitleBar titleBar, TextView tvCopy, TextView
      tvInvitationCode, TextView tvUserinfoMobile, TextView tvUserinfoName, TextView
      tvUserinfoWachat, TextView tvUserinfoYaoqingCode) {
    // Hands the binding component, the root and the count of observed local fields to
    // ViewDataBinding, which Java requires before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserinfoLogo = ivUserinfoLogo;
    this.rlLineView = rlLineView;
    this.rlUserinfoLogo = rlUserinfoLogo;
    this.rlUserinfoMobile = rlUserinfoMobile;
    this.rlUserinfoName = rlUserinfoName;
    this.rlUserinfoWachat = rlUserinfoWachat;
    this.rlUserinfoYaoqingCode = rlUserinfoYaoqingCode;
    this.titleBar = titleBar;
    this.tvCopy = tvCopy;
    this.tvInvitationCode = tvInvitationCode;
    this.tvUserinfoMobile = tvUserinfoMobile;
    this.tvUserinfoName = tvUserinfoName;
    this.tvUserinfoWachat = tvUserinfoWachat;
    this.tvUserinfoYaoqingCode = tvUserinfoYaoqingCode;
  }

  /**
   * Takes the user shown on this page; null is allowed, and what the layout then displays is
   * decided by the subclass.
   */
  public abstract void setUserInfoBean(@Nullable UserInfoBean userInfoBean);
}
