package com.zalveza.jiayubiology;

import com.zalveza.jiayubiology.ui.activity.LoginActivity;
import com.zalveza.jiayubiology.ui.activity.MainActivity;
import android.widget.EditText;
import android.view.View;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.*;

public class HarnessSmokeTest extends AppTestCase {
    @Test
    public void login() {
        answer("login", 200, "ok", "{\"user_identity\":\"u1\",\"userInfo\":{\"nickname\":\"n\",\"mobile\":\"13000000000\"}}");
        LoginActivity a = launch(LoginActivity.class);
        ((EditText) a.findViewById(R.id.et_login_name)).setText("abc");
        ((EditText) a.findViewById(R.id.et_password)).setText("123456");
        a.findViewById(R.id.cb_agreement).performClick();
        a.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals("abc", lastParams("login").get("login_name").getAsString());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        answer("login", 500, "bad", "null");
        LoginActivity b = launch(LoginActivity.class);
        b.findViewById(R.id.cb_agreement).performClick();
        b.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals("bad", ShadowToast.getTextOfLatestToast());
    }
}
