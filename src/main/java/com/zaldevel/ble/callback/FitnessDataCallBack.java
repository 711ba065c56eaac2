/*
 * Listener the application implements to receive exercise and health records from the device, with
 * one method per record kind, each given a parsed bean. An implementation is registered through
 * CallBackUtils.setFitnessDataCallBack, which overwrites any earlier one.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.ActivityDurationBean;
import com.zaldevel.ble.bean.ContinuousBloodOxygenBean;
import com.zaldevel.ble.bean.ContinuousHeartRateBean;
import com.zaldevel.ble.bean.ContinuousPressureBean;
import com.zaldevel.ble.bean.ContinuousTemperatureBean;
import com.zaldevel.ble.bean.DailyBean;
import com.zaldevel.ble.bean.EffectiveStandingBean;
import com.zaldevel.ble.bean.OfflineBloodOxygenBean;
import com.zaldevel.ble.bean.OfflineHeartRateBean;
import com.zaldevel.ble.bean.OfflinePressureDataBean;
import com.zaldevel.ble.bean.OfflineTemperatureDataBean;
import com.zaldevel.ble.bean.SleepBean;

/**
 * 运动、健康数据监听
 */
public interface FitnessDataCallBack {
     void onDailyData(DailyBean dailyBean);

     void onSleepData(SleepBean sleepBean);

     /**
      * Heart rate, blood oxygen, temperature and pressure each have an offline method and a
      * continuous method, each with its own bean type. The implementation must handle both to
      * receive every reading.
      */
     void onOfflineHeartRateData(OfflineHeartRateBean offlineHeartRateBean);

     void onOfflineBloodOxygenData(OfflineBloodOxygenBean offlineBloodOxygenBean);

     void onOfflineTemperatureData(OfflineTemperatureDataBean offlineTemperatureDataBean);

     void onOfflinePressureData(OfflinePressureDataBean offlinePressureDataBean);

     void onContinuousHeartRateData(ContinuousHeartRateBean continuousHeartRateBean);

     void onContinuousBloodOxygenData(ContinuousBloodOxygenBean continuousBloodOxygenBean);

     void onContinuousTemperatureData(ContinuousTemperatureBean continuousTemperatureBean);

     void onContinuousPressureData(ContinuousPressureBean continuousPressureBean);

     void onEffectiveStandingData(EffectiveStandingBean effectiveStandingBean);

     void onActivityDurationData(ActivityDurationBean activityDurationBean);

     /**
      * The only method here that carries plain ints instead of a bean: a total and a progress
      * count passed together.
      */
     void onProgress(int total, int progress);

}
