/*
 * Binds the new-user reward layout to a BonusBean, writing its money as text into one TextView.
 * Setters and bean change callbacks OR bits into mDirtyFlags under the object's lock and request a
 * rebind. executeBindings later takes and clears those bits in one locked step, then recomputes
 * the text when the bean, its money or a full rebind is flagged. The view model is only stored.
 */
package com.obvadex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ads.optimize.BR;
import com.obvadex.main.R;

public class MainActivityReceiveAwardsBindingImpl extends MainActivityReceiveAwardsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes 2 to 12 are views that have ids but no bound expressions; indexes 0 and 1, the
        // root and the gold text, are located through their binding tags instead.
        sViewsWithIds.put(R.id.rl_new_user_glod, 2);
        sViewsWithIds.put(R.id.frame_user, 3);
        sViewsWithIds.put(R.id.tv_new_user_glod_text, 4);
        sViewsWithIds.put(R.id.tv_new_user_glod_text_desc, 5);
        sViewsWithIds.put(R.id.iv_new_user_glod_open, 6);
        sViewsWithIds.put(R.id.rl_new_user_open, 7);
        sViewsWithIds.put(R.id.frame_user_open, 8);
        sViewsWithIds.put(R.id.gold_left_text, 9);
        sViewsWithIds.put(R.id.gold_right_text, 10);
        sViewsWithIds.put(R.id.open_finish_view, 11);
        sViewsWithIds.put(R.id.shut_down_finish_view, 12);
    }

    public MainActivityReceiveAwardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the length of the bindings array, covering indexes 0 through 12 as cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MainActivityReceiveAwardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable objects this binding listens to, matching the single
        // local field id 0 used for the bean.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The tags that marked these views during mapping are cleared once the views are captured.
        this.newsGoldText.setTag(null);
        this.receiverAwardsBack.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so the text is filled even before a bean is set; with no bean,
        // money reads as 0 and the text shows "0".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with only the full-rebind bit 0x8,
                // which the 0xd mask in executeBindings still matches.
                mDirtyFlags = 0x8L;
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
        // Unknown variable ids leave both fields untouched and report false.
        if (BR.bonusBean == variableId) {
            setBonusBean((com.obvadex.main.bean.BonusBean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.obvadex.main.viewmodel.ReceiveAwardsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBonusBean(@Nullable com.obvadex.main.bean.BonusBean BonusBean) {
        // Registers the new bean as local field 0 so its property changes arrive through
        // onFieldChange; passing null drops the listener on the previous bean.
        updateRegistration(0, BonusBean);
        this.mBonusBean = BonusBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bonusBean);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.obvadex.main.viewmodel.ReceiveAwardsViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so a new view
        // model does not refresh the layout.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field id 0 is the bean registered in setBonusBean; any other id is
                // ignored.
                return onChangeBonusBean((com.obvadex.main.bean.BonusBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBonusBean(com.obvadex.main.bean.BonusBean BonusBean, int fieldId) {
        // BR._all marks the whole bean as changed by reusing the bean bit 0x1; BR.money sets 0x4,
        // and any other bean property returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.money) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means changes made while this method
            // runs set fresh bits and schedule another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bonusBeanMoney = 0;
        com.obvadex.main.bean.BonusBean bonusBean = mBonusBean;
        java.lang.String stringBonusBeanMoney = null;

        // Mask 0xd is 0x1 | 0x4 | 0x8: bean replaced, money changed or full rebind. Example:
        // setMoney(50) sets 0x4, 0x4 & 0xd is nonzero, so the text becomes "50".
        if ((dirtyFlags & 0xdL) != 0) {



                if (bonusBean != null) {
                    // read bonusBean.money
                    bonusBeanMoney = bonusBean.getMoney();
                }
                // read String.valueOf(bonusBean.money)
                stringBonusBeanMoney = java.lang.String.valueOf(bonusBeanMoney);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the same mask as the computation, so the text is written exactly when it was
            // recomputed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newsGoldText, stringBonusBeanMoney);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: bonusBean
        0x4L: bonusBean.money
        0x8L: full rebind
    flag mapping end*/
}
