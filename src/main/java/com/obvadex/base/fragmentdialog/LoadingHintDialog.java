/*
 * Loading-indicator dialog that binds base_loading_dialog, gives its container a DrawableBuilder
 * background, shows an optional message and plays base_dialog_loading_anim on the loading view at
 * a constant rate.
 */
package com.obvadex.base.fragmentdialog;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.ads.optimize.DrawableBuilder;
import com.obvadex.base.R;
import com.obvadex.base.databinding.BaseLoadingDialogBinding;

public class LoadingHintDialog extends AbstractFragmentDialog<BaseLoadingDialogBinding> {


    private String message;
    private DrawableBuilder backgroundHelper = new DrawableBuilder();

    public LoadingHintDialog() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_loading_dialog;
    }

    @Override
    protected void initViews() {
        binding.llBackground.setBackground(backgroundHelper.createDrawable(getContext()));
        // A null or empty message keeps the layout's own text. The message is read only here, so
        // setMessage must be called before the view is created.
        if (!TextUtils.isEmpty(message)) {
            binding.tvLoadingMsg.setText(message);
        }
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.base_dialog_loading_anim);
        // Linear interpolation keeps the animation's speed even across each cycle.
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        binding.loading.startAnimation(anim);
    }

    public LoadingHintDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Returns this for chaining. The key listener reads the flag at each back press, so the
     * setting also works after the dialog is shown.
     */
    public LoadingHintDialog setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
        return this;
    }

    @Override
    protected boolean useDataBinding() {
        // Must stay true, because initViews uses binding, which is set only on the data-binding
        // path.
        return true;
    }


}
