/*
 * Holds the three id'd views of base_loading_dialog as final fields. They are filled once by the
 * constructor from views that BaseLoadingDialogBindingImpl finds in the inflated tree.
 */
package com.obvadex.base.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.base_loading_dialog. The layout has no variables.
 */
public abstract class BaseLoadingDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final TextView tvLoadingMsg;

  /**
   * The impl passes 0 for _localFieldCount, since nothing in this layout is observed.
   */
  protected BaseLoadingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBackground, ImageView loading, TextView tvLoadingMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBackground = llBackground;
    this.loading = loading;
    this.tvLoadingMsg = tvLoadingMsg;
  }
}
