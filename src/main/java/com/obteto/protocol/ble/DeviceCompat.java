/*
 * Classifies the connected watch by searching the device message from the BLE util service for
 * fixed hex-text codes and family prefixes, and builds feature flags from those classifications.
 * Every predicate fetches the message again and runs a plain String.contains test, so one message
 * can satisfy several models at once. isNewProtocol ORs many model checks with a
 * semicolon-separated list of extra codes, and the have* methods are OR combinations of model
 * checks. getDeviceNumber slices ten hex characters after the first "FF", decodes them with
 * AsciiToString, applies two remaps and caches the result as the firmware number, which
 * getFirmwareNumber reads first.
 */
package com.obteto.protocol.ble;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obteto.core.KernelHelper;
import com.obteto.core.util.LogUtils;
import com.obteto.core.util.SpUtils;
import com.obteto.protocol.ble.util.AsciiToString;

public class DeviceCompat {

    /**
     * Ten-character model codes. Each one is only matched as a substring of the device message and
     * is never parsed.
     */
    private final static String protocolC001Code = "5031303131";
    private final static String protocolC001Code2 = "5031303132";
    private final static String protocolC001Code3 = "5031303133";
    private final static String protocolC001Code4 = "5031303134";
    private final static String protocolC001Code5 = "5031303135";

    private final static String protocolC001Code8 = "5031303138";

    private final static String protocolC002Code = "5032303039";

    private final static String protocolC003Code = "5033303133";

    /**
     * protocolC003Code1 holds the same text, so a check on either name matches the same devices.
     */
    private final static String protocolC003Code5 = "5033303135";
    private final static String protocolC006Code2 = "5036303044";

    private final static String protocolC004Code = "5034303133";

    private final static String protocolC005Code = "5035303042";

    private final static String protocolC006Code = "5036303043";

    private final static String protocolC007Code = "5037303041";


    /**
     * The C001 to C006 family prefixes start with "FF", so they only match where that text
     * directly follows an FF in the message.
     */
    private final static String familyC001Prefix = "FF5031";

    private final static String familyC002Prefix = "FF5032";

    private final static String familyC003Prefix = "FF5033";

    private final static String familyC004Prefix = "FF5034";

    private final static String familyC005Prefix = "FF5035";

    private final static String familyC006Prefix = "FF5036";

    /**
     * Unlike the other family prefixes this one has no "FF" and only four characters, so it
     * matches that pair anywhere in the message. It is also one of the default entries in
     * mNewProtocol.
     */
    private final static String familyC007Prefix = "5037";

    private final static String protocolC001Code9 = "5031303139";

    private final static String protocolC001Code16 = "5031303136";
    private final static String protocolC001Code17 = "5031303137";

    private final static String protocolC003Code1 = "5033303135";

    private static final String TAG = "DeviceCompat";

    /**
     * Public and non-final, these codes include the "FF" lead-in and are read by haveSleep.
     */
    public static String P1006 = "FF5031303036";

    public static String P4006 = "FF5034303036";


    /**
     * Same text as protocolC006Code, so any device that satisfies isC006S also satisfies isC006_S.
     */
    private final static String protocolC006CodeC = "5036303043";

    private final static String protocolH001BCode1 = "5042303031";
    private final static String protocolH001BCode2 = "5042303032";
    private final static String protocolH001CCode1 = "5043303031";
    private final static String protocolH001CCode2 = "5043303032";
    private final static String protocolH001CCode3 = "5043303033";
    private final static String protocolH001DCode1 = "5044303031";

    private final static String protocolH001ECode1 = "5045303031";
    private final static String protocolH001FCode1 = "5046303031";
    private final static String protocolH001FCode2 = "5046303032";
    /**
     * Non-final statics read only by isPicture.
     */
    private static String protocolP300CCode = "5033303043";
    private static String protocolP2007Code = "5032303037";


