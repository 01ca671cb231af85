/*
 * Tests registration started from LoginActivity's register button: the SMS code step with its
 * countdown, the register request fields, and the logged-in state afterwards. It also tests
 * RegisterPresenter's checks on input and its handling of a failed reply. sendsSmsCode, from
 * AppTestCase, drives the code step with the expected code type and countdown length, and the
 * success reply reuses LoginTest.USER.
 */
package com.zalveza.jiayubiology;

import android.content.Intent;
import android.widget.EditText;

import com.zalveza.jiayubiology.presenter.RegisterPresenter;
import com.zalveza.jiayubiology.ui.activity.LoginActivity;
import com.zalveza.jiayubiology.ui.activity.MainActivity;
import com.zalveza.jiayubiology.ui.activity.RegisterActivity;
import com.zalveza.jiayubiology.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class RegisterTest extends AppTestCase {

    // SMS code type 1 with a 60 s countdown, register, then logged in on MainActivity with register and login pages closed.
    @Test
    public void register() {
        LoginActivity login = launch(LoginActivity.class);
        // The register screen is opened through LoginActivity's intent, so the test can later
        // check that this LoginActivity also finishes after registering.
        login.findViewById(R.id.btn_register).performClick();
        Intent intent = nextStarted();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity a = launch(RegisterActivity.class, intent);

        // The register screen asks for code type 1 with a 60 s countdown, where reset password
        // uses type 2 with 10 s.
        sendsSmsCode(a, 1, 60);

        answer("register", 200, "ok", LoginTest.USER);
        ((EditText) a.findViewById(R.id.et_login_name)).setText("abc");
        ((EditText) a.findViewById(R.id.et_code)).setText("1234");
        ((EditText) a.findViewById(R.id.et_password)).setText("123456");
        ((EditText) a.findViewById(R.id.et_password_again)).setText("123456");
        // The button is already enabled before the agreement tick; the tick is checked on click
        // instead, as registerRules shows.
        assertTrue(a.findViewById(R.id.btn_register).isEnabled());
        a.findViewById(R.id.cb_agreement).performClick();
        a.findViewById(R.id.btn_register).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertEquals("abc", lastParams("register").get("login_name").getAsString());
        // The name field's "abc" goes to login_name, and 13000000000 goes to phone.
        assertEquals("13000000000", lastParams("register").get("phone").getAsString());
        assertEquals("1234", lastParams("register").get("vcode").getAsString());
        assertEquals("123456", lastParams("register").get("password").getAsString());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Both the register screen and the LoginActivity that opened it finish, which leaves
        // MainActivity.
        assertTrue(login.isFinishing());
        assertEquals(1, SPUtil.getSavedLoginType(a));
        // After registering, login type 1 and the typed password are saved, as after a password
        // login.
        assertEquals("123456", SPUtil.getSavedPassword(a));
    }

    // Rules: agreement tick, repeated password differs, empty phone / name / code / password refused, server failure msg shown.
    @Test
    public void registerRules() {
        RegisterActivity a = launch(RegisterActivity.class);
        // Without the tick, a click toasts the agreement tip. After the tick, a mismatched repeat
        // password gives its own tip.
        a.findViewById(R.id.btn_register).performClick();
        assertEquals(a.getString(R.string.please_check_agreement_first_tip), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_password)).setText("123456");
        ((EditText) a.findViewById(R.id.et_password_again)).setText("123465");
        a.findViewById(R.id.cb_agreement).performClick();
        a.findViewById(R.id.btn_register).performClick();
        assertEquals(a.getString(R.string.password_not_same_tip), ShadowToast.getTextOfLatestToast());
        // The presenter is driven directly so each empty field can be tried alone, and each gives
        // its own toast.
        RegisterPresenter presenter = new RegisterPresenter();
        presenter.registerView(a);
        presenter.sendSmsCode("");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        presenter.register("", "130", "1", "p", null, null);
        assertEquals("请输入正确的用户名", ShadowToast.getTextOfLatestToast());
        presenter.register("n", "", "1", "p", null, null);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        presenter.register("n", "130", "", "p", null, null);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        presenter.register("n", "130", "1", "", null, null);
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        // No register or get-vcode request went out for any of the refused inputs.
        assertNull(lastRequest("register"));
        assertNull(lastRequest("get-vcode"));

        // A 400 reply toasts its msg, keeps the screen open and saves no login (type 0).
        answer("register", 400, "验证码错误", "null");
        presenter.register("n", "130", "1", "p", null, null);
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(0, SPUtil.getSavedLoginType(a));
    }
}
