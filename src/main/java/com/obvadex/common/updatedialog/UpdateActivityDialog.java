/*
 * Shows one ApplyUpdataBean in the update dialog layout through data binding. initViews binds the
 * bean and a click proxy. The cancel button and back press both call dismissDialog. The upgrade
 * button sends the bean to a routed download call.
 */
package com.obvadex.common.updatedialog;

import android.view.View;

import com.dn.drouter.ARouteHelper;
import com.obvadex.base.fragmentdialog.AbstractFragmentDialog;
import com.obvadex.common.R;
import com.obvadex.common.contract.ApplyUpdataBean;
import com.obvadex.common.databinding.CommonUpdateDialogBinding;

/**
 * 版本更新弹窗：更新说明与下载进度；强制更新时不能取消
 */
public class UpdateActivityDialog extends AbstractFragmentDialog<CommonUpdateDialogBinding> {
    private final ApplyUpdataBean updataBean;

    public UpdateActivityDialog(ApplyUpdataBean updataBean) {
        // Only force_upgrade 1 counts as forced. Any other value, such as 0 or 2, leaves the
        // dialog cancelable.
        super(updataBean.getForce_upgrade() != 1, false);
        this.updataBean = updataBean;
        setCancelable(updataBean.getForce_upgrade() != 1);
    }

    @Override
    protected boolean useDataBinding() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_update_dialog;
    }

    @Override
    protected void initViews() {
        // The binding field exists by the time initViews runs, because useDataBinding returns
        // true.
        binding.setUpdataBean(updataBean);
        binding.setClickProxy(new UpdateClickProxy());
    }

    @Override
    public void onBackPressed() {
        dismissDialog();
    }

    public class UpdateClickProxy {
        public void onCancelClick(View view) {
            dismissDialog();
        }

        /**
         * Downloads the new version through the mine module, the progress showing in the dialog.
         */
        public void onUpgradeClick(View view) {
            // Passes the very bean the dialog is bound to, so any setProgress on it reaches this
            // dialog's bindings.
            ARouteHelper.build("com.obvadex.mine.provider.MineProvider.downloadApk").invoke(requireActivity(), updataBean);
        }
    }
}
