/*
 * Drives the S2Pro firmware update screen against the server rule. A signed-in user, a connected
 * band and mounted external storage are set up first. The screen is then opened once with the
 * band's firmware already current and once with an older one, the firmware number being taken from
 * the device id in the device tools. Tapping the update button must fetch the file, send it to the
 * band and open the result screen with success set. The bytes the band received are then compared
 * with the file the server serves.
 */
package com.evritro.lenovo.smart.ui.mywatch.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.ServerStandIn;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.StandInBand;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The S2Pro firmware update: the signed-in user's server names a newer firmware, which is fetched and sent to the band. */
@RunWith(RobolectricTestRunner.class)
public class OtaActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @After
    public void tearDown() {
        AdapterManager.reset();
    }

    /** The screen once the server answered (the text comes with a newer firmware only). */
    private OtaActivity open(int millis) throws InterruptedException {
        // Builds a fresh activity on each call and polls the main thread for up to millis until
        // the update text is not empty.
        OtaActivity activity = Robolectric.buildActivity(OtaActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.tv_update_text);
        ServerStandIn.awaitMain(millis, () -> text.length() > 0);
        return activity;
    }

    @Test
    public void aNewerFirmwareIsFetchedAndSentToTheBand() throws Exception {
        ServerStandIn.signIn(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "ota@e.st", null);
        // The adapter is process-wide, so it is reset right before the S2Pro type is set to make
        // sure no adapter chosen earlier is kept.
        AdapterManager.reset();
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S2Pro);
        BLEServiceOperate.getInstance(app).connect("c0:11:22:33:44:77");
        WatchApplication.getDeviceTools().set_device_string_type("STANDIN0");
        // Writing the fetched firmware needs the storage permission, which is granted here instead
        // of being asked for.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The firmware goes into the app's media directory on the phone's storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");

        // The band already runs firmware 5: nothing to offer.
        WatchApplication.getDeviceTools().set_device_id("5");
        // Firmware 5 on the band is already what the server offers, so the update button stays
        // GONE.
        assertEquals(View.GONE, open(1000).findViewById(R.id.btn_ota).getVisibility());

        WatchApplication.getDeviceTools().set_device_id("3");
        OtaActivity activity = open(5000);
        // The text joins the offered version and its notes with a newline.
        assertEquals("5\nHeart rate fixes.", ((TextView) activity.findViewById(R.id.tv_update_text)).getText().toString());
        activity.findViewById(R.id.btn_ota).performClick();
        // The fetch and transfer finish after the click returns, so the test waits until the
        // result activity has been started.
        ServerStandIn.awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtaResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("success", false));
        // The firmware the band received must match the server's file byte for byte; the path is
        // read relative to the working directory the tests run in.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/s2pro-0.5.bin")), StandInBand.get().firmware);
    }
}
