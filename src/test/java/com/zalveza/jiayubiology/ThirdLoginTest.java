/*
 * Checks third-party login as handled by LoginPresenter, and the bind-phone page an unbound
 * account is sent to. The presenter is created in the test and registered to a launched
 * LoginActivity, so thirdLogin can be called directly with an open id and type. thirdAnswer builds
 * the third-party-login reply, whose is_bind flag picks between logging in and asking for a phone
 * binding. The last test follows the bind page into a password login and checks that the third id
 * and type ride along.
 */
package com.zalveza.jiayubiology;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.zalveza.jiayubiology.presenter.LoginPresenter;
import com.zalveza.jiayubiology.ui.activity.LoginActivity;
import com.zalveza.jiayubiology.ui.activity.MainActivity;
import com.zalveza.jiayubiology.ui.activity.NeedBindPhoneActivity;
import com.zalveza.jiayubiology.ui.activity.RegisterActivity;
import com.zalveza.jiayubiology.utils.SPUtil;
import com.zalveza.jiayubiology.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

public class ThirdLoginTest extends AppTestCase {

    /**
     * bound is 1 for a linked account and 0 for one that needs a phone binding.
     */
    private static String thirdAnswer(int bound) {
        return "{\"is_bind\":" + bound + ",\"user_info\":" + LoginTest.USER + "}";
    }

    // A bound third-party account logs in (third id/type saved, login type 2) and opens MainActivity.
    @Test
    public void boundThirdLogin() {
        answer("third-party-login", 200, "登录成功", thirdAnswer(1));
        LoginActivity a = launch(LoginActivity.class);
        LoginPresenter presenter = new LoginPresenter();
        // The presenter reports to this activity, so finishing and navigation show up on it.
        presenter.registerView(a);
        presenter.thirdLogin("openid", "1");
        idle();
        assertTrue(a.isFinishing());
        assertEquals("openid", lastParams("third-party-login").get("third_id").getAsString());
        assertEquals("1", lastParams("third-party-login").get("third_type").getAsString());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Login type 2 marks a third-party login; the open id and type are saved with it for
        // automatic login.
        assertEquals(2, SPUtil.getSavedLoginType(a));
        assertEquals("openid", SPUtil.getSavedThirdOpenId(a));
        assertEquals("1", SPUtil.getSavedThirdLoginType(a));
    }

    // An unbound account is led to NeedBindPhoneActivity with its third id/type and is not logged in.
    @Test
    public void unboundThirdLogin() {
        answer("third-party-login", 200, "请绑定手机号", thirdAnswer(0));
        LoginActivity a = launch(LoginActivity.class);
        LoginPresenter presenter = new LoginPresenter();
        presenter.registerView(a);
        presenter.thirdLogin("openid", "1");
        idle();
        Intent bind = nextStarted();
        assertEquals(NeedBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("openid", bind.getStringExtra("THIRD_ID_KEY"));
        assertEquals("1", bind.getStringExtra("THIRD_TYPE_KEY"));
        // The login screen stays open behind the bind page.
        assertFalse(a.isFinishing());
        // 0 means no login type was saved; the user info is not saved either.
        assertEquals(0, SPUtil.getSavedLoginType(a));
        assertNull(UserInfoUtil.getSavedUserInfo());
    }

    // NeedBindPhoneActivity opens register / login with the third id; that login sends it and closes the bind page.
    @Test
    public void needBindPhone() {
        Context app = RuntimeEnvironment.getApplication();
        // newInstance puts the third id and type into the intent's extras.
        NeedBindPhoneActivity a = launch(NeedBindPhoneActivity.class, NeedBindPhoneActivity.newInstance(app, "openid", "1"));
        a.findViewById(R.id.btn_register).performClick();
        Intent register = nextStarted();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("openid", register.getStringExtra("THIRD_ID_KEY"));
        assertEquals("1", register.getStringExtra("THIRD_TYPE_KEY"));

        a.findViewById(R.id.btn_login).performClick();
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Launched with the intent the bind page built, so the login screen carries the third id
        // and type.
        LoginActivity login = launch(LoginActivity.class, intent);
        answer("login", 200, "ok", LoginTest.USER);
        ((EditText) login.findViewById(R.id.et_login_name)).setText("13000000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // The agreement box must be ticked before the login is sent.
        login.findViewById(R.id.cb_agreement).performClick();
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertTrue(login.isFinishing());
        assertEquals("openid", lastParams("login").get("third_id").getAsString());
        assertEquals("1", lastParams("login").get("third_type").getAsString());
        // A successful login from this path also closes the bind page that opened it.
        assertTrue(a.isFinishing());
    }
}
