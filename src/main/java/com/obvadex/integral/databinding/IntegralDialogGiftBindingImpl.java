/*
 * Concrete binding for the gift dialog layout. A static table maps six view ids to slots 1 to 6,
 * mapBindings fills a 7-entry array from the view tree, and the private constructor casts each
 * slot to the type its base field expects. The layout has no variables, so executeBindings only
 * clears the one dirty flag.
 */
package com.obvadex.integral.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvadex.integral.R;

/**
 * The layout binds no variables: the views are looked up by id and the dialog fills them.
 */
public class IntegralDialogGiftBindingImpl extends IntegralDialogGiftBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The slot numbers must match the bindings[n] indexes in the private constructor, or views
    // land in the wrong fields.
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root.
    sViewsWithIds.put(R.id.iv_close, 1);
    sViewsWithIds.put(R.id.iv_gif_bg, 2);
    sViewsWithIds.put(R.id.ll_complete_hint, 3);
    sViewsWithIds.put(R.id.ll_data, 4);
    sViewsWithIds.put(R.id.tv_allow_hint, 5);
    sViewsWithIds.put(R.id.tv_total_coupon_num, 6);
  }

  public IntegralDialogGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root plus six views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private IntegralDialogGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks everything dirty and requests a rebind, which does no view work here.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id is rejected because the layout declares none.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to bind, so the only work is clearing the flag.
      mDirtyFlags = 0;
    }
  }
  /**
   * All bits start set, so hasPendingBindings is true until invalidateAll in the constructor
   * narrows the value to 1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
