/*
 * Drives the C001 firmware transfer as a state machine driven by device replies. startPath reads
 * the files through UpdateHelperC001, which calls back dealFileSuccessful to send the check value.
 * Each later reply arrives through an UpdateInterface method that answers with the next command:
 * file length, a BLE speed change, then 16-byte data blocks requested by index. One Timer serves
 * as a watchdog and reports failure if no step resets it in time.
 */
package com.obteto.protocol.ble.ota.c001;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.core.util.NoAnswerSingleObserver;
import com.obteto.protocol.ble.ota.IOTACompat;
import com.obteto.protocol.ble.ota.IOTAListener;
import com.obteto.protocol.ble.ota.UpdateInterface;
import com.obteto.protocol.ble.ota.c007.FileDataTemp;
import com.obteto.protocol.ble.ota.c007.IUpdateHelper;
import com.obteto.protocol.ble.ota.c007.OTAFileMessage;
import com.obteto.protocol.ble.util.ByteHelper;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IOTACompatC001 implements IOTACompat, UpdateInterface {
    private static final String TAG = "IOTACompatC001";
    /**
     * This fallback folder is used only when startPath gets an empty path. Because the field is
     * static, a path from one call stays in place for later instances.
     */
    private static String mPath = "/storage/emulated/0/Android/media/com.example.smartwatch/outfile";
    /**
     * Holds the file message being sent and the index of the next block; both the reply handlers
     * and sendData read and write it.
     */
    private FileDataTemp mFileDataTemp = new FileDataTemp();
    private OTAProtocolC001 mOTAProtocolC001;
    private Timer mOTATimer;
    private IOTAListener mListener;
    /**
     * Delayed sends run on the main looper: the update may start on a thread without one (the
     * download's).
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IUpdateHelper mIUpdateHelper;

    private boolean isTrigger = false;
    private CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Keeps the last posted send so that a new request can remove one still waiting in the
     * handler.
     */
    private Runnable mTempRunnable;

    public IOTACompatC001(OTAProtocolC001 OTAProtocolC001) {
        mOTAProtocolC001 = OTAProtocolC001;
    }

    @Override
    public void startPath(String path, IOTAListener listener) {
        if (isTrigger) return;
        if (!TextUtils.isEmpty(path)) {
            mPath = path;
        }
        mListener = listener;
        // dealFile reads the files and reports back through dealFileSuccessful, so the check
        // command goes out before the watchdog starts.
        mIUpdateHelper = new UpdateHelperC001(mPath);
        mIUpdateHelper.setUpdateListener(this);
        mIUpdateHelper.dealFile();
        changeBleStatus(true);
        // The first watchdog allows 60 seconds for the handshake, and sendData later cuts it to 10
        // seconds per block.
        startTimer(1000 * 60);
    }

    public void cancelOta() {
        destroyTimer();
        mHandler.removeCallbacksAndMessages(null);
        mDisposable.clear();
    }

    @Override
    public void bleIntervalReplay(byte[] bytes) {
        Log.w(TAG, "bleIntervalReplay::   isTrigger OTA::" + isTrigger);
        // Acts only once an update has started here. It rewrites the do-not-disturb setting
        // through keepBleSpeed and sends startOTA with all version arguments at zero.
        if (mIUpdateHelper != null || isTrigger) {
            mDisposable.add(mOTAProtocolC001.keepBleSpeed().subscribeWith(new NoAnswerSingleObserver()));
            mDisposable.add(mOTAProtocolC001.startOTA(0, 0, 0).subscribeWith(new NoAnswerSingleObserver()));
        }
    }

    @Override
    public void startOTAReplay(byte[] bytes) {
        if (mIUpdateHelper == null) return;
        mDisposable.add(mOTAProtocolC001.fileLength(mIUpdateHelper.getFileLength()).subscribeWith(new NoAnswerSingleObserver()));
    }

    @Override
    public void askMcuFileReplay(byte[] bytes) {
        if (mIUpdateHelper == null) return;
        changeBleInterval();
    }

    @Override
    public void askFileDataReplay(byte[] bytes) {
        if (mIUpdateHelper == null) return;
        // Bytes 5 to 8 carry the byte offset the device asks for, and a result of -1 drops the
        // request. Dividing by 16 gives the block index, so offset 48 asks for block 3.
        int low = ByteHelper.calculateLow(bytes[5], bytes[6], bytes[7], bytes[8]);
        if (low == -1) return;
        mFileDataTemp.message = mIUpdateHelper.getOTAMessageById(0);
        mFileDataTemp.index = low / 16;
        Log.w(TAG, "askFileDataReplay::  index::" + mFileDataTemp.index + " or " + (mFileDataTemp.message == null ? "null" : String.valueOf(mFileDataTemp.message.getmDataCount())));
        // A request past the last block, or one made with no file message, fails the update at
        // once.
        if (mFileDataTemp.message != null && mFileDataTemp.message.getmDataCount() > mFileDataTemp.index) {
            mHandler.removeCallbacks(mTempRunnable);
            sendData(20);
        } else mListener.onFail();
    }

    @Override
    public void sendFileDataSuccessfully(byte[] bytes) {
        if (mIUpdateHelper == null || mFileDataTemp.message == null) return;
        // The first two bytes name the block the device accepted, so the next block is that index
        // plus one. After the last block nothing more is sent, and the update waits for
        // fileDataComplete.
        int low = ByteHelper.calculateLow(bytes[0], bytes[1]);
        mFileDataTemp.index = low + 1;

        if (mFileDataTemp.index >= mFileDataTemp.message.getmDataCount()) {

            return;
        }
        mHandler.removeCallbacks(mTempRunnable);
        sendData(20);
    }

    @Override
    public void fileDataComplete(byte[] bytes) {
        // Progress is set to 100 here because sendData computed the last block's progress before
        // sending it.
        mListener.onProgress(100, 100);
        mListener.onComplete(0);
        changeBleStatus(false);
        destroyTimer();
    }

    @Override
    public void dealFileSuccessful(OTAFileMessage message) {
        mListener.otaStart();
        byte[] bytes = message.getmBytes();
        // The check message holds two bytes, and their unsigned values become the check command's
        // arguments.
        mDisposable.add(mOTAProtocolC001.checkFile(bytes[0] & 0xff, bytes[1] & 0xff).subscribeWith(new NoAnswerSingleObserver()));
    }

    private void changeBleInterval() {
        Log.w("IDataCompatC001", "changeBleInterval::");
        // Once the speed change succeeds, a device search is started and its results are collected
        // and thrown away, so the chain runs only for these side effects.
        mDisposable.add(mOTAProtocolC001.changeBleSpeed().flatMapObservable(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                return KernelHelper.getInstance().getService(BleProtocolComponentService.class).startSearchDevice();
            }
        }).toList().map(new Function<List<String>, String>() {
            @Override
            public String apply(List<String> strings) throws Exception {
                return "";
            }
        }).subscribeWith(new NoAnswerSingleObserver()));
    }

    private void sendData(long delay) {
        // Each block resets the watchdog to 10 seconds, so the device must ask again within that
        // time.
        startTimer(1000 * 10);
        // Progress is the share of blocks already sent: index 5 of 20 blocks reports 25.
        mListener.onProgress(100, 100 * mFileDataTemp.index / mFileDataTemp.message.getmDataCount());
        // The block's bytes are read now, and the write goes out after delay milliseconds on the
        // main looper.
        final byte[] bytes = mIUpdateHelper.getDataByIndex(mFileDataTemp.message, mFileDataTemp.index);

        mHandler.postDelayed(mTempRunnable = new Runnable() {
            @Override
            public void run() {
                mDisposable.add(mOTAProtocolC001.replyAskFileData(mFileDataTemp.index, bytes).subscribeWith(new NoAnswerSingleObserver()));
            }
        }, delay);
    }

    private void changeBleStatus(boolean status) {
        isTrigger = status;
    }

    private void startTimer(long time) {
        if (null != mOTATimer) {
            mOTATimer.cancel();
        }

        mOTATimer = new Timer();
        mOTATimer.schedule(new OTATask(this), time);
    }

    private void destroyTimer() {
        if (null != mOTATimer) {
            mOTATimer.cancel();
        }
    }

    /**
     * Holds the compat object through a weak reference, so a pending timer does not keep it alive.
     * When it fires on the Timer's own thread, it clears isTrigger and reports failure.
     */
    private static class OTATask extends TimerTask {
        private WeakReference<IOTACompatC001> mTarget;

        public OTATask(IOTACompatC001 components) {
            mTarget = new WeakReference<>(components);
        }

        @Override
        public void run() {
            if (mTarget.get() != null) {
                mTarget.get().changeBleStatus(false);
                if (mTarget.get().mListener != null)
                    mTarget.get().mListener.onFail();
            }

        }
    }
}
