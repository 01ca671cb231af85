/*
 * Covers app start: the application class, the splash screen with its first-launch agreement
 * dialog, and the automatic login that sends the splash on to LoginActivity or MainActivity. Flags
 * set through SPUtil before launch pick the path: first launch, saved login name and password, or
 * a saved third-party id. The splash waits 3 s. The tests pass that time by moving the main
 * looper's clock with ShadowLooper.idleMainLooper rather than sleeping, so they can check both
 * before and after the delay.
 */
package com.zalveza.jiayubiology;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zalveza.jiayubiology.ui.App;
import com.zalveza.jiayubiology.ui.activity.LoginActivity;
import com.zalveza.jiayubiology.ui.activity.MainActivity;
import com.zalveza.jiayubiology.ui.activity.SplashActivity;
import com.zalveza.jiayubiology.ui.activity.WebViewActivity;
import com.zalveza.jiayubiology.ui.fragment.ServiceAgreementAlertFragment;
import com.zalveza.jiayubiology.utils.SPUtil;
import com.zalveza.jiayubiology.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class StartTest extends AppTestCase {

    /**
     * Reply body for login, also nested as user_info inside the third-party-login reply.
     */
    private static final String USER = "{\"user_identity\":\"u1\",\"userInfo\":{\"nickname\":\"n\",\"mobile\":\"13000000000\"}}";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns null when no activity was started, so tests can assert that nothing opened.
     */
    private static String started() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    // App is the application and starts JPush and IM; SplashActivity is the launcher.
    @Test
    public void appStartsPushAndImAndLaunchesSplash() {
        assertTrue(app instanceof App);
        assertSame(app, App.getContext());
        // Push and IM start-up are seen only through their "init" log lines, read back through
        // ShadowLog.
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").stream().anyMatch(l -> l.msg.startsWith("init")));
        assertTrue(ShadowLog.getLogsForTag("EMClient").stream().anyMatch(l -> l.msg.startsWith("init")));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // Launched through the launcher intent, the splash stays open.
        assertFalse(launch(SplashActivity.class, launcher).isFinishing());
    }

    private static View dialog(SplashActivity splash) {
        // The agreement dialog is a fragment under the tag "ServiceAgreementAlertFragment";
        // requireView gives its layout so its views can be clicked.
        return splash.getSupportFragmentManager().findFragmentByTag("ServiceAgreementAlertFragment").requireView();
    }

    // Agreeing saves the first-launch flag and goes on to the login check (LoginActivity after the splash time),
    // also after the screen turned with the dialog open (one dialog, still answering).
    @Test
    public void agreeSavesFlagAndGoesOnToLogin() {
        // Recreated right after launch, as when the screen turns while the dialog is open.
        SplashActivity splash = recreate(launch(SplashActivity.class));
        // Exactly one agreement fragment must exist after recreation, not a restored one plus a
        // new one.
        assertEquals(1, splash.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServiceAgreementAlertFragment).count());
        dialog(splash).findViewById(R.id.tv_agree).performClick();
        idle();
        assertFalse(SPUtil.isFirstLaunch(app));
        // Moves the looper clock past the 3 s splash delay so the delayed navigation runs.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), started());
    }

    // Cancel closes the app without saving the flag; the two links open their pages in WebViewActivity.
    @Test
    public void agreementCancelClosesAndLinksOpenPages() {
        SplashActivity splash = launch(SplashActivity.class);
        View dialog = dialog(splash);
        TextView content = (TextView) dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The content text carries two clickable spans, one for each agreement page.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] expected = {{"《用户协议》", "http://site.example/protocol.html"}, {"《隐私政策》", "http://site.example/privacy.html"}};
        for (int i = 0; i < 2; i++) {
            // Each span must cover exactly its bracketed title.
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            Intent web = nextStarted();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(expected[i][1], web.getStringExtra("URL_KEY"));
        }
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Runs the full 3 s as well, so a delayed navigation would have happened by now if cancel
        // had scheduled one.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        // The first-launch flag is still set, so the dialog would show again on the next start.
        assertTrue(SPUtil.isFirstLaunch(app));
        assertNull(nextStarted());
    }

    // A saved password login opens MainActivity, not before 3 s of splash.
    @Test
    public void savedPasswordAutoLoginOpensMainAfterThreeSeconds() throws Exception {
        SPUtil.saveFirstLaunch(app, false);
        SPUtil.saveLoginNameAndPassword(app, "abc", "123456");
        answer("login", 200, "ok", USER);
        // Real wall-clock time, measured around the login because the app subtracts the login's
        // real duration from the splash delay.
        long start = System.currentTimeMillis();
        launch(SplashActivity.class);
        idle();
        // The app subtracts the (real) login time from the 3 s; the looper clock stood still meanwhile.
        long justUnder = 3000 - (System.currentTimeMillis() - start) - 1;
        assertEquals("abc", lastParams("login").get("login_name").getAsString());
        ShadowLooper.idleMainLooper(justUnder, TimeUnit.MILLISECONDS);
        assertNull(nextStarted());
        ShadowLooper.idleMainLooper(3000 - justUnder, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), started());
    }

    // LoginUtil.autoLogin: nothing saved opens LoginActivity; a saved third-party id logs in through third-party-login.
    @Test
    public void autoLoginWithNothingOrThirdPartyId() throws Exception {
        SPUtil.saveFirstLaunch(app, false);
        launch(SplashActivity.class);
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // With nothing saved, the splash opens LoginActivity once its 3 s have passed.
        assertEquals(LoginActivity.class.getName(), started());

        // A saved third-party id and type switch automatic login to third-party-login.
        SPUtil.saveThirdOpenIdAndLoginType(app, "open1", "wechat");
        answer("third-party-login", 200, "ok", "{\"is_bind\":1,\"user_info\":" + USER + "}");
        launch(SplashActivity.class);
        idle();
        assertEquals("open1", lastParams("third-party-login").get("third_id").getAsString());
        assertEquals("wechat", lastParams("third-party-login").get("third_type").getAsString());
        // No password login was sent, neither by this launch nor by the one above.
        assertNull(lastRequest("login"));
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), started());
    }
}