    /**
     * Despite the name, each H001 family prefix is a full ten-character code that differs from the
     * member codes such as protocolH001BCode1 in its last character. That is why isHOO1B and its
     * siblings OR the member checks in separately.
     */
    private final static String familyH001BPrefix = "5042303030";
    private final static String familyH001CPrefix = "5043303030";
    private final static String familyH001DPrefix = "5044303030";
    private final static String familyH001EPrefix = "5045303030";
    private final static String familyH001FPrefix = "5046303030";
    private final static String familyH001IPrefix = "5049303030";
    private final static String familyH001JPrefix = "504A303030";

    private final static String protocolPA001Code = "5041303031";
    private final static String protocolPA002Code = "5041303032";
    private final static String protocolPA003Code = "5041303033";
    private final static String protocolPA004Code = "5041303034";
    private final static String protocolPG000Code = "5047303030";
    private final static String protocolPH000Code = "5048303030";
    private final static String protocolPL000Code = "504C303030";
    private final static String protocolPL001Code = "504C303031";
    private final static String protocolPM000Code = "504D303030";
    private final static String protocolPM001Code = "504D303031";
    private final static String protocolPN000Code = "504E303030";
    private final static String protocolPQ000Code = "5051303030";
    private final static String protocolPQ001Code = "5051303031";

    /**
     * 使用新协议的设备码，以 ; 分隔
     */
    private static String mNewProtocol = protocolC001Code+";"+ familyC007Prefix+";"+protocolC001Code4;


    /**
     * Short-circuit OR, so the checks stop at the first match, and each check fetches the device
     * message again.
     */
    public static boolean isNewProtocol() {
        return isC001S() || isH001() || isCOO3S() || isC003S_5() || isC007() || isC006S() || isOldWatchNewProtocol() || checkoutProtocol() || isC003A() || isD000() || isF001() || isNewNordic();
    }


    /**
     * Splits mNewProtocol on ";" and returns true on the first entry found in the message. Because
     * the default list holds familyC007Prefix, every device that satisfies isC007 also passes
     * here.
     */
    private static boolean checkoutProtocol(){
        String[] protocol = mNewProtocol.split(";");
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        for (String s : protocol) {
            if (msg.contains(s)){
                return true;
            }
        }
        return false;
    }

    /**
     * Appends with a ";" separator and does no de-duplication; checkoutProtocol returns on its
     * first hit, so a repeated entry changes nothing. A pro value that contains ";" becomes
     * several entries. The list is static, so additions last for the life of the process.
     */
    private static void addNewProtocolMessage(String pro){
        mNewProtocol = mNewProtocol +";"+pro;
    }


