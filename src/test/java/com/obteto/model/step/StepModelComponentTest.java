/*
 * Checks that the step timer, started with the kernel, stores the watch's package of type 0 for
 * user 11, so that the step sum over the package's span is the records' total.
 */
package com.obteto.model.step;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.model.step.StepModelComponentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepModelComponentTest {

    @Before
    public void setUp() throws Exception {
        KernelTestSupport.reset();
    }

    @Test
    public void theStepTimerStoresTheWatchsPackageFromTheStart() throws Exception {
        KernelHelper.setOffline(true);
        KernelHelper.setTagId(11);
        // The cloud client sets the tag id from the bound SDK user when the kernel starts.
        com.obteto.core.util.SpUtils.putLong(RuntimeEnvironment.getApplication(), "PMPD_SDK_USER_ID", 11);
        KernelTestSupport.installWatchPackages(Collections.singletonMap(0,
                "[{\"time\":3000,\"value\":420},{\"time\":3300,\"value\":80}]"));
        KernelManager.init(RuntimeEnvironment.getApplication());
        final StepModelComponentService steps = KernelHelper.getInstance().getService(StepModelComponentService.class);
        // Sum over 0 to 4000 for user 11: 420 + 80 = 500. It is polled because the timer fills the
        // store asynchronously.
        assertTrue(KernelTestSupport.eventually(() -> steps.getSumStepByTime(0, 4000, 11) == 500));
    }
}
