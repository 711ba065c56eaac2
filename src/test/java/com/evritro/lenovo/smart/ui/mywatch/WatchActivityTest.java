/*
 * Checks that tapping the miles label on the watch settings screen switches the app to miles only
 * when the screen was opened as connected. The open helper starts the activity with the connect
 * extra and drains the main looper. The test opens the screen twice against one application, so
 * anything the first opening sets is still there for the second. The bracelet service is bound and
 * the W4 type is chosen before either opening.
 */
package com.evritro.lenovo.smart.ui.mywatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchActivityTest {

    /**
     * Builds the activity through create, start and resume with the given connect extra, then runs
     * every queued main-looper task so that work posted during setup has happened before the
     * caller touches any view.
     */
    private static WatchActivity open(Application app, boolean connect) {
        Intent intent = new Intent(app, WatchActivity.class).putExtra("connect", connect);
        WatchActivity activity = Robolectric.buildActivity(WatchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The chosen adapter is a process-wide singleton: the next test's application builds its own. */
    @After
    public void forgetTheAdapter() {
        AdapterManager.reset();
    }

    @Test
    public void milesAreChosenOnlyWithTheWatchConnected() {
        Application app = RuntimeEnvironment.getApplication();
        ZhBraceletService svc = Robolectric.buildService(ZhBraceletService.class).create().get();
        // The service's binder is registered for its component name, so a bindService call for
        // ZhBraceletService in the app is answered with it instead of staying unconnected.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZhBraceletService.class), svc.onBind(new Intent()));
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_W4);
        // The watch type is set before the looper is drained, so anything posted while choosing it
        // runs before the activity opens.
        shadowOf(Looper.getMainLooper()).idle();

        // Disconnected, the tap must leave the miles flag false; this relies on the flag starting
        // false in a fresh application.
        open(app, false).findViewById(R.id.tv_mi).performClick();
        assertFalse(WatchApplication.getInstance().ismIsMi());

        // The second opening shares the application, so the flag turning true here comes from this
        // connected tap alone.
        open(app, true).findViewById(R.id.tv_mi).performClick();
        assertTrue(WatchApplication.getInstance().ismIsMi());
        assertTrue(WatchApplication.getMessageUtils().getMi());
        // Only the newest broadcast is taken, the last entry of the application's sent broadcasts,
        // so broadcasts sent earlier during setup don't affect the check.
        Intent last = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("msg_update_sport", last.getAction());
    }
}
