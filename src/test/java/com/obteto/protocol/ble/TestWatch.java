/*
 * Drives the BLE protocol tests in two modes. install puts this object in as the kernel's BLE util
 * component. There, doWrite records each frame, settles writes that need no answer at once, and
 * passes the frame to answers. A single radio thread later feeds those replies through notifyFrame
 * to pending writes and registered listeners. installWatch instead keeps the kernel's own
 * component, bound to a Robolectric BleService, and hooks each GATT connection so a W3Watch takes
 * the traffic. Both modes start with reset, and await then pumps the main looper until a Single
 * ends.
 */
package com.obteto.protocol.ble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.obteto.core.KernelManager;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.ComponentService;
import com.obteto.core.component.util.ble.BleListener;
import com.obteto.core.component.util.ble.BleScanCallBack;
import com.obteto.core.component.util.ble.BleStateChangeListener;
import com.obteto.core.component.util.ble.BleUtilComponentService;
import com.obteto.core.component.util.ble.BleWriteListener;
import com.obteto.core.component.util.ble.DataAvailableListener;
import com.obteto.protocol.ble.db.BaseBleModelDb;
import com.obteto.protocol.ble.db.DeviceInfoModel;
import com.obteto.util.bluetooth.BleService;
import com.obteto.util.bluetooth.DeviceMessage;

import io.reactivex.Single;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import standin.watch.W3Watch;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The watch for the protocol tests. install: it stands where the kernel's BLE util component
 * stands, keeps every frame written to it and answers each with the frames the test gives for it
 * (for the frame rules). installWatch: the kernel keeps its own BLE component and the stand-in
 * watch (standin.watch.W3Watch) answers at the far end of its GATT link (for the jobs).
 */
public class TestWatch extends TestComponent implements BleUtilComponentService {
    /**
     * Turns a frame the phone wrote into the notifications sent back, in order; an empty list
     * means no reply.
     */
    public interface Answers {
        List<byte[]> to(byte[] frame);
    }

    /**
     * Holds every frame given to doWrite, in order. The lists are copy-on-write because the radio
     * thread walks pending and listeners while the test thread adds to them, and notifyFrame
     * removes from pending inside its own loop.
     */
    public final List<byte[]> written = new CopyOnWriteArrayList<>();
    public final List<BleStateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
    public final List<BleListener> listeners = new CopyOnWriteArrayList<>();
    public String[] channel;
    public String firmwareNumber;
    /**
     * By default nothing is answered, so a write that waits for an answer stays in pending.
     */
    public Answers answers = frame -> Collections.emptyList();
    /**
     * Holds writes whose listener asked for an answer. Each one leaves at the first notification
     * it accepts, or when its Registration is cancelled.
     */
    private final List<BleWriteListener> pending = new CopyOnWriteArrayList<>();
    /**
     * Uses one thread, so replies come out in the order the writes went in.
     */
    private final ExecutorService radio = Executors.newSingleThreadExecutor();

    /** Keeps the description of watch PL001 as an earlier connection would have cached it; its row id. */
    public static long cacheDevice(Context context, int version, int otaType, String functions) {
        DeviceInfoModel model = new DeviceInfoModel();
        model.firmwareNumber = "PL001";
        model.version = version;
        model.protocolType = 2;
        model.otaType = otaType;
        model.functionList = functions;
        return BaseBleModelDb.getInstance(context).deviceInfoDao().save(model);
    }

    /**
     * Starts the kernel anew, with a new watch in place of the BLE util component and no HTTP util
     * component (a test that needs a server puts one in).
     */
    public static TestWatch install(Context context) throws Exception {
        // Makes work scheduled on the main thread run at once on the calling thread, so results
        // observed there arrive without the looper being run. WatchFeaturesTest undoes this in
        // tearDown.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        reset(context);
        KernelManager.init(context);
        TestWatch watch = new TestWatch();
        // Runs after init, so it replaces whatever the kernel holds under the BLE util name in the
        // Utils layer.
        putComponent("Utils", "com.obteto.util.bluetooth.BleUtilComponent", watch);
        layers().get("Utils").remove("com.obteto.util.http.HttpUtilComponent");
        return watch;
    }

    private static void reset(Context context) throws Exception {
        // On a device WorkManager starts from the manifest's provider (the authorisation's model
        // timers need it); Robolectric starts none.
        try {
            // Runs work on the calling thread. A second initialize in the same process throws
            // IllegalStateException, which is ignored, so later tests keep the first
            // configuration.
            WorkManager.initialize(context, new Configuration.Builder().setExecutor(Runnable::run).build());
        } catch (IllegalStateException startedByAnEarlierTest) {
        }
        KernelTestSupport.reset();
        // The database singleton is closed and cleared by reflection, so the next getInstance
        // builds a new instance for this test instead of returning one from an earlier test.
        Field db = BaseBleModelDb.class.getDeclaredField("sInstance");
        db.setAccessible(true);
        if (db.get(null) != null) ((BaseBleModelDb) db.get(null)).close();
        db.set(null, null);
    }

