/*
 * Abstract binding for the update dialog layout. It holds seven id'd views as final fields, set
 * once by the constructor. It also holds the two layout variables, which
 * CommonUpdateDialogBindingImpl fills through the abstract setters. UpdateActivityDialog calls
 * both setters in initViews, after which bound expressions can read the update's fields and send
 * button clicks to the proxy.
 */
package com.obvadex.common.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obvadex.common.contract.ApplyUpdataBean;
import com.obvadex.common.updatedialog.UpdateActivityDialog;

/**
 * Views and variables of R.layout.common_update_dialog: the new version (updataBean) and the
 * buttons' handler (clickProxy).
 */
public abstract class CommonUpdateDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpdateNo;

  @NonNull
  public final Button btnUpdateSure;

  @NonNull
  public final ProgressBar progressBarH;

  @NonNull
  public final RelativeLayout rlUpdateDialogInfo;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUpdateDialogTextA;

  @NonNull
  public final TextView tvUpdateDialogTitle;

  /**
   * Null until setUpdataBean is called.
   */
  @Bindable
  protected ApplyUpdataBean mUpdataBean;

  /**
   * UpdateClickProxy is an inner, non-static class, so each proxy belongs to one dialog instance.
   */
  @Bindable
  protected UpdateActivityDialog.UpdateClickProxy mClickProxy;

  protected CommonUpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUpdateNo, Button btnUpdateSure, ProgressBar progressBarH,
      RelativeLayout rlUpdateDialogInfo, TextView tvProgress, TextView tvUpdateDialogTextA,
      TextView tvUpdateDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdateNo = btnUpdateNo;
    this.btnUpdateSure = btnUpdateSure;
    this.progressBarH = progressBarH;
    this.rlUpdateDialogInfo = rlUpdateDialogInfo;
    this.tvProgress = tvProgress;
    this.tvUpdateDialogTextA = tvUpdateDialogTextA;
    this.tvUpdateDialogTitle = tvUpdateDialogTitle;
  }

  /**
   * Accepts null, which clears the bean from the binding.
   */
  public abstract void setUpdataBean(@Nullable ApplyUpdataBean updataBean);

  /**
   * Accepts null, which leaves the buttons without a handler.
   */
  public abstract void setClickProxy(@Nullable UpdateActivityDialog.UpdateClickProxy clickProxy);
}
