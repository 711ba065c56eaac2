package com.obteto.protocol.ble.c001.api;

/**
 * 绿色省电模式设置
 * <p>
 * 比如：
 * 0/20 D:24 04 02 04 07 01 19 #当手机亮屏，手环关闭
5/20 I:24 04 02 04 07 FF D6 #收到返回
5/20 D:24 04 02 04 07 00 18 #手机亮屏，手环打开
5/20 I:24 04 02 04 07 FF D6 #收到返回
Description
命令符
0x24
长度
0x04
数据区
[0]0x02
Command
0x04
[1]index
0x07
[2]开关：
1：手机黑屏，手环亮屏
0：手机亮屏，手环关闭 
 */
public class GreenPowerModeSettingApi extends BaseBleApiService {

    private int Mode;


    public GreenPowerModeSettingApi(int BleCallbackTag, int mode) {
        super(BleCallbackTag);
        Mode = mode;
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
        byte[] ret = {0x24, 0x04, 0x02, 0x04, 0x07, 0x00, 0x00};
        ret[1] = (byte) makeProtocolLength(ret);
        // The mode byte is sent unchanged. 1 means phone screen off with band display on; 0 means
        // phone screen on with band display off. Only the low 8 bits of Mode survive the cast.
        ret[5] = (byte) Mode;
        ret[6] = makeProtocolCheck(ret);
        return ret;
    }
}
