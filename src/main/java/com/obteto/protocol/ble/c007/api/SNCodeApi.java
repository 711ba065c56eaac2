/*
 * Reads the device serial number, which comes back split across two reply packets. callback stores
 * each matching packet by its part number until both halves are held, and onSuccess joins the text
 * of the low half followed by the high half. If the joined text holds neither a letter nor a
 * digit, a fixed fallback string is returned instead.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

import java.util.regex.Pattern;

public class SNCodeApi extends BaseBleApiService {

    /**
     * Whole reply packets are kept; onSuccess slices the text out of them.
     */
    private byte[] mHighSN;
    private byte[] mLowSN;

    public SNCodeApi(int tag) {
        super(tag);
    }

    @Override
    public byte[] make() {
        byte[] value = {(byte) 0x23, 0x01, 0x03, 0x31, 0x00, 0x02, 0x01, 0x06, 0x00};
        value[2] = (byte) makeProtocolLength(value);
        value[4] = (byte) mTag;
        value[value.length - 1] = makeProtocolCheck(value);
        return value;
    }

    @Override
    public boolean callback(byte[] value, byte packId) {
        if (value.length <= 8) {
            return false;
        }
        int cmdGroup = ByteHelper.calculateHigh(value[5]);
        int cmdItem = ByteHelper.calculateHigh(value[6]);
        int opCode = ByteHelper.calculateHigh(value[7]);
        if (128 == cmdGroup
                && 1 == cmdItem
                && 6 == opCode) {
            // the serial number arrives in two packets: part 0 is the low half, the other the high half
            int totalNum = ByteHelper.calculateHigh(value[8]);
            // A part number of 0 goes to the low half and any other value to the high half, so a
            // repeated packet only overwrites the half it belongs to.
            if (totalNum == 0) {
                mLowSN = value;
            } else {
                mHighSN = value;
            }
            if (mLowSN != null && mHighSN != null) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean success(byte[] value, byte packId) {

        return true;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public String onSuccess(byte[] value) {
        String sn = new String(ByteHelper.cutBytes(mLowSN, 9, 19))
                + new String(ByteHelper.cutBytes(mHighSN, 9, 19));
        boolean isExistLetters = isExistLetters(sn);
        boolean isExistNumber = isExistNumber(sn);
        if (!isExistLetters && !isExistNumber) {
            sn = "000216171001A00055F3";
            return sn;
        }
        return sn;
    }

    public boolean isExistLetters(final CharSequence input) {
        return isMatch(".*[a-zA-Z].*", input);
    }

    public boolean isExistNumber(final CharSequence input) {
        return isMatch(".*[0-9].*", input);
    }

    /**
     * Pattern.matches needs the whole input to match, hence the leading and trailing .* in the
     * callers' patterns; null or empty input gives false.
     */
    public boolean isMatch(final String regex, final CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
