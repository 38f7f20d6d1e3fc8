/*
 * Binds a settings screen layout to two observable beans. The cache bean's version name and cache
 * value fill two text views, and the sign bean's switch flag picks the reminder icon's background.
 * Setters and field-change callbacks only set bits in a shared dirty mask under the object lock
 * and then request a rebind. executeBindings later takes and clears that mask in one locked step,
 * reads the beans, and updates only the views whose bits are set. The constructor ends with
 * invalidateAll, so the first pass fills every bound view.
 */
package com.obvadex.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.optimize.BR;
import com.obvadex.mine.R;

public class MineActivitySettingBindingImpl extends MineActivitySettingBinding {

    /**
     * Null means the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array. Slots 0 through 3 are not listed
        // here. They are the root and the three views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_setting_userInfo, 4);
        sViewsWithIds.put(R.id.tv_setting_userinfo, 5);
        sViewsWithIds.put(R.id.rl_setting_about_me, 6);
        sViewsWithIds.put(R.id.tv_setting_about_me, 7);
        sViewsWithIds.put(R.id.rl_setting_remind, 8);
        sViewsWithIds.put(R.id.tv_setting_remind, 9);
        sViewsWithIds.put(R.id.rl_setting_clear_cache, 10);
        sViewsWithIds.put(R.id.tv_setting_clear_cache, 11);
        sViewsWithIds.put(R.id.rl_setting_check_update, 12);
        sViewsWithIds.put(R.id.tv_setting_check_update, 13);
        sViewsWithIds.put(R.id.rl_exit_login, 14);
        sViewsWithIds.put(R.id.tv_exit_login_text, 15);
        sViewsWithIds.put(R.id.title_bar, 16);
        sViewsWithIds.put(R.id.ll_back_door, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public MineActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 18 covers slots 0 to 17, and 17 is the highest index used in the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MineActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: id 0 for the cache bean and id 1 for the
        // sign bean. The casts must follow the superclass constructor's parameter order, or views
        // would land in the wrong fields.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.obvadex.common.views.BaseTitleBar) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        // Tags are cleared once mapping has used them to find these views.
        this.ivSettingRemind.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSettingCheckUpdateInfo.setTag(null);
        this.tvSettingClearCacheData.setTag(null);
        setRootTag(root);
        // The field initializer has already run at this point, so this call replaces its all-ones
        // value with the single invalidate-all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites any pending bits rather than adding to them. Nothing is lost,
                // because every mask tested in executeBindings includes 0x10, so each bound view
                // is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than these two is left unhandled, and false is returned so the caller knows
        // the variable was not taken.
        if (BR.cacheBean == variableId) {
            setCacheBean((com.obvadex.mine.bean.CacheBean) variable);
        }
        else if (BR.signBean == variableId) {
            setSignBean((com.obvadex.mine.bean.SignBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCacheBean(@Nullable com.obvadex.mine.bean.CacheBean CacheBean) {
        // Registers the new bean under local field id 0, which is the id onFieldChange routes to
        // onChangeCacheBean. This comes before the field is stored.
        updateRegistration(0, CacheBean);
        this.mCacheBean = CacheBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cacheBean);
        super.requestRebind();
    }
    public void setSignBean(@Nullable com.obvadex.mine.bean.SignBean SignBean) {
        // Uses local field id 1, matching case 1 in onFieldChange.
        updateRegistration(1, SignBean);
        this.mSignBean = SignBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.signBean);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the caller that a bit was set and a rebind is needed. Unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCacheBean((com.obvadex.mine.bean.CacheBean) object, fieldId);
            case 1 :
                return onChangeSignBean((com.obvadex.mine.bean.SignBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCacheBean(com.obvadex.mine.bean.CacheBean CacheBean, int fieldId) {
        // A whole-bean change sets 0x1, which refreshes both text views. A cacheValue change sets
        // only 0x4, so the version name text is left alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.cacheValue) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignBean(com.obvadex.mine.bean.SignBean SignBean, int fieldId) {
        // A switchs change sets 0x8, which falls inside the 0x1a mask used for the reminder icon.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.switchs) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask together means changes that arrive during this pass set
        // fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obvadex.mine.bean.CacheBean cacheBean = mCacheBean;
        boolean signBeanSwitchs = false;
        java.lang.String cacheBeanVersionName = null;
        com.obvadex.mine.bean.SignBean signBean = mSignBean;
        java.lang.String cacheBeanCacheValue = null;
        android.graphics.drawable.Drawable ivSettingRemindAndroidDrawableRemindStartIvSettingRemindAndroidDrawableRemindClose = null;

        // The mask 0x15 is the cache bean, its cacheValue, and invalidate all. For example, if
        // only cacheValue changed, the flags are 0x4. Then 0x4 & 0x15 is nonzero but 0x4 & 0x11 is
        // zero, so only the cache value is read and only its text view is updated.
        if ((dirtyFlags & 0x15L) != 0) {



                // With a null cache bean, both strings stay null and are passed on as null text.
                if (cacheBean != null) {
                    if ((dirtyFlags & 0x11L) != 0) {
                        // read cacheBean.versionName
                        cacheBeanVersionName = cacheBean.getVersionName();
                    }
                    // read cacheBean.cacheValue
                    cacheBeanCacheValue = cacheBean.getCacheValue();
                }
        }
        // The mask 0x1a is the sign bean, its switchs field, and invalidate all.
        if ((dirtyFlags & 0x1aL) != 0) {



                // A null sign bean leaves the flag false, so the remind_close drawable is chosen.
                if (signBean != null) {
                    // read signBean.switchs
                    signBeanSwitchs = signBean.isSwitchs();
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(signBeanSwitchs) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read signBean.switchs ? @drawable/remind_start : @drawable/remind_close
                ivSettingRemindAndroidDrawableRemindStartIvSettingRemindAndroidDrawableRemindClose = signBeanSwitchs ? getDrawableFromResource(ivSettingRemind, R.drawable.remind_start) : getDrawableFromResource(ivSettingRemind, R.drawable.remind_close);
        }
        // Uses the same mask as the read above, so the background is applied only when the
        // drawable was just computed.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivSettingRemind, ivSettingRemindAndroidDrawableRemindStartIvSettingRemindAndroidDrawableRemindClose);
        }
        // Only a whole-bean change or invalidate all refreshes the version name. A cacheValue-only
        // change does not.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSettingCheckUpdateInfo, cacheBeanVersionName);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSettingClearCacheData, cacheBeanCacheValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cacheBean
        flag 1 (0x2L): signBean
        flag 2 (0x4L): cacheBean.cacheValue
        flag 3 (0x8L): signBean.switchs
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): signBean.switchs ? @drawable/remind_start : @drawable/remind_close
        flag 6 (0x40L): signBean.switchs ? @drawable/remind_start : @drawable/remind_close
    flag mapping end*/
}
