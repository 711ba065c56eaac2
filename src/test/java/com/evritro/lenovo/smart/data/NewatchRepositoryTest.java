/*
 * Runs NewatchRepository's signed requests against a VendorServer that the ServerStandIn rule
 * starts for each test, with a FragmentActivity built fresh before each one. Each test first signs
 * a user in through ServerStandIn.signIn and stores the serial SN7. It then either stores local
 * records and triggers their upload, or asks for remote data through an observer made by into,
 * which keeps the reply in an AtomicReference. ServerStandIn.awaitMain idles the main looper until
 * the reply or the local store reaches the state a test expects. The share bits set through the
 * device tools decide whether local records are sent at all.
 */
package com.evritro.lenovo.smart.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.bean.AppVersionBean;
import com.evritro.lenovo.smart.data.bean.DeviceVersionBean;
import com.evritro.lenovo.smart.data.bean.TemperatureDayBean;
import com.evritro.lenovo.smart.data.bean.TokenBean;
import com.evritro.lenovo.smart.data.bean.UserDeviceBean;
import com.evritro.lenovo.smart.data.bean.WatchCenterBean;
import com.evritro.lenovo.smart.data.bean.WeatherWeekBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.data.local.dao.TemperatureDayDao;
import com.evritro.lenovo.smart.util.OkUtils;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The repository's signed requests through RetrofitUtil against the vendor-server stand-in (which
 * checks each signature with the public key of assets/private.key): a temperature day stored for
 * the signed-in user is uploaded once its share bit is set, marked as sent, and comes back from the
 * download.
 */
