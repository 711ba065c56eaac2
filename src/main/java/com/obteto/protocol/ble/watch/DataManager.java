/*
 * Downloads stored sleep and rate records through BleProtocolC001Impl and returns them as JSON.
 * reqData runs a single Rx pipeline that picks the next protocol request from the state of one
 * shared ContentMessage. It reruns itself through retryWhen until that message reports deletion,
 * and then decodes the raw packets into timestamped DataMsg samples. There are two decoders: one
 * spaces samples 300 seconds apart counting back from now, and the other places each packet by its
 * consume time. A static flag rejects a second reqData call while one is in progress.
 */
package com.obteto.protocol.ble.watch;

import android.util.Log;

import com.google.gson.Gson;
import com.obteto.core.util.RxUtils;
import com.obteto.protocol.ble.DeviceCompat;
import com.obteto.protocol.ble.c001.model.ContentData;
import com.obteto.protocol.ble.c001.model.ContentMessage;
import com.obteto.protocol.ble.c001.model.KeepBleSpeedModel;
import com.obteto.protocol.ble.model.DataMsg;
import com.obteto.protocol.ble.util.ByteHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.reactivestreams.Publisher;

public class DataManager {

    /**
     * Set inside the synchronized reqData before the pipeline is subscribed and cleared only by
     * its doFinally, so it stays true for the whole run, retries included.
     */
    private static volatile boolean isRun;

    /**
     * A call made while isRun is set fails at once with a Running error instead of waiting.
     */
    public static synchronized Single<String> reqData(final BleProtocolC001Impl bleProtocolC001, final int style) {
        if (isRun) {
            return Single.error(new Throwable("Running"));
        }

        final ContentMessage contentMessage = new ContentMessage();
        isRun = true;
        // Each retry resubscribes to this Single.just, so the same ContentMessage instance comes
        // back in, and the branch chosen below depends on what the previous pass left on it.
        return Single.just(contentMessage)
                .flatMap(new Function<ContentMessage, SingleSource<ContentMessage>>() {
                    @Override
                    public SingleSource<ContentMessage> apply(ContentMessage contentMessage) throws Exception {
                        // Branches are checked in order: the directory request when nothing is
                        // counted yet, then a speed change, then content reads until complete,
                        // then deletion.
                        if (contentMessage.getCount() == 0) {
                            return bleProtocolC001.reqDirectoryContent(contentMessage);
                        } else if (contentMessage.isNeedChangeBle()) {
                            return bleProtocolC001.reqChangeBleSpeed(contentMessage);
                        } else if (!contentMessage.isNeedChangeBle() && !contentMessage.isComplete()) {
                            return bleProtocolC001.reqContentData(contentMessage);
                        } else if (!contentMessage.isDelete()) {
                            return bleProtocolC001.reqDeleteData(contentMessage);
                        }

                        return null;
                    }
                })
                .map(new Function<ContentMessage, String>() {
                    @Override
                    public String apply(ContentMessage contentMessage) throws Exception {

                        if (contentMessage.isDelete()) {
                            List<DataMsg> watchBeanList;

                            if (DeviceCompat.haveSleep(bleProtocolC001.mContext.getApplicationContext())) {

                                watchBeanList = createC001WatchBean(contentMessage);
                            } else {
                                watchBeanList = createC001NoSleepWatchBean(contentMessage);
                            }

                            return sortData(watchBeanList, style, bleProtocolC001);
                        } else {
                            // Not a real failure: this marks an unfinished transfer so that
                            // retryWhen below runs the chain again.
                            throw new PackageDataException();
                        }
                    }
                })
                .retryWhen(new Function<Flowable<Throwable>, Publisher<Object>>() {

                    @Override
                    public Publisher<Object> apply(Flowable<Throwable> throwableFlowable) throws Exception {
                        return throwableFlowable
                                .flatMap(new Function<Throwable, Publisher<?>>() {
                                    @Override
                                    public Publisher<?> apply(Throwable throwable) throws Exception {

                                        // A zero-delay timer makes retryWhen resubscribe
                                        // immediately, while any other error is passed on and ends
                                        // the Single.
                                        if (throwable instanceof PackageDataException) {
                                            return Flowable.timer(0, TimeUnit.MILLISECONDS);
                                        } else {
                                            return Flowable.error(throwable);
                                        }

                                    }
                                });
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on success, error and disposal alike, so the next reqData call is
                        // allowed afterwards.
                        isRun = false;
                    }
                })
                .compose(RxUtils.<String>bleSingleSchedulers());

    }

