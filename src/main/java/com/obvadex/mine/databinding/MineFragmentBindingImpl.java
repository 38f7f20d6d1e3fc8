/*
 * Binds a profile screen layout to three variables: a view model that receives clicks, a query
 * bean supplying score and money, and a user bean supplying login state, avatar, name and invite
 * code. Setters and bean change callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock, then derives extra
 * per-branch bits from login and avatar state. It then pushes text, images, visibility and click
 * handlers only to the views whose bits are set. Clicks either go through six numbered callbacks
 * routed to _internalCallbackOnClick, or through small listener objects that call the view model
 * directly.
 */
package com.obvadex.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ads.optimize.BR;
import com.ads.optimize.BindingAdapters;
import com.obvadex.mine.R;

/**
 * Implementing the callback Listener interface lets each numbered click wrapper call back into
 * this instance with its source id.
 */
public class MineFragmentBindingImpl extends MineFragmentBinding implements com.obvadex.mine.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no bound value are mapped to slots 17 to 34 of the bindings
        // array. Slots 0 to 16 hold the views that do receive values, giving the 35 slots
        // requested in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_center_email, 17);
        sViewsWithIds.put(R.id.iv_center_setting, 18);
        sViewsWithIds.put(R.id.rl_user_content, 19);
        sViewsWithIds.put(R.id.ll_glod_count, 20);
        sViewsWithIds.put(R.id.gold_mine_view, 21);
        sViewsWithIds.put(R.id.tv_glod_text, 22);
        sViewsWithIds.put(R.id.rl_glod_count_money_a, 23);
        sViewsWithIds.put(R.id.tv_glod_text_money, 24);
        sViewsWithIds.put(R.id.my_ad_container, 25);
        sViewsWithIds.put(R.id.iv_yaoqing_logo, 26);
        sViewsWithIds.put(R.id.tv_yaoqing_friends, 27);
        sViewsWithIds.put(R.id.iv_yaoqing_friends_arrow, 28);
        sViewsWithIds.put(R.id.iv_center_my_service_logo, 29);
        sViewsWithIds.put(R.id.tv_center_my_service, 30);
        sViewsWithIds.put(R.id.iv_center_my_service, 31);
        sViewsWithIds.put(R.id.iv_center_run_record, 32);
        sViewsWithIds.put(R.id.tv_run_record, 33);
        sViewsWithIds.put(R.id.iv_rightcenter_run_record, 34);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private OnClickListenerImpl3 mListenerOnClickRunViewAndroidViewViewOnClickListener;
    /**
     * Cached per binding and reused across passes; setValue swaps the view model they forward to,
     * so a new listener object is created only on the first pass with a non-null view model.
     */
    private OnClickListenerImpl mListenerOnClickInfoLoginAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mListenerOnInvitationCodeAndroidViewViewOnClickListener;
    // callbacks
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

    public MineFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 35-slot array, one entry per view, which
        // the private constructor casts and hands to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private MineFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for the query bean and slot 1 for
        // the user bean, matching the ids passed to updateRegistration and switched on in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[34]
            , (com.obvadex.common.views.CircleImageView) bindings[3]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            );
        // Each view that receives a bound value has its tag cleared, and setRootTag then tags the
        // root with this binding so it can be looked up again from the view.
        this.acceptInfoHint.setTag(null);
        this.btnCopy.setTag(null);
        this.btnYaoqingcode.setTag(null);
        this.ivUserLogo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlCenterInfo.setTag(null);
        this.rlCenterMyService.setTag(null);
        this.rlGlodCount.setTag(null);
        this.rlGlodCountMoney.setTag(null);
        this.rlRunRecord.setTag(null);
        this.rlYaoqingFrends.setTag(null);
        this.tvApplyMoney.setTag(null);
        this.tvCash.setTag(null);
        this.tvGlodCount.setTag(null);
        this.tvGlodCountMoney.setTag(null);
        this.tvUserinfoName.setTag(null);
        this.tvUserinfoYaoqingCode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.obvadex.mine.generated.callback.OnClickListener(this, 6);
        // Each wrapper carries a fixed source id from 1 to 6 that _internalCallbackOnClick
        // switches on. Because the wrappers read the current mListener only when clicked, they are
        // attached once per full invalidation and never rebuilt.
        mCallback2 = new com.obvadex.mine.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.obvadex.mine.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.obvadex.mine.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.obvadex.mine.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.obvadex.mine.generated.callback.OnClickListener(this, 3);
        // Must run last: it schedules the first executeBindings, which needs every view and
        // callback assigned above.
        invalidateAll();
    }

    /**
     * Sets only flag 6 (0x40), replacing the all-ones starting value of mDirtyFlags. Every mask
     * tested in executeBindings includes 0x40, so the next pass recomputes and reapplies every
     * binding, including the six numbered callbacks that are otherwise never rewired. Only bits 0
     * to 6 are ever stored in mDirtyFlags; bits 7 to 18 live only in the local copy inside
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Only the local dirty bits are checked, since sIncludes is null and this layout has no child
     * bindings whose pending state would also count.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id to the typed setters; an id this layout does not declare returns false
     * so the caller can tell the variable was not accepted. A value of the wrong type fails the
     * cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((com.obvadex.mine.viewModel.MineViewModel) variable);
        }
        else if (BR.query == variableId) {
            setQuery((com.obvadex.mine.bean.QueryBean) variable);
        }
        else if (BR.user == variableId) {
            setUser((com.obvadex.common.contract.UserInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The view model is stored without updateRegistration, so only replacing it marks flag 2;
     * property changes inside it never trigger a rebind here.
     */
    public void setListener(@Nullable com.obvadex.mine.viewModel.MineViewModel Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    public void setQuery(@Nullable com.obvadex.mine.bean.QueryBean Query) {
        // Registers the new bean under local field id 0, dropping the registration on any previous
        // bean, before storing it, so its later change notifications reach onFieldChange case 0.
        updateRegistration(0, Query);
        this.mQuery = Query;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.query);
        super.requestRebind();
    }
    public void setUser(@Nullable com.obvadex.common.contract.UserInfoBean User) {
        // Same pattern as setQuery but under local field id 1, which onFieldChange routes to
        // onChangeUser.
        updateRegistration(1, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    /**
     * Called when an observed bean notifies; localFieldId is the slot given to updateRegistration.
     * Returning true tells the base class to schedule a rebind, while an unknown slot returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeQuery((com.obvadex.mine.bean.QueryBean) object, fieldId);
            case 1 :
                return onChangeUser((com.obvadex.common.contract.UserInfoBean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) marks query dirty; a notification for any single
     * field id returns false, so the score and money texts refresh only when the bean reports all
     * fields changed or is replaced.
     */
    private boolean onChangeQuery(com.obvadex.mine.bean.QueryBean Query, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field-specific notifications set narrower bits so fewer views are touched: headImg sets 0x8
     * (avatar only), userName 0x10 (name text), inviteCode 0x20 (invite code text), while BR._all
     * sets 0x2, which reaches every user-dependent view. Any other field id returns false.
     */
    private boolean onChangeUser(com.obvadex.common.contract.UserInfoBean User, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.headImg) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.userName) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.inviteCode) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The pending bits are copied and reset atomically, so a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so every expression in this pass sees the same three
        // objects even if a setter replaces one meanwhile.
        com.obvadex.mine.viewModel.MineViewModel mListener = this.mListener;
        com.obvadex.mine.bean.QueryBean mQuery = this.mQuery;
        com.obvadex.common.contract.UserInfoBean mUser = this.mUser;
        OnClickListenerImpl3 mListenerOnClickRunViewAndroidViewViewOnClickListenerImpl3 = null;
        OnClickListenerImpl mListenerOnClickInfoLoginAndroidViewViewOnClickListenerImpl = null;
        OnClickListenerImpl1 mListenerOnInvitationCodeAndroidViewViewOnClickListenerImpl1 = null;
        boolean mUserHasHeadImage = false;
        boolean mUserIsLogin = false;
        int mUserIsLoginViewVisibleViewGone = 0;

        // Runs on a listener change or a full invalidation. When mListener is null the three
        // locals stay null and null listeners are passed to the views at the end.
        if ((dirtyFlags & 0x44L) != 0) {

                if (mListener != null) {
                    // read mListener::onClickRunView(android.view.View)
                    mListenerOnClickRunViewAndroidViewViewOnClickListenerImpl3 = (mListenerOnClickRunViewAndroidViewViewOnClickListener == null) ? (mListenerOnClickRunViewAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mListenerOnClickRunViewAndroidViewViewOnClickListener;
                    // setValue returns this same instance here, because mListener was checked
                    // non-null above.
                    mListenerOnClickRunViewAndroidViewViewOnClickListenerImpl3 = mListenerOnClickRunViewAndroidViewViewOnClickListenerImpl3.setValue(mListener);


                    // read mListener::onClickInfoLogin(android.view.View)
                    mListenerOnClickInfoLoginAndroidViewViewOnClickListenerImpl = (mListenerOnClickInfoLoginAndroidViewViewOnClickListener == null) ? (mListenerOnClickInfoLoginAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mListenerOnClickInfoLoginAndroidViewViewOnClickListener;
                    mListenerOnClickInfoLoginAndroidViewViewOnClickListenerImpl = mListenerOnClickInfoLoginAndroidViewViewOnClickListenerImpl.setValue(mListener);


                    // read mListener::onInvitationCode(android.view.View)
                    mListenerOnInvitationCodeAndroidViewViewOnClickListenerImpl1 = (mListenerOnInvitationCodeAndroidViewViewOnClickListener == null) ? (mListenerOnInvitationCodeAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mListenerOnInvitationCodeAndroidViewViewOnClickListener;
                    mListenerOnInvitationCodeAndroidViewViewOnClickListenerImpl1 = mListenerOnInvitationCodeAndroidViewViewOnClickListenerImpl1.setValue(mListener);
                }
        }
        // 0x7b is the union of every mask tested inside this block, so the block is skipped when
        // only the listener changed.
        if ((dirtyFlags & 0x7bL) != 0) {

            if ((dirtyFlags & 0x4aL) != 0) {

                    // A null user leaves mUserHasHeadImage false, which selects the default
                    // drawable later.
                    if (mUser != null) {
                        // read mUser.headImageNull
                        mUserHasHeadImage = mUser.hasHeadImage();
                    }
                if ((dirtyFlags & 0x4aL) != 0) {
                    if(mUserHasHeadImage) {
                            // Bits 7 and 8 exist only in this local copy; they record which branch
                            // of the avatar expression is live, so headImg is read only when it
                            // will be shown.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // For example, setQuery alone sets 0x1: 0x73 and 0x43 match, so login state is read
            // and 0x400 with 0x4000 (or 0x200 with 0x2000) is added, and only the two gold texts
            // are recomputed and applied.
            if ((dirtyFlags & 0x73L) != 0) {

                    // A null user counts as logged out, so every text falls back to its logged-out
                    // string and the three login-only views are hidden.
                    if (mUser != null) {
                        // read mUser.login
                        mUserIsLogin = mUser.isLogin();
                    }
                if ((dirtyFlags & 0x43L) != 0) {
                    if(mUserIsLogin) {
                            // Tracing a full user change while logged in: 0x2 matches 0x43, 0x62,
                            // 0x42 and 0x52, adding 0x4000|0x400, then 0x1000, 0x10000 and 0x40000
                            // in turn.
                            dirtyFlags |= 0x400L | 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L | 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    if(mUserIsLogin) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x42L) != 0) {
                    if(mUserIsLogin) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x52L) != 0) {
                    if(mUserIsLogin) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x42L) != 0) {
                    // read mUser.login ? View.VISIBLE : View.GONE
                    mUserIsLoginViewVisibleViewGone = mUserIsLogin ? android.view.View.VISIBLE : android.view.View.GONE;
                }
            }
        }
        // batch finished

        java.lang.String tvGlodCountText;
        java.lang.String tvGlodCountMoneyText;
        // 0x4000 and 0x400 are always added together, so both strings are built from the query
        // bean or neither is. A null bean shows "0" for the score and "0.0" for the money.
        if ((dirtyFlags & 0x4400L) != 0) {
            // read String.valueOf(mQuery.currentScore)
            tvGlodCountText = (dirtyFlags & 0x4000L) != 0 ? java.lang.String.valueOf(mQuery != null ? mQuery.getCurrentScore() : 0) : null;
            // read String.valueOf(mQuery.money)
            tvGlodCountMoneyText = (dirtyFlags & 0x400L) != 0 ? java.lang.String.valueOf(mQuery != null ? mQuery.getMoney() : 0.0) : null;
        }
        else {
            tvGlodCountMoneyText = null;
            tvGlodCountText = null;
        }
        // read mUser.userName
        java.lang.String mUserGetUserName = (dirtyFlags & 0x40000L) != 0 && mUser != null ? mUser.getUserName() : null;
        java.lang.String tvUserinfoYaoqingCodeText;
        // Built only for the logged-in branch: the mine_user_code resource string with the invite
        // code appended directly after it.
        if ((dirtyFlags & 0x1000L) != 0) {
            // read mUser.inviteCode
            java.lang.String mUserGetInviteCode = mUser != null ? mUser.getInviteCode() : null;
            // read @string/mine_user_code + mUser.inviteCode
            tvUserinfoYaoqingCodeText = tvUserinfoYaoqingCode.getResources().getString(R.string.mine_user_code) + mUserGetInviteCode;
        }
        else {
            tvUserinfoYaoqingCodeText = null;
        }
        // read mUser.headImg
        Object ivUserLogoImage = (dirtyFlags & 0x100L) != 0 && mUser != null ? mUser.getHeadImg() : null;
        // When the user has a head image, headImg is passed on as read; otherwise the default
        // user_logo drawable replaces it.
        if ((dirtyFlags & 0x4aL) != 0) {
            if (!mUserHasHeadImage) {
                // read @drawable/user_logo
                ivUserLogoImage = getDrawableFromResource(ivUserLogo, R.drawable.user_logo);
            }
        }
        else {
            // This null is never applied, because the loadImage call at the end is guarded by the
            // same 0x4a mask.
            ivUserLogoImage = null;
        }
        // Logged out, both gold texts show the same mine_user_gold string instead of numbers;
        // logged in, they keep the values built above. Outside this mask both are nulled but also
        // not applied.
        if ((dirtyFlags & 0x43L) != 0) {
            if (!mUserIsLogin) {
                tvGlodCountMoneyText = tvGlodCountMoney.getResources().getString(R.string.mine_user_gold);
            }
            if (!mUserIsLogin) {
                tvGlodCountText = tvGlodCount.getResources().getString(R.string.mine_user_gold);
            }
        }
        else {
            tvGlodCountMoneyText = null;
            tvGlodCountText = null;
        }
        if ((dirtyFlags & 0x62L) != 0) {
            if (!mUserIsLogin) {
                tvUserinfoYaoqingCodeText = tvUserinfoYaoqingCode.getResources().getString(R.string.mine_user_login_hint);
            }
        }
        else {
            tvUserinfoYaoqingCodeText = null;
        }
        // read mUser.login ? mUser.userName : @string/mine_user_login_tv
        java.lang.String tvUserinfoNameText = (dirtyFlags & 0x52L) != 0 ? (!mUserIsLogin ? tvUserinfoName.getResources().getString(R.string.mine_user_login_tv) : mUserGetUserName) : null;

        // The hint, copy button and cash views appear only for a logged-in user and are GONE
        // otherwise, so they take no layout space.
        if ((dirtyFlags & 0x42L) != 0) {

            this.acceptInfoHint.setVisibility(mUserIsLoginViewVisibleViewGone);
            this.btnCopy.setVisibility(mUserIsLoginViewVisibleViewGone);
            this.tvCash.setVisibility(mUserIsLoginViewVisibleViewGone);
        }
        // Only a full invalidation rewires these six numbered callbacks, since they look up the
        // current view model when clicked rather than holding it.
        if ((dirtyFlags & 0x40L) != 0) {

            BindingAdapters.setOnClick(this.btnCopy, mCallback1);
            BindingAdapters.setOnClick(this.rlCenterMyService, mCallback6);
            BindingAdapters.setOnClick(this.rlGlodCount, mCallback2);
            BindingAdapters.setOnClick(this.rlGlodCountMoney, mCallback3);
            BindingAdapters.setOnClick(this.rlYaoqingFrends, mCallback5);
            BindingAdapters.setOnClick(this.tvApplyMoney, mCallback4);
        }
        // These three listeners hold the view model itself, so they are reattached whenever it is
        // replaced.
        if ((dirtyFlags & 0x44L) != 0) {

            BindingAdapters.setOnClick(this.btnYaoqingcode, mListenerOnInvitationCodeAndroidViewViewOnClickListenerImpl1);
            BindingAdapters.setOnClick(this.rlCenterInfo, mListenerOnClickInfoLoginAndroidViewViewOnClickListenerImpl);
            BindingAdapters.setOnClick(this.rlRunRecord, mListenerOnClickRunViewAndroidViewViewOnClickListenerImpl3);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            // ivUserLogoImage is either the bean's headImg value or a Drawable from resources;
            // loadImage receives whichever branch was chosen.
            BindingAdapters.loadImage(this.ivUserLogo, ivUserLogoImage);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            TextViewBindingAdapter.setText(this.tvGlodCount, tvGlodCountText);
            TextViewBindingAdapter.setText(this.tvGlodCountMoney, tvGlodCountMoneyText);
        }
        // Logged in shows the user name read only when bit 0x40000 is set, which may itself be
        // null; logged out shows the mine_user_login_tv string.
        if ((dirtyFlags & 0x52L) != 0) {

            TextViewBindingAdapter.setText(this.tvUserinfoName, tvUserinfoNameText);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.tvUserinfoYaoqingCode, tvUserinfoYaoqingCodeText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId selects the action, and fields are copied to locals so a concurrent setter
        // cannot null them between the check and the call. Clicks made while the view model is
        // null do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // user
                com.obvadex.common.contract.UserInfoBean mUser = this.mUser;
                // mListener
                com.obvadex.mine.viewModel.MineViewModel mListener = this.mListener;
                // mListener != null && user != null
                if (mListener != null && mUser != null) {


                    // The copy button needs both a view model and a user, and passes the user's
                    // invite code.
                    mListener.onClickCopy(mUser.getInviteCode());
                }
                break;
            }
            case 2: {
                // mListener
                com.obvadex.mine.viewModel.MineViewModel mListener = this.mListener;
                // mListener != null
                if (mListener != null) {


                    // The money detail, invite friends and my service rows all open through
                    // onClickView, with a title and a url taken from string resources of the
                    // clicked row.
                    mListener.onClickView(rlGlodCount.getResources().getString(R.string.mine_can_money_my), rlGlodCount.getResources().getString(R.string.mine_can_my_money_url));
                }
                break;
            }
            case 3: {
                // mListener
                com.obvadex.mine.viewModel.MineViewModel mListener = this.mListener;
                // mListener != null
                if (mListener != null) {


                    // The money row (source 3) and the apply-money text (source 4) both lead to
                    // goWithdraw.
                    mListener.goWithdraw();
                }
                break;
            }
            case 4: {
                // mListener
                com.obvadex.mine.viewModel.MineViewModel mListener = this.mListener;
                // mListener != null
                if (mListener != null) {


                    mListener.goWithdraw();
                }
                break;
            }
            case 5: {
                // mListener
                com.obvadex.mine.viewModel.MineViewModel mListener = this.mListener;
                // mListener != null
                if (mListener != null) {
                    mListener.onClickView(rlYaoqingFrends.getResources().getString(R.string.mine_invitation_tv), rlYaoqingFrends.getResources().getString(R.string.mine_invitation_tv_url));
                }
                break;
            }
            case 6: {
                // mListener
                com.obvadex.mine.viewModel.MineViewModel mListener = this.mListener;
                // mListener != null
                if (mListener != null) {


                    mListener.onClickView(rlCenterMyService.getResources().getString(R.string.mine_my_service), rlCenterMyService.getResources().getString(R.string.mine_my_service_url));
                }
                break;
            }
            default:
                break;
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Bound to the centre info row; onClick forwards the clicked view to onClickInfoLogin on
         * this stored view model.
         */
        private com.obvadex.mine.viewModel.MineViewModel value;
        /**
         * Returns null for a null view model, so callers attach no listener rather than one with
         * nothing to call.
         */
        public OnClickListenerImpl setValue(com.obvadex.mine.viewModel.MineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickInfoLogin(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Same shape as OnClickListenerImpl, forwarding to onInvitationCode for the invite code
         * button.
         */
        private com.obvadex.mine.viewModel.MineViewModel value;
        public OnClickListenerImpl1 setValue(com.obvadex.mine.viewModel.MineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onInvitationCode(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        /**
         * Same shape again, forwarding to onClickRunView for the run record row.
         */
        private com.obvadex.mine.viewModel.MineViewModel value;
        public OnClickListenerImpl3 setValue(com.obvadex.mine.viewModel.MineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickRunView(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): query
        flag 1 (0x2L): user
        flag 2 (0x4L): listener
        flag 3 (0x8L): user.headImageNull
        flag 4 (0x10L): user.userName
        flag 5 (0x20L): user.inviteCode
        flag 6 (0x40L): null
        flag 7 (0x80L): user.headImageNull is false -> @drawable/user_logo
        flag 8 (0x100L): user.headImageNull is true -> user.headImg
        flag 9 (0x200L): user.login is false -> tvGlodCountMoney shows @string/mine_user_gold
        flag 10 (0x400L): user.login is true -> tvGlodCountMoney shows query.money
        flag 11 (0x800L): user.login is false -> tvUserinfoYaoqingCode shows @string/mine_user_login_hint
        flag 12 (0x1000L): user.login is true -> tvUserinfoYaoqingCode shows @string/mine_user_code + user.inviteCode
        flag 13 (0x2000L): user.login is false -> tvGlodCount shows @string/mine_user_gold
        flag 14 (0x4000L): user.login is true -> tvGlodCount shows query.currentScore
        flag 15 (0x8000L): user.login is false -> View.GONE
        flag 16 (0x10000L): user.login is true -> View.VISIBLE
        flag 17 (0x20000L): user.login is false -> tvUserinfoName shows @string/mine_user_login_tv
        flag 18 (0x40000L): user.login is true -> tvUserinfoName shows user.userName
    flag mapping end*/
}
