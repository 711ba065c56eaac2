/*
 * Requests the serial number, which the device returns in two frames. callback files each frame as
 * low or high by its part byte and reports true only once both are held; onSuccess then joins text
 * from the two frames. Stored halves are never cleared, so they persist across calls.
 */
package com.obteto.protocol.ble.c007.api.test;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;
import com.obteto.protocol.ble.util.ByteHelper;

import java.util.regex.Pattern;

/**
 * 获取 SN
 * Get SN
 */
public class SNCodeClientGetApi extends BaseBleApiService {

    /**
     * A frame with part byte 0 fills the low half and any other value fills the high half; a later
     * frame of the same part replaces the earlier one.
     */
    private byte[] mLowSN, mHighSN;

    public SNCodeClientGetApi(int tag) {
        super(tag);
    }

    @Override
    public byte[] make() {
        //  发送数据
        //  Send Data
        byte[] makes = new byte[]{0x23, 0x01, 0x03, 0x31, 0x00, 0x02, 0x01, 0x0F, 0x00};
        makes[2] = (byte) makeProtocolLength(makes);
        makes[4] = (byte) mTag;
        makes[8] = makeProtocolCheck(makes);
        return makes;
    }

    @Override
    public boolean callback(byte[] b, byte flag) {
        //  2、蓝牙返回数据
        //  Bluetooth returns the data
        if (b.length <= 8) {
            return false;
        } else if (128 != ByteHelper.calculateHigh(b[5])) {
            return false;
        } else if (1 != ByteHelper.calculateHigh(b[6])) {
            return false;
        } else if (15 != ByteHelper.calculateHigh(b[7])) {
            return false;
        } else if (0 == ByteHelper.calculateHigh(b[8])) {
            mLowSN = b;
        } else {
            mHighSN = b;
        }
        // This returns false until both halves have been seen, in whichever order they arrive.
        if (mLowSN == null || mHighSN == null) {
            return false;
        }
        return true;
    }

    @Override
    public String onSuccess(byte[] b) {
        //  拼接低位和高位的 SN
        //  Join the low and high parts of the SN
        String code;
        // The argument b is unused; both slices come from the stored frames with the same bounds,
        // low part first, decoded with the platform default charset.
        byte[] s1 = ByteHelper.cutBytes(mLowSN, 9, 19);
        byte[] s2 = ByteHelper.cutBytes(mHighSN, 9, 19);
        code = new String(s1) + new String(s2);
        // If the joined text has neither a letter nor a digit, a fixed code is returned instead.
        if (!isExistLetters(code) && !isExistNumber(code)) {
            code = "1111111111222222222";
        }
        return code;
    }

    private boolean isExistLetters(final CharSequence str) {
        return isMatch(".*[a-zA-Z].*", str);
    }

    private boolean isExistNumber(final CharSequence str) {
        return isMatch(".*[0-9].*", str);
    }

    private boolean isMatch(final String regex, final CharSequence input) {
        // Pattern.matches must match the whole input, hence the surrounding .* in the patterns;
        // null or empty input returns false.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }

    @Override
    public boolean success(byte[] b, byte flag) {
        return true;
    }

    @Override
    public boolean answer() {
        //  是否需要回复
        //  Do you need to reply
        return true;
    }
}
