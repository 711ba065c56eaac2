/*
 * Runs a two-image firmware update through the kernel's BLE component and plays the watch's side
 * of the OTA service by hand. The setup authorises a watch that acks every frame, swaps in a
 * download component that writes a two-entry zip, and binds BluetoothLeService2 directly. The
 * polling loop then watches the service's private GATT field: on each new connection it exposes
 * the OTA service and announces the link. Between connections it collects the bytes written to the
 * receive characteristic until a whole frame is in, then answers it through the notify
 * characteristic. Afterwards the statuses, the command sequence and the authorisation listener
 * count are checked.
 */
package com.obteto.protocol.ble;

import static com.obteto.protocol.ble.TestWatch.c007;
import static com.obteto.protocol.ble.TestWatch.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.processor.lib.ComponentLayerUtil;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.core.component.protocol.ble.model.UpdateProcessModel;
import com.obteto.core.component.util.http.DownLoadCallback;
import com.obteto.core.util.SpUtils;
import com.obteto.protocol.ble.ota.ambiq2.BluetoothLeService2;
import com.obteto.protocol.ble.ota.ambiq2.SampleGattAttributes;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The two-stage Ambiq update (otaType 6) through the kernel: the core image, a reconnect, the app
 * image, each sent over AMOTA to a watch that answers every command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmbiqUpdateTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Bytes written to the receive characteristic, possibly over several writes, held until they
     * add up to one complete frame.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /**
     * Byte 2 of each complete frame, in arrival order.
     */
    private final List<Integer> commands = new ArrayList<>();

    @After
    public void tearDown() {
        // Clears any RxAndroid scheduler hook set while the test ran, so it does not carry into
        // the next test.
        RxAndroidPlugins.reset();
    }

    @Test
    public void bothImagesAreSentAndVerified() throws Exception {
        TestWatch watch = TestWatch.install(context);
        BleProtocolComponentService ble = KernelHelper.getInstance().getBleProtocolComponentService();
        SpUtils.putString(context, "DEVICE_SN_AA:BB:CC:DD:EE:01", "W3TEST0000000000001");
        TestWatch.cacheDevice(context, 0, 6, "[]");
        // Each frame from the kernel is answered with one frame that carries the request's byte 4
        // back, so the authorisation below gets its answers.
        watch.answers = frame -> frames(c007(frame[4], 1, 1, 5, 1));
        TestWatch.await(ble.authorization(false));
        ble.putOTAPassive("AA:BB:CC:DD:EE:01", true);
        // Replaces the kernel's HTTP utility, so the firmware download writes the local zip built
        // by Download instead of fetching anything.
        TestWatch.putComponent("Utils", "com.obteto.util.http.HttpUtilComponent", new Download());
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothLeService2 service = Robolectric.setupService(BluetoothLeService2.class);
        // Binding to BluetoothLeService2 hands back this instance's binder, so the test can read
        // its GATT field and drive its callbacks.
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, BluetoothLeService2.class), service.onBind(null));

        // Counted before the update, so the end can check that the update leaves the count as it
        // found it.
        int listeners = authListeners().size();
        // test() subscribes at once, so the update starts before the characteristics below are
        // built. The loop catches the connection whenever it appears.
        TestObserver<UpdateProcessModel> update = ble.updateFirmwareWithDownload("http://server/w3.zip").test();
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(UUID.fromString(SampleGattAttributes.ATT_UUID_AMOTA_TX),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tx.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG), 0));
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(UUID.fromString(SampleGattAttributes.ATT_UUID_AMOTA_RX),
                BluetoothGattCharacteristic.PROPERTY_WRITE, 0) {
            @Override
            public boolean setValue(byte[] value) {
                received.write(value, 0, value.length);
                return super.setValue(value);
            }
        };
        BluetoothGattService amota = new BluetoothGattService(UUID.fromString(SampleGattAttributes.ATT_UUID_AMOTA_SERVICE), 0);
        amota.addCharacteristic(rx);
        amota.addCharacteristic(tx);

        BluetoothGatt gatt = null;
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 seconds of real time and stops early on completion or error.
        while (update.completions() == 0 && update.errorCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            BluetoothGatt current = gatt(service);
            if (current != null && current != gatt) {      // (re)connected: the watch shows its service
                gatt = current;
                shadowOf(gatt).addDiscoverableService(amota);
                shadowOf(gatt).allowCharacteristicNotification(tx);
                shadowOf(gatt).notifyConnection("AA:BB:CC:DD:EE:01");
                continue;
            }
            byte[] frame = received.toByteArray();
            // A frame is complete when its length equals the little-endian 16-bit value in bytes 0
            // and 1 plus 3. For example, bytes 5, 0 start an 8-byte frame, and anything shorter
            // stays buffered.
            if (gatt != null && frame.length >= 3 && frame.length == (frame[0] & 0xFF) + ((frame[1] & 0xFF) << 8) + 3) {
                received.reset();
                commands.add((int) frame[2]);
                // The answer carries the command byte of the frame back in its third byte.
                tx.setValue(new byte[]{3, 0, frame[2], 0});        // every command succeeds
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, tx);
            }
            // Gives the service's other threads time to write before the next poll.
            Thread.sleep(2);
        }

        update.assertNoErrors();
        List<Integer> statuses = new ArrayList<>();
        for (UpdateProcessModel step : update.values()) statuses.add(step.getStatus());
        // The core image ends with 108 and the update goes on with the app image to 104.
        assertTrue(statuses.indexOf(108) > statuses.indexOf(103));
        // Together with the line above: 103 appears both before and after 108, once for each
        // image.
        assertTrue(statuses.lastIndexOf(103) > statuses.indexOf(108));
        assertEquals(Integer.valueOf(104), statuses.get(statuses.size() - 1));
        // Each image: header, one data frame, verify, reset.
        assertEquals("[1, 2, 3, 4, 1, 2, 3, 4]", commands.toString());
        // The update over, it leaves no listener behind that a later authorisation would start again.
        assertEquals(listeners, authListeners().size());
    }

    /** The listeners of the kernel's BLE component to the watch's authorisation. */
    private static List<?> authListeners() throws Exception {
        // Uses reflection to reach the private listener list of the DeviceAuthStateHelper held by
        // the kernel's BLE component. The component is looked up by its layer and component names.
        Field helper = BleProtocolComponent.class.getDeclaredField("mDeviceAuthStateHelper");
        helper.setAccessible(true);
        Field listeners = DeviceAuthStateHelper.class.getDeclaredField("mDeviceAuthStateChangeListeners");
        listeners.setAccessible(true);
        BleProtocolComponent component = KernelManager.getLayerComponent(ComponentLayerUtil.getLayerName(BleProtocolComponentService.class),
                ComponentLayerUtil.getComponentName(BleProtocolComponentService.class));
        return (List<?>) listeners.get(helper.get(component));
    }

    /**
     * The service's private GATT field is null before it connects. A different instance from the
     * last one read means a new connection.
     */
    private static BluetoothGatt gatt(BluetoothLeService2 service) throws Exception {
        Field field = BluetoothLeService2.class.getDeclaredField("mBluetoothGatt");
        field.setAccessible(true);
        return (BluetoothGatt) field.get(service);
    }

    /**
     * The download: a zip with the core and the app image, each a 48-byte header and 100 bytes.
     */
    private static class Download extends TestHttpUtil {
        @Override
        public void startDownLoadZip(String saveDir, String url, DownLoadCallback callback) {
            // The zip goes into the save directory the caller passes, under the name later
            // reported to onSuccess. Each of its two entries is 148 zero bytes.
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(saveDir, "w3.zip")))) {
                for (String name : new String[]{"BLE_Core_OTA.bin", "APP_OTA.bin"}) {
                    out.putNextEntry(new ZipEntry(name));
                    out.write(new byte[148]);
                }
            } catch (java.io.IOException e) {
                // A write failure goes to onError, and onSuccess is skipped.
                callback.onError(e);
                return;
            }
            callback.onSuccess("w3.zip");
        }
    }
}
