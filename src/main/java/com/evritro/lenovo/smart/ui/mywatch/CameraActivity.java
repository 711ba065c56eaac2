/*
 * Runs a camera preview on a SurfaceView and saves JPEG pictures to the app's external pictures
 * folder. The camera opens when the surface is created and is released when the surface is
 * destroyed or the activity ends. Both the shutter button and the shake broadcast go through
 * takePicture, which ignores requests while no camera is open or a capture is still running. The
 * flash setting and the front/back choice live in fields and are reapplied each time a camera
 * opens. On destroy the watch is told to leave camera mode.
 */
package com.evritro.lenovo.smart.ui.mywatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evritro.lenovo.smart.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The remote camera: the phone shows the camera preview and takes a picture when the shutter is
 * pressed or when the watch is shaken (the adapters broadcast "msg_take_photo_auto"). The views
 * are bound by the committed CameraActivity_ViewBinding.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * While this activity exists, a broadcast with this action triggers takePicture exactly as the
     * shutter button does.
     */
    public static final String ACTION_TAKE_PHOTO = "msg_take_photo_auto";

    SurfaceView svContent;
    ImageView ivCamera;
    ImageView ivFlash;
    ImageView ivSwitch;
    ImageView ivBack;
    TextView mTvTimer;

    private Unbinder mUnbinder;
    private Camera mCamera;
    /**
     * Camera to open; the switch button flips it between back and front, and the choice carries
     * over each time the camera is reopened.
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Desired flash state; it survives camera switches because openCamera reapplies it.
     */
    private boolean mFlashOn;
    /**
     * True from a takePicture call until its JPEG callback has run, so a second shutter press or
     * shake in between is dropped.
     */
    private boolean mTaking;

    private final BroadcastReceiver mShakeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            takePicture();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        mUnbinder = ButterKnife.bind(this);
        svContent.getHolder().addCallback(this);
        // Registered here and unregistered in onDestroy, so shake requests arrive for the whole
        // life of the activity, even while it is not in front.
        registerReceiver(mShakeReceiver, new IntentFilter(ACTION_TAKE_PHOTO));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mShakeReceiver);
        // Does nothing when surfaceDestroyed has already released the camera.
        releaseCamera();
        // The watch leaves its camera mode with the screen.
        try {
            // Any RuntimeException from building the presenter or sending is swallowed, so the
            // unbinding and super.onDestroy below still run.
            new WatchPresenter(this).sendClosePhoto();
        } catch (RuntimeException ignored) {
            // no watch bound
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img_camera:
                takePicture();
                break;
            case R.id.camera_flash:
                // On an open camera the toggle takes effect at once; with no camera open it is
                // only stored and gets applied by the next openCamera.
                mFlashOn = !mFlashOn;
                applyFlash();
                break;
            case R.id.camera_switch:
                mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                        ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                // The current camera is released before the other one is opened, and the existing
                // preview surface is reused.
                releaseCamera();
                openCamera(svContent.getHolder());
                break;
            case R.id.iv_back:
            // Any unlisted view id closes the screen, the same as the back button.
            default:
                finish();
                break;
        }
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            // Any failure to open the camera or attach the preview leaves mCamera null, which
            // makes takePicture and applyFlash do nothing until a later open succeeds.
            mCamera = Camera.open(mCameraId);
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
                // Applying the stored flash mode on every open is what keeps the chosen mode
                // across a camera switch.
                applyFlash();
            }
        } catch (IOException | RuntimeException e) {
            mCamera = null;
        }
    }

    private void applyFlash() {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // The parameters are read, changed and written back as a whole object, which is how
            // the Camera API takes settings.
            parameters.setFlashMode(mFlashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (RuntimeException ignored) {
            // the camera has no flash
        }
    }

    private void releaseCamera() {
        // The null check lets this run more than once, from both surfaceDestroyed and onDestroy,
        // without touching a released camera.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Takes a picture and stores it as a JPEG in the app's picture folder.
     */
    void takePicture() {
        if (mCamera == null || mTaking) {
            return;
        }
        mTaking = true;
        // Only the JPEG callback is given; shutter and raw are null. The camera stops its preview
        // after a capture, so the callback restarts it after storing the data and clearing
        // mTaking.
        mCamera.takePicture(null, null, (data, camera) -> {
            savePicture(data);
            mTaking = false;
            camera.startPreview();
        });
    }

    /**
     * Writes the bytes to a file named IMG_ plus the current time in milliseconds. Null data
     * produces an empty file. An IOException returns null instead of the file; takePicture ignores
     * the result either way.
     */
    File savePicture(byte[] data) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data == null ? new byte[0] : data);
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    /**
     * Size and format changes are ignored; the preview keeps running with its current settings.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}
