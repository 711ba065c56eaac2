/*
 * Adapter that implements every PerformerListener method with an empty body, so callers can
 * subclass it and override only the responses they care about; ZhBraceletService passes instances
 * of this type to bleCommander through addSimplePerformerListenerLis and
 * removeSimplePerformerListenerLis.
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

public class SimplePerformerListener implements PerformerListener {

    /**
     * Empty by default: a device-info response is dropped unless a subclass overrides this.
     */
    @Override
    public void onResponseDeviceInfo(DeviceInfo deviceInfo) {

    }

    @Override
    public void onResponseFindPhone() {

    }

    @Override
    public void onResponseSleepInfo(SleepInfo sleepInfo) {

    }

    @Override
    public void onResponseMotionInfo(MotionInfo motionInfo) {

    }

    @Override
    public void onResponseOffBpList(List<OffBpInfo> offBpInfo) {

    }

    @Override
    public void onResponseHeartInfo(HeartInfo heartInfo) {

    }

    @Override
    public void onResponseOffMotionModleInfo(List<OffMotionModleInfo> omInfo) {

    }

    /**
     * Empty by default; override to react to the completion signal.
     */
    @Override
    public void onResponseComplete() {

    }

    @Override
    public void onResponseCheckDevice(boolean is_launauge) {

    }

    @Override
    public void onResponseCloseCall() {

    }

    @Override
    public void onResponsePhoto() {

    }

    @Override
    public void onResponseWoHeartInfo(WoHeartInfo heartInfo) {

    }

    @Override
    public void onResponseScreensaverState(boolean is_1) {

    }

    @Override
    public void onResponseScreensaverInfo(ScreensaverInfo screensaverInfo) {

    }

    /**
     * Empty by default; a subclass that shows screensaver progress must override this.
     */
    @Override
    public void onResponseScreensaverProgress(float value) {

    }

    /**
     * Empty by default, so a bind failure goes unnoticed unless this is overridden.
     */
    @Override
    public void onDeviceBindResult(boolean is_success) {

    }
}
