/*
 * Feedback form whose save button is enabled only while the trimmed text is non-empty. Pressing
 * the button sends the trimmed text with HttpUtil.feedback and shows a loading state. On success
 * the page closes; on failure it shows the error message. The text watcher keeps the button state
 * in step with every edit.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.network.HttpResponseModel;
import com.zalveza.jiayubiology.network.HttpResponseObserver;
import com.zalveza.jiayubiology.network.HttpUtil;

// 意见反馈
public class FeedbackActivity extends FinishAfterLogoutActivity implements TextWatcher{

    private ImageView mIvBack;
    private EditText mEtContent;
    private TextView mBtnSave;

    @Override
    protected void initViews() {
        mIvBack = findViewById(R.id.iv_back);
        mEtContent = findViewById(R.id.et_content);
        mBtnSave = findViewById(R.id.btn_save);

        // Sets the first enabled state before any typing, because the watcher fires only when the
        // text changes.
        setupSaveEnabled();
    }

    @Override
    protected void initListeners() {
        mIvBack.setOnClickListener(v -> onBackPressed());

        mBtnSave.setOnClickListener(v -> sendFeedback(mEtContent.getText().toString().trim()));

        mEtContent.addTextChangedListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setupSaveEnabled();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setupSaveEnabled() {
        // Whitespace-only input counts as empty; for example, three spaces keep the button
        // disabled.
        boolean enable = !TextUtils.isEmpty(mEtContent.getText().toString().trim());
        mBtnSave.setEnabled(enable);
    }

    private void sendFeedback(String content) {
        // Repeats the emptiness check at send time, so an empty trimmed string shows the input
        // prompt and never reaches the server.
        if (TextUtils.isEmpty(content)) {
            showToast(getResources().getString(R.string.please_input_content_tip));
            return;
        }

        showLoading(null);

        HttpUtil.feedback(content).subscribe(new HttpResponseObserver<Void>() {

            @Override
            public void onSuccess(HttpResponseModel<Void> model) {
                // The response may arrive after the page is gone; the isActive check stops the
                // callbacks from touching its views then.
                if (!isActive()) {
                    return;
                }
                hideLoading();
                showToast(model.getMsg());
                finish();
            }

            @Override
            public void onFailed(Throwable e) {
                if (!isActive()) {
                    return;
                }
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }
}