    /**
     * Starts the kernel anew with its own BLE util component, bound to its BleService as the app
     * binds it, and the given stand-in watch at the far end of each GATT link the phone opens to
     * it; no HTTP util component. The main-thread scheduler stays Android's: await runs it.
     */
    public static W3Watch installWatch(Context context, W3Watch watch) throws Exception {
        reset(context);
        Application app = (Application) context.getApplicationContext();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        DeviceMessage.attackBaseContent(app);
        // Binding BleService by this intent yields the binder of a Robolectric-created BleService,
        // so the kernel's component binds to a live service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BleService.class),
                new ComponentName(app, BleService.class), Robolectric.setupService(BleService.class).onBind(null));
        KernelManager.init(app);
        layers().get("Utils").remove("com.obteto.util.http.HttpUtilComponent");
        // Runs what init and the bind posted to the main thread before the GATT hook is set.
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothDevice device = adapter.getRemoteDevice(watch.mac);
        shadowOf(device).setName(watch.name);
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt link = shadowOf(gatt);
            // The W3Watch gets the GATT object and the kernel's callback, then is installed as the
            // callback itself, so GATT events on this link reach the watch.
            watch.link(gatt, link.getGattCallback());
            link.setGattCallback(watch);
            for (BluetoothGattService service : W3Watch.services()) link.addDiscoverableService(service);
            // The watch answers the connection once connectGatt has returned.
            new Thread(() -> {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
                link.notifyConnection(watch.mac);
            }).start();
        });
        return watch;
    }

    /** The watch's advertisement reaches every scan that runs. */
    public static void advertise(W3Watch watch) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The list is copied first, so a scan callback that stops its scan during delivery does
        // not change the list being walked. Each delivery passes -50 as the RSSI.
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(adapter.getRemoteDevice(watch.mac), -50, watch.advertisement());
        }
    }

    /** Scans as the app does, then connects to the watch. */
    public static void connect(W3Watch watch) throws Exception {
        com.obteto.core.component.protocol.ble.BleProtocolComponentService ble =
                com.obteto.core.KernelHelper.getInstance().getBleProtocolComponentService();
        // Subscribing starts the scan, so the advertisement that follows reaches it; dispose ends
        // the scan before connecting.
        io.reactivex.observers.TestObserver<String> scan = ble.startSearchDevice().test();
        advertise(watch);
        scan.dispose();
        await(ble.connectDevice(watch.mac));
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, HashMap<String, ComponentService>> layers() throws Exception {
        // Reads KernelManager's static layers map by reflection: layer name, then component name,
        // then component. The live map is returned, so changes to it change the running kernel's
        // registry.
        Field field = KernelManager.class.getDeclaredField("layers");
        field.setAccessible(true);
        return (HashMap<String, HashMap<String, ComponentService>>) field.get(null);
    }

    public static void putComponent(String layer, String name, ComponentService component) throws Exception {
        HashMap<String, HashMap<String, ComponentService>> layers = layers();
        if (!layers.containsKey(layer)) layers.put(layer, new HashMap<>());
        layers.get(layer).put(name, component);
    }

    /**
     * Waits for the result while the main looper runs (time moving on), as the app's main thread
     * would.
     */
    public static <T> T await(Single<T> single) throws InterruptedException {
        TestObserver<T> observer = run(single);
        // assertNoErrors fails on an error. If the deadline passes with no value, get(0) throws
        // IndexOutOfBoundsException.
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /** Waits, as await does, for the error the single ends with. */
    public static Throwable awaitError(Single<?> single) throws InterruptedException {
        return run(single).errors().get(0);
    }

    private static <T> TestObserver<T> run(Single<T> single) throws InterruptedException {
        TestObserver<T> observer = single.test();
        // Sets a 20 s real-time deadline. Each round moves the main looper's clock on 10 ms and
        // runs what is due, then sleeps 5 ms so the radio and GATT threads can deliver.
        long end = System.currentTimeMillis() + 20000;
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        return observer;
    }

    /**
     * A C007 frame: header, the given body from byte 4 (tag first), checksum.
     */
    public static byte[] c007(int... body) {
        // Adds five bytes to the body: four of header and one checksum. frame[2] is the length
        // minus 6, that is, the body length minus one. The checksum adds each byte XORed with its
        // index and keeps the low eight bits. For example, c007(0, 0) is 7 bytes with frame[2] =
        // 1, and its checksum is 35+0+3+50+4+5 = 97.
        byte[] frame = new byte[body.length + 5];
        frame[0] = 0x23;
        frame[1] = 0x01;
        frame[2] = (byte) (frame.length - 6);
        frame[3] = 0x31;
        for (int i = 0; i < body.length; i++) frame[4 + i] = (byte) body[i];
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) sum += (frame[i] ^ i) & 0xFF;
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    public static List<byte[]> frames(byte[]... frames) {
        List<byte[]> list = new ArrayList<>();
        Collections.addAll(list, frames);
        return list;
    }

    /**
     * The watch sends a notification: every waiting write and every listener sees it.
     */
    public void notifyFrame(byte[] frame) {
        // Each pending write first checks the frame's characteristic against its own, then runs
        // its callback with 468. remove returns true for only one caller, so a write completes
        // once even if two frames race for it. success then picks onSuccess or onFail.
        for (BleWriteListener listener : pending) {
            UUID characteristic = UUID.fromString(listener.getCallbackCharacteristic());
            if (listener.isCallbackCharacteristic(characteristic) && listener.callback(frame, 468) && pending.remove(listener)) {
                if (listener.success(frame)) listener.onSuccess(frame);
                else listener.onFail(frame);
            }
        }
        // Listeners stay registered after a match, so one listener takes every notification it
        // accepts.
        for (BleListener listener : listeners) {
            if (listener.callback(frame, 468)) {
                if (listener.success(frame)) listener.onSuccess(frame);
                else listener.onFail(frame);
            }
        }
    }

    @Override
    public DataAvailableListener doWrite(String channel, final BleWriteListener listener) {
        byte[] bytes = listener.getBytes();
        written.add(bytes);
        // A listener that wants an answer waits in pending for notifyFrame. Any other listener is
        // offered its own bytes with 467 and settled at once.
        if (listener.answer()) {
            pending.add(listener);
        } else if (listener.callback(bytes, 467)) {
            if (listener.success(bytes)) listener.onSuccess(bytes);
            else listener.onFail(bytes);
        }
        // Listeners that ask to hear of successful writes see the outgoing frame too; only
        // onSuccess is ever called for them.
        for (BleListener bleListener : listeners) {
            if (bleListener.answerWriteSuccess() && bleListener.callback(bytes, 467) && bleListener.success(bytes)) {
                bleListener.onSuccess(bytes);
            }
        }
        // Like a watch, it answers a connection interval after the write.
        final List<byte[]> replies = answers.to(bytes);
        // The replies were already computed on the writer's thread. The radio thread only waits 15
        // ms and then passes them, in order, to notifyFrame; an interrupt drops them.
        radio.execute(() -> {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return;
            }
            for (byte[] answer : replies) notifyFrame(answer);
        });
        // Cancelling withdraws the write from pending, so a later notification no longer settles
        // it.
        return new Registration(() -> pending.remove(listener));
    }

    @Override
    public DataAvailableListener addBleListener(BleListener listener) {
        listeners.add(listener);
        return new Registration(() -> listeners.remove(listener));
    }

    /**
     * Serves as a handle to cancel. The characteristic callbacks do nothing, because frames arrive
     * through notifyFrame.
     */
    private static class Registration implements DataAvailableListener {
        private final Runnable mCancel;

        Registration(Runnable cancel) {
            mCancel = cancel;
        }

        @Override
        public void onCharacteristicChange(UUID characteristic, byte[] values) {
        }

        @Override
        public void onCharacteristicWrite(byte[] values, int status) {
        }

        @Override
        public void onCancel() {
            mCancel.run();
        }
    }

    @Override
    public void setBleChannel(String mainChannel, String[] writeChannel, String notifyChannel) {
        // Keeps only the first write channel; an empty array throws
        // ArrayIndexOutOfBoundsException.
        channel = new String[]{mainChannel, writeChannel[0], notifyChannel};
    }

    @Override
    public void connectDevice(String mac, BleStateChangeListener listener) {
        // Tells every state listener, old and new, at once and on the calling thread that the link
        // is up; mac is not checked.
        stateListeners.add(listener);
        for (BleStateChangeListener stateListener : stateListeners) stateListener.onStateChange(true, false);
    }

    @Override
    public void startSearchDevice(BleScanCallBack callBack) {
        // Reports one device and ends the scan before returning; its name and MAC match
        // getDeviceName and getDeviceMac.
        callBack.onBleScanNew("Watch C2-01", "AA:BB:CC:DD:EE:01", -50);
        callBack.onBleScanEnd();
    }

    @Override
    public void addBleStateChangeListener(BleStateChangeListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void removeBleStateChangeListener(BleStateChangeListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public String getDeviceMac() {
        return "AA:BB:CC:DD:EE:01";
    }

    @Override
    public String getFirmwareNumber() {
        return firmwareNumber;
    }

    @Override
    public void putFirmwareNumber(String number) {
        firmwareNumber = number;
    }

    @Override
    public String getDeviceMessage() {
        return "";
    }

    @Override
    public String getDeviceName() {
        return "Watch C2-01";
    }

    @Override
    public void putDeviceName(String deviceName) {
    }

    @Override
    public void endSearchDevice(BleScanCallBack callBack) {
    }

    @Override
    public boolean isBleEnable() {
        return true;
    }

    @Override
    public boolean setBleEnable(boolean enable) {
        return true;
    }

    /**
     * Disconnects do nothing: isConnected stays true and no state listener is told.
     */
    @Override
    public void disconnectDevice() {
    }

    @Override
    public void clearConnect() {
    }

    @Override
    public void disconnectDeviceNoClear() {
    }

    @Override
    public boolean isConnected() {
        return true;
    }
}
