/*
 * Popup with a close button and four share buttons. A click maps the button id to a share type
 * code, passes that code and the current ShareItem to a ShareDispatcher, marks ShareState as
 * shared, and closes the popup. setShareItem must be called before any share button is clicked,
 * because dispatchShare logs shareItem.toString().
 */
package com.ads.optimize;

import android.util.Log;
import android.view.View;

import com.obvadex.base.activity.MvvmBaseActivity;
import com.obvadex.share.R;

public class SharePopupWindow extends BasePopupWindow {
    public SharePopupWindow(MvvmBaseActivity activity) {
        super(activity);
    }

    private ShareItem shareItem;

    public void setShareItem(ShareItem shareItem) {
        this.shareItem = shareItem;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popupwindow_share;
    }

    private ShareDispatcher shareDispatcher;
    /**
     * Starts at -1 so that nothing is dispatched until a button sets it. It is never reset, so
     * each later click overwrites it.
     */
    int selectedShareType = -1;

    @Override
    protected void bindEvents() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The dispatcher is created here, so dispatchShare only works after bindEvents has run.
        shareDispatcher = new ShareDispatcher();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.share_weixin) {
                    // The ids map to codes as weixin 1, weixin_quan 2, weixin_qun 3 and
                    // weixin_mian 4. Each of these lies within the 1 to 4 range that
                    // ShareDispatcher accepts.
                    selectedShareType = 1;
                } else if (id == R.id.share_weixin_qun) {
                    selectedShareType = 3;
                } else if (id == R.id.share_weixin_quan) {
                    selectedShareType = 2;
                } else if (id == R.id.share_weixin_mian) {
                    selectedShareType = 4;
                }
                dispatchShare();
                dismiss();
            }
        };
        (contentView.findViewById(R.id.share_weixin)).setOnClickListener(listener);
        (contentView.findViewById(R.id.share_weixin_qun)).setOnClickListener(listener);
        (contentView.findViewById(R.id.share_weixin_quan)).setOnClickListener(listener);
        (contentView.findViewById(R.id.share_weixin_mian)).setOnClickListener(listener);
    }
    /**
     * ShareState is set to shared as soon as the dispatch call returns, without any result from
     * the handler. A null shareItem makes the log line throw.
     */
    private void dispatchShare() {
        if (selectedShareType >= 0) {
            shareDispatcher.dispatch(selectedShareType, shareItem, getActivity());
            ShareState.getInstance().setShared(true);
        }
        Log.e("TAG", "====" + shareItem.toString());
    }

    /**
     * Touches outside the popup do not close it, so only the close button or a share click
     * dismisses it.
     */
    @Override
    protected boolean isTouchOutsideDismissible() {
        return false;
    }

    @Override
    public void onPopupDismiss() {

    }
}
