package com.evritro.lenovo.smart.ui.mywatch.watchcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The dial centre's transfer: the dial file is fetched into {@code <external files>/<id>.bin},
 * where the dial centre reads it once the watch is ready; a dial the server doesn't have fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WatchTransferDialogTest {

    private static final byte[] DIAL = {1, 2, 3, 4, 5, 6, 7, 8};
    private HttpServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/dial/12.bin", exchange -> {
            exchange.sendResponseHeaders(200, DIAL.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(DIAL);
            }
        });
        mServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    @Test
    public void dialIsFetchedWhereTheDialCentreReadsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger done = new AtomicInteger();
        WatchTransferDialog ok = new WatchTransferDialog(activity, WatchTransferDialog.Status.NotStart, null, "12",
                url("/dial/12.bin"), done::incrementAndGet);
        ok.start();
        waitFor(() -> done.get() == 1);
        assertArrayEquals(DIAL, Files.readAllBytes(ok.getDialFile().toPath()));
        assertTrue(ok.getDialFile().getPath().endsWith("/12.bin"));

        WatchTransferDialog missing = new WatchTransferDialog(activity, WatchTransferDialog.Status.NotStart, null, "13",
                url("/dial/13.bin"), done::incrementAndGet);
        missing.start();
        waitFor(() -> missing.getStatus() == WatchTransferDialog.Status.Failed);
        assertEquals(1, done.get());
        assertFalse(missing.getDialFile().exists());
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
