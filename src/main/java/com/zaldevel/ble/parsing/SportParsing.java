/*
 * Drives workout-record sync through static state that its methods share. parsingFitnessSportIds
 * counts the listed ids, marks a sync active, arms a main-thread timeout and requests every
 * record. parsing decodes each complete record from hex text, reports it with its progress,
 * confirms the decoded ids to the watch, and clears the state once the listed count is reached.
 * Each call to startParsingTimeOut restarts the timeout window. The sync ends in initParams either
 * on the final record or on the timeout.
 */
package com.zaldevel.ble.parsing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.zh.ble.wear.protobuf.WearProtos;
import com.zaldevel.ble.ControlBleTools;
import com.zaldevel.ble.bean.DevSportInfoBean;
import com.zaldevel.ble.callback.CallBackUtils;

import java.util.ArrayList;

/**
 * Workout-record sync. The reply to GET_FITNESS_SPORT_ID_LIST (117) lists the stored records as
 * 4-byte little-endian ids; all of them are requested at once (119). The watch sends the records
 * on CHAR_3; BluetoothService joins its packets and hands the hex bytes to parsing, which decodes
 * each record into a DevSportInfoBean for CallBackUtils.sportParsingProgressCallBack and then
 * confirms the ids it decoded (121).
 * <p>
 * A record, little-endian: id u32, sport type u8, data type u8, time zone s8 (hours), version u8,
 * start u32 and end u32 (seconds), duration u32 (seconds), distance u32 (m), calories u32 (kcal),
 * steps u32, average, maximum and minimum heart rate u8, maximum step frequency u8, point count
 * u16; then per point: time u32 (seconds), steps u16, calories u16, heart rate u8, one byte unused,
 * distance u16 (m).
 */
public class SportParsing {

    public static final String TAG = "SportParsing";
    /**
     * The header adds up to 38 bytes: 4+1+1+1+1 = 8, then six u32 fields reach 32, four u8 fields
     * reach 36, and the point count sits at bytes 36-37.
     */
    public static final int RECORD_HEADER_SIZE = 38;
    /**
     * Each point is time 4, steps 2, calories 2, heart rate 1, one unused byte and distance 2, for
     * 12 bytes.
     */
    public static final int POINT_SIZE = 12;
    /**
     * A sync whose next records do not arrive within this time is given up.
     */
    public static final long PARSING_TIME_OUT = 30 * 1000L;

