/*
 * Builds response frames with ProtocolCodec.buildFrame and feeds them to the codec's parsers and
 * BitmapUtil2's checks. The sleep, motion and heart tests cover cross-midnight sleep stages,
 * frames too short to parse, and blood pressure taken from the arguments when the watch reports
 * none.
 */
package com.melrenia.zhbraceletsdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melrenia.zhbraceletsdk.bean.HeartInfo;
import com.melrenia.zhbraceletsdk.bean.SleepInfo;

import org.junit.Test;

/** The rules the W4 sync and checks rest on. */
public class ProtocolCodecTest {

    /**
     * Each int is cut to its low byte, so values above 127 such as 131 go in as negative bytes.
     */
    private static byte[] reply(int cmd, int... data) {
        byte[] b = new byte[data.length];
        for (int i = 0; i < data.length; i++) b[i] = (byte) data[i];
        return ProtocolCodec.buildFrame(ProtocolCodec.TYPE_RESPONSE, cmd, b);
    }

    @Test
    public void sleepAcrossMidnightAndShortFramesAreRejected() {
        // 22:30 light, 23:50 deep, then up at 00:20
        SleepInfo night = ProtocolCodec.parseSleepInfo(reply(3, 24, 3, 9, 2, 22, 30, 1, 23, 50, 2, 0, 20));
        // Light sleep runs from 22:30 to 23:50 (80 min) and deep sleep from 23:50 to 00:20 across
        // midnight (30 min), giving 110 in total.
        assertEquals(80, night.getSleepLightTime());
        assertEquals(30, night.getSleepDeepTime());
        assertEquals(110, night.getTotalTime());
        // A frame that stops after the second stage's first byte gives null. A motion frame with
        // only three data bytes gives null too.
        assertNull(ProtocolCodec.parseSleepInfo(reply(3, 24, 3, 9, 2, 22, 30, 1)));
        assertNull(ProtocolCodec.parseMotionInfo(reply(2, 24, 3, 9), 170, 65));
    }

    @Test
    public void pressureFallsBackToTheCalibrationWhenTheWatchHasNoSensor() {
        // 131 and 85 reported by the watch are kept. Zeros are replaced by the 125/73 estimate
        // made from the extra arguments 70, 120 and 70.
        HeartInfo measured = ProtocolCodec.parseHeartInfo(reply(11, 80, 131, 85), 70, 120, 70);
        assertEquals(131, measured.getHeartInfoSBP());
        HeartInfo estimated = ProtocolCodec.parseHeartInfo(reply(11, 80, 0, 0), 70, 120, 70);
        assertEquals(125, estimated.getHeartInfoSBP());
        assertEquals(73, estimated.getHeartInfoDBP());
    }

    @Test
    public void deviceCheckAndDatesAreVerified() {
        // The last byte 21 equals 1+2+3+4+5+6 and is accepted. 22 is rejected.
        assertTrue(BitmapUtil2.verifyDevice(reply(9, 1, 2, 3, 4, 5, 6, 21)));
        assertFalse(BitmapUtil2.verifyDevice(reply(9, 1, 2, 3, 4, 5, 6, 22)));
        // 2024 is a leap year and 2023 is not, so only the first 29 February is valid.
        assertTrue(BitmapUtil2.isValidDate("2024-02-29"));
        assertFalse(BitmapUtil2.isValidDate("2023-02-29"));
        assertFalse(BitmapUtil2.isValidDate(null));
    }
}
