/*
 * Declares the typed view holder for the game_cash_activity layout. Public final fields give
 * direct references to its views, and four bindable variables hold a GameCashBean, a GameCashInfo,
 * a GameCashViewModel and a Double total. The setters for those variables are abstract and left to
 * an implementing subclass, while the getters return the stored fields. Creation follows the same
 * pattern as GameActivityBinding: inflate and bind overloads without a component forward
 * DataBindingUtil's default component to the ViewDataBinding base helpers for
 * R.layout.game_cash_activity.
 */
package com.obvadex.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvadex.common.views.CircleImageView;
import com.obvadex.common.views.StrokeTextView;
import com.obvadex.game.R;
import com.obvadex.game.bean.GameCashBean;
import com.obvadex.game.bean.GameCashInfo;
import com.obvadex.game.viewmodel.GameCashViewModel;
import com.obvadex.game.widget.FoldIconView;

public abstract class GameCashActivityBinding extends ViewDataBinding {
  /**
   * Each view field is set once by the constructor from the views passed in, and is declared
   * non-null for callers.
   */
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView btnVideo;

  @NonNull
  public final LinearLayout cashHintLayout;

  @NonNull
  public final LinearLayout cashMoneyLayout;

  @NonNull
  public final StrokeTextView cashSubmitImag;

  @NonNull
  public final LinearLayout cashTopLayout;

  @NonNull
  public final RelativeLayout cashUserLayout;

  @NonNull
  public final ConstraintLayout clIntegral;

  @NonNull
  public final StrokeTextView clTv;

  @NonNull
  public final LinearLayout gameContentView;

  @NonNull
  public final StrokeTextView gameTitleTv;

  @NonNull
  public final TextView hintTitleTv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final CircleImageView ivUserLogo;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView leftImageView;

  @NonNull
  public final TextView moneyTiTv;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StrokeTextView quickTvHint;

  @NonNull
  public final StrokeTextView recordTv;

  /**
   * Exposed only as a reference; nothing in this class gives the list an adapter or data.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final FoldIconView rlAppLogo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final View titleLineView;

  @NonNull
  public final TextView tvGoTaste;

  @NonNull
  public final TextView tvLookVideoCouponNum;

  @NonNull
  public final TextView tvLookVideoHint;

  @NonNull
  public final TextView tvLookVideoTitle;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTasteCompleteTitle;

  @NonNull
  public final TextView tvTasteCouponNum;

  @NonNull
  public final TextView tvTasteTitle;

  @NonNull
  public final ImageView viewImg;

  @NonNull
  public final ImageView viewImgView;

  @NonNull
  public final ConstraintLayout viewVideo;

  /**
   * Stored by the subclass's setGameBean; getGameBean returns it, and it is null until set.
   */
  @Bindable
  protected GameCashBean mGameBean;

  /**
   * Same pattern for the GameCashInfo variable, which getGameCash reads back.
   */
  @Bindable
  protected GameCashInfo mGameCash;

  /**
   * Holds the GameCashViewModel given to setVm, and is null before any call.
   */
  @Bindable
  protected GameCashViewModel mVm;

  /**
   * A boxed Double, so the total can be absent. It is null until setInstalTotalMoney supplies a
   * value, and callers that unbox getInstalTotalMoney must check for null first.
   */
  @Bindable
  protected Double mInstalTotalMoney;

