/*
 * Drives the app end to end under a parameterized runner, where each parameter row is one run of
 * start(). That method loops over screens: the host starts any queued services, the main looper
 * idles, and the visible text is printed. Then the loop either follows a screen the app opened by
 * itself, or acts on the screen and waits for its successor. One server is started per class and
 * its address reaches the app through a system property. Per-run state lives in the instance, and
 * process-wide singletons are reset after each run. Recursive helpers walk the view tree to print,
 * fill, tick and press.
 */
package com.evritro.lenovo.smart;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.adapter.WS2ProWatchAdapter;
import com.evritro.lenovo.smart.ui.adapter.WS8WatchAdapter;
import com.evritro.lenovo.smart.ui.bindwatch.ChooseWatchActivity;
import com.evritro.lenovo.smart.ui.bindwatch.ScanDeviceActivity;
import com.evritro.lenovo.smart.ui.home.HomeActivity;
import com.evritro.lenovo.smart.ui.welcome.WelcomeActivity;
import com.evritro.lenovo.smart.util.OkUtils;
import com.google.gson.JsonObject;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import com.obteto.core.KernelManager;
import com.obteto.core.KernelTestSupport;
import com.obteto.util.bluetooth.BleService;
import com.obteto.util.bluetooth.BleUtilComponent;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.info.StepOneHourInfo;
import com.yc.pedometer.sdk.StandInBand;
import com.zaldevel.ble.BluetoothService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import server.VendorServer;
import standin.watch.S6ProWatch;
import standin.watch.W3Watch;
import standin.watch.W4Watch;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start in its host, Robolectric (README, "Start"): the vendor-server stand-in on
 * loopback, WatchApplication created from the manifest, WelcomeActivity launched, and each screen
 * it leads to opened in turn, printing what it shows: the agreement, a new account, the profile
 * guide, home, then the watch choice and a bind with one family's stand-in watch, and home again
 * with what the watch synced. One walk per watch family. The user's part is done as a user would
 * (fields filled, boxes ticked, buttons pressed, permissions allowed); the host's part as Android
 * and the radio would (services started and bound, the watch's advertisement, the watch at the far
 * end of the GATT link). Run with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StartApp {
    private static VendorServer server;

    /**
     * Each row gives the family, the choice, the advertised name and the MAC. name = "{0}" labels
     * each run by its family, for example start[S6Pro].
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> watches() {
        return Arrays.asList(new Object[][]{
                {"W3", R.id.ll_wd001, "Watch C2-01", "C0:11:22:33:44:00"},
                {"S6Pro", R.id.ll_s6pro, "S6 Pro", "C0:11:22:33:44:01"},
                {"W4", R.id.ll_wxp, "WatchS2_01", "C0:11:22:33:44:02"},
                {"S2Pro", R.id.ll_ute, "Watch S2 Pro", "C0:11:22:33:44:03"},
                {"S8", R.id.ll_s8, "S8", "C0:11:22:33:44:04"},
                {"WD006", R.id.ll_wd006, "WD06", "C0:11:22:33:44:05"},
                {"S4", R.id.ll_s4, "Watch S4", "C0:11:22:33:44:06"}});
    }

    private final String family;
    /**
     * A view id, not an index: start() clicks the view with this id on ChooseWatchActivity.
     */
    private final int choice;
    private final String watchName;
    /**
     * Colon-separated and upper-case, as BluetoothAdapter.getRemoteDevice requires. It is also the
     * address the W3 watch reports and the one given to notifyConnection.
     */
    private final String mac;
    /** The services the host has created, by class: one instance each, as on a device. */
    private final Map<Class<?>, Service> services = new HashMap<>();

    /**
     * The runner calls this once per row, with that row's four values.
     */
    public StartApp(String family, int choice, String watchName, String mac) {
        this.family = family;
        this.choice = choice;
        this.watchName = watchName;
        this.mac = mac;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        JsonObject data = VendorServer.readData("stubs/server/vendor-data.json");
        server = new VendorServer(data);
        // The address that start returns is published as watch.api.url before any test body runs.
        System.setProperty("watch.api.url", server.start(0));
    }

    /**
     * Runs only after every row has finished, so no later row is cut off from the server.
     */
    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each walk is a fresh install, but the walks share this JVM. What ends with the process ends
     * here: the services the host created are destroyed, which stops their loops (an adapter's
     * reconnect loop would otherwise read its walk's stored watch into a later walk), and the app's
     * threads are interrupted (a timed sync still running stops). The chosen adapter (a
     * process-wide singleton) is forgotten, and so are the W3 SDK's kernel (its components and their
     * link), WorkManager's instance and the com.yc adapters' flag of a sync still running (the next
     * walk's band would otherwise wait for it).
     */
    @After
    public void endTheProcess() throws Exception {
        // Only services created through service() are in this map. The map belongs to the
        // instance, and JUnit makes a new instance for each run, so it starts empty every time.
        for (Service service : services.values()) {
            service.onDestroy();
        }
        // getAllStackTraces is a snapshot. A thread counts as the app's if any of its frames
        // belongs to a class in the app's ui package. The test thread itself is skipped so that it
        // keeps running. Interrupting only asks a thread to stop: a thread that ignores the flag
        // carries on.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (thread.getKey() != Thread.currentThread() && frame.getClassName().startsWith("com.evritro.lenovo.smart.ui")) {
                    thread.getKey().interrupt();
                    // One matching frame is enough, so the same thread is not interrupted again
                    // for each further frame.
                    break;
                }
            }
        }
        AdapterManager.reset();
        KernelTestSupport.reset();
        WorkManagerImpl.setDelegate(null);
        // mIsSync is reset as a static field through reflection, since setBoolean gets a null
        // target. If either adapter renames the field, getDeclaredField throws
        // NoSuchFieldException and the teardown fails.
        for (Class<?> cls : Arrays.asList(WS2ProWatchAdapter.class, WS8WatchAdapter.class)) {
            Field syncing = cls.getDeclaredField("mIsSync");
            syncing.setAccessible(true);
            syncing.setBoolean(null, false);
        }
    }

    @Test
    public void start() {
        // Robolectric builds this application from the manifest, and its class is printed so the
        // log shows which one ran.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Android creates the manifest's providers as the process starts, Robolectric only once one
        // is asked for: WorkManager's, which no one asks for, is created here.
        Robolectric.setupContentProvider(WorkManagerInitializer.class);
        // Robolectric binds no service by itself: the host hands the SDKs' bound services in.
        for (Class<? extends Service> cls : Arrays.asList(ZhBraceletService.class, BleService.class, BluetoothService.class)) {
            // service(cls) creates each service only once, so bindService hands out the binder of
            // the same instance that startServices later sends start commands to.
            Intent intent = new Intent(app, cls);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
                    service(cls).onBind(intent));
        }
        if (family.equals("W3")) {
            // The W3 SDK's kernel bound its BLE service as the application started, before the
            // host could hand it in: its BLE component is installed again, now with the service at hand.
            KernelManager.unregisterComponent(BleUtilComponent.LAYER_NAME, BleUtilComponent.class.getName());
            KernelManager.init(app);
        }
        // The user allows what the bind asks for and has Bluetooth and location on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The wearer of a band of the com.yc family walked this morning.
        ArrayList<StepOneHourInfo> hours = new ArrayList<>(Arrays.asList(new StepOneHourInfo(540, 1200), new StepOneHourInfo(600, 800)));
        // Keyed by the host clock's current date, formatted yyyyMMdd. Locale.US keeps the digits
        // ASCII whatever the default locale is.
        StandInBand.get().stepDays.add(new StepOneDayAllInfo(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()),
                hours, new ArrayList<>(), new ArrayList<>(), 70, 70));
        // Its firmware version has its family's form.
        StandInBand.get().version = family.equals("WD006") ? "WD006-000001"
                : family.equals("S8") || family.equals("S4") ? family + "STND-000001" : "STANDIN0-000001-V1.0";

        // setup() runs create, start, post-create, resume and visible, so the first screen is
        // fully shown before the loop begins.
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Set once the bind is performed on the scan screen. Home is also reached before the bind,
        // so only a home reached after it ends the run.
        boolean bound = false;
        // Capped at 20 screens, so a flow that cycles, or never reaches a bound home, ends the
        // loop instead of running on.
        for (int screen = 0; screen < 20 && activity != null; screen++) {
            // Services the previous screen asked for are started before idling, so their posted
            // work runs in the same idle.
            startServices(app);
            // Advances the paused main-looper clock by five seconds, running everything posted up
            // to then, delayed posts included.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            // Waits for a step count first, so the printed home screen shows what the watch
            // synced.
            if (bound && activity instanceof HomeActivity) {
                awaitSteps(activity);
            }
            System.out.println("== screen " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            if (bound && activity instanceof HomeActivity) {
                break;
            }
            // A screen that moved on by itself has already started its successor. Only when it has
            // not does the user have to act.
            Intent next = nextScreen(activity);
            if (next == null) {
                // A screen that waits for the user: fill its fields (a new account on the
                // stand-in server), tick its boxes, choose the watch and press its button.
                View root = activity.getWindow().getDecorView();
                if (activity instanceof HomeActivity) {
                    // Before the bind, home's watch entry leads to the watch choice.
                    click(root, R.id.ll_watch);
                } else if (activity instanceof ChooseWatchActivity) {
                    click(root, choice);
                    // Lets the click's posted work run so that a dialog or the next screen can
                    // appear.
                    ShadowLooper.idleMainLooper();
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    // The dialog is handled only when the click opened no screen. Its text is
                    // printed before OK is pressed.
                    if (shadowOf(activity).peekNextStartedActivity() == null && dialog != null && dialog.isShowing()) {
                        // The first account on the stand-in server has id 1, which the app greets as a guest.
                        print(dialog.getWindow().getDecorView());
                        click(dialog.getWindow().getDecorView(), R.id.tv_ok);
                    }
                } else if (activity instanceof ScanDeviceActivity) {
                    // Order matters here. The advertisement must reach the scan callbacks before
                    // OK is pressed, and OK must open the GATT before link() looks for it. bound
                    // is set once link returns, whatever the connection did.
                    advertise();
                    press(root, "OK");
                    link(app);
                    bound = true;
                } else {
                    // fill and tick walk the whole window, and fill gets a fresh counter for each
                    // screen.
                    fill(root, new int[1]);
                    tick(root);
                    // Register is preferred where it is shown. Otherwise the first visible button,
                    // of any label, is pressed.
                    if (!press(root, "Register")) {
                        press(root, null);
                    }
                }
                // Waits for the screen that was acted on to start its successor.
                next = awaitNext(activity);
            }
            // Ends the run when no screen followed within the wait.
            if (next == null || next.getComponent() == null) {
                break;
            }
            // Each screen is built fresh from the intent that started it. The previous activity is
            // neither finished nor destroyed.
            activity = open(next);
        }
    }

    /**
     * Creates a service on first request with create() only, so onCreate has run but nothing has
     * been started or bound. Later requests for the same class return that same instance.
     */
    private Service service(Class<?> cls) {
        Service service = services.get(cls);
        if (service == null) {
            service = (Service) Robolectric.buildService((Class<? extends Service>) cls).create().get();
            services.put(cls, service);
        }
        return service;
    }

    /** The host starts the services the app asked for (an adapter's, once chosen). */
    private void startServices(Application app) {
        // Drains every service start queued since the last call. Each intent is consumed as it is
        // read, so no start is delivered twice.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                // The intent's explicit component names the class to create.
                Class<?> cls = Class.forName(intent.getComponent().getClassName());
                System.out.println("  [start service " + cls.getSimpleName() + "]");
                // Every start is sent with flags 0 and startId 1, so a service that compares start
                // ids sees the same id each time.
                service(cls).onStartCommand(intent, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The radio hears the family's watch advertising. */
    private void advertise() {
        // getRemoteDevice returns a device for the MAC without any scan. Setting the name on the
        // shadow makes getName() return the family's watch name.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(watchName);
        // One AD structure in the standard length-type-value layout, sent for every family but W3,
        // which replaces it with its own.
        byte[] record = {2, 1, 6};
        if (family.equals("W3")) {
            // The kernel's BLE component connects on its own: the watch answers each GATT it opens.
            W3Watch watch = new W3Watch();
            watch.mac = mac;
            watch.name = watchName;
            record = watch.advertisement();
            // The wearer walked this morning: 1200 and 800 steps in two five-minute spans from 09:00 on the watch's local clock.
            watch.historyUtc = (int) LocalDate.now().atTime(9, 0).toEpochSecond(ZoneOffset.UTC);
            watch.history.put(0, new int[]{1200, 800});
            // Runs whenever the app opens a GATT to this device. The watch keeps the app's
            // callback and takes its place on the shadow, so the shadow's callback events reach
            // the watch, which answers through the saved callback.
            shadowOf(device).setGattConnectionInterceptor(gatt -> {
                ShadowBluetoothGatt link = shadowOf(gatt);
                watch.link(gatt, link.getGattCallback());
                link.setGattCallback(watch);
                for (BluetoothGattService s : W3Watch.services()) {
                    link.addDiscoverableService(s);
                }
                // The connection is reported from a new thread, not inside the interceptor, so
                // connectGatt can hand the GATT back first.
                new Thread(() -> link.notifyConnection(mac)).start();
            });
        }
        System.out.println("  [" + watchName + " " + mac + " advertises]");
        // Every LE scan callback registered on the adapter shadow hears the device at RSSI -50
        // with the record. A scan started after this call hears nothing.
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            callback.onLeScan(device, -50, record);
        }
        // Lets the callbacks' posted work run, so the scan screen lists the device before OK is
        // pressed.
        ShadowLooper.idleMainLooper();
    }

    /** The watch answers the phone's connection at the far end of its GATT (the com.yc SDK's stand-in holds its band itself). */
    private void link(Application app) {
        // Starts the services the OK press asked for, then idles so that their connect calls have
        // opened their GATTs before the loop looks for them.
        startServices(app);
        ShadowLooper.idleMainLooper();
        // Only S6Pro and W4 get a watch here, placed in front of the app's callback. W3 was
        // handled in advertise's interceptor, and for the other families only the line is printed.
        for (BluetoothGatt gatt : shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).getBluetoothGatts()) {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            if (family.equals("S6Pro")) {
                S6ProWatch watch = new S6ProWatch(shadow.getGattCallback());
                shadow.setGattCallback(watch);
                for (BluetoothGattService s : S6ProWatch.services()) {
                    shadow.addDiscoverableService(s);
                }
                // The S6 Pro watch drives its own connection through connect(gatt). The W4 one
                // below is reported connected through the shadow directly, after its services and
                // callback are in place.
                watch.connect(gatt);
            } else if (family.equals("W4")) {
                W4Watch watch = new W4Watch(shadow.getGattCallback());
                for (BluetoothGattService s : watch.getServices()) {
                    shadow.addDiscoverableService(s);
                }
                shadow.setGattCallback(watch);
                shadow.notifyConnection(mac);
            }
            System.out.println("  [the watch answers the connection]");
        }
    }

    /**
     * Prints the id's resource entry name, for example ll_watch, then clicks. It returns whether a
     * click listener ran.
     */
    private static boolean click(View root, int id) {
        View view = root.findViewById(id);
        System.out.println("  [choose " + root.getResources().getResourceEntryName(id) + "]");
        return view.performClick();
    }

    /**
     * The screen now on top: the last one the app opened (Robolectric hands the started screens
     * back newest first); what it asks of the system is only printed.
     */
    private static Intent nextScreen(Activity activity) {
        Intent top = null;
        // getNextStartedActivity removes each intent as it returns it, so a later call sees only
        // screens started since this one.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                System.out.println("  [asks the system: " + next.getAction() + "]");
            } else if (top == null) {
                top = next;
            } else {
                System.out.println("  [beneath it: " + next.getComponent().getShortClassName() + "]");
            }
        }
        return top;
    }

    /** Gives the watch up to 30 seconds to hand its day over (it syncs after the bind's settings). */
    private static void awaitSteps(Activity home) {
        TextView steps = home.findViewById(R.id.tv_step_count);
        // Only a count matching [1-9][0-9]* ends the wait: 2000 does, while an empty field, 0 or
        // 1,200 do not. 300 rounds of 100 ms real sleep make the 30 seconds, and each round also
        // moves the looper one second.
        for (int i = 0; i < 300 && !steps.getText().toString().matches("[1-9][0-9]*"); i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // The flag is restored, so every later sleep throws at once and the remaining
                // rounds run without waiting.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits up to ten seconds for the screen to open the next one (server replies run off the main thread). */
    private static Intent awaitNext(Activity activity) {
        Intent next = null;
        // 100 rounds of 100 ms real sleep, so worker threads can deliver their replies. Each round
        // also moves the looper one second, so posts delayed up to 100 seconds of looper time
        // fire.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            next = nextScreen(activity);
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
        // Visibility is checked on the box itself only. setChecked(true) on a box that is already
        // ticked changes nothing.
        if (view instanceof CheckBox && view.getVisibility() == View.VISIBLE) {
            ((CheckBox) view).setChecked(true);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tick(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void fill(View view, int[] count) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE
                && ((EditText) view).getText().length() == 0) {
            String text = count[0]++ == 0 ? family.toLowerCase(Locale.US) + "@example.com" : "walk1234";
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
        // A hidden view stops the descent, so buttons inside hidden groups are never pressed.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // CheckBox extends Button through CompoundButton, so it has to be excluded here.
        if (view instanceof Button && !(view instanceof CheckBox)
                && (label == null || label.contentEquals(((Button) view).getText()))) {
            System.out.println("  [press " + ((Button) view).getText() + "]");
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order, stopping at the first press, so each call presses at
                // most one button.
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
        // Button and EditText are TextViews, so button labels and typed text are printed too.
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
