/*
 * Turns app requests into device writes and device notifications into listener callbacks. Settings
 * and queries are encoded by ProtocolCodec and written in 20-byte pieces. Notify-characteristic
 * packets are reassembled by receiveChunk() and routed by dispatchPacket() on their command byte,
 * while data characteristics 1, 2 and 4 are turned into hex text for handleDataPacket1/2/4. Three
 * transfers share the state here: OTA frames queued in commandQueue and drained by a background
 * loop, screensaver chunks streamed by SendTask after a frame command, and big-data blocks driven
 * by the device's replies on characteristic 4. The ready flag, the static mtuPayload and
 * timeoutHandler are read by several of these paths at once.
 */
package com.melrenia.zhbraceletsdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.melrenia.zhbraceletsdk.bean.AlarmInfo;
import com.melrenia.zhbraceletsdk.bean.DeviceInfo;
import com.melrenia.zhbraceletsdk.bean.DrinkInfo;
import com.melrenia.zhbraceletsdk.bean.HeartInfo;
import com.melrenia.zhbraceletsdk.bean.MedicalInfo;
import com.melrenia.zhbraceletsdk.bean.MeetingInfo;
import com.melrenia.zhbraceletsdk.bean.MesureInfo;
import com.melrenia.zhbraceletsdk.bean.MotionInfo;
import com.melrenia.zhbraceletsdk.bean.OffMotionModleInfo;
import com.melrenia.zhbraceletsdk.bean.ScreensaverInfo;
import com.melrenia.zhbraceletsdk.bean.SitInfo;
import com.melrenia.zhbraceletsdk.bean.SleepInfo;
import com.melrenia.zhbraceletsdk.bean.SwitchInfo;
import com.melrenia.zhbraceletsdk.bean.UserCalibration;
import com.melrenia.zhbraceletsdk.bean.UserInfo;
import com.melrenia.zhbraceletsdk.bean.WoHeartInfo;
import com.melrenia.zhbraceletsdk.linstener.SimplePerformerListener;
import com.melrenia.zhbraceletsdk.linstener.UploadBigDataListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

// BLE protocol layer: builds and writes device commands, reassembles and dispatches device notifications to the
// listeners, and runs the OTA, screensaver and big-data uploads.
class BleProtocol {
    private static final String TAG = "BleProtocol.class";

    /** Usable payload per write in bytes (MTU - 3, at least 20). Set from the device's basic info. */
    public static int mtuPayload = 20;

    /** Data characteristic 4, used for big-data uploads. */
    BluetoothGattCharacteristic protoCharacteristic;

    /**
     * Holds the screensaver geometry reported by the device, the sync result and the delay level
     * that updateDelays() reads; it is created in the constructor from the context.
     */
    DeviceSettings deviceSettings;
    /**
     * Set by setUserInfo(); handleMotionInfo() takes height and weight from it, and falls back to
     * 170 and 65 when it is missing or a field is zero.
     */
    UserInfo userInfo;
    /**
     * Set by setUserCalibration(); handleHeartInfo() takes its HR, SBP and DBP baselines from it,
     * and falls back to 70, 120 and 70 when it is missing or a field is zero.
     */
    UserCalibration userCalibration;
    /** The switches last sent; the single-switch setters start from them. */
    SwitchInfo switchInfo = new SwitchInfo(true, true, true, false, false);
    /**
     * Pause in ms after a failed SendTask write before the same chunk is tried again;
     * updateDelays() sets it from delayTable.
     */
    private int retryDelayMs = 20;

    /**
     * Receives every device callback; addSimplePerformerListener() keeps duplicates out by
     * equals().
     */
    ArrayList<SimplePerformerListener> listeners = new ArrayList<>();
    /**
     * Reassembly buffer for notify-characteristic frames. receiveChunk() drops any first packet
     * longer than 400 bytes and resets when a later packet would overflow it. The
     * getDeviceScreensaverInfo and the other state commands swap in a fresh array.
     */
    byte[] rxBuffer = new byte[400];
    /** Connected GATT used for all writes. */
    BluetoothGatt gatt;
    /**
     * States of receiveChunk(): READY waits for a packet starting with 0xAB, RECEIVING appends
     * continuation packets to the frame in progress.
     */
    private static final int STATE_READY = 0, STATE_RECEIVING = 1;
    /**
     * Gates the OTA command loop and writeProtoWithRetry(). Only setReady() sets it;
     * setConnected(false) and onDisconnected() clear it.
     */
    boolean ready = false;
    private int rxState = STATE_READY;
    /**
     * Position in rxBuffer where the next continuation packet is copied.
     */
    private int rxOffset = 0;
    /**
     * Bytes still missing from the frame being reassembled; a packet that brings it to zero or
     * below ends the frame.
     */
    private int rxRemaining = 0;
    /**
     * True once rxBuffer holds a whole frame, which tells handleCharacteristicChanged() to call
     * dispatchPacket(). It keeps its value until receiveChunk() handles the next packet.
     */
    boolean rxComplete = false;
    Context context;
    /**
     * Screensaver image that SendTask sends in 20-byte chunks; set by sendScreensaverData().
     */
    byte[] currentData;
    /**
     * The screensaver transfer in progress; onSyncFail() cancels it while its status is RUNNING.
     */
    SendTask sendTask;
    /** Reset when a SendTask starts; logged when it finishes. */
    int transmissionProgress = 0;
    /**
     * OTA image shared by buildCommand(), which packs it, and sendStartFrames(), which slices it
     * into frames.
     */
    public static byte[] otaData;
    /**
     * Copied over the first 100 bytes of rxBuffer each time receiveChunk() starts a new frame; the
     * state commands replace it with a fresh zeroed array.
     */
    byte[] rxHeader = new byte[400];
    /**
     * Pause in ms after every non-final SendTask chunk, whether or not its write succeeded;
     * updateDelays() sets it from delayTable.
     */
    private int writeDelayMs = 20;
    /**
     * Number of OTA frames: buildCommand() computes it as the image length divided by (mtuPayload
     * - 2), rounded up, and sendStartFrames() slices the image with the same divisor.
     */
    public static int otaFrameCount;

    /** Base delay (ms) between consecutive write operations, indexed by level 0-4. */
    final int[] delayTable = {40, 30, 25, 20, 10};
    private Thread runnerThread = null;
    /**
     * Created on the constructing thread. It runs the delayed screensaver steps, and release()
     * clears its pending callbacks.
     */
    private Handler handler;
    /**
     * Background thread that runs processCommands(); the constructor starts it.
     */
    private Thread commandThread = null;
    /**
     * Pauses the command loop without stopping its thread; set by setProcessEnabled().
     */
    private boolean processEnabled = false;
    /**
     * Loop condition of processCommands(). release() sets it to false, and the thread ends after
     * its current pass.
     */
    private boolean running = true;
    /** OTA frames waiting to be written by the command loop. */
    public List<byte[]> commandQueue = Collections.synchronizedList(new ArrayList<byte[]>());

    Runnable commandRunnable = () -> processCommands();

    /** Number of frames the device asked for again; reset in startUploadBigData(). */
    int reissueCount = 0;
    /** Set in startUploadBigData(); onBlockAck() logs the elapsed time. */
    long uploadStartTime = 0;
    /**
     * Packet count announced by the 00 00 00 00 header on data characteristic 1.
     * handleDataPacket1() parses the joined payload once the latest index reaches it.
     */
    private int packetTotal;
    /**
     * True from startUploadBigData() until success, timeout or failure. onUploadFail() does
     * nothing while it is false, so a disconnect reports onFail only for an upload that is
     * running.
     */
    private boolean uploading = false;
    /**
     * 1-based number of the block being sent; it is 0 before the first sendNextBlock().
     */
    private int blockIndex = 0;
    /**
     * Frame count of the current block: framesPerBlock, or lastBlockFrames for the final block.
     */
    private int framesToSend = 0;

    /**
     * Posted for 30 s by sendNextBlock(), and dropped when the next block starts or the upload
     * ends.
     */
    Runnable blockTimeoutRunnable = () -> onUploadTimeout();

    /**
     * Index of the latest payload packet on data characteristic 1, read little-endian from bytes
     * 0-1.
     */
    private int packetIndex;
    /**
     * Receives progress, success, failure and timeout of the big-data upload. It is stored even
     * when startUploadBigData() returns early.
     */
    private UploadBigDataListener uploadListener;

