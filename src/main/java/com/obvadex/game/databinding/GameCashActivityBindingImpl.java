/*
 * Binds a cash-screen layout to four variables: a GameCashBean, a GameCashInfo, a
 * GameCashViewModel and a Double total. Their values go into text views, a user image, a progress
 * bar and two click handlers. Each setter stores its value, ORs a bit into mDirtyFlags and
 * requests a rebind. The two beans are also registered, so their property changes arrive through
 * onFieldChange and set further bits. executeBindings snapshots and clears the flags and updates
 * only the views whose mask overlaps them; bit 0x40, set by invalidateAll, is in every mask and so
 * refreshes all views.
 */
package com.obvadex.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ads.optimize.BR;
import com.ads.optimize.BindingAdapters;
import com.obvadex.game.R;

public class GameCashActivityBindingImpl extends GameCashActivityBinding {

    /**
     * There are no included layouts, so sIncludes stays null. sViewsWithIds places each view that
     * only has an id at its slot, 10 to 39, in the bindings array; slots 0 to 9 hold the views
     * that receive bound values.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * These listener objects are created once, on first use, and reused on later rebinds; only the
     * view model they point at changes.
     */
    private GoIntegralDialogListener mVmGoIntegralDialogAndroidViewViewOnClickListener;
    private ShowGoQQListener mVmShowGoQQAndroidViewViewOnClickListener;
    /**
     * The root and two text views receive bound values but have no public field, so they are kept
     * here; they come from slots 0, 1 and 5.
     */
    @Nullable
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.widget.TextView mboundView1;
    @Nullable
    private final android.widget.TextView mboundView5;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x40. Bits are
     * 0x1 gameBean, 0x2 gameCash, 0x4 vm, 0x8 instalTotalMoney, 0x10 prosTitleHint changed, 0x20
     * prosTitle changed, and 0x40 full refresh.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 10);
        sViewsWithIds.put(R.id.back_iv, 11);
        sViewsWithIds.put(R.id.game_title_tv, 12);
        sViewsWithIds.put(R.id.record_tv, 13);
        sViewsWithIds.put(R.id.title_line_view, 14);
        sViewsWithIds.put(R.id.scrollView, 15);
        sViewsWithIds.put(R.id.cash_top_layout, 16);
        sViewsWithIds.put(R.id.money_tv, 17);
        sViewsWithIds.put(R.id.left_image_view, 18);
        sViewsWithIds.put(R.id.money_ti_tv, 19);
        sViewsWithIds.put(R.id.view_img, 20);
        sViewsWithIds.put(R.id.hint_title_tv, 21);
        sViewsWithIds.put(R.id.game_content_view, 22);
        sViewsWithIds.put(R.id.quick_tv_hint, 23);
        sViewsWithIds.put(R.id.view_video, 24);
        sViewsWithIds.put(R.id.iv_video, 25);
        sViewsWithIds.put(R.id.tv_look_video_title, 26);
        sViewsWithIds.put(R.id.tv_look_video_hint, 27);
        sViewsWithIds.put(R.id.tv_look_video_coupon_num, 28);
        sViewsWithIds.put(R.id.btn_video, 29);
        sViewsWithIds.put(R.id.cl_tv, 30);
        sViewsWithIds.put(R.id.cl_integral, 31);
        sViewsWithIds.put(R.id.tv_taste_title, 32);
        sViewsWithIds.put(R.id.rl_app_logo, 33);
        sViewsWithIds.put(R.id.tv_taste_complete_title, 34);
        sViewsWithIds.put(R.id.cash_money_layout, 35);
        sViewsWithIds.put(R.id.recycle_view, 36);
        sViewsWithIds.put(R.id.cash_user_layout, 37);
        sViewsWithIds.put(R.id.cash_hint_layout, 38);
        sViewsWithIds.put(R.id.cash_submit_imag, 39);
    }

    /**
     * mapBindings walks the root view and fills a 40-slot array, putting the views listed in
     * sViewsWithIds at their slots. The private constructor then takes every view from that array.
     */
    public GameCashActivityBindingImpl(DataBindingComponent bindingComponent,
                                       View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes,
                sViewsWithIds));
    }

    private GameCashActivityBindingImpl(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        // The 2 is the number of observed local fields, matching ids 0 (gameBean) and 1 (gameCash)
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2, (android.widget.ImageView) bindings[11],
                (android.widget.TextView) bindings[29], (android.widget.LinearLayout) bindings[38],
                (android.widget.LinearLayout) bindings[35],
                (com.obvadex.common.views.StrokeTextView) bindings[39],
                (android.widget.LinearLayout) bindings[16],
                (android.widget.RelativeLayout) bindings[37],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[31],
                (com.obvadex.common.views.StrokeTextView) bindings[30],
                (android.widget.LinearLayout) bindings[22],
                (com.obvadex.common.views.StrokeTextView) bindings[12],
                (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[9],
                (com.obvadex.common.views.CircleImageView) bindings[8],
                (android.widget.ImageView) bindings[25], (android.widget.ImageView) bindings[18],
                (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[17],
                (android.widget.ProgressBar) bindings[6],
                (com.obvadex.common.views.StrokeTextView) bindings[23],
                (com.obvadex.common.views.StrokeTextView) bindings[13],
                (androidx.recyclerview.widget.RecyclerView) bindings[36],
                (com.obvadex.game.widget.FoldIconView) bindings[33],
                (androidx.core.widget.NestedScrollView) bindings[15],
                (android.widget.RelativeLayout) bindings[10], (android.view.View) bindings[14],
                (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[28],
                (android.widget.TextView) bindings[27], (android.widget.TextView) bindings[26],
                (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[34],
                (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[32],
                (android.widget.ImageView) bindings[20], (android.widget.ImageView) bindings[4],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]);
        // Clears the tag on each of the ten views that receive bound values, now that mapping has
        // already placed them in the array.
        this.idTv.setTag(null);
        this.ivUserLogo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBar.setTag(null);
        this.tvGoTaste.setTag(null);
        this.tvProgress.setTag(null);
        this.tvTasteCouponNum.setTag(null);
        this.viewImgView.setTag(null);
        // setRootTag links the root view to this binding before invalidateAll schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x40 rather than OR-ing it, dropping other pending bits. 0x40 is in every
            // mask executeBindings checks, so all views refresh anyway.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any bit, from a setter, a field change or invalidateAll, still
            // waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare. A value of the wrong type for a
        // known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.gameBean == variableId) {
            setGameBean((com.obvadex.game.bean.GameCashBean) variable);
        } else if (BR.vm == variableId) {
            setVm((com.obvadex.game.viewmodel.GameCashViewModel) variable);
        } else if (BR.gameCash == variableId) {
            setGameCash((com.obvadex.game.bean.GameCashInfo) variable);
        } else if (BR.instalTotalMoney == variableId) {
            setInstalTotalMoney((java.lang.Double) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGameBean(@Nullable com.obvadex.game.bean.GameCashBean GameBean) {
        // Registers the bean under local field 0, so its property notifications are routed through
        // onFieldChange to onChangeGameBean.
        updateRegistration(0, GameBean);
        this.mGameBean = GameBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.gameBean);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable com.obvadex.game.viewmodel.GameCashViewModel Vm) {
        // The view model is not observed, so only a new setVm call refreshes the two click
        // listeners.
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setGameCash(@Nullable com.obvadex.game.bean.GameCashInfo GameCash) {
        // Local field 1 ties this GameCashInfo's notifications to onChangeGameCash.
        updateRegistration(1, GameCash);
        this.mGameCash = GameCash;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.gameCash);
        super.requestRebind();
    }

    @Override
    public void setInstalTotalMoney(@Nullable java.lang.Double InstalTotalMoney) {
        // The Double is not observed either; it is re-read only after this setter sets bit 0x8.
        this.mInstalTotalMoney = InstalTotalMoney;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.instalTotalMoney);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 match the updateRegistration calls; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeGameBean((com.obvadex.game.bean.GameCashBean) object, fieldId);
            case 1:
                return onChangeGameCash((com.obvadex.game.bean.GameCashInfo) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGameBean(com.obvadex.game.bean.GameCashBean GameBean, int fieldId) {
        // A whole-object change sets 0x1, which every gameBean mask (0x61, 0x51, 0x43) contains. A
        // prosTitleHint or prosTitle change sets only 0x10 or 0x20, so just the matching text view
        // refreshes. Returning true makes the base class schedule a rebind; other property ids
        // return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.prosTitleHint) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.prosTitle) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGameCash(com.obvadex.game.bean.GameCashInfo GameCash, int fieldId) {
        // Only a whole-object notification is handled; a change to a single GameCashInfo property
        // returns false and leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so bits a setter sets while the views
        // are being written are kept for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay when a source is null or its bit is clear: 0 for the numbers, null
        // for the texts and listeners.
        int gameBeanNewsProProgress = 0;
        int gameCashCurrent = 0;
        android.view.View.OnClickListener vmShowGoQQAndroidViewViewOnClickListener = null;
        java.lang.String progressTv = null;
        java.lang.String gameBeanProsTitleTaste = null;
        java.lang.String gameCashTotalCurrentMoney = null;
        java.lang.String doubleMoney = null;
        com.obvadex.game.bean.GameCashInfo gameCash = mGameCash;
        com.obvadex.game.bean.GameCashBean gameBean = mGameBean;
        android.view.View.OnClickListener vmGoIntegralDialogAndroidViewViewOnClickListener = null;
        com.obvadex.game.viewmodel.GameCashViewModel vm = mVm;
        java.lang.Double installTotalMoney = mInstalTotalMoney;
        String gameCashUserName = null;
        String gameCashHeadImg = null;

        // 0x73 covers gameBean, gameCash, both gameBean properties and full refresh. The inner
        // masks choose which property to read: a prosTitleHint-only change (0x10) passes 0x51 but
        // not 0x61, so only getProsTitleHint is called.
        if ((dirtyFlags & 0x73L) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                if (gameBean != null) {
                    // read gameBean.prosTitle
                    gameBeanProsTitleTaste = gameBean.getProsTitle();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                if (gameBean != null) {
                    // read gameBean.prosTitleHint
                    progressTv = gameBean.getProsTitleHint();
                }
            }
        }
        // 0x44 is the vm bit plus full refresh. setValue points the cached listener at the current
        // vm and returns that listener. When vm is null, both listener locals stay null and the
        // views are given null.
        if ((dirtyFlags & 0x44L) != 0) {

            if (vm != null) {
                // read vm::goIntegralDialog
                vmGoIntegralDialogAndroidViewViewOnClickListener = (mVmGoIntegralDialogAndroidViewViewOnClickListener == null) ?
                        (mVmGoIntegralDialogAndroidViewViewOnClickListener = new GoIntegralDialogListener()) : mVmGoIntegralDialogAndroidViewViewOnClickListener;
                vmGoIntegralDialogAndroidViewViewOnClickListener = mVmGoIntegralDialogAndroidViewViewOnClickListener.setValue(vm);


                // read vm::showGoQQ
                vmShowGoQQAndroidViewViewOnClickListener = (mVmShowGoQQAndroidViewViewOnClickListener == null) ?
                        (mVmShowGoQQAndroidViewViewOnClickListener = new ShowGoQQListener()) : mVmShowGoQQAndroidViewViewOnClickListener;
                vmShowGoQQAndroidViewViewOnClickListener = mVmShowGoQQAndroidViewViewOnClickListener.setValue(vm);
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {


            // GameCashInfo values are read only when gameCash itself is dirty (0x42). With a null
            // gameCash, current stays 0 and the money text becomes "0".
            if ((dirtyFlags & 0x42L) != 0) {

                if (gameCash != null) {
                    // read gameCash.current
                    gameCashCurrent = gameCash.getCurrent();
                    // read gameCash.headImg
                    gameCashHeadImg = gameCash.getHeadImg();
                    // read gameCash.userName
                    gameCashUserName = gameCash.getUserName();
                }
                // For example, a current of 150 gives the text "150".
                gameCashTotalCurrentMoney = java.lang.String.valueOf(gameCashCurrent);
            }
            // The progress depends on both objects, so it is recomputed when either is dirty
            // (0x43). getNewsPro receives gameCash even when that is null.
            if (gameBean != null) {
                // read gameBean.getNewsPro(gameCash)
                gameBeanNewsProProgress = gameBean.getNewsPro(gameCash);
            }
        }
        // safeUnbox turns a null Double into 0.0, so the text is "0.0+" for null and "12.5+" for
        // 12.5.
        if ((dirtyFlags & 0x48L) != 0) {
            // read InstalTotalMoney<String>+"+"
            doubleMoney = java.lang.String.valueOf(ViewDataBinding.safeUnbox(installTotalMoney)) + "+";
        }
        // Each write block uses the same mask as the read that produced its value, so a view is
        // written only when its inputs may have changed.
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idTv, gameCashUserName);
            BindingAdapters.loadImage(this.ivUserLogo, gameCashHeadImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, gameCashTotalCurrentMoney);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, progressTv);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // Receives 0 when gameBean is null.
            this.progressBar.setProgress(gameBeanNewsProProgress);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // A null vm leaves both listeners null, and that null is what the adapter receives for
            // both views.
            BindingAdapters.setOnClick(this.tvGoTaste, vmGoIntegralDialogAndroidViewViewOnClickListener);
            BindingAdapters.setOnClick((android.view.View) this.viewImgView, vmShowGoQQAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, gameBeanProsTitleTaste);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTasteCouponNum, doubleMoney);
        }
    }
    // Listener Stub Implementations
    public static class GoIntegralDialogListener implements android.view.View.OnClickListener {
        /**
         * This is the view model that onClick forwards to; setValue replaces it on each rebind
         * that includes bit 0x4 or 0x40.
         */
        private com.obvadex.game.viewmodel.GameCashViewModel value;

        /**
         * Returns null for a null view model, so executeBindings hands the view no listener rather
         * than one with nothing to call.
         */
        public GoIntegralDialogListener setValue(com.obvadex.game.viewmodel.GameCashViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to goIntegralDialog on the stored view model.
            this.value.goIntegralDialog(arg0);
        }
    }

    /**
     * Same pattern as GoIntegralDialogListener, forwarding clicks to showGoQQ.
     */
    public static class ShowGoQQListener implements android.view.View.OnClickListener {
        private com.obvadex.game.viewmodel.GameCashViewModel value;

        public ShowGoQQListener setValue(com.obvadex.game.viewmodel.GameCashViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.showGoQQ(arg0);
        }
    }
}
