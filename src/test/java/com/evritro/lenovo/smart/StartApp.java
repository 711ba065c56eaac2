package com.evritro.lenovo.smart;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evritro.lenovo.smart.ui.welcome.WelcomeActivity;
import com.google.gson.JsonObject;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;
import com.obteto.util.bluetooth.BleService;
import com.zaldevel.ble.BluetoothService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import server.VendorServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start in its host, Robolectric (README, "Start"): the vendor-server stand-in on
 * loopback, WatchApplication created from the manifest, WelcomeActivity launched, and each screen
 * it leads to opened in turn, printing what it shows. Run with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static VendorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        JsonObject data = VendorServer.readData("stubs/server/vendor-data.json");
        server = new VendorServer(data);
        System.setProperty("watch.api.url", server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Robolectric binds no service by itself: the host hands the SDKs' bound services in.
        for (Class<? extends Service> cls : Arrays.asList(ZhBraceletService.class, BleService.class, BluetoothService.class)) {
            Intent intent = new Intent(app, cls);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
                    Robolectric.setupService(cls).onBind(intent));
        }
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int screen = 0; screen < 8 && activity != null; screen++) {
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            System.out.println("== screen " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // A screen that waits for the user: tick its boxes and press its first button.
                // A screen that waits for the user: fill its fields (a new account on the
                // stand-in server), tick its boxes and press its button.
                View root = activity.getWindow().getDecorView();
                fill(root, new int[1]);
                tick(root);
                if (!press(root, "Register")) {
                    press(root, null);
                }
                next = awaitNext(activity);
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = open(next);
        }
    }

    /** Waits up to ten seconds for the screen to open the next one (server replies run off the main thread). */
    private static Intent awaitNext(Activity activity) {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void tick(View view) {
        if (view instanceof CheckBox && view.getVisibility() == View.VISIBLE) {
            ((CheckBox) view).setChecked(true);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tick(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void fill(View view, int[] count) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE
                && ((EditText) view).getText().length() == 0) {
            String text = count[0]++ == 0 ? "walker@example.com" : "walk1234";
            ((EditText) view).setText(text);
            System.out.println("  [type " + text + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fill(((ViewGroup) view).getChildAt(i), count);
            }
        }
    }

    /** Presses the first visible button (labelled so, where a label is given). */
    private static boolean press(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof Button && !(view instanceof CheckBox)
                && (label == null || label.contentEquals(((Button) view).getText()))) {
            System.out.println("  [press " + ((Button) view).getText() + "]");
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (press(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
