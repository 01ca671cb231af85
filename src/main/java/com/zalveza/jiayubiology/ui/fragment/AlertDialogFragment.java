/*
 * Shows a confirm dialog with an optional cancel button, whose text the caller sets through
 * chained setters before it is shown. The setters only store fields. onSaveInstanceState writes
 * those fields into the bundle, and onCreate reads them back when the fragment is recreated, so
 * onCreateDialog can build the platform AlertDialog from them. Each button reports to the
 * registered OnItemClickListener, if there is one, and then dismisses the fragment.
 */
package com.zalveza.jiayubiology.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalveza.jiayubiology.R;

public class AlertDialogFragment extends DialogFragment {

    private static final String TITLE_KEY = "TITLE_KEY";
    private static final String MESSAGE_KEY = "MESSAGE_KEY";
    private static final String CANCEL_TITLE_KEY = "CANCEL_TITLE_KEY";
    private static final String CONFIRM_TITLE_KEY = "CONFIRM_TITLE_KEY";
    private static final String SHOW_CANCEL_KEY = "SHOW_CANCEL_KEY";

    /**
     * Read only in onCreateDialog, so changes made after the dialog is built do not reach it.
     */
    private String mTitle;
    private String mMessage;
    private String mCancelTitle;
    private String mConfirmTitle;
    /**
     * Defaults to false, so the cancel button is absent unless setShowCancel(true) is called.
     */
    private boolean mShowCancel;

    public AlertDialogFragment setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public AlertDialogFragment setMessage(String message) {
        this.mMessage = message;
        return this;
    }

    public AlertDialogFragment setCancelTitle(String cancelTitle) {
        this.mCancelTitle = cancelTitle;
        return this;
    }

    public AlertDialogFragment setConfirmTitle(String confirmTitle) {
        this.mConfirmTitle = confirmTitle;
        return this;
    }

    public AlertDialogFragment setShowCancel(boolean showCancel) {
        this.mShowCancel = showCancel;
        return this;
    }

    private OnItemClickListener mOnItemClickListener;

    public AlertDialogFragment setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the system created again takes back its settings; its host sets the
        // listener again.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(TITLE_KEY);
            mMessage = savedInstanceState.getString(MESSAGE_KEY);
            mCancelTitle = savedInstanceState.getString(CANCEL_TITLE_KEY);
            mConfirmTitle = savedInstanceState.getString(CONFIRM_TITLE_KEY);
            mShowCancel = savedInstanceState.getBoolean(SHOW_CANCEL_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TITLE_KEY, mTitle);
        outState.putString(MESSAGE_KEY, mMessage);
        outState.putString(CANCEL_TITLE_KEY, mCancelTitle);
        outState.putString(CONFIRM_TITLE_KEY, mConfirmTitle);
        outState.putBoolean(SHOW_CANCEL_KEY, mShowCancel);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A null or empty title falls back to the confirm string resource, so setConfirmTitle("")
        // still shows the default label.
        String confirmTitle = TextUtils.isEmpty(mConfirmTitle) ?
                requireContext().getString(R.string.confirm) :
                mConfirmTitle;

        AlertDialog.Builder builder =
                new AlertDialog.Builder(requireContext())
                        .setTitle(mTitle)
                        .setMessage(mMessage)
                        .setPositiveButton(confirmTitle, (dialog, which) -> {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onConfirmClick();
                            }
                            // The listener is called before the dismissal is requested, so the
                            // callback runs while the fragment is still attached.
                            dismiss();
                        });

        // Without this flag no negative button is added, and the dialog offers only the confirm
        // button.
        if (mShowCancel) {
            // Same fallback as the confirm title: a null or empty value shows the cancel string
            // resource.
            String cancelTitle = TextUtils.isEmpty(mCancelTitle)?
                requireContext().getString(R.string.cancel) :
                mCancelTitle;

            builder.setNegativeButton(cancelTitle, (dialog, which) -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCancelClick();
                }
                dismiss();
            });
        }

        return builder.create();
    }

    /**
     * Only onConfirmClick must be implemented; onCancelClick has an empty default for callers that
     * show no cancel button.
     */
    public interface OnItemClickListener {

        void onConfirmClick();

        default void onCancelClick() {

        }

    }

}
