/*
 * Implements the game_activity binding by finding views once and pushing one value into them. The
 * public constructor collects the layout's views into an 11-slot array, using the id table below
 * and the views that have no entry in it. It hands that array to the parent constructor. State
 * lives in mDirtyFlags, guarded by synchronized(this): setVm sets bit 0x1 and invalidateAll sets
 * 0x2. executeBindings snapshots and clears the flags, then gives stSet the click listener read
 * from vm.viewClick.
 */
package com.obvadex.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ads.optimize.BR;
import com.ads.optimize.BindingAdapters;
import com.obvadex.game.R;

public class GameActivityBindingImpl extends GameActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are slots in the bindings array. Slot 0 is the root, and slot 1 (stSet) has no id
        // entry here; those two are the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.iv_bottom, 2);
        sViewsWithIds.put(R.id.iv_bottom_age, 3);
        sViewsWithIds.put(R.id.fl_play, 4);
        sViewsWithIds.put(R.id.st_play, 5);
        sViewsWithIds.put(R.id.fl_unity_3d, 6);
        sViewsWithIds.put(R.id.iv_cloud2, 7);
        sViewsWithIds.put(R.id.iv_cloud1, 8);
        sViewsWithIds.put(R.id.iv_cloud3, 9);
        sViewsWithIds.put(R.id.load_view, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GameActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: the root plus ten views, at indexes 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private GameActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (com.obvadex.game.widget.SourceLoadView) bindings[10]
            , (com.obvadex.common.views.StrokeTextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags of the two views mapped without an id entry, once mapping is done.
        this.mboundView0.setTag(null);
        this.stSet.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies the listener even if setVm
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: a pending 0x1 is dropped. This changes nothing,
                // because executeBindings tests both bits with the same 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a change has been recorded that executeBindings has not applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.obvadex.game.viewmodel.GameViewModel) variable);
        }
        else {
            // Any id other than BR.vm is refused and reported with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.obvadex.game.viewmodel.GameViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and clear the flags, so a
            // change made between those steps stays recorded.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable vm property, then schedules executeBindings.
        notifyPropertyChanged(BR.vm);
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
            // Snapshot, then clear: a setVm that arrives during this pass sets the flag again and
            // gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obvadex.game.viewmodel.GameViewModel vm = mVm;
        android.view.View.OnClickListener vmViewClickAndroidViewViewOnClickListener = null;

        // 0x3 covers both flags. For example, right after construction the flags are 0x2, and 0x2
        // & 0x3 = 2, so this branch runs; with vm still null, the listener stays null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (vm != null) {
                    // read vm::viewClick
                    vmViewClickAndroidViewViewOnClickListener = vm.viewClick;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Gets null when no model is set.
            BindingAdapters.setOnClick(this.stSet, vmViewClickAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
