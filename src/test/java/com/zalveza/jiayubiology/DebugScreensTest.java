/*
 * Checks the debug screens by gathering every Button in an activity's content view and clicking
 * them by index. ApiTestActivity's buttons must match the endpoint list one to one and in order,
 * and each must produce a recorded request. MessageActivity's three buttons must log a success,
 * start LoginActivity with the re-login flag, and start MessageActivity again.
 */
package com.zalveza.jiayubiology;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalveza.jiayubiology.ui.activity.ApiTestActivity;
import com.zalveza.jiayubiology.ui.activity.LoginActivity;
import com.zalveza.jiayubiology.ui.activity.MessageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class DebugScreensTest extends AppTestCase {

    /**
     * A pre-order walk, so a button's list index follows layout order; any Button subclass counts,
     * including those inside nested groups.
     */
    private static void collect(View view, List<Button> buttons) {
        if (view instanceof Button) buttons.add((Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), buttons);
        }
    }

    private static List<Button> buttons(Activity activity) {
        List<Button> buttons = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), buttons);
        return buttons;
    }

    // Each layout button (android:onClick) of ApiTestActivity and MessageActivity calls its endpoint or screen.
    @Test
    public void debugButtons() {
        String[] endpoints = {"login", "get-vcode", "forget-password", "register", "third-party-login", "three-un-bind", "three-list"};
        List<Button> api = buttons(launch(ApiTestActivity.class));
        // The count must be exactly seven, so an added or removed button fails here before the
        // clicks fall out of step with the endpoints.
        assertEquals(endpoints.length, api.size());
        for (int i = 0; i < endpoints.length; i++) {
            String endpoint = endpoints[i];
            // Having no earlier request proves that the request checked below comes from this
            // click alone.
            assertNull(lastRequest(endpoint));
            api.get(i).performClick();
            idle();
            assertNotNull(lastRequest(endpoint));
        }

        // The first MessageActivity button's success log depends on this answer; without it the
        // server would return 404.
        answer("three-list", 200, "获取成功", "{\"qq\":1,\"wechat\":0,\"weibo\":0}");
        List<Button> message = buttons(launch(MessageActivity.class));
        assertEquals(3, message.size());
        message.get(0).performClick();
        idle();
        assertTrue(ShadowLog.getLogsForTag("MessageActivity").stream().anyMatch(l -> l.msg.startsWith("onSuccess")));
        message.get(1).performClick();
        // The second and third clicks each queue one start, and nextStarted pops them in that
        // order.
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra(LoginActivity.SHOW_RE_LOGIN_KEY, false));
        message.get(2).performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