    private static final int CONNECTION_TIMEOUT = 20 * 1000; //延迟时间
    /**
     * Shared by the data-characteristic-1 timeout and the big-data block timeout. Each restart
     * calls removeCallbacksAndMessages(null), so posting one of them cancels the other.
     */
    private Handler timeoutHandler;
    /**
     * How long handleDataPacket1() waits for the next packet on data characteristic 1: 20 000 ms.
     */
    private int timeoutMs = CONNECTION_TIMEOUT;

    Runnable sportTimeoutRunnable = () -> logSportTimeout();

    private static final UUID UUID_WRITE = Macro.BLE_UUID_CHAR_DATA3;

    /** Hex text of the payload parts received on data characteristic 1. */
    private String receivedData = "";
    private List<byte[]> pendingFrames = new ArrayList<>();

    BleProtocol(Context context) {
        this.context = context;
        this.deviceSettings = new DeviceSettings(context);
        // Handler() binds to the current thread's Looper, so the constructor must run on a thread
        // that has one, such as the main thread.
        handler = new Handler();
        // The field starts as null, so the loop thread is started once per instance, here.
        if (commandThread == null) {
            commandThread = new Thread(commandRunnable);
            commandThread.start();
        }
    }

    private void clearState() {

    }

    /** Runs when a block gets no acknowledgement within 30 seconds. */
    private void onUploadTimeout() {
        // The listener is read into a local once, so the check and the call use the same object.
        // uploading is cleared afterwards so that a later onUploadFail() from a disconnect reports
        // nothing more.
        UploadBigDataListener currentListener = this.uploadListener;
        if (currentListener != null) {
            currentListener.onTimeout();
        }
        this.uploading = false;
    }

    /** Logs that no further packet arrived on data characteristic 1 within timeoutMs. */
    private void logSportTimeout() {
        Logger.log(TAG, " getProtoSportTimeOut");
    }

    private void processCommands() {
        while (running) {
            try {
                // Each pass sleeps 80 ms first, so queued OTA frames go out at most one every 80
                // ms, about 12 per second.
                Thread.sleep(80);
                if (!processEnabled) {
                    continue;
                }
                boolean isConnected = isReady();
                int queueSize = commandQueue.size();
                // While the link is not ready only receivedData is cleared;
                // resetReceiveState(false) keeps the queue, which is drained once the link is
                // ready again.
                if (!isConnected) {
                    resetReceiveState(false);
                    continue;
                }
                if (queueSize > 0) {
                    // The oldest frame is removed before the write, so this loop does not send it
                    // again if the write fails; writeCharacteristic() does its own retries.
                    byte[] dequeue = commandQueue.remove(0);
                    writeCharacteristic(dequeue, Macro.BLE_UUID_SERVICE_DATA, Macro.BLE_UUID_CHAR_DATA2);
                }
            } catch (Exception e) {
                resetReceiveState(false);
                Logger.log(TAG,"process_cmd_runnable_proto e="+e);
            }
        }
    }

