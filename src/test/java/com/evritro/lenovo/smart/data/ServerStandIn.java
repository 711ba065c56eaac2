/*
 * Provides a JUnit rule that starts a VendorServer on loopback before each test and stops it
 * after. It publishes the server's URL through the watch.api.url system property, and afterwards
 * it clears that property and watch.upload.host, which tests set themselves. signIn registers an
 * account through NewatchRepository and stores the user with its Base64-encoded token under the
 * stored user id. awaitMain pumps the main looper, where replies are delivered.
 */
package com.evritro.lenovo.smart.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.bean.NewLoginBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.OkUtils;
import com.google.gson.JsonObject;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.VendorServer;

/**
 * Test support: the vendor-server stand-in on loopback for one test (with the shipped data, or with
 * the test's own through {@link #start}), stopped after it; and a user
 * signed in on it as the login screen leaves it.
 */
public class ServerStandIn extends ExternalResource {
    /**
     * false when the test calls start itself, for instance with data it has altered.
     */
    private final boolean startNow;
    /**
     * Null before start and after stop, so calling stop twice does nothing more.
     */
    private VendorServer server;

    /** Starts the server with the shipped data before each test. */
    public ServerStandIn() {
        this(true);
    }

    /** With false, the test starts the server itself. */
    public ServerStandIn(boolean startNow) {
        this.startNow = startNow;
    }

    @Override
    protected void before() throws IOException {
        if (startNow) start(data());
    }

    @Override
    protected void after() {
        stop();
        System.clearProperty("watch.api.url");
        System.clearProperty("watch.upload.host");
    }

    public static JsonObject data() throws IOException {
        return VendorServer.readData("stubs/server/vendor-data.json");
    }

    /** Starts the server with this data and points the app at it. */
    public void start(JsonObject data) throws IOException {
        server = new VendorServer(data);
        // start(0) returns the URL the app is pointed at.
        System.setProperty("watch.api.url", server.start(0));
    }

    /** The upload host of the storage stand-in beside the server, for watch.upload.host. */
    public String storageHost() {
        // Valid only after start, because server is null before it and this call would then throw
        // NullPointerException.
        return server.storageHost();
    }

    public void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /**
     * Registers an account on the server and keeps the user with its token (and this birthday, if
     * any) as the signed-in one.
     */
    public static WatchInfo.UserInfo.User signIn(Activity context, String account, String birthday) throws InterruptedException {
        // replies come back on the main thread, whatever an earlier test put in its place
        RxAndroidPlugins.reset();
        AtomicReference<BaseEntry<NewLoginBean>> login = new AtomicReference<>();
        NewatchRepository.getInstance().register(context, account, "abc123", new BaseObserver<NewLoginBean>(context, "") {
            @Override
            protected void onSuccees(BaseEntry<NewLoginBean> t) {
                login.set(t);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                // A failed registration fails the test at once instead of leaving login null until
                // the wait runs out.
                throw new AssertionError(e);
            }
        });
        awaitMain(() -> login.get() != null);
        // Code 0 is success. Any other code stops the test here, before a user is stored.
        assertEquals(0, login.get().getCode());
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = login.get().getData().getUser().getUserId();
        if (birthday != null) user.birthday = birthday;
        // The token is kept Base64-encoded with the DEFAULT flags, so the stored form matches what
        // the login screen writes.
        user.token = android.util.Base64.encodeToString(login.get().getData().getToken().getBytes(), android.util.Base64.DEFAULT);
        // The stored user id is set before the row is written, so lookups that go by the stored id
        // find this user.
        OkUtils.setPreUserId(user.id);
        NewatchRepository.getInstance().insertOrUpdateUserInfo(context, user, true);
        return user;
    }

    /** Runs the main looper until the condition holds (server replies arrive off the main thread), at most ten seconds. */
    public static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        awaitMain(10000, condition);
    }

    public static void awaitMain(int millis, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so one that already holds returns at once.
        // With 10000 there are at most 200 rounds of 50 ms. On time-out the method returns without
        // failing, and the caller's assertions report the problem.
        for (int i = 0; i < millis / 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling runs the tasks posted to the main looper, which is where replies are
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
