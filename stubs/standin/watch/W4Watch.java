// Stand-in for the W4 watch, a device: the far end of the melrenia SDK's GATT link when the app
// runs under Robolectric. It stands between the BluetoothGatt and the SDK's callback, serves the
// SDK's services, answers the legacy 0xAB commands from its own state, and runs the protobuf OTA
// prepare and big-data channels, keeping what it was sent. Its answers reach the SDK on its own
// thread, as a radio's would.
package standin.watch;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.google.protobuf.InvalidProtocolBufferException;
import com.melrenia.zhbraceletsdk.service.BleUuids;
import com.melrenia.zhbraceletsdk.service.Macro;
import com.melrenia.zhbraceletsdk.service.ProtocolCodec;
import com.melrenia.zhbraceletsdk.service.protocol.OtaPacker;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import wear.protocol.proto.Protocol;

/**
 * Only the connection, discovery, descriptor-write and characteristic-write callbacks are
 * overridden. Any other callback that arrives here, such as onMtuChanged or onCharacteristicRead,
 * falls to the empty bodies of BluetoothGattCallback and never reaches the phone. On Android, the
 * app's callback receives each of these.
 */
public class W4Watch extends BluetoothGattCallback {

    private final BluetoothGattCallback phone;
    private final ExecutorService radio = Executors.newSingleThreadExecutor();
    private final List<BluetoothGattService> services = new ArrayList<>();
    private BluetoothGatt gatt;

    // what the watch holds
    public int battery = 76;
    public int type = 4;
    public int versionNumber = 538;
    public String versionName = "W4_V1.0.538";
    public int screenWidth = 240, screenHeight = 240, clockWidth = 100, clockHeight = 40, screenShape = 1;
    public int heartRate = 76;
    public int otaReadyValue = 1;
    public int[] hourlySteps = new int[24];
    /** Sleep segments of last night: hour, minute, stage (0 awake, 1 light, 2 deep); then the wake-up time. */
    public int[][] sleep = {{23, 0, 1}, {1, 0, 2}, {3, 0, 0}, {3, 10, 1}};
    public int[] wakeUp = {7, 0};
    public int[] heartSamples = {62, 70, 88, 75};
    /** When set, the watch refuses to turn its notifications on. */
    public volatile boolean refuseChannels;
    public volatile boolean ringing;
    public volatile boolean measuring;
    /** The data of the last command of each number the phone sent. */
    public final Map<Integer, byte[]> received = new ConcurrentHashMap<>();
    /** The date the phone last set (year - 2000, month, day). */
    public int[] date = {24, 1, 1};
    public volatile Protocol.Message otaRequest;
    public volatile byte[] uploadedFile;
    public volatile int uploadedType;
    public volatile byte[] screensaverImage;
    public volatile boolean screensaverCrcOk;

    private final ByteArrayOutputStream command = new ByteArrayOutputStream();
    private int commandLength;
    private int otaFrames;
    private final ByteArrayOutputStream otaBuffer = new ByteArrayOutputStream();
    private byte[] pendingReply;
    private int blockFrames;
    private int blockFramesGot;
    private int blockCount;
    private int block;
    private final ByteArrayOutputStream upload = new ByteArrayOutputStream();
    private ByteArrayOutputStream image;
    private int imageCrc;

