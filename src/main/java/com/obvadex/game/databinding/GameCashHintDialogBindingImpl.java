/*
 * Binds three dialog values to views. videoShow chooses two label strings and whether a hint image
 * is visible, progressInt drives a progress bar, and progressStr fills a text view. Each setter
 * records a bit in mDirtyFlags (0x1 videoShow, 0x2 progressStr, 0x4 progressInt) and requests a
 * rebind, while invalidateAll sets 0x8. executeBindings snapshots and clears the flags, then
 * updates only the views whose mask matches. Nothing is observed, so new values reach the views
 * only through the setters or invalidateAll.
 */
package com.obvadex.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ads.optimize.BR;
import com.obvadex.game.R;

public class GameCashHintDialogBindingImpl extends GameCashHintDialogBinding {

    /**
     * There are no included layouts, so sIncludes stays null. sViewsWithIds puts the five views
     * that only have ids at slots 6 to 10 of the 11-slot array; slots 0 to 5 hold the root and the
     * views that get bound values.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * The root and a label with bound text but no public field, taken from slots 0 and 5.
     */
    @Nullable
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final com.obvadex.common.views.StrokeTextView mboundView5;
    /**
     * Starts with every bit set until the constructor's invalidateAll stores 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image__bg, 6);
        sViewsWithIds.put(R.id.layout, 7);
        sViewsWithIds.put(R.id.tv_title_tv, 8);
        sViewsWithIds.put(R.id.qi_img, 9);
        sViewsWithIds.put(R.id.image_video_close_bg, 10);
    }

    public GameCashHintDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes,
                sViewsWithIds));
    }

    private GameCashHintDialogBindingImpl(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // Passes 0 local fields because none of the three values is registered for change events;
        // this is why onFieldChange returns false.
        super(bindingComponent, root, 0, (com.obvadex.common.views.StrokeTextView) bindings[4],
                (androidx.appcompat.widget.AppCompatImageView) bindings[6],
                (androidx.appcompat.widget.AppCompatImageView) bindings[10],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[7],
                (android.widget.ProgressBar) bindings[2],
                (androidx.appcompat.widget.AppCompatImageView) bindings[1],
                (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[3],
                (androidx.appcompat.widget.AppCompatTextView) bindings[8]);
        // Clears the tags on the six views in slots 0 to 5 after mapping has placed them.
        this.gameTitleTv.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (com.obvadex.common.views.StrokeTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.progressCashBar.setTag(null);
        this.progressHintView.setTag(null);
        this.tvProgress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in all three masks (0x9, 0xc, 0xa), so this one bit refreshes every bound
            // view.
            mDirtyFlags = 8;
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
        if (BR.videoShow == variableId) {
            setVideoShow((Boolean) variable);
        } else if (BR.progressStr == variableId) {
            setProgressStr((String) variable);
        } else if (BR.progressInt == variableId) {
            setProgressInt((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVideoShow(@Nullable Boolean VideoShow) {
        this.mVideoShow = VideoShow;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.videoShow);
        super.requestRebind();
    }

    @Override
    public void setProgressStr(@Nullable String ProgressStr) {
        this.mProgressStr = ProgressStr;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.progressStr);
        super.requestRebind();
    }

    @Override
    public void setProgressInt(@Nullable Integer ProgressInt) {
        this.mProgressInt = ProgressInt;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.progressInt);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and reset inside the lock, so a setter that runs while the views
        // are being written leaves its bit for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean videoShow = mVideoShow;
        java.lang.String progressStr = mProgressStr;
        java.lang.Integer progressInt = mProgressInt;
        int progressHintViewAndroidVisible = 0;
        int progressValue = 0;
        boolean videoShowValue = false;
        java.lang.String gameTitleTvAndroidStringVideoShowGameEVideoGameETv = null;
        java.lang.String mboundView5AndroidStringVideoShowGameVideoBuGameMon = null;

        // 0x9 means videoShow changed or a full refresh. safeUnbox treats null as false, so a null
        // videoShow shows the hint image and uses game_e_tv and game_money_bu. True makes the
        // image INVISIBLE, which keeps its space, and switches both labels to the video strings.
        if ((dirtyFlags & 0x9L) != 0) {

            // read videoShow.getValue()
            videoShowValue = ViewDataBinding.safeUnbox(videoShow);
            if (videoShowValue) {
                dirtyFlags = dirtyFlags | 0x20L | 0x80L | 0x200L;
            } else {
                dirtyFlags = dirtyFlags | 0x10L | 0x40L | 0x100L;
            }

            if (videoShowValue) {
                progressHintViewAndroidVisible = android.view.View.INVISIBLE;
            } else {
                progressHintViewAndroidVisible = android.view.View.VISIBLE;
            }
            // read BooleanUtil.unbox(videoShow) ? R.string.game_e_video : R.string.game_e_tv
            gameTitleTvAndroidStringVideoShowGameEVideoGameETv = (videoShowValue ?
                    (gameTitleTv.getResources().getString(R.string.game_e_video)) : (gameTitleTv.getResources().getString(R.string.game_e_tv)));
            // read BooleanUtil.unbox(videoShow) ? R.string.game_video_bu : R.string.game_money_bu
            mboundView5AndroidStringVideoShowGameVideoBuGameMon = (videoShowValue ?
                    (mboundView5.getResources().getString(R.string.game_video_bu)) : (mboundView5.getResources().getString(R.string.game_money_bu)));

        }

        // 0xc means progressInt changed or a full refresh. A null progressInt becomes 0, so null
        // sets the bar to 0 and 45 sets it to 45.
        if ((dirtyFlags & 0xcL) != 0) {

            // read progressInt
            progressValue = (progressInt) != null ? progressInt :
                    0;
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameTitleTv, gameTitleTvAndroidStringVideoShowGameEVideoGameETv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mboundView5AndroidStringVideoShowGameVideoBuGameMon);
            this.progressHintView.setVisibility(progressHintViewAndroidVisible);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.progressCashBar.setProgress(progressValue);
        }
        // 0xa means progressStr changed or a full refresh. A null progressStr is passed straight
        // to the text adapter.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, progressStr);
        }
    }
}
