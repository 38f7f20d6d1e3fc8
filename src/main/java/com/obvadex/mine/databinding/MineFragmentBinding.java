/*
 * Holds the thirty-four views of the profile fragment as final fields, plus three bindable
 * variables: a MineViewModel, a QueryBean and a UserInfoBean. A concrete subclass maps the
 * inflated tree and passes every view once through the constructor in its parameter order. It must
 * also implement the three setters, the only declared way to fill the protected variable fields.
 * Until those setters run, all three variables are null.
 */
package com.obvadex.mine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obvadex.common.contract.UserInfoBean;
import com.obvadex.common.views.CircleImageView;
import com.obvadex.mine.bean.QueryBean;
import com.obvadex.mine.viewModel.MineViewModel;

/**
 * Views and variables of R.layout.mine_fragment: the user, the score query and the view model
 * that handles the clicks (listener).
 */
public abstract class MineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView acceptInfoHint;

  /**
   * Typed TextView, not Button, so the subclass's cast for this slot must be to TextView.
   */
  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final Button btnYaoqingcode;

  @NonNull
  public final RelativeLayout goldMineView;

  @NonNull
  public final ImageView ivCenterEmail;

  @NonNull
  public final ImageView ivCenterMyService;

  @NonNull
  public final ImageView ivCenterMyServiceLogo;

  @NonNull
  public final ImageView ivCenterRunRecord;

  @NonNull
  public final ImageView ivCenterSetting;

  @NonNull
  public final ImageView ivRightcenterRunRecord;

  /**
   * CircleImageView comes from the common module; the subclass must cast this slot to it, not to a
   * plain ImageView.
   */
  @NonNull
  public final CircleImageView ivUserLogo;

  @NonNull
  public final ImageView ivYaoqingFriendsArrow;

  @NonNull
  public final ImageView ivYaoqingLogo;

  @NonNull
  public final LinearLayout llGlodCount;

  @NonNull
  public final RelativeLayout myAdContainer;

  @NonNull
  public final RelativeLayout rlCenterInfo;

  @NonNull
  public final RelativeLayout rlCenterMyService;

  @NonNull
  public final RelativeLayout rlGlodCount;

  @NonNull
  public final RelativeLayout rlGlodCountMoney;

  @NonNull
  public final RelativeLayout rlGlodCountMoneyA;

  @NonNull
  public final RelativeLayout rlRunRecord;

  @NonNull
  public final RelativeLayout rlUserContent;

  @NonNull
  public final RelativeLayout rlYaoqingFrends;

  @NonNull
  public final TextView tvApplyMoney;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvCenterMyService;

  @NonNull
  public final TextView tvGlodCount;

  @NonNull
  public final TextView tvGlodCountMoney;

  @NonNull
  public final TextView tvGlodText;

  @NonNull
  public final TextView tvGlodTextMoney;

  @NonNull
  public final TextView tvRunRecord;

  @NonNull
  public final TextView tvUserinfoName;

  @NonNull
  public final TextView tvUserinfoYaoqingCode;

  @NonNull
  public final TextView tvYaoqingFriends;

  /**
   * Filled through setListener rather than a setter named after its type; null until that runs.
   */
  @Bindable
  protected MineViewModel mListener;

  /**
   * QueryBean declares no setters or change notifications of its own, so new score and money
   * values come in as a new bean through setQuery.
   */
  @Bindable
  protected QueryBean mQuery;

  /**
   * UserInfoBean comes from the common contract package rather than this module's beans; null
   * until setUser runs.
   */
  @Bindable
  protected UserInfoBean mUser;

  /**
   * Thirteen parameters are TextView, ten RelativeLayout and eight ImageView, so a subclass that
   * swaps two neighbours of the same type compiles without error and binds the wrong views. Only
   * ivUserLogo, btnYaoqingcode and llGlodCount have a type that no other parameter shares, so only
   * their casts would catch a wrong slot.
   */
  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView acceptInfoHint, TextView btnCopy, Button btnYaoqingcode, RelativeLayout goldMineView,
      ImageView ivCenterEmail, ImageView ivCenterMyService, ImageView ivCenterMyServiceLogo,
      ImageView ivCenterRunRecord, ImageView ivCenterSetting, ImageView ivRightcenterRunRecord,
      CircleImageView ivUserLogo, ImageView ivYaoqingFriendsArrow, ImageView ivYaoqingLogo,
      LinearLayout llGlodCount, RelativeLayout myAdContainer, RelativeLayout rlCenterInfo,
      RelativeLayout rlCenterMyService, RelativeLayout rlGlodCount, RelativeLayout rlGlodCountMoney,
      RelativeLayout rlGlodCountMoneyA, RelativeLayout rlRunRecord, RelativeLayout rlUserContent,
      RelativeLayout rlYaoqingFrends, TextView tvApplyMoney, TextView tvCash, TextView
      tvCenterMyService, TextView tvGlodCount, TextView tvGlodCountMoney, TextView tvGlodText,
      TextView tvGlodTextMoney, TextView tvRunRecord, TextView tvUserinfoName, TextView
      tvUserinfoYaoqingCode, TextView tvYaoqingFriends) {
    // _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it;
    // the subclass chooses that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptInfoHint = acceptInfoHint;
    this.btnCopy = btnCopy;
    this.btnYaoqingcode = btnYaoqingcode;
    this.goldMineView = goldMineView;
    this.ivCenterEmail = ivCenterEmail;
    this.ivCenterMyService = ivCenterMyService;
    this.ivCenterMyServiceLogo = ivCenterMyServiceLogo;
    this.ivCenterRunRecord = ivCenterRunRecord;
    this.ivCenterSetting = ivCenterSetting;
    this.ivRightcenterRunRecord = ivRightcenterRunRecord;
    this.ivUserLogo = ivUserLogo;
    this.ivYaoqingFriendsArrow = ivYaoqingFriendsArrow;
    this.ivYaoqingLogo = ivYaoqingLogo;
    this.llGlodCount = llGlodCount;
    this.myAdContainer = myAdContainer;
    this.rlCenterInfo = rlCenterInfo;
    this.rlCenterMyService = rlCenterMyService;
    this.rlGlodCount = rlGlodCount;
    this.rlGlodCountMoney = rlGlodCountMoney;
    this.rlGlodCountMoneyA = rlGlodCountMoneyA;
    this.rlRunRecord = rlRunRecord;
    this.rlUserContent = rlUserContent;
    this.rlYaoqingFrends = rlYaoqingFrends;
    this.tvApplyMoney = tvApplyMoney;
    this.tvCash = tvCash;
    this.tvCenterMyService = tvCenterMyService;
    this.tvGlodCount = tvGlodCount;
    this.tvGlodCountMoney = tvGlodCountMoney;
    this.tvGlodText = tvGlodText;
    this.tvGlodTextMoney = tvGlodTextMoney;
    this.tvRunRecord = tvRunRecord;
    this.tvUserinfoName = tvUserinfoName;
    this.tvUserinfoYaoqingCode = tvUserinfoYaoqingCode;
    this.tvYaoqingFriends = tvYaoqingFriends;
  }

  /**
   * All three setters accept null, per their annotations; what a null clears on screen is up to
   * the subclass.
   */
  public abstract void setListener(@Nullable MineViewModel listener);

  public abstract void setQuery(@Nullable QueryBean query);

  public abstract void setUser(@Nullable UserInfoBean user);
}
