/*
 * Works through MessageDao against a WatchProvider registered under its authority. It starts with
 * no reminder row, inserts one with a drink schedule, updates the same row with a medicine
 * interval, checks the times derived for today, and then removes it.
 */
package com.evritro.lenovo.smart.data.local.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.provider.WatchProvider;
import com.evritro.lenovo.smart.util.CalendarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDaoTest {

    @Test
    public void remindersAreStoredUpdatedAndTurnedIntoTodaysTimes() {
        Robolectric.setupContentProvider(WatchProvider.class, "com.evritro.lenovo.smart.WatchInfo");
        Context con = RuntimeEnvironment.getApplication();
        assertNull(MessageDao.getMessage(con));

        WatchInfo.MessageInfo.Message message = new WatchInfo.MessageInfo().new Message();
        message.drinkRepeat = 1;
        message.drinkInterval = 2;
        message.drinkStart = "08:00";
        message.drinkEnd = "13:00";
        // true inserts the row. Its id is then used to check that the update below keeps the same
        // row.
        int id = MessageDao.insertOrUpdateMessageInfo(con, message, true);
        assertTrue(id > 0);

        WatchInfo.MessageInfo.Message stored = MessageDao.getMessage(con);
        assertEquals(id, stored.id);
        stored.medicineRepeat = 1;
        stored.medicineInterval = 4;
        // false updates the existing row and returns the same id.
        assertEquals(id, MessageDao.insertOrUpdateMessageInfo(con, stored, false));

        // The drink window 08:00 to 13:00 every 2 hours gives 08:00, 10:00 and 12:00, since 14:00
        // is past the end. The medicine interval of 4 over 08:30 to 20:30 gives 08:30, 12:30,
        // 16:30 and 20:30, so the end time is included.
        long morning = CalendarUtils.getTimesmorning();
        assertEquals(Arrays.asList(morning + 8 * 3600000L, morning + 10 * 3600000L, morning + 12 * 3600000L),
                MessageDao.getDrinkTimeList(con));
        // medicine stays at its default window 08:30-20:30
        assertEquals(4, MessageDao.getMedicineTimeList(con).size());

        assertTrue(MessageDao.removeMessage(con));
        // With no row left, the drink list is empty rather than null.
        assertTrue(MessageDao.getDrinkTimeList(con).isEmpty());
    }
}
