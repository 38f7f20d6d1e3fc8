/*
 * A confirmation dialog before a download starts: onCreate inflates dn_confirm_dialog, puts the
 * network type name into the title and wires the two buttons. Each button dismisses the dialog
 * before calling sure or cancel on the listener.
 */
package com.obvadex.zkad.mix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.obvadex.zkad.R;
import com.obvadex.zkad.listener.ZkDialogListener;

/**
 * 下载确认弹框：标题说明当前网络类型，“确定”或“取消”后关闭并回调。
 */
public class DownloadDialog extends Dialog {

    private final String netTypeName;
    private final ZkDialogListener listener;

    public DownloadDialog(Context context, String netTypeName, ZkDialogListener listener) {
        super(context);
        this.netTypeName = netTypeName;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dn_confirm_dialog);
        TextView title = findViewById(R.id.tv_ad_title);
        // The title string resource is formatted with netTypeName, for example one of ZkGlobal's
        // netType names.
        title.setText(getContext().getString(R.string.dn_donwload_dialog_title, netTypeName));
        findViewById(R.id.tv_ad_sure).setOnClickListener(v -> {
            dismiss();
            listener.sure();
        });
        findViewById(R.id.tv_ad_no).setOnClickListener(v -> {
            dismiss();
            listener.cancel();
        });
    }
}
