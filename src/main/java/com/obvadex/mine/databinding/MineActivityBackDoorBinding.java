/*
 * Holds ten views of the back-door screen as final fields. MineActivityBackDoorBindingImpl fills
 * them once from its mapped view array.
 */
package com.obvadex.mine.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obvadex.common.views.BaseTitleBar;

/**
 * Views of R.layout.mine_activity_back_door. The layout has no variables.
 */
public abstract class MineActivityBackDoorBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlSuuid;

  @NonNull
  public final RelativeLayout rlUserId;

  /**
   * A custom title bar from the common module, cast from slot 1 by
   * MineActivityBackDoorBindingImpl.
   */
  @NonNull
  public final BaseTitleBar titleBar;

  @NonNull
  public final TextView tvChannelCodeValue;

  @NonNull
  public final TextView tvPackValue;

  @NonNull
  public final TextView tvSurroundingsValue;

  @NonNull
  public final TextView tvSuuidValue;

  @NonNull
  public final TextView tvUserIdValue;

  @NonNull
  public final TextView tvVersionCodeValue;

  @NonNull
  public final TextView tvVersionValue;

  /**
   * Views are taken in this parameter order, which differs from the slot order: the Impl passes
   * slot 2 (rl_suuid) first and slot 1 (title_bar) third. _localFieldCount goes to
   * ViewDataBinding, which sizes its observed-field table from it; the Impl passes 0.
   */
  protected MineActivityBackDoorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlSuuid, RelativeLayout rlUserId, BaseTitleBar titleBar,
      TextView tvChannelCodeValue, TextView tvPackValue, TextView tvSurroundingsValue,
      TextView tvSuuidValue, TextView tvUserIdValue, TextView tvVersionCodeValue,
      TextView tvVersionValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlSuuid = rlSuuid;
    this.rlUserId = rlUserId;
    this.titleBar = titleBar;
    this.tvChannelCodeValue = tvChannelCodeValue;
    this.tvPackValue = tvPackValue;
    this.tvSurroundingsValue = tvSurroundingsValue;
    this.tvSuuidValue = tvSuuidValue;
    this.tvUserIdValue = tvUserIdValue;
    this.tvVersionCodeValue = tvVersionCodeValue;
    this.tvVersionValue = tvVersionValue;
  }
}
