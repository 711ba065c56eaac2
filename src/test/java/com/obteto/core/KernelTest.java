/*
 * Checks the component kernel. init registers components by layer and class name, so getService
 * reaches a working step analysis component. When a component is unregistered, the service handle
 * still exists, but its calls end in a NullComponentException error. Each test clears kernel state
 * and the SDK's singletons first.
 */
package com.obteto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obteto.core.component.NullComponentException;
import com.obteto.core.component.analysis.step.StepAnalysisComponentService;
import com.obteto.core.component.model.step.StepEntity;
import com.obteto.core.component.protocol.http.HttpProtocolComponentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KernelTest {

    @Before
    public void setUp() throws Exception {
        KernelTestSupport.reset();
    }

    /**
     * Builds a 300-second step row owned by the current tag id, so setTagId must come before this
     * is called.
     */
    static StepEntity step(long time, int value, int source) {
        StepEntity entity = new StepEntity();
        entity.time = time;
        entity.value = value;
        entity.dataSource = source;
        entity.userId = KernelHelper.getTagId();
        entity.duration = 300;
        return entity;
    }

    @Test
    public void initRegistersTheListedComponentsAndCallsReachThem() throws Exception {
        KernelManager.init(RuntimeEnvironment.getApplication());
        assertNotNull(KernelManager.getLayerComponent("Model", "com.obteto.model.step.StepModelComponent"));
        assertNotNull(KernelManager.getLayerComponent("Analysis", "com.obteto.analysis.sleep.SleepAnalysisComponent"));
        assertNotNull(KernelManager.getLayerComponent("Utils", "com.obteto.util.http.HttpUtilComponent"));

        // Rows built after this call belong to user 7, the same id the sum query below uses.
        KernelHelper.setTagId(7);
        assertEquals(7, KernelHelper.getTagId());
        final StepAnalysisComponentService steps = KernelHelper.getInstance().getService(StepAnalysisComponentService.class);
        int sum = KernelTestSupport.offMain(() -> {
            steps.insertStepData(step(1000, 120, 2), step(1300, 80, 2), step(5000, 999, 2));
            // Only the rows at 1000 and 1300 fall in 900–1400, so the sum is 120 + 80. The row at
            // 5000 and its 999 steps are left out.
            return steps.getSumStepByTime(900, 1400, 7);
        });
        assertEquals(200, sum);
    }

    @Test
    public void callsToAnUnregisteredComponentGetTheFallbacks() throws Exception {
        KernelManager.init(RuntimeEnvironment.getApplication());
        KernelManager.unregisterComponent("Protocol", "com.obteto.protocol.http.HttpProtocolComponent");
        // The handle is still returned after unregistering. Its call fails through the Single's
        // error instead of throwing.
        HttpProtocolComponentService http = KernelHelper.getInstance().getHttpProtocolComponentService();
        assertTrue(http.reqFirmwareInfo("1", "2", "3").test().errors().get(0) instanceof NullComponentException);
        // The component is gone from its layer.
        assertNull(KernelManager.getLayerComponent("Protocol", "com.obteto.protocol.http.HttpProtocolComponent"));
    }
}
