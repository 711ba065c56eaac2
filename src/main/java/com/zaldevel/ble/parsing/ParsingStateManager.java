/*
 * Tracks which callers are waiting for the result of a command sent to the wearable, keyed by the
 * command's function id, and guards each wait with a countdown timer. addSendCmdStateListener
 * stores a listener and starts its timer. callbackState takes the device's error code, notifies
 * every listener for that id, then drops them and cancels their timers. A timer that expires first
 * reports TIMEOUT to its own listener only. All state lives in two static maps created lazily on
 * first use, so the singleton from getInstance shares them with every static call.
 */
package com.zaldevel.ble.parsing;

import android.os.CountDownTimer;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zh.ble.wear.protobuf.CommonProtos;
import com.zh.ble.wear.protobuf.WearProtos;
import com.zaldevel.ble.BleCommonAttributes;
import com.zaldevel.ble.callback.SendCmdStateCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ParsingStateManager {

  public static final String TAG = "ParsingStateManager";
  public static ParsingStateManager instance;

  /**
   * Holds the listeners waiting on each function id. An id's entry is removed once it is answered,
   * emptied by timeouts or cleared when a lifecycle ends.
   */
  public static HashMap<Integer, ArrayList<SendCmdStateListener>> stateListenerMap;

  /**
   * 各功能的超时定时器
   */
  public static HashMap<Integer, ArrayList<CountDownTimer>> timerMap;

  public static ParsingStateManager getInstance() {
    if (instance == null) {
      synchronized (ParsingStateManager.class) {
        if (instance == null) {
          instance = new ParsingStateManager();
        }
      }
    }
    return instance;
  }

  /**
   * A null listener is ignored and starts no timer. Several listeners may wait on one id, and a
   * listener added twice appears twice and gets two timers.
   */
  public static void addSendCmdStateListener(int functionId, SendCmdStateListener sendDataStateCallBack) {
    if (sendDataStateCallBack == null) {
      return;
    }

    if (stateListenerMap == null) {
      stateListenerMap = new HashMap<>();
    }

    ArrayList<SendCmdStateListener> list = stateListenerMap.get(functionId);
    if (list == null) {
      list = new ArrayList<>();
    }
    list.add(sendDataStateCallBack);
    stateListenerMap.put(functionId, list);
    startTimeOut(functionId, sendDataStateCallBack);
  }

  /**
   * Maps the error code number to a SendCmdState: 0 through 4 become SUCCEED, NOT_SUPPORT,
   * DEPENDENCY_NOT_READY, FAILED and PARAM_ERROR, and any other number becomes UNKNOWN. For
   * example, code 3 delivers FAILED to each listener. Afterwards the id's listeners and timers are
   * discarded, so an answered command never later reports TIMEOUT.
   */
  public static void callbackState(int functionId, CommonProtos.SEErrorCode state) {
    if (null != stateListenerMap) {
      ArrayList<SendCmdStateListener> listeners = stateListenerMap.get(functionId);
      if (null != listeners) {
        for (SendCmdStateListener listener : listeners) {
          SendCmdState callback = SendCmdState.UNKNOWN;
          switch (state.getNumber()) {
            case 0:
              callback = SendCmdState.SUCCEED;
              break;
            case 1:
              callback = SendCmdState.NOT_SUPPORT;
              break;
            case 2:
              callback = SendCmdState.DEPENDENCY_NOT_READY;
              break;
            case 3:
              callback = SendCmdState.FAILED;
              break;
            case 4:
              callback = SendCmdState.PARAM_ERROR;
              break;
            default:
              break;
          }
          listener.onState(callback);
        }
      }
      stateListenerMap.put(functionId, null);
      stateListenerMap.remove(functionId);

      ArrayList<CountDownTimer> timerList = timerMap.get(functionId);
      if (timerList != null && timerList.size() > 0) {
        for (CountDownTimer timer : timerList) {
          if (timer != null) {
            timer.cancel();
          }
        }
      }
      timerMap.put(functionId, null);
      timerMap.remove(functionId);
    }
  }

  /**
   * 发送指令超时监听定时器
   *
   * @param functionId              指令的功能ID
   * @param sendDataStateCallBack 回调
   */
  public static void startTimeOut(int functionId, SendCmdStateListener sendDataStateCallBack) {
    // Interval and total length both equal SEND_CMD_TIME_OUT, and onTick is empty, so only
    // onFinish does work.
    CountDownTimer timer = new CountDownTimer(BleCommonAttributes.SEND_CMD_TIME_OUT, BleCommonAttributes.SEND_CMD_TIME_OUT) {
      @Override
      public void onTick(long millisUntilFinished) {

      }

      @Override
      public void onFinish() {
        if (null != stateListenerMap) {
          ArrayList<SendCmdStateListener> list = stateListenerMap.get(functionId);
          if (list != null) {
            // A listener that was already answered or removed gets no TIMEOUT. Only this timer's
            // own listener is removed, and others on the same id keep waiting.
            if (list.contains(sendDataStateCallBack)) {
              sendDataStateCallBack.onState(SendCmdState.TIMEOUT);
              list.remove(sendDataStateCallBack);
            }
            if (list.size() == 0) {
              stateListenerMap.put(functionId, null);
              stateListenerMap.remove(functionId);
            }
          }
        }
      }
    };

    if (timerMap == null) {
      timerMap = new HashMap<>();
    }

    ArrayList<CountDownTimer> list = timerMap.get(functionId);
    if (list == null) {
      list = new ArrayList<>();
    }
    // Timers are grouped per id so that callbackState and onActivityDestroy can cancel every
    // pending one for that id.
    list.add(timer);
    timerMap.put(functionId, list);
    timer.start();
  }

  /**
   * Base for callers awaiting a command result. When built with a Lifecycle, it observes that
   * lifecycle and cleans up on destroy.
   */
  public static abstract class SendCmdStateListener implements SendCmdStateCallBack, LifecycleObserver {

    /**
     * -1 means this listener was not found in stateListenerMap; onActivityDestroy sets it.
     */
    public int functionId = -1;
    public Lifecycle mLifecycle;

    public SendCmdStateListener() {
    }

    public SendCmdStateListener(Lifecycle lifecycle) {
      mLifecycle = lifecycle;
      if (mLifecycle != null) {
        mLifecycle.addObserver(this);
      }
    }

    /**
     * Scans every id, so the last one whose list holds this listener wins. It then drops that
     * whole id, including other listeners waiting on it, cancels all its timers and detaches from
     * the lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {

      if (stateListenerMap != null) {
        for (Map.Entry<Integer, ArrayList<SendCmdStateListener>> stateListener : stateListenerMap.entrySet()) {
          if (stateListener.getValue().contains(this)) {
            functionId = stateListener.getKey();
          }
        }
      }

      if (functionId != -1) {
        Log.d(TAG, "生命周期结束，取消监听functionId --->" + functionId + " " + WearProtos.SEWear.SEFunctionId.forNumber(functionId));
        stateListenerMap.put(functionId, null);
        stateListenerMap.remove(functionId);

        ArrayList<CountDownTimer> timerList = timerMap.get(functionId);
        if (timerList != null && timerList.size() > 0) {
          for (CountDownTimer timer : timerList) {
            if (timer != null) {
              timer.cancel();
            }
          }
        }
        timerMap.put(functionId, null);
        timerMap.remove(functionId);
      }
      if (mLifecycle != null) {
        mLifecycle.removeObserver(this);
        mLifecycle = null;
      }
    }
  }
}
