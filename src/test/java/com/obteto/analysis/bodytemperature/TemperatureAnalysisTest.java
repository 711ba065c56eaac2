/*
 * Checks the kernel's body and environment temperature analysis against scripted watches.
 * watchHolding authorizes a TestWatch, then answers each request by the byte at frame[7], echoing
 * the tag in frame[4]: 0x10 reports one directory until a 0x32 request sets the deleted flag, 0x11
 * gives its start time, and 0x12 gives the readings. Each test awaits an Rx result and compares
 * degrees with readings given in tenths, so 365 is expected as 36.5.
 */
package com.obteto.analysis.bodytemperature;

import static com.obteto.protocol.ble.TestWatch.c007;
import static com.obteto.protocol.ble.TestWatch.frames;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.analysis.temperature.body.BodyTemperatureAnalysisComponentService;
import com.obteto.core.component.analysis.temperature.environment.EnvironmentTemperatureAnalysisComponentService;
import com.obteto.core.component.model.temperature.body.analysis.BodyTemperatureMultiModel;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.core.component.model.temperature.body.analysis.BodyTemperatureSingleModel;
import com.obteto.core.component.model.temperature.environment.analysis.EnvironmentTemperatureSingleModel;
import com.obteto.protocol.ble.TestWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import standin.watch.W3Watch;

