/*
 * Runs the public SDK the way an outside app does: start a local cloud server, reset the kernel,
 * init PmpdComponent, bind a phone's user, then insert and sum steps. Inserts and the sum run
 * through KernelTestSupport.offMain, and the bind result is awaited on the main thread.
 */
package com.obteto.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.model.step.StepEntity;
import com.obteto.model.base.ModelServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.VendorServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PmpdComponentTest {

    /**
     * Builds a step sample with a fixed data source of 2 and a duration of 300.
     */
    private static StepEntity step(long time, int value, long userId) {
        StepEntity entity = new StepEntity();
        entity.time = time;
        entity.value = value;
        entity.userId = userId;
        entity.dataSource = 2;
        entity.duration = 300;
        return entity;
    }

    @Test
    public void anOutsideAppStartsTheSdkBindsItsUserAndReadsThatUsersSteps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VendorServer vendor = ModelServerTest.startCloud(context);
        try {
            // Clears kernel state left by other tests, so init below registers everything afresh.
            KernelTestSupport.reset();
            PmpdComponent.init(context);
            PmpdComponent.setOffline(true);
            final PmpdService sdk = PmpdComponent.getService();

            final long user = KernelTestSupport.awaitOnMain(sdk.bindSdkUser("phone-1"));

            int sum = KernelTestSupport.offMain(() -> {
                // Worked sum over the window 900 to 1400: 120 at 1000 plus 80 at 1300 gives 200.
                // The 999 at 1200 lies inside the window but belongs to user + 1, so it must not
                // count.
                sdk.insertStepData(step(1000, 120, user), step(1300, 80, user), step(1200, 999, user + 1));
                return sdk.getSumStepByTime(900, 1400);
            });
            assertEquals(200, sum);
        } finally {
            // Stops the server even when an assertion fails, so the next test can start its own.
            vendor.stop();
        }
    }
}
