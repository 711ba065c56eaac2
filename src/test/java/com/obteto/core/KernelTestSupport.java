package com.obteto.core;

import androidx.room.RoomDatabase;

import com.obteto.core.component.ComponentService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Test helper: Robolectric keeps static state between tests of one run, while each test gets a
 * fresh application and data directory. This drops the kernel's registrations and the SDK's
 * singletons so that each test starts the kernel anew.
 */
public final class KernelTestSupport {

    private KernelTestSupport() {
    }

    @SuppressWarnings("unchecked")
    public static void reset() throws Exception {
        Field layersField = KernelManager.class.getDeclaredField("layers");
        layersField.setAccessible(true);
        Map<String, HashMap<String, ComponentService>> layers = (Map<String, HashMap<String, ComponentService>>) layersField.get(null);
        for (Map.Entry<String, HashMap<String, ComponentService>> layer : layers.entrySet()) {
            for (String component : new ArrayList<>(layer.getValue().keySet())) {
                ComponentService service = layer.getValue().get(component);
                if (service instanceof com.obteto.core.component.layer.BaseModelLayer) {
                    Field timers = com.obteto.core.component.layer.BaseModelLayer.class.getDeclaredField("mTimerDisposable");
                    timers.setAccessible(true);
                    ((io.reactivex.disposables.CompositeDisposable) timers.get(service)).clear();
                }
                KernelManager.unregisterComponent(layer.getKey(), component);
            }
        }
        layers.clear();
        for (String[] singleton : new String[][]{
                {"com.obteto.model.base.BaseModelDb", "sInstance"},
                {"com.obteto.analysis.sleep.db.BaseWatchDataModelDb", "sInstance"},
                {"com.obteto.protocol.ble.db.BaseBleModelDb", "sInstance"},
                {"com.obteto.model.step.StepModelProcessComponent", "mInstance"},
                {"com.obteto.model.heart.HeartRateProcessComponent", "mInstance"},
                {"com.obteto.model.motion.size.MotionSizeModelProcessComponent", "sInstance"},
                {"com.obteto.util.bluetooth.DeviceMessage", "mDeviceMessage"}}) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            Object old = field.get(null);
            if (old instanceof RoomDatabase) {
                ((RoomDatabase) old).close();
            }
            field.set(null, null);
        }
        KernelHelper.setTagId(0);
        KernelHelper.setOffline(false);
        // On a device WorkManager starts from the manifest's provider (authorising a watch
        // schedules the model workers); Robolectric starts none, and WorkManager outlives a test.
        try {
            androidx.work.WorkManager.initialize(org.robolectric.RuntimeEnvironment.getApplication(),
                    new androidx.work.Configuration.Builder().setExecutor(Runnable::run).build());
        } catch (IllegalStateException startedByAnEarlierTest) {
        }
    }

    /** Runs work off the main thread (Room refuses it) and returns its result. */
    public static <T> T offMain(java.util.concurrent.Callable<T> work) throws Exception {
        java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Waits for a Single that delivers on the main thread (RxUtils schedulers), running the main
     * looper meanwhile; call it on the test's main thread.
     */
    public static <T> T awaitOnMain(io.reactivex.Single<T> single) throws Exception {
        io.reactivex.observers.TestObserver<T> observer = single.test();
        long end = System.currentTimeMillis() + 10000;
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /**
     * Registers, before KernelManager.init, a BLE protocol component that answers package
     * requests (by type) with the given JSON and the SN "SN1"; every other call gets its default.
     */
    @SuppressWarnings("unchecked")
    public static void installWatchPackages(final java.util.Map<Integer, String> packages) throws Exception {
        Object watch = java.lang.reflect.Proxy.newProxyInstance(KernelTestSupport.class.getClassLoader(),
                new Class[]{com.obteto.core.component.protocol.ble.BleProtocolComponentService.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "reqPackageData":
                            String json = packages.get((Integer) args[0]);
                            return json == null ? io.reactivex.Single.error(new Exception("none")) : io.reactivex.Single.just(json);
                        case "getSNCode":
                            return "SN1";
                        default:
                            Class<?> type = method.getReturnType();
                            if (type == boolean.class) {
                                return Boolean.FALSE;
                            }
                            return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
                    }
                });
        Field layersField = KernelManager.class.getDeclaredField("layers");
        layersField.setAccessible(true);
        Map<String, HashMap<String, ComponentService>> layers = (Map<String, HashMap<String, ComponentService>>) layersField.get(null);
        HashMap<String, ComponentService> protocol = new HashMap<>();
        protocol.put("com.obteto.protocol.ble.BleProtocolComponent", (ComponentService) watch);
        layers.put("Protocol", protocol);
    }

    /** Polls until the check holds (timers run on their own threads), for up to ten seconds. */
    public static boolean eventually(java.util.concurrent.Callable<Boolean> check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (offMain(check)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
