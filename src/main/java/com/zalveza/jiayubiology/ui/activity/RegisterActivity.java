/*
 * Collects a registration form (login name, phone, SMS code, password twice and an agreement tick)
 * and hands it to a RegisterContract presenter, which answers through onSendSmsCodeSuccess and
 * onRegisterSuccess. The presenter is created and bound in initPresenter, and release unbinds it
 * and cancels the SMS countdown. The activity is itself the TextWatcher for all five inputs, so
 * any edit rechecks whether the register button is enabled. The third-party id and type come in as
 * intent extras written by newInstance and are passed on unchanged with the register request.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.contract.RegisterContract;
import com.zalveza.jiayubiology.presenter.RegisterPresenter;
import com.zalveza.jiayubiology.utils.EditTextUtil;
import com.zalveza.jiayubiology.utils.LogUtil;

/**
 * 注册界面。
 */
public class RegisterActivity extends FinishAfterLoginActivity
        implements RegisterContract.View, TextWatcher {
    private static final String TAG = "RegisterActivity";

    /**
     * Extra keys shared by newInstance, which writes them, and initData, which reads them back.
     */
    private static final String THIRD_ID_KEY = "THIRD_ID_KEY";
    private static final String THIRD_TYPE_KEY = "THIRD_TYPE_KEY";

    /**
     * 60 000 ms in 1 000 ms steps gives one tick per second for a minute, during which the send
     * button stays disabled.
     */
    private static final int COUNT_DOWN_DURATION = 60 * 1000;
    private static final int COUNT_DOWN_INTERVAL = 1 * 1000;

    private EditText mEtLoginName;
    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPassword;
    private EditText mEtPasswordAgain;
    private TextView mBtnSend;
    private TextView mBtnRegister;
    private TextView mBtnLogin;
    private TextView mTvUtilizingAgreement;
    private TextView mTvPrivacyAgreement;
    private ImageView mIvEyesPassword;
    private ImageView mIvEyesPasswordAgain;
    private ImageView mIvAgreement;

    private RegisterContract.Presenter mPresenter;

    private String mThirdId;
    private String mThirdType;

    // 倒计时器，用于实现短信发送倒计时功能。
    private final CountDownTimer mCountDownTimer = new CountDownTimer(COUNT_DOWN_DURATION, COUNT_DOWN_INTERVAL) {

        // Each tick shows the remaining whole seconds on the send button and disables it, so a new
        // code cannot be requested until onFinish runs.
        @Override
        public void onTick(long millisUntilFinished) {
            // 当millisUntilFinished = 60000时，确保onTick回调millisUntilFinished =
            // 60000（即"60"），而不是millisUntilFinished = 59000（即"59"）。
            long finalMillisUntilFinished = (millisUntilFinished + 100) / 1000 * 1000;

            LogUtil.d(TAG, "onTick: " + finalMillisUntilFinished);

            // Worked example: a tick at 59 995 ms becomes (59 995 + 100) / 1000 * 1000 = 60 000,
            // shown as 60, and a tick at 58 990 becomes 59 000, shown as 59.
            long countDownSecond = finalMillisUntilFinished / 1000;
            mBtnSend.setText(getResources().getString(R.string.count_down_format, countDownSecond));
            mBtnSend.setEnabled(false);
        }

        // Restores the send label and re-enables the button after the full duration;
        // CountDownTimer.cancel does not call onFinish, so stopCountdown leaves the button as the
        // last tick set it.
        @Override
        public void onFinish() {
            mBtnSend.setText(getResources().getString(R.string.send_sms_code_title));
            mBtnSend.setEnabled(true);
        }
    };

    /**
     * Either value may be null, in which case initData reads null and register receives null for
     * it.
     */
    public static Intent newInstance(Context context, String thirdId, String thirdType) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(THIRD_ID_KEY, thirdId);
        intent.putExtra(THIRD_TYPE_KEY, thirdType);

        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // Both values are read once here and kept for the register click, which forwards them as
        // they are.
        mThirdId = intent.getStringExtra(THIRD_ID_KEY);
        mThirdType = intent.getStringExtra(THIRD_TYPE_KEY);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RegisterPresenter();
        // Binding this view is what lets the presenter reach onSendSmsCodeSuccess and
        // onRegisterSuccess; release undoes it.
        mPresenter.registerView(this);
    }

    @Override
    protected void initViews() {
        mEtLoginName = findViewById(R.id.et_login_name);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);

        mEtPassword = findViewById(R.id.et_password);
        mEtPasswordAgain = findViewById(R.id.et_password_again);

        mBtnSend = findViewById(R.id.tv_send);
        mBtnRegister = findViewById(R.id.btn_register);
        mBtnLogin = findViewById(R.id.btn_login);

        mTvUtilizingAgreement = findViewById(R.id.tv_utilizing_agreement);
        mTvPrivacyAgreement = findViewById(R.id.tv_privacy_agreement);
        mIvEyesPassword = findViewById(R.id.iv_eyes_password);
        mIvEyesPasswordAgain = findViewById(R.id.iv_eyes_password_again);
        mIvAgreement = findViewById(R.id.cb_agreement);

        // Applies each eye icon's current selected state to its field: the secure flag is the
        // inverse of selected, so an unselected icon means masked text.
        setupPasswordSecurity(mIvEyesPassword, mEtPassword);
        setupPasswordSecurity(mIvEyesPasswordAgain, mEtPasswordAgain);

        // Sets the starting enabled state before the text watchers are attached in initListeners,
        // which uses the views found here.
        setupRegisterEnabled();
    }

    @Override
    protected void initListeners() {
        mBtnSend.setOnClickListener(v -> {
            // The trimmed phone goes to the presenter unchecked; the countdown starts only if the
            // presenter calls onSendSmsCodeSuccess.
            String phone = mEtPhone.getText().toString().trim();
            mPresenter.sendSmsCode(phone);
        });

        mBtnRegister.setOnClickListener(v -> {
            // The agreement tick is not part of setupRegisterEnabled, so the button can be enabled
            // while unticked and this check is what stops the request.
            if (!mIvAgreement.isSelected()) {
                showToast(getResources().getString(R.string.please_check_agreement_first_tip));
                return;
            }

            String loginName = mEtLoginName.getText().toString().trim();
            String phone = mEtPhone.getText().toString().trim();
            String code = mEtCode.getText().toString().trim();
            // The password is trimmed, so leading and trailing spaces are never sent. The repeated
            // password must match it.
            String password = mEtPassword.getText().toString().trim();
            // Worked example: "abc" against "abc1" shows the toast and sends nothing, while "abc "
            // against "abc" passes after trimming.
            if (!password.equals(mEtPasswordAgain.getText().toString().trim())) {
                showToast(getResources().getString(R.string.password_not_same_tip));
                return;
            }

            mPresenter.register(loginName, phone, code, password, mThirdId, mThirdType);
        });

        // Opens login on top of this screen without finishing it.
        mBtnLogin.setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));

        mIvEyesPassword.setOnClickListener(v -> {
            mIvEyesPassword.setSelected(!mIvEyesPassword.isSelected());
            setupPasswordSecurity(mIvEyesPassword, mEtPassword);
        });

        mIvEyesPasswordAgain.setOnClickListener(v -> {
            mIvEyesPasswordAgain.setSelected(!mIvEyesPasswordAgain.isSelected());
            setupPasswordSecurity(mIvEyesPasswordAgain, mEtPasswordAgain);
        });

        mTvUtilizingAgreement.setOnClickListener(v -> {
            LogUtil.d(TAG, "使用协议点击");
        });

        mTvPrivacyAgreement.setOnClickListener(v -> {
            LogUtil.d(TAG, "隐私协议点击");
        });

        mIvAgreement.setOnClickListener(v -> {
            // The icon's selected state is the only record of consent; toggling it does not change
            // the register button's enabled state.
            mIvAgreement.setSelected(!mIvAgreement.isSelected());
        });
        // One watcher serves all five fields; which field changed is ignored and the whole form is
        // rechecked.
        mEtLoginName.addTextChangedListener(this);
        mEtPhone.addTextChangedListener(this);
        mEtCode.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtPasswordAgain.addTextChangedListener(this);
    }

    @Override
    protected void release() {
        mPresenter.unregisterView();

        // Cancelling stops onTick and onFinish from touching mBtnSend after release.
        stopCountdown();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke in any watched field.
        setupRegisterEnabled();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * {@link RegisterContract.View#onSendSmsCodeSuccess()}
     */
    @Override
    public void onSendSmsCodeSuccess() {
        // Goes through startCountdown, so a second success while counting restarts the display
        // from 60.
        startCountdown();
    }

    /**
     * {@link RegisterContract.View#onRegisterSuccess()}
     */
    @Override
    public void onRegisterSuccess() {
        LogUtil.d(TAG, "onRegisterSuccess");
        // Opens the main screen and finishes this one, so Back does not return to the filled form.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void startCountdown() {
        // Cancelling first clears any pending tick, so a restart counts from the full duration
        // with a single stream of ticks.
        mCountDownTimer.cancel();
        mCountDownTimer.start();
    }

    private void stopCountdown() {
        mCountDownTimer.cancel();
    }

    private void setupPasswordSecurity(ImageView imageView, EditText editText) {
        EditTextUtil.setupSecurity(editText, !imageView.isSelected());
        // Moves the cursor to the end of the text after the switch between masked and visible.
        EditTextUtil.makeSelectionLast(editText);
    }

    private void setupRegisterEnabled() {
        // A field counts as filled only with non-space text: a login name of "   " trims to empty
        // and keeps the button disabled.
        boolean isNoLoginName = TextUtils.isEmpty(mEtLoginName.getText().toString().trim());
        boolean isHasPhone = !TextUtils.isEmpty(mEtPhone.getText().toString().trim());
        boolean isHasCode = !TextUtils.isEmpty(mEtCode.getText().toString().trim());
        boolean isHasPassword = !TextUtils.isEmpty(mEtPassword.getText().toString().trim());
        boolean isHasPasswordAgain = !TextUtils.isEmpty(mEtPasswordAgain.getText().toString().trim());

        mBtnRegister.setEnabled(!isNoLoginName && isHasPhone && isHasCode && isHasPassword && isHasPasswordAgain);
    }

}
