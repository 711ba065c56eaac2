/*
 * Checks that once the watch is authorised, the heart-rate model polls it for history and stores
 * each reading under the current user and the device's SN. TestWatch.install puts a scripted watch
 * behind the kernel, and the answers lambda replies to every frame the phone sends. Authorisation
 * starts the polling. The test then waits until the heart-rate service lists three rows and checks
 * the middle one.
 */
package com.obteto.model.heart;

import static com.obteto.protocol.ble.TestWatch.c007;
import static com.obteto.protocol.ble.TestWatch.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.model.heart.HeartRateModelComponentService;
import com.obteto.core.component.model.heart.entity.HeartRateModel;
import com.obteto.protocol.ble.TestWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartRateModelComponentTest {

    /** TestWatch.install runs the main-thread scheduler on the caller; later tests get Android's again. */
    @After
    public void tearDown() {
        RxAndroidPlugins.reset();
    }

    @Test
    public void onceTheWatchIsAuthorisedItsHeartRatesArePolledAndStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestWatch watch = TestWatch.install(context);
        // Only the heart timer asks the watch here (the step poll would take the watch's one
        // package transfer first).
        KernelManager.unregisterComponent("Model", "com.obteto.model.step.StepModelComponent");
        KernelHelper.setOffline(true);
        // Tag id 5 is the user id the stored rows must carry.
        KernelHelper.setTagId(5);
        // The SN is stored under the key for the watch's address, and the stored rows are expected
        // to carry it.
        com.obteto.core.util.SpUtils.putString(context, "DEVICE_SN_AA:BB:CC:DD:EE:01", "W3TEST0000000000001");
        // A cached description whose function list holds one function number, so authorisation
        // uses this description.
        TestWatch.cacheDevice(context, 3, 4, "[{\"functionNumber\":\"00300006\"}]");
        // An hour ago, in seconds, so every reading falls inside the last-day span that is queried
        // below.
        final int utc = (int) (System.currentTimeMillis() / 1000) - 3600;
        // The time split big-endian into four bytes: for utc 0x12345678, u is {0x12, 0x34, 0x56,
        // 0x78}.
        final int[] u = {utc >>> 24, (utc >> 16) & 0xFF, (utc >> 8) & 0xFF, utc & 0xFF};
        // It authorises, and holds one directory of type 2: three readings two minutes apart,
        // deleted once read.
        watch.answers = frame -> {
            // Byte 4 of each request is its tag, and it is echoed as the first argument of every
            // reply.
            int tag = frame[4];
            // Frames whose byte 6 is not 0xf0 all get the same reply; the 0xf0 frames are answered
            // according to byte 7.
            if (frame[6] != (byte) 0xf0) {
                return frames(c007(tag, 1, 1, 5, 1));
            }
            switch (frame[7]) {
                case 0x10:
                    return frames(c007(tag, 8, 0xf0, 0x10, 0, 2, 0, 1, 0, 0, 0, 3));
                case 0x11:
                    return frames(c007(tag, 8, 0xf0, 0x11, u[0], u[1], u[2], u[3], 0, 3, 0x30, 120, 0));
                case 0x12:
                    // A reply in two frames; the readings include 72, the middle stored value
                    // asserted below.
                    return frames(c007(tag, 8, 0xf0, 0x12), new byte[]{0, 0, 0, 2, 70, 72, 75, (byte) 0xFF});
                case 0x32:
                    return frames(c007(tag, 0x80, 0xf0, 0x32, 0, 2, u[0], u[1], u[2], u[3], 0));
                default:
                    // Any other 0xf0 request goes unanswered.
                    return Collections.emptyList();
            }
        };

        // Authorisation is what starts the poll, so it must come before any wait.
        TestWatch.await(KernelHelper.getInstance().getBleProtocolComponentService().authorization(false));

        final HeartRateModelComponentService heart = KernelHelper.getInstance().getService(HeartRateModelComponentService.class);
        final long now = System.currentTimeMillis() / 1000;
        // The poll runs on its own timer, so the test waits for all three rows instead of reading
        // once.
        assertTrue(KernelTestSupport.eventually(() -> heart.reqHeartRateList(now - 86400, now, 5, 2).size() == 3));
        List<? extends HeartRateModel> stored = KernelTestSupport.offMain(() -> heart.reqHeartRateList(now - 86400, now, 5, 2));
        // Rows come in reading order: the middle one is 72, stored with user 5 and the SN set
        // above.
        assertEquals(72, stored.get(1).value);
        assertEquals(5, stored.get(1).userId);
        assertEquals("W3TEST0000000000001", stored.get(1).sn);
    }
}