    /**
     * Five minutes in milliseconds (300000), the spacing between samples on the no-sleep path; the
     * sleep path uses the same spacing as 300 seconds.
     */
    private static final long PER_TIME = 5 * 60 * 1000;

    /**
     * Reads the do-not-disturb window and switch together and writes them straight back with
     * setNotDisturbStatus. It then clears needKeepBle on the given message and emits that same
     * instance.
     */
    public static Single<ContentMessage> keepBleSpeed(final BleProtocolC001Impl protocolC001, final ContentMessage contentMessage) {

        return Single.zip(
                protocolC001.getNotDisturbStatus(),
                protocolC001.getNotDisturbSwitch(),
                new BiFunction<String, Boolean, KeepBleSpeedModel>() {

                    @Override
                    public KeepBleSpeedModel apply(String s, Boolean isOpen) throws Exception {

                        KeepBleSpeedModel keepBleSpeedModel = new KeepBleSpeedModel();

                        JSONObject jsonObject = new JSONObject(s);

                        // Times arrive as minutes since midnight, so 1350 gives hours 22 and
                        // minutes 30 on the model's dates.
                        int startTime = jsonObject.getInt("startTime");
                        int endTime = jsonObject.getInt("endTime");
                        keepBleSpeedModel.startDate.setHours(startTime / 60);
                        keepBleSpeedModel.startDate.setMinutes(startTime % 60);

                        keepBleSpeedModel.endDate.setHours(endTime / 60);
                        keepBleSpeedModel.endDate.setMinutes(endTime % 60);

                        keepBleSpeedModel.isOpen = isOpen;

                        return keepBleSpeedModel;
                    }
                }
        ).flatMap(new Function<KeepBleSpeedModel, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(KeepBleSpeedModel keepBleSpeedModel) throws Exception {

                return protocolC001.setNotDisturbStatus(keepBleSpeedModel.startDate, keepBleSpeedModel.endDate, keepBleSpeedModel.isOpen);
            }
        }).map(new Function<String, ContentMessage>() {
            @Override
            public ContentMessage apply(String s) throws Exception {
                contentMessage.setNeedKeepBle(false);
                return contentMessage;
            }
        });
    }

    /**
     * Splits samples by style (0 sleep, 1 rate; other styles are dropped). It passes the requested
     * list to getMsgData and returns it as JSON, and passes the other list to saveData under the
     * other style code. For example, style 0 returns the sleep JSON and saves the rates as 1, and
     * any nonzero style takes the rate branch.
     */
    private static String sortData(List<DataMsg> watchBeen, int style, BleProtocolC001Impl bleProtocolC001) {

        List<DataMsg> sleepWatchBeanList = new ArrayList<>();
        List<DataMsg> rateWatchBeanList = new ArrayList<>();

        for (DataMsg watchBean : watchBeen) {
            if (watchBean.getStyle() == 0) {
                sleepWatchBeanList.add(watchBean);
            } else if (watchBean.getStyle() == 1) {
                rateWatchBeanList.add(watchBean);
            }
        }

        String content;
        if (style == 0) {
            bleProtocolC001.getMsgData(style, sleepWatchBeanList);
            content = new Gson().toJson(sleepWatchBeanList);
            bleProtocolC001.saveData(1, rateWatchBeanList);
        } else {
            bleProtocolC001.getMsgData(style, rateWatchBeanList);
            content = new Gson().toJson(rateWatchBeanList);
            bleProtocolC001.saveData(0, sleepWatchBeanList);
        }

        Log.d(DataManager.class.getSimpleName(), style + "sortData: " + content);
        return content;
    }

    /**
     * 手表返回的数据是从后往前，然后把数据组装
     */
    private static List<DataMsg> createC001WatchBean(ContentMessage contentMessage) {
        List<DataMsg> watchBeanList = new ArrayList<>();
        Date d = new Date();
        long firstTime = 0;
        // firstTime counts back from now in seconds by the total sample count: 8 for each packet
        // after the first, plus 1, plus the first packet's share from firstIndex. For example, 3
        // packets with firstIndex 10 give 2*8+1+3 = 20 samples, so firstTime is now minus 6000
        // seconds. With no packets it stays 0.
        if (contentMessage.getContentDatas().size() > 0) {
            int firstIndex = contentMessage.getContentDatas().get(0).getFirstContentIndex(contentMessage.getContentDatas().get(0).getBytes());
            int endIndex = (contentMessage.getContentDatas().size() - 1) * 8 + 1 + (firstIndex - 4) / 2;
            firstTime = d.getTime() / 1000 - endIndex * 300;
        }

        List<ContentData> contentDatas = contentMessage.getContentDatas();
        // The last packet comes first, and within each packet pairs are read from the highest
        // index down; setC001TimeAttribute then times samples purely by their position in this
        // list.
        for (int i = contentDatas.size() - 1; i >= 0; i--) {
            ContentData contentData = contentDatas.get(i);
            watchBeanList.addAll(createC001WatchBeen(contentMessage.getCount(), contentData.getIndex(), contentData.getBytes()));
        }
        setC001TimeAttribute(watchBeanList, firstTime);
        return watchBeanList;
    }

    /**
     * Places packets backward from the current time: each packet's samples end at currentTime, and
     * then currentTime drops by that packet's consumeTime. Empty packets drop it too, so an empty
     * packet still shifts the ones after it.
     */
    private static List<DataMsg> createC001NoSleepWatchBean(ContentMessage contentMessage) {
        List<DataMsg> watchBeanList = new ArrayList<>();

        long currentTime = new Date().getTime();
        List<ContentData> contentDatas = contentMessage.getContentDatas();
        Log.w("DataComponent", "createC001NoSleepWatchBean" + (new Date(currentTime).getMonth() + 1) + new Date(currentTime).getDate());

        for (int i = 0; i < contentDatas.size(); i++) {
            ContentData contentData = contentDatas.get(i);
            long consumeTime = contentData.getConsumeTime();
            if (!contentData.isEmpty()) {

                // Each packet's samples are inserted at the front, ahead of those from packets
                // already processed.
                watchBeanList.addAll(0, createC001NoSleepWatchBeen(contentData.getBytes(), currentTime, consumeTime));
            }
            currentTime -= consumeTime;
        }

        return watchBeanList;

    }

    /**
     * countTime is the number of 5-minute slots that consumeTime spans, so 2,400,000 ms gives 8.
     * Pairs are read from datas.length-3 down to byte 3, so the last byte is never read. A pair
     * reading 65535 ends the scan and leaves the lower pairs unread, and fewer than 6 bytes yields
     * an empty list.
     */
    public static List<DataMsg> createC001NoSleepWatchBeen(byte[] datas, long currentTime, long consumeTime) {
        List<DataMsg> watchBeanList = new ArrayList<>();

        int countTime = (int) (consumeTime / PER_TIME);

        for (int i = datas.length - 3; i >= 3; i -= 2) {

            byte[] temp = new byte[2];
            temp[0] = datas[i];
            temp[1] = datas[i + 1];
            int value = ByteHelper.calculateLow(temp);
            if (value == 65535) break;

            watchBeanList.add(createC001NoSleepWatchBean(datas[i], datas[i + 1], currentTime, countTime, i));

        }

        return watchBeanList;
    }

    /**
     * Style is always 0 here. For example, with countTime 8 the pair at index 17 has offset 8-7 =
     * 1 and lands 5 minutes before currentTime, while the pair at 3 lands 40 minutes before.
     */
    private static DataMsg createC001NoSleepWatchBean(byte high, byte low, long currentTime, int countTime, int index) {

        Log.w("DataComponent", "createC001NoSleepWatchBean" + (new Date(currentTime).getMonth() + 1) + new Date(currentTime).getDate());

        DataMsg dataMsg = new DataMsg();
        dataMsg.setStyle(0);

        // The byte passed as high is added unshifted, while the byte passed as low gives its lower
        // seven bits shifted left by eight, so its top bit never reaches the value.
        int lowValue = ByteHelper.calculateLow(high);
        int highValue = (ByteHelper.calculateLow(low) & 0x7F) << 8;
        lowValue = lowValue + highValue;

        dataMsg.setValue(lowValue);
        // Offsets convert the byte index i to a sample count (pairs start at byte 3).
        int offsetIndex = (countTime - (index - 3) / 2);
        // DataMsg times are in seconds, as on the sleep path and on C007.
        dataMsg.setTime((currentTime - offsetIndex * PER_TIME) / 1000);

        return dataMsg;
    }

    /**
     * 设置时间属性
     */
    private static void setC001TimeAttribute(List<DataMsg> watchBeanList, long firstTime) {
        // For example, firstTime 1000 gives 1000, 1300 and 1600.
        for (int i = 0; i < watchBeanList.size(); i++) {
            watchBeanList.get(i).setTime((firstTime + i * 300));
        }
    }

    /**
     * C001组装对象
     */
    private static List<DataMsg> createC001WatchBeen(int count, int index, byte[] bytes) {
        List<DataMsg> watchBeanList = new ArrayList<>();

        // The no-data form needs more than 6 bytes, so the length check keeps the reads of bytes 5
        // and 6 in range.
        if (bytes.length > 6 && bytes[0] == 0 && ByteHelper.calculateLow(bytes[3], bytes[4]) == 65535) {
            //证明是无数据 直接用索引值作为判断
            int count4 = ByteHelper.calculateLow(bytes[5], bytes[6]); //代表补齐4小时间的数据个数
            watchBeanList.addAll(createC001EmptyData(count4));
        } else {

            int nowIndex;
            // Index 0 marks the first packet, which starts one byte before its first 0xFF pair.
            // Later packets start at 17 and yield 8 pairs, from 17 down to 3.
            if (index == 0) {
                nowIndex = getFirstContentIndex(bytes) - 1;
            } else {
                nowIndex = 17;
            }

            //只读取高低字节
            for (int i = nowIndex; i >= 3; i -= 2) {
                watchBeanList.add(createC001WatchBean(bytes[i], bytes[i + 1]));
            }
        }

        return watchBeanList;
    }

    /**
     * 获取无数据个数
     */
    private static List<DataMsg> createC001EmptyData(int count) {
        List<DataMsg> watchBeanList = new ArrayList<>();

        // Placeholders get style 0 and value 0 but no time, which setC001TimeAttribute assigns
        // later by position. A count of 0 or less yields an empty list.
        for (int i = 0; i < count; i++) {
            DataMsg dataMsg = new DataMsg();
            dataMsg.setStyle(0);
            dataMsg.setValue(0);
            watchBeanList.add(dataMsg);
        }
        return watchBeanList;

    }

    private static DataMsg createC001WatchBean(byte high, byte low) {

        DataMsg dataMsg = new DataMsg();
        //默认是睡眠
        int styleValue = (low & 0xFF) >> 7;
        if (styleValue == 1) {
            dataMsg.setStyle(1);
        } else {
            dataMsg.setStyle(0);
        }
        int lowValue = ByteHelper.calculateLow(high);
        int highValue = (ByteHelper.calculateLow(low) & 0x7F) << 8;
        lowValue = lowValue + highValue;

        dataMsg.setValue(lowValue);

        return dataMsg;
    }

    /**
     * 找到开始内容的下标，这里利用连续两个FF来确定
     */
    private static int getFirstContentIndex(byte[] bytes) {
        // Returns the index of the byte just ahead of the first 0xFF pair, so 0xFF at 9 and 10
        // gives 8. Without such a pair it returns 0, and the caller's start of -1 then reads no
        // pairs.
        int firstContentIndex = 0;
        int continuedCount = 0;
        for (int i = 0; i < bytes.length; i++) {
            if ((bytes[i] & 0xFF) == 0xFF) {  //按位与先转为可以表示大于127的正数
                continuedCount++;
            } else {
                continuedCount = 0;
            }

            if (2 == continuedCount) {
                firstContentIndex = i - 2;  //确定下标

                break;
            }
        }
        return firstContentIndex;
    }

    private static void sortData(List<DataMsg> watchBeanList) {
    }

}