    /**
     * Refresh Protobuf SportTimeOut Runnable. Restarts the timeout that runs logSportTimeout()
     * while more packets are expected on data characteristic 1.
     */
    private void startSportTimeout() {
        Logger.log(TAG, " refresh Protobuf SportTimeOut Runnable");
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
        }
        // Removing first leaves a single pending timeout, so a run of packets times out timeoutMs
        // after the last one, not the first.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(sportTimeoutRunnable, timeoutMs);
    }

    /**
     * Finishes the upload after the last block, otherwise sends the next block header.
     */
    private void onBlockAck() {
        // blockIndex counts from 1, so it equals blockCount exactly when the final block has been
        // acknowledged; with blockCount 3 the third acknowledgement ends the upload.
        if (blockIndex == PacketBuilder.getInstance().blockCount) {
            if (uploadListener != null) {
                uploadListener.onSuccess();
            }
            uploading = false;
            // timeoutHandler exists here, because sendNextBlock() creates it before any
            // acknowledgement can arrive.
            timeoutHandler.removeCallbacksAndMessages(null);
            Logger.log(TAG, "curReissueDataSize = " + reissueCount + "  time = " + (System.currentTimeMillis() - uploadStartTime));
        } else {
            sendNextBlock();
        }
    }

    /**
     * Moves to the next block, arms the 30-second block timeout and sends the block header.
     */
    private void sendNextBlock() {
        // blockIndex is 0 after startUploadBigData(), so the first call sends block 1.
        blockIndex++;
        // blockCount - blockIndex is 0 only for the final block. With blockCount 3, blocks 1 and 2
        // send framesPerBlock frames and block 3 sends lastBlockFrames.
        framesToSend = (PacketBuilder.getInstance().blockCount - blockIndex) >= 1 ? PacketBuilder.getInstance().framesPerBlock : PacketBuilder.getInstance().lastBlockFrames;
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        // Each block gets its own 30 s window, counted from the header write.
        timeoutHandler.postDelayed(blockTimeoutRunnable, 30 * 1000);
        // The frames themselves go out only after the device answers this header with 01 01 in
        // bytes 2-3 (see handleDataPacket4).
        writeProtoWithRetry(buildFrameHeader(framesToSend));
    }

    /**
     * Sends all frames of the current block and reports the progress.
     */
    private void sendFrames() {
        // Called on the ThreadPoolManager pool, so these blocking writes stay off the
        // notification callback.
        for (int i = 0; i < framesToSend; i++) {
            // frame indexes start at 1
            int frameIndex = i + 1;
            // buildBlock() takes the frame number first and the block number second.
            writeProtoWithRetry(buildBlock(frameIndex, blockIndex));
        }
        if (uploadListener != null) {
            // Progress is reported when a block has been sent, before the device acknowledges it.
            uploadListener.onProgress(blockIndex, PacketBuilder.getInstance().blockCount);
        }
    }

    private byte crc8Update(byte crc, byte b) {
        // One CRC-8 step, MSB first, with polynomial 0x97 and no reflection or final XOR. Bits
        // shifted above bit 7 never reach the 0x80 test and are cut off by the final cast.
        // Example: crc 0x00 with byte 0x01 shifts up to 0x80 in seven rounds; the eighth gives
        // 0x100 ^ 0x97 = 0x197, which is returned as 0x97.
        int myCrc = crc & 0xFF;
        int ub = b & 0xFF;
        myCrc = myCrc ^ ub;
        for (int i = 0; i < 8; i++) {
            if ((myCrc & 0x80) != 0) {
                myCrc <<= 1;
                myCrc ^= 0x97; // polynomial 0x97
            } else {
                myCrc <<= 1;
            }
        }
        return (byte) myCrc;
    }

    /**
     * @Description 处理接收的数据
     */
    private void handleCharacteristicData(final String action, final BluetoothGattCharacteristic characteristic) {
        try {
            byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                // Each byte becomes two uppercase hex digits and a space, so {0x01, 0xAB} gives
                // "01 AB ". The handlers split on spaces, and String.split drops the trailing
                // empty token.
                final StringBuilder stringBuilder = new StringBuilder(data.length);
                for (byte byteChar : data) {
                    // Locale.ENGLISH keeps the hex digits ASCII whatever the device locale is.
                    stringBuilder.append(String.format(Locale.ENGLISH, "%02X ", byteChar));
                }

                // The action strings only label the source characteristic picked by
                // handleCharacteristicChanged().
                switch (action) {
                    case "com.example.protobuf.bluetooth.ACTION_DATA_AVAILABLE"://Dispatch to parsing function according to characteristic value
                        handleDataPacket1(stringBuilder.toString());
                        break;
                    case "com.example.protobuf.bluetooth.ACTION_DATA_AVAILABLE2":
                        handleDataPacket2(stringBuilder.toString());
                        break;
                    case "com.example.protobuf.bluetooth.ACTION_DATA_AVAILABLE4":
                        handleDataPacket4(stringBuilder.toString());
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] buildCommand(String flag) {
        // Only the OTA prepare flag repacks otaData. Any other flag reuses the image from the last
        // prepare, and null is returned while there is none.
        switch (flag) {
            case "APP_REQUEST_DEVICE_OTA_PREPARE":
                otaData = com.melrenia.zhbraceletsdk.service.protocol.OtaPacker.pack(BraceletService.otaFlag, BraceletService.otaArgName, BraceletService.otaArgVersion);
                break;
        }
        byte[] imageBuf = otaData;
        if (imageBuf == null) {
            return null;
        }

        // Two bytes of each write hold the frame index from prefixIndex(), so each frame carries
        // mtuPayload - 2 image bytes.
        int mtuPayloadFix = mtuPayload - 2;
        int len = imageBuf.length;
        // Frame count is the ceiling of len / mtuPayloadFix: with mtuPayload 20 and a 100-byte
        // image, 100 / 18 = 5 remainder 10, so 6 frames.
        int remaine = len % mtuPayloadFix;
        otaFrameCount = len / mtuPayloadFix;
        if (remaine != 0) {
            otaFrameCount++;
        }

        // The layout matches buildFrameHeader(); the (byte) cast keeps only the low 8 bits of the
        // count.
        return new byte[]{0x00, 0x00, 0x00, 0x00, (byte) otaFrameCount, 0x00};
    }


    /**
     * Prepends the frame number as two little-endian bytes; frame 300 (0x012C) gives 2C 01. With
     * null data only the two index bytes are returned.
     */
    public static byte[] prefixIndex(byte[] data, int currentFrame) {
        byte[] currentFrameMsg = new byte[2];//额外的两字节
        currentFrameMsg[0] = (byte) currentFrame;
        currentFrameMsg[1] = (byte) (currentFrame >> 8);// data.等于otdata的一部分字节
        if (data == null) {
            return currentFrameMsg;
        }
        byte[] otaData = new byte[currentFrameMsg.length + data.length];//数据格式=2字节的index+ota数据
        System.arraycopy(currentFrameMsg, 0, otaData, 0, currentFrameMsg.length);
        System.arraycopy(data, 0, otaData, currentFrameMsg.length, data.length);
        return otaData;
    }

    /**
     * Handles notifications from data characteristic 1. A packet starting with 00 00 00 00 carries the
     * packet count in bytes 4-5; other packets carry their index in bytes 0-1 followed by payload. The
     * payload parts are joined and handed to ProtoDataParser once the last one has arrived.
     */
    private void handleDataPacket1(String displayData) {
        if (displayData != null) {
            Logger.log(TAG, "displayData1 : "+displayData);
            // Tokens are the hex bytes from handleCharacteristicData(). A packet too short for the
            // header test or the index throws an index exception, which the catch handles.
            String[] value = displayData.split(" ");
            Intent intent = new Intent();
            try {
                byte[] data = null;
                if (value[0].equalsIgnoreCase("00") && value[1].equalsIgnoreCase("00")) {
                    if (value[2].equalsIgnoreCase("00") && value[3].equalsIgnoreCase("00")) {
                        // Count is little-endian in bytes 4-5: 00 00 00 00 03 00 gives "00" + "03"
                        // = 0x0003 = 3.
                        packetTotal = Integer.parseInt(value[5] + value[4], 16);
                        // The count header is answered with buildEndFrame() and nothing more; the
                        // payload packets follow.
                        writeCharacteristic(buildEndFrame(), Macro.BLE_UUID_SERVICE_DATA,Macro.BLE_UUID_CHAR_DATA1);
                        resetReceiveState(false);
                        return;
                    }
                } else {
                    // Index is little-endian in bytes 0-1, so a packet starting 01 00 has index 1.
                    packetIndex = Integer.parseInt(value[1] + value[0], 16);
                    if (packetIndex == 1) {
                        // substring(6) drops the two index tokens ("XX XX ", six characters) and
                        // keeps the payload's hex text. Index 1 starts a new message; later
                        // indexes append to it.
                        receivedData = displayData.substring(6);
                    } else {
                        receivedData += displayData.substring(6);
                    }
                }
                // Only the latest index is compared, so the message counts as complete when a
                // packet whose index reaches packetTotal arrives.
                if (packetIndex >= packetTotal) {
                    // The whole message is acknowledged with buildStartFrame() before it is
                    // parsed.
                    writeCharacteristic(buildStartFrame(), Macro.BLE_UUID_SERVICE_DATA, Macro.BLE_UUID_CHAR_DATA1);
                    String[] received = receivedData.split(" ");
                    data = new byte[received.length];
                    for(int i=0;i<received.length;i++){
                        // Turns the joined hex text back into bytes: "0A FF" becomes {0x0A, (byte)
                        // 0xFF}.
                        data[i] = (byte)Integer.parseInt(received[i],16);
                    }

                    com.melrenia.zhbraceletsdk.service.protocol.ProtoDataParser.getInstance().parse(data);
                } else {
                    // Returns without resetReceiveState(), so the partial text in receivedData is
                    // kept for the next packet; only the timeout restarts.
                    startSportTimeout();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Also reached after an exception, so a bad packet discards the collected text.
            resetReceiveState(false);
        }
    }

    /**
     * Handles notifications from data characteristic 2; 00 00 01 01 00 00 queues the OTA frames.
     */
    private void handleDataPacket2(String displayData) {
        if (displayData != null) {
            Logger.log(TAG, "displayData2 : " + displayData);
            receivedData = displayData;
            String[] value = displayData.split(" ");
            Intent intent = new Intent();
            try {
                // Only the exact six bytes 00 00 01 01 00 00 match; they queue every OTA frame for
                // processCommands() to send.
                if (Arrays.equals("00 00 01 01 00 00".split(" "), value)) {
                    sendStartFrames();
                }
                Arrays.equals("00 00 01 00 00 00".split(" "), value);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            resetReceiveState(false);
        }
    }

    /** Block header: the number of frames of the block in byte 4. */
    public static byte[] buildFrameHeader(int frameCount) {
        // Only the low 8 bits of frameCount fit in byte 4.
        return new byte[]{0x00, 0x00, 0x00, 0x00, (byte) frameCount, 0x00};
    }

    /**
     * Handles notifications from data characteristic 4 during a big-data upload: byte 2 == 1 with
     * byte 3 == 1 sends the frames of the current block, byte 3 == 0 acknowledges the block; a non-zero
     * frame number in bytes 4-5 is sent again.
     */
    private void handleDataPacket4(String displayData) {
        if (displayData != null) {
            Log.i(TAG, "displayData4 : " + displayData);
            receivedData = displayData;
            String[] value = displayData.split(" ");
            try {
                // Bytes 2-3 carry the block status: 01 01 means ready for the frames, 01 00 means
                // the block arrived. Any other status only reaches the resend check below.
                if (Integer.parseInt(value[2], 16) == 1) {
                    if (Integer.parseInt(value[3], 16) == 1) {// device is ready for the current block: send its frames
                        ThreadPoolManager.getInstance().execute(() -> sendFrames());
                    }
                    if (Integer.parseInt(value[3], 16) == 0) {// block received: send the next block header or finish
                        onBlockAck();
                    }
                }

                // Frame number is little-endian in bytes 4-5: 00 00 00 00 03 00 asks for frame 3
                // of the current block again. A packet shorter than six bytes throws into the
                // catch.
                int cyOneProto = Integer.parseInt((value[5] + value[4]), 16);
                // a non-zero frame number asks for that frame again
                if (cyOneProto > 0) {
                    Log.i(TAG, "displayData4 reissue data : " + displayData);
                    reissueCount++;
                    // The resent frame is built with blockIndex, so a request always refers to the
                    // block being sent now.
                    writeProtoWithRetry(buildBlock(cyOneProto, blockIndex));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            resetReceiveState(false);
        }
    }

    /**
     * Clears the hex text collected from the data characteristics. With flag true it also drops
     * pendingFrames and every OTA frame still queued, as onDisconnected() does.
     */
    private void resetReceiveState(boolean flag) {
        clearState();
        receivedData = "";
        if (flag){
            pendingFrames.clear();
            commandQueue.clear();
        }
    }

    /**
     * Reports the result in byte 13 (1 = true, 0 = false) to the listeners.
     */
    private void handleSetStateResult(byte[] message) {
        // Result codes other than 0 and 1 notify no one.
        int resultCode = message[13] & 0xff;
        Logger.log(TAG, "回调=设置状态回调===========result = " + resultCode);

        switch (resultCode) {
            case 0:
                ListenerDispatcher.notifyDeviceBindResult(listeners, false);
                break;
            case 1:
                ListenerDispatcher.notifyDeviceBindResult(listeners, true);
                break;
        }
    }

    private void handleDeviceInfo(byte[] message) {
        DeviceInfo modle = ProtocolCodec.parseDeviceInfo(message);
        if (modle!=null){
            Logger.log(TAG, "Electricity = " + modle.getDeviceBattery());
            Logger.log(TAG, "Types of = " + modle.getDeviceType());
            Logger.log(TAG, "version number = " + modle.getDeviceVersionNumber());
            Logger.log(TAG, "Version name = " + modle.getDeviceVersionName());
            Logger.log(TAG, "Is Support Blood = " + modle.isSupportBlood());
            Logger.log(TAG, "Is Support Screensaver = " + modle.isSupportScreensaver());
            Logger.log(TAG, "Is Support Weather = " + modle.isSupportWeather());
            // With screensaver support, the screensaver info is requested before the listeners
            // hear of the device info; the reply comes later through dispatchPacket().
            if (modle.isSupportScreensaver()) {
                getDeviceScreensaverInfo();
            }
            ListenerDispatcher.notifyDeviceInfo(listeners, modle);
        }
    }

    private void handleHeartInfo(byte[] message) {
        // Baselines for parseHeartInfo(); each one is replaced only by a non-zero calibration
        // value.
        int calibrationHR = 70;
        int calibrationSBP = 120;
        int calibrationDBP = 70;
        if (userCalibration != null) {
            if (userCalibration.getUserCalibrationHR() != 0) {
                calibrationHR = userCalibration.getUserCalibrationHR();
            }
            if (userCalibration.getUserCalibrationSBP() != 0) {
                calibrationSBP = userCalibration.getUserCalibrationSBP();
            }
            if (userCalibration.getUserCalibrationDBP() != 0) {
                calibrationDBP = userCalibration.getUserCalibrationDBP();
            }
        }

        HeartInfo modle = ProtocolCodec.parseHeartInfo(message, calibrationHR, calibrationSBP, calibrationDBP);
        if (modle!=null){
            Logger.log(TAG, "heart rate = " + modle.getHeartInfoHR());
            Logger.log(TAG, "systolic pressure = " + modle.getHeartInfoSBP());
            Logger.log(TAG, "diastolic pressure = " + modle.getHeartInfoDBP());
        }

        // notifyHeartInfo() is called even when parseHeartInfo() returns null; the other handlers
        // check for null first.
        ListenerDispatcher.notifyHeartInfo(listeners, modle);
    }

    private void handleMacCheck(byte[] message) {
        // The listeners get the true or false that verifyDevice() returns for the whole message.
        if (BitmapUtil2.verifyDevice(message)) {
            Logger.log(TAG, "device check = true");
            ListenerDispatcher.notifyCheckDevice(listeners, true);
        }else{
            Logger.log(TAG, "device check = false");
            ListenerDispatcher.notifyCheckDevice(listeners, false);
        }
    }

    private void handleMotionInfo(byte[] message) {
        // Defaults for parseMotionInfo(); each one is replaced only by a non-zero value from
        // userInfo.
        int height = 170;
        int weight = 65;
        if (userInfo != null) {
            if (userInfo.getUserHeight() != 0) {
                height = userInfo.getUserHeight();
            }
            if (userInfo.getUserWeight() != 0) {
                weight = userInfo.getUserWeight();
            }
        }

        MotionInfo modle = ProtocolCodec.parseMotionInfo(message, height, weight);
        // A record with an invalid date is dropped without notifying anyone.
        if (modle != null && BitmapUtil2.isValidDate(modle.getMotionDate())) {
            Logger.log(TAG, "date = " + modle.getMotionDate());
            Logger.log(TAG, "Calories = " + Logger.formatNumber(0, modle.getMotionCalorie()) + " kml");
            Logger.log(TAG, "distance = " + Logger.formatNumber(2, modle.getMotionDistance()) + " km");
            Logger.log(TAG, "Step count = " + modle.getMotionStep());
            Logger.log(TAG, "data = " + modle.getMotionData().toString());
            ListenerDispatcher.notifyMotionInfo(listeners, modle);
        }
    }

    private void handleOffBpInfo(byte[] message) {

        List modle = ProtocolCodec.parseOffBpList(message);
        // A null or empty list notifies no one.
        if (modle !=null &&modle.size()>0) {
            Logger.log(TAG, "data = " + modle.toString());

            ListenerDispatcher.notifyOffBpList(listeners, modle);
        }
    }

    private void handleOffMotionInfo(byte[] message) {
        List<OffMotionModleInfo> modelist = ProtocolCodec.parseOffMotionList(message);
        if (modelist!=null&&modelist.size()>0){
            ListenerDispatcher.notifyOffMotionModleInfo(listeners,modelist);
        }
    }

    private void handleScreensaverInfo(byte[] message) {
        ScreensaverInfo modle = ProtocolCodec.parseScreensaverInfo(message);
        if (modle!=null){
            Logger.log(TAG, "Screen Height = " + modle.getScreenHeight());
            Logger.log(TAG, "Screen Width = " + modle.getScreenWidth());
            Logger.log(TAG, "Time Width = " + modle.getTimeWidth());
            Logger.log(TAG, "Time Height = " + modle.getTimeHeight());
            Logger.log(TAG, "Screen Shape = " + modle.getScreenShape());

            // Stored so that sendScreensaverSettings() and sendScreensaverData() can use the
            // geometry the device reported.
            deviceSettings.setScreenShape(modle.getScreenShape());
            deviceSettings.setScreenWidth(modle.getScreenWidth());
            deviceSettings.setScreenHeight(modle.getScreenHeight());
            deviceSettings.setTimeWidth(modle.getTimeWidth());
            deviceSettings.setTimeHeight(modle.getTimeHeight());
            ListenerDispatcher.notifyScreensaverInfo(listeners, modle);
        }
    }

    private void handleSyncStatus(byte[] message) {
        // Only 1 counts as success; 0 and every other value take the failure path.
        int isSuccess = message[13] & 0xff;
        Logger.log(TAG, "ble 同步数据 = is_success = " + isSuccess);

        if (isSuccess == 1) {
            onSyncSuccess();
        } else {
            onSyncFail();
        }
    }

    private void handleSettingStatus(byte[] message) {
        // The result is only logged; no listener is told.
        int result = message[13] & 0xff;
        Logger.log(TAG, "回调=设置状态回调===========tag = " + result);
        Logger.log(TAG, "回调=设置状态回调===========result == " + ProtocolCodec.describeResult(result));
    }

    private void handleSleepInfo(byte[] message) {
        SleepInfo modle = ProtocolCodec.parseSleepInfo(message);
        if (modle!=null&& BitmapUtil2.isValidDate(modle.getSleepDate())){
            Logger.log(TAG, "date = " + modle.getSleepDate());
            Logger.log(TAG, "Total sleep time = " + modle.getSleepTotalTime());
            Logger.log(TAG, "Deep sleep time = " + modle.getSleepDeepTime());
            Logger.log(TAG, "Shallow sleep time = " + modle.getSleepLightTime());
            Logger.log(TAG, "Day and night = " + modle.getSleepStayupTime());
            Logger.log(TAG, "Day and night a wake up times = " + modle.getSleepWakingNumber());
            Logger.log(TAG, "data = " + modle.getSleepData().toString());
            Logger.log(TAG, "total time = " + modle.getTotalTime());
            ListenerDispatcher.notifySleepInfo(listeners, modle);

        }
    }

    private void handleWoHeartInfo(byte[] message) {
        WoHeartInfo modle = ProtocolCodec.parseWoHeartInfo(message);
        // Both the date and the data must pass their checks before the listeners are notified.
        if (modle != null && BitmapUtil2.isValidDate(modle.getWoHeartDate()) && BitmapUtil2.isValidData(modle.getWoHeartData())) {
            Logger.log(TAG, "date = " + modle.getWoHeartDate());
            Logger.log(TAG, "Maximum sleep = " + modle.getWoHeartSleepMax());
            Logger.log(TAG, "Minimum sleep = " + modle.getWoHeartSleepMin());
            Logger.log(TAG, "Sleep average = " + modle.getWoHeartSleepAvg());
            Logger.log(TAG, "Full day = " + modle.getWoHeartDayMax());
            Logger.log(TAG, "The smallest day = " + modle.getWoHeartDayMin());
            Logger.log(TAG, "Full day average = " + modle.getWoHeartDayAvg());
            Logger.log(TAG, "up to date = " + modle.getWoHeartRecent());
            Logger.log(TAG, "data = " + modle.getWoHeartData().toString());



            ListenerDispatcher.notifyWoHeartInfo(listeners, modle);
        }
    }

    private int handleBasicInfo(byte[] message) {// ble回调
        // The MTU is big-endian in bytes 13-14, and the stored payload is MTU - 3 with a floor of
        // 20. Examples: 0x00F7 = 247 gives 244, 23 gives 20, and 0 gives -3, which is raised to
        // 20.
        int parsedMtu = (message[13] & 0xff) << 8 | (message[14] & 0xff);
        Logger.log(TAG, "处理设备基本信息 = MTU 01  = " + parsedMtu);
        parsedMtu = parsedMtu - 3;
        if (parsedMtu < 20) {
            parsedMtu = 20;
        }
        Logger.log(TAG, "蓝牙回调 处理设备基本信息 = MTU 02  = " + parsedMtu);

        // The check mode in byte 15 and the flags from byte 16 are only logged here.
        int checkMode =  message[15] & 0xff;
        int[] flags = BitmapUtil2.parseFlags(message[16]);

        if (checkMode == 0) {
            Logger.log(TAG, "蓝牙回调 处理设备基本信息 = 校验方式 = 老规则(CRC8)");
        } else if (checkMode == 1) {
            Logger.log(TAG, "蓝牙回调 处理设备基本信息 = 校验方式 = 新规则(CRC32)");
        }
        if (flags[0] == 1) {
            Logger.log(TAG, "蓝牙回调 处理设备基本信息 = 是否需要单包回应 = 是");
        } else {
            Logger.log(TAG, "蓝牙回调 处理设备基本信息 = 是否需要单包回应 = 否");
        }

        // The field is static, so later OTA framing in buildCommand() and sendStartFrames() uses
        // the new size for every instance.
        mtuPayload = parsedMtu;
        // dispatchPacket() does not use the returned value.
        return parsedMtu;
    }

    private boolean isReady() {
        return ready;
    }

    /**
     * Folds every byte of data through crc8Update(), starting from 0; an empty array gives 0.
     */
    byte computeCrc(byte[] data) {
        byte crc = 0x00;
        for (byte b : data) {
            crc = crc8Update(b, crc);
        }
        return crc;
    }

    void sleepWriteDelay() {
        try {
            Thread.sleep(writeDelayMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    void setLanguage(int val) {
        writeCommand(ProtocolCodec.buildIndexCmd(val));
    }

    /**
     * Written once to the proto characteristic; the result of the write is discarded.
     */
    void sendFrameCommand(int OutputX, int OutputY, byte crc) {
        byte[] cys = ProtocolCodec.buildFrameCmd(OutputX, OutputY, crc);
        writeProtoPacket(cys);
    }

    void setGatt(BluetoothGatt value) {
        this.gatt = value;
    }

    void handleCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        String intentAction = null;
        // Dispatch to parsing function according to characteristic UUID
        if (characteristic.getUuid().equals(Macro.BLE_UUID_CHAR_DATA1)) {
            intentAction = "com.example.protobuf.bluetooth.ACTION_DATA_AVAILABLE";
        }
        else if (characteristic.getUuid().equals(Macro.BLE_UUID_CHAR_DATA2)) {
            intentAction = "com.example.protobuf.bluetooth.ACTION_DATA_AVAILABLE2";
        }
        else if (characteristic.getUuid().equals(Macro.BLE_UUID_CHAR_DATA3)) {
            intentAction = "com.example.protobuf.bluetooth.ACTION_DATA_AVAILABLE3";
        }
        else if (characteristic.getUuid().equals(Macro.BLE_UUID_CHAR_DATA4)) {
            intentAction = "com.example.protobuf.bluetooth.ACTION_DATA_AVAILABLE4";
        }
        else if (characteristic.getUuid().equals(Macro.BLE_UUID_CHAR_NOFIFY)) {
            byte[] packet = characteristic.getValue();
            if (packet.length > 0)
                receiveChunk(packet);
            // rxComplete is checked after every notify packet, so a frame is dispatched by the
            // packet that completes it.
            if (rxComplete) {
                dispatchPacket(rxBuffer);
            }
        }
        if (intentAction != null)
            handleCharacteristicData(intentAction, characteristic);
    }

    void setDrinkInfo(DrinkInfo modle) {
        byte[] cys = ProtocolCodec.buildDrinkCmd(modle);
        writeCommand(cys);
    }

    void setMedicalInfo(MedicalInfo modle) {
        byte[] cys = ProtocolCodec.buildMedicalCmd(modle);
        writeCommand(cys);
    }

    void setMeetingInfo(MeetingInfo modle) {
        byte[] cys = ProtocolCodec.buildMeetingCmd(modle);
        writeCommand(cys);
    }

    void setMeasureInfo(MesureInfo modle) {
        byte[] cys = ProtocolCodec.buildMesureCmd(modle);
        writeCommand(cys);
    }

    void setSitInfo(SitInfo modle) {
        byte[] cys = ProtocolCodec.buildSitCmd(modle);
        writeCommand(cys);
    }

    void setSwitchState(SwitchInfo modle) {
        // Stores a reference, not a copy: setTimeFormat(), setUnit() and setNotDisturb() change
        // this same object and send it again.
        this.switchInfo = modle;
        byte[] cys = ProtocolCodec.buildSwitchCmd(modle);
        writeCommand(cys);
    }

    /**
     * The clock format, units and do-not-disturb travel in the switch command, so each of them
     * resends the last switches with the one value changed.
     */
    void setTimeFormat(boolean is24Hour) {
        switchInfo.setIs24h(is24Hour);
        setSwitchState(switchInfo);
    }

    void setUnit(boolean isMetric) {
        switchInfo.setUnit(isMetric);
        setSwitchState(switchInfo);
    }

    void setNotDisturb(boolean allow) {
        switchInfo.setDisturb(allow);
        setSwitchState(switchInfo);
    }

    void getDeviceBindResult() {
        sendBindCommand(true);
    }

    /** A dropped link is never ready for commands. */
    void setConnected(boolean connected) {
        // Only a disconnect is acted on; a connection leaves ready unchanged until setReady(true).
        if (!connected) {
            ready = false;
        }
    }

    /**
     * Forgets the half-received frame and the queued OTA frames, and fails an upload that was
     * running.
     */
    void onDisconnected() {
        ready = false;
        // Returning to STATE_READY drops any half-received notify frame, so the next frame must
        // again start with 0xAB.
        rxState = STATE_READY;
        rxComplete = false;
        resetReceiveState(true);
        // Reports onFail only if an upload was running.
        onUploadFail();
    }

    void setUserCalibration(UserCalibration modle) {
        this.userCalibration = modle;
        byte[] cys = ProtocolCodec.buildCalibrationCmd(modle);
        writeCommand(cys);
    }

    void setUserInfo(UserInfo modle) {
        this.userInfo = modle;
        byte[] cys = ProtocolCodec.buildUserInfoCmd(modle);
        writeCommand(cys);
    }

    void addSimplePerformerListener(SimplePerformerListener listener) {
        // contains() uses equals(), so adding the same listener twice leaves one entry.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    void setRemind(String str, int val) {
        byte[] cys = ProtocolCodec.buildStringCmd(str,val);
        writeCommand(cys);
    }

    void startUploadBigData(String command, byte[] data, UploadBigDataListener listener) {
        // The listener is stored before the checks. An early return arms no timeout and reports
        // nothing to it.
        uploadListener = listener;
        if (gatt == null) {
            return;
        }
        BluetoothGattService gattService = gatt.getService(Macro.BLE_UUID_SERVICE_DATA);
        if (gattService == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(Macro.BLE_UUID_CHAR_DATA4);
        protoCharacteristic = characteristic;
        if (protoCharacteristic == null) {
            return;
        }
        // Block frames are written without response; lost frames come back as resend requests on
        // characteristic 4.
        protoCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        uploadStartTime = System.currentTimeMillis();
        reissueCount = 0;
        blockIndex = 0;
        uploading = true;

        // buildPacket() must run before sendNextBlock(), which reads blockCount and the frame
        // counts from the same PacketBuilder instance.
        PacketBuilder.getInstance().buildPacket(command, data);
        sendNextBlock();
    }

    void setAlarmData(ArrayList<AlarmInfo> alarms) {
        byte[] cys = ProtocolCodec.buildAlarmsCmd(alarms);
        writeCommand(cys);
    }


    void setProcessEnabled(boolean value) {
        this.processEnabled = value;
    }

    /**
     * @Description 通过该方法可以通过 不同的 CHAR_UUID不同的characteristic（特征）来写入数据到蓝牙低功耗设备中。
     */
    public void writeCharacteristic(byte[] arr, UUID SERVICE_UUID, UUID characteristicUUID) {
        Logger.log(TAG, "writeRXCharacteristic =" + Logger.toHex(arr));
        // Without a GATT, service or characteristic, the frame is dropped and nothing is reported.
        if (null == gatt) {
            return;
        }
        BluetoothGattService gattService = gatt.getService(SERVICE_UUID);
        if (gattService != null) {
            BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(characteristicUUID);
            if (characteristic == null) {
                return;
            }

            characteristic.setValue(arr);
            // Retries while the stack refuses the write, sleeping 1, 3, 5 … 99 ms: at most 50
            // retries and 2500 ms of sleep. The final status is only logged, and callers get no
            // result.
            boolean status = gatt.writeCharacteristic(characteristic);
            int numberReissues = 1;
            while (numberReissues <= 100 && status == false) {
                Logger.log(TAG, "uuid = " + characteristicUUID + " writeCharacteristic status =  number of reissues " + numberReissues + " status = " + status);
                try {
                    Thread.sleep(numberReissues);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                status = gatt.writeCharacteristic(characteristic);
                numberReissues += 2;
            }
            Logger.log(TAG, "uuid = " + characteristicUUID + " writeCharacteristic status end = " + status);
        }
    }

    // Data frame: the first frame of a block carries a 6-byte header, the other frames a 2-byte index
    public byte[] buildBlock(int offset, int count) {
        // offset is the 1-based frame number and count the 1-based block number. Frame 1 has a
        // 6-byte head: frame number, 0, blockCount little-endian, then block number little-endian.
        // Other frames have frame number and 0, so only its low 8 bits are sent. Frame 1 carries
        // firstFrameSize bytes and later frames firstFrameSize + 4, so each full frame is
        // firstFrameSize + 6 bytes long.
        byte[] head;
        byte[] frameData;
        if (offset == 0x01) {
            head = new byte[]{(byte) offset, 0x00,
                    (byte) (PacketBuilder.getInstance().blockCount & 0xFF),
                    (byte) ((PacketBuilder.getInstance().blockCount >> 8) & 0xFF),
                    (byte) (count & 0xFF),
                    (byte) ((count >> 8) & 0xFF)};
        } else {
            head = new byte[]{(byte) offset, 0x00};
        }
        // Every block before the last is full, so all of its frames take fixed-size slices.
        if (count < PacketBuilder.getInstance().blockCount) {
            // 中间段数据
            if (offset == 0x01) {
                // 中间段首帧
                frameData = new byte[PacketBuilder.getInstance().firstFrameSize];
                int start = (count - 1) * PacketBuilder.getInstance().blockSize;
                System.arraycopy(PacketBuilder.getInstance().packet, start, frameData, 0, frameData.length);
            } else {
                // 中间段中段
                frameData = new byte[PacketBuilder.getInstance().firstFrameSize + 4];
                // Frame k (k ≥ 2) starts after the block's first frame and k - 2 middle frames.
                // With blockSize 140 and firstFrameSize 14, frame 3 of block 2 starts at 140 + 14
                // + 1 × 18 = 172 and takes 18 bytes.
                int start = (count - 1) * PacketBuilder.getInstance().blockSize + PacketBuilder.getInstance().firstFrameSize + (offset - 2) * (PacketBuilder.getInstance().firstFrameSize + 4);
                System.arraycopy(PacketBuilder.getInstance().packet, start, frameData, 0, frameData.length);
            }
        } else {
            // 最后一段
            if (offset == 0x01) {
                // 最后一段首帧
                int start = (count - 1) * PacketBuilder.getInstance().blockSize;
                // When the last block has a single frame, that frame takes everything left in the
                // packet; otherwise it is a normal first frame.
                int dataLen = (PacketBuilder.getInstance().lastBlockFrames == offset) ? PacketBuilder.getInstance().packetLength - PacketBuilder.getInstance().blockSize * (count - 1) : PacketBuilder.getInstance().firstFrameSize;
                frameData = new byte[dataLen];
                System.arraycopy(PacketBuilder.getInstance().packet, start, frameData, 0, frameData.length);
            } else {
                // 最后一段中段
                int start = (count - 1) * PacketBuilder.getInstance().blockSize + PacketBuilder.getInstance().firstFrameSize + (offset - 2) * (PacketBuilder.getInstance().firstFrameSize + 4);
                // Only the final frame of the last block takes the remaining packetLength - start
                // bytes; the frames before it keep the full size.
                int dataLen = PacketBuilder.getInstance().packetLength - start;
                if (PacketBuilder.getInstance().lastBlockFrames == offset) {
                    // 最后一包是中段
                    frameData = new byte[dataLen];
                } else {
                    frameData = new byte[PacketBuilder.getInstance().firstFrameSize + 4];
                }
                System.arraycopy(PacketBuilder.getInstance().packet, start, frameData, 0, frameData.length);
            }
        }
        byte[] combined = new byte[head.length + frameData.length];
        System.arraycopy(head, 0, combined, 0, head.length);
        System.arraycopy(frameData, 0, combined, head.length, frameData.length);
        return combined;
    }

    void sleepRetryDelay() {
        try {
            Thread.sleep(retryDelayMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    void setUserTargetStep(int val) {
        writeCommand(ProtocolCodec.buildIntCmd(val));
    }

    void removeSimplePerformerListener(SimplePerformerListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    void setReady(boolean value) {
        ready = value;
    }

    void dispatchPacket(byte[] rx) {
        // Expects a whole reassembled frame: byte 0 must be 0xAB, byte 8 the response type, and
        // byte 10 selects the handler. Unknown command bytes are ignored.
        int protocol = rx[0]& 0xff;
        if (protocol != 0xAB) {
            return;
        }
        int type = rx[8]& 0xff;
        if (type != ProtocolCodec.TYPE_RESPONSE) {
            return;
        }

        int cmdType = rx[10]& 0xff;
        switch (cmdType) {
            case ProtocolCodec.CMD_DEVICE_INFO:
                Logger.log(TAG, "回调=设备信息=============");
                handleDeviceInfo(rx);
                break;
            case ProtocolCodec.CMD_SYNC_RESULT:
                Logger.log(TAG, "回调=发送状态=============");
                handleSyncStatus(rx);
                break;
            case ProtocolCodec.CMD_MOTION:
                Logger.log(TAG, "回调=运动=============");
                handleMotionInfo(rx);
                break;
            case ProtocolCodec.CMD_SLEEP:
                Logger.log(TAG, "回调=睡眠=============");
                handleSleepInfo(rx);
                break;
            case ProtocolCodec.CMD_WO_HEART:
                Logger.log(TAG, "回调=运动心率=============");
                handleWoHeartInfo(rx);
                break;
            case ProtocolCodec.CMD_COMPLETE:
                Logger.log(TAG, "回调=完成=============");
                ListenerDispatcher.notifyComplete(listeners);
                break;
            case ProtocolCodec.CMD_SETTING_RESULT:
                Logger.log(TAG, "回调=设置状态回调=============");
                handleSettingStatus(rx);
                break;
            case ProtocolCodec.CMD_BASIC_INFO:
                Logger.log(TAG, "蓝牙回调 = 设备基本参数");
                handleBasicInfo(rx);
                break;
            case ProtocolCodec.CMD_BIND:
                handleSetStateResult(rx);
                break;
            case ProtocolCodec.CMD_CALL_REJECTED:
                Logger.log(TAG, "回调=来电拒接=============");
                ListenerDispatcher.notifyCloseCall(listeners);
                break;
            case ProtocolCodec.CMD_PHOTO:
                Logger.log(TAG, "回调=拍照=============");
                ListenerDispatcher.notifyPhoto(listeners);
                break;
            case ProtocolCodec.CMD_FIND_PHONE:
                Logger.log(TAG, "回调=找手机=============");
                ListenerDispatcher.notifyFindPhone(listeners);
                break;
            case ProtocolCodec.CMD_MEASURE_RESULT:
                Logger.log(TAG, "回调=键测量返回心率=============");
                handleHeartInfo(rx);
                break;
            case ProtocolCodec.CMD_MAC_CHECK:
                Logger.log(TAG, "回调=MAC地址=============");
                handleMacCheck(rx);
                break;
            case ProtocolCodec.CMD_OFF_BP:
                Logger.log(TAG, "回调=离线血压=============");
                handleOffBpInfo(rx);
                break;
            case ProtocolCodec.CMD_SCREENSAVER_INFO:
                Logger.log(TAG, "回调=屏保设置=============");
                handleScreensaverInfo(rx);

                // The stored geometry is sent back 200 ms later on the handler's thread, after
                // handleScreensaverInfo() has saved it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendScreensaverSettings();
                    }
                }, 200);
                break;
            case ProtocolCodec.CMD_OFF_MOTION:
                Logger.log(TAG, "回调=离线运动=============");
                handleOffMotionInfo(rx);
                break;
        }
    }

    /**
     * Sends the screensaver on/off command to the device.
     */
    void sendScreensaverEnable(boolean isEnable) {//是否使用屏保
        byte[] cys = ProtocolCodec.buildScreensaverEnableCmd(isEnable);
        writeCommand(cys);
    }

    /**
     * Reassembles a notification split over several BLE packets. A new frame starts with 0xAB and carries
     * its payload length in bytes 2-3; the frame is 8 bytes longer than that. Packets are copied into
     * rxBuffer until the whole frame has arrived, then rxComplete is set.
     */
    void receiveChunk(byte[] packet) {
        switch (rxState) {
            case STATE_READY:
                // 检查命令头（假设为0xAB）
                if (packet[0] != (byte) 0xAB) return;
                if (packet.length > rxBuffer.length) {
                    rxComplete = false;
                    return;
                }

                // 初始化接收参数
                rxOffset = 0;
                // Starting a frame overwrites the first 100 bytes of rxBuffer with rxHeader, then
                // copies the packet in at offset 0.
                System.arraycopy(rxHeader, 0, rxBuffer, 0, 100);
                System.arraycopy(packet, 0, rxBuffer, rxOffset, packet.length);
                rxOffset = packet.length;

                // 计算剩余数据长度
                int dataLenHi = packet[2];
                int dataLenLo = packet[3];
                // Frame length is 8 + the big-endian value of bytes 2-3. Example: 00 1E gives 30,
                // so a 38-byte frame; after a 20-byte first packet, 18 bytes remain and the state
                // turns RECEIVING.
                int totalLen = ((dataLenHi & 0xFF) << 8) | (dataLenLo & 0xFF);
                rxRemaining = 8 + totalLen - packet.length;
                // A frame that fits in one packet completes at once and the state stays READY.
                if (rxRemaining <= 0) {
                    rxState = STATE_READY;
                    rxOffset = 0;
                    rxComplete = true;
                    return;
                } else {
                    rxState = STATE_RECEIVING;
                    rxComplete = false;
                    return;
                }

            case STATE_RECEIVING:
                // 拷贝分包数据到缓冲区
                if (rxOffset < 0 || packet.length > rxBuffer.length - rxOffset) {
                    rxState = STATE_READY;
                    rxOffset = 0;
                    rxRemaining = 0;
                    rxComplete = false;
                    return;
                }
                // Continuation packets are copied without any header check.
                System.arraycopy(packet, 0, rxBuffer, rxOffset, packet.length);
                rxOffset += packet.length;
                rxRemaining -= packet.length;
                // Example: 18 bytes remaining and an 18-byte packet give 0, so the frame completes
                // and the state returns to READY.
                if (rxRemaining <= 0) {
                    rxState = STATE_READY;
                    rxComplete = true;
                    return;
                } else {
                    rxComplete = false;
                    return;
                }
        }
    }

    /**
     * Control frame 00 00 01 00 00 00, written to data characteristic 1 once all payload parts have arrived.
     */
    public byte[] buildStartFrame() {
        return new byte[]{0x00, 0x00, 0x01, 0x00, 0x00, 0x00};
    }

    void sendInitCommand() {
        byte[] cys = ProtocolCodec.buildInitCmd();
        writeCommand(cys);
    }

    void sendBindCommand(boolean isBind) {
        byte[] cys = ProtocolCodec.buildBindCmd(isBind);
        writeCommand(cys);
    }

    void sendScreensaverData(byte[] programbuf) {
        // The delays are picked from the stored level before the transfer starts.
        updateDelays();
        this.currentData = programbuf;
        // The CRC of the whole image goes into the frame command, together with the stored screen
        // coordinates.
        byte crc = computeCrc(programbuf);
        Logger.log(TAG, "crc = " + (crc & 0xff));
        int outputX = deviceSettings.getScreenCoordinateX();
        int outputY = deviceSettings.getScreenCoordinateY();
        Logger.log(TAG, "屏保 = OutputX = " + outputX);
        Logger.log(TAG, "屏保 = OutputY = " + outputY);
        sendFrameCommand(outputX, outputY, crc);
        // The chunks start 3000 ms after the frame command, through a new SendTask started from
        // the handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                    startSendTask();
            }
        }, 3000);

    }

    void setContinuousHr(boolean flag) {
        byte[] cys = ProtocolCodec.buildEnableCmd(flag);
        writeCommand(cys);
    }

    boolean sendProtoPacket(byte[] data) {
        return writeProtoPacket(data);
    }

    /**
     * Control frame 00 00 01 01 00 00, written to data characteristic 1 after the packet count has arrived.
     */
    public byte[] buildEndFrame() {
        return new byte[]{0x00, 0x00, 0x01, 0x01, 0x00, 0x00};
    }

    void syncTime() {//数据同步
        byte[] cys = ProtocolCodec.buildSyncCmd();
        writeCommand(cys);
    }

    void setTaiWan(boolean flag) {
        byte[] cys = ProtocolCodec.buildSwitchFlagCmd(flag);
        writeCommand(cys);
    }

    void writeProtoWithRetry(byte[] arr) {
        try {
        // Nothing is written until setReady(true); the method returns without a result.
        if (!isReady()) {
            return;
        }
        Logger.log(TAG, "writeCharacteristicProto4 =" + Logger.toHex(arr));

        // protoCharacteristic is set only by startUploadBigData(). Before that, the exception is caught
        // and nothing is written.
        protoCharacteristic.setValue(arr);
        boolean status = gatt.writeCharacteristic(protoCharacteristic);
        int numberReissues = 1;
        // Retries with sleeps of 1, 2 … 100 ms: up to 100 retries and 5050 ms of sleep in all. The
        // outcome is only logged.
        while (numberReissues <= 100 && status == false) {
            Logger.log(TAG, " writeCharacteristicProto4 status =  number of reissues " + numberReissues + " status = " + status);
            try {
                Thread.sleep(numberReissues);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            status = gatt.writeCharacteristic(protoCharacteristic);
            numberReissues += 1;
        }
        Logger.log(TAG, " writeCharacteristicProto4 status end = " + status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getDeviceInfo() {
        byte[] cys = ProtocolCodec.buildQueryCmd();
        writeCommand(cys);
    }

    void sendGoalCommand(boolean isContinue) {
        byte[] cys = ProtocolCodec.buildGoalCmd(isContinue);
        writeCommand(cys);
    }

    boolean writeProtoPacket(byte[] cmd) {
        // A single write with no retry. It returns false when the GATT, service or characteristic
        // is missing or the stack refuses the write, and SendTask retries on false.
        BluetoothGatt gatt = this.gatt;
        if (gatt == null)
            return false;
        BluetoothGattService svc = gatt.getService(Macro.BLE_UUID_SERVICE_PROTO);
        if (svc == null)
            return false;
        BluetoothGattCharacteristic ch = svc.getCharacteristic(Macro.BLE_UUID_CHAR_PROTO);
        if (ch == null)
            return false;
        ch.setValue(cmd);
        return gatt.writeCharacteristic(ch);
    }

    void restoreFactory() {
        byte[] cys = ProtocolCodec.buildResetCmd();
        writeCommand(cys);
    }

    boolean writeCommand(byte[] bs) {
        BluetoothGatt gatt = this.gatt;
        if (gatt == null)
            return false;
        BluetoothGattService svc = gatt.getService(Macro.BLE_UUID_SERVICE_WRITE);
        if (svc == null)
            return false;
        BluetoothGattCharacteristic ch = svc.getCharacteristic(Macro.BLE_UUID_CHAR_WRITE);
        if (ch == null)
            return false;

        boolean ok = false;
        // Splits the command into 20-byte writes whatever mtuPayload is, so 45 bytes go out as 20,
        // 20 and 5. An empty array writes nothing and returns false.
        int mtu = 20;
        int len = bs.length;
        int ptr = 0;
        while (len > 0) {
            if (len < mtu) {
                byte[] cmd = new byte[len];
                for (int m = 0; m < len; m++) {
                    cmd[m] = bs[m + ptr];
                }
                ch.setValue(cmd);
            } else {
                byte[] cmd = new byte[mtu];
                for (int m = 0; m < mtu; m++) {
                    cmd[m] = bs[m + ptr];
                }
                ch.setValue(cmd);
            }
            // Each write result overwrites ok, so the method reports only the last piece.
            ok = gatt.writeCharacteristic(ch);
            ptr += mtu;
            len -= mtu;
            try {
                // The loop waits 80 ms after every piece, the last one included, and does not wait
                // for a write callback.
                Thread.sleep(80);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return ok;
    }

    void sendShowPhoto() {
        // Fresh zeroed buffers replace the old reassembly arrays before the command goes out;
        // getDeviceCheckValue(), getDeviceScreensaverInfo() and endSleep() do the same.
        rxBuffer = new byte[400];
        rxHeader = new byte[400];
        byte[] cys = ProtocolCodec.buildStateCmd1();
        writeCommand(cys);
    }

    void getDeviceCheckValue() {
        rxBuffer = new byte[400];
        rxHeader = new byte[400];
        byte[] cys = ProtocolCodec.buildStateCmd2();
        writeCommand(cys);
    }

    void getDeviceScreensaverInfo() {
        rxBuffer = new byte[400];
        rxHeader = new byte[400];
        byte[] cys = ProtocolCodec.buildStateCmd3();
        writeCommand(cys);
    }

    /**
     * Stores the failed sync, resends the screensaver settings, reports the failure and cancels a running SendTask.
     */
    void onSyncFail() {
        // Reached from the sync-result notification and from SendTask after more than 200
        // consecutive failed chunks.
        deviceSettings.setSyncResult(0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendScreensaverSettings();
                ListenerDispatcher.notifyScreensaverState(listeners, false);
            }
        }, 150);

        // Only a task that is still RUNNING is cancelled, and cancel(true) may interrupt its
        // thread.
        if (sendTask != null && !sendTask.isCancelled() && sendTask.getStatus() == AsyncTask.Status.RUNNING) {
            sendTask.cancel(true);
            sendTask = null;
        }
    }

    /**
     * Stores the successful sync, resends the screensaver settings and reports the success.
     */
    void onSyncSuccess() {
        // The result is stored at once; the settings are resent and the listeners told 150 ms
        // later.
        deviceSettings.setSyncResult(1);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendScreensaverSettings();
                ListenerDispatcher.notifyScreensaverState(listeners, true);
            }
        }, 150);
    }

    void findDevice() {
        byte[] cys = ProtocolCodec.buildStateCmd4();
        writeCommand(cys);
    }

    void release() {
        // The command loop sees running as false within one pass and ends; the handler's pending
        // screensaver steps are dropped.
        running = false;
        if (runnerThread != null) {
            runnerThread.interrupt();
            runnerThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    void openMeasurement() {
        byte[] cys = ProtocolCodec.buildStateCmd5();
        writeCommand(cys);
    }

    void enterDfu() {
        byte[] cys = ProtocolCodec.buildExtraStateCmd();
        writeCommand(cys);
    }

    void sendStartFrames() {
        Logger.log(TAG, " BroadcastTools.ACTION_CMD_APP_START = " + BraceletService.otaCommand);
        // Slices otaData into frames of mtuPayload - 2 bytes, each prefixed with its 1-based
        // index, and queues them for processCommands(). A 100-byte image with mtuPayload 20 gives
        // frames 1-5 of 18 bytes and frame 6 of 100 - 90 = 10 bytes, each plus 2 index bytes.
        int mtuPayloadFix = mtuPayload - 2;
        for (int i = 1; i < otaFrameCount + 1; i++) {//mcu的index从1开始
            // A single-frame image is queued whole.
            if(otaFrameCount==1){
                commandQueue.add(prefixIndex(otaData,i));
            }else {
                byte[] subData;
                int lengthData = mtuPayloadFix;
                if (i == otaFrameCount) {
                    lengthData = otaData.length - mtuPayloadFix * (i - 1);
                    subData = new byte[lengthData];
                } else {
                    subData = new byte[mtuPayloadFix];
                }
                System.arraycopy(otaData, mtuPayloadFix * (i - 1), subData, 0, lengthData);
                commandQueue.add(prefixIndex(subData, i));
            }
        }
    }

    void closeMeasurement() {
        byte[] cys = ProtocolCodec.buildStateCmd6();
        writeCommand(cys);
    }

    void sendCloseCall() {
        byte[] cys = ProtocolCodec.buildStateCmd7();
        writeCommand(cys);
    }

    /**
     * Sends the stored screensaver settings to the device.
     */
    void sendScreensaverSettings() {
        Logger.log(TAG, "设置屏保设置");

        byte[] cys = ProtocolCodec.buildScreensaverCmd(deviceSettings);
        writeCommand(cys);
    }

    /**
     * Picks the write and retry delays for the stored level, clamped to 0-4.
     */
    void updateDelays() {
        // The clamped level picks an entry from delayTable: -1 gives 40 ms, 2 gives 25 ms and 9
        // gives 10 ms. Both delays get the same value.
        int delayLevel = deviceSettings.getLevel();
        if (delayLevel < 0) {
            delayLevel = 0;
        } else if (delayLevel > 4) {
            delayLevel = 4;
        }
        writeDelayMs = delayTable[delayLevel];
        retryDelayMs = delayTable[delayLevel];
    }

    void endSleep() {
        rxBuffer = new byte[400];
        rxHeader = new byte[400];
        byte[] cys = ProtocolCodec.buildStateCmd8();
        writeCommand(cys);
    }

    void startSendTask() {
        // A new SendTask is made each time, since an AsyncTask instance can run only once; it
        // sends the current value of currentData.
        transmissionProgress = 0;
        sendTask = new SendTask(context);
        sendTask.execute();
    }

    /**
     * Notifies the upload listener that the current BLE data upload has failed.
     */
    void onUploadFail() {
        // Does nothing unless an upload is running, so repeated disconnects report a single
        // failure.
        if (!uploading) {
            return;
        }
        uploading = false;
        UploadBigDataListener currentListener = this.uploadListener;
        if (currentListener != null) {
            currentListener.onFail();
        }
        // timeoutHandler exists here, because sendNextBlock() created it after uploading became
        // true.
        timeoutHandler.removeCallbacksAndMessages(null);
        Logger.log(TAG, "uploadThemeFail");
    }

    /**
     * Streams currentData to the proto characteristic in 20-byte chunks on a background thread,
     * and reports percent progress to the listeners on the main thread.
     */
    class SendTask extends AsyncTask<Void, Integer, Integer> {

        SendTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // The loop treats lenght as the number of chunks and reads chunk i at offset i * 20;
            // remainder is the byte count of the final chunk.
            int lenght = BitmapUtil2.getDataLength(currentData);
            int remainder = BitmapUtil2.getDataRemainder(currentData);
            Logger.log(TAG, "发送数据 data_lenght = " + lenght);
            Logger.log(TAG, "发送数据 data_remainder = " + remainder);
            long startTime = 0;
            byte[] tempOne;
            boolean status = false;
            int numberFialures = 0;
            for (int i = 0; i < lenght; i++) {
                if(i ==0){
                    startTime = System.currentTimeMillis();
                }
                // The final chunk is written only when remainder is above 0, and then with
                // remainder bytes.
                if (i == (lenght - 1)) {//表示是不是最后一个数据 了
                    if (remainder > 0) {
                        tempOne = new byte[remainder];
                        //两个 for 循环为了不改变原始数据 即currenData[]
                        for (int j = 0; j < remainder; j++) {
                            tempOne[j] = currentData[i * 20 + j];
                        }

                        status = sendProtoPacket(tempOne);
                        if (status == true) {
                            numberFialures = 0;
                            publishProgress(i);
                        } else {
                            // Decrementing i makes the next pass retry the same chunk after
                            // sleepRetryDelay(); each success resets numberFialures, so it counts
                            // consecutive failures.
                            numberFialures++;
                            i--;
                            sleepRetryDelay();
                        }
                    }
                } else {
                    tempOne = new byte[20];
                    //两个 for 循环为了不改变原始数据 即currenData[]
                    for (int j = 0; j < 20; j++) {
                        tempOne[j] = currentData[i * 20 + j];
                    }
                    status = sendProtoPacket(tempOne);
                    if (status == true) {
                        numberFialures = 0;
                        publishProgress(i);
                    } else {
                        numberFialures++;
                        i--;
                        sleepRetryDelay();
                    }
                    // sleepWriteDelay() follows every non-final chunk, whether it was written or
                    // not.
                    sleepWriteDelay();
                }
                // After more than 200 consecutive failures the transfer stops; onSyncFail() is
                // called from this background thread and posts its listener work to the handler.
                if (numberFialures > 200) {
                    onSyncFail();
                    Logger.log(TAG, "发送数据 i = " + i + "  失败 =");
                    return null;
                }
            }
            long endTime = System.currentTimeMillis();

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the 0-based chunk just written; with 50 chunks, chunk 24 gives (24 + 1)
            // / 50 × 100 = 50%.
            int percent = values[0];
            int length = BitmapUtil2.getDataLength(currentData);
            float curDwloadPercent = (float) (percent + 1) / (float) length * 100;
            ListenerDispatcher.notifyScreensaverProgress(listeners, curDwloadPercent);
        }

        @Override
        protected void onPostExecute(Integer bytesWritten) {
            Logger.log(TAG, "onPostExecute transmissionProgress = " + transmissionProgress);
            Logger.log(TAG, "已发送 = " + transmissionProgress);
        }
    }

}
