/*
 * Shown after a third-party login that has no bound account. It reads the third-party id and type
 * from its Intent and forwards both unchanged to either LoginActivity or RegisterActivity, so the
 * account the user logs in to or registers carries them. Callers build the Intent with newInstance
 * so that the private extra keys match.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.zalveza.jiayubiology.R;

/**
 * description: 第三方登录后，选择登录或注册已有账号进行绑定的界面
 */
public class NeedBindPhoneActivity extends FinishAfterLoginActivity {

    /**
     * These key strings are the same as LoginActivity's, but each class reads only its own
     * constants.
     */
    private static final String THIRD_ID_KEY = "THIRD_ID_KEY";
    private static final String THIRD_TYPE_KEY = "THIRD_TYPE_KEY";

    private Button mBtnLogin;
    private Button mBtnRegister;

    private String mThirdId;
    private String mThirdType;

    /**
     * 新建第三方需要进入这个界面的Intent
     *
     * @param context   上下文
     * @param thirdId   第三方登录返回的id
     * @param thirdType 第三方账号类型（string）
     * @return Intent
     */
    public static Intent newInstance(Context context, String thirdId, String thirdType) {
        Intent intent = new Intent(context, NeedBindPhoneActivity.class);
        intent.putExtra(THIRD_ID_KEY, thirdId);
        intent.putExtra(THIRD_TYPE_KEY, thirdType);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_need_bind_phone;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Either value is null if the Intent lacks the extra, and is still passed on as it is.
        mThirdId = getIntent().getStringExtra(THIRD_ID_KEY);
        mThirdType = getIntent().getStringExtra(THIRD_TYPE_KEY);
    }

    @Override
    protected void initViews() {
        mBtnLogin = findViewById(R.id.btn_login);
        mBtnRegister = findViewById(R.id.btn_register);
    }

    @Override
    protected void initListeners() {
        mBtnLogin.setOnClickListener(v -> {
            // This screen is not finished, so backing out of login or registration returns here
            // with the same values.
            startActivity(LoginActivity.newInstance(this, mThirdId, mThirdType));
        });

        mBtnRegister.setOnClickListener(v -> {
            startActivity(RegisterActivity.newInstance(this, mThirdId, mThirdType));
        });
    }

}
