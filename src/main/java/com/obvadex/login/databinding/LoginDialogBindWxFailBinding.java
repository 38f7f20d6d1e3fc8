/*
 * Abstract binding holding the bind-fail dialog's two TextViews, tvBtn and tvCopyWx, each set once
 * by the constructor.
 */
package com.obvadex.login.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.login_dialog_bind_wx_fail. The layout has no variables.
 */
public abstract class LoginDialogBindWxFailBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvCopyWx;

  /**
   * The concrete subclass passes tvBtn first and tvCopyWx second, matching these parameters.
   */
  protected LoginDialogBindWxFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBtn, TextView tvCopyWx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBtn = tvBtn;
    this.tvCopyWx = tvCopyWx;
  }
}
