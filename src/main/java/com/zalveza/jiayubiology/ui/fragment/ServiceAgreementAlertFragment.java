/*
 * Shows a modal service agreement dialog that the user must answer with cancel or agree. Its text
 * carries two clickable spans that report taps on the user agreement and the privacy policy to an
 * optional listener. Both buttons call the listener first, if one is set, and then dismiss the
 * dialog. The back key and outside touches are blocked so neither can close it.
 */
package com.zalveza.jiayubiology.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;

public class ServiceAgreementAlertFragment extends CenterAlertFragment {

    private TextView mTvContent, mTvCancel, mTvAgree;
    /**
     * Read at tap time, so the listener may be set before or after the dialog is shown; if it is
     * null, taps still dismiss but notify no one.
     */
    private OnItemClickListener mOnItemClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Consumes the back key so only the two buttons can close the dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> (keyCode == KeyEvent.KEYCODE_BACK));
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_agreement_alert;
    }

    @Override
    protected void initViews(View views) {
        mTvContent = views.findViewById(R.id.tv_content);
        mTvCancel = views.findViewById(R.id.tv_cancel);
        mTvAgree = views.findViewById(R.id.tv_agree);
        // 初始化一些基本属性
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The SPANNABLE buffer type keeps the spans from createContent attached to the shown text.
        mTvContent.setText(createContent(), TextView.BufferType.SPANNABLE);
        mTvCancel.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onCancelClicked();
            }
            // Dismisses even when no listener is set, so the dialog never stays open after a
            // button tap.
            dismiss();
        });
        mTvAgree.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onAgreeClicked();
            }
            dismiss();
        });

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private CharSequence createContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您务必审慎阅读、充分理解“服务协议”各条款，包括但不限于：\n" +
                "为了向您提供交易相关基本功能，我们会收集、使用必要的信息。你可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”接受我们的服务。");

        // The span ranges are fixed character offsets into the text appended above, with the end
        // exclusive. Any change to that wording moves the titles, so both pairs of offsets must be
        // recounted.
        builder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onServiceClicked();
                }
                // 点击了【《用户协议》】
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link color comes from the main theme color, and underline and shadow are
                // removed so the link shows in color only.
                ds.setColor(getResources().getColor(R.color.main_theme));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 64, 70, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Starts one character after the first span ends, with the same styling.
        builder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onPrivacyClicked();
                }
                // 点击了【《隐私政策》】
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_theme));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 71, 77, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * The first two callbacks come from taps on the link spans, the last two from the buttons;
     * only the button callbacks are followed by dismiss.
     */
    public interface OnItemClickListener {
        void onServiceClicked(); // 点击了《用户协议》

        void onPrivacyClicked(); // 点击了《隐私政策》

        void onCancelClicked(); // 点击了不同意

        void onAgreeClicked(); // 点击了同意
    }
}
