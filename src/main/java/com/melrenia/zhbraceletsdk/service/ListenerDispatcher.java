/*
 * Fans each device response out to the caller's listeners. Every static method walks the given
 * list by index and calls one matching SimplePerformerListener callback on each entry, passing the
 * same argument reference to all of them. The class holds no state, and the caller owns the list.
 * Listeners are called in list order, and a listener that throws stops the rest of that pass.
 */
package com.melrenia.zhbraceletsdk.service;

import com.melrenia.zhbraceletsdk.bean.DeviceInfo;
import com.melrenia.zhbraceletsdk.bean.HeartInfo;
import com.melrenia.zhbraceletsdk.bean.MotionInfo;
import com.melrenia.zhbraceletsdk.bean.OffBpInfo;
import com.melrenia.zhbraceletsdk.bean.OffMotionModleInfo;
import com.melrenia.zhbraceletsdk.bean.ScreensaverInfo;
import com.melrenia.zhbraceletsdk.bean.SleepInfo;
import com.melrenia.zhbraceletsdk.bean.WoHeartInfo;
import com.melrenia.zhbraceletsdk.linstener.SimplePerformerListener;

import java.util.ArrayList;
import java.util.List;

class ListenerDispatcher {

    /**
     * The size is read again on each pass. A listener added to the list during the loop is still
     * called in the same pass, and one removed shifts later entries down an index. An empty list
     * makes no call, and a null list throws.
     */
    static void notifyCloseCall(ArrayList<SimplePerformerListener> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponseCloseCall();
        }
    }

    /**
     * The progress value is passed through unchanged, with no range check or rounding.
     */
    static void notifyScreensaverProgress(ArrayList<SimplePerformerListener> arrayList, float progress) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponseScreensaverProgress(progress);
        }
    }

    /**
     * Every listener gets the same DeviceInfo object, so a change one listener makes is seen by
     * the ones after it.
     */
    static void notifyDeviceInfo(ArrayList<SimplePerformerListener> arrayList, DeviceInfo info) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponseDeviceInfo(info);
        }
    }

    static void notifyHeartInfo(ArrayList<SimplePerformerListener> arrayList, HeartInfo heartInfo) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponseHeartInfo(heartInfo);
        }
    }

    static void notifyMotionInfo(ArrayList<SimplePerformerListener> arrayList, MotionInfo motionInfo) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponseMotionInfo(motionInfo);
        }
    }

    static void notifyScreensaverInfo(ArrayList<SimplePerformerListener> arrayList, ScreensaverInfo info) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponseScreensaverInfo(info);
        }
    }

    static void notifySleepInfo(ArrayList<SimplePerformerListener> arrayList, SleepInfo sleepInfo) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponseSleepInfo(sleepInfo);
        }
    }

    static void notifyWoHeartInfo(ArrayList<SimplePerformerListener> arrayList, WoHeartInfo heartInfo) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponseWoHeartInfo(heartInfo);
        }
    }

    /**
     * The list reference itself is handed to each listener in turn, so a listener that changes it
     * changes what later listeners receive.
     */
    static void notifyOffBpList(ArrayList<SimplePerformerListener> arrayList, List<OffBpInfo> bpInfo) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponseOffBpList(bpInfo);
        }
    }

    /**
     * The flag is passed through unchanged, so every listener in the list sees the same bind
     * result.
     */
    static void notifyDeviceBindResult(ArrayList<SimplePerformerListener> arrayList, boolean success) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onDeviceBindResult(success);
        }
    }

    static void notifyComplete(ArrayList<SimplePerformerListener> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponseComplete();
        }
    }

    /**
     * Like the blood-pressure list, this one is shared by reference across all listeners in the
     * list.
     */
    static void notifyOffMotionModleInfo(ArrayList<SimplePerformerListener> arrayList, List<OffMotionModleInfo> info) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponseOffMotionModleInfo(info);
        }
    }

    /**
     * The flag is forwarded as is, and each listener decides what true or false means for it.
     */
    static void notifyCheckDevice(ArrayList<SimplePerformerListener> arrayList,boolean success) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponseCheckDevice(success);
        }
    }

    static void notifyFindPhone(ArrayList<SimplePerformerListener> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponseFindPhone();
        }
    }

    static void notifyScreensaverState(ArrayList<SimplePerformerListener> arrayList,boolean isOpen) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponseScreensaverState(isOpen);
        }
    }

    static void notifyPhoto(ArrayList<SimplePerformerListener> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResponsePhoto();
        }
    }
}
