package com.zalveza.jiayubiology.ui.activity;

import com.zalveza.jiayubiology.base.BaseActivity;

// 登录成功就会自动关闭的页面
public abstract class FinishAfterLoginActivity extends BaseActivity {
}
