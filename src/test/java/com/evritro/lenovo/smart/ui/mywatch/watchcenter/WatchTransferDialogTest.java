/*
 * Drives WatchTransferDialog directly against the server rule, hosted only by a bare activity. A
 * dial the server holds is fetched into a file named after the dial id, and a dial it lacks ends
 * in the Failed status. The looper is paused, so queued main-thread work only moves on while
 * waitFor polls. A shared counter shows that the completion callback ran once for the success and
 * not for the failure.
 */
package com.evritro.lenovo.smart.ui.mywatch.watchcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.evritro.lenovo.smart.data.ServerStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The dial centre's transfer: the dial file is fetched into {@code <external files>/<id>.bin},
 * where the dial centre reads it once the watch is ready; a dial the server doesn't have fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WatchTransferDialogTest {

    @Rule
    public final ServerStandIn server = new ServerStandIn();

    /** A file the server's data names, where the server serves it. */
    private static String url(String name) {
        // The base comes from the watch.api.url system property and "files/" is appended directly,
        // so the property must end in a slash for the result to be a path under it.
        return System.getProperty("watch.api.url") + "files/" + name;
    }

    @Test
    public void dialIsFetchedWhereTheDialCentreReadsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger done = new AtomicInteger();
        // The id "12" names the target file, so the path ends in /12.bin while the served file is
        // dial-12.bin.
        WatchTransferDialog ok = new WatchTransferDialog(activity, WatchTransferDialog.Status.NotStart, null, "12",
                url("dial-12.bin"), done::incrementAndGet);
        ok.start();
        waitFor(() -> done.get() == 1);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/dial-12.bin")), Files.readAllBytes(ok.getDialFile().toPath()));
        assertTrue(ok.getDialFile().getPath().endsWith("/12.bin"));

        WatchTransferDialog missing = new WatchTransferDialog(activity, WatchTransferDialog.Status.NotStart, null, "13",
                url("dial-13.bin"), done::incrementAndGet);
        missing.start();
        waitFor(() -> missing.getStatus() == WatchTransferDialog.Status.Failed);
        // The count is still 1 from the first transfer, so the failed fetch did not call back.
        assertEquals(1, done.get());
        // A failed fetch leaves no 13.bin behind.
        assertFalse(missing.getDialFile().exists());
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // awaitMain may give up after 4000 ms with the condition still false, and the assertion
        // turns that timeout into a test failure.
        ServerStandIn.awaitMain(4000, condition);
        assertTrue(condition.getAsBoolean());
    }
}
