/*
 * Declares the typed view holder for game_cash_reward_layout: eight public view references and one
 * bindable String quota. Instances come from the inflate overloads, which inflate the layout with
 * an optional parent, or from bind, which attaches to a view already inflated from that layout.
 * After creation the caller sets the quota through setQuota, which a subclass implements by
 * formatting it into the money text. The other views receive no bound values here and are reached
 * only through these fields.
 */
package com.obvadex.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvadex.common.views.StrokeTextView;
import com.obvadex.game.R;

public abstract class GameCashRewardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView gameCashTopI;

  @NonNull
  public final StrokeTextView gameTitleTv;

  @NonNull
  public final AppCompatImageView imageVideoCloseBg;

  @NonNull
  public final LinearLayout rewLayout;

  @NonNull
  public final ConstraintLayout timeLayout;

  @NonNull
  public final StrokeTextView tvMoneyHintTv;

  @NonNull
  public final StrokeTextView tvMoneyTv;

  @NonNull
  public final AppCompatTextView tvTitleTv;

  /**
   * Last quota passed to setQuota; may be null.
   */
  @Bindable
  protected String mQuota;

  protected GameCashRewardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView gameCashTopI, StrokeTextView gameTitleTv,
      AppCompatImageView imageVideoCloseBg, LinearLayout rewLayout, ConstraintLayout timeLayout,
      StrokeTextView tvMoneyHintTv, StrokeTextView tvMoneyTv, AppCompatTextView tvTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameCashTopI = gameCashTopI;
    this.gameTitleTv = gameTitleTv;
    this.imageVideoCloseBg = imageVideoCloseBg;
    this.rewLayout = rewLayout;
    this.timeLayout = timeLayout;
    this.tvMoneyHintTv = tvMoneyHintTv;
    this.tvMoneyTv = tvMoneyTv;
    this.tvTitleTv = tvTitleTv;
  }

  public abstract void setQuota(@Nullable String quota);

  @Nullable
  public String getQuota() {
    return mQuota;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static GameCashRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameCashRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GameCashRewardLayoutBinding>inflateInternal(inflater, R.layout.game_cash_reward_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static GameCashRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameCashRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GameCashRewardLayoutBinding>inflateInternal(inflater, R.layout.game_cash_reward_layout, null, false, component);
  }

  public static GameCashRewardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind, so the view must come from game_cash_reward_layout.
   */
  @Deprecated
  public static GameCashRewardLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (GameCashRewardLayoutBinding)bind(component, view, R.layout.game_cash_reward_layout);
  }
}
