/*
 * Collects the success flags of watch-status broadcasts and polls the main looper until a
 * condition holds. Tests call listen before sending a connect broadcast, then pass a check on the
 * returned list to idleUntil.
 */
package com.evritro.lenovo.smart.ui.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test support for the bind tests: the success flags the adapters broadcast, and the wait for them. */
final class BindStatus {
    private BindStatus() {
    }

    /** The success flags of the watch-status broadcasts from now on. */
    static List<Boolean> listen(Context app) {
        List<Boolean> status = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without the extra are skipped, so the list holds only real results
                // and the false default is never used.
                if (intent.hasExtra("success")) {
                    status.add(intent.getBooleanExtra("success", false));
                }
            }
        }, new IntentFilter("msg_update_watch_status"));
        return status;
    }

    /** Idles the main looper until the condition holds, at most twenty seconds, running the step each round. */
    static void idleUntil(BooleanSupplier done, Runnable step) throws InterruptedException {
        // A timeout ends the loop without an error; the caller's assertions then report the
        // failure.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round runs the main-looper tasks due within 10 ms, then sleeps in real time so
            // background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            step.run();
            Thread.sleep(10);
        }
    }
}
