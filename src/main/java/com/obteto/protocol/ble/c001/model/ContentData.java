/*
 * Wraps one raw record byte array with an index and a style. It derives where a pair of 0xFF bytes
 * begins, whether the record is empty and how long it spans. isEmpty decides whether
 * getConsumeTime counts filled two-byte slots or uses the stored empty count. setBytes must be
 * called first, since the reading methods dereference bytes.
 */
package com.obteto.protocol.ble.c001.model;

import com.obteto.protocol.ble.util.ByteHelper;

public class ContentData {

    private final static String TAG = "ContentData";
    private int mIndex;
    private int mStyle;
    /**
     * Each counted slot, or each unit of empty count, adds 300000 (5*60*1000) to getConsumeTime.
     */
    private final static long PER_TIME = 5 * 60 * 1000;

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    private byte[] bytes;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getStyle() {
        return mStyle;
    }

    public void setStyle(int style) {
        this.mStyle = style;
    }

    /**
     * 获取FF内容的地址，返回连续两个FF之前那个字节的下标，找不到时返回0。
     *
     * @param bytes byte
     * @return index before the first ff pair
     */
    public int getFirstContentIndex(byte[] bytes) {
        // count holds the run of consecutive 0xFF bytes and is reset by any other byte.
        int count = 0;
        int startIndex = 0;
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xff;
            if (value == 0xff) {
                count++;
            } else {
                count = 0;
            }
            if (2 == count) {
                // i - 2 is one before the pair's first byte. For {01, FF, FF} the pair ends at i =
                // 2, giving 0. A pair at the very start gives -1, and no pair leaves 0.
                startIndex = i - 2;
                break;
            }
        }
        return startIndex;
    }

    /**
     * 一条补充数据的耗时
     *
     * @return time
     */
    public long getConsumeTime() {
        long time = 0;
        if (!isEmpty()) {
            int low;
            // Slots are two-byte pairs from index 3, and counting stops at the first 0xFFFF pair.
            // With 9 bytes and a 0xFFFF pair at 5–6, only the slot at 3–4 counts, giving 300000.
            for (int i = 3; i < bytes.length - 1; i = i + 2) {
                low = ByteHelper.calculateLow(bytes[i], bytes[i + 1]);
                if (low == 0xffff) {
                    break;
                }
                time++;
            }
        } else {
            time = getEmptyCount();
        }
        return time * PER_TIME;
    }

    /**
     * 判断是否是空记录
     *
     * @return true 空记录
     */
    public boolean isEmpty() {
        // Bytes 3–4 equal to 0xFFFF mark the record empty; at least five bytes are needed.
        return ByteHelper.calculateLow(bytes[3], bytes[4]) == 0xffff;
    }

    /**
     * 空记录长度
     *
     * @return 空记录长度
     */
    public int getEmptyCount() {
        // Used only for an empty record, where bytes 5–6 hold the count; at least seven bytes are
        // needed.
        return ByteHelper.calculateLow(bytes[5], bytes[6]);
    }

}