    /**
     * 是否C006S
     */
    public static boolean isC006S() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        if (msg.contains(protocolC006Code)) {
            return true;
        }
        return false;
    }

    /**
     * isD000 ORs the same three D checks, so this equals isC003S or isC006SS or isD000.
     */
    public static boolean isNewNordic() {
        return isC003S() || isC006SS() || isD001() || isD002Family() || isD003Family();
    }

    /**
     * 是否C001S
     */
    public static boolean isC001S() {
        // True for the base code or for any of the eight variant codes tested by isC0012S through
        // isC0019S.
        return KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage().contains(protocolC001Code) || isC0012S() || isC0013S() || isC0014S() || isC0015S() || isC0016S() || isC0017S() || isC0018S() || isC0019S();
    }

    /**
     * 是否C0012S
     */
    public static boolean isC0012S() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        if (msg.contains(protocolC001Code2)) {
            return true;
        }
        return false;
    }

    /**
     * 是否C0013S
     */
    public static boolean isC0013S() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        if (msg.contains(protocolC001Code3)) {
            return true;
        }
        return false;
    }

    /**
     * 是否C0014S
     */
    public static boolean isC0014S() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        if (msg.contains(protocolC001Code4)) {
            return true;
        }
        return false;
    }

    /**
     * 是否C0015S
     */
    public static boolean isC0015S() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        if (msg.contains(protocolC001Code5)) {
            return true;
        }
        return false;
    }

    /**
     * 是否C0016S
     */
    public static boolean isC0016S() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        if (msg.contains(protocolC001Code16)) {
            return true;
        }
        return false;
    }

    /**
     * 是否C0017S
     */
    public static boolean isC0017S() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        if (msg.contains(protocolC001Code17)) {
            return true;
        }
        return false;
    }

    /**
     * 是否C0018S
     */
    public static boolean isC0018S() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        if (msg.contains(protocolC001Code8)) {
            return true;
        }
        return false;
    }

    /**
     * 是否C0019S
     */
    public static boolean isC0019S() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        if (msg.contains(protocolC001Code9)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是H001
     */
    public static boolean isH001() {
        // ORs the seven H001 family checks from B through J.
        return isHOO1B() || isH001C() || isH001D() || isHOO1E() || isH001F() || isH001I() ||isH001J();
    }

    /**
     * 是否是H001B
     */
    public static boolean isHOO1B() {
        // Matches the family code or either member code.
        return KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage().contains(familyH001BPrefix) || isHOO1B_1() || isHOO1B_2();
    }


    public static boolean isHOO1B_1() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        return msg.contains(protocolH001BCode1);
    }

    public static boolean isHOO1B_2() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        return msg.contains(protocolH001BCode2);
    }

    /**
     * 是否H001C系列
     */
    public static boolean isH001C() {
        // Matches the family code or any of the three member codes.
        return KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage().contains(familyH001CPrefix) || isH00C_1() || isH00C_2() || isH00C_3();
    }

    /**
     * 是否是H001C_1
     */
    public static boolean isH00C_1() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        return msg.contains(protocolH001CCode1);
    }

    /**
     * 是否是H001C_2
     */
    public static boolean isH00C_2() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        return msg.contains(protocolH001CCode2);
    }

    /**
     * 是否是H001C_3
     */
    public static boolean isH00C_3() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        return msg.contains(protocolH001CCode3);
    }

    /**
     * 是否是H001D
     */
    public static boolean isH001D() {
        return KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage().contains(familyH001DPrefix) || isH001D_1();
    }

    /**
     * 是否是H001D_1
     */
    public static boolean isH001D_1() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        return msg.contains(protocolH001DCode1);
    }

    /**
     * 是否是H001E
     */
    public static boolean isHOO1E() {
        return KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage().contains(familyH001EPrefix) || isHOO1E_1();
    }

    /**
     * 是否是H001E_1
     */
    public static boolean isHOO1E_1() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        return msg.contains(protocolH001ECode1);
    }

    /**
     * 是否是H001F
     */
    public static boolean isH001F() {
        return KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage().contains(familyH001FPrefix) || isH001F_1() || isH001F_2();
    }


    /**
     * 是否是H001F_1
     */
    public static boolean isH001F_1() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        return msg.contains(protocolH001FCode1);
    }

    /**
     * 是否是H001F_2
     */
    public static boolean isH001F_2() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        return msg.contains(protocolH001FCode2);
    }

    public static boolean isH001I() {
        return KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage().contains(familyH001IPrefix);
    }


    public static boolean isH001J(){
        return KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage().contains(familyH001JPrefix);
    }



    public static boolean isC003A() {
        // Matched on protocolPN000Code alone.
        return KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage().contains(protocolPN000Code);
    }


    /**
     * 是否是F001
     */
    public static boolean isF001() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        // Any one of the four PA codes is enough.
        return msg.contains(protocolPA001Code) || msg.contains(protocolPA002Code) || msg.contains(protocolPA003Code) || msg.contains(protocolPA004Code);
    }



    /**
     * 是否是D000系列（D001、D002、D003）
     */
    public static boolean isD000() {
        return isD001() || isD002Family() || isD003Family();
    }

    public static boolean isD001() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        return msg.contains(protocolPL000Code) || msg.contains(protocolPL001Code);
    }

    /**
     * Private, reached only through isD000 and isNewNordic.
     */
    private static boolean isD002Family() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        return msg.contains(protocolPM000Code) || msg.contains(protocolPM001Code);
    }

    private static boolean isD003Family() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        return msg.contains(protocolPQ000Code) || msg.contains(protocolPQ001Code);
    }

    public static boolean isC003S() {
        return KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage().contains(protocolPG000Code);
    }

    public static boolean isC006SS() {
        return KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage().contains(protocolPH000Code);
    }

    /**
     * 是否是老版本使用的新协议
     */
    public static boolean isOldWatchNewProtocol() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        // The C006 part goes through isC006_S, so either of its two equal-text constants counts.
        return msg.contains(protocolC002Code) || msg.contains(protocolC003Code5) || msg.contains(protocolC004Code) || msg.contains(protocolC005Code) || isC006_S() || msg.contains(protocolC007Code);
    }

    public static boolean isC006_S() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        return msg.contains(protocolC006Code2) || msg.contains(protocolC006CodeC);
    }

    public static boolean isC007() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        if (msg.contains(familyC007Prefix)) {
            return true;
        }
        return false;
    }

    public static boolean isC001() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        // Needs the FF-prefixed family text, so it is a different test from isC001S, which matches
        // the bare codes.
        if (msg.contains(familyC001Prefix)) {
            return true;
        }
        return false;
    }

    public static boolean isC002() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        if (msg.contains(familyC002Prefix)) {
            return true;
        }
        return false;
    }

    public static boolean isC003() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        if (msg.contains(familyC003Prefix)) {
            return true;
        }

        return false;
    }


    /**
     * 是否是屏显
     */
    public static boolean isPicture(){
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        return msg.contains(protocolP2007Code) || msg.contains(protocolP300CCode);
    }

    /**
     * 是否是C003S
     */
    public static boolean isCOO3S() {

        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();

        if (msg.contains(protocolC003Code)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是C003S_5
     */
    public static boolean isC003S_5() {

        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();

        if (msg.contains(protocolC003Code5)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是C004 系列
     */
    public static boolean isC004() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        if (msg.contains(familyC004Prefix)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是C005系列
     */
    public static boolean isC005() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        if (msg.contains(familyC005Prefix)) {
            return true;
        }
        return false;
    }

    public static boolean isC006() {
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        // Also true for any message that satisfies isC006S, even without the FF-prefixed family
        // text.
        if (msg.contains(familyC006Prefix) || isC006S()) {
            return true;
        }
        return false;
    }

    public static int getSmallCount() {
        // Order matters: a message that matches both C006 and C007 gets 1, because the C006 test
        // comes first. A C007-only message gets 3, and a message that matches neither gets 0.
        if (isC006() || isC006_S()) {
            return 1;
        }
        if (isC007()) {
            return 3;
        }
        return 0;
    }

    /**
     * 是否有表盘
     */
    public static boolean haveClock() {
        // True for any device that is C001, C004, C005, C006, C001S or C007.
        return isC001() || isC004() || isC005() || isC006() || isC001S() || isC007() || isC001S();
    }

    /**
     * C002, C003 and C006 count as two-clock devices; C006 also passes haveClock.
     */
    public static boolean isTwoClock() {
        return isC002() || isC003() || isC006();
    }


    /**
     * 没有小表盘可选
     */
    public static boolean haveNoSmallClock() {
        return isC001S() || isC001() || isC004() || isC005() || isC002() || isC003();
    }

    public static boolean haveNFC() {
        return isC001() || isC002() || isC004() || isC005() || isC006() || isC007();
    }

    public static boolean haveUV() {
        return isC002() || isC003() || isC005()||isCOO3S();
    }

    /**
     * 是否有秒表
     */
    public static boolean haveSecondHand() {
        // Covers every H001 family, the C006_S codes and the C003S_5 code.
        return isH001() || isC006_S() || isC003S_5();
    }

    /**
     * 语言和时间
     */
    public static boolean haveLanguageAndTime() {
        return isH001();
    }

    /**
     * 系统设置
     */
    public static boolean haveSystemSetting() {
        return isH001()||isD001() ;
    }

    /**
     * 运动模式
     */
    public static boolean haveWatchMode() {
        return isC001S();
    }

    /**
     * 是否有海拔校准
     */
    public static boolean haveAltitudeCalibration() {
        return isH001C();
    }

    /**
     * 是否有血压校准
     */
    public static boolean haveBloodPressureCalibration() {
        // Granted to the H001C and H001B families only.
        return isH001C() || isHOO1B();
    }


    /**
     * 是否有睡眠
     */
    public static boolean haveSleepDataForWatch() {
        return isH001();
    }

    public static boolean haveHeartRate() {
        return isH001();
    }

    public static boolean haveSleep(Context context) {
        // SpUtils is given 0 as the default for the "OldProtocolVersion" key. A stored version of
        // 2 or more, or a message containing P1006 or P4006, marks the device as newer. For
        // example version 1 with neither code gives false, while version 2 on a non-picture device
        // gives true.
        int versionCode = SpUtils.getInt(context,"OldProtocolVersion",0);
        Log.d(TAG, "version = " + versionCode );
        String msg = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
        Log.d(TAG, "msg = " + msg );
        boolean isNewHexVersion = versionCode >= 2 || msg.contains(P1006) ||msg.contains(P4006)  ;

        // Picture devices (isPicture) always get false, whatever the version or message.
        return !isPicture() ? isNewHexVersion : false;
    }

    /**
     * 获取手表的设备号
     *
     * @return 设备号
     */
    public static String getDeviceNumber() {
        {
            String mTmpDeviceMessage = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage();
            Log.d("DeviceNumber", "getDeviceNumber::" + mTmpDeviceMessage);
            String number = "";
            // Only messages longer than 60 characters are parsed. Shorter ones return "" and cache
            // nothing.
            if (mTmpDeviceMessage.length() > 60) {
                // Uses the first "FF" in the message. If there is none, index is -1 and the slices
                // below start at position 5 or 1.
                int index = mTmpDeviceMessage.indexOf("FF");
                if (com.obteto.protocol.ble.DeviceCompat.isNewProtocol()) {
                    // New-protocol devices skip six characters from the FF and older ones skip
                    // only the two of FF itself; both take ten. For example, with FF at index 20
                    // the new slice is 26 to 35 and the old slice is 22 to 31.
                    number = mTmpDeviceMessage.substring(index + 6, index + 16);
                } else {
                    number = mTmpDeviceMessage.substring(index + 2, index + 12);
                }
                // After decoding, two numbers are remapped: "P4001" gets an "M" prefix and "P1003"
                // is replaced by "P0062".
                number = AsciiToString.ascii16ToString(number);
                if ("P4001".equals(number)) {
                    number = "M" + number;
                } else if ("P1003".equals(number)) {
                    number = "P0062";
                }
                // Caching here lets the next getFirmwareNumber call use the cached value and skip
                // parsing.
                KernelHelper.getInstance().getBleUtilComponentService().putFirmwareNumber(number);
                LogUtils.v("firmwareNumber", "::" + number);
            }
            return number;
        }
    }

    /**
     * The cached firmware number is preferred. If it is empty or null, the number the watch
     * advertises is read (and cached); without one, the default from getDeviceNumberNew is used.
     */
    public static String getFirmwareNumber() {
        String firmwareNumber = KernelHelper.getInstance().getBleUtilComponentService().getFirmwareNumber();
        String deviceNumber = "";
        if (!TextUtils.isEmpty(firmwareNumber)) {
            deviceNumber = firmwareNumber;
        } else {
            deviceNumber = getDeviceNumber();
            if (TextUtils.isEmpty(deviceNumber)) deviceNumber = getDeviceNumberNew();
        }
        return deviceNumber;
    }

    /**
     * 默认设备号
     */
    public static String getDeviceNumberNew() {
        {
            // Always the same fixed number, used by getFirmwareNumber when nothing could be
            // parsed.
            String number = "PL001";
            return number;
        }
    }
}
