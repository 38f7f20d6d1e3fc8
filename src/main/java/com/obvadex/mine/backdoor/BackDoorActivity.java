/*
 * Shows read-only app and device identifiers on a debug screen and lets the user copy two of them
 * to the clipboard with a long press. initView() fills the text views from AppInfo and KvStore.
 * The long-click handlers read the displayed text back and pass it to onClickCopy().
 */
package com.obvadex.mine.backdoor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.ads.optimize.AppInfo;
import com.ads.optimize.KvStore;
import com.obvadex.base.activity.MvvmBaseLiveDataActivity;
import com.obvadex.base.viewmodel.BaseLiveDataViewModel;
import com.obvadex.mine.R;
import com.obvadex.mine.databinding.MineActivityBackDoorBinding;

public class BackDoorActivity extends MvvmBaseLiveDataActivity<MineActivityBackDoorBinding, BaseLiveDataViewModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onClickCopy(String string) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", string);
        // Without a clipboard service the copy is dropped silently, with no toast.
        if (cmb == null) {
            return;
        }
        cmb.setPrimaryClip(mClipData);
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_back_door;
    }

    @Override
    public void initView() {
        mDataBinding.titleBar.setTitle("后门");

        // Formatting with %s turns each value, numbers included, into text; a null value becomes
        // the string "null".
        mDataBinding.tvSuuidValue.setText(String.format("%s", AppInfo.getSuuid()));
        // Shows "0" when no userId has been stored.
        mDataBinding.tvUserIdValue.setText(String.format("%s", KvStore.getString("userId", "0")));
        mDataBinding.tvPackValue.setText(String.format("%s", AppInfo.getPackageName()));
        mDataBinding.tvChannelCodeValue.setText(String.format("%s", AppInfo.getChannelCode()));
        // The environment label is fixed text here, not read from AppInfo.
        mDataBinding.tvSurroundingsValue.setText("正式");
        mDataBinding.tvVersionValue.setText(String.format("%s", AppInfo.getVersionName()));
        mDataBinding.tvVersionCodeValue.setText(String.format("%s", AppInfo.getVersionCode()));

        mDataBinding.rlSuuid.setOnLongClickListener(view -> {
            // Concatenating with an empty string converts the displayed CharSequence to a String.
            String string = "" + mDataBinding.tvSuuidValue.getText();
            onClickCopy(string);
            // Returning false reports the long click as not consumed.
            return false;
        });

        mDataBinding.rlUserId.setOnLongClickListener(view -> {
            String string = "" + mDataBinding.tvUserIdValue.getText();
            onClickCopy(string);
            return false;
        });
    }
}
