/*
 * Abstract data binding for the coupon reward dialog layout. It exposes one final field for each
 * view that has an id, so callers reach views by name instead of through findViewById.
 * IntegralDialogCouponRewardBindingImpl looks the views up and passes them to the constructor in
 * parameter order. The static inflate and bind methods build or attach an instance for that layout
 * with the default binding component.
 */
package com.obvadex.integral.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvadex.common.views.StrokeTextView;
import com.obvadex.integral.R;

/**
 * Binding for integral_dialog_coupon_reward, one app's coupon reward. View references only.
 */
public abstract class IntegralDialogCouponRewardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clOpenApp;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGifBg;

  /**
   * ivIconGet and ivIconOpenTaste are StrokeTextView instances, so they show outlined text rather
   * than images.
   */
  @NonNull
  public final StrokeTextView ivIconGet;

  @NonNull
  public final StrokeTextView ivIconOpenTaste;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCouponNum;

  /**
   * The views arrive already looked up; the constructor only stores them, and every field is fixed
   * from then on.
   */
  protected IntegralDialogCouponRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clOpenApp, ImageView ivAppLogo, ImageView ivClose, ImageView ivGifBg, StrokeTextView ivIconGet, StrokeTextView ivIconOpenTaste, ImageView ivLight, RelativeLayout rlData, TextView tvAppName, TextView tvCouponNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clOpenApp = clOpenApp;
    this.ivAppLogo = ivAppLogo;
    this.ivClose = ivClose;
    this.ivGifBg = ivGifBg;
    this.ivIconGet = ivIconGet;
    this.ivIconOpenTaste = ivIconOpenTaste;
    this.ivLight = ivLight;
    this.rlData = rlData;
    this.tvAppName = tvAppName;
    this.tvCouponNum = tvCouponNum;
  }

  /**
   * Inflates R.layout.integral_dialog_coupon_reward; root and attachToRoot behave as they do for
   * LayoutInflater.
   */
  @NonNull
  public static IntegralDialogCouponRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<IntegralDialogCouponRewardBinding>inflateInternal(inflater, R.layout.integral_dialog_coupon_reward, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static IntegralDialogCouponRewardBinding bind(@NonNull View view) {
    // The view must be the root of integral_dialog_coupon_reward, or binding it fails.
    return (IntegralDialogCouponRewardBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.integral_dialog_coupon_reward);
  }
}