/**
 * Body and environment temperature analysis through the kernel, on what a C007 watch hands over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemperatureAnalysisTest {
    /**
     * Seconds, not milliseconds; the tests use UTC * 1000L, because an int product would overflow
     * (1700000000 * 1000 is far above 2^31).
     */
    private static final int UTC = 1700000000;
    private final Context context = RuntimeEnvironment.getApplication();

    /** TestWatch.install runs the main-thread scheduler on the caller; later tests get Android's again. */
    @After
    public void tearDown() {
        // Undoes the scheduler hook, so a later test does not run main-thread work on its own
        // caller.
        RxAndroidPlugins.reset();
    }

    /**
     * A watch that can measure both temperatures and holds, for the given package type, one
     * directory of three readings a minute apart from UTC; once deleted it holds none.
     */
    private TestWatch watchHolding(final int type, final int... tenths) throws Exception {
        // The default zone is pinned, so the day the services cut around UTC * 1000L is the same
        // on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        TestWatch watch = TestWatch.install(context);
        com.obteto.core.util.SpUtils.putString(context, "DEVICE_SN_AA:BB:CC:DD:EE:01", "W3TEST0000000000001");
        TestWatch.cacheDevice(context, 3, 4, "[{\"functionNumber\":\"00300008\"},{\"functionNumber\":\"00300009\"}]");
        // This first script only answers the authorization handshake; it is replaced below once
        // authorization has finished.
        watch.answers = frame -> frames(c007(frame[4], 1, 1, 5, 1));
        TestWatch.await(KernelHelper.getInstance().getBleProtocolComponentService().authorization(false));
        // The timestamp is split big-endian, high byte first; >>> keeps the top byte free of sign
        // bits.
        final int[] utc = {UTC >>> 24, (UTC >> 16) & 0xFF, (UTC >> 8) & 0xFF, UTC & 0xFF};
        // The buffer holds four header bytes, two per reading and two 0xFF end bytes: three
        // readings give 6 + 2 * 3 = 12 bytes.
        final byte[] readings = new byte[6 + 2 * tenths.length];
        readings[3] = (byte) type;
        for (int i = 0; i < tenths.length; i++) {
            // High byte first, so a negative reading keeps its two's complement: -40 becomes 0xFF,
            // 0xD8.
            readings[4 + 2 * i] = (byte) (tenths[i] >> 8);
            readings[5 + 2 * i] = (byte) tenths[i];
        }
        readings[readings.length - 2] = (byte) 0xFF;
        readings[readings.length - 1] = (byte) 0xFF;
        // The flag is an array so the answering lambda can change it; after it is set, the 0x10
        // answer reports no directory.
        final boolean[] deleted = {false};
        watch.answers = frame -> {
            int tag = frame[4];
            switch (frame[7]) {
                case 0x10:
                    return frames(c007(tag, 8, 0xf0, 0x10, 0, type, 0, deleted[0] ? 0 : 1, 0, 0, 0, 6));
                case 0x11:
                    return frames(c007(tag, 8, 0xf0, 0x11, utc[0], utc[1], utc[2], utc[3], 0, 3, 0x30, 60, 0));
                case 0x12:
                    return frames(c007(tag, 8, 0xf0, 0x12), readings);
                case 0x32:
                    deleted[0] = true;
                    return frames(c007(tag, 0x80, 0xf0, 0x32, 0, type, utc[0], utc[1], utc[2], utc[3], 0));
                default:
                    return Collections.emptyList();
            }
        };
        return watch;
    }

    @Test
    public void aDaysTemperatureIsSummarisedFromTheWatchAndKeptOnceTheWatchHasDeletedIt() throws Exception {
        // 365, 372 and 360 tenths give a maximum of 37.2, a minimum of 36.0 and an average of 1097
        // / 3 = 365.67 tenths, which is 36.567.
        watchHolding(8, 365, 372, 360);
        BodyTemperatureAnalysisComponentService body = KernelHelper.getInstance().getService(BodyTemperatureAnalysisComponentService.class);
        Date day = new Date(UTC * 1000L);

        BodyTemperatureSingleModel single = TestWatch.await(body.reqBodyTemperature(day));

        assertEquals(37.2f, single.getMaxTemperature(), 0.001);
        assertEquals(36.0f, single.getMinTemperature(), 0.001);
        assertEquals(36.567f, single.getAverageTemperature(), 0.001);
        // Asked again, the watch has nothing left: the readings received before still count, and a
        // day without readings stays at 0.
        BodyTemperatureMultiModel week = TestWatch.await(body.reqBodyTemperature(day, new Date(UTC * 1000L - 86400000L)));
        assertEquals(37.2f, week.getMaxTemperatureList().get(0), 0.001);
        assertEquals(0f, week.getMaxTemperatureList().get(1), 0.001);
        // The empty day's 0 does not pull the overall minimum down; only days with readings count.
        assertEquals(36.0f, week.getMinTemperature(), 0.001);
        assertEquals(2, week.getTemperatureSingleModelList().size());
    }

    @Test
    public void aDayAskedWhileTheKernelReadsAnotherPackageIsAskedForAgain() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        W3Watch w3 = new W3Watch();
        w3.history.put(0, new int[]{120, 80});
        w3.history.put(8, new int[]{365, 372, 360});
        TestWatch.installWatch(context, w3);
        TestWatch.cacheDevice(context, 3, 4, "[{\"functionNumber\":\"00300009\"}]");
        TestWatch.connect(w3);
        BleProtocolComponentService ble = KernelHelper.getInstance().getBleProtocolComponentService();
        TestWatch.await(ble.authorization(false));
        // The kernel's poll of the steps has the link: the watch answers "Running" at first.
        ble.reqPackageData(0).test();

        BodyTemperatureSingleModel single = TestWatch.await(KernelHelper.getInstance()
                .getService(BodyTemperatureAnalysisComponentService.class).reqBodyTemperature(new Date(UTC * 1000L)));

        assertEquals(37.2f, single.getMaxTemperature(), 0.001);
        assertEquals(36.0f, single.getMinTemperature(), 0.001);
    }

    @Test
    public void belowZeroEnvironmentReadingsCountAsTheyAre() throws Exception {
        // The readings are 25, -40 and 5 tenths, which give 2.5 and -4.0, and an average of -10 /
        // 3 tenths, which is -0.333.
        watchHolding(9, 25, -40, 5);
        EnvironmentTemperatureAnalysisComponentService environment = KernelHelper.getInstance().getService(EnvironmentTemperatureAnalysisComponentService.class);

        EnvironmentTemperatureSingleModel day = TestWatch.await(environment.reqEnvironmentTemperature(new Date(UTC * 1000L)));

        assertEquals(2.5f, day.getMaxTemperature(), 0.001);
        assertEquals(-4f, day.getMinTemperature(), 0.001);
        assertEquals(-0.333f, day.getAverageTemperature(), 0.001);
    }
}
