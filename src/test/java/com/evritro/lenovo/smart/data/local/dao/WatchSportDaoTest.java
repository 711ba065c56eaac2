/*
 * Stores four watch sports for two users, one of them from before today, and checks how
 * WatchSportDao builds the home card for whichever user id is stored.
 */
package com.evritro.lenovo.smart.data.local.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evritro.lenovo.smart.data.bean.HealthSportBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's watch-sport card sums today's sports of the signed-in user only (the stored
 * user id), headed by the newest one.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSportDaoTest {

    /**
     * Stores one sport with SN7 and a duration of 600, so the summed durations grow in steps of
     * 600.
     */
    private static void sport(Context con, int userId, long startTime, int step, float calories) {
        WatchInfo.WatchSportInfo.WatchSport sport = new WatchInfo.WatchSportInfo().new WatchSport();
        sport.userId = userId;
        sport.sn = "SN7";
        sport.startTime = startTime;
        sport.duration = 600;
        sport.step = step;
        sport.calories = calories;
        WatchSportDao.insertOrUpdateWatchSportInfo(con, sport, true);
    }

    @Test
    public void homeCardSumsTodaysSportsOfTheStoredUser() {
        Context con = RuntimeEnvironment.getApplication();
        long morning = CalendarUtils.getTimesmorning();
        sport(con, 7, morning + 60_000, 1000, 50f);
        sport(con, 7, morning + 120_000, 2000, 80f);
        // This sport starts a minute before today's start, so it is left out of the card.
        sport(con, 7, morning - 60_000, 4000, 200f);
        // This sport belongs to user 8, so user 7's card ignores it.
        sport(con, 8, morning + 180_000, 8000, 400f);

        OkUtils.setPreUserId(7);
        HealthSportBean card = WatchSportDao.getHomeWatchSport(con);
        // The newer of today's two sports, at morning + 120000, heads the card, and its 2000 steps
        // become the first step.
        assertEquals(morning + 120_000, card.getStartTime());
        assertEquals(2000, card.getFirstStep());
        // The totals are 1000 + 2000 steps, 600 + 600 duration and 50 + 80 calories. The earlier
        // sport and user 8's are not counted.
        assertEquals(3000, card.getStep());
        assertEquals(1200, card.getDuration());
        assertEquals(130f, card.getCalories(), 0.01f);
        // Three of the four rows come back: all of user 7's, including the one from before today.
        assertEquals(3, WatchSportDao.getLocalWatchSport(con).size());

        OkUtils.setPreUserId(8);
        // The card follows the stored id, so user 8's single sport gives 8000.
        assertEquals(8000, WatchSportDao.getHomeWatchSport(con).getStep());
    }
}
