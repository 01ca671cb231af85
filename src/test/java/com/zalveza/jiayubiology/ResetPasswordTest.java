/*
 * Tests the reset-password screen opened from LoginActivity: the SMS code step, the
 * forget-password request fields and success toast, and ResetPasswordPresenter's checks on empty
 * or mismatched input and on a failed reply.
 */
package com.zalveza.jiayubiology;

import android.content.Intent;
import android.widget.EditText;

import com.zalveza.jiayubiology.presenter.ResetPasswordPresenter;
import com.zalveza.jiayubiology.ui.activity.LoginActivity;
import com.zalveza.jiayubiology.ui.activity.ResetPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class ResetPasswordTest extends AppTestCase {

    // SMS code type 2 with a 10 s countdown, reset sends the fields and closes the page.
    @Test
    public void resetPassword() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.btn_reset_password).performClick();
        Intent intent = nextStarted();
        assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ResetPasswordActivity a = launch(ResetPasswordActivity.class, intent);

        // Reset asks for code type 2 with a 10 s countdown.
        sendsSmsCode(a, 2, 10);

        answer("forget-password", 200, "重置成功", "null");
        ((EditText) a.findViewById(R.id.et_code)).setText("1234");
        ((EditText) a.findViewById(R.id.et_password)).setText("654321");
        // The done button stays disabled until the repeat password is filled in too.
        assertFalse(a.findViewById(R.id.btn_done).isEnabled());
        ((EditText) a.findViewById(R.id.et_password_again)).setText("654321");
        assertTrue(a.findViewById(R.id.btn_done).isEnabled());
        a.findViewById(R.id.btn_done).performClick();
        idle();
        assertTrue(a.isFinishing());
        // The request sends mobile, vcode and both passwords, so password_again reaches the server
        // as well. The success toast shows the reply's msg.
        assertEquals("13000000000", lastParams("forget-password").get("mobile").getAsString());
        assertEquals("1234", lastParams("forget-password").get("vcode").getAsString());
        assertEquals("654321", lastParams("forget-password").get("password").getAsString());
        assertEquals("654321", lastParams("forget-password").get("password_again").getAsString());
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
    }

    // Rules: empty phone / code / password and mismatched passwords refused, server failure keeps the page.
    @Test
    public void resetRules() {
        ResetPasswordActivity a = launch(ResetPasswordActivity.class);
        ResetPasswordPresenter presenter = new ResetPasswordPresenter();
        presenter.registerView(a);
        // Each refusal gives its own toast. Two empty passwords give the password tip, while two
        // differing non-empty ones give the mismatch tip.
        presenter.sendSmsCode("");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        presenter.resetPassword("", "1", "p", "p");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        presenter.resetPassword("130", "", "p", "p");
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        presenter.resetPassword("130", "1", "", "");
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        presenter.resetPassword("130", "1", "p", "q");
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // None of the refused calls sent forget-password or get-vcode.
        assertNull(lastRequest("forget-password"));
        assertNull(lastRequest("get-vcode"));

        // A 400 reply toasts its msg and leaves the page open for another try.
        answer("forget-password", 400, "验证码错误", "null");
        presenter.resetPassword("130", "1", "p", "p");
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
