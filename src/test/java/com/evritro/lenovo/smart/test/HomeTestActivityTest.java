package com.evritro.lenovo.smart.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.ServerStandIn;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.mine.user.UserInfoActivity;
import com.evritro.lenovo.smart.ui.mywatch.WatchActivity;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.ImageUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The debug home screen shows today's heart from the store through HomePresenter, opens the watch
 * page, the account page and the auto test screen, and its header icon takes the user's avatar and
 * uploads it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTestActivityTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots of the first test's files directory for the whole run
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void tearDown() {
        // Resets AdapterManager after each test, so the next test starts from a fresh adapter.
        AdapterManager.reset();
    }

    /** The W4 watch service the default adapter binds. */
    private static Application withWatchService() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric binds no service by itself. Registering this service's binder under its
        // component name makes the app's bindService get it.
        ZhBraceletService svc = Robolectric.buildService(ZhBraceletService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZhBraceletService.class), svc.onBind(new Intent()));
        return app;
    }

    @Test
    public void showsTodaysHeartAndOpensTheWatchAndAccountPages() {
        Application app = withWatchService();
        OkUtils.setPreUserId(7);
        OkUtils.setPreSN("SN1");
        WatchInfo.HeartDayInfo.HeartDay day = new WatchInfo.HeartDayInfo().new HeartDay();
        // The time is the start of today in seconds, since getTimesmorning gives milliseconds.
        day.time = (int) (CalendarUtils.getTimesmorning() / 1000);
        day.userId = 7;
        day.sn = "SN1";
        day.recentHeart = 72;
        day.data = "{\"heart\":[70,0,72,0]}";
        // true inserts the row. User 7 and SN1 match the stored values set above, so the home
        // screen reads this day.
        NewatchRepository.getInstance().insertOrUpdateHeartDayInfo(app, day, true);

        HomeTestActivity activity = Robolectric.buildActivity(HomeTestActivity.class).setup().get();
        // Idling delivers what HomePresenter posted, so the heart text is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("72", ((TextView) activity.findViewById(R.id.tv_heart_rate)).getText().toString());

        activity.findViewById(R.id.layout_watch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WatchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.layout_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the auto test screen stores one sample record of each kind for its test user
        activity.findViewById(R.id.Button_auto_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // AutoTestActivity is built from the intent the button started.
        AutoTestActivity auto = Robolectric.buildActivity(AutoTestActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        auto.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("step=true, sleep=true, sport=true, heart=true\n", ((TextView) auto.findViewById(R.id.tv_result)).getText().toString());
        // The sample records are stored for user id 10, which getUserByUsrID finds.
        assertEquals(10, NewatchRepository.getInstance().getUserByUsrID(auto, 10).id);
    }

    /** A crop app that takes this picture. */
    private static void installCropper(Application app, Uri photo) {
        ResolveInfo cropper = new ResolveInfo();
        cropper.activityInfo = new ActivityInfo();
        cropper.activityInfo.packageName = "crop.app";
        cropper.activityInfo.name = "crop.app.Crop";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setDataAndType(photo, "image/*"), cropper);
    }

    @Test
    public void theHeaderIconTakesAPhotoAndKeepsTheCroppedAvatarToUploadLater() throws Exception {
        Application app = withWatchService();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        OkUtils.setPreUserId(7);
        HomeTestActivity activity = Robolectric.buildActivity(HomeTestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.iv_icon).performClick();
        // baiduLayout is the dialog entry that starts the camera here, as the next assertion
        // shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.baiduLayout).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its photo where it was told to; a crop app is installed
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir("image/*"), "TakePhoto.jpg"))) {
            // Any small bitmap will do. BitmapFactory decodes by content, so PNG bytes under a
            // .jpg name still load.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cropper is registered for the URI that the camera intent named as its output.
        installCropper(app, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A null result intent is enough, because the photo is already at the output path.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result makes the activity show the avatar, save it and try the upload.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);

        // shown in a circle and kept for HomePresenter to upload: the server refuses the upload
        // token to a user who is not signed in
        ServerStandIn.awaitMain(() -> WatchApplication.getDeviceTools().get_post_face() == 2);
        assertEquals(2, WatchApplication.getDeviceTools().get_post_face());
        assertTrue(((ImageView) activity.findViewById(R.id.iv_icon)).getDrawable() instanceof RoundedBitmapDrawable);
        // The saved avatar is named after the stored user id, 7.
        assertTrue(new File(app.getExternalFilesDir("image/*"), "7wantjoin.jpg").length() > 0);
    }

    @Test
    public void aPickedPhotoIsUploadedToTheStorageAndBecomesTheUsersFace() throws Exception {
        Application app = withWatchService();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Points image uploads at the storage host next to the server.
        System.setProperty(ImageUtils.UPLOAD_HOST_PROPERTY, server.storageHost());
        HomeTestActivity activity = Robolectric.buildActivity(HomeTestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Signs in after the activity is built, using the activity as the context.
        WatchInfo.UserInfo.User user = ServerStandIn.signIn(activity, "face@example.com", null);
        // as an earlier upload that failed leaves it
        WatchApplication.getDeviceTools().set_post_face(2);

        // the gallery hands back a picked photo, which a crop app takes
        File picked = new File(app.getExternalFilesDir(null), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.iv_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gaodeLayout).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File images = app.getExternalFilesDir("image/*");
        // For a picked photo the crop is expected to write CropPhoto.jpg, so the cropper is
        // registered for that file's FileProvider URI.
        installCropper(app, FileProvider.getUriForFile(app, "com.evritro.lenovo.smart.fileprovider", new File(images, "CropPhoto.jpg")));
        // The gallery result carries the picked file's URI as its data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop result answers the crop intent that the pick result started.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);

        // the storage keeps the round avatar under the key it answered, and the server took that key as the face
        ServerStandIn.awaitMain(() -> WatchApplication.getDeviceTools().get_post_face() == 0);
        assertEquals(0, WatchApplication.getDeviceTools().get_post_face());
        // The key the storage answered is kept in the device tools.
        String key = WatchApplication.getDeviceTools().get_qiniuKey();
        byte[] stored;
        // Reads the stored object back from the storage host under that key.
        try (InputStream in = new URL("http://" + server.storageHost() + "/" + key).openStream()) {
            stored = in.readAllBytes();
        }
        // The stored bytes equal the saved avatar file, which is named after the signed-in user's
        // id.
        assertArrayEquals(Files.readAllBytes(new File(images, user.id + "wantjoin.jpg").toPath()), stored);
        Bitmap face = ((RoundedBitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_icon)).getDrawable()).getBitmap();
        // sameAs compares size, configuration and pixels, so the round bitmap shown matches the
        // uploaded one.
        assertTrue(face.sameAs(BitmapFactory.decodeByteArray(stored, 0, stored.length)));
    }
}
