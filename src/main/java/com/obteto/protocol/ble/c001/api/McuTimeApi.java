/*
 * Sets the device clock from the Date passed in. make() splits it into two-digit year, month, day,
 * hour, minute and second, read through Calendar in the default time zone. callback() accepts the
 * reply through isNormalAck.
 */
package com.obteto.protocol.ble.c001.api;

import java.util.Calendar;
import java.util.Date;

/**
 * MCU时间设置
 * <-- 24 0E 02 04 01 12 05 18 14 12 1E 0C 0A 00 CE 07 01 05 00 00
 * --> 24 02 01 [00～ff]00
 */
public class McuTimeApi extends BaseBleApiService {

    private Date mDate;


    public McuTimeApi(int BleCallbackTag, Date date) {
        super(BleCallbackTag);
        mDate = date;
    }

    @Override
    public boolean success(byte[] datas, byte mi) {
        return true;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] datas, byte mi) {
        return isNormalAck(datas);
    }

    @Override
    public byte[] make() {
        // Byte 1 starts at 0 and is filled by makeProtocolLength, and byte 11 stays 0.
        byte[] ret = {0x24, 0x00, 0x02, 0x04, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        ret[1] = (byte) makeProtocolLength(ret);
        // The year keeps only its last two digits. Calendar's zero-based month gets 1 added, so
        // MONTH 2 (March) goes out as 3.
        ret[5] = (byte) (year % 100);
        ret[6] = (byte) (month + 1);
        ret[7] = (byte) date;
        ret[8] = (byte) hour;
        ret[9] = (byte) minute;
        ret[10] = (byte) second;
        // The check is written last, after all the time fields are in place.
        ret[12] = makeProtocolCheck(ret);
        return ret;
    }
}
