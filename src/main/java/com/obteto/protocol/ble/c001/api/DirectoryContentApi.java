/*
 * Asks the device how many content packages it holds and stores that count in the shared
 * ContentMessage. ContentPackageApi later compares its received list against this count to mark
 * completion. A count of zero ends the transfer at once. A count above 30 asks for the faster link
 * first.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.c001.model.ContentMessage;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 获取多个内容包
 * <p>
 * 获取目录内容
 * 比如
 * 5/21 I:24 03 02 06 02 0F 0F 2A
 * 5/20 D:24 03 02 06 12 01 00 3B #正常返回，多个时，count==1
 * Description
 * 命令符
 * 0x24
 * 长度
 * 0x03
 * 数据区
 * [0]0x02
 * Command
 * 0x06
 * [1]Index
 * 0x02
 * [2]要操作的内容Index低位
 * 0x0F
 * [3]要操作的内容Index高位
 * 0x0F
 * 数据区
 * [0] 0x12->参数index
 * [1]Byte[5]~Byte[6]表示内容包数量
 * 0x01
 * 0x00
 * 其他：暂不处理
 */
public class DirectoryContentApi extends BaseModelApiService<ContentMessage> {

    private ContentMessage mContentMessage;

    public DirectoryContentApi(int BleCallbackTag, ContentMessage contentMessage) {
        super(BleCallbackTag);
        mContentMessage = contentMessage;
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
        // Matches function 0x02, command 0x06 and parameter index 0x12 at bytes 2–4, as in the
        // sample reply 24 03 02 06 12 01 00 3B.
        if (datas.length <= 5) return false;
        int funId = datas[2] & 0xFF;
        int command = datas[3] & 0xFF;
        int index = datas[4] & 0xFF;
        return 2 == funId && 6 == command && 0x12 == index;
    }

    @Override
    public byte[] make() {
        byte[] ret = {0x24, 0x03, 0x02, 0x06, 0x02, 0x00};
        ret[1] = (byte) makeProtocolLength(ret);
        ret[5] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public ContentMessage onSuccess(byte[] value) {
        // The count is built from bytes 5 and 6, which per the header hold the package count. The
        // sample bytes 01 00 give a count of 1.
        int count = ByteHelper.calculateLow(value[5], value[6]);
        // The count is capped at 1024, so a reported 2000 is stored as 1024.
        count = count > 1024 ? 1024 : count;
        mContentMessage.setCount(count);
        // A count of zero or less stores -1 and marks the message complete, so no packages are
        // fetched. A count of 31 or more sets needChangeBle.
        if (count <= 0) {
            mContentMessage.setCount(-1);
            mContentMessage.setComplete(true);
        } else if (count > 30) {
            mContentMessage.setNeedChangeBle(true);
        }
        return mContentMessage;
    }
}
