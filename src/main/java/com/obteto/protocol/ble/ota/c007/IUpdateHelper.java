package com.obteto.protocol.ble.ota.c007;

import com.obteto.protocol.ble.ota.UpdateInterface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base for OTA file sources: subclasses split files into indexed chunks and report progress
 * through mUpdateInterface.
 */
public abstract class IUpdateHelper {

    protected UpdateInterface mUpdateInterface;

    /**
     * 根据索引去获取指定的OTA文件信息
     *
     * @param id The file id
     * @return The ota file message
     */
    public abstract OTAFileMessage getOTAMessageById(int id);

    /**
     * 指定文件索引获取对应数据
     *
     * @param info  The ota file info object
     * @param index The index
     * @return The byte data array
     */
    public abstract byte[] getDataByIndex(OTAFileMessage info, int index);

    /**
     * 获取文件的长度
     *
     * @return The all files length
     */
    public abstract int getFileLength();

    /**
     * 开始处理文件
     */
    public abstract void dealFile();

    /*获取一段字节*/
    protected byte[] readBinByOffset(File file, int size) {
        try {
            // Reads only the first size bytes of the file; the skip(0) below leaves the position
            // at the start.
            InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
            byte[] bytes = new byte[size];
            inputStream.skip(0);
            // A single read may fill fewer than size bytes; the rest of the array stays zero and
            // read is not checked.
            int read = inputStream.read(bytes);
            inputStream.close();

            // Returns null on an IOException, so callers must handle a null result.
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Must be set before dealFile runs if progress callbacks are wanted.
     */
    public void setUpdateListener(UpdateInterface listener) {
        this.mUpdateInterface = listener;
    }
}
