// Plain stand-in for the W3 / WD001 / "Watch C2-" watch (a device, not rebuilt): the far end of the
// com.obteto kernel's GATT link when the app runs under Robolectric. It stands between the
// BluetoothGatt and the kernel's BleHelper callback, offers the a800 service (a801-a804, each with
// its 2902 descriptor), advertises its firmware number, and answers the C007 frames the protocol
// code writes (and, for a C001 watch, the frames of the bind chain) from a small device state:
// authorisation, firmware version, SN, battery, the settings it was sent (served back on their
// get), health history, sleep records and sport scenes served on the sync commands and deleted when
// the phone says so, run records, test mode and the test list, and the C007 and C001 firmware
// updates, whose data it keeps. Frames with a wrong checksum are
// ignored, as a watch would. Its answers reach the phone on its own thread, as a radio's would.
// It also keeps its three alarm slots and the texts the phone forwards.
// The host (Robolectric's GATT shadow in tests) installs it as each new GATT's callback with
// link(), adds services() to the GATT and reports the connection.
package standin.watch;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class W3Watch extends BluetoothGattCallback {
    public static final UUID SERVICE = uuid("a800");
    public static final UUID A801 = uuid("a801");
    public static final UUID A802 = uuid("a802");
    public static final UUID A803 = uuid("a803");
    public static final UUID A804 = uuid("a804");
    public static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // what the watch holds
    public String name = "Watch C2-01";
    public String mac = "AA:BB:CC:DD:EE:01";
    /** 7: C007 frames; 1: the old C001 frames. */
    public int protocol = 7;
    /** Advertised in the manufacturer data; the kernel looks its description up by it. */
    public String firmwareNumber = "PL001";
    public int[] version = {1, 4, 9};
    public String sn = "0123456789ABCDEFGHIJ";
    public int battery = 80;
    public int charging = 1;
    /** Whether the watch takes this phone (the user confirms it on the watch). */
    public volatile boolean authorised = true;
    public volatile boolean acceptsUpdate = true;
    /** What each setting command carried, under (type << 8 | command); a get answers it back. */
    public final Map<Integer, byte[]> settings = new ConcurrentHashMap<>();
    /** Each alarm slot (1-3): what its setting carried (slot, hour and minute in BCD, weekdays, switch, level). */
    public final Map<Integer, byte[]> alarms = new ConcurrentSkipListMap<>();
    /** The texts of the calls, messages and notifications the phone forwarded, in order. */
    public final List<String> messages = new CopyOnWriteArrayList<>();
    /** Every frame the phone wrote, in order. */
    public final List<byte[]> received = new CopyOnWriteArrayList<>();
    /**
     * Health history by style (0 steps, 1 sleep, 2 heart, 6 blood pressure as max/min pairs, 8-11
     * temperatures, pressure, vitality): the samples from historyUtc on, one per interval. Like its
     * sleep, the watch keeps this time on the local clock (seconds since 1970 as its wall clock reads).
     */
    public final Map<Integer, int[]> history = new ConcurrentSkipListMap<>();
    public int historyUtc = 1700000000;
    /** Sleep records: start, end, then the start and end of each time awake. */
    public final List<int[]> sleep = new CopyOnWriteArrayList<>();
    /**
     * Sport scenes: each its style (3 run, 4 climb, 5 swim; 19-21 the same with more totals), its
     * time (UTC), its directory values (start, total time, t1-t5 and the style's totals, as
     * sceneFields gives them), then the values of its records, one record each 10 s (sceneRecord).
     */
    public final List<int[]> scenes = new CopyOnWriteArrayList<>();
    /** Run records: start, end, distance. */
    public final List<int[]> runs = new CopyOnWriteArrayList<>();
    /** Whether the phone put the watch in test mode; the two digits it answers that with (its test version). */
    public volatile boolean testMode;
    public int[] testVersion = {1, 0};
    /** The tests the watch lists, each as the bytes it sends for it. */
    public final List<byte[]> tests = new CopyOnWriteArrayList<>();
    /** The firmware files the update sent, by file id (chunks of 16 bytes). */
    public final Map<Integer, byte[]> firmware = new ConcurrentHashMap<>();
    public volatile int[] updateVersion;
    public volatile boolean updated;
    /** The check value a C001 update was started with. */
    public volatile byte[] firmwareCheck;

    private BluetoothGattCallback phone;
    private BluetoothGatt gatt;
    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "W3Watch radio");
        thread.setDaemon(true);
        return thread;
    });
    private int tag;
    private int otaFile;
    private int otaFileCount;
    private int otaChunks;
    private int otaNext;
    private ByteArrayOutputStream otaData;
    private int otaLength;
    private final ByteArrayOutputStream message = new ByteArrayOutputStream();
    /** Today's steps already handed over (and deleted from the history). */
    private int stepsHanded;

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /** The watch's a800 service, each characteristic writable, notifying, with its descriptor. */
    public static List<BluetoothGattService> services() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : Arrays.asList(A801, A802, A803, A804)) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            c.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(c);
        }
        return Arrays.asList(service);
    }

    /** The scan record: flags, then the manufacturer data that carries the firmware number. */
    public byte[] advertisement() {
        byte[] record = new byte[31];
        byte[] number = firmwareNumber.getBytes();
        // C007 watches put a two-byte company id before the number; C001 watches do not.
        int skip = protocol == 1 ? 0 : 2;
        byte[] head = {0x02, 0x01, 0x06, (byte) (1 + skip + number.length + 1), (byte) 0xFF, 0x01, 0x02};
        System.arraycopy(head, 0, record, 0, 5 + skip);
        System.arraycopy(number, 0, record, 5 + skip, number.length);
        return record;
    }

    /** A new link: the phone's callback for the GATT the watch now answers on. */
    public void link(BluetoothGatt gatt, BluetoothGattCallback phone) {
        this.gatt = gatt;
        this.phone = phone;
    }

    // ---- the link, handed on to the phone

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        phone.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        phone.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        phone.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        final UUID uuid = characteristic.getUuid();
        final byte[] frame = characteristic.getValue().clone();
        received.add(frame);
        phone.onCharacteristicWrite(gatt, characteristic, status);
        radio.execute(() -> {
            pause();
            if (protocol == 1 && uuid.equals(A804)) {
                c001Data(frame);
            } else if (protocol == 1) {
                c001(frame);
            } else if (uuid.equals(A803) && frame[0] != 0x23) {
                otaData(frame);
            } else {
                c007(frame);
            }
        });
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void notify(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        c.setValue(value);
        phone.onCharacteristicChanged(gatt, c);
    }

    /** A C007 frame: header, tag, class, type, command, data, checksum. */
    public static byte[] frame(int tag, int cls, int type, int command, byte[] data) {
        byte[] f = new byte[9 + data.length];
        f[0] = 0x23;
        f[1] = 0x01;
        f[2] = (byte) (f.length - 6);
        f[3] = 0x31;
        f[4] = (byte) tag;
        f[5] = (byte) cls;
        f[6] = (byte) type;
        f[7] = (byte) command;
        System.arraycopy(data, 0, f, 8, data.length);
        f[f.length - 1] = check(f);
        return f;
    }

    private static byte check(byte[] f) {
        int sum = 0;
        for (int i = 0; i < f.length - 1; i++) {
            sum += (f[i] ^ i) & 0xFF;
        }
        return (byte) sum;
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    private static byte[] join(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static byte[] int32(int v) {
        return bytes(v >>> 24, v >> 16, v >> 8, v);
    }

    private static int int16(byte[] b, int at) {
        return (b[at] & 0xFF) << 8 | (b[at + 1] & 0xFF);
    }

    private static int int32(byte[] b, int at) {
        return int16(b, at) << 16 | int16(b, at + 2);
    }

    // ---- C007

    private void c007(byte[] f) {
        if (f.length < 9 || f[0] != 0x23 || f[f.length - 1] != check(f)) {
            return;
        }
        int t = f[4], cls = f[5] & 0xFF, type = f[6] & 0xFF, command = f[7] & 0xFF;
        byte[] data = Arrays.copyOfRange(f, 8, f.length - 1);
        if (type == 1 && command == 5) {
            authorise(t, data);
        } else if (type == 0xF0) {
            history(t, command, data);
        } else if (type == 0x14 && command >= 3 && command <= 5) {
            sleep(t, command, data);
        } else if (type == 0xF2) {
            scene(t, command, data);
        } else if (type == 0x12 && command == 4) {
            runs(t);
        } else if (type == 4 && (command == 1 || command == 4)) {
            test(t, command, data);
        } else if (type == 6) {
            update(command, data);
        } else if (type == 1 && command == 0x0A) {
            alarm(t, cls, data);
        } else if (type == 3 && (command == 0x06 || command == 0x16)) {
            message(command, data);
        } else if (cls == 2) {
            get(t, type, command);
        } else {
            settings.put(type << 8 | command, data);
            // A setting or an action is acknowledged; the phone's replies to the watch are not.
            if (cls == 1 || cls == 4) {
                ack(t);
            }
        }
    }

    private void ack(int t) {
        byte[] ack = bytes(0x23, 0x01, 0x01, 0x31, t, 0, 0);
        ack[6] = check(ack);
        notify(A801, ack);
    }

    /** An alarm slot is set and acknowledged; the status query (id 0: all) is answered slot by slot. */
    private void alarm(int t, int cls, byte[] data) {
        if (cls != 2) {
            alarms.put(data[0] & 0xFF, data);
            ack(t);
            return;
        }
        int id = data.length > 0 ? data[0] & 0xFF : 0;
        for (int slot = id == 0 ? 1 : id; slot <= (id == 0 ? 3 : id); slot++) {
            notify(A801, frame(t, 8, 1, 0x0A, alarms.getOrDefault(slot, bytes(slot, 0, 0, 0, 0, 0))));
        }
    }

    /** A piece of a forwarded text (type, [message id,] index, bytes); index 255 ends it. */
    private void message(int command, byte[] data) {
        int head = command == 0x06 ? 2 : 4;
        if (data.length < head) {
            return;
        }
        message.write(data, head, data.length - head);
        if ((data[head - 1] & 0xFF) == 255) {
            messages.add(new String(message.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
            message.reset();
        }
    }

    private void authorise(int t, byte[] data) {
        if (data.length > 0 && data[0] == 1) {
            // Binding: the watch takes the phone and acknowledges.
            authorised = true;
            ack(t);
        } else {
            notify(A801, frame(t, 1, 1, 5, bytes(authorised ? 1 : 0)));
        }
    }

    private void get(int t, int type, int command) {
        if (type == 1 && command == 2) {
            notify(A801, frame(t, 8, 1, 2, bytes(version[0], version[1], version[2])));
        } else if (type == 1 && command == 6) {
            byte[] text = Arrays.copyOf(sn.getBytes(), 20);
            notify(A801, frame(t, 0x80, 1, 6, join(bytes(0), Arrays.copyOfRange(text, 0, 10))));
            notify(A801, frame(t, 0x80, 1, 6, join(bytes(1), Arrays.copyOfRange(text, 10, 20))));
        } else if (type == 1 && command == 20) {
            notify(A801, frame(t, 8, 1, 20, bytes(charging, battery)));
        } else if (type == 0x10 && command == 3) {
            // Today's step count: the step samples (style 0) taken since local midnight, handed over or not.
            int steps = stepsHanded + todaySteps(history.getOrDefault(0, new int[0]));
            notify(A801, frame(t, 8, 0x10, 3, bytes(steps >> 8, steps)));
        } else {
            // A status is what its setting last carried (nothing set: zeros).
            byte[] stored = settings.get(type << 8 | command);
            notify(A801, frame(t, 8, type, command, stored != null ? stored : new byte[12]));
        }
    }

    private int todaySteps(int[] samples) {
        long midnight = LocalDate.now().atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        int steps = 0;
        for (int i = 0; i < samples.length; i++) {
            steps += historyUtc + (long) i * interval(0) >= midnight ? samples[i] : 0;
        }
        return steps;
    }

    /** Bytes one sample takes in a data package, by style. */
    private static int sampleSize(int style) {
        return style == 2 ? 1 : style == 6 ? 8 : 2;
    }

    /** Seconds between samples, by style, as the directory states it. */
    private static int interval(int style) {
        return style == 0 || style == 1 ? 300 : style == 2 ? 120 : 60;
    }

    private byte[] historyBytes(int style) {
        int[] samples = history.get(style);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (style == 6) {
            for (int i = 0; i + 1 < samples.length; i += 2) {
                out.write(samples[i] >> 8);
                out.write(samples[i]);
                out.write(samples[i + 1] >> 8);
                out.write(samples[i + 1]);
                byte[] utc = int32(historyUtc + i / 2 * interval(style));
                out.write(utc, 0, 4);
            }
        } else {
            for (int sample : samples) {
                if (sampleSize(style) == 2) {
                    out.write(sample >> 8);
                }
                out.write(sample);
            }
        }
        return out.toByteArray();
    }

    private void history(int t, int command, byte[] data) {
        int style = data.length >= 2 ? int16(data, 0) : -1;
        boolean has = history.containsKey(style);
        if (command == 0x10) {
            // Directories of this style: one, of this many bytes.
            int length = has ? historyBytes(style).length : 0;
            notify(A802, frame(t, 8, 0xF0, 0x10, join(bytes(style >> 8, style, 0, has ? 1 : 0), int32(length))));
        } else if (command == 0x11 && has) {
            int length = historyBytes(style).length;
            int every = interval(style);
            notify(A801, frame(t, 8, 0xF0, 0x11, join(int32(historyUtc),
                    bytes(length >> 8, length, 0x30 | every >> 8, every, 0))));
        } else if (command == 0x12 && has) {
            notify(A801, frame(t, 8, 0xF0, 0x12, new byte[0]));
            byte[] all = historyBytes(style);
            for (int p = 0, index = 0; p < all.length; p += 16, index++) {
                byte[] pack = new byte[20];
                Arrays.fill(pack, (byte) 0xFF);
                pack[0] = (byte) (index >> 8);
                pack[1] = (byte) index;
                pack[2] = (byte) (style >> 8);
                pack[3] = (byte) style;
                System.arraycopy(all, p, pack, 4, Math.min(16, all.length - p));
                notify(A801, pack);
            }
        } else if (command == 0x32) {
            boolean ours = has && data.length >= 6 && int32(data, 2) == historyUtc;
            if (ours) {
                stepsHanded += style == 0 ? todaySteps(history.get(0)) : 0;
                history.remove(style);
            }
            notify(A801, frame(t, 0x80, 0xF0, 0x32, join(Arrays.copyOf(data, 6), bytes(ours ? 0 : 1))));
        }
    }

    private void sleep(int t, int command, byte[] data) {
        if (command == 3) {
            notify(A801, frame(t, 8, 0x14, 3, bytes(sleep.size(), 0)));
        } else if (command == 4) {
            int index = data.length > 0 ? data[0] & 0xFF : 0;
            if (index >= sleep.size()) {
                return;
            }
            int[] record = sleep.get(index);
            int wakes = (record.length - 2) / 2;
            notify(A801, frame(t, 8, 0x14, 4, join(bytes(wakes), join(int32(record[0]), int32(record[1])))));
            for (int w = 0; w < wakes; w++) {
                notify(A801, frame(t, 0x80, 0x14, 4, join(bytes(w), join(int32(record[2 + 2 * w]), int32(record[3 + 2 * w])))));
            }
        } else {
            int start = data.length >= 4 ? int32(data, 0) : 0;
            int result = 1;
            for (int[] record : sleep) {
                if (record[0] == start) {
                    sleep.remove(record);
                    result = 0;
                }
            }
            notify(A801, frame(t, 8, 0x14, 5, join(int32(start), bytes(result))));
        }
    }

    // ---- C007 sport scenes, run records and test mode

    /** Bytes of each directory value after a scene's time, by style: start, total time, t1-t5, the totals. */
    private static int[] sceneFields(int style) {
        switch (style) {
            case 3:     // distance, steps, calories
                return new int[]{4, 4, 4, 4, 4, 4, 4, 2, 4, 2};
            case 4:     // up, down, highest, lowest, calories
                return new int[]{4, 4, 4, 4, 4, 4, 4, 2, 2, 2, 2, 2};
            case 5:     // strokes, calories
                return new int[]{4, 4, 4, 4, 4, 4, 4, 2, 2};
            case 19:    // as 3, then end, valid time, average speed, step rate, stride, heart rate, highest heart rate
                return new int[]{4, 4, 4, 4, 4, 4, 4, 2, 4, 2, 4, 4, 2, 2, 2, 1, 1};
            case 20:    // as 4, then end, valid time, steps, distance, speed, heart rate, highest heart rate
                return new int[]{4, 4, 4, 4, 4, 4, 4, 2, 2, 2, 2, 2, 4, 4, 4, 2, 2, 1, 1};
            case 21:    // as 5, then end, valid time, distance, lengths, speed, strokes a length,
                        // heart rate, highest heart rate, lap time, strokes a minute
                return new int[]{4, 4, 4, 4, 4, 4, 4, 2, 2, 4, 4, 2, 2, 2, 2, 1, 1, 2, 1};
            default:
                return null;
        }
    }

    /**
     * Bytes of each value of a scene's record, by style (run: steps, step rise, stride, and for 19
     * speed, pace, heart rate; climb: altitude, climb, speed, and for 20 up, down; swim: lengths
     * and heart rate, for 21 lengths, length, speed).
     */
    private static int[] sceneRecord(int style) {
        return style == 5 ? new int[]{2, 1} : style == 19 ? new int[]{2, 2, 1, 4, 4, 1}
                : style == 20 ? new int[]{2, 2, 1, 4, 4} : new int[]{2, 2, 1};
    }

    /** Writes the values from the given index on, big-endian, each in the next of the widths (taken in turn). */
    private static void put(ByteArrayOutputStream out, int[] values, int from, int[] widths) {
        for (int i = from; i < values.length; i++) {
            for (int b = widths[(i - from) % widths.length] - 1; b >= 0; b--) {
                out.write(values[i] >> 8 * b);
            }
        }
    }

    /** A scene's records in packages: as many whole records as 16 bytes hold, the rest 0xFF. */
    private static List<byte[]> scenePackages(int[] scene) {
        int[] record = sceneRecord(scene[0]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, scene, 2 + sceneFields(scene[0]).length, record);
        byte[] all = out.toByteArray();
        int size = Arrays.stream(record).sum();
        int each = 16 / size * size;
        List<byte[]> packages = new ArrayList<>();
        for (int p = 0; p < all.length; p += each) {
            byte[] pack = new byte[20];
            Arrays.fill(pack, (byte) 0xFF);
            pack[0] = (byte) (packages.size() >> 8);
            pack[1] = (byte) packages.size();
            pack[2] = (byte) (scene[0] >> 8);
            pack[3] = (byte) scene[0];
            System.arraycopy(all, p, pack, 4, Math.min(each, all.length - p));
            packages.add(pack);
        }
        return packages;
    }

    private void scene(int t, int command, byte[] data) {
        int style = data.length >= 2 ? int16(data, 0) : -1;
        List<int[]> list = new ArrayList<>();
        for (int[] scene : scenes) {
            if (scene[0] == style && sceneFields(style) != null) {
                list.add(scene);
            }
        }
        // The data length as the phone counts it: 15 bytes a package.
        int length = 0;
        for (int[] scene : list) {
            length += 15 * scenePackages(scene).size();
        }
        if (command == 0x10) {
            notify(A802, frame(t, 8, 0xF2, 0x10, join(bytes(style >> 8, style, list.size() >> 8, list.size()), int32(length))));
        } else if (command == 0x11 && data.length >= 4 && int16(data, 2) < list.size()) {
            // The directory the phone asks for by its index, ten bytes a frame after the frame's
            // number (the last numbered 0xFF).
            int[] scene = list.get(int16(data, 2));
            int[] fields = sceneFields(style);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            put(out, new int[]{style, scene[1], 15 * scenePackages(scene).size(), 10, Arrays.stream(sceneRecord(style)).sum()},
                    0, new int[]{2, 4, 2, 2, 1});
            put(out, Arrays.copyOf(scene, 2 + fields.length), 2, fields);
            byte[] all = Arrays.copyOf(out.toByteArray(), (out.size() + 9) / 10 * 10);
            for (int p = 0; p < all.length; p += 10) {
                int number = p + 10 < all.length ? p / 10 : 0xFF;
                notify(A801, frame(t, 8, 0xF2, 0x11, join(bytes(number), Arrays.copyOfRange(all, p, p + 10))));
            }
        } else if (command == 0x12 && data.length >= 6) {
            for (int[] scene : list) {
                if (scene[1] == int32(data, 2)) {
                    notify(A801, frame(t, 8, 0xF2, 0x12, new byte[0]));
                    for (byte[] pack : scenePackages(scene)) {
                        notify(A801, pack);
                    }
                }
            }
        } else if (command == 0x32 && data.length >= 6) {
            int result = 1;
            for (int[] scene : list) {
                if (scene[1] == int32(data, 2)) {
                    scenes.remove(scene);
                    result = 0;
                }
            }
            notify(A801, frame(t, 0x80, 0xF2, 0x32, join(Arrays.copyOf(data, 6), bytes(result))));
        }
    }

    private void runs(int t) {
        notify(A801, frame(t, 0x80, 0x12, 4, bytes(runs.size())));
        for (int i = 0; i < runs.size(); i++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            put(out, new int[]{i, runs.get(i)[0], runs.get(i)[1], runs.get(i)[2]}, 0, new int[]{1, 4, 4, 2});
            notify(A801, frame(t, 0x80, 5, 5, out.toByteArray()));
        }
    }

    private void test(int t, int command, byte[] data) {
        if (command == 1) {
            testMode = data.length > 0 && data[0] == 1;
            notify(A801, frame(t, 8, 4, 1, bytes(testVersion[0], testVersion[1])));
            return;
        }
        // One frame a test, numbered, the last numbered 0xFF (with no tests, that frame alone).
        for (int i = 0; i < tests.size(); i++) {
            notify(A801, frame(t, 8, 4, 4, join(bytes(i + 1 < tests.size() ? i : 0xFF), tests.get(i))));
        }
        if (tests.isEmpty()) {
            notify(A801, frame(t, 8, 4, 4, bytes(0xFF)));
        }
    }

    // ---- C007 firmware update: start, the watch asks for each file, then for its data

    private void update(int command, byte[] data) {
        if (command == 1 && data.length >= 3) {
            if (!acceptsUpdate) {
                return;
            }
            updateVersion = new int[]{data[0] & 0xFF, data[1] & 0xFF, data[2] & 0xFF};
            updated = false;
            firmware.clear();
            askFile(0);
        } else if (command == 2 && data.length >= 10 && int16(data, 0) == otaFile) {
            // The phone's answer: version, file count, chunk count.
            otaFileCount = data[5] & 0xFF;
            otaChunks = int16(data, 6);
            otaNext = 0;
            otaData = new ByteArrayOutputStream();
            askData();
        }
    }

    private void askFile(int id) {
        otaFile = id;
        notify(A801, frame(++tag, 2, 6, 2, bytes(id >> 8, id)));
    }

    private void askData() {
        notify(A801, frame(++tag, 2, 6, 3, bytes(otaFile >> 8, otaFile, otaNext >> 8, otaNext)));
    }

    private void otaData(byte[] v) {
        if (otaData == null) {
            return;
        }
        int asked = otaNext;
        for (int i = 0; i + 20 <= v.length && otaNext < otaChunks && otaNext - asked < 16; i += 20) {
            if (int16(v, i) != otaNext) {
                break;
            }
            otaData.write(v, i + 4, 16);
            otaNext++;
        }
        if (otaNext < otaChunks) {
            askData();
            return;
        }
        firmware.put(otaFile, otaData.toByteArray());
        otaData = null;
        if (otaFile + 1 < otaFileCount) {
            askFile(otaFile + 1);
        } else {
            updated = true;
            notify(A801, frame(++tag, 1, 6, 4, new byte[0]));
        }
    }

    // ---- C001: the frames of the bind chain (authorisation, firmware version) and of the firmware
    // update on a802

    private static byte[] c001Frame(int... body) {
        byte[] f = new byte[body.length + 3];
        f[0] = 0x24;
        f[1] = (byte) (f.length - 3);
        for (int i = 0; i < body.length; i++) {
            f[2 + i] = (byte) body[i];
        }
        int sum = 0;
        for (int i = 3; i < f.length - 1; i++) {
            sum += f[i];
        }
        f[f.length - 1] = (byte) sum;
        return f;
    }

    private void c001(byte[] f) {
        if (f.length < 6 || f[0] != 0x24) {
            return;
        }
        int group = f[2] & 0xFF, command = f[3] & 0xFF;
        if (group == 2 && command == 0x0A) {
            notify(A802, c001Frame(0x02, 0x01, 0xAA));
            information();
        } else if (group == 2 && command == 0x0C) {
            notify(A802, c001Frame(0x02, 0x1C, 0x01, 0, '0' + version[0], 0, '0' + version[1], 0, '0' + version[2]));
        } else if (group == 2 && command == 0x0B && acceptsUpdate) {
            // The update's check value: the watch keeps it and reports itself again, ready.
            firmwareCheck = new byte[]{f[4], f[5]};
            updated = false;
            firmware.clear();
            information();
        } else if (group == 2 && command == 0x07 && f[4] == 1 && firmwareCheck != null) {
            notify(A802, c001Frame(0x02, 0x17, 0x02));
        } else if (group == 2 && command == 0x17 && f.length >= 10) {
            // The file's length (little-endian); the watch then asks for the file.
            otaLength = f[5] & 0xFF | (f[6] & 0xFF) << 8 | (f[7] & 0xFF) << 16 | (f[8] & 0xFF) << 24;
            otaData = new ByteArrayOutputStream();
            notify(A802, c001Frame(0x02, 0x1B, 0x01));
        } else if (group == 2 && command == 0x07 && f[4] == 2 && otaData != null) {
            // The link is fast now: the watch asks for the data from byte 0.
            notify(A802, c001Frame(0x02, 0x37, 0x03, 0, 0, 0, 0));
        } else {
            settings.put(group << 8 | command, Arrays.copyOfRange(f, 4, f.length - 1));
            notify(A802, c001Frame(0x02, 0x01, 0xAA));
        }
    }

    /** The information frame: authorised or not, then the settings it holds (all off). */
    private void information() {
        byte[] body = new byte[17];
        body[0] = 0x02;
        body[1] = 0x0A;
        body[2] = 0x01;
        body[3] = (byte) (authorised ? 0x13 : 0);
        notify(A802, c001Frame(toInts(body)));
    }

    /** A C001 update packet: index (little-endian), 16 bytes, their sum; the file ends the update. */
    private void c001Data(byte[] v) {
        if (otaData == null || v.length != 20) {
            return;
        }
        int sum = 0;
        for (int i = 0; i < 18; i++) {
            sum += v[i];
        }
        int index = v[0] & 0xFF | (v[1] & 0xFF) << 8;
        if (v[18] != (byte) sum || v[19] != (byte) (sum >> 8) || index != otaData.size() / 16) {
            return;
        }
        otaData.write(v, 2, Math.min(16, otaLength - otaData.size()));
        if (otaData.size() >= otaLength) {
            firmware.put(0, otaData.toByteArray());
            otaData = null;
            updated = true;
            notify(A802, c001Frame(0x02, 0x47, 0x01));
        }
    }

    private static int[] toInts(byte[] b) {
        int[] r = new int[b.length];
        for (int i = 0; i < b.length; i++) {
            r[i] = b[i];
        }
        return r;
    }

    /** The watch goes out of range: the phone's link reports the drop. */
    public void drop() {
        radio.execute(() -> phone.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
    }

    /** The watch sends a notification of its own (a button pressed, a new step count). */
    public void send(UUID characteristic, byte[] value) {
        radio.execute(() -> notify(characteristic, value));
    }
}
