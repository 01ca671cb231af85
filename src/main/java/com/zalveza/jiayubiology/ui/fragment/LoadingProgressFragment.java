/*
 * Shows a loading dialog that the user cannot dismiss, with an optional message. newInstance puts
 * a non-empty message into the fragment arguments, and onCreateView reads it back into the text
 * view. onCreateDialog makes the window transparent and sizes it to its content.
 */
package com.zalveza.jiayubiology.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalveza.jiayubiology.R;

public class LoadingProgressFragment extends DialogFragment {

    private final static String MESSAGE_KEY = "MESSAGE_KEY";

    /**
     * For a null or empty message no arguments are set, so the layout's own text in tv_message
     * stays as it is.
     */
    public static LoadingProgressFragment newInstance(String message) {
        if (TextUtils.isEmpty(message)) {
            return new LoadingProgressFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE_KEY, message);
        LoadingProgressFragment fragment = new LoadingProgressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes it. Together with setCancelable(false) and no
        // touch-outside cancel, the dialog closes only when code dismisses it.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> (keyCode == KeyEvent.KEYCODE_BACK));

        Window window = dialog.getWindow();
        // A transparent background, zero decor padding and wrap-content size leave only the
        // layout's own drawing, sized to its content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_loading_progress, container);
        Bundle arguments = getArguments();
        // Both checks are needed: a fragment made without a message has no arguments at all.
        if (arguments != null) {
            String message = arguments.getString(MESSAGE_KEY);
            if (!TextUtils.isEmpty(message)) {
                TextView tvMessage = view.findViewById(R.id.tv_message);
                tvMessage.setText(message);
            }
        }
        return view;
    }
}
