/*
 * Checks that tapping a watch family on the choose page installs that family's adapter as the
 * app-wide watch instance, records the connect type and opens the init page. The bracelet service
 * is bound by hand before the page is built. The W4 pick is followed into the init page. A second
 * tap on the same page then swaps the instance to W3, so a later choice replaces the earlier one
 * rather than being ignored.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.adapter.W3WatchAdapter;
import com.evritro.lenovo.smart.ui.adapter.W4WatchAdapter;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

import com.evritro.lenovo.smart.ui.adapter.AdapterManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseWatchActivityTest {

    /** The chosen adapter is a process-wide singleton: the next test's application builds its own. */
    @After
    public void forgetTheAdapter() {
        AdapterManager.reset();
    }

    @Test
    public void choosingAWatchCreatesItsAdapter() {
        Application app = RuntimeEnvironment.getApplication();
        ZhBraceletService svc = Robolectric.buildService(ZhBraceletService.class).create().get();
        // Robolectric binds nothing by itself, so this makes any bindService call for the bracelet
        // service receive the binder of the service built just above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZhBraceletService.class), svc.onBind(new Intent()));
        ChooseWatchActivity activity = Robolectric.buildActivity(ChooseWatchActivity.class).setup().get();
        // Runs the posts queued during setup so the page is ready before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_wxp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WatchApplication.getWatchInstance() instanceof W4WatchAdapter);
        assertEquals("W4", WatchApplication.getDeviceTools().getWatchConnectType());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WatchInitActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not launch a started page, so the init page is built from the recorded
        // intent to run its own setup while the W4 adapter is in place.
        Robolectric.buildActivity(WatchInitActivity.class, next).setup();

        activity.findViewById(R.id.ll_wd001).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WatchApplication.getWatchInstance() instanceof W3WatchAdapter);
    }
}
