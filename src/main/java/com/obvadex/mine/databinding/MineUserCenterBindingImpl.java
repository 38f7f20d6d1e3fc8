/*
 * Binds a UserInfoBean to the user-center layout, filling the avatar, name, invite code, mobile
 * row and wechat row. Setting the bean or an observed property change ORs a bit into mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits and writes only the
 * affected values into the views. Two objects are observed: the bean as local field 0 and its
 * wechatExtra as local field 1. The wechatExtra registration is renewed on each pass that reads
 * it. Every write to mDirtyFlags inside a method is made under the instance lock.
 */
package com.obvadex.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ads.optimize.BR;
import com.ads.optimize.BindingAdapters;
import com.obvadex.mine.R;

public class MineUserCenterBindingImpl extends MineUserCenterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // These views have ids but take no bound values. They go into slots 8 to 14 of the 15-slot
        // array that mapBindings fills; slots 0 to 7 hold the root and the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_userinfo_logo, 8);
        sViewsWithIds.put(R.id.rl_userinfo_name, 9);
        sViewsWithIds.put(R.id.rl_userinfo_mobile, 10);
        sViewsWithIds.put(R.id.tv_invitation_code, 11);
        sViewsWithIds.put(R.id.tv_copy, 12);
        sViewsWithIds.put(R.id.rl_line_view, 13);
        sViewsWithIds.put(R.id.title_bar, 14);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public MineUserCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the view tree once into a 15-slot array, then hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MineUserCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: the bean and its wechatExtra.
        super(bindingComponent, root, 2
            , (com.obvadex.common.views.CircleImageView) bindings[1]
            , (android.view.View) bindings[13]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.obvadex.common.views.BaseTitleBar) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.ivUserinfoLogo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlUserinfoWachat.setTag(null);
        this.rlUserinfoYaoqingCode.setTag(null);
        this.tvUserinfoMobile.setTag(null);
        this.tvUserinfoName.setTag(null);
        this.tvUserinfoWachat.setTag(null);
        this.tvUserinfoYaoqingCode.setTag(null);
        // Marks the root as owned by this binding, then sets the full-refresh bit so the first
        // executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every view mask in executeBindings, so every view is rewritten.
                // Plain assignment replaces any finer bits already pending.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the all-ones starting value, means a binding pass is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only userInfoBean belongs to this layout. Any other id returns false so the caller knows
        // the variable was not taken. A value of the wrong type makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        if (BR.userInfoBean == variableId) {
            setUserInfoBean((com.obvadex.common.contract.UserInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfoBean(@Nullable com.obvadex.common.contract.UserInfoBean UserInfoBean) {
        // Moves the observer for local field 0 to the new bean, so property changes on the old
        // bean stop marking this binding dirty.
        updateRegistration(0, UserInfoBean);
        this.mUserInfoBean = UserInfoBean;
        synchronized(this) {
            // 0x1 appears in every view mask, so replacing the bean refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfoBean);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration slots: 0 is the bean, 1 is its wechatExtra.
        // A true return tells the base class the change matters and a rebind is due.
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfoBean((com.obvadex.common.contract.UserInfoBean) object, fieldId);
            case 1 :
                return onChangeUserInfoBeanGetWechatExtra((com.obvadex.common.contract.WeChatBean) object, fieldId);
        }
        return false;
    }
    /**
     * Gives each watched property its own bit, so a headImg, userName or inviteCode change
     * refreshes only the views that read it. Any other property id returns false and sets no bit.
     */
    private boolean onChangeUserInfoBean(com.obvadex.common.contract.UserInfoBean UserInfoBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.headImg) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.userName) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.inviteCode) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only an _all change on wechatExtra sets 0x2, and that bit refreshes just the wechat row.
     */
    private boolean onChangeUserInfoBeanGetWechatExtra(com.obvadex.common.contract.WeChatBean UserInfoBeanGetWechatExtra, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the pending bits under the lock, so a change that arrives mid-pass sets
        // fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidTextTextIsEmptyMobileJavaLangStringBooleanTrueUserInfoBeanMobile = false;
        java.lang.String tvUserinfoMobileTvUserinfoMobileAndroidStringMineMustBindTvUserinfoMobileAndroidStringMineBindTvAndroidTextTextIsEmptyMobileJavaLangStringBooleanTrueUserInfoBeanMobile = null;
        java.lang.String UserInfoBeanInviteCode = null;
        boolean androidTextTextIsEmptyWechatExtraOpenId = false;
        boolean UserInfoBeanHasHeadImage = false;
        java.lang.String tvUserinfoWachatTvUserinfoWachatAndroidStringMineMustBindTvUserinfoWachatAndroidStringMineBindTvAndroidTextTextIsEmptyWechatExtraOpenIdBooleanTrueAndroidTextTextIsEmptyWechatExtraOpenId = null;
        java.lang.String UserInfoBeanUserName = null;
        com.obvadex.common.contract.UserInfoBean UserInfoBean = mUserInfoBean;
        java.lang.Object UserInfoBeanHeadImg = null;
        com.obvadex.common.contract.WeChatBean UserInfoBeanWechatExtra = null;
        boolean UserInfoBeanWechatExtraNotNull = false;
        java.lang.String UserInfoBeanWechatExtraOpenId = null;

        // 0x3f covers every bit set from outside; higher bits are branch markers added to the
        // local copy only. Example: after only a headImg change dirtyFlags is 0x4, so the
        // invite-code, name, mobile and wechat blocks are skipped and only the 0x25 image block
        // runs.
        if ((dirtyFlags & 0x3fL) != 0) {
                if ((dirtyFlags & 0x31L) != 0) {

                        if (UserInfoBean != null) {
                            // read UserInfoBean.inviteCode
                            UserInfoBeanInviteCode = UserInfoBean.getInviteCode();
                        }
                }
                if ((dirtyFlags & 0x29L) != 0) {

                        if (UserInfoBean != null) {
                            // read UserInfoBean.userName
                            UserInfoBeanUserName = UserInfoBean.getUserName();
                        }
                }
                // This block also runs with a null bean: isEmpty(null) is true, so the mobile row
                // shows mine_must_bind.
                if ((dirtyFlags & 0x21L) != 0) {

                        // read android.text.TextUtils.isEmpty(UserInfoBean.mobile)
                        androidTextTextIsEmptyMobileJavaLangStringBooleanTrueUserInfoBeanMobile = android.text.TextUtils.isEmpty(UserInfoBean != null ? UserInfoBean.getMobile() : null);
                    if((dirtyFlags & 0x21L) != 0) {
                        if(!androidTextTextIsEmptyMobileJavaLangStringBooleanTrueUserInfoBeanMobile) {
                                // Branch markers kept only in the local copy: 0x800 means a
                                // non-empty mobile, 0x400 means empty.
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }

                        // read !android.text.TextUtils.isEmpty(UserInfoBean.mobile) ? @string/mine_bind_tv : @string/mine_must_bind
                        tvUserinfoMobileTvUserinfoMobileAndroidStringMineMustBindTvUserinfoMobileAndroidStringMineBindTvAndroidTextTextIsEmptyMobileJavaLangStringBooleanTrueUserInfoBeanMobile = ((!androidTextTextIsEmptyMobileJavaLangStringBooleanTrueUserInfoBeanMobile) ? (tvUserinfoMobile.getResources().getString(R.string.mine_bind_tv)) : (tvUserinfoMobile.getResources().getString(R.string.mine_must_bind)));
                }
                if ((dirtyFlags & 0x23L) != 0) {

                        if (UserInfoBean != null) {
                            // read UserInfoBean.wechatExtra
                            UserInfoBeanWechatExtra = UserInfoBean.getWechatExtra();
                        }
                        // Points observer slot 1 at the current wechatExtra, or drops it when
                        // there is none, so the old object's changes stop setting 0x2.
                        updateRegistration(1, UserInfoBeanWechatExtra);

                        // read UserInfoBean.wechatExtra != null
                        UserInfoBeanWechatExtraNotNull = UserInfoBeanWechatExtra != null;
                    if((dirtyFlags & 0x23L) != 0) {
                        if(UserInfoBeanWechatExtraNotNull) {
                                // 0x200 marks a non-null wechatExtra and gates the openId read
                                // below; 0x100 marks null.
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                }
                if ((dirtyFlags & 0x25L) != 0) {

                        if (UserInfoBean != null) {
                            // read UserInfoBean.headImageNull
                            UserInfoBeanHasHeadImage = UserInfoBean.hasHeadImage();
                        }
                    if((dirtyFlags & 0x25L) != 0) {
                        if(UserInfoBeanHasHeadImage) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                // 0x40 marks the case where hasHeadImage() returned false.
                                dirtyFlags |= 0x40L;
                        }
                    }
                }
        }

        // 0x80 is set locally at 236, so headImg is only read when hasHeadImage() returned
        // true.
        if ((dirtyFlags & 0x80L) != 0) {

                if (UserInfoBean != null) {
                    // read UserInfoBean.headImg
                    UserInfoBeanHeadImg = UserInfoBean.getHeadImg();
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {

                if (UserInfoBeanWechatExtra != null) {
                    // read UserInfoBean.wechatExtra.openId
                    UserInfoBeanWechatExtraOpenId = UserInfoBeanWechatExtra.getOpenId();
                }
        }
        // When hasHeadImage() is false, the user_logo drawable replaces the value. When it is
        // true, the value read at 249 is kept.
        if ((dirtyFlags & 0x25L) != 0) {

                // fall back to the default logo
                if (!UserInfoBeanHasHeadImage) {
                        UserInfoBeanHeadImg = getDrawableFromResource(ivUserinfoLogo, R.drawable.user_logo);
                }
        }
        else {
                // The image value is used only under this same mask, so this null never reaches
                // the view.
                UserInfoBeanHeadImg = null;
        }
        if ((dirtyFlags & 0x23L) != 0) {

                // read android.text.TextUtils.isEmpty(UserInfoBean.wechatExtra != null ? UserInfoBean.wechatExtra.openId : null)
                androidTextTextIsEmptyWechatExtraOpenId = android.text.TextUtils.isEmpty(UserInfoBeanWechatExtraNotNull ? UserInfoBeanWechatExtraOpenId : null);
            if((dirtyFlags & 0x23L) != 0) {
                if(!androidTextTextIsEmptyWechatExtraOpenId) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // read !android.text.TextUtils.isEmpty(UserInfoBean.wechatExtra != null ? UserInfoBean.wechatExtra.openId : null) ? @string/mine_bind_tv : @string/mine_must_bind
                tvUserinfoWachatTvUserinfoWachatAndroidStringMineMustBindTvUserinfoWachatAndroidStringMineBindTvAndroidTextTextIsEmptyWechatExtraOpenIdBooleanTrueAndroidTextTextIsEmptyWechatExtraOpenId = ((!androidTextTextIsEmptyWechatExtraOpenId) ? (tvUserinfoWachat.getResources().getString(R.string.mine_bind_tv)) : (tvUserinfoWachat.getResources().getString(R.string.mine_must_bind)));
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // Passes either the bean's headImg or the default drawable through the shared image
            // adapter.
            BindingAdapters.loadImage(this.ivUserinfoLogo, UserInfoBeanHeadImg);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // The wechat row is clickable only while no openId is bound, which is exactly when its
            // text reads mine_must_bind.
            this.rlUserinfoWachat.setClickable(androidTextTextIsEmptyWechatExtraOpenId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserinfoWachat, tvUserinfoWachatTvUserinfoWachatAndroidStringMineMustBindTvUserinfoWachatAndroidStringMineBindTvAndroidTextTextIsEmptyWechatExtraOpenIdBooleanTrueAndroidTextTextIsEmptyWechatExtraOpenId);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // The invite-code row's clickability follows the mobile test: it is clickable only
            // when the mobile is empty.
            this.rlUserinfoYaoqingCode.setClickable(androidTextTextIsEmptyMobileJavaLangStringBooleanTrueUserInfoBeanMobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserinfoMobile, tvUserinfoMobileTvUserinfoMobileAndroidStringMineMustBindTvUserinfoMobileAndroidStringMineBindTvAndroidTextTextIsEmptyMobileJavaLangStringBooleanTrueUserInfoBeanMobile);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserinfoName, UserInfoBeanUserName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserinfoYaoqingCode, UserInfoBeanInviteCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
