/*
 * Tests two SDK helpers. ThreadPoolManager must run submitted tasks, at least one of them on a
 * thread other than the caller's. CommonDataFormatter must print protobuf Date and Timezone
 * messages as a header line followed by one "path = value" line per field.
 */
package com.melrenia.zhbraceletsdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melrenia.zhbraceletsdk.service.protocol.CommonDataFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import wear.protocol.proto.CommonProto;

/** The SDK's helpers: the shared thread pool and the protobuf date/time text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpersTest {

    @Test
    public void poolRunsTasksOffTheCallerAndFormatterWritesEachField() throws Exception {
        // The latch needs two counts. The first task counts only when it runs off the calling
        // thread, and the second always counts. The await fails after 5 seconds if either count is
        // missing.
        CountDownLatch ran = new CountDownLatch(2);
        Thread caller = Thread.currentThread();
        ThreadPoolManager.getInstance().execute(() -> {
            if (Thread.currentThread() != caller) ran.countDown();
        });
        ThreadPoolManager.getInstance().execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));

        // The expected text is a "common/Date======" header, then year, month and day lines, each
        // ending in a newline.
        String date = CommonDataFormatter.formatDate(CommonProto.Date.newBuilder().setYear(2024).setMonth(5).setDay(6).build());
        assertEquals("common/Date======\ncommon/Date/year = 2024\ncommon/Date/month = 5\ncommon/Date/day = 6\n", date);
        // Only the two field lines are checked, so the header and line order are not fixed here.
        String zone = CommonDataFormatter.formatTimezone(CommonProto.Timezone.newBuilder().setOffset(480).setId("Asia/Taipei").build());
        assertTrue(zone.contains("offset = 480\n") && zone.contains("id = Asia/Taipei\n"));
    }
}
