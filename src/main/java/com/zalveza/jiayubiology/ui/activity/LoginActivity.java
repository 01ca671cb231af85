/*
 * Shows the password login screen. It fills the name and password boxes from SPUtil, and keeps the
 * login button enabled only while both trimmed boxes are non-empty and the agreement image is
 * selected. On login it hands the trimmed input, plus any third-party id and type from the
 * launching Intent, to LoginPresenter. The presenter answers through the View callbacks: it either
 * opens NeedBindPhoneActivity or opens MainActivity and finishes this screen. mPresenter must be
 * set in initPresenter before any click reaches the login listener, and initData must fill the
 * third-party fields before that click.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.contract.LoginContract;
import com.zalveza.jiayubiology.presenter.LoginPresenter;
import com.zalveza.jiayubiology.utils.EditTextUtil;
import com.zalveza.jiayubiology.utils.LogUtil;
import com.zalveza.jiayubiology.utils.SPUtil;
import com.zalveza.jiayubiology.utils.WebpageUtil;

/**
 * description: 登录界面
 */
public class LoginActivity extends FinishAfterLoginActivity implements LoginContract.View, TextWatcher {

    private static final String TAG = "LoginActivity";
    /**
     * These extra keys are private, so third-party values can only arrive through newInstance; the
     * two public flags below can be put straight onto an Intent, as MainActivity does with
     * SHOW_RE_LOGIN_KEY.
     */
    private static final String THIRD_ID_KEY = "THIRD_ID_KEY";
    private static final String THIRD_TYPE_KEY = "THIRD_TYPE_KEY";
    public static final String SHOW_RE_LOGIN_KEY = "SHOW_RE_LOGIN_KEY";
    public static final String SHOW_NEED_LOGIN_KEY = "SHOW_NEED_LOGIN_KEY";

    private EditText mEtLoginName;
    private EditText mEtPassword;
    private TextView mBtnLogin;
    private TextView mBtnResetPassword;
    private TextView mBtnRegister;
    private ImageView mIvEyes;
    private ImageView mCbAgreement;
    private TextView mTvServiceAgreement;
    private TextView mTvPrivacyAgreement;

    private LoginContract.Presenter mPresenter;

    /**
     * Null when the screen was opened without third-party extras; passwordLogin receives them
     * unchanged either way.
     */
    private String mThirdId;
    private String mThirdType;
    private boolean mShowReLogin;
    private boolean mShowNeedLogin;

    /**
     * 新建三方携带ID登录的请求
     *
     * @param context   上下文
     * @param thirdId   三方ID
     * @param thirdType 三方类型
     * @return Intent
     */
    public static Intent newInstance(Context context, String thirdId, String thirdType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(THIRD_ID_KEY, thirdId);
        intent.putExtra(THIRD_TYPE_KEY, thirdType);
        return intent;
    }

    /**
     * 新建app登录过期后的登录请求
     *
     * @param context 上下文
     * @return Intent
     */
    public static Intent loginExpireInstance(Context context) {
        final Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the existing task, so this login screen
        // becomes its only activity; NEW_TASK also lets the Intent be started from a Context that
        // is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mThirdId = getIntent().getStringExtra(THIRD_ID_KEY);
        mThirdType = getIntent().getStringExtra(THIRD_TYPE_KEY);
        // Both flags default to false, so a plain launch shows no toast.
        mShowReLogin = getIntent().getBooleanExtra(SHOW_RE_LOGIN_KEY, false);
        mShowNeedLogin = getIntent().getBooleanExtra(SHOW_NEED_LOGIN_KEY, false);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter();
        mPresenter.registerView(this);
    }

