/*
 * Reads the firmware folder into OTAFileMessage entries and serves them to IOTACompatC001 in
 * 16-byte blocks. dealFile loads each bin or chk file into memory. If the listing ends with one of
 * them, it reports the two-byte entry as the check message. The first entry whose length is not 2
 * is the data that getDataByIndex cuts up.
 */
package com.obteto.protocol.ble.ota.c001;

import com.obteto.protocol.ble.ota.c007.IUpdateHelper;
import com.obteto.protocol.ble.ota.c007.OTAFileMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateHelperC001 extends IUpdateHelper {
    private static final String TAG = "UpdateHelperC001";
    /**
     * The field is static, so the path from the latest constructor is the one every instance
     * reads.
     */
    private static String mPath = "";
    private List<OTAFileMessage> mFileMessage = new ArrayList<>();
    private static final int DATA_LENGTH = 16;
    private byte[] mCheckFile;

    public UpdateHelperC001(String path) {
        mPath = path;
    }

    @Override
    public void dealFile() {
        mFileMessage.clear();
        if (dealFiles()) {
            // If no files were read nothing is reported, and the update then ends only when the
            // compat object's watchdog fires.
            if (mFileMessage.size() > 0 && mUpdateInterface != null) {
                mUpdateInterface.dealFileSuccessful(getMainFileMessage());
            }
        }
    }

    @Override
    public int getFileLength() {
        int length = 0;
        for (OTAFileMessage message : mFileMessage) {
            // Entries of length 2 hold the check value. The result is the length of the last other
            // entry, or 0 if there is none.
            if (2 != message.getmFileLength()) {
                length = message.getmFileLength();
            }
        }
        return length;
    }

    @Override
    public byte[] getDataByIndex(OTAFileMessage fileMessage, int index) {
        byte[] bytes = fileMessage.getmBytes();
        byte[] backBytes = new byte[DATA_LENGTH];
        int start;
        int end;
        // The last block runs to the end of the file and keeps zero padding: a 40-byte file has 3
        // blocks, and block 2 copies bytes 32 to 39 followed by 8 zeros. An index past the end
        // returns 16 zeros.
        if (fileMessage.getmDataCount() - 1 == index) {
            start = index * DATA_LENGTH;
            end = fileMessage.getmFileLength() - 1;
        } else if (fileMessage.getmDataCount() > index) {
            start = index * DATA_LENGTH;
            end = (index + 1) * DATA_LENGTH - 1;
        } else {
            return backBytes;
        }
        for (int i = 0; i <= (end - start); i++) {
            backBytes[i] = bytes[start + i];
        }
        return backBytes;
    }

    @Override
    public OTAFileMessage getOTAMessageById(int id) {
        return getTempMessage();
    }

    private OTAFileMessage getMainFileMessage() {
        for (OTAFileMessage message : mFileMessage) {
            // The check message is the entry whose content is exactly two bytes long.
            if (2 == message.getmBytes().length) {
                return message;
            }
        }
        return new OTAFileMessage.Builder().build();
    }

    /**
     * 文件处理核心方法
     *
     * @return 文件夹中最后一个文件为bin或chk文件时，返回true
     */
    private boolean dealFiles() {
        File file = new File(mPath);
        boolean isSuccessful = false;
        if (file.exists()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file1 = files[i];
                if (file1.getAbsolutePath().endsWith("bin")) {
                    dealFileMessage(file1);
                } else if (file1.getAbsolutePath().endsWith("chk")) {
                    dealFileMessage(file1);
                } else {
                    continue;
                }
                // Success needs the final entry of the listing to be a bin or chk file; a skipped
                // file elsewhere in the list has no effect.
                if (i == files.length - 1) {
                    isSuccessful = true;
                }
            }
        }
        return isSuccessful;
    }

    private void dealFileMessage(File file) {
        OTAFileMessage dataMessage;
        long length;
        byte[] bytes;
        length = file.length();
        int l = new Long(length).intValue();
        bytes = readBinByOffset(file, l);
        int i = l / DATA_LENGTH;
        dataMessage = new OTAFileMessage.Builder()
                .bytes(bytes)
                .fileLength(l)
                .dataCount(l % DATA_LENGTH > 0 ? i + 1 : i)
                .build();
        mFileMessage.add(dataMessage);
    }

    private OTAFileMessage getTempMessage() {
        for (OTAFileMessage message : mFileMessage) {
            if (2 != message.getmFileLength()) {
                return message;
            }
        }
        return new OTAFileMessage.Builder().build();
    }
}
