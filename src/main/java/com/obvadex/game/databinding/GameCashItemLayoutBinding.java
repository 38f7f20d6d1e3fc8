/*
 * Declares the typed view holder for the game_cash_item_layout row: three view references and one
 * bindable GameCashBean variable. The static factories either inflate the layout or attach to a
 * view already inflated from it. Callers get an instance through inflate or bind, then call
 * setBean. The subclass that implements setBean decides how the bean's reward, label and state
 * reach the views, and getBean only reads back the value last stored in mBean.
 */
package com.obvadex.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvadex.game.R;
import com.obvadex.game.bean.GameCashBean;

public abstract class GameCashItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameView;

  @NonNull
  public final AppCompatTextView textHintView;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Last bean passed to setBean; null until one is set, and null is an accepted value.
   */
  @Bindable
  protected GameCashBean mBean;

  protected GameCashItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameView, AppCompatTextView textHintView, AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameView = frameView;
    this.textHintView = textHintView;
    this.textView = textView;
  }

  public abstract void setBean(@Nullable GameCashBean bean);

  @Nullable
  public GameCashBean getBean() {
    return mBean;
  }

  /**
   * The overloads without a component argument pass DataBindingUtil.getDefaultComponent(), so the
   * deprecated overloads below are needed only to supply a specific component.
   */
  @NonNull
  public static GameCashItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameCashItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GameCashItemLayoutBinding>inflateInternal(inflater, R.layout.game_cash_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static GameCashItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameCashItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GameCashItemLayoutBinding>inflateInternal(inflater, R.layout.game_cash_item_layout, null, false, component);
  }

  /**
   * Attaches to a view whose layout is game_cash_item_layout instead of inflating a new one.
   */
  public static GameCashItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameCashItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (GameCashItemLayoutBinding)bind(component, view, R.layout.game_cash_item_layout);
  }
}