    @Override
    protected void initViews() {
        mEtLoginName = findViewById(R.id.et_login_name);
        mEtPassword = findViewById(R.id.et_password);
        mBtnLogin = findViewById(R.id.btn_login);
        mBtnResetPassword = findViewById(R.id.btn_reset_password);
        mBtnRegister = findViewById(R.id.btn_register);
        mIvEyes = findViewById(R.id.iv_eyes);
        mCbAgreement = findViewById(R.id.cb_agreement);
        mTvServiceAgreement = findViewById(R.id.tv_service_agreement);
        mTvPrivacyAgreement = findViewById(R.id.tv_privacy_agreement);
        // 展示最近一次登录的用户名和密码到输入框里面
        String savedLoginName = SPUtil.getSavedLoginName(LoginActivity.this);
        String savedPassword = SPUtil.getSavedPassword(LoginActivity.this);
        mEtLoginName.setText(savedLoginName);
        mEtPassword.setText(savedPassword);
        // The eye ImageView is unselected unless something selects it, so setupSecurity receives
        // true and the password starts masked.
        setupPasswordSecurity();
        setupLoginEnabled();
        if (mShowReLogin) {
            showToast(getResources().getString(R.string.login_expire_tip));
        }
        if (mShowNeedLogin) {
            showToast(getResources().getString(R.string.please_login_first));
        }
    }

    @Override
    protected void initListeners() {
        mBtnLogin.setOnClickListener(v -> {
            // Trimmed the same way as in setupLoginEnabled, so input that is only whitespace
            // cannot get here while the button is disabled.
            String loginName = mEtLoginName.getText().toString().trim();
            String password = mEtPassword.getText().toString().trim();
            mPresenter.passwordLogin(loginName, password, mThirdId, mThirdType);
        });

        mBtnResetPassword.setOnClickListener(v -> {
            // 重置密码页面
            startActivity(new Intent(LoginActivity.this, ResetPasswordActivity.class));
        });

        mBtnRegister.setOnClickListener(v -> {
            // 注册页面
            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
        });

        mIvEyes.setOnClickListener(v -> {
            // 切换输入框是否显示不加密的文本
            mIvEyes.setSelected(!mIvEyes.isSelected());
            setupPasswordSecurity();
        });

        mCbAgreement.setOnClickListener(v -> {
            // The ImageView works as a checkbox through its selected state, which
            // setupLoginEnabled reads as the agreement flag.
            mCbAgreement.setSelected(!mCbAgreement.isSelected());
            setupLoginEnabled();
        });

        mTvServiceAgreement.setOnClickListener(v -> {
            WebpageUtil.openUrl(LoginActivity.this, "http://app.example/protocol.html", null);
        });

        mTvPrivacyAgreement.setOnClickListener(v -> {
            WebpageUtil.openUrl(LoginActivity.this, "http://app.example/privacy.html", null);
        });

        // Both boxes share this activity as their watcher, so any edit in either one recomputes
        // the button through onTextChanged.
        mEtLoginName.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
    }

    @Override
    protected void release() {
        // Pairs with registerView in initPresenter.
        mPresenter.unregisterView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only this callback does any work; it covers typing, pasting and deleting alike.
        setupLoginEnabled();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void needBindPhone(String thirdId, String thirdType) {
        // Called by the presenter with the id and type still to bind; this screen is not finished,
        // so it stays underneath.
        startActivity(NeedBindPhoneActivity.newInstance(LoginActivity.this, thirdId, thirdType));
    }

    @Override
    public void onLoginSuccess() {
        LogUtil.d(TAG, "onLoginSuccess");
        // finish removes the login screen, so pressing back in MainActivity does not come back
        // here.
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    /**
     * 设置密码输入框的安全属性
     */
    private void setupPasswordSecurity() {
        // Passes true, meaning masked, while the eye is unselected.
        EditTextUtil.setupSecurity(mEtPassword, !mIvEyes.isSelected());
        // Runs after every mode change, on start and on each eye click.
        EditTextUtil.makeSelectionLast(mEtPassword);
    }

    /**
     * 设置登录按钮是否可用
     */
    private void setupLoginEnabled() {
        String loginName = mEtLoginName.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        boolean loginNameEmpty = TextUtils.isEmpty(loginName);
        boolean passwordEmpty = TextUtils.isEmpty(password);
        boolean serviceAgreementChecked = mCbAgreement.isSelected();
        // Example: name "a" with password "  " trims to an empty password, so the button stays
        // disabled even with the agreement selected.
        mBtnLogin.setEnabled(!loginNameEmpty && !passwordEmpty && serviceAgreementChecked);
    }

}
