/*
 * Declares the binding type for the cash hint dialog layout. It holds nine view fields fixed by
 * the constructor and three @Bindable values with getters. Its setters are abstract and are
 * implemented elsewhere to mark views for refresh. The static inflate methods create
 * R.layout.game_cash_hint_dialog through ViewDataBinding.inflateInternal, and bind wraps a view
 * already inflated from that layout. Overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.obvadex.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvadex.common.views.StrokeTextView;
import com.obvadex.game.R;

public abstract class GameCashHintDialogBinding extends ViewDataBinding {

    @Bindable
    protected String mProgressStr;
    @Bindable
    protected Integer mProgressInt;
    @Bindable
    protected Boolean mVideoShow;
    /**
     * View references are final and are assigned once, from the constructor's arguments.
     */
    @NonNull
    public final StrokeTextView gameTitleTv;
    @NonNull
    public final AppCompatImageView imageBg;
    @NonNull
    public final AppCompatImageView imageVideoCloseBg;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ProgressBar progressCashBar;
    @NonNull
    public final AppCompatImageView progressHintView;
    @NonNull
    public final ImageView qiImg;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final AppCompatTextView tvTitleTv;

    /**
     * _localFieldCount is the number of observable fields the concrete binding watches; the dialog
     * implementation passes 0.
     */
    protected GameCashHintDialogBinding(Object _bindingComponent, View _root,
                                        int _localFieldCount, StrokeTextView gameTitleTv,
                                        AppCompatImageView imageBg, AppCompatImageView imageVideoCloseBg,
                                        ConstraintLayout layout, ProgressBar progressCashBar,
                                        AppCompatImageView progressHintView, ImageView qiImg,
                                        TextView tvProgress, AppCompatTextView tvTitleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameTitleTv = gameTitleTv;
        this.imageBg = imageBg;
        this.imageVideoCloseBg = imageVideoCloseBg;
        this.layout = layout;
        this.progressCashBar = progressCashBar;
        this.progressHintView = progressHintView;
        this.qiImg = qiImg;
        this.tvProgress = tvProgress;
        this.tvTitleTv = tvTitleTv;
    }

    /**
     * The implementing class stores the value, marks its views dirty and requests a rebind; the
     * getter only returns what was stored.
     */
    public abstract void setProgressStr(@Nullable String ProgressStr);

    @Nullable
    public String getProgressStr() {
        return mProgressStr;
    }

    public abstract void setProgressInt(@Nullable Integer ProgressInt);

    @Nullable
    public Integer getProgressInt() {
        return mProgressInt;
    }

    public abstract void setVideoShow(@Nullable Boolean VideoShow);

    @Nullable
    public Boolean getVideoShow() {
        return mVideoShow;
    }

    /**
     * With attachToRoot false, root is used only for layout parameters and the inflated view is
     * not added to it.
     */
    @NonNull
    public static GameCashHintDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GameCashHintDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot,
                                                    @Nullable Object component) {
        // inflateInternal inflates the dialog layout and returns its binding typed as this class.
        return ViewDataBinding.<GameCashHintDialogBinding>inflateInternal(inflater, R.layout.game_cash_hint_dialog,
                root, attachToRoot, component);
    }

    @NonNull
    public static GameCashHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GameCashHintDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        // Inflates with no parent and no attachment.
        return ViewDataBinding.<GameCashHintDialogBinding>inflateInternal(inflater, R.layout.game_cash_hint_dialog,
                null, false, component);
    }

    public static GameCashHintDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameCashHintDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the binding lookup choose the matching class; the cast expects a view
        // inflated from game_cash_hint_dialog.
        return (GameCashHintDialogBinding) bind(component, view, R.layout.game_cash_hint_dialog);
    }
}
