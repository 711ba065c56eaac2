/*
 * Checks that switching on timed oxygen measurement sends the band the start and end times the
 * screen shows, each converted to minutes since midnight. The times are stored in MessageUtils
 * before the activity opens. A default message record is also stored so the screen has one to
 * read.
 */
package com.evritro.lenovo.smart.ui.mywatch.oxygen;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.CompoundButton;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.StandInBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OxygenSetTimeActivityTest {

    @Test
    public void switchingOnSendsTheWindowTheRowsShow() {
        Application app = RuntimeEnvironment.getApplication();
        NewatchRepository.getInstance().insertOrUpdateMessageInfo(app, new WatchInfo.MessageInfo().new Message(), true);
        BLEServiceOperate.getInstance(app).connect("aa:bb:cc:dd:ee:01");
        // The switch starts off so that ticking it is a real change.
        WatchApplication.getMessageUtils().setOxygenTimeDur(false);
        WatchApplication.getMessageUtils().setS2ProOxygenStartTimeShow("13:15");
        WatchApplication.getMessageUtils().setS2ProOxygenEndTimeShow("07:45");
        OxygenSetTimeActivity activity = Robolectric.buildActivity(OxygenSetTimeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((CompoundButton) activity.findViewById(R.id.switch_timedur)).setChecked(true);
        // The leading 1 goes with the switch being on; 13:15 becomes 795 and 07:45 becomes 465, so
        // a window whose start is later than its end is sent as it stands.
        assertArrayEquals(new int[]{1, 13 * 60 + 15, 7 * 60 + 45}, (int[]) StandInBand.get().settings.get("oxygenTimePeriod"));
    }
}
