/*
 * Lets the user edit their nickname. The field starts with the saved nickname, and Save is enabled
 * only while the trimmed text is non-empty. Tapping Save hands the trimmed name to the presenter,
 * which calls onUpdateNicknameSuccess to close the screen.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.contract.UpdateNicknameContract;
import com.zalveza.jiayubiology.presenter.UpdateNicknamePresenter;
import com.zalveza.jiayubiology.utils.UserInfoUtil;

public class UpdateNicknameActivity extends FinishAfterLogoutActivity implements UpdateNicknameContract.View, TextWatcher {

    private ImageView mIvBack;
    private EditText mEtNickname;
    private TextView mBtnSave;

    private UpdateNicknameContract.Presenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter =new UpdateNicknamePresenter();
        // The view is registered so that the presenter can call onUpdateNicknameSuccess; release()
        // unregisters it.
        mPresenter.registerView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_nickname;
    }

    @Override
    protected void initViews() {
        mIvBack=findViewById(R.id.iv_back);
        mEtNickname=findViewById(R.id.et_nickname);
        mBtnSave=findViewById(R.id.btn_save);

        String nickname= UserInfoUtil.getSavedNickname();
        mEtNickname.setText(nickname);
        // The text watcher is not attached in this method, so the button state for the prefilled
        // text is computed here directly.
        setupSaveEnabled();
    }

    @Override
    protected void initListeners() {
        mIvBack.setOnClickListener(v->onBackPressed());
        mBtnSave.setOnClickListener(v->{
            // The presenter receives the trimmed value, the same value that setupSaveEnabled
            // checked.
            String nickname=mEtNickname.getText().toString().trim();
            mPresenter.updateNickname(nickname);
        });
        mEtNickname.addTextChangedListener(this);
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
        // Runs on every edit, so the button follows the text as it is typed or deleted.
        setupSaveEnabled();
    }

    @Override
    public void onUpdateNicknameSuccess() {
        finish();
    }

    private void setupSaveEnabled() {
        String nickname=mEtNickname.getText().toString().trim();
        // Spaces alone count as empty, so "   " leaves Save disabled.
        boolean enabled=!TextUtils.isEmpty(nickname);
        mBtnSave.setEnabled(enabled);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
