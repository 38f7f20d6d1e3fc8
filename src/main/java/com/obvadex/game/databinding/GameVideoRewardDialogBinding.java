/*
 * Declares the binding for the video-reward dialog layout. It exposes eight typed view references,
 * two outline text views, image views, a text view and a constraint layout, along with a bindable
 * nullable quota. The static inflate and bind factories all resolve to the
 * game_video_reward_dialog layout. Either the default data-binding component is used, or the
 * deprecated overloads pass one in explicitly. A concrete subclass supplies setQuota and the logic
 * that turns the quota into view state.
 */
package com.obvadex.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public abstract class GameVideoRewardDialogBinding extends ViewDataBinding {
  @NonNull
  public final StrokeTextView gameTitleTv;

  @NonNull
  public final AppCompatImageView imageBg;

  @NonNull
  public final StrokeTextView imageTopBg;

  @NonNull
  public final AppCompatImageView imageVideoCloseBg;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatTextView loadingTv;

  @NonNull
  public final AppCompatImageView loadingView;

  @NonNull
  public final ImageView qiImg;

  /**
   * Holds the last value given to setQuota and is read back through getQuota. A null value is
   * allowed here.
   */
  @Bindable
  protected Double mQuota;

  /**
   * Subclasses pass the views already resolved from the inflated layout, and each one is stored in
   * a final field. The local field count goes to ViewDataBinding for observable tracking.
   */
  protected GameVideoRewardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StrokeTextView gameTitleTv, AppCompatImageView imageBg, StrokeTextView imageTopBg,
      AppCompatImageView imageVideoCloseBg, ConstraintLayout layout, AppCompatTextView loadingTv,
      AppCompatImageView loadingView, ImageView qiImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameTitleTv = gameTitleTv;
    this.imageBg = imageBg;
    this.imageTopBg = imageTopBg;
    this.imageVideoCloseBg = imageVideoCloseBg;
    this.layout = layout;
    this.loadingTv = loadingTv;
    this.loadingView = loadingView;
    this.qiImg = qiImg;
  }

  /**
   * Implementations store the value and schedule a rebind, so the visible views follow the quota
   * on the next binding pass.
   */
  public abstract void setQuota(@Nullable Double quota);

  @Nullable
  public Double getQuota() {
    return mQuota;
  }

  @NonNull
  public static GameVideoRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload delegates with the default component, so callers never have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameVideoRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed dialog layout under the given parent and casts the result to this binding
    // type. The attachToRoot argument decides whether the view is added to root.
    return ViewDataBinding.<GameVideoRewardDialogBinding>inflateInternal(inflater, R.layout.game_video_reward_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static GameVideoRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameVideoRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot set to false gives a detached view, and its layout
    // params are left for the caller to provide.
    return ViewDataBinding.<GameVideoRewardDialogBinding>inflateInternal(inflater, R.layout.game_video_reward_dialog, null, false, component);
  }

  public static GameVideoRewardDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameVideoRewardDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated view of this layout instead of inflating a new one. The cast
    // relies on the view coming from game_video_reward_dialog.
    return (GameVideoRewardDialogBinding)bind(component, view, R.layout.game_video_reward_dialog);
  }
}
