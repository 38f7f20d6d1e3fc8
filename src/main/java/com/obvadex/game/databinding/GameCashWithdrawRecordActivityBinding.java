/*
 * Declares the typed view holder for game_cash_withdraw_record_activity, exposing the list view
 * and the title bar as public fields. It has no bindable variables, so after inflate or bind the
 * caller drives both views directly. The inflate overloads either use a parent for layout
 * parameters and optional attachment, or inflate the layout standalone.
 */
package com.obvadex.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvadex.common.views.BaseTitleBar;
import com.obvadex.game.R;

public abstract class GameCashWithdrawRecordActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final BaseTitleBar titleBar;

  /**
   * Receives the two views already located in the inflated layout and keeps them for the holder's
   * lifetime; the local field count goes straight to the base class.
   */
  protected GameCashWithdrawRecordActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recycleView, BaseTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static GameCashWithdrawRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameCashWithdrawRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates game_cash_withdraw_record_activity with the given parent and component; with
    // attachToRoot false, the parent only supplies layout parameters.
    return ViewDataBinding.<GameCashWithdrawRecordActivityBinding>inflateInternal(inflater, R.layout.game_cash_withdraw_record_activity, root, attachToRoot, component);
  }

  @NonNull
  public static GameCashWithdrawRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameCashWithdrawRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GameCashWithdrawRecordActivityBinding>inflateInternal(inflater, R.layout.game_cash_withdraw_record_activity, null, false, component);
  }

  public static GameCashWithdrawRecordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base result to this type, so the view must belong to
   * game_cash_withdraw_record_activity.
   */
  @Deprecated
  public static GameCashWithdrawRecordActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (GameCashWithdrawRecordActivityBinding)bind(component, view, R.layout.game_cash_withdraw_record_activity);
  }
}
