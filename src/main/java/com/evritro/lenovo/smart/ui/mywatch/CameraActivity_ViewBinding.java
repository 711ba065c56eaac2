/*
 * Binds the views of a camera screen's layout into fields of CameraActivity and sends clicks on
 * four image views to its single OnClick method. The constructor finds each view by id, casts it,
 * stores it on the target and keeps its own reference to every clickable view. unbind later clears
 * the target's fields and detaches those listeners. The constructor must run after the layout is
 * in place, and unbind may run only once.
 */
package com.evritro.lenovo.smart.ui.mywatch;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class CameraActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which reads null here as a sign that the
     * bindings are already gone.
     */
    private CameraActivity target;

    /**
     * Kept only so that unbind can remove the listener. svContent and mTvTimer have no click
     * handler, so they get no such field.
     */
    private View imgCameraView;
    private View cameraFlashView;
    private View cameraSwitchView;
    private View ivBackView;

    public CameraActivity_ViewBinding(CameraActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public CameraActivity_ViewBinding(final CameraActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent from source or
        // the view is not a SurfaceView.
        target.svContent = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'svContent'", SurfaceView.class);
        view = Utils.findRequiredView(source, R.id.img_camera, "field 'ivCamera' and method 'OnClick'");
        target.ivCamera = Utils.castView(view, R.id.img_camera, "field 'ivCamera'", ImageView.class);
        imgCameraView = view;
        // All four listeners call the same OnClick, which must tell the buttons apart by the view
        // it is passed. The debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_flash, "field 'ivFlash' and method 'OnClick'");
        target.ivFlash = Utils.castView(view, R.id.camera_flash, "field 'ivFlash'", ImageView.class);
        cameraFlashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_switch, "field 'ivSwitch' and method 'OnClick'");
        target.ivSwitch = Utils.castView(view, R.id.camera_switch, "field 'ivSwitch'", ImageView.class);
        cameraSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // mTvTimer is bound last, so if its id is missing the bind aborts after the listeners
        // above are already attached.
        target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
    }

    @Override
    public void unbind() {
        CameraActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else so that a second unbind fails at the check above instead of
        // touching the views twice.
        this.target = null;

        target.svContent = null;
        target.ivCamera = null;
        target.ivFlash = null;
        target.ivSwitch = null;
        target.ivBack = null;
        target.mTvTimer = null;

        // Removing the listeners matters because each anonymous listener holds the activity
        // through the captured target.
        imgCameraView.setOnClickListener(null);
        imgCameraView = null;
        cameraFlashView.setOnClickListener(null);
        cameraFlashView = null;
        cameraSwitchView.setOnClickListener(null);
        cameraSwitchView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
