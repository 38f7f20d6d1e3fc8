/*
 * Binds the WeChat login screen to two variables. The Boolean isOk picks the image shown in
 * selectImage. The LoginWeChatViewModel supplies onWeChatView and onAgreementView, which become
 * click listeners on rlWachatLogin and selectImage. Each setter stores its value, sets a bit in
 * mDirtyFlags under the object lock and requests a rebind. executeBindings then takes and clears
 * the flags in one step and updates only the views whose inputs changed. The constructor ends with
 * invalidateAll, so the first pass applies both variables even if neither was ever set.
 */
package com.obvadex.login.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.ads.optimize.BR;
import com.ads.optimize.BindingAdapters;
import com.obvadex.login.R;
import com.obvadex.login.viewmodel.LoginWeChatViewModel;

public class LoginWeChatActivityBindingImpl extends LoginWeChatActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These views have ids but no binding expression; each number is the view's slot in the
        // array filled by mapBindings, and the private constructor reads the views from those
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cicle_login_logo, 3);
        sViewsWithIds.put(R.id.tv_login_desc, 4);
        sViewsWithIds.put(R.id.login_tv_xie, 5);
    }

    private AgreementClickListener mViewModelOnAgreementViewAndroidViewViewOnClickListener;
    private WeChatClickListener mViewModelOnWeChatViewAndroidViewViewOnClickListener;
    // flag 0 (0x1L): isOk, flag 1 (0x2L): viewModel, flag 2 (0x4L): invalidate all
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;

    public LoginWeChatActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the total number of slots: the root at 0, the two bound views at 1 and 2, and the
        // three id-only views at 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LoginWeChatActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (TextView) bindings[5]
                , (RelativeLayout) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[4]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The tags of the root and the two bound views are reset to null once the views have been
        // taken from bindings.
        this.mboundView0.setTag(null);
        this.rlWachatLogin.setTag(null);
        this.selectImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 on its own falls inside both the 0x5 and the 0x6 masks in executeBindings, so a
            // full pass runs every branch.
            mDirtyFlags = 0x4L;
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
        // Ids this layout does not declare return false, so the caller can tell that the variable
        // was ignored.
        if (BR.isOk == variableId) {
            // The casts throw ClassCastException when a value of the wrong type is passed for a
            // known id.
            setIsOk((Boolean) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((LoginWeChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsOk(@Nullable Boolean IsOk) {
        this.mIsOk = IsOk;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isOk);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable LoginWeChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The super constructor is passed 0 observed fields, so no field listener exists and changes
     * arrive only through the setters.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under one lock means a setter that runs during the pass sets a
            // new flag and triggers another rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isOk = mIsOk;
        LoginWeChatViewModel viewModel = mViewModel;
        WeChatClickListener viewModelOnWeChatViewAndroidViewViewOnClickListener = null;
        AgreementClickListener viewModelOnAgreementViewAndroidViewViewOnClickListener = null;
        Drawable isOkSelectImageDrawable = null;

        // 0x5 is isOk (0x1) plus invalidate-all (0x4); for example, after only setIsOk the flags
        // are 0x1, so this branch runs and the 0x6 branches are skipped, leaving the listeners as
        // they were.
        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox maps a null isOk to false, so null shows the unselected image.
            boolean safeUnboxIsOk = ViewDataBinding.safeUnbox(isOk);
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= safeUnboxIsOk ? 0x10L : 0x8L;
            }
            isOkSelectImageDrawable = safeUnboxIsOk ? getDrawableFromResource(this.selectImage, R.drawable.icon_login_selecte_image)
                    : getDrawableFromResource(this.selectImage, R.drawable.icon_xieyi_un_se);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null viewModel both listener locals stay null, so the two views below receive
            // null listeners.
            if (viewModel != null) {
                // read viewModel::onWeChatView
                if (this.mViewModelOnWeChatViewAndroidViewViewOnClickListener == null) {
                    this.mViewModelOnWeChatViewAndroidViewViewOnClickListener = new WeChatClickListener();
                }
                viewModelOnWeChatViewAndroidViewViewOnClickListener = this.mViewModelOnWeChatViewAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel::onAgreementView
                if (this.mViewModelOnAgreementViewAndroidViewViewOnClickListener == null) {
                    this.mViewModelOnAgreementViewAndroidViewViewOnClickListener = new AgreementClickListener();
                }
                viewModelOnAgreementViewAndroidViewViewOnClickListener = this.mViewModelOnAgreementViewAndroidViewViewOnClickListener.setValue(viewModel);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setOnClick(this.rlWachatLogin, viewModelOnWeChatViewAndroidViewViewOnClickListener);
            BindingAdapters.setOnClick((View) this.selectImage, (View.OnClickListener) viewModelOnAgreementViewAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.selectImage, isOkSelectImageDrawable);
        }
    }

    // Listener Stub Implementations
    public static class AgreementClickListener implements View.OnClickListener {
        private LoginWeChatViewModel value;
        /**
         * Returning null for a null model lets executeBindings pass null straight to the view
         * instead of a listener with no target.
         */
        public AgreementClickListener setValue(LoginWeChatViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is not null here, because executeBindings calls setValue only with a non-null
            // model.
            this.value.onAgreementView(arg0);
        }
    }
    /**
     * Works like AgreementClickListener, but forwards clicks on rlWachatLogin to onWeChatView.
     */
    public static class WeChatClickListener implements View.OnClickListener {
        private LoginWeChatViewModel value;
        public WeChatClickListener setValue(LoginWeChatViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onWeChatView(arg0);
        }
    }
}
