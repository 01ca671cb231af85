/*
 * Tests the network layer through real screens. The feedback screen sends requests whose replies
 * are stubbed, so the tests can check how response codes are handled and how toasts carry the
 * server's msg. They also check how RequestBodyCreator builds the JSON body, with an Auth block
 * and a Request object keyed by @SerializedName names. A 1002 reply clears the saved session and
 * restarts at LoginActivity.
 */
package com.zalveza.jiayubiology;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.model.response.UserInfo;
import com.zalveza.jiayubiology.network.RequestBodyCreator;
import com.zalveza.jiayubiology.ui.activity.FeedbackActivity;
import com.zalveza.jiayubiology.ui.activity.LoginActivity;
import com.zalveza.jiayubiology.utils.LoginUtil;
import com.zalveza.jiayubiology.utils.SPUtil;
import com.zalveza.jiayubiology.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

import okio.Buffer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NetworkTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends text from the feedback screen and waits for the answer's toast or screen change. */
    private FeedbackActivity sendFeedback(String text) throws Exception {
        // Each call launches a fresh FeedbackActivity, so a test can send several times and check
        // each screen's finishing state on its own.
        FeedbackActivity screen = launch(FeedbackActivity.class);
        ((EditText) screen.findViewById(R.id.et_content)).setText(text);
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btn_save).performClick();
        // idle lets the reply be handled before the caller checks toasts, finishing state and
        // saved data.
        idle();
        return screen;
    }

    /**
     * Returns the hex MD5 of the UTF-8 bytes. BigInteger with signum 1 reads the digest as
     * positive, and %032x pads with leading zeros, so a digest that starts with a zero byte still
     * gives 32 characters.
     */
    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }

    // A 1002 answer to the feedback logs out and opens LoginActivity with the re-login tip.
    @Test
    public void code1002LogsOutAndOpensLoginWithReLoginTip() throws Exception {
        // A full session (info, identity and credentials) is saved so the test can see each part
        // cleared by the 1002 reply.
        UserInfoUtil.saveUserInfo(new UserInfo());
        UserInfoUtil.saveUserIdentifier("u1");
        SPUtil.saveLoginNameAndPassword(app, "abc", "123456");
        answer("feedback", 1002, "expired", "null");
        FeedbackActivity screen = sendFeedback("hello");
        assertNull(UserInfoUtil.getSavedUserInfo());
        assertNull(UserInfoUtil.getUserIdentifier());
        assertEquals(0, SPUtil.getSavedLoginType(app));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The masked compare needs both NEW_TASK and CLEAR_TASK on the login intent and ignores
        // any other flags it has.
        assertTrue(login.getBooleanExtra(LoginActivity.SHOW_RE_LOGIN_KEY, false));
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, login.getFlags() & flags);
        // No toast appears at logout and the feedback screen is not finished; the expire tip shows
        // only once LoginActivity is launched with SHOW_RE_LOGIN_KEY.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        launch(LoginActivity.class, login);
        assertEquals(app.getString(R.string.login_expire_tip), ShadowToast.getTextOfLatestToast());
    }

    // HttpResponseObserver: success -> onSuccess, failure -> onFailed with the server's msg, or "未知错误" when empty.
    @Test
    public void observerSuccessAndFailureMessages() throws Exception {
        // Only a success reply finishes the feedback screen. A failure keeps it open and toasts
        // the msg, and an empty msg is shown as 未知错误.
        answer("feedback", 500, "服务器忙", "null");
        assertFalse(sendFeedback("a").isFinishing());
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        answer("feedback", 500, "", "null");
        assertFalse(sendFeedback("a").isFinishing());
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        answer("feedback", 200, "感谢反馈", "null");
        assertTrue(sendFeedback("a").isFinishing());
        assertEquals("感谢反馈", ShadowToast.getTextOfLatestToast());
    }

    // RequestBodyCreator: Auth time/token/user_identity (guest, then logged in), Request keys from @SerializedName, boxed numbers.
    @Test
    public void requestBodyAuthAndKeys() throws Exception {
        answer("feedback", 200, "ok", "null");
        sendFeedback("hello");
        JsonObject auth = lastRequest("feedback").getAsJsonObject("Auth");
        String time = auth.get("time").getAsString();
        // Auth time is whole seconds since the epoch and must be within 60 s of the test's clock.
        // The token is the MD5 of MD5(time) followed by a fixed key string.
        assertTrue(Math.abs(Long.parseLong(time) - System.currentTimeMillis() / 1000) < 60);
        assertEquals(md5(md5(time) + "YOUR_API_SECRET"), auth.get("token").getAsString());
        // With no identity saved yet, user_identity is sent as an empty string rather than left
        // out.
        assertEquals("", auth.get("user_identity").getAsString());
        assertEquals("hello", lastParams("feedback").get("content").getAsString());

        // This login reply saves identity u1, and the next feedback request must carry it in Auth.
        answer("login", 200, "ok", "{\"user_identity\":\"u1\",\"userInfo\":{\"nickname\":\"n\"}}");
        // The third-party id and type passed here must arrive as third_id and third_type in the
        // login params.
        LoginUtil.passwordLogin(app, "abc", "123456", "t1", "qq", null);
        idle();
        JsonObject login = lastParams("login");
        assertEquals("abc", login.get("login_name").getAsString());
        assertEquals("123456", login.get("password").getAsString());
        assertEquals("t1", login.get("third_id").getAsString());
        assertEquals("qq", login.get("third_type").getAsString());
        sendFeedback("again");
        assertEquals("u1", lastRequest("feedback").getAsJsonObject("Auth").get("user_identity").getAsString());

        // The body is written into an okio Buffer to read back the exact JSON sent; its Request
        // object holds the fields under their @SerializedName keys.
        Buffer boxed = new Buffer();
        RequestBodyCreator.createRequestBody(new Boxed()).writeTo(boxed);
        JsonObject params = JsonParser.parseString(boxed.readUtf8()).getAsJsonObject().getAsJsonObject("Request");
        // Boxed numbers are sent as strings: id 7L becomes "7", and the unset Integer count
        // becomes "" rather than null or a missing key.
        assertEquals("7", params.get("id").getAsString());
        assertEquals("", params.get("count").getAsString());
    }

    /** A request body with boxed numbers, one of them unset. */
    private static class Boxed {
        @SerializedName("id")
        private Long id = 7L;
        @SerializedName("count")
        private Integer count;
    }
}
