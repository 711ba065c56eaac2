/*
 * Relays workout records parsed from the watch to one listener. A single shared instance registers
 * a parsing callback with the BLE library and then asks the watch for its sport data. Each parsed
 * record is passed to whoever last set the listener. initDevSportCallBack has to run before the
 * request so that results come back through this class.
 */
package com.evritro.lenovo.smart.util;

import com.zaldevel.ble.ControlBleTools;
import com.zaldevel.ble.bean.DevSportInfoBean;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.SportParsingProgressCallBack;

/**
 * Collects the workouts an S6Pro watch stored: asks the watch for its sport records and hands each
 * parsed record to the listener the adapter set.
 */
public class DevSportManager {
    private static DevSportManager sInstance;
    private TestSportDataListener mListener;

    public interface TestSportDataListener {
        void onSportData(DevSportInfoBean bean);
    }

    public static synchronized DevSportManager getInstance() {
        if (sInstance == null) {
            sInstance = new DevSportManager();
        }
        return sInstance;
    }

    public void setListener(TestSportDataListener listener) {
        mListener = listener;
    }

    public void initDevSportCallBack() {
        CallBackUtils.setSportParsingProgressCallBack(new SportParsingProgressCallBack() {
            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onResult(DevSportInfoBean bean) {
                // Records that arrive while no listener is set are dropped, not queued.
                if (mListener != null) {
                    mListener.onSportData(bean);
                }
            }
        });
    }

    public void getFitnessSportIdsData() {
        ControlBleTools.getInstance().getFitnessSportIdsData(null);
    }
}
