/*
 * Abstract data binding for the gift dialog layout. It exposes one final field for each view that
 * has an id, so the dialog code reaches them by name. IntegralDialogGiftBindingImpl finds the
 * views and passes them to the constructor in parameter order. The static inflate and bind methods
 * build or attach an instance for that layout with the default binding component.
 */
package com.obvadex.integral.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvadex.integral.R;

/**
 * Binding for integral_dialog_gift, the try-app list dialog. View references only.
 */
public abstract class IntegralDialogGiftBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGifBg;

  /**
   * llCompleteHint and llData are LinearLayouts, containers whose children the dialog code
   * supplies.
   */
  @NonNull
  public final LinearLayout llCompleteHint;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final TextView tvAllowHint;

  @NonNull
  public final TextView tvTotalCouponNum;

  /**
   * The constructor only stores the views it is given; the fields never change afterwards.
   */
  protected IntegralDialogGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivGifBg, LinearLayout llCompleteHint, LinearLayout llData, TextView tvAllowHint, TextView tvTotalCouponNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivGifBg = ivGifBg;
    this.llCompleteHint = llCompleteHint;
    this.llData = llData;
    this.tvAllowHint = tvAllowHint;
    this.tvTotalCouponNum = tvTotalCouponNum;
  }

  /**
   * Inflates R.layout.integral_dialog_gift; root and attachToRoot behave as they do for
   * LayoutInflater.
   */
  @NonNull
  public static IntegralDialogGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<IntegralDialogGiftBinding>inflateInternal(inflater, R.layout.integral_dialog_gift, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static IntegralDialogGiftBinding bind(@NonNull View view) {
    // The view must be the root of integral_dialog_gift, or binding it fails.
    return (IntegralDialogGiftBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.integral_dialog_gift);
  }
}
