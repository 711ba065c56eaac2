/*
 * Turns the folder into a list of OTAFileMessage, and the list index is the file id. dealFile must
 * run before the getters; it fills the list and the version, then notifies the UpdateInterface
 * with the first message. getDataByIndex slices 16-byte chunks from a message on demand.
 */
package com.obteto.protocol.ble.ota.c007;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads every file of the unzipped firmware folder, in name order, as one OTA file of 16-byte
 * chunks; the file id the watch asks for is its place in that order. The version sent to the
 * watch is the first "main.minor.test" found in the file names.
 */
public class UpdateHelperC007 extends IUpdateHelper {
    private static final int DATA_LENGTH = 16;
    private final String mPath;
    private final List<OTAFileMessage> mFileMessages = new ArrayList<>();
    private final int[] mVersion = new int[3];

    public UpdateHelperC007(String path) {
        mPath = path;
    }

    @Override
    public void dealFile() {
        mFileMessages.clear();
        File[] files = new File(mPath).listFiles();
        // listFiles gives null when the path is not a readable directory. The list then stays
        // empty and no callback is made.
        if (files == null) {
            return;
        }
        // Files sort by pathname text, so "10.bin" comes before "2.bin" and takes the lower id.
        Arrays.sort(files);
        // Example: "fw_1.2.3.bin" sets the version to {1, 2, 3}. When no name matches, the version
        // stays {0, 0, 0}.
        Pattern pattern = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)");
        boolean versionFound = false;
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            Matcher matcher = pattern.matcher(file.getName());
            if (!versionFound && matcher.find()) {
                versionFound = true;
                for (int i = 0; i < 3; i++) {
                    mVersion[i] = Integer.parseInt(matcher.group(i + 1));
                }
            }
            // Example: a 100-byte file gives (100 + 15) / 16 = 7 chunks, and the last one holds 4
            // bytes.
            int length = (int) file.length();
            mFileMessages.add(new OTAFileMessage.Builder()
                    .bytes(readBinByOffset(file, length))
                    .fileLength(length)
                    .dataCount((length + DATA_LENGTH - 1) / DATA_LENGTH)
                    .build());
        }
        if (mFileMessages.size() > 0 && mUpdateInterface != null) {
            mUpdateInterface.dealFileSuccessful(mFileMessages.get(0));
        }
    }

    @Override
    public OTAFileMessage getOTAMessageById(int id) {
        // An id out of range gives null, and the caller treats that as failure.
        return id >= 0 && id < mFileMessages.size() ? mFileMessages.get(id) : null;
    }

    @Override
    public byte[] getDataByIndex(OTAFileMessage info, int index) {
        // Example: index 6 of a 100-byte file copies bytes 96 to 100. An index past the end gives
        // an empty array.
        int start = index * DATA_LENGTH;
        int end = Math.min(start + DATA_LENGTH, info.getmFileLength());
        return start < end ? Arrays.copyOfRange(info.getmBytes(), start, end) : new byte[0];
    }

    @Override
    public int getFileLength() {
        int length = 0;
        for (OTAFileMessage message : mFileMessages) {
            length += message.getmFileLength();
        }
        return length;
    }

    public int getFileCount() {
        return mFileMessages.size();
    }

    public int[] getVersion() {
        // Returns the internal array itself, not a copy.
        return mVersion;
    }
}
