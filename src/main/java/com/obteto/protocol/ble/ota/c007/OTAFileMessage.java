/*
 * Holds the data of one firmware file that UpdateHelperC007 reads. A Builder fills the values, and
 * they cannot change once built. The Builder starts with an empty byte array and zero length and
 * count, and build checks none of them against the others. getDataByIndex relies on fileLength not
 * exceeding the array's length.
 */
package com.obteto.protocol.ble.ota.c007;

/**
 * One firmware file read for an update: its bytes, length and number of data chunks.
 */
public class OTAFileMessage {
    private byte[] mBytes;
    private int mFileLength;
    private int mDataCount;

    private OTAFileMessage(Builder builder) {
        mBytes = builder.bytes;
        mFileLength = builder.fileLength;
        mDataCount = builder.dataCount;
    }

    public byte[] getmBytes() {
        return mBytes;
    }

    public int getmFileLength() {
        return mFileLength;
    }

    public int getmDataCount() {
        return mDataCount;
    }

    public static class Builder {
        private byte[] bytes = new byte[0];
        private int fileLength;
        private int dataCount;

        public Builder bytes(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        public Builder fileLength(int fileLength) {
            this.fileLength = fileLength;
            return this;
        }

        public Builder dataCount(int dataCount) {
            this.dataCount = dataCount;
            return this;
        }

        public OTAFileMessage build() {
            return new OTAFileMessage(this);
        }
    }
}
