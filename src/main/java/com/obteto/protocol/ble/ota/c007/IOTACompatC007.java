/*
 * startPath has UpdateHelperC007 read the folder. That read calls back dealFileSuccessful
 * synchronously, and dealFileSuccessful sends the start command. From then on, frames from the
 * watch arrive through the Replay methods. Each valid request is answered through OTAProtocolC007
 * and restarts a one-shot watchdog Timer. isTrigger guards every step; fail and fileDataComplete
 * clear it and end the run. Timer callbacks run on the Timer's own thread, so onFail can reach the
 * listener from there.
 */
package com.obteto.protocol.ble.ota.c007;

import android.text.TextUtils;

import com.obteto.core.util.NoAnswerSingleObserver;
import com.obteto.protocol.ble.ota.IOTACompat;
import com.obteto.protocol.ble.ota.IOTAListener;
import com.obteto.protocol.ble.ota.UpdateInterface;
import com.obteto.protocol.ble.util.ByteHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The C007 OTA engine. After the files are read it offers the version with the start command; the
 * watch then asks for a file (id at bytes 8-9), which is answered with its version, the file count
 * and its chunk count, and asks for data from a chunk index (file id at 8-9, chunk index at 10-11),
 * which is answered with up to 16 chunks of 16 bytes. The watch ends the update with its complete
 * frame; a watchdog fails it when the watch stays silent.
 */
public class IOTACompatC007 implements IOTACompat, UpdateInterface {
    /**
     * Together with the 16-byte chunk size of UpdateHelperC007, one reply carries at most 256
     * bytes of file data.
     */
    private static final int CHUNKS_PER_REPLY = 16;
    /**
     * The watch gets 60 s to send its first request after start, then 10 s between later frames.
     */
    private static final long START_TIMEOUT = 60 * 1000;
    private static final long DATA_TIMEOUT = 10 * 1000;

    private final OTAProtocolC007 mOTAProtocolC007;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private UpdateHelperC007 mUpdateHelper;
    private IOTAListener mListener;
    private Timer mTimer;
    /**
     * True from a valid startPath until completion or failure. While it is false, watch frames and
     * timer firings are ignored.
     */
    private boolean isTrigger;

    public IOTACompatC007(OTAProtocolC007 otaProtocolC007) {
        mOTAProtocolC007 = otaProtocolC007;
    }

    @Override
    public void startPath(String path, IOTAListener listener) {
        // A second call during a run is ignored, and the first listener stays in place.
        if (isTrigger) return;
        mListener = listener;
        if (TextUtils.isEmpty(path)) {
            // An empty path fails at once without ever setting isTrigger.
            listener.onFail();
            return;
        }
        isTrigger = true;
        mUpdateHelper = new UpdateHelperC007(path);
        mUpdateHelper.setUpdateListener(this);
        // The watchdog starts before dealFile because dealFile sends the start command
        // synchronously.
        startTimer(START_TIMEOUT);
        mUpdateHelper.dealFile();
        if (mUpdateHelper.getFileCount() == 0) {
            // The helper calls dealFileSuccessful only when it has read at least one file, so with
            // none the start command is never sent.
            fail();
        }
    }

    @Override
    public void dealFileSuccessful(OTAFileMessage message) {
        mListener.dealFile();
        int[] version = mUpdateHelper.getVersion();
        mDisposable.add(mOTAProtocolC007.startOTA(version[0], version[1], version[2])
                .subscribeWith(new NoAnswerSingleObserver()));
        mListener.otaStart();
    }

    @Override
    public void bleIntervalReplay(byte[] bytes) {
    }

    @Override
    public void startOTAReplay(byte[] bytes) {
    }

    @Override
    public void askMcuFileReplay(byte[] bytes) {
        // Frames shorter than 11 bytes are dropped.
        if (!isTrigger || bytes.length < 11) return;
        // The id is read big-endian, so bytes 0x00 0x02 give id 2, the third file in name order.
        int id = ByteHelper.calculateHigh(bytes[8], bytes[9]);
        OTAFileMessage message = mUpdateHelper.getOTAMessageById(id);
        if (message == null) {
            fail();
            return;
        }
        startTimer(DATA_TIMEOUT);
        int[] version = mUpdateHelper.getVersion();
        mDisposable.add(mOTAProtocolC007.replyAskMcuFile(bytes[4], id, version[0], version[1], version[2],
                mUpdateHelper.getFileCount(), message.getmDataCount(), id).subscribeWith(new NoAnswerSingleObserver()));
    }

    @Override
    public void askFileDataReplay(byte[] bytes) {
        if (!isTrigger || bytes.length < 13) return;
        OTAFileMessage message = mUpdateHelper.getOTAMessageById(ByteHelper.calculateHigh(bytes[8], bytes[9]));
        int index = ByteHelper.calculateHigh(bytes[10], bytes[11]);
        // An unknown file id, or a chunk index at or beyond the file's chunk count, ends the run.
        if (message == null || index >= message.getmDataCount()) {
            fail();
            return;
        }
        startTimer(DATA_TIMEOUT);
        // Example: a file of 100 chunks asked for from index 96 gives min(16, 4) = 4 chunks, 96 to
        // 99, and progress 100 * 96 / 100 = 96.
        int count = Math.min(CHUNKS_PER_REPLY, message.getmDataCount() - index);
        byte[][] chunks = new byte[count][];
        for (int i = 0; i < count; i++) {
            chunks[i] = mUpdateHelper.getDataByIndex(message, index + i);
        }
        // Progress is per file and uses integer division. It reaches 100 only in fileDataComplete.
        mListener.onProgress(100, 100 * index / message.getmDataCount());
        mDisposable.add(mOTAProtocolC007.replyAskFileData(index, chunks).subscribeWith(new NoAnswerSingleObserver()));
    }

    @Override
    public void sendFileDataSuccessfully(byte[] bytes) {
        // This frame only extends the watchdog; nothing is sent back.
        if (isTrigger) startTimer(DATA_TIMEOUT);
    }

    @Override
    public void fileDataComplete(byte[] bytes) {
        if (!isTrigger) return;
        // Cleared before anything else, so frames still in flight and a timer already running have
        // no effect.
        isTrigger = false;
        stopTimer();
        mListener.onProgress(100, 100);
        mListener.onComplete(mUpdateHelper.getFileCount());
    }

    private void fail() {
        isTrigger = false;
        stopTimer();
        // Disposes every pending write. After clear the CompositeDisposable can still take new
        // ones.
        mDisposable.clear();
        mListener.onFail();
    }

    /**
     * Synchronized because fail, and so stopTimer, also run on the Timer thread. Cancelling from
     * inside the task is allowed and makes it that timer's last task.
     */
    private synchronized void startTimer(long delay) {
        stopTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isTrigger) fail();
            }
        }, delay);
    }

    private synchronized void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
