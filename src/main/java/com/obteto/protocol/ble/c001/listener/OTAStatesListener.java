/*
 * Routes firmware-update notifications from the device to the matching IOTACompat reply handler.
 * It picks the handler by bytes 2–4 and the notifyPriority value, and the first matching branch
 * wins. callback always returns false and onSuccess returns null, so results reach the caller only
 * through the IOTACompat calls.
 */
package com.obteto.protocol.ble.c001.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.ota.IOTACompat;

public class OTAStatesListener implements BleListenerService<String> {

    /**
     * Set once in the constructor; each matched frame is handed to it whole.
     */
    private IOTACompat mIOTACompat;

    public OTAStatesListener(IOTACompat mIOTACompat) {
        this.mIOTACompat = mIOTACompat;
    }

    @Override
    public boolean callback(byte[] bytes, int notifyPriority) {
        // Frames of five bytes or fewer are dropped, so the reads at indexes 2–4 stay in range.
        if (bytes.length <= 5) {
            return false;
        }
        int firstType = bytes[2] & 0xff;
        int secondType = bytes[3] & 0xff;
        int thirdType = bytes[4] & 0xff;
        if (2 == firstType && 10 == secondType && 1 == thirdType && notifyPriority == 468) {
            mIOTACompat.bleIntervalReplay(bytes);
        } else if (2 == firstType && 23 == secondType && 2 == thirdType && notifyPriority == 468) {
            mIOTACompat.startOTAReplay(bytes);
        } else if (2 == firstType && 27 == secondType && notifyPriority == 468) {
            mIOTACompat.askMcuFileReplay(bytes);
        } else if (2 == firstType && 55 == secondType && 3 == thirdType && notifyPriority == 468) {
            mIOTACompat.askFileDataReplay(bytes);
        } else if (2 == firstType && 71 == secondType && 1 == thirdType && notifyPriority == 468) {
            mIOTACompat.fileDataComplete(bytes);
        } else if (isOTAData(bytes) && notifyPriority == 467) {
            mIOTACompat.sendFileDataSuccessfully(bytes);
        }
        return false;
    }

    /**
     * 是否为文件数据, 20长度的认为是数据
     *
     * @param values bytes
     * @return true 文件数据
     */
    public boolean isOTAData(byte[] values) {
        return 20 == values.length;
    }

    @Override
    public String onSuccess(byte[] values) {
        return null;
    }
}
