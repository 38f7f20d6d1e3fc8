/*
 * Base dialog fragment that shows a subclass layout centred in a full-width, full-height window.
 * onCreate applies the title-less style chosen by hasBackground. onCreateView sets back-key and
 * outside-touch handling, inflates the layout with or without data binding, wraps it in a centring
 * RelativeLayout and then calls initViews. onStart sizes the window and sets its animation.
 * Subclasses must set the protected flags before these callbacks read them.
 */
package com.obvadex.base.fragmentdialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.obvadex.base.R;

public abstract class AbstractFragmentDialog<T extends ViewDataBinding> extends
        DialogFragment {

    public T binding;

    protected View rootView;

    /**
     * Read by the key listener at each back-key event, so changing it takes effect even while the
     * dialog is showing.
     */
    protected boolean dismissOnBack = true;

    /**
     * Read once in onCreateView, so changes made after the view exists do not reach the dialog.
     */
    protected boolean cancelOnTouchOutside = true;

    private Context context;

    private int animStyle = R.style.BaseDialogOutInAnim;

    protected boolean hasBackground = true;
    public SureListener sureListener;

    public interface CancelListener {
        void onCancel();
    }

    public interface CloseListener {

    }

    public interface SureListener {
        void onSure();

    }

    public AbstractFragmentDialog() {
    }


    public AbstractFragmentDialog(boolean dismissOnBack, boolean cancelOnTouchOutside) {
        this.dismissOnBack = dismissOnBack;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why hasBackground has to be set
        // by the time onCreate runs.
        setStyle(DialogFragment.STYLE_NO_TITLE, getDialogStyle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        // With dismissOnBack true, the hook runs and false is returned, so the dialog's default
        // back handling cancels it. With it false, the key is consumed and the dialog stays. Other
        // keys pass through.
        getDialog().setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                // dismissOnBack 为 false 时屏蔽 back 按键
                if (dismissOnBack) {
                    onBackPressed();
                }
                return !dismissOnBack;
            }
            return false;
        });
        if (useDataBinding()) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            rootView = binding.getRoot();
        } else {
            rootView = inflater.inflate(getLayoutId(), container);
        }
        // The wrapper fills the window, which onStart makes full width and full height, and
        // centres the inflated layout within it.
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.addView(rootView);
        // Called after binding and rootView are assigned, so subclasses can use both.
        initViews();
        return relativeLayout;
    }

    protected abstract boolean useDataBinding();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    public void onBackPressed() {

    }

    @Override
    public void onStart() {
        super.onStart();
        context = getContext();
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            // Context.getDisplay() exists only from API 30 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The real size includes system decoration, so on API 30 and later the width can
                // be larger than the getSize value from older devices.
                context.getDisplay().getRealSize(size);
            } else {
                windowManager.getDefaultDisplay().getSize(size);
            }
            // For example, a display reporting 1080 pixels wide gives a dialog window 1080 pixels
            // wide.
            int width = size.x;
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.windowAnimations = animStyle;
            layoutParams.width = width;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * dialog 弹出动画,style 动画设置
     *
     * @return 返回动画
     */
    public int getDialogStyle() {
        return hasBackground ? R.style.BaseDialogStyle : R.style.BaseDialogNoBackground;
    }

    public void dismissDialog() {
        // Lets the dialog be dismissed after the host's state has been saved, without the
        // exception a plain dismiss would throw at that point.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
