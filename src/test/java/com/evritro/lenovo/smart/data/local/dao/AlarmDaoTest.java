/*
 * Stores three alarms through AlarmDao for two user ids, one of them switched off. It then stores
 * user id 3 and checks that the listing, today's times and removal cover only that user's alarms.
 */
package com.evritro.lenovo.smart.data.local.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Today's alarm times are those of the stored user's alarms that are on (flag bit 0x80). */
@RunWith(RobolectricTestRunner.class)
public class AlarmDaoTest {

    /**
     * Returns the new row's id. The minute is always 30, so the alarms differ only by hour, user
     * and flag.
     */
    private static int alarm(Context con, int userId, int hour, int flag) {
        WatchInfo.AlarmInfo.Alarm alarm = new WatchInfo.AlarmInfo().new Alarm();
        alarm.user_id = userId;
        alarm.alarm_hour = hour;
        alarm.alarm_minute = 30;
        alarm.alarm_flag = flag;
        return AlarmDao.insertOrUpdateAlarmInfo(con, alarm, true);
    }

    @Test
    public void todaysTimesComeFromTheStoredUsersAlarmsThatAreOn() {
        Context con = RuntimeEnvironment.getApplication();
        alarm(con, 3, 7, 0xff);
        // 0x7f lacks bit 0x80, so this alarm is stored but off.
        int off = alarm(con, 3, 8, 0x7f);
        alarm(con, 4, 9, 0xff);

        OkUtils.setPreUserId(3);
        // The count is two: the user-4 alarm is left out, while the off alarm is still listed.
        assertEquals(2, AlarmDao.getAllAlarm(con).size());
        // Only the 7:30 alarm both belongs to user 3 and is on.
        assertEquals(Collections.singletonList(CalendarUtils.getTimeByHourAndMinute(7, 30)), AlarmDao.getAlarmTimeList(con));
        assertTrue(AlarmDao.removeAlarm(con, off));
        assertEquals(1, AlarmDao.getAllAlarm(con).size());
    }
}
