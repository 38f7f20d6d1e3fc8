/*
 * Declares the typed view holder for game_cash_time_dialog: six view references and one bindable
 * String time. Callers create it through the inflate overloads or attach it to an existing view
 * with bind. They then pass the time text with setTime, which a subclass implements by writing it
 * to the time view. The view fields can be used directly for anything the time value does not
 * drive.
 */
package com.obvadex.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public abstract class GameCashTimeDialogBinding extends ViewDataBinding {
  @NonNull
  public final StrokeTextView gameTimeTv;

  @NonNull
  public final StrokeTextView gameTitleTv;

  @NonNull
  public final AppCompatImageView imageVideoCloseBg;

  @NonNull
  public final ConstraintLayout timeLayout;

  @NonNull
  public final AppCompatTextView tvTitleTv;

  @NonNull
  public final StrokeTextView tvTopBg;

  /**
   * Last value given to setTime, read back by getTime; null until set.
   */
  @Bindable
  protected String mTime;

  protected GameCashTimeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StrokeTextView gameTimeTv, StrokeTextView gameTitleTv,
      AppCompatImageView imageVideoCloseBg, ConstraintLayout timeLayout,
      AppCompatTextView tvTitleTv, StrokeTextView tvTopBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameTimeTv = gameTimeTv;
    this.gameTitleTv = gameTitleTv;
    this.imageVideoCloseBg = imageVideoCloseBg;
    this.timeLayout = timeLayout;
    this.tvTitleTv = tvTitleTv;
    this.tvTopBg = tvTopBg;
  }

  public abstract void setTime(@Nullable String time);

  @Nullable
  public String getTime() {
    return mTime;
  }

  /**
   * Delegates to the component overload with the default component taken from DataBindingUtil.
   */
  @NonNull
  public static GameCashTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameCashTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GameCashTimeDialogBinding>inflateInternal(inflater, R.layout.game_cash_time_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static GameCashTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameCashTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the caller must add the returned root view
    // to a container or dialog itself.
    return ViewDataBinding.<GameCashTimeDialogBinding>inflateInternal(inflater, R.layout.game_cash_time_dialog, null, false, component);
  }

  public static GameCashTimeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated like the other overloads that take an explicit component; the one-argument
   * bind passes the default one.
   */
  @Deprecated
  public static GameCashTimeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (GameCashTimeDialogBinding)bind(component, view, R.layout.game_cash_time_dialog);
  }
}
