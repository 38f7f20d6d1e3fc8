/*
 * Binds the quota string into the reward layout's money text, the only view this class changes
 * through binding. setQuota stores the value, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2 instead. executeBindings copies and clears the bits under the lock.
 * If either bit is set, it formats the quota through the game_yuan string resource and writes the
 * result to tvMoneyTv.
 */
package com.obvadex.game.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ads.optimize.BR;
import com.obvadex.common.views.StrokeTextView;
import com.obvadex.game.R;

public class GameCashRewardLayoutBindingImpl extends GameCashRewardLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views that need only an id lookup, keyed by resource id, each with its slot in the bindings
    // array. Slot 0 is the root and slot 1 the money text, the two views whose tags are cleared
    // below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.time_layout, 2);
    sViewsWithIds.put(R.id.rew_layout, 3);
    sViewsWithIds.put(R.id.tv_money_hint_tv, 4);
    sViewsWithIds.put(R.id.tv_title_tv, 5);
    sViewsWithIds.put(R.id.game_title_tv, 6);
    sViewsWithIds.put(R.id.game_cash_top_i, 7);
    sViewsWithIds.put(R.id.image_video_close_bg, 8);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public GameCashRewardLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root, the money text and the seven id-only views listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private GameCashRewardLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0, because quota is a plain String with nothing to observe, so
    // onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[7]
        , (StrokeTextView) bindings[6]
        , (AppCompatImageView) bindings[8]
        , (LinearLayout) bindings[3]
        , (ConstraintLayout) bindings[2]
        , (StrokeTextView) bindings[4]
        , (StrokeTextView) bindings[1]
        , (AppCompatTextView) bindings[5]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvMoneyTv.setTag(null);
    setRootTag(root);
    // Ensures the money text is formatted on the first pass even if setQuota is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.quota == variableId) {
      setQuota((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setQuota(@Nullable String Quota) {
    this.mQuota = Quota;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.quota);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String quota = mQuota;
    String quotaTvMoneyTvGetResourcesGetStringQuota = null;

    if ((dirtyFlags & 0x3L) != 0) {
        // The quota string goes straight into the format pattern, and the formatting runs even
        // when quota is null.
        quotaTvMoneyTvGetResourcesGetStringQuota = String.format(tvMoneyTv.getResources().getString(R.string.game_yuan), quota);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.tvMoneyTv, quotaTvMoneyTvGetResourcesGetStringQuota);
    }
  }
  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
