/*
 * Implements the video-reward dialog binding by turning the quota into the title text and the
 * visibility of the title and loading views. setQuota and invalidateAll set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes a snapshot of the flags, computes the values
 * when either bit is set, and applies them to the views. A positive quota shows the formatted
 * title and hides the loading text and image, and a null or non-positive quota does the reverse.
 */
package com.obvadex.game.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.optimize.BR;
import com.ads.optimize.MathUtils;
import com.obvadex.game.R;

public class GameVideoRewardDialogBindingImpl extends GameVideoRewardDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids go into slots 4 to 8. The title, loading image and loading text fill
        // slots 1 to 3 without entries here, and the root fills slot 0, for nine slots in all.
        sViewsWithIds.put(R.id.image__bg, 4);
        sViewsWithIds.put(R.id.layout, 5);
        sViewsWithIds.put(R.id.qi_img, 6);
        sViewsWithIds.put(R.id.image_top_bg, 7);
        sViewsWithIds.put(R.id.image_video_close_bg, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public GameVideoRewardDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GameVideoRewardDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.obvadex.common.views.StrokeTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.obvadex.common.views.StrokeTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            );
        // Clears the binding tags on the views this class writes to after they are mapped, so the
        // tags do not stay on the views.
        this.gameTitleTv.setTag(null);
        this.loadingTv.setTag(null);
        this.loadingView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2, which is separate from the quota bit 0x1. Both bits fall under the
                // 0x3 mask that executeBindings checks, so either one triggers a full
                // recomputation.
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
        // Only the quota variable id is accepted. Any other id returns false so the caller knows
        // the variable does not belong to this layout.
        if (BR.quota == variableId) {
            setQuota((Double) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQuota(@Nullable Double Quota) {
        this.mQuota = Quota;
        synchronized(this) {
            // The quota bit is set under the same lock that executeBindings uses to read and clear
            // the flags. A change made during a binding pass therefore leaves a bit set and causes
            // another pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the quota property first, then schedules the view update through
        // requestRebind.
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
            // Takes the flags and resets them in one locked step, so later calls to setQuota are
            // not lost while the values below are computed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.content.res.Resources gameTitleTvAndroidResourcesString = null;
        java.lang.Double quota = mQuota;
        double androidDatabindingLibraryDataBinderUtilUnboxquota = 0;
        int mboundView2VISIBLEMboundView2GONE = 0;
        java.lang.String androidxDatabindingViewsGameTitleTvAndroidStringGameYuanObvadexCommonStringsString = null;
        int loadingViewVISIBLELoadingViewGONE = 0;
        java.lang.String baseLongQuotaToStringQuota = null;
        int loadingTvVISIBLELoadingTvGONE = 0;
        boolean androidDatabindingLibraryDataBinderUtilSafeUnboxquotaDouble0d = false;
        java.lang.String javaLangStringFormatGameTitleTvAndroidResourcesStringGameYuanBaseLongQuotaToStringQuota = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null quota leaves the unboxed value at 0. It then formats as zero and counts
                // as not positive, so null is treated the same as 0.
                if (quota != null) {
                    // read quota.doubleValue()
                    androidDatabindingLibraryDataBinderUtilUnboxquota = quota.doubleValue();
                }
                // read MathUtils.formatNumber(quota)
                baseLongQuotaToStringQuota = MathUtils.formatNumber(androidDatabindingLibraryDataBinderUtilUnboxquota);
                // read (quota) > (0)
                androidDatabindingLibraryDataBinderUtilSafeUnboxquotaDouble0d = (androidDatabindingLibraryDataBinderUtilUnboxquota) > (0.0);


            if((dirtyFlags & 0x3L) != 0) {
                if(androidDatabindingLibraryDataBinderUtilSafeUnboxquotaDouble0d) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read gameTitleTv.getResources()
                gameTitleTvAndroidResourcesString = gameTitleTv.getResources();
                // read gameTitleTv.getResources().getString(R.string.game_yuan)
                androidxDatabindingViewsGameTitleTvAndroidStringGameYuanObvadexCommonStringsString = gameTitleTvAndroidResourcesString.getString(R.string.game_yuan);
                // read String.format(gameTitleTv.getResources().getString(R.string.game_yuan), MathUtils.formatNumber(quota))
                javaLangStringFormatGameTitleTvAndroidResourcesStringGameYuanBaseLongQuotaToStringQuota = java.lang.String.format(androidxDatabindingViewsGameTitleTvAndroidStringGameYuanObvadexCommonStringsString, baseLongQuotaToStringQuota);
            // read androidDatabindingLibraryDataBinderUtilSafeUnboxquotaDouble0d ? View.VISIBLE : View.GONE
            mboundView2VISIBLEMboundView2GONE = ((androidDatabindingLibraryDataBinderUtilSafeUnboxquotaDouble0d) ? (View.VISIBLE) : (View.GONE));
            // read androidDatabindingLibraryDataBinderUtilSafeUnboxquotaDouble0d ? View.GONE : View.VISIBLE
            loadingViewVISIBLELoadingViewGONE = ((androidDatabindingLibraryDataBinderUtilSafeUnboxquotaDouble0d) ? (View.GONE) : (View.VISIBLE));
            // read androidDatabindingLibraryDataBinderUtilSafeUnboxquotaDouble0d ? View.GONE : View.VISIBLE
            loadingTvVISIBLELoadingTvGONE = ((androidDatabindingLibraryDataBinderUtilSafeUnboxquotaDouble0d) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The computed values reach the views only inside the same mask check, so a pass with
            // no flag set changes nothing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameTitleTv, javaLangStringFormatGameTitleTvAndroidResourcesStringGameYuanBaseLongQuotaToStringQuota);
            this.gameTitleTv.setVisibility(mboundView2VISIBLEMboundView2GONE);
            this.loadingTv.setVisibility(loadingTvVISIBLELoadingTvGONE);
            this.loadingView.setVisibility(loadingViewVISIBLELoadingViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
