package com.obvadex.main.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dn.drouter.ARouteHelper;
import com.obvadex.base.fragmentdialog.AbstractFragmentDialog;
import com.obvadex.main.R;
import com.obvadex.main.databinding.MainDialogPeopleGuideBinding;

import java.util.Objects;

public class PersonGuideDialog extends AbstractFragmentDialog<MainDialogPeopleGuideBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.main_dialog_people_guide;
    }

    public PersonGuideDialog() {
        super(false, false);
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public void initViews() {
        binding.tvRefuse.setOnClickListener(this::showRefuseHint);
        binding.tvRefuseHint.setText(getString(R.string.main_str_people_guide_refuse_hint, getAppName(getContext())));
        binding.tvAgree.setOnClickListener(this::onAgreeClick);
        binding.tvDeal.setText(createDealText());
        binding.tvDeal.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvExit.setOnClickListener(this::onExitClick);
        binding.tvLookGuide.setOnClickListener(this::onLookGuideClick);
        binding.tvUserDeal.setOnClickListener(PersonGuideDialog::openUserAgreement);
        binding.tvUserPolicy.setOnClickListener(PersonGuideDialog::openPrivacyPolicy);
    }

    private void showRefuseHint(View view) {
        binding.llGuide.setVisibility(View.GONE);
        binding.llRefuseHint.setVisibility(View.VISIBLE);
    }

    private void onAgreeClick(View view) {
        if (sureListener != null) {
            sureListener.onSure();
        }
        dismissDialog();
    }

    private void onExitClick(View view) {
        Objects.requireNonNull(getActivity()).finish();
    }

    private void onLookGuideClick(View view) {
        if (sureListener != null) {
            sureListener.onSure();
        }
        dismissDialog();
    }

    private static void openUserAgreement(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://static.example/file/user-agreement.html");
        bundle.putString("title", "用户协议");
        ARouteHelper.routeSkip("/web/webActivity", bundle);
    }

    private static void openPrivacyPolicy(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://static.example/file/privacy-policy.html");
        bundle.putString("title", "隐私政策");
        ARouteHelper.routeSkip("/web/webActivity", bundle);
    }

    public PersonGuideDialog setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }

    private SpannableString createDealText() {
        String explainText = getString(R.string.main_str_people_guide_explain, getAppName(getContext()));
        int dealPosition = explainText.indexOf("《用户协议》");
        int policyPosition = explainText.indexOf("《隐私政策》");
        SpannableString spannable = new SpannableString(explainText);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://static.example/file/user-agreement.html");
                bundle.putString("title", "用户协议");
                ARouteHelper.routeSkip("/web/webActivity", bundle);
                binding.tvDeal.setHighlightColor(0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.common_them_text1));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }
        }, dealPosition, dealPosition + "《用户协议》".length(), 33);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://static.example/file/privacy-policy.html");
                bundle.putString("title", "隐私政策");
                ARouteHelper.routeSkip("/web/webActivity", bundle);
                binding.tvDeal.setHighlightColor(0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.common_them_text1));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }
        }, policyPosition, policyPosition + "《隐私政策》".length(), 33);
        return spannable;
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return null;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            return String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        } catch (Throwable ignore) {
            return null;
        }
    }
}
