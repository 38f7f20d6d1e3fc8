/*
 * Binds the time string into the dialog's time text. setTime stores the value, sets dirty bit 0x1
 * and requests a rebind, while invalidateAll sets 0x2. executeBindings reads and clears the bits
 * under the lock. When either bit is set, it writes the raw time string to gameTimeTv with no
 * formatting, and no other view is touched.
 */
package com.obvadex.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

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

public class GameCashTimeDialogBindingImpl extends GameCashTimeDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Four views found by id alone fill slots 2 to 5; slot 0 is the root ConstraintLayout and slot
    // 1 the time text.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_top_bg, 2);
    sViewsWithIds.put(R.id.image_video_close_bg, 3);
    sViewsWithIds.put(R.id.tv_title_tv, 4);
    sViewsWithIds.put(R.id.game_title_tv, 5);
  }

  public GameCashTimeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private GameCashTimeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // timeLayout is the layout root itself (slot 0), the same view whose tag is replaced by
    // setRootTag below.
    super(bindingComponent, root, 0
        , (StrokeTextView) bindings[1]
        , (StrokeTextView) bindings[5]
        , (AppCompatImageView) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (AppCompatTextView) bindings[4]
        , (StrokeTextView) bindings[2]
        );
    this.gameTimeTv.setTag(null);
    this.timeLayout.setTag(null);
    setRootTag(root);
    // Makes the first pass write the time text even if setTime is never called.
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
    if (BR.time == variableId) {
      setTime((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTime(@Nullable String Time) {
    this.mTime = Time;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.time);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // time is a plain String, so there are no observed fields to react to and nothing is ever
    // marked dirty from here.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String time = mTime;

    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.gameTimeTv, time);
    }
  }
  /**
   * All bits are set until invalidateAll in the constructor replaces them with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
