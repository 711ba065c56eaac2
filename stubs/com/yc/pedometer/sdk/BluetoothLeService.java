// Stand-in for com.yc.pedometer.sdk.BluetoothLeService (the S2Pro/S8 watch maker's SDK, not served by any
// registry): the link to the stand-in band (StandInBand). It holds the listeners the app registers and
// delivers the band's answers to them on the main thread, as they would arrive from the band.
package com.yc.pedometer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yc.pedometer.listener.OnlineDialListener;
import com.yc.pedometer.listener.OxygenRealListener;
import com.yc.pedometer.listener.RateCalibrationListener;
import com.yc.pedometer.listener.TemperatureListener;
import com.yc.pedometer.listener.TurnWristCalibrationListener;

public class BluetoothLeService {

    /** What of the message readRssi sends to the RSSI handler; arg1 holds the RSSI in dBm. */
    public static final int RSSI_MSG = 0x5251;

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final StandInBand mBand = StandInBand.get();
    private volatile ICallback mICallback;
    private volatile OnlineDialListener mOnlineDialListener;
    private volatile TemperatureListener mTemperatureListener;
    private volatile OxygenRealListener mOxygenListener;
    private volatile Handler mRssiHandler;

    BluetoothLeService(Context context) {
        mContext = context;
    }

    Context getContext() {
        return mContext;
    }

    public void setICallback(ICallback callback) {
        mICallback = callback;
    }

    public void setRateCalibrationListener(RateCalibrationListener listener) {
        // the stand-in band runs no heart-rate calibration
    }

    public void setTurnWristCalibrationListener(TurnWristCalibrationListener listener) {
        // the stand-in band runs no raise-to-wake calibration
    }

    public void setTemperatureListener(TemperatureListener listener) {
        mTemperatureListener = listener;
    }

    public void setOnlineDialListener(OnlineDialListener listener) {
        mOnlineDialListener = listener;
    }

    public void setOxygenListener(OxygenRealListener listener) {
        mOxygenListener = listener;
    }

    public void setRssiHandler(Handler handler) {
        mRssiHandler = handler;
    }

    public void readRssi() {
        Handler handler = mRssiHandler;
        if (handler != null && mBand.connected) {
            Message message = handler.obtainMessage(RSSI_MSG);
            message.arg1 = mBand.rssi;
            handler.sendMessage(message);
        }
    }

    public void disconnect() {
        if (mBand.connected) {
            mBand.connected = false;
            result(WriteCommandToBLE.DISCONNECT_STATUS);
        }
    }

    void connect(String mac) {
        if (mBand.connected) {
            mBand.connected = false;
            result(WriteCommandToBLE.DISCONNECT_STATUS);
        }
        mBand.mac = mac.toUpperCase();
        mBand.connected = true;
        result(WriteCommandToBLE.CONNECTED_STATUS);
        // the band asks which account it is to be bound to; the app answers with sendAccountId
        result(WriteCommandToBLE.BIND_REQUEST_ACCOUNT_ID);
    }

    void post(Runnable runnable) {
        mMain.post(runnable);
    }

    void result(final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                ICallback callback = mICallback;
                if (callback != null) {
                    callback.OnResult(true, status);
                }
            }
        });
    }

    void dataResult(final int status, final byte[] data) {
        post(new Runnable() {
            @Override
            public void run() {
                ICallback callback = mICallback;
                if (callback != null) {
                    callback.OnDataResult(true, status, data);
                }
            }
        });
    }

    ICallback callback() {
        return mICallback;
    }

    void onlineDialStatus(final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                OnlineDialListener listener = mOnlineDialListener;
                if (listener != null) {
                    listener.onlineDialStatus(status);
                }
            }
        });
    }

    void temperatureSample(final com.yc.pedometer.info.TemperatureInfo sample) {
        post(new Runnable() {
            @Override
            public void run() {
                TemperatureListener listener = mTemperatureListener;
                if (listener != null) {
                    listener.onSamplingResult(sample);
                }
            }
        });
    }

    void oxygenResult(final com.yc.pedometer.info.OxygenInfo result) {
        post(new Runnable() {
            @Override
            public void run() {
                OxygenRealListener listener = mOxygenListener;
                if (listener != null) {
                    listener.onTestResult(0, result);
                }
            }
        });
    }
}