    /**
     * True only between a non-empty id list and the end of that sync; while it is false,
     * startParsingTimeOut arms nothing.
     */
    public static boolean isSyncingSportData = false;
    public static int totalRecords = 0;
    /**
     * Counts records decoded since the last id list, across however many calls to parsing they
     * arrive in.
     */
    public static int parsedRecords = 0;
    /**
     * Created lazily on the main looper, so the timeout always runs on the main thread, whichever
     * thread arms it.
     */
    public static Handler timeoutHandler;
    public static final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.w(TAG, "sport data timed out after " + parsedRecords + " of " + totalRecords);
            // A stalled sync is dropped quietly: the counters reset and the sync flag clears, with
            // no call to the progress listener.
            initParams();
        }
    };

    public static void initParams() {
        isSyncingSportData = false;
        totalRecords = 0;
        parsedRecords = 0;
        // The handler may still be null if no timeout was ever armed.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Rearms the timeout while the packets of the records keep coming.
     */
    public static void startParsingTimeOut() {
        if (timeoutHandler == null) {
            timeoutHandler = new Handler(Looper.getMainLooper());
        }
        // Removing first leaves at most one pending timeout, so each call restarts the 30 seconds
        // instead of stacking them.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        if (isSyncingSportData) {
            timeoutHandler.postDelayed(timeoutRunnable, PARSING_TIME_OUT);
        }
    }

    public static void parsingFitnessSportIds(WearProtos.SEWear wear) {
        ByteString sportIds = wear.getFitness().getSportIds();
        // Integer division drops a trailing partial id: 10 bytes give 2 records.
        totalRecords = sportIds.size() / 4;
        parsedRecords = 0;
        Log.d(TAG, "sport record ids = " + totalRecords);
        if (CallBackUtils.sportParsingProgressCallBack != null) {
            // The listener sees 0 of the total before anything is requested, even when the total
            // is 0.
            CallBackUtils.sportParsingProgressCallBack.onProgress(0, totalRecords);
        }
        // With no records nothing is requested and no sync starts, so the timeout is never armed.
        if (totalRecords == 0) {
            return;
        }
        isSyncingSportData = true;
        startParsingTimeOut();
        // The raw id bytes go back trimmed to whole ids: for 10 received bytes, bytes 0 to 7 are
        // sent.
        ControlBleTools.getInstance().getFitnessSportDataByIds(sportIds.substring(0, totalRecords * 4));
    }

    public static void parsing(String[] hexBytes) {
        byte[] data = new byte[hexBytes.length];
        for (int i = 0; i < hexBytes.length; i++) {
            // Each element is one byte as hex text. Radix 16 gives 0 to 255, and the cast keeps
            // the low 8 bits, so "FF" becomes -1.
            data[i] = (byte) Integer.parseInt(hexBytes[i], 16);
        }
        // Collects the raw 4-byte ids of the records decoded in this call, to confirm them in one
        // message.
        ByteString.Output confirmed = ByteString.newOutput();
        int offset = 0;
        // The loop ends once fewer bytes than a header remain; those leftover bytes are not
        // carried into the next call.
        while (data.length - offset >= RECORD_HEADER_SIZE) {
            int points = u16(data, offset + 36);
            // A record with 3 points spans 38 + 3 × 12 = 74 bytes, so the next record starts 74
            // bytes later.
            int size = RECORD_HEADER_SIZE + points * POINT_SIZE;
            // A record whose points run past the end stops the loop; the records before it in this
            // call are still reported and confirmed.
            if (data.length - offset < size) {
                Log.w(TAG, "sport record cut short at " + offset);
                break;
            }
            DevSportInfoBean bean = parseRecord(data, offset, points);
            // A record's first 4 bytes are its id, copied raw into the confirmation.
            confirmed.write(data, offset, 4);
            offset += size;
            parsedRecords++;
            if (CallBackUtils.sportParsingProgressCallBack != null) {
                CallBackUtils.sportParsingProgressCallBack.onResult(bean);
                CallBackUtils.sportParsingProgressCallBack.onProgress(parsedRecords, totalRecords);
            }
        }
        if (confirmed.size() > 0) {
            // Only the ids decoded here are confirmed, so a cut-short record is never
            // acknowledged.
            ControlBleTools.getInstance().confirmFitnessSportDataByIds(confirmed.toByteString());
        }
        // Once as many records as were listed have been decoded, the sync ends and its timeout is
        // cancelled.
        if (parsedRecords >= totalRecords) {
            initParams();
        }
    }

    /**
     * Reads the header at fixed offsets from offset, then each point in turn. The caller has
     * already checked that the header and all the points lie inside data.
     */
    public static DevSportInfoBean parseRecord(byte[] data, int offset, int points) {
        DevSportInfoBean bean = new DevSportInfoBean();
        long id = u32(data, offset);
        bean.recordPointDataId = String.valueOf(id);
        bean.recordPointSportType = data[offset + 4] & 0xff;
        bean.recordPointDataType = data[offset + 5] & 0xff;
        // The time zone is signed, so it is not masked: a byte 0xF8 reads as -8 hours.
        bean.recordPointTimeZone = data[offset + 6];
        bean.recordPointVersion = data[offset + 7] & 0xff;
        // The watch sends seconds; multiplying by 1000 gives milliseconds, e.g. 60 becomes 60000.
        bean.reportSportStartTime = u32(data, offset + 8) * 1000L;
        bean.reportSportEndTime = u32(data, offset + 12) * 1000L;
        bean.recordPointIdTime = bean.reportSportStartTime;
        // Duration, distance, calories and steps keep the watch's units: seconds, metres, kcal and
        // a count.
        bean.reportDuration = u32(data, offset + 16);
        bean.reportDistance = u32(data, offset + 20);
        bean.reportCal = u32(data, offset + 24);
        bean.reportTotalStep = u32(data, offset + 28);
        bean.reportAvgHeart = data[offset + 32] & 0xff;
        bean.reportMaxHeart = data[offset + 33] & 0xff;
        bean.reportMinHeart = data[offset + 34] & 0xff;
        bean.reportMaxStepSpeed = data[offset + 35] & 0xff;
        bean.recordPointSportData = new ArrayList<>();
        for (int i = 0; i < points; i++) {
            int p = offset + RECORD_HEADER_SIZE + i * POINT_SIZE;
            DevSportInfoBean.RecordPointSportData point = new DevSportInfoBean.RecordPointSportData();
            point.time = u32(data, p) * 1000L;
            point.step = u16(data, p + 4);
            point.cal = u16(data, p + 6);
            point.heart = data[p + 8] & 0xff;
            // Byte p+9 is the unused byte, so distance is read from p+10.
            point.distance = u16(data, p + 10);
            bean.recordPointSportData.add(point);
        }
        return bean;
    }

    /**
     * Little-endian unsigned 16-bit: bytes 0x34 0x12 give 0x1234 = 4660.
     */
    static int u16(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8;
    }

    static long u32(byte[] data, int offset) {
        // The high half is widened to long before the shift, so values from 2^31 up stay positive:
        // bytes FF FF FF FF give 4294967295.
        return (u16(data, offset) | (long) u16(data, offset + 2) << 16) & 0xffffffffL;
    }
}
