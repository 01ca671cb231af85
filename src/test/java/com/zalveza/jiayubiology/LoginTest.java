/*
 * Robolectric tests drive the login screen, LoginPresenter and LoginUtil against stubbed endpoint
 * replies, then check the sent fields, saved preferences, started activities, toasts and logged
 * push and IM calls. Each step follows the same order: a reply is registered for an endpoint name
 * before the action that sends it, idle lets the reply be handled, and lastParams, lastRequest and
 * nextStarted read back what was sent or started. USER is shared with RegisterTest as the
 * successful login and register payload.
 */
package com.zalveza.jiayubiology;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.zalveza.jiayubiology.model.event.LoginStatusChangedEvent;
import com.zalveza.jiayubiology.jpush.JYPushMessageReceiver;
import com.zalveza.jiayubiology.jpush.JYPushService;
import com.zalveza.jiayubiology.presenter.LoginPresenter;
import com.zalveza.jiayubiology.ui.activity.LoginActivity;
import com.zalveza.jiayubiology.ui.activity.MainActivity;
import com.zalveza.jiayubiology.utils.LoginUtil;
import com.zalveza.jiayubiology.utils.SPUtil;
import com.zalveza.jiayubiology.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class LoginTest extends AppTestCase {

    /**
     * USER carries user_identity "u1" and nickname "n"; passwordLogin checks that exactly these
     * two values are readable when the login listener runs.
     */
    static final String USER = "{\"user_identity\":\"u1\",\"userInfo\":{\"nickname\":\"n\",\"mobile\":\"13000000000\"}}";

    /**
     * Returns true when any message Robolectric captured under the tag contains the text. The
     * match is on a substring, so "login: " matches any line holding that fragment.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    // Button enabling, eye toggle, login saved and prefilled, MainActivity, push alias, IM login/logout,
    // the login listener sees the saved user.
    @Test
    public void passwordLogin() {
        // The reply must be registered before the button click, since the request goes out when
        // the button is pressed.
        answer("login", 200, "ok", USER);
        LoginActivity a = launch(LoginActivity.class);
        EditText name = a.findViewById(R.id.et_login_name);
        EditText password = a.findViewById(R.id.et_password);
        // The eye icon toggles between masked and plain text, so two clicks must bring the field
        // back to masked.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        a.findViewById(R.id.iv_eyes).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        a.findViewById(R.id.iv_eyes).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        name.setText("13000000000");
        password.setText("123456");
        // The login button stays disabled until the agreement box is ticked, even with both fields
        // filled; a blank-only password (" ") disables it again.
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        a.findViewById(R.id.cb_agreement).performClick();
        assertTrue(a.findViewById(R.id.btn_login).isEnabled());
        password.setText(" ");
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        password.setText("123456");
        a.findViewById(R.id.btn_login).performClick();
        // idle lets the login reply be handled before the activity's finish and the next start are
        // checked.
        idle();
        assertTrue(a.isFinishing());

        assertEquals("13000000000", lastParams("login").get("login_name").getAsString());
        assertEquals("123456", lastParams("login").get("password").getAsString());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A saved login type of 1 follows a password login; loginRules expects 0 after a failed
        // one.
        assertEquals(1, SPUtil.getSavedLoginType(a));
        assertTrue(logged("JPushInterface", "alias 13000000000"));
        assertTrue(logged("EMClient", "login: "));

        // A second LoginActivity prefills both fields from the credentials the first login saved.
        LoginActivity b = launch(LoginActivity.class);
        assertEquals("13000000000", ((EditText) b.findViewById(R.id.et_login_name)).getText().toString());
        assertEquals("123456", ((EditText) b.findViewById(R.id.et_password)).getText().toString());

        // An active logout must also log out of the IM client, which is seen through its log line.
        LoginUtil.logout(RuntimeEnvironment.getApplication(), LoginStatusChangedEvent.LoginStatus.LOGOUT_ACTIVE);
        assertTrue(logged("EMClient", "logout: "));

        // The listener is told of the login once the user's info and identity are saved.
        String[] seen = new String[2];
        // The first activity serves as context, and the null third-party id and type make this a
        // plain password login. The array lets the anonymous listener record values that the
        // assertion reads after idle.
        LoginUtil.passwordLogin(a, "13000000000", "123456", null, null, new LoginUtil.LoginListener() {
            @Override
            public void onLoginSuccess() {
                seen[0] = UserInfoUtil.getSavedNickname();
                seen[1] = UserInfoUtil.getUserIdentifier();
            }

            @Override
            public void onLoginFailed(Throwable e) {
            }
        });
        idle();
        // Both values being present at callback time shows the user info and identity are saved
        // before onLoginSuccess runs.
        assertArrayEquals(new String[]{"n", "u1"}, seen);
    }

    // Rules: empty name / password refused, server failure toasts its msg and forgets the login, need-login tip.
    @Test
    public void loginRules() {
        LoginActivity a = launch(LoginActivity.class);
        // A presenter bound straight to the activity lets the input checks be tried without the
        // button-enable rules.
        LoginPresenter presenter = new LoginPresenter();
        presenter.registerView(a);
        presenter.passwordLogin("", "123456", null, null);
        assertEquals("请输入正确的用户名", ShadowToast.getTextOfLatestToast());
        presenter.passwordLogin("abc", "", null, null);
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        // Neither refused call reached the network, so validation happens before any request.
        assertNull(lastRequest("login"));

        // Credentials are saved first so the test can see a failed login clear them: the saved
        // type drops to 0.
        SPUtil.saveLoginNameAndPassword(a, "abc", "old");
        // A 500 reply with a msg: the toast must show this msg verbatim, and no activity may
        // start.
        answer("login", 500, "密码错误", "null");
        presenter.passwordLogin("abc", "bad", null, null);
        idle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SPUtil.getSavedLoginType(a));
        assertNull(nextStarted());
        assertFalse(a.isFinishing());

        // SHOW_NEED_LOGIN_KEY set to true makes a fresh LoginActivity toast the please-login-first
        // string on launch.
        Intent intent = new Intent(a, LoginActivity.class).putExtra(LoginActivity.SHOW_NEED_LOGIN_KEY, true);
        launch(LoginActivity.class, intent);
        assertEquals(a.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
    }

    // The push receiver and service are registered in the manifest.
    @Test
    public void pushComponentsRegistered() throws Exception {
        // The manifest entries are checked through the package manager; getReceiverInfo and
        // getServiceInfo throw NameNotFoundException for a missing component, so the test fails
        // there as well as on null.
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        assertNotNull(pm.getReceiverInfo(new ComponentName(app, JYPushMessageReceiver.class), 0));
        assertNotNull(pm.getServiceInfo(new ComponentName(app, JYPushService.class), 0));
    }
}
