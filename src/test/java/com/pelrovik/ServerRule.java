package com.pelrovik;

import android.os.Looper;

import com.pelrovik.common.AppConfig;
import com.pelrovik.stub.StubServer;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend on a free local port and points the app at it, as the start's
 * setting does; until() runs the main looper while the app's requests come back.
 */
public class ServerRule extends ExternalResource {
    public StubServer server;
    private final java.util.List<CountDownLatch> held = new java.util.ArrayList<>();

    @Override
    protected void before() throws Throwable {
        // ButterKnife's debounced clicks stay off until the next looper turn; a test that ends at
        // once after a click must not leave them off for the next test.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = new StubServer(0).start();
        AppConfig.BASE_URL = server.baseUrl();
        AppContext.getInstance().getSharedPreferences("wxsx", 0).edit()
                .putString("server_url", server.baseUrl()).commit();
    }

    /** Holds each answer of the path until the test counts the latch down. */
    public CountDownLatch hold(String path) {
        StubServer.Handler answer = server.handler(path);
        CountDownLatch release = new CountDownLatch(1);
        held.add(release);
        server.route(path, r -> {
            release.await();
            return answer.handle(r);
        });
        return release;
    }

    /**
     * Lets held answers go (a test that failed early may not have), stops the server, then runs
     * the callbacks of the requests still under way, so that none reaches the main looper during
     * the next test.
     */
    @Override
    protected void after() {
        held.forEach(CountDownLatch::countDown);
        server.stop();
        try {
            answered();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (requests answer on OkHttp's threads). */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until every request sent is answered and its callback has run. */
    public static void answered() throws Exception {
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.client().dispatcher();
        until(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
