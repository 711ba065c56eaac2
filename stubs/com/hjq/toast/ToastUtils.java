// Stand-in for com.hjq.toast.ToastUtils (the Toast framework, not served by any registry): shows a real
// android.widget.Toast on the main thread with the gravity set at init.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static int sGravity = Gravity.BOTTOM;
    private static int sXOffset = 0;
    private static int sYOffset = 0;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called", e);
        }
    }

    public static void show(final CharSequence text) {
        // When init was never called, this stub fetches the application by reflection, where the
        // Toast framework throws IllegalStateException.
        if (sApplication == null) {
            sApplication = currentApplication();
        }
        if (text == null || text.length() == 0) {
            return;
        }
        Runnable showing = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(sApplication, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.setGravity(sGravity, sXOffset, sYOffset);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showing.run();
        } else {
            HANDLER.post(showing);
        }
    }
}
