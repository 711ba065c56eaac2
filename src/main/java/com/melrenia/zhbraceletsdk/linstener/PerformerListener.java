/*
 * Callback interface through which parsed bracelet responses reach app code, one method per
 * response kind: device info, sleep, motion, heart and WoHeart readings, offline blood-pressure
 * and motion record lists, screensaver state, info and progress, bind result, and payload-free
 * events such as find-phone, photo, close-call and completion.
 */
package com.melrenia.zhbraceletsdk.linstener;

import com.melrenia.zhbraceletsdk.bean.DeviceInfo;
import com.melrenia.zhbraceletsdk.bean.HeartInfo;
import com.melrenia.zhbraceletsdk.bean.MotionInfo;
import com.melrenia.zhbraceletsdk.bean.OffBpInfo;
import com.melrenia.zhbraceletsdk.bean.OffMotionModleInfo;
import com.melrenia.zhbraceletsdk.bean.ScreensaverInfo;
import com.melrenia.zhbraceletsdk.bean.SleepInfo;
import com.melrenia.zhbraceletsdk.bean.WoHeartInfo;

import java.util.List;

public interface PerformerListener {

    void onResponseDeviceInfo(DeviceInfo deviceInfo);

    void onResponseFindPhone();

    void onResponseSleepInfo(SleepInfo sleepInfo);

    void onResponseMotionInfo(MotionInfo motionInfo);

    /**
     * Offline records arrive as one List per call, not one callback per record.
     */
    void onResponseOffBpList(List<OffBpInfo> offBpInfo);

    void onResponseHeartInfo(HeartInfo heartInfo);

    void onResponseOffMotionModleInfo(List<OffMotionModleInfo> omInfo);

    void onResponseComplete();

    void onResponseCheckDevice(boolean is_launauge);

    void onResponseCloseCall();

    void onResponsePhoto();

    void onResponseWoHeartInfo(WoHeartInfo heartInfo);

    void onResponseScreensaverState(boolean is_1);

    void onResponseScreensaverInfo(ScreensaverInfo screensaverInfo);

    void onResponseScreensaverProgress(float value);

    void onDeviceBindResult(boolean is_success);
}
