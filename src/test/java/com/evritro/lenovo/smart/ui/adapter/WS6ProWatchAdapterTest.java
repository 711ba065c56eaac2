package com.evritro.lenovo.smart.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.mywatch.alarm.AlarmPresenter;
import com.evritro.lenovo.smart.util.OkUtils;
import com.zaldevel.ble.BluetoothService;
import com.zaldevel.ble.bean.ClockInfoBean;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zh.ble.wear.protobuf.SettingMenuProtos;
import com.zh.ble.wear.protobuf.UserProfilesProtos;
import com.zh.ble.wear.protobuf.WearProtos;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;

import standin.watch.S6ProWatch;

/**
 * The S6Pro bind: the scan page's connect broadcast reaches the adapter, the watch is bound and takes
 * the user, later with the temperature unit the user chose; then the alarms and the call mute of the
 * bound watch.
 */
@RunWith(RobolectricTestRunner.class)
public class WS6ProWatchAdapterTest {

    private static final String MAC = "C0:11:22:33:44:55";

    @After
    public void tearDown() {
        AdapterManager.reset();
    }

    @Test
    public void aBoundWatchTakesTheUserTheAlarmsAndTheCallMute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        S6ProWatch watch = bind();

        assertTrue(watch.bound);
        assertEquals(MAC, OkUtils.getPreSN());
        assertEquals("S6 Pro", WatchApplication.getDeviceTools().get_ble_name());

        // after Fahrenheit is chosen, a new step goal tells the watch the user in Fahrenheit
        WatchApplication.getWatchInstance().setTemperature(true);
        WatchApplication.getWatchInstance().setWatchStepTarget(8000);
        BindStatus.idleUntil(() -> user(watch).getUserProfile().getGoalStep() == 8000, () -> { });
        assertEquals(8000, user(watch).getUserProfile().getGoalStep());
        assertEquals(UserProfilesProtos.SETemperatureType.FAHRENHEIT_DEGREE, user(watch).getTemperatureType());

        // an alarm saved after one that is off reaches the watch with its own days
        List<WatchInfo.AlarmInfo.Alarm> alarms = NewatchRepository.getInstance().getAllAlarm(app);
        alarms.get(0).alarm_flag = 0;
        NewatchRepository.getInstance().insertOrUpdateAlarmInfo(app, alarms.get(0), false);
        alarms.get(1).alarm_flag = 0xC0;             // on, Mondays
        int sent = watch.requests.size();
        new AlarmPresenter(app).saveAlarm(alarms.get(1));
        BindStatus.idleUntil(() -> clocks(watch, sent) != null, () -> { });
        ClockInfoBean.DataBean mondays = new ClockInfoBean.DataBean();
        mondays.isMonday = true;
        mondays.calculateWeekDays();
        assertEquals(mondays.weekDays, clocks(watch, sent).getList(1).getData().getWeekDays());

        // a ringing call the watch mutes rings again once it is over
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        CallBackUtils.callStateCallBack.onState(2);  // the watch's mute, as its call-state frame hands it on
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        // the call ends (the system tells the number on every state; Robolectric only on ringing)
        shadowOf(phone).getListener().onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "5551234");
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    /** The adapter's service bound, as the scan page binds it, to the stand-in watch. */
    private static S6ProWatch bind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OkUtils.setPreUserId(7);
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = 7;
        user.birthday = "1990-5-6";
        user.height = "170";
        user.weight = "60";
        NewatchRepository.getInstance().insertOrUpdateUserInfo(app, user, true);
        BluetoothService ble = Robolectric.buildService(BluetoothService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class), ble.onBind(null));
        AdapterManager.reset();
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S6Pro);
        Robolectric.buildService(WS6ProWatchAdapter.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        List<Boolean> status = BindStatus.listen(app);

        Intent connect = new Intent("msg_connect_s6pro");
        connect.putExtra("device", MAC);
        connect.putExtra("deviceName", "S6 Pro");
        connect.putExtra("identifying", "1");
        app.sendBroadcast(connect);
        shadowOf(Looper.getMainLooper()).idle();
        S6ProWatch watch = new S6ProWatch(ble.gattCallback);
        ShadowBluetoothGatt gatt = shadowOf(ble.bluetoothGatt);
        gatt.setGattCallback(watch);
        for (BluetoothGattService s : S6ProWatch.services()) {
            gatt.addDiscoverableService(s);
        }
        watch.connect(ble.bluetoothGatt);
        BindStatus.idleUntil(() -> status.contains(true), () -> { });
        assertTrue(status.contains(true));
        return watch;
    }

    /** The alarm list the watch was sent after its first {@code from} requests with the first alarm off, or null. */
    private static SettingMenuProtos.SEClockInfo.SEList clocks(S6ProWatch watch, int from) {
        synchronized (watch) {
            for (int i = from; i < watch.requests.size(); i++) {
                if (watch.requests.get(i).getId() == WearProtos.SEWear.SEFunctionId.SET_CLOCK_INFO_LIST_VALUE
                        && !watch.requests.get(i).getSettingMenu().getClockInfoList().getList(0).getData().getEnable()) {
                    return watch.requests.get(i).getSettingMenu().getClockInfoList();
                }
            }
        }
        return null;
    }

    /** The user information the watch was last sent. */
    private static UserProfilesProtos.SEUserInformation user(S6ProWatch watch) {
        synchronized (watch) {
            for (int i = watch.requests.size() - 1; i >= 0; i--) {
                if (watch.requests.get(i).getId() == 69) {
                    return watch.requests.get(i).getUserSettings().getUserInformation();
                }
            }
        }
        return UserProfilesProtos.SEUserInformation.getDefaultInstance();
    }
}
