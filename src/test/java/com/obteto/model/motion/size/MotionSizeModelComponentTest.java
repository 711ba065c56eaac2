/*
 * Checks that after the kernel starts, the motion timer pulls the watch's package of type 1 and
 * stores both of its records locally. The kernel is offline, and the user id 12 is set both as the
 * tag id and in preferences.
 */
package com.obteto.model.motion.size;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.model.motion.MotionSizeModelComponentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MotionSizeModelComponentTest {

    @Before
    public void setUp() throws Exception {
        KernelTestSupport.reset();
    }

    @Test
    public void theMotionTimerStoresTheWatchsPackageForSleepAnalysis() throws Exception {
        KernelHelper.setOffline(true);
        KernelHelper.setTagId(12);
        // The cloud client sets the tag id from the bound SDK user when the kernel starts.
        com.obteto.core.util.SpUtils.putLong(RuntimeEnvironment.getApplication(), "PMPD_SDK_USER_ID", 12);
        // Two records, at 3000 and 3300, both inside the span 0 to 4000 that is queried below.
        KernelTestSupport.installWatchPackages(Collections.singletonMap(1,
                "[{\"time\":3000,\"value\":150},{\"time\":3300,\"value\":60}]"));
        KernelManager.init(RuntimeEnvironment.getApplication());
        final MotionSizeModelComponentService motion = KernelHelper.getInstance().getService(MotionSizeModelComponentService.class);
        // The timer fills the store asynchronously, so the test polls until both rows are there.
        assertTrue(KernelTestSupport.eventually(() -> motion.reqLocalMotionSizeList(0, 4000).size() == 2));
    }
}
