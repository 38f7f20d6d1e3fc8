/*
 * Shows a data-bound dialog fragment with two actions: one copies a fixed string to the system
 * clipboard and confirms with a short toast, the other dismisses the dialog. The static show
 * method creates the dialog and attaches it to the activity, and initViews wires both click
 * handlers through the generated binding.
 */
package com.obvadex.login.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ads.optimize.CustomToast;
import com.obvadex.base.fragmentdialog.AbstractFragmentDialog;
import com.obvadex.login.R;
import com.obvadex.login.databinding.LoginDialogBindWxFailBinding;

public class BindWXFailDialog extends AbstractFragmentDialog<LoginDialogBindWxFailBinding> {

    private final String wxNumber = "0123456789";

    /**
     * Does nothing for a null or finishing activity. commitAllowingStateLoss lets the add go ahead
     * even after the activity has saved its state, where a plain commit would throw.
     */
    public static void show(FragmentActivity activity) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        BindWXFailDialog inviteCodeDialog = new BindWXFailDialog();
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(inviteCodeDialog, "wxFailDialog")
                .commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_dialog_bind_wx_fail;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public void initViews() {
        binding.tvCopyWx.setOnClickListener(this::onCopyWxClick);
        binding.tvBtn.setOnClickListener(this::onConfirmClick);
    }

    private void onCopyWxClick(View v) {
        copyToClipboard(getContext(), wxNumber);
    }

    private void onConfirmClick(View v) {
        dismissDialog();
    }

    public void copyToClipboard(Context context, String content) {
        // A null string is ignored, so nothing is copied and no toast appears.
        if (content == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本存入剪贴板
        ClipData data = ClipData.newPlainText("Label", content);
        cm.setPrimaryClip(data);
        CustomToast.with(context).setShortText("复制成功").show();
    }

}
