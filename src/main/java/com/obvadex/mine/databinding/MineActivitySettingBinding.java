/*
 * Holds seventeen settings views as final fields, plus the two beans the layout declares. A
 * concrete subclass supplies the views through the constructor and must implement both setters.
 */
package com.obvadex.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obvadex.common.views.BaseTitleBar;
import com.obvadex.mine.bean.CacheBean;
import com.obvadex.mine.bean.SignBean;

/**
 * Views and variables of R.layout.mine_activity_setting: the cache size and version
 * (cacheBean) and the reminder switch (signBean).
 */
public abstract class MineActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSettingRemind;

  @NonNull
  public final LinearLayout llBackDoor;

  @NonNull
  public final RelativeLayout rlExitLogin;

  @NonNull
  public final RelativeLayout rlSettingAboutMe;

  @NonNull
  public final RelativeLayout rlSettingCheckUpdate;

  @NonNull
  public final RelativeLayout rlSettingClearCache;

  @NonNull
  public final RelativeLayout rlSettingRemind;

  @NonNull
  public final RelativeLayout rlSettingUserInfo;

  @NonNull
  public final BaseTitleBar titleBar;

  @NonNull
  public final TextView tvExitLoginText;

  @NonNull
  public final TextView tvSettingAboutMe;

  @NonNull
  public final TextView tvSettingCheckUpdate;

  @NonNull
  public final TextView tvSettingCheckUpdateInfo;

  @NonNull
  public final TextView tvSettingClearCache;

  @NonNull
  public final TextView tvSettingClearCacheData;

  @NonNull
  public final TextView tvSettingRemind;

  @NonNull
  public final TextView tvSettingUserinfo;

  /**
   * Null until setCacheBean stores a bean. CacheBean raises BR.cacheValue for a new cache size,
   * and a change of all properties for a new version name.
   */
  @Bindable
  protected CacheBean mCacheBean;

  /**
   * SignBean's switch is read-only in its class, so a new bean reports switchs as false.
   */
  @Bindable
  protected SignBean mSignBean;

  /**
   * Views are stored exactly in this parameter order. Six parameters are RelativeLayout and eight
   * are TextView, so a subclass that swaps two of the same type still compiles but wires the wrong
   * rows.
   */
  protected MineActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSettingRemind, LinearLayout llBackDoor, RelativeLayout rlExitLogin, RelativeLayout
      rlSettingAboutMe, RelativeLayout rlSettingCheckUpdate, RelativeLayout rlSettingClearCache,
      RelativeLayout rlSettingRemind, RelativeLayout rlSettingUserInfo, BaseTitleBar titleBar,
      TextView tvExitLoginText, TextView tvSettingAboutMe, TextView tvSettingCheckUpdate, TextView
      tvSettingCheckUpdateInfo, TextView tvSettingClearCache, TextView tvSettingClearCacheData,
      TextView tvSettingRemind, TextView tvSettingUserinfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSettingRemind = ivSettingRemind;
    this.llBackDoor = llBackDoor;
    this.rlExitLogin = rlExitLogin;
    this.rlSettingAboutMe = rlSettingAboutMe;
    this.rlSettingCheckUpdate = rlSettingCheckUpdate;
    this.rlSettingClearCache = rlSettingClearCache;
    this.rlSettingRemind = rlSettingRemind;
    this.rlSettingUserInfo = rlSettingUserInfo;
    this.titleBar = titleBar;
    this.tvExitLoginText = tvExitLoginText;
    this.tvSettingAboutMe = tvSettingAboutMe;
    this.tvSettingCheckUpdate = tvSettingCheckUpdate;
    this.tvSettingCheckUpdateInfo = tvSettingCheckUpdateInfo;
    this.tvSettingClearCache = tvSettingClearCache;
    this.tvSettingClearCacheData = tvSettingClearCacheData;
    this.tvSettingRemind = tvSettingRemind;
    this.tvSettingUserinfo = tvSettingUserinfo;
  }

  /**
   * Abstract so the subclass decides how a new bean, or null as the annotation allows, reaches the
   * bound views.
   */
  public abstract void setCacheBean(@Nullable CacheBean cacheBean);

  public abstract void setSignBean(@Nullable SignBean signBean);
}