  /**
   * Fields are assigned in parameter order, so callers must pass views in exactly this order. Many
   * neighbouring parameters share a type, such as TextView or StrokeTextView, so a swap would
   * still compile.
   */
  protected GameCashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, TextView btnVideo, LinearLayout cashHintLayout,
      LinearLayout cashMoneyLayout, StrokeTextView cashSubmitImag, LinearLayout cashTopLayout,
      RelativeLayout cashUserLayout, ConstraintLayout clIntegral, StrokeTextView clTv,
      LinearLayout gameContentView, StrokeTextView gameTitleTv, TextView hintTitleTv, TextView idTv,
      CircleImageView ivUserLogo, ImageView ivVideo, ImageView leftImageView, TextView moneyTiTv,
      TextView moneyTv, ProgressBar progressBar, StrokeTextView quickTvHint,
      StrokeTextView recordTv, RecyclerView recycleView, FoldIconView rlAppLogo,
      NestedScrollView scrollView, RelativeLayout titleLayout, View titleLineView,
      TextView tvGoTaste, TextView tvLookVideoCouponNum, TextView tvLookVideoHint,
      TextView tvLookVideoTitle, TextView tvProgress, TextView tvTasteCompleteTitle,
      TextView tvTasteCouponNum, TextView tvTasteTitle, ImageView viewImg, ImageView viewImgView,
      ConstraintLayout viewVideo) {
    // The base class receives the binding component, the root view and the number of observed
    // local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.btnVideo = btnVideo;
    this.cashHintLayout = cashHintLayout;
    this.cashMoneyLayout = cashMoneyLayout;
    this.cashSubmitImag = cashSubmitImag;
    this.cashTopLayout = cashTopLayout;
    this.cashUserLayout = cashUserLayout;
    this.clIntegral = clIntegral;
    this.clTv = clTv;
    this.gameContentView = gameContentView;
    this.gameTitleTv = gameTitleTv;
    this.hintTitleTv = hintTitleTv;
    this.idTv = idTv;
    this.ivUserLogo = ivUserLogo;
    this.ivVideo = ivVideo;
    this.leftImageView = leftImageView;
    this.moneyTiTv = moneyTiTv;
    this.moneyTv = moneyTv;
    this.progressBar = progressBar;
    this.quickTvHint = quickTvHint;
    this.recordTv = recordTv;
    this.recycleView = recycleView;
    this.rlAppLogo = rlAppLogo;
    this.scrollView = scrollView;
    this.titleLayout = titleLayout;
    this.titleLineView = titleLineView;
    this.tvGoTaste = tvGoTaste;
    this.tvLookVideoCouponNum = tvLookVideoCouponNum;
    this.tvLookVideoHint = tvLookVideoHint;
    this.tvLookVideoTitle = tvLookVideoTitle;
    this.tvProgress = tvProgress;
    this.tvTasteCompleteTitle = tvTasteCompleteTitle;
    this.tvTasteCouponNum = tvTasteCouponNum;
    this.tvTasteTitle = tvTasteTitle;
    this.viewImg = viewImg;
    this.viewImgView = viewImgView;
    this.viewVideo = viewVideo;
  }

  /**
   * Abstract: the implementing subclass decides how a new bean is stored and when the views are
   * refreshed.
   */
  public abstract void setGameBean(@Nullable GameCashBean gameBean);

  @Nullable
  public GameCashBean getGameBean() {
    return mGameBean;
  }

  public abstract void setGameCash(@Nullable GameCashInfo gameCash);

  @Nullable
  public GameCashInfo getGameCash() {
    return mGameCash;
  }

  public abstract void setVm(@Nullable GameCashViewModel vm);

  @Nullable
  public GameCashViewModel getVm() {
    return mVm;
  }

  public abstract void setInstalTotalMoney(@Nullable Double instalTotalMoney);

  @Nullable
  public Double getInstalTotalMoney() {
    return mInstalTotalMoney;
  }

  @NonNull
  public static GameCashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameCashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates game_cash_activity. With attachToRoot true, the tree is added to root; otherwise
    // root only supplies layout parameters.
    return ViewDataBinding.<GameCashActivityBinding>inflateInternal(inflater, R.layout.game_cash_activity, root, attachToRoot, component);
  }

  @NonNull
  public static GameCashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameCashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the tree is created detached and without parent layout parameters.
    return ViewDataBinding.<GameCashActivityBinding>inflateInternal(inflater, R.layout.game_cash_activity, null, false, component);
  }

  public static GameCashActivityBinding bind(@NonNull View view) {
    // Meant for a view already inflated from game_cash_activity, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameCashActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result; the cast holds only when the view's layout is game_cash_activity.
    return (GameCashActivityBinding)bind(component, view, R.layout.game_cash_activity);
  }
}
