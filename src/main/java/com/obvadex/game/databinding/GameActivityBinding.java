/*
 * Declares the typed view holder for the game_activity layout: public final fields expose ten of
 * its views by reference, and one bindable variable holds a GameViewModel. The static inflate and
 * bind methods create or attach an instance. Each overload without a component forwards
 * DataBindingUtil's default component to the overload that takes one, and that overload calls the
 * ViewDataBinding base helpers with R.layout.game_activity.
 */
package com.obvadex.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvadex.common.views.StrokeTextView;
import com.obvadex.game.R;
import com.obvadex.game.viewmodel.GameViewModel;
import com.obvadex.game.widget.SourceLoadView;

public abstract class GameActivityBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from the views passed in, so it refers to
   * the same view object for the life of the binding.
   */
  @NonNull
  public final FrameLayout flPlay;

  @NonNull
  public final FrameLayout flUnity3d;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivBottomAge;

  @NonNull
  public final ImageView ivCloud1;

  @NonNull
  public final ImageView ivCloud2;

  @NonNull
  public final ImageView ivCloud3;

  @NonNull
  public final SourceLoadView loadView;

  @NonNull
  public final StrokeTextView stPlay;

  @NonNull
  public final ImageView stSet;

  /**
   * Holds the last value given to setVm; getVm reads it back, and so does executeBindings in the
   * implementing class.
   */
  @Bindable
  protected GameViewModel mVm;

  /**
   * Takes views already found in the inflated tree; the count of locally observed fields is passed
   * to the base class unchanged.
   */
  protected GameActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flPlay, FrameLayout flUnity3d, ImageView ivBottom, ImageView ivBottomAge,
      ImageView ivCloud1, ImageView ivCloud2, ImageView ivCloud3, SourceLoadView loadView,
      StrokeTextView stPlay, ImageView stSet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flPlay = flPlay;
    this.flUnity3d = flUnity3d;
    this.ivBottom = ivBottom;
    this.ivBottomAge = ivBottomAge;
    this.ivCloud1 = ivCloud1;
    this.ivCloud2 = ivCloud2;
    this.ivCloud3 = ivCloud3;
    this.loadView = loadView;
    this.stPlay = stPlay;
    this.stSet = stSet;
  }

  /**
   * GameActivityBindingImpl implements this by storing the value in mVm, marking it dirty and
   * asking for a rebind.
   */
  public abstract void setVm(@Nullable GameViewModel vm);

  @Nullable
  public GameViewModel getVm() {
    // Null until setVm has been called with a model.
    return mVm;
  }

  @NonNull
  public static GameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with it false, root only
    // supplies layout parameters.
    return ViewDataBinding.<GameActivityBinding>inflateInternal(inflater, R.layout.game_activity, root, attachToRoot, component);
  }

  @NonNull
  public static GameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new tree is not attached anywhere and gets no parent
    // layout parameters.
    return ViewDataBinding.<GameActivityBinding>inflateInternal(inflater, R.layout.game_activity, null, false, component);
  }

  public static GameActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's binding was made for game_activity.
    return (GameActivityBinding)bind(component, view, R.layout.game_activity);
  }
}
