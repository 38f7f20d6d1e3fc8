/*
 * Holds the dialog's ten views as final fields. A concrete subclass's constructor sets them once,
 * and nothing reassigns them afterwards.
 */
package com.obvadex.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.main_dialog_people_guide. The layout has no variables.
 */
public abstract class MainDialogPeopleGuideBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llGuide;

  @NonNull
  public final LinearLayout llRefuseHint;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDeal;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvLookGuide;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvRefuseHint;

  @NonNull
  public final TextView tvUserDeal;

  @NonNull
  public final TextView tvUserPolicy;

  /**
   * Arguments come in this parameter order, not in the layout's slot order. For example,
   * MainDialogPeopleGuideBindingImpl passes slot 1 (ll_guide) first and slot 7 (ll_refuse_hint)
   * second. The count of observed fields goes straight to ViewDataBinding, which sizes its field
   * table from it.
   */
  protected MainDialogPeopleGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llGuide, LinearLayout llRefuseHint, TextView tvAgree, TextView tvDeal, TextView
      tvExit, TextView tvLookGuide, TextView tvRefuse, TextView tvRefuseHint, TextView tvUserDeal,
      TextView tvUserPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llGuide = llGuide;
    this.llRefuseHint = llRefuseHint;
    this.tvAgree = tvAgree;
    this.tvDeal = tvDeal;
    this.tvExit = tvExit;
    this.tvLookGuide = tvLookGuide;
    this.tvRefuse = tvRefuse;
    this.tvRefuseHint = tvRefuseHint;
    this.tvUserDeal = tvUserDeal;
    this.tvUserPolicy = tvUserPolicy;
  }
}
