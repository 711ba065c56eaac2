/*
 * Walks a run tracked on the phone from the start button to its saved map. The user's weight and
 * height are stored, location permission is granted and GPS is enabled. LocationService is created
 * by hand and registered for binding, because the activity binds to it. Locations are fed straight
 * into the activity's and the service's listeners, and the shown distance is checked after each
 * stage. Stopping saves the run and starts the map screen, which the test then builds from that
 * intent.
 */
package com.evritro.lenovo.smart.ui.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.sport.service.LocationService;
import com.evritro.lenovo.smart.util.OkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * A run tracked from the phone's GPS: the 3-2-1 countdown, the fixes' distance (also those the
 * background location service takes while the screen is off, none while paused), the run saved and
 * its track shown on the saved-track map (the maps draw in the host as far as they can; the
 * distance is the app's own).
 */
@RunWith(RobolectricTestRunner.class)
public class SportNewActivityTest {

    /**
     * Builds a GPS location from a position, an accuracy in metres and a time in milliseconds.
     */
    private static Location fix(double lat, double lon, float accuracy, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        location.setTime(time);
        return location;
    }

    /**
     * Drains the app's queue of started-service intents and reports whether any of them names the
     * given class. Each call consumes what it reads, so a later call sees only services started
     * after it.
     */
    private static boolean started(Application app, Class<?> service) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aRunIsTrackedSavedAndShownOnItsMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = 41;
        user.weight = "60";
        user.height = "170";
        NewatchRepository.getInstance().insertOrUpdateUserInfo(app, user, true);
        OkUtils.setPreUserId(41);
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager gps = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // The background service loops the silent sound: Robolectric's player is told its length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.slient),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Robolectric binds no service by itself: the background location service is handed in.
        ServiceController<LocationService> background = Robolectric.buildService(LocationService.class).create();
        // Binding LocationService returns the service's own onBind result for that component name.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), background.get().onBind(new Intent()));
        SportNewActivity activity = Robolectric.buildActivity(SportNewActivity.class).setup().get();
        activity.findViewById(R.id.iv_start_run).performClick();
        // After 3, 2, 1, GO the run starts with the background location service.
        for (int i = 0; i < 800 && !started(app, LocationService.class); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }

        // The service was only created until now. startCommand runs its start logic, after which
        // it is registered for GPS updates, as checked below.
        background.startCommand(0, 1);
        // The run listens to the phone's GPS, which hands it its fixes.
        LocationManager phoneGps = (LocationManager) activity.getSystemService(Application.LOCATION_SERVICE);
        assertTrue(shadowOf(phoneGps).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(activity));
        LocationListener listener = activity;

        long now = System.currentTimeMillis();
        // The first location, accurate to 5 m, is the starting point.
        listener.onLocationChanged(fix(52.5200, 13.4050, 5, now));
        // a fix 200 m off the road, too inaccurate to count
        listener.onLocationChanged(fix(52.5220, 13.4050, 200, now + 10000));
        // about 111 m north of the first, while the screen is off: through the background service
        assertTrue(shadowOf(phoneGps).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(background.get()));
        background.get().onLocationChanged(fix(52.5210, 13.4050, 5, now + 40000));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the 5 m readings count. 0.0010° of latitude is about 111 m, shown as "0.11" km.
        assertEquals("0.11", ((TextView) activity.findViewById(R.id.tv_sport_distance)).getText().toString());

        // paused, the background service's fix 1 km on does not count; resumed, the phone's do
        activity.findViewById(R.id.iv_pause).performClick();
        // 52.5300 lies about 0.009° × 111 km ≈ 1 km north of 52.5210.
        background.get().onLocationChanged(fix(52.5300, 13.4050, 5, now + 60000));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_continue).performClick();
        // The resumed readings go from 52.5210 to 52.5220, another 111 m, for 0.22 km in all. The
        // paused reading is not kept as a track point either, or the jump back would add about 1
        // km.
        listener.onLocationChanged(fix(52.5210, 13.4050, 5, now + 70000));
        listener.onLocationChanged(fix(52.5220, 13.4050, 5, now + 80000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.22", ((TextView) activity.findViewById(R.id.tv_sport_distance)).getText().toString());

        activity.findViewById(R.id.iv_stop).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasicMapActivity.class.getName(), map.getComponent().getClassName());
        WatchInfo.SportInfo.Sport saved = NewatchRepository.getInstance().getSportById(app, WatchApplication.getInstance().getmSelectSportId());
        // The saved distance keeps more precision than the label, 0.222 km to within 0.001, and
        // the run is saved with sport_type 1.
        assertEquals(0.222, Double.parseDouble(saved.distance), 0.001);
        assertEquals(1, saved.sport_type);

        BasicMapActivity track = Robolectric.buildActivity(BasicMapActivity.class, map).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The map screen shows the same two-decimal distance, read from the saved run.
        assertEquals("0.22", ((TextView) track.findViewById(R.id.tv_distance)).getText().toString());
    }
}
