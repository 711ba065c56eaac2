/*
 * Asks the C007 for the state of every notification switch and returns it as JSON. make sends a
 * nine-byte query, and callback accepts the reply by its bytes 5 to 7. onSuccess splits bytes 9 to
 * 11 into one 0/1 field per type in a NotifyModel, which Gson then serialises.
 */
package com.obteto.protocol.ble.c007.api;

import com.google.gson.Gson;
import com.obteto.protocol.ble.model.NotifyModel;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 获取通知开关状态：C007→APP
 * 11 : bit0 qq; bit1 Wechat; bit2 腾讯微博; bit3 Skype; bit4 Weibo; bit5 Facebook; bit6 Twitter; bit7 Whatsapp
 * 10 : bit0 Line; bit1 other1; bit2 Call; bit3 message; bit4 未接; bit5 时间日程; bit6 Email; bit7 other2
 * 9  : bit0 联系人信息; bit1 Tim; bit2 Taobao; bit3 JD; bit4 钉钉; bit5 Instagram
 */
public class NotifySwitchStatusApi extends BaseModelApiService<String> {
    public NotifySwitchStatusApi(int sendPort) {
        super(sendPort);
    }

    @Override
    public boolean callback(byte[] data, byte flow) {

        if (data.length <= 7) {
            return false;
        }
        int version = ByteHelper.calculateHigh(data[5]);
        int mtu = ByteHelper.calculateHigh(data[6]);
        int type = ByteHelper.calculateHigh(data[7]);
        // The reply is matched by its header bytes alone, with no check of the flow value; byte 7
        // must be 2, the second command byte of the query.
        return (8 == version) && (3 == mtu) && (2 == type);
    }

    @Override
    public byte[] make() {
        byte[] analyze = {
                (byte) 0x23, 0x01, (byte) 0x03,     //Head
                (byte) 0x31, 0x00,
                (byte) 0x02,//MTU
                (byte) 0x03, (byte) 0x02,   //Command
                (byte) 0x00         //Checksum
        };
        analyze[2] = (byte) makeProtocolLength(analyze);
        analyze[4] = (byte) mTag;
        analyze[8] = makeProtocolCheck(analyze);
        return analyze;
    }

    @Override
    public String onSuccess(byte[] data) {

        // Each field masks one bit and then shifts it down to 0 or 1. Because the mask comes
        // before the shift, the sign of the byte does not matter. For example, data[11] = 0x21
        // gives qq 1, facebook 1 and 0 for the other six fields of that byte.
        NotifyModel model = new NotifyModel();
        model.setQq(1 & data[11]);
        model.setWeChat((2 & data[11]) >> 1);
        model.setTencentWeibo((4 & data[11]) >> 2);
        model.setSkype((8 & data[11]) >> 3);
        model.setWeibo((0x10 & data[11]) >> 4);
        model.setFacebook((0x20 & data[11]) >> 5);
        model.setTwitter((0x40 & data[11]) >> 6);
        model.setWhatsapp((0x80 & data[11]) >> 7);

        model.setLine(1 & data[10]);
        model.setOther1((2 & data[10]) >> 1);
        model.setCall((4 & data[10]) >> 2);
        model.setMessage((8 & data[10]) >> 3);
        model.setMissCall((0x10 & data[10]) >> 4);
        model.setCalendar((0x20 & data[10]) >> 5);
        model.setEmail((0x40 & data[10]) >> 6);
        model.setOther2((0x80 & data[10]) >> 7);

        model.setContact(1 & data[9]);
        model.setTim((2 & data[9]) >> 1);
        model.setTaobao((4 & data[9]) >> 2);
        model.setJd((8 & data[9]) >> 3);
        model.setDingding((0x10 & data[9]) >> 4);
        model.setInstagram((0x20 & data[9]) >> 5);
        return new Gson().toJson(model);
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] data, byte flow) {
        return true;
    }
}
