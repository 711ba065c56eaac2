package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.c001.model.ContentData;
import com.obteto.protocol.ble.c001.model.ContentMessage;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 接收内容包
 * <p>
 * 接收内容包
 * 比如：
 * 浏览多个内容包
 * 5/21 I:24 03 02 03 05 00 00 1A
 * 5/20 I:24 03 02 06 03 0F 01 2A->正常返回，多个时，count==15
 * 5/20 D:24 03 02 06 03 10 01 2A->正常返回，多个时，count==16
 * 读取第一个内容包
 * 5/20 I:24 03 02 06 03 0F 01 2A->正常返回，多个时，count==15
 * 5/20 D:5A 5A 0F 00# 50 48 45 47 5A 58 4A 2B 63 48 56# 31 44 6C 6E 59 4D 6E# C7 38-> 接收数据
 * ...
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
 * 0x03
 * [2]要操作的内容Index低位
 * 0x01
 * [3]要操作的内容Index高位
 * 0x00
 * 数据区
 * 0~5位
 * [0]index
 * 0x5A
 * [1]index低位
 * 0x0F
 * [2]index高位
 * 0x00
 * 数据区
 * 6~17位
 * [3]Byte[6]~Byte[7]表示内容包数量
 * 0x01
 * ...
 * [8]int flag = flag | (1 << idx);
 * 0x2A
 * idx=0:表示接收第一个包数据，第一个包数据里包含[8]：开始时间高位,[9]：开始时间低位,[10]：结束时间高位,[11]：结束时间低位
 * [12][13][14]:表示本包数据条数
 * [15]、[16]、[17]分别表示当天的步数比重
 */
public class ContentPackageApi extends BaseModelApiService<ContentMessage> {

    private ContentMessage mContentMessage;

    public ContentPackageApi(int BleCallbackTag, ContentMessage contentMessage) {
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
        if (datas.length <= 5) return false;
        // Content packets are 20-byte frames that do not start with 0x24. This is what separates
        // them from command replies on the same link.
        if (20 == datas.length && datas[0] != 0x24) return true;
        return false;
    }

    @Override
    public byte[] make() {
        // The next index requested is the count of packets already stored, so packets are fetched
        // strictly in order starting from 0.
        int index = mContentMessage.getContentDatas().size();
        byte[] ret = {0x24, 0x03, 0x02, 0x06, 0x03, 0x00, 0x00, 0x00};
        ret[1] = (byte) makeProtocolLength(ret);
        // The index is little-endian: the low byte goes in byte 5 and the high byte in byte 6. For
        // example, index 300 (0x012C) encodes as 0x2C 0x01.
        ret[5] = (byte) index;
        ret[6] = (byte) (index >> 8);
        ret[7] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public ContentMessage onSuccess(byte[] value) {
        ContentData contentData = new ContentData();
        contentData.setIndex(ByteHelper.calculateLow(value[1], value[2]));
        contentData.setBytes(value);
        // A packet is kept only when its index equals the number already stored. Duplicates and
        // out-of-order packets are dropped, and another request will repeat the same index.
        if (isVailContentData(contentData)) {
            mContentMessage.getContentDatas().add(contentData);
        }
        // Completion is flagged once the stored count reaches the count that DirectoryContentApi
        // set.
        if (mContentMessage.getCount() == mContentMessage.getContentDatas().size()) {
            mContentMessage.setComplete(true);
        }
        return mContentMessage;
    }

    @Override
    public String callbackChannel() {
        // Content packets arrive on this characteristic, not on the channel used for ordinary
        // replies.
        return "0000a803-0000-1000-8000-00805f9b34fb";
    }

    public boolean isVailContentData(ContentData contentData) {
        return contentData.getIndex() == mContentMessage.getContentDatas().size();
    }
}
