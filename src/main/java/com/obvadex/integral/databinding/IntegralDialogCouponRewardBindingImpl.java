/*
 * Concrete binding for the coupon reward layout. The static table maps each view id to a slot in
 * an 11-entry array, mapBindings fills that array from the view tree, and the private constructor
 * casts each slot to the field type the base class expects. The layout has no variables, so
 * binding state is a single dirty flag that executeBindings clears.
 */
package com.obvadex.integral.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvadex.common.views.StrokeTextView;
import com.obvadex.integral.R;

/**
 * The layout binds no variables: the views are looked up by id and the dialog fills them.
 */
public class IntegralDialogCouponRewardBindingImpl extends IntegralDialogCouponRewardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each slot number here must match the bindings[n] index cast in the private constructor;
    // changing one without the other puts the wrong view in a field, or a failed cast.
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root.
    sViewsWithIds.put(R.id.cl_open_app, 1);
    sViewsWithIds.put(R.id.iv_app_logo, 2);
    sViewsWithIds.put(R.id.iv_close, 3);
    sViewsWithIds.put(R.id.iv_gif_bg, 4);
    sViewsWithIds.put(R.id.iv_icon_get, 5);
    sViewsWithIds.put(R.id.iv_icon_open_taste, 6);
    sViewsWithIds.put(R.id.iv_light, 7);
    sViewsWithIds.put(R.id.rl_data, 8);
    sViewsWithIds.put(R.id.tv_app_name, 9);
    sViewsWithIds.put(R.id.tv_coupon_num, 10);
  }

  public IntegralDialogCouponRewardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the slot count: the root at 0 plus ten views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private IntegralDialogCouponRewardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (StrokeTextView) bindings[5]
        , (StrokeTextView) bindings[6]
        , (ImageView) bindings[7]
        , (RelativeLayout) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, which here only clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag used, meaning rebind everything.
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
    // Returns false for every id because the layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so a field change never causes a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set, so hasPendingBindings is true even before the constructor's
   * invalidateAll narrows the value to 1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
