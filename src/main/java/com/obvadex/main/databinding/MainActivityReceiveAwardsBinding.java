/*
 * Holds the thirteen views of the receive-awards screen as final fields, plus two bindable
 * variables: a BonusBean and a ReceiveAwardsViewModel. A concrete subclass finds the views in the
 * inflated tree, passes them once through the constructor and must implement both setters. The
 * setters are the only declared way to fill the protected variable fields.
 */
package com.obvadex.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obvadex.main.bean.BonusBean;
import com.obvadex.main.viewmodel.ReceiveAwardsViewModel;

/**
 * Views and variables of R.layout.main_activity_receive_awards: bonusBean gives the amount shown.
 */
public abstract class MainActivityReceiveAwardsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameUser;

  @NonNull
  public final FrameLayout frameUserOpen;

  @NonNull
  public final TextView goldLeftText;

  @NonNull
  public final TextView goldRightText;

  @NonNull
  public final ImageView ivNewUserGlodOpen;

  @NonNull
  public final TextView newsGoldText;

  @NonNull
  public final TextView openFinishView;

  @NonNull
  public final LinearLayout receiverAwardsBack;

  @NonNull
  public final RelativeLayout rlNewUserGlod;

  @NonNull
  public final RelativeLayout rlNewUserOpen;

  @NonNull
  public final ImageView shutDownFinishView;

  @NonNull
  public final TextView tvNewUserGlodText;

  @NonNull
  public final TextView tvNewUserGlodTextDesc;

  /**
   * This class leaves it null. Only a subclass's setBonusBean fills it, so any code reading it
   * must allow for null until then.
   */
  @Bindable
  protected BonusBean mBonusBean;

  @Bindable
  protected ReceiveAwardsViewModel mViewModel;

  /**
   * The views are stored exactly in this parameter order, so each argument must already be the
   * view of the matching id. Seven of them are TextViews, so two swapped TextViews would still
   * compile and wire the wrong text. _localFieldCount goes to ViewDataBinding, which sizes its
   * table of observed fields from it.
   */
  protected MainActivityReceiveAwardsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameUser, FrameLayout frameUserOpen,
      TextView goldLeftText, TextView goldRightText, ImageView ivNewUserGlodOpen,
      TextView newsGoldText, TextView openFinishView, LinearLayout receiverAwardsBack,
      RelativeLayout rlNewUserGlod, RelativeLayout rlNewUserOpen, ImageView shutDownFinishView,
      TextView tvNewUserGlodText, TextView tvNewUserGlodTextDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameUser = frameUser;
    this.frameUserOpen = frameUserOpen;
    this.goldLeftText = goldLeftText;
    this.goldRightText = goldRightText;
    this.ivNewUserGlodOpen = ivNewUserGlodOpen;
    this.newsGoldText = newsGoldText;
    this.openFinishView = openFinishView;
    this.receiverAwardsBack = receiverAwardsBack;
    this.rlNewUserGlod = rlNewUserGlod;
    this.rlNewUserOpen = rlNewUserOpen;
    this.shutDownFinishView = shutDownFinishView;
    this.tvNewUserGlodText = tvNewUserGlodText;
    this.tvNewUserGlodTextDesc = tvNewUserGlodTextDesc;
  }

  /**
   * Abstract so the concrete class decides how a new bean reaches the views; the annotation allows
   * null.
   */
  public abstract void setBonusBean(@Nullable BonusBean bonusBean);

  /**
   * Same contract as setBonusBean, for the view model; a null argument is permitted.
   */
  public abstract void setViewModel(@Nullable ReceiveAwardsViewModel viewModel);
}
