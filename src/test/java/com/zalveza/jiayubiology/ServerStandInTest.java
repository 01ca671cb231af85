/*
 * Runs an end-to-end flow against a local Python server started for each test, with no stubbed
 * replies. startServer launches the process on the port from base_url, copies its output into log
 * and waits for its listening line; the test then reads SMS codes and request outcomes from that
 * log. stopServer tears down every activity opened through launch, clears the saved user, stops
 * the process and restores RxJava's schedulers. IO work runs on the trampoline scheduler, so
 * requests execute on the thread that subscribes.
 */
package com.zalveza.jiayubiology;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveza.jiayubiology.model.request.HealthKnowledgeListBody;
import com.zalveza.jiayubiology.model.response.HealthKnowledge;
import com.zalveza.jiayubiology.network.HttpUtil;
import com.zalveza.jiayubiology.ui.activity.HealthKnowledgeDetailActivity;
import com.zalveza.jiayubiology.ui.activity.LoginActivity;
import com.zalveza.jiayubiology.ui.activity.MainActivity;
import com.zalveza.jiayubiology.ui.activity.MyCollectionListActivity;
import com.zalveza.jiayubiology.ui.activity.RegisterActivity;
import com.zalveza.jiayubiology.ui.adapter.MyCollectionListAdapter;
import com.zalveza.jiayubiology.utils.LoginUtil;
import com.zalveza.jiayubiology.utils.UserInfoUtil;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.zalveza.jiayubiology.Await.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerStandInTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The reader thread appends while the test thread scans, and a copy-on-write list lets both
     * happen without a ConcurrentModificationException.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * Holds every activity started through launch, so stopServer can destroy the ones still alive.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Process server;

    @Before
    public void startServer() throws Exception {
        // Work scheduled on Schedulers.io() runs on the subscribing thread instead;
        // RxJavaPlugins.reset in stopServer undoes this for later tests.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The server listens on the port taken from the app's base_url string, so the app's own
        // HTTP client reaches it unchanged.
        int port = Uri.parse(app.getString(R.string.base_url)).getPort();
        // The script path is resolved against user.dir, and stderr is merged into stdout so one
        // reader sees both.
        server = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(port))
                .directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true).start();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(server.getInputStream()))
                .lines().forEach(log::add));
        // A daemon thread cannot keep the JVM alive if the server's stream never closes.
        reader.setDaemon(true);
        reader.start();
        // Requests sent before the server prints its listening line could fail to connect, so the
        // test waits for it.
        assertTrue(until(() -> log.stream().anyMatch(line -> line.contains("listening"))));
    }

    @After
    public void stopServer() throws Exception {
        for (ActivityController<?> c : opened) {
            // Only activities not yet destroyed are taken down, through pause, stop and destroy in
            // lifecycle order.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // Saved info and identity are cleared so the next test starts logged out.
        UserInfoUtil.clearUserInfo();
        UserInfoUtil.clearUserIdentifier();
        server.destroy();
        // waitFor gives up after 10 s, and its result is not checked.
        server.waitFor(10, TimeUnit.SECONDS);
        RxJavaPlugins.reset();
    }

    // End to end on stubs/server.py: register with the logged SMS code, collect an article and list it,
    // then a login elsewhere makes this identity stale: the next call answers 1002 and the app logs out.
    @Test
    public void registerCollectThenStaleIdentityLogsOut() throws Exception {
        // The send button asks the server for a code, which the server prints to its output;
        // smsCode reads it back from log.
        RegisterActivity reg = launch(new Intent(app, RegisterActivity.class));
        type(reg, R.id.et_phone, "13912345678");
        reg.findViewById(R.id.tv_send).performClick();
        assertTrue(until(() -> smsCode() != null));
        type(reg, R.id.et_login_name, "tester");
        type(reg, R.id.et_code, smsCode());
        type(reg, R.id.et_password, "secret1");
        type(reg, R.id.et_password_again, "secret1");
        reg.findViewById(R.id.cb_agreement).performClick();
        reg.findViewById(R.id.btn_register).performClick();
        // The test waits for the register reply to finish the screen, then launches the
        // MainActivity it started.
        assertTrue(until(reg::isFinishing));
        Intent main = shadowOf(reg).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        launch(main);
        assertTrue(LoginUtil.isLogin(app));
        assertEquals("tester", UserInfoUtil.getSavedNickname());

        HealthKnowledgeListBody page = new HealthKnowledgeListBody();
        page.setPageNumber(1);
        page.setPageSize(10);
        AtomicReference<HealthKnowledge> article = new AtomicReference<>();
        // The first article of page 1 (size 10) is the one collected, and until polls until the
        // subscriber has stored it.
        HttpUtil.getKnowledgeList(page).subscribe(m -> article.set(m.getData().getList().get(0)));
        assertTrue(until(() -> article.get() != null));
        Activity detail = launch(HealthKnowledgeDetailActivity.newInstance(app, article.get()));
        detail.findViewById(R.id.ll_collection).performClick();
        // The collect reply must select iv_collection and toast 收藏成功; the list then must show
        // exactly that article.
        assertTrue(until(() -> detail.findViewById(R.id.iv_collection).isSelected()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        MyCollectionListActivity mine = launch(new Intent(app, MyCollectionListActivity.class));
        RecyclerView rv = mine.findViewById(R.id.rv);
        assertTrue(until(() -> ((MyCollectionListAdapter) rv.getAdapter()).getData().size() == 1));
        assertEquals(article.get().getTitle(), ((MyCollectionListAdapter) rv.getAdapter()).getItem(0).getTitle());

        // A second password login replaces the saved identity. Putting the old one back makes the
        // next request use an identity the server now answers with 1002.
        String firstDevice = UserInfoUtil.getUserIdentifier();
        LoginUtil.passwordLogin(app, "13912345678", "secret1", null, null, null);
        assertTrue(until(() -> !firstDevice.equals(UserInfoUtil.getUserIdentifier())));
        UserInfoUtil.saveUserIdentifier(firstDevice);
        // The refresh calls my-collection-list and gets 1002. The app then clears user info and
        // logs out, and it starts LoginActivity from the application, so the intent is read from
        // the application's shadow.
        mine.startRefresh();
        assertTrue(until(() -> UserInfoUtil.getSavedUserInfo() == null));
        assertTrue(log.stream().anyMatch(line -> line.contains("POST /my-collection-list -> 1002")));
        assertFalse(LoginUtil.isLogin(app));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        launch(login);
        assertEquals(app.getString(R.string.login_expire_tip), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Scans the whole server log for the code line of this number and returns its six digits. The
     * first match wins, and the result is null until the server has printed it.
     */
    private String smsCode() {
        for (String line : log) {
            Matcher m = Pattern.compile("code for 13912345678: (\\d{6})").matcher(line);
            if (m.find()) return m.group(1);
        }
        return null;
    }

    /**
     * Builds and sets up the activity class named by the intent's component and records its
     * controller for teardown. It runs pending main-looper tasks before returning the activity.
     * The cast to T is unchecked, so a wrong target type fails only where the result is used.
     */
    private <T extends Activity> T launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /**
     * setText notifies any TextWatcher on the field, as typing would.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

}
