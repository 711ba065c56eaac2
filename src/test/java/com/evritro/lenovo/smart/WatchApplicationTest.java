package com.evritro.lenovo.smart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.evritro.lenovo.smart.test.HomeTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * exit() finishes the tracked screens but leaves the home screens, the debug one included, open.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchApplicationTest {

    @Test
    public void exitFinishesEveryTrackedScreenButTheHomeScreens() {
        Activity home = Robolectric.buildActivity(HomeTestActivity.class).get();
        Activity other = Robolectric.buildActivity(FragmentActivity.class).get();
        WatchApplication.getInstance().addActivity(home);
        WatchApplication.getInstance().addActivity(other);

        WatchApplication.getInstance().exit();
        assertTrue(other.isFinishing());
        assertFalse(home.isFinishing());
    }
}
