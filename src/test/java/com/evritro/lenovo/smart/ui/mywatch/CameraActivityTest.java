/*
 * Sets up an S2Pro adapter service with a connected band and one back camera, then drives the
 * watch settings page and the camera page. The shake-photo row first asks for the camera
 * permission. Once that is granted, the row turns the band's shake mode on and starts the camera
 * page. A take-photo broadcast then writes one picture, and destroying the page turns shake mode
 * off. AdapterManager is reset before and after so that no adapter outlives the test.
 */
package com.evritro.lenovo.smart.ui.mywatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.adapter.WS2ProWatchAdapter;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.StandInBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

/** The remote camera: opened from the watch settings with the band's shake mode on; a shake takes a picture. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @After
    public void forgetTheAdapter() {
        AdapterManager.reset();
    }

    @Test
    public void aShakeOfTheBandTakesAPicture() {
        Application app = RuntimeEnvironment.getApplication();
        // The reset comes before the type is set, so the service created next is the adapter in
        // use.
        AdapterManager.reset();
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S2Pro);
        Robolectric.buildService(WS2ProWatchAdapter.class).create();
        BLEServiceOperate.getInstance(app).connect("c0:11:22:33:44:bb");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as facing back, so the page has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        // With the "connect" extra true, the settings page is built as for a connected watch.
        WatchActivity settings = Robolectric.buildActivity(WatchActivity.class,
                new Intent(app, WatchActivity.class).putExtra("connect", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Without the camera permission it is asked for, and the camera doesn't open.
        settings.findViewById(R.id.ll_shake_photo).performClick();
        assertEquals("android.permission.CAMERA", shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        // The value is null, not FALSE, because shake mode was never sent to the band.
        assertNull(StandInBand.get().settings.get("shakeMode"));

        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        settings.findViewById(R.id.ll_shake_photo).performClick();
        Intent camera = shadowOf(settings).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(Boolean.TRUE, StandInBand.get().settings.get("shakeMode"));

        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, camera).setup();
        CameraActivity activity = controller.get();
        // The test calls surfaceCreated itself with the view's holder, so the preview path has run
        // before the photo request arrives.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.surfaceView)).getHolder());
        // What the adapter broadcasts when the band is shaken.
        app.sendBroadcast(new Intent(CameraActivity.ACTION_TAKE_PHOTO));
        shadowOf(Looper.getMainLooper()).idle();

        File[] pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // One broadcast gives exactly one file in the app's external pictures folder.
        assertEquals(1, pictures.length);
        controller.destroy();
        // Closing the page switches shake mode back off on the band.
        assertEquals(Boolean.FALSE, StandInBand.get().settings.get("shakeMode"));
    }
}
