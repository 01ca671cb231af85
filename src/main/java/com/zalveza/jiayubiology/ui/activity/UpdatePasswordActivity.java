/*
 * Collects the old password, the new one and a repeat of the new one, and passes all three,
 * trimmed, to the presenter. The screen closes when the presenter reports success. Each field has
 * an eye icon whose selected state decides whether that field's text is masked. One shared text
 * watcher re-checks all three fields after any edit and enables Done only when none is empty.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.contract.UpdatePasswordContract;
import com.zalveza.jiayubiology.presenter.UpdatePasswordPresenter;
import com.zalveza.jiayubiology.utils.EditTextUtil;

public class UpdatePasswordActivity extends FinishAfterLogoutActivity implements UpdatePasswordContract.View, TextWatcher {
    private ImageView mIvBack;
    private EditText mEtOldPassword;
    private EditText mEtNewPassword;
    private EditText mEtPasswordAgain;
    private ImageView mIvEyesOldPassword;
    private ImageView mIvEyesNewPassword;
    private ImageView mIvEyesPasswordAgain;
    private TextView mBtnDone;
    private UpdatePasswordContract.Presenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = new UpdatePasswordPresenter();
        mPresenter.registerView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initViews() {
        mIvBack=findViewById(R.id.iv_back);
        mEtOldPassword=findViewById(R.id.et_old_password);
        mEtNewPassword=findViewById(R.id.et_new_password);
        mEtPasswordAgain=findViewById(R.id.et_password_again);
        mIvEyesOldPassword=findViewById(R.id.iv_eyes_old_password);
        mIvEyesNewPassword=findViewById(R.id.iv_eyes_new_password);
        mIvEyesPasswordAgain=findViewById(R.id.iv_eyes_password_again);
        mBtnDone=findViewById(R.id.btn_done);

        // Applies each eye's current selected state to its field, so the masking matches the icons
        // before any tap.
        setupPasswordSecurity(mIvEyesOldPassword, mEtOldPassword);
        setupPasswordSecurity(mIvEyesNewPassword, mEtNewPassword);
        setupPasswordSecurity(mIvEyesPasswordAgain, mEtPasswordAgain);

        // Computes the initial Done state, since the watchers are attached only in initListeners.
        setupDoneEnable();

    }

    @Override
    protected void initListeners() {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mIvEyesOldPassword.setOnClickListener(v -> {
            // The selected state is flipped first, because setupPasswordSecurity reads it to
            // decide the masking.
            mIvEyesOldPassword.setSelected(!mIvEyesOldPassword.isSelected());
            setupPasswordSecurity(mIvEyesOldPassword, mEtOldPassword);
        });
        mIvEyesNewPassword.setOnClickListener(v -> {
            mIvEyesNewPassword.setSelected(!mIvEyesNewPassword.isSelected());
            setupPasswordSecurity(mIvEyesNewPassword, mEtNewPassword);
        });
        mIvEyesPasswordAgain.setOnClickListener(v -> {
            mIvEyesPasswordAgain.setSelected(!mIvEyesPasswordAgain.isSelected());
            setupPasswordSecurity(mIvEyesPasswordAgain, mEtPasswordAgain);
        });


        mBtnDone.setOnClickListener(v -> {
            String oldPassword = mEtOldPassword.getText().toString().trim();
            String newPassword = mEtNewPassword.getText().toString().trim();
            String againPassword = mEtPasswordAgain.getText().toString().trim();
            // All three values go to the presenter unchanged apart from trimming; no comparison of
            // the new and repeated passwords happens in this class.
            mPresenter.updatePassword(oldPassword, newPassword, againPassword);
        });

        // The activity itself is the watcher for all three fields, so an edit in any one
        // re-evaluates every field.
        mEtOldPassword.addTextChangedListener(this);
        mEtNewPassword.addTextChangedListener(this);
        mEtPasswordAgain.addTextChangedListener(this);
    }

    @Override
    protected void release() {
        mPresenter.unregisterView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setupDoneEnable();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onUpdatePasswordSuccess() {
        finish();
    }

    private void setupPasswordSecurity(ImageView imageView, EditText editText) {
        // A selected eye means the text is shown, so the security flag passed on is its negation.
        boolean visible = imageView.isSelected();
        EditTextUtil.setupSecurity(editText, !visible);
        // Moves the cursor to the end of the text after the masking changes.
        EditTextUtil.makeSelectionLast(editText);
    }

    private void setupDoneEnable() {
        String oldPassword = mEtOldPassword.getText().toString().trim();
        String newPassword = mEtNewPassword.getText().toString().trim();
        String againPassword = mEtPasswordAgain.getText().toString().trim();
        // For example, "abc", "  " and "x" give a blank second value after trimming, so Done stays
        // disabled.
        boolean enabled = !TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(againPassword);
        mBtnDone.setEnabled(enabled);
    }
}
