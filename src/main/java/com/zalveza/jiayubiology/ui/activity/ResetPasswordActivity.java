/*
 * Resets a password from a phone number, an SMS code and the new password typed twice, passing all
 * four trimmed values to a ResetPasswordContract presenter. The two password entries are not
 * compared on this screen; both go to the presenter as they are. The activity watches its four
 * inputs and enables the done button only while each has non-space text. A ten-second countdown on
 * the send button starts after the presenter reports the code was sent, and release cancels it
 * after unbinding the presenter.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BaseActivity;
import com.zalveza.jiayubiology.contract.ResetPasswordContract;
import com.zalveza.jiayubiology.presenter.ResetPasswordPresenter;
import com.zalveza.jiayubiology.utils.EditTextUtil;
import com.zalveza.jiayubiology.utils.LogUtil;

/**
 * 重置密码界面。
 */
public class ResetPasswordActivity extends BaseActivity implements ResetPasswordContract.View, TextWatcher {
    private static final String TAG = "ResetPasswordActivity";

    /**
     * 10 000 ms in 1 000 ms steps: the send button counts down for ten seconds before it can be
     * pressed again.
     */
    private static final int COUNT_DOWN_DURATION = 10 * 1000;
    private static final int COUNT_DOWN_INTERVAL = 1 * 1000;

    private ImageView mIvBack;
    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPassword;
    private EditText mEtPasswordAgain;
    private TextView mTvSend;
    private TextView mBtnDone;
    private ImageView mIvEyesPassword;
    private ImageView mIvEyesPasswordAgain;

    private ResetPasswordContract.Presenter mPresenter;

    private CountDownTimer mCountDownTimer = new CountDownTimer(COUNT_DOWN_DURATION, COUNT_DOWN_INTERVAL) {

        // Each tick shows the remaining whole seconds and keeps the send button disabled until
        // onFinish.
        @Override
        public void onTick(long millisUntilFinished) {
            // 当millisUntilFinished = 10000时，确保onTick回调millisUntilFinished =
            // 10000（即"10"），而不是millisUntilFinished = 9000（即"9"）。
            long finalMillisUntilFinished = (millisUntilFinished + 100) / 1000 * 1000;

            LogUtil.d(TAG, "onTick: " + finalMillisUntilFinished);

            // Worked example: a tick at 9 996 ms becomes (9 996 + 100) / 1000 * 1000 = 10 000,
            // shown as 10, and one at 8 950 becomes 9 000, shown as 9.
            long countDownSecond = finalMillisUntilFinished / 1000;
            mTvSend.setText(getResources().getString(R.string.count_down_format, countDownSecond));
            mTvSend.setEnabled(false);
        }

        // Runs only when the full duration elapses; a cancel in stopCountdown does not reach it.
        @Override
        public void onFinish() {
            mTvSend.setText(getResources().getString(R.string.send_sms_code_title));
            mTvSend.setEnabled(true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ResetPasswordPresenter();
        mPresenter.registerView(this);
    }

    @Override
    protected void initViews() {
        mIvBack = findViewById(R.id.iv_back);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);

        mEtPassword = findViewById(R.id.et_password);
        mEtPasswordAgain = findViewById(R.id.et_password_again);

        mTvSend = findViewById(R.id.tv_send);
        mBtnDone = findViewById(R.id.btn_done);

        mIvEyesPassword = findViewById(R.id.iv_eyes_password);
        mIvEyesPasswordAgain = findViewById(R.id.iv_eyes_password_again);

        // The secure flag passed is the inverse of each eye icon's selected state, so an
        // unselected icon means masked text.
        setupPasswordSecurity(mIvEyesPassword, mEtPassword);
        setupPasswordSecurity(mIvEyesPasswordAgain, mEtPasswordAgain);

        // Sets the starting state before the watchers are attached in initListeners, which uses
        // the views found here.
        setupDoneEnable();
    }

    @Override
    protected void initListeners() {
        // The back icon behaves like the system Back key.
        mIvBack.setOnClickListener(v -> onBackPressed());

        mTvSend.setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString().trim();
            // The phone is passed without any check; the countdown starts only when the presenter
            // calls onSendSmsCodeSuccess.
            mPresenter.sendSmsCode(phone);
        });

        mBtnDone.setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString().trim();
            String code = mEtCode.getText().toString().trim();
            String password = mEtPassword.getText().toString().trim();
            String passwordAgain = mEtPasswordAgain.getText().toString().trim();

            // Both password strings are sent, leaving any comparison between them to the
            // presenter.
            mPresenter.resetPassword(phone, code, password, passwordAgain);
        });

        mIvEyesPassword.setOnClickListener(v -> {
            mIvEyesPassword.setSelected(!mIvEyesPassword.isSelected());
            setupPasswordSecurity(mIvEyesPassword, mEtPassword);
        });

        mIvEyesPasswordAgain.setOnClickListener(v -> {
            mIvEyesPasswordAgain.setSelected(!mIvEyesPasswordAgain.isSelected());
            setupPasswordSecurity(mIvEyesPasswordAgain, mEtPasswordAgain);
        });

        // One watcher for all four fields; any edit rechecks the whole form.
        mEtPhone.addTextChangedListener(this);
        mEtCode.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtPasswordAgain.addTextChangedListener(this);
    }

    @Override
    protected void release() {
        mPresenter.unregisterView();

        // Cancelling stops further ticks from writing to mTvSend after release.
        stopCountdown();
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

    /**
     * {@link ResetPasswordContract.View#onSendSmsCodeSuccess()}
     */
    @Override
    public void onSendSmsCodeSuccess() {
        startCountdown();
    }

    /**
     * {@link ResetPasswordContract.View#onResetPasswordSuccess()}
     */
    @Override
    public void onResetPasswordSuccess() {
        // Only closes this screen; no other screen is started.
        finish();
    }

    private void startCountdown() {
        // Cancel before start so a running countdown restarts from ten rather than adding a second
        // stream of ticks.
        mCountDownTimer.cancel();
        mCountDownTimer.start();
    }

    private void stopCountdown() {
        mCountDownTimer.cancel();
    }

    private void setupPasswordSecurity(ImageView imageView, EditText editText) {
        EditTextUtil.setupSecurity(editText, !imageView.isSelected());
        // Keeps the cursor at the end of the text after switching between masked and visible.
        EditTextUtil.makeSelectionLast(editText);
    }

    private void setupDoneEnable() {
        // Whitespace-only input counts as empty, so "  " in any field keeps the done button
        // disabled.
        boolean isHasPhone = !TextUtils.isEmpty(mEtPhone.getText().toString().trim());
        boolean isHasCode = !TextUtils.isEmpty(mEtCode.getText().toString().trim());
        boolean isHasPassword = !TextUtils.isEmpty(mEtPassword.getText().toString().trim());
        boolean isHasPasswordAgain = !TextUtils.isEmpty(mEtPasswordAgain.getText().toString().trim());

        mBtnDone.setEnabled(isHasPhone && isHasCode && isHasPassword && isHasPasswordAgain);
    }

}
