/*
 * Shared setup for the app's Robolectric tests. A MockWebServer dispatcher answers each request
 * from the canned bodies in mAnswers and records its path and body in mRequests, which lastRequest
 * and lastParams read back newest first. startServer makes RxJava's io scheduler a trampoline and
 * wraps every Retrofit observer so sCallsInFlight counts open calls, and idle polls that count
 * while it runs the main looper. launch and recreate keep their ActivityControllers so stopServer
 * can destroy every live activity, clear the stored user info, stop the server and reset the
 * RxJava hooks. A test must call answer before the app sends the request, because endpoints with
 * no answer get a 404.
 */
package com.zalveza.jiayubiology;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalveza.jiayubiology.utils.UserInfoUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a MockWebServer at the app's base URL (R.string.base_url) answering each
 * endpoint as the test says, idle() waiting for the app's calls in flight (Retrofit's RxJava3 calls
 * run on OkHttp's threads), and the activities a test opened destroyed afterwards (they unregister
 * from EventBus).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Keys are endpoints without the leading slash. The map is concurrent because the dispatcher
     * reads it on the server's thread while the test writes it.
     */
    private final Map<String, String> mAnswers = new ConcurrentHashMap<>();
    /**
     * Each entry is {endpoint, body text}. Copy-on-write lets the server thread append while
     * lastRequest iterates on the test thread.
     */
    private final List<String[]> mRequests = new CopyOnWriteArrayList<>();
    private final List<ActivityController<?>> mControllers = new ArrayList<>();
    /**
     * Static because idle and the subscribe hook are static; startServer sets it back to zero for
     * each test.
     */
    private static final AtomicInteger sCallsInFlight = new AtomicInteger();
    private MockWebServer mServer;

    @Before
    public void startServer() throws Exception {
        sCallsInFlight.set(0);
        // Subscribing in place makes a call count as in flight as soon as the app starts it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Only observables whose class lives in the retrofit2 package are counted, and every other
        // observer passes through unchanged.
        RxJavaPlugins.setOnObservableSubscribe((observable, observer) ->
                observable.getClass().getName().startsWith("retrofit2.") ? counted(observer) : observer);
        mServer = new MockWebServer();
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath keeps any query string, so "/login?x=1" becomes "login?x=1" and would
                // not match an answer stored for "login".
                String endpoint = request.getPath().substring(1);
                mRequests.add(new String[]{endpoint, request.getBody().readUtf8()});
                String body = mAnswers.get(endpoint);
                // An unanswered endpoint gets status 404 with an empty body, which the app
                // receives as an HTTP error.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        Uri base = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url));
        // The server binds to base_url's own host and port so the app's client reaches it
        // unchanged; this needs an explicit port in base_url, since Uri.getPort gives -1 without
        // one.
        mServer.start(InetAddress.getByName(base.getHost()), base.getPort());
    }

    @After
    public void stopServer() throws Exception {
        for (ActivityController<?> controller : mControllers) {
            // Activities that are already destroyed are skipped; the rest go through pause, stop
            // and destroy in lifecycle order.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Stored login data is cleared so that a login made in one test does not carry into the
        // next.
        UserInfoUtil.clearUserInfo();
        UserInfoUtil.clearUserIdentifier();
        mServer.shutdown();
        RxJavaPlugins.reset();
    }

    /** The server answers endpoint with {"code", "msg", "data"}; data is JSON text or null. */
    protected void answer(String endpoint, int code, String msg, String data) {
        // msg and data are pasted in without escaping, so data must be valid JSON text and msg
        // must not contain a quote; answer("x", 200, "ok", "null") stores
        // {"code":200,"msg":"ok","data":null}.
        mAnswers.put(endpoint, "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}");
    }

    /** The whole body of the last request to endpoint ({"Auth", "Request"}), or null. */
    protected JsonObject lastRequest(String endpoint) {
        // The scan runs backward, so the newest request to the endpoint wins; each call parses the
        // stored text again.
        for (int i = mRequests.size() - 1; i >= 0; i--) {
            if (mRequests.get(i)[0].equals(endpoint)) {
                return JsonParser.parseString(mRequests.get(i)[1]).getAsJsonObject();
            }
        }
        return null;
    }

    /** The "Request" part of the last request to endpoint. */
    protected JsonObject lastParams(String endpoint) {
        JsonObject body = lastRequest(endpoint);
        return body == null ? null : body.getAsJsonObject("Request");
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity to the resumed state. The controller is registered before idle
        // runs, so stopServer still destroys the activity if idle throws.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mControllers.add(controller);
        idle();
        return controller.get();
    }

    /** Turns the screen: activity is destroyed and made again from its saved state; returns the new one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : mControllers) {
            // Matching is by identity. After recreate, the same controller returns the new
            // instance, so later calls and teardown follow it.
            if (controller.get() == activity) {
                controller.recreate();
                idle();
                return (T) controller.get();
            }
        }
        throw new IllegalArgumentException("not launched here");
    }

    /** Waits for the app's calls in flight (3 s at most) and runs what is due on the main looper. */
    protected static void idle() {
        // Idles at least once, then keeps idling in 5 ms steps while calls are counted in flight,
        // for up to 3 s. A call that completes after 40 ms ends the loop after about eight rounds,
        // and the last idle runs the callbacks it posted. Only work that is due at the current
        // looper clock runs; delayed posts need idleMainLooper with a duration.
        long end = System.currentTimeMillis() + 3000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (sCallsInFlight.get() > 0 && System.currentTimeMillis() < end && pause());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Restores the interrupt flag and always returns true, which lets it sit inside the loop
     * condition.
     */
    private static boolean pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Observer<Object> counted(Observer<?> observer) {
        Observer<Object> downstream = (Observer<Object>) observer;
        sCallsInFlight.incrementAndGet();
        return new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                downstream.onSubscribe(d);
            }

            @Override
            public void onNext(Object value) {
                downstream.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
                sCallsInFlight.decrementAndGet();
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
                sCallsInFlight.decrementAndGet();
            }
        };
    }

    /** Sends an SMS code of type from the page's phone field; the send button counts seconds down, then is back. */
    protected void sendsSmsCode(Activity page, int type, int seconds) {
        // The wait length is the seconds argument: with 60, the button first shows
        // count_down_format for 60, and after 60 s of looper time it shows send_sms_code_title
        // again and is enabled.
        answer("get-vcode", 200, "发送成功", "null");
        ((EditText) page.findViewById(R.id.et_phone)).setText("13000000000");
        TextView send = page.findViewById(R.id.tv_send);
        send.performClick();
        idle();
        assertEquals("13000000000", lastParams("get-vcode").get("mobile").getAsString());
        assertEquals(type, lastParams("get-vcode").get("type").getAsInt());
        assertEquals(page.getString(R.string.count_down_format, seconds), send.getText().toString());
        assertFalse(send.isEnabled());
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        assertEquals(page.getString(R.string.send_sms_code_title), send.getText().toString());
        assertTrue(send.isEnabled());
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        // Each call pops one intent in start order and returns null when none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
