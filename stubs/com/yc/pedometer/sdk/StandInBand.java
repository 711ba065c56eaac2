// Stand-in for the S2Pro/S8/WD006/S4 band itself, which the maker's SDK (com.yc.pedometer, not served by
// any registry) reaches over BLE: its in-memory state. The commands of WriteCommandToBLE set it, the sync
// commands hand its records to UTESQLOperate, and what it measures (the records below, added by whoever
// plays the wearer) is what the app syncs. A plain stand-in for a device, not part of the SDK.
package com.yc.pedometer.sdk;

import com.yc.pedometer.info.OxygenInfo;
import com.yc.pedometer.info.Rate24HourDayInfo;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.SportsModesInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.info.TemperatureInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInBand {

    private static final StandInBand INSTANCE = new StandInBand();

    public static StandInBand get() {
        return INSTANCE;
    }

    /** Address the app connected to, upper case; null before the first connect. */
    public volatile String mac;
    public volatile boolean connected;
    /** Account the band is bound to; 0 when it is bound to none. */
    public volatile int accountId;
    /** What the wearer presses when the band asks to bind a new account: confirm (true) or cancel. */
    public volatile boolean confirmsBinding = true;

    public volatile int battery = 100;
    /**
     * Firmware version in the band family's form: an S2Pro has 8 characters of type, a separator,
     * the 6-digit firmware id and the version ("STANDIN0-000001-V1.0"); an S8 or S4 6 characters of
     * type, a separator and the firmware id ("S8STND-000001"); a WD006 5 ("WD006-000001").
     */
    public volatile String version = "STANDIN0-000001-V1.0";
    public volatile int rssi = -60;
    /** Bits of the second and third function lists the band supports. */
    public volatile int functionSecond;
    public volatile int functionThird;

    /** Online dial configuration: screen "width*height", largest dial in bytes, compatibility level. */
    public volatile String dialResolution = "240*280";
    public volatile int dialMaxDataSize = 512 * 1024;
    public volatile int dialCompatibleLevel;
    /** Last dial and firmware image the app sent. */
    public volatile byte[] dial;
    public volatile byte[] firmware;

    /** What the commands set, by name (see WriteCommandToBLE). */
    public final Map<String, Object> settings = new ConcurrentHashMap<>();
    /** Messages, calls and texts shown on the band, in order. */
    public final List<String> shown = Collections.synchronizedList(new ArrayList<String>());

    /** What the band measured; kept until the app syncs it, as the band keeps it. */
    public final List<StepOneDayAllInfo> stepDays = Collections.synchronizedList(new ArrayList<StepOneDayAllInfo>());
    public final List<SleepTimeInfo> sleeps = Collections.synchronizedList(new ArrayList<SleepTimeInfo>());
    public final List<Rate24HourDayInfo> rates = Collections.synchronizedList(new ArrayList<Rate24HourDayInfo>());
    public final List<RateOneDayInfo> hourlyRates = Collections.synchronizedList(new ArrayList<RateOneDayInfo>());
    public final List<TemperatureInfo> temperatures = Collections.synchronizedList(new ArrayList<TemperatureInfo>());
    public final List<OxygenInfo> oxygens = Collections.synchronizedList(new ArrayList<OxygenInfo>());
    public final List<SportsModesInfo> sports = Collections.synchronizedList(new ArrayList<SportsModesInfo>());

    private StandInBand() {
    }

    public Object setting(String name) {
        return settings.get(name);
    }

    /** The wearer's heart rate as the band reads it now; the SDK reports it as a real-time rate. */
    public void measureRate(int rate) {
        DataProcessing.reportRate(rate);
    }

    /** A temperature sample the band takes now; reported to the temperature listener. */
    public void measureTemperature(TemperatureInfo sample) {
        BluetoothLeService service = BLEServiceOperate.service();
        if (service != null) {
            service.temperatureSample(sample);
        }
    }

    /** A blood-oxygen test the band finishes now; reported to the oxygen listener. */
    public void measureOxygen(OxygenInfo result) {
        BluetoothLeService service = BLEServiceOperate.service();
        if (service != null) {
            service.oxygenResult(result);
        }
    }
}