@RunWith(RobolectricTestRunner.class)
public class NewatchRepositoryTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();
    private FragmentActivity activity;
    private final NewatchRepository repo = NewatchRepository.getInstance();

    @Before
    public void setUp() throws Exception {
        // replies come back on the main thread, whatever an earlier test put in its place
        RxAndroidPlugins.reset();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Builds an observer that only keeps the reply in the given reference. Failures are ignored,
     * so a failed request shows up as a null reply once awaitMain gives up.
     */
    private static <T> BaseObserver<T> into(FragmentActivity activity, AtomicReference<BaseEntry<T>> reply) {
        return new BaseObserver<T>(activity, "") {
            @Override
            protected void onSuccees(BaseEntry<T> t) {
                reply.set(t);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
            }
        };
    }

    /** Registers and stores the user with its token, as the login screen does. */
    private WatchInfo.UserInfo.User signIn() throws InterruptedException {
        WatchInfo.UserInfo.User user = ServerStandIn.signIn(activity, "t@e.st", null);
        // Stores SN7 as the current serial, the same value the records in these tests carry.
        OkUtils.setPreSN("SN7");
        return user;
    }

    @Test
    public void temperatureDayIsUploadedUnderItsShareBitAndDownloadedBack() throws Exception {
        WatchInfo.UserInfo.User user = signIn();

        WatchInfo.TemperatureDayInfo.TemperatureDay day = new WatchInfo.TemperatureDayInfo().new TemperatureDay();
        day.userId = user.id;
        day.sn = "SN7";
        // The download at the end must return this time, 86400, unchanged.
        day.time = 86400;
        day.temperatureDayMax = 37.5f;
        day.data = "36.5,37.5";
        // true inserts a new row, and a positive return is the new row's id.
        assertTrue(repo.insertOrUpdateTemperatureDayInfo(activity, day, true) > 0);

        // the heart bit (22) alone does not share temperatures
        WatchApplication.getDeviceTools().set_msg_int(1 << 22);
        repo.postLocalTemperatureDay(activity);
        // The record is still in the local list because bit 25 was not set, so nothing was sent
        // and nothing was marked.
        assertEquals(1, TemperatureDayDao.getLocalTemperatureDay(activity).size());

        WatchApplication.getDeviceTools().set_msg_int(1 << 25);
        repo.postLocalTemperatureDay(activity);
        // With bit 25 set, the upload runs asynchronously, so the test waits until the local list
        // of unsent days is empty.
        ServerStandIn.awaitMain(() -> TemperatureDayDao.getLocalTemperatureDay(activity).isEmpty());
        assertTrue(TemperatureDayDao.getLocalTemperatureDay(activity).isEmpty());

        AtomicReference<BaseEntry<TemperatureDayBean>> got = new AtomicReference<>();
        repo.getTemperatureDay(activity, 0, 1, into(activity, got));
        ServerStandIn.awaitMain(() -> got.get() != null);
        assertNotNull(got.get());
        // The first entry of the downloaded list must be the day stored above, with its time,
        // maximum and data string kept.
        TemperatureDayBean.ListBean back = got.get().getData().getList().get(0);
        assertEquals(86400, back.getTime());
        assertEquals(37.5f, back.getHeatDayMax(), 0.01f);
        assertEquals("36.5,37.5", back.getData());
    }

    @Test
    public void watchDetailsAreSentOnlyWithAHealthShareBitAndListedBack() throws Exception {
        signIn();
        WatchInfo.DeviceInfo.Device device = new WatchInfo.DeviceInfo().new Device();
        device.deviceName = "W4";
        device.firmwareVersion = "1.2";

        // SN6 is posted with no bits set, so it must not reach the server. SN7 is then posted with
        // bit 25 set.
        device.sn = "SN6";
        WatchApplication.getDeviceTools().set_msg_int(0);
        repo.postUserDevice(activity, device);
        device.sn = "SN7";
        // the temperature share bit counts as a health bit
        WatchApplication.getDeviceTools().set_msg_int(1 << 25);
        repo.postUserDevice(activity, device);
        // postUserDevice takes no callback to wait on, so a fixed one-second pause lets both
        // requests finish before the list is fetched.
        Thread.sleep(1000);

        AtomicReference<BaseEntry<UserDeviceBean>> got = new AtomicReference<>();
        repo.getUserDevice(activity, into(activity, got));
        ServerStandIn.awaitMain(() -> got.get() != null);
        // A single listed device proves that the SN6 post was withheld.
        assertEquals(1, got.get().getData().getList().size());
        assertEquals("SN7", got.get().getData().getList().get(0).getSn());
        assertEquals("1.2", got.get().getData().getList().get(0).getFirmwareVersion());
    }

    @Test
    public void updateRecordsComeFromTheServerAndAWatchWithNoFirmwareGetsANonSuccessCode() throws Exception {
        signIn();
        AtomicReference<BaseEntry<AppVersionBean>> app = new AtomicReference<>();
        repo.appUpdate(activity, into(activity, app));
        // With this device type, deviceUpdate must answer code 1 while appUpdate answers 0.
        WatchApplication.getDeviceTools().set_device_type(77);
        AtomicReference<BaseEntry<DeviceVersionBean>> firmware = new AtomicReference<>();
        repo.deviceUpdate(activity, into(activity, firmware));
        // Both requests run at once, and the wait ends only when both replies are in.
        ServerStandIn.awaitMain(() -> app.get() != null && firmware.get() != null);

        assertEquals(0, app.get().getCode());
        assertEquals("1.0.50", app.get().getData().getVersionName());
        assertEquals(1, firmware.get().getCode());
    }

    @Test
    public void weatherWatchPicturesAndTheUploadTokenComeFromTheServer() throws Exception {
        signIn();
        AtomicReference<BaseEntry<WeatherWeekBean>> weather = new AtomicReference<>();
        repo.getSevenWeather(activity, "116.3", "40.0", "", into(activity, weather));
        AtomicReference<BaseEntry<WatchCenterBean>> pictures = new AtomicReference<>();
        repo.getWatch(activity, "S6Pro", "", 1, 1, into(activity, pictures));
        AtomicReference<BaseEntry<TokenBean>> token = new AtomicReference<>();
        repo.getToken(activity, into(activity, token));
        ServerStandIn.awaitMain(() -> weather.get() != null && pictures.get() != null && token.get() != null);

        // the nearest kept city, with the seven days the watches are sent
        assertEquals(3, (int) weather.get().getData().getCurrent().getCurTemp());
        assertEquals(7, weather.get().getData().getForecast().size());
        assertEquals(1003, weather.get().getData().getForecast().get(1).getType());
        // one page of one picture
        assertEquals(1, pictures.get().getData().getList().size());
        assertEquals("Classic", pictures.get().getData().getList().get(0).getName());
        // The upload token is split on colons. Its third part is URL-safe Base64 of a JSON policy,
        // whose scope field is checked.
        String policy = token.get().getData().getToken().split(":")[2];
        assertEquals("watch2-image", new JSONObject(new String(Base64.decode(policy, Base64.URL_SAFE))).getString("scope"));
    }

    @Test
    public void aRunWithADecimalSpeedIsUploadedUnderItsShareBit() throws Exception {
        WatchInfo.UserInfo.User user = signIn();
        WatchInfo.SportInfo.Sport run = new WatchInfo.SportInfo().new Sport();
        run.user_id = user.id;
        run.startTime = 1_600_000_000_000L;
        // The end is 600000 after the start, a thousand times the duration of 600.
        run.endTime = 1_600_000_600_000L;
        run.duration = 600;
        run.distance = "1.5";
        // The speed has a decimal part, which the upload must carry for the server to accept the
        // run.
        run.speed = "9.4";
        repo.insertOrUpdateSportInfo(activity, run, true);

        // Bit 7 is set here as the share bit for runs, and then the whole local sport list is
        // posted.
        WatchApplication.getDeviceTools().set_msg_int(1 << 7);
        repo.postLocalRunSport(activity, repo.getAllLocalSport(activity));
        // Records that were sent leave the local list, so an empty list after the wait means the
        // server took the run.
        ServerStandIn.awaitMain(() -> repo.getAllLocalSport(activity).isEmpty());
        assertTrue(repo.getAllLocalSport(activity).isEmpty());
    }
}