    public W4Watch(BluetoothGattCallback phone) {
        this.phone = phone;
        for (int h = 8; h < 20; h++) {
            hourlySteps[h] = 100 + h * 10;
        }
        BluetoothGattService system = new BluetoothGattService(BleUuids.SYSTEM_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        system.addCharacteristic(characteristic(BleUuids.SYSTEM_CHARACTERISTIC, true));
        system.addCharacteristic(characteristic(BleUuids.SYSTEM_BIND_CHARACTERISTIC, false));
        system.addCharacteristic(characteristic(Macro.BLE_UUID_CHAR_PROTO, false));
        BluetoothGattService proto = new BluetoothGattService(BleUuids.PROTOBUF_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        proto.addCharacteristic(characteristic(BleUuids.PROTOBUF_RX_CHARACTERISTIC, true));
        proto.addCharacteristic(characteristic(BleUuids.PROTOBUF_TX_CHARACTERISTIC, true));
        proto.addCharacteristic(characteristic(BleUuids.PROTOBUF_NOTIFY_CHARACTERISTIC, true));
        proto.addCharacteristic(characteristic(BleUuids.PROTOBUF_EXTRA_CHARACTERISTIC, true));
        services.add(system);
        services.add(proto);
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, boolean notify) {
        int properties = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                | (notify ? BluetoothGattCharacteristic.PROPERTY_NOTIFY : 0);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (notify) {
            c.addDescriptor(new BluetoothGattDescriptor(BleUuids.CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return c;
    }

    /** The services the watch offers for discovery. */
    public List<BluetoothGattService> getServices() {
        return services;
    }

    // ---- the link, handed on to the phone

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        this.gatt = gatt;
        phone.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        phone.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        radio.execute(() -> {
            pause(); // the write's round trip over the air
            phone.onDescriptorWrite(gatt, descriptor, refuseChannels ? BluetoothGatt.GATT_FAILURE : status);
        });
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        UUID uuid = characteristic.getUuid();
        byte[] value = characteristic.getValue().clone();
        radio.execute(() -> received(uuid, value));
    }

    private static void pause() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Sends a notification; the phone gets its own copy of the characteristic, as over the air. */
    private void notify(UUID uuid, byte[] value) {
        // This characteristic belongs to no service, so its getService() gives null and its
        // instance id is 0. On Android, the notification callback gets the characteristic from the
        // discovered service list, which is tied to its service.
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        c.setValue(value);
        phone.onCharacteristicChanged(gatt, c);
    }

    private static boolean isHeader(byte[] v) {
        return v.length == 6 && v[0] == 0 && v[1] == 0 && v[2] == 0 && v[3] == 0;
    }

    private void received(UUID uuid, byte[] v) {
        if (uuid.equals(Macro.BLE_UUID_CHAR_WRITE)) {
            commandChunk(v);
        } else if (uuid.equals(Macro.BLE_UUID_CHAR_PROTO)) {
            imageChunk(v);
        } else if (uuid.equals(Macro.BLE_UUID_CHAR_DATA2)) {
            otaChunk(v);
        } else if (uuid.equals(Macro.BLE_UUID_CHAR_DATA1)) {
            if (Arrays.equals(v, new byte[]{0, 0, 1, 1, 0, 0}) && pendingReply != null) {
                sendPending();
            }
        } else if (uuid.equals(Macro.BLE_UUID_CHAR_DATA4)) {
            uploadChunk(v);
        }
    }

    // ---- legacy 0xAB commands

    private void commandChunk(byte[] v) {
        if (command.size() == 0) {
            if (v[0] != (byte) 0xAB) {
                return;
            }
            commandLength = 8 + ((v[2] & 0xff) << 8 | (v[3] & 0xff));
        }
        command.write(v, 0, v.length);
        if (command.size() >= commandLength) {
            byte[] frame = command.toByteArray();
            command.reset();
            handleCommand(frame);
        }
    }

    private void handleCommand(byte[] frame) {
        int cmd = frame[10] & 0xff;
        byte[] data = Arrays.copyOfRange(frame, ProtocolCodec.DATA, ProtocolCodec.DATA + ProtocolCodec.dataLength(frame));
        received.put(cmd, data);
        switch (cmd) {
            case ProtocolCodec.CMD_DEVICE_INFO:
                byte[] name = versionName.getBytes();
                byte[] info = new byte[5 + name.length];
                info[0] = (byte) battery;
                info[1] = (byte) type;
                info[2] = (byte) (versionNumber >> 8);
                info[3] = (byte) versionNumber;
                info[4] = 0b011; // blood pressure and screensaver, no weather
                System.arraycopy(name, 0, info, 5, name.length);
                reply(ProtocolCodec.CMD_DEVICE_INFO, info);
                break;
            case ProtocolCodec.CMD_SYNC_TIME:
                date = new int[]{data[0], data[1], data[2]};
                sendHistory();
                break;
            case ProtocolCodec.CMD_MEASURE_START:
                measuring = true;
                reply(ProtocolCodec.CMD_MEASURE_RESULT, bytes(heartRate, 0, 0));
                break;
            case ProtocolCodec.CMD_MEASURE_STOP:
                measuring = false;
                break;
            case ProtocolCodec.CMD_FIND_DEVICE:
                ringing = true;
                break;
            case ProtocolCodec.CMD_BIND:
                reply(ProtocolCodec.CMD_BIND, bytes(1));
                break;
            case ProtocolCodec.CMD_MAC_CHECK:
                String[] parts = gatt.getDevice().getAddress().split(":");
                byte[] check = new byte[7];
                int sum = 0;
                for (int i = 0; i < 6; i++) {
                    check[i] = (byte) Integer.parseInt(parts[i], 16);
                    sum += check[i] & 0xff;
                }
                check[6] = (byte) sum;
                reply(ProtocolCodec.CMD_MAC_CHECK, check);
                break;
            case ProtocolCodec.CMD_SCREENSAVER_INFO:
                reply(ProtocolCodec.CMD_SCREENSAVER_INFO, bytes(screenWidth >> 8, screenWidth, screenHeight >> 8, screenHeight,
                        clockWidth >> 8, clockWidth, clockHeight >> 8, clockHeight, screenShape));
                break;
            default:
                reply(ProtocolCodec.CMD_SETTING_RESULT, bytes(1));
                break;
        }
    }

    /** Today's motion, last night's sleep, the day's heart rate, the offline records, then "done". */
    private void sendHistory() {
        int total = 0;
        byte[] motion = new byte[7 + 48];
        motion[0] = (byte) date[0];
        motion[1] = (byte) date[1];
        motion[2] = (byte) date[2];
        for (int h = 0; h < 24; h++) {
            total += hourlySteps[h];
            motion[7 + h * 2] = (byte) (hourlySteps[h] >> 8);
            motion[8 + h * 2] = (byte) hourlySteps[h];
        }
        motion[3] = (byte) (total >> 24);
        motion[4] = (byte) (total >> 16);
        motion[5] = (byte) (total >> 8);
        motion[6] = (byte) total;
        reply(ProtocolCodec.CMD_MOTION, motion);

        byte[] night = new byte[4 + sleep.length * 3 + 2];
        night[0] = (byte) date[0];
        night[1] = (byte) date[1];
        night[2] = (byte) date[2];
        night[3] = (byte) sleep.length;
        for (int i = 0; i < sleep.length; i++) {
            night[4 + i * 3] = (byte) sleep[i][0];
            night[5 + i * 3] = (byte) sleep[i][1];
            night[6 + i * 3] = (byte) sleep[i][2];
        }
        night[night.length - 2] = (byte) wakeUp[0];
        night[night.length - 1] = (byte) wakeUp[1];
        reply(ProtocolCodec.CMD_SLEEP, night);

        int max = 0, min = 255, sum = 0;
        byte[] heart = new byte[10 + heartSamples.length];
        for (int i = 0; i < heartSamples.length; i++) {
            max = Math.max(max, heartSamples[i]);
            min = Math.min(min, heartSamples[i]);
            sum += heartSamples[i];
            heart[10 + i] = (byte) heartSamples[i];
        }
        int avg = heartSamples.length == 0 ? 0 : sum / heartSamples.length;
        byte[] head = bytes(date[0], date[1], date[2], max, min, avg, max, min, avg, heartRate);
        System.arraycopy(head, 0, heart, 0, head.length);
        reply(ProtocolCodec.CMD_WO_HEART, heart);

        reply(ProtocolCodec.CMD_OFF_BP, bytes(1, date[0], date[1], date[2], 9, 30, heartRate, 118, 78));
        reply(ProtocolCodec.CMD_OFF_MOTION, bytes(1, date[0], date[1], date[2], 18, 0, 0, 30, 1, 1, 0, 0, 0x0F, 0xA0, 0, 180, 0x0B, 0xB8, 130));
        reply(ProtocolCodec.CMD_COMPLETE, new byte[0]);
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    /** A reply frame, cut into the 20-byte notifications the link carries. */
    private void reply(int cmd, byte[] data) {
        byte[] frame = ProtocolCodec.buildFrame(ProtocolCodec.TYPE_RESPONSE, cmd, data);
        for (int p = 0; p < frame.length; p += 20) {
            notify(BleUuids.SYSTEM_CHARACTERISTIC, Arrays.copyOfRange(frame, p, Math.min(frame.length, p + 20)));
        }
    }

    // ---- screensaver image: a frame command, then the RGB565 bytes in chunks

    private void imageChunk(byte[] v) {
        if (v.length >= ProtocolCodec.DATA && v[0] == (byte) 0xAB && (v[10] & 0xff) == ProtocolCodec.CMD_SCREENSAVER_FRAME) {
            received.put(ProtocolCodec.CMD_SCREENSAVER_FRAME, Arrays.copyOfRange(v, ProtocolCodec.DATA, v.length));
            imageCrc = v[ProtocolCodec.DATA + 4] & 0xff;
            image = new ByteArrayOutputStream();
            return;
        }
        if (image == null) {
            return;
        }
        image.write(v, 0, v.length);
        if (image.size() >= screenWidth * screenHeight * 2) {
            screensaverImage = image.toByteArray();
            image = null;
            screensaverCrcOk = crc8(screensaverImage) == imageCrc;
            reply(ProtocolCodec.CMD_SYNC_RESULT, bytes(screensaverCrcOk ? 1 : 0));
        }
    }

    private static int crc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x97) & 0xff : (crc << 1) & 0xff;
            }
        }
        return crc;
    }

    // ---- protobuf OTA prepare: header and indexed frames on DATA2, the answer on DATA1

    private void otaChunk(byte[] v) {
        if (isHeader(v)) {
            otaFrames = v[4] & 0xff;
            otaBuffer.reset();
            notify(Macro.BLE_UUID_CHAR_DATA2, new byte[]{0, 0, 1, 1, 0, 0});
            return;
        }
        int index = (v[0] & 0xff) | (v[1] & 0xff) << 8;
        otaBuffer.write(v, 2, v.length - 2);
        if (index == otaFrames) {
            try {
                otaRequest = Protocol.Message.parseFrom(otaBuffer.toByteArray());
            } catch (InvalidProtocolBufferException e) {
                return;
            }
            pendingReply = Protocol.Message.newBuilder().setType(Protocol.Message.Type.SYSTEM)
                    .setId(OtaPacker.OTA_PREPARE).setValue(otaReadyValue).build().toByteArray();
            int packets = (pendingReply.length + 17) / 18;
            notify(Macro.BLE_UUID_CHAR_DATA1, new byte[]{0, 0, 0, 0, (byte) packets, 0});
        }
    }

    private void sendPending() {
        byte[] reply = pendingReply;
        pendingReply = null;
        for (int i = 0, p = 0; p < reply.length; i++, p += 18) {
            byte[] chunk = Arrays.copyOfRange(reply, p, Math.min(reply.length, p + 18));
            byte[] packet = new byte[2 + chunk.length];
            packet[0] = (byte) (i + 1);
            packet[1] = (byte) ((i + 1) >> 8);
            System.arraycopy(chunk, 0, packet, 2, chunk.length);
            notify(Macro.BLE_UUID_CHAR_DATA1, packet);
        }
    }

    // ---- big data on DATA4: per block a header, then frames; the first frame carries the block numbers

    private void uploadChunk(byte[] v) {
        if (isHeader(v)) {
            blockFrames = v[4] & 0xff;
            blockFramesGot = 0;
            notify(Macro.BLE_UUID_CHAR_DATA4, new byte[]{0, 0, 1, 1, 0, 0});
            return;
        }
        int index = (v[0] & 0xff) | (v[1] & 0xff) << 8;
        int skip = 2;
        if (index == 1) {
            blockCount = (v[2] & 0xff) | (v[3] & 0xff) << 8;
            block = (v[4] & 0xff) | (v[5] & 0xff) << 8;
            skip = 6;
            if (block == 1) {
                upload.reset();
            }
        }
        upload.write(v, skip, v.length - skip);
        if (++blockFramesGot < blockFrames) {
            return;
        }
        if (block == blockCount) {
            byte[] packet = upload.toByteArray();
            int n = packet.length - 4;
            CRC32 crc = new CRC32();
            crc.update(packet, 0, n);
            long sent = (packet[n] & 0xffL) | (packet[n + 1] & 0xffL) << 8 | (packet[n + 2] & 0xffL) << 16 | (packet[n + 3] & 0xffL) << 24;
            int length = (packet[18] & 0xff) | (packet[19] & 0xff) << 8 | (packet[20] & 0xff) << 16 | (packet[21] & 0xff) << 24;
            if (sent == crc.getValue() && length == n - 22) {
                uploadedType = packet[1];
                uploadedFile = Arrays.copyOfRange(packet, 22, n);
            }
        }
        notify(Macro.BLE_UUID_CHAR_DATA4, new byte[]{0, 0, 1, 0, 0, 0});
    }
}
