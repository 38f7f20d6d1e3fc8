/*
 * Data-binding implementation for the update dialog. It binds an observable update bean to the
 * cancel button's visibility, the progress bar and text, and the info text, and it wires both
 * buttons to a click proxy. Setters and bean property changes set bits in mDirtyFlags.
 * requestRebind later leads to executeBindings, which takes and clears those bits and refreshes
 * only the views whose mask they hit. Bits: 0x1 whole bean, 0x2 click proxy, 0x4 force_upgrade,
 * 0x8 progress, 0x10 upgrade_info, 0x20 full invalidate.
 */
package com.obvadex.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ads.optimize.BR;
import com.ads.optimize.BindingAdapters;
import com.obvadex.common.R;
import com.obvadex.common.contract.ApplyUpdataBean;
import com.obvadex.common.updatedialog.UpdateActivityDialog;

public class CommonUpdateDialogBindingImpl extends CommonUpdateDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to slots 6 and 7 of the array built
     * by mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_update_dialog_info, 6);
        sViewsWithIds.put(R.id.tv_update_dialog_title, 7);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    private CancelUpgradeClickListener mClickProxyCancelUpgradeAndroidViewViewOnClickListener;
    private ImmUpgradeClickListener mClickProxyImmUpgradeAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills an 8-slot array: slot 0 is the root layout, 1 to 5 are the bound views,
     * and 6 and 7 are the id-only views.
     */
    public CommonUpdateDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CommonUpdateDialogBindingImpl(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // The 1 is the count of observable local fields; only the update bean, registered as field
        // 0 in setUpdataBean, is observed.
        super(bindingComponent, root, 1
                , (Button) bindings[2]
                , (Button) bindings[1]
                , (ProgressBar) bindings[3]
                , (RelativeLayout) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
        );
        this.btnUpdateNo.setTag(null);
        this.btnUpdateSure.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBarH.setTag(null);
        this.tvProgress.setTag(null);
        this.tvUpdateDialogTextA.setTag(null);
        // Tagging the root lets the binding be found from its view, and invalidateAll schedules
        // the first full bind through bit 0x20.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites all bits with 0x20 alone; that bit is part of every mask in
            // executeBindings, so every view is refreshed.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id, telling the caller this layout has no such variable.
        if (BR.updataBean == variableId) {
            setUpdataBean((ApplyUpdataBean) variable);
        } else if (BR.clickProxy == variableId) {
            setClickProxy((UpdateActivityDialog.UpdateClickProxy) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUpdataBean(@Nullable ApplyUpdataBean UpdataBean) {
        // Registering the bean as local field 0 routes its property-change notifications to
        // onFieldChange; bit 0x1 then refreshes every bean-driven view.
        updateRegistration(0, UpdataBean);
        this.mUpdataBean = UpdataBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.updataBean);
        super.requestRebind();
    }

    @Override
    public void setClickProxy(@Nullable UpdateActivityDialog.UpdateClickProxy ClickProxy) {
        // The click proxy is not observed, so only this setter marks bit 0x2 and rewires the
        // buttons.
        this.mClickProxy = ClickProxy;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickProxy);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUpdataBean((ApplyUpdataBean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUpdataBean(ApplyUpdataBean UpdataBean, int fieldId) {
        // Each bean property maps to its own bit so only the affected views rebind; any other
        // property returns false and triggers nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.force_upgrade) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.progress) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.upgrade_info) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means changes that arrive during binding
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int btnUpdateNoVisibility = 0;
        String upgradeInfo = null;
        ApplyUpdataBean updataBean = mUpdataBean;
        String progressText = null;
        UpdateActivityDialog.UpdateClickProxy clickProxy = mClickProxy;
        int updataBeanGetProgress = 0;
        int updataBeanGetForce_upgrade = 0;
        CancelUpgradeClickListener clickProxyCancelUpgradeAndroidViewViewOnClickListener = null;
        ImmUpgradeClickListener clickProxyImmUpgradeAndroidViewViewOnClickListener = null;

        // 0x3d is every bean-related bit plus 0x20, so a change to the click proxy alone skips the
        // bean reads.
        if ((dirtyFlags & 0x3dL) != 0) {


            // With progress 40 the text becomes "40" followed by the mine_progress string; a null
            // bean yields 0 for both the bar and the text.
            if ((dirtyFlags & 0x29L) != 0) {
                if (updataBean != null) {
                    // read updataBean.progress
                    updataBeanGetProgress = updataBean.getProgress();
                }


                // read updataBean.progress + @string/mine_progress
                progressText = updataBeanGetProgress + tvProgress.getResources().getString(R.string.mine_progress);
            }
            // force_upgrade equal to 1 hides the cancel button; any other value, including a null
            // bean's 0, shows it.
            if ((dirtyFlags & 0x25L) != 0) {

                if (updataBean != null) {
                    // read updataBean.force_upgrade
                    updataBeanGetForce_upgrade = updataBean.getForce_upgrade();
                }


                // read updataBean.force_upgrade == 1
                boolean forceUpgradeBtnVisiable = updataBeanGetForce_upgrade == 1;
                if ((dirtyFlags & 0x25L) != 0) {
                    if (forceUpgradeBtnVisiable) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read forceUpgradeBtnVisiable ? View.GONE : View.VISIBLE
                btnUpdateNoVisibility = ((forceUpgradeBtnVisiable) ? (View.GONE) : (View.VISIBLE));
            }
            // A null bean leaves upgradeInfo null, so the info text is set to null.
            if ((dirtyFlags & 0x31L) != 0) {


                // read updataBean.upgradeInfo
                if (updataBean != null) {
                    upgradeInfo = updataBean.getUpgrade_info();
                }
            }
        }
        // Listener objects are created once and reused across rebinds, and setValue only points
        // them at the current proxy; when the proxy is null, both stay null and null is passed to
        // setOnClick.
        if ((dirtyFlags & 0x22L) != 0) {

            if (clickProxy != null) {
                // read (clickProxy::onCancelClick)
                clickProxyCancelUpgradeAndroidViewViewOnClickListener = mClickProxyCancelUpgradeAndroidViewViewOnClickListener;
                if (clickProxyCancelUpgradeAndroidViewViewOnClickListener == null) {
                    clickProxyCancelUpgradeAndroidViewViewOnClickListener = new CancelUpgradeClickListener();
                    mClickProxyCancelUpgradeAndroidViewViewOnClickListener = clickProxyCancelUpgradeAndroidViewViewOnClickListener;
                }
                clickProxyCancelUpgradeAndroidViewViewOnClickListener = clickProxyCancelUpgradeAndroidViewViewOnClickListener.setValue(clickProxy);

                // read (clickProxy::onUpgradeClick)
                clickProxyImmUpgradeAndroidViewViewOnClickListener = mClickProxyImmUpgradeAndroidViewViewOnClickListener;
                if (clickProxyImmUpgradeAndroidViewViewOnClickListener == null) {
                    clickProxyImmUpgradeAndroidViewViewOnClickListener = new ImmUpgradeClickListener();
                    mClickProxyImmUpgradeAndroidViewViewOnClickListener = clickProxyImmUpgradeAndroidViewViewOnClickListener;
                }
                clickProxyImmUpgradeAndroidViewViewOnClickListener = clickProxyImmUpgradeAndroidViewViewOnClickListener.setValue(clickProxy);
            }
        }
        if ((dirtyFlags & 0x22L) != 0) {

            BindingAdapters.setOnClick(this.btnUpdateNo, clickProxyCancelUpgradeAndroidViewViewOnClickListener);
            BindingAdapters.setOnClick(this.btnUpdateSure, clickProxyImmUpgradeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.btnUpdateNo.setVisibility(btnUpdateNoVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.progressBarH.setProgress(updataBeanGetProgress);
            TextViewBindingAdapter.setText(this.tvProgress, progressText);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.tvUpdateDialogTextA, upgradeInfo);
        }
    }

    // Listener Stub Implementations

    public static class ImmUpgradeClickListener implements View.OnClickListener {
        private UpdateActivityDialog.UpdateClickProxy value;

        /**
         * Returns null for a null proxy, so the caller attaches no listener rather than one with
         * nothing to call.
         */
        public ImmUpgradeClickListener setValue(UpdateActivityDialog.UpdateClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to the proxy's onUpgradeClick; value is non-null whenever
            // executeBindings attached this listener.
            this.value.onUpgradeClick(view);
        }
    }

    public static class CancelUpgradeClickListener implements View.OnClickListener {
        private UpdateActivityDialog.UpdateClickProxy value;

        public CancelUpgradeClickListener setValue(UpdateActivityDialog.UpdateClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCancelClick(view);
        }
    }
}
