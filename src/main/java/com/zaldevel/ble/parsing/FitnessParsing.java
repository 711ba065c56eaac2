/*
 * Turns a fitness payload from the wearable into bean objects and hands them to the app's fitness
 * callback. It also has two small helpers that find index positions in byte arrays. parsingFitness
 * reads every fitness sub-message from the SEWear up front. For each one that has content, it logs
 * it, passes its fitnessTypeId to ControlBleTools.confirmFitnessType, copies its fields into the
 * matching bean and calls the matching method on the shared CallBackUtils.fitnessDataCallBack. The
 * blocks are independent, so one payload can produce several callbacks, always in the fixed order
 * daily, sleep, heart rate, blood oxygen, pressure, temperature, standing, activity duration.
 */
package com.zaldevel.ble.parsing;

import wear.protocol.core.log.BleLogger;

import com.zh.ble.wear.protobuf.FitnessProtos;
import com.zh.ble.wear.protobuf.WearProtos;
import com.zaldevel.ble.ControlBleTools;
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
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.FitnessDataCallBack;
import com.zaldevel.ble.utils.BleUtils;

import java.util.ArrayList;
import java.util.List;

public class FitnessParsing {

  public static final String TAG = "FitnessParsing";

  /**
   * Returns every index that holds the largest byte, using signed comparison. The first pass finds
   * the maximum and the second collects each position equal to it, so ties give several indices.
   * For {3, 7, 7, 2} the maximum is 7 and the result is [1, 2]. Because data[0] is read first, an
   * empty argument throws ArrayIndexOutOfBoundsException.
   */
  public static List<Integer> maxIndex(byte... data) {
    byte max;
    max = data[0];
    List<Integer> maxList = new ArrayList<>();
    for (int i = 0; i < data.length; i++) {
      if (max < data[i]) {
        max = data[i];
      }
    }
    for (int i = 0; i < data.length; i++) {
      // After the first pass no entry exceeds max, so this test only matches entries equal to it.
      if (max <= data[i]) {
        maxList.add(i);
      }
    }
    return maxList;
  }

  /**
   * Returns the indices of the smallest positive byte and ignores zero and negative entries. Bytes
   * are signed, so raw values above 127 count as negative here. For {0, 5, 3, 3} the minimum is 3
   * and the result is [2, 3]. For {0, 4}, for all-zero input and for an empty array the result is
   * empty.
   */
  public static List<Integer> minIndex(byte... data) {
    byte min;
    // The seed is the largest byte value, so the loop lowers it to the smallest positive entry
    // and zero or negative bytes never become the minimum.
    min = Byte.MAX_VALUE;
    // Counts the positive entries; the collecting loop adds nothing unless this ends above one, so
    // a lone positive value yields no minimum at all.
    int size = 0;
    List<Integer> minList = new ArrayList<>();
    for (int i = 0; i < data.length; i++) {
      if (data[i] > 0) {
        size++;
        if (min > data[i]) {
          min = data[i];
        }
      }
    }
    for (int i = 0; i < data.length; i++) {
      if (min >= data[i] && data[i] > 0 && size > 1) {
        minList.add(i);
      }
    }
    return minList;
  }

  /**
   * Handles one SEWear payload whose fitness part may carry any mix of record kinds. A block runs
   * only when its sub-message is non-null and its toString text is non-empty. A protobuf message
   * prints text only for fields that are set, so record kinds the device left out get neither a
   * confirmation nor a callback. All results leave through the callback; the method returns
   * nothing.
   */
  public static void parsingFitness(WearProtos.SEWear seWear) {

    FitnessProtos.SEDailyData seDailyData = seWear.getFitness().getDailyData();
    FitnessProtos.SESleepData seSleepData = seWear.getFitness().getSleepData();
    FitnessProtos.SEContinuousHeartRateData seContinuousHeartRateData =
        seWear.getFitness().getContinuousHeartRateData();
    FitnessProtos.SEOfflineHeartRateData seOfflineHeartRateData =
        seWear.getFitness().getOfflineHeartRateData();
    FitnessProtos.SEContinuousBloodOxygenData seContinuousBloodOxygenData =
        seWear.getFitness().getContinuousBloodOxygenData();
    FitnessProtos.SEOfflineBloodOxygenData seOfflineBloodOxygenData =
        seWear.getFitness().getOfflineBloodOxygenData();
    FitnessProtos.SEContinuousPressureData seContinuousPressureData =
        seWear.getFitness().getContinuousPressureData();
    FitnessProtos.SEOfflinePressureData seOfflinePressureData =
        seWear.getFitness().getOfflinePressureData();
    FitnessProtos.SEContinuousTemperatureData seContinuousTemperatureData =
        seWear.getFitness().getContinuousTemperatureData();
    FitnessProtos.SEOfflineTemperatureData seOfflineTemperatureData =
        seWear.getFitness().getOfflineTemperatureData();
    FitnessProtos.SEEffectiveStandingData seEffectiveStandingData =
        seWear.getFitness().getEffectiveStandingData();
    FitnessProtos.SEActivityDurationData seActivityDurationData =
        seWear.getFitness().getActivityDurationData();

    // Unlike the other blocks, the daily record is confirmed only after its bean is filled, though
    // still before the callback fires.
    if (seDailyData != null && seDailyData.toString().length() > 0) {
      BleLogger.d(TAG, " parsingFitness dailyData = " + seDailyData.toString());
      DailyBean dailyBean = new DailyBean();
      // Every block takes its date string from its own record's fitnessTypeId through
      // BleUtils.getTimeString.
      dailyBean.date = BleUtils.getTimeString(seDailyData.getFitnessTypeId());
      // Steps, distance and calorie bytes are turned into hex text and then into a list by
      // BleUtils.stringArrayToList. Heart rate, standing and activity duration instead use
      // BleUtils.byteArrayToList on the raw bytes.
      dailyBean.stepsData = BleUtils.stringArrayToList(
          BleUtils.bytes2HexString(seDailyData.getStepsData().toByteArray()));
      dailyBean.distanceData = BleUtils.stringArrayToList(
          BleUtils.bytes2HexString(seDailyData.getDistanceData().toByteArray()));
      dailyBean.calorieData = BleUtils.stringArrayToList(
          BleUtils.bytes2HexString(seDailyData.getCalorieData().toByteArray()));
      dailyBean.stepsFrequency = seDailyData.getStepsFrequency();
      dailyBean.distanceFrequency = seDailyData.getDistanceFrequency();
      dailyBean.calorieFrequency = seDailyData.getCalorieFrequency();
      ControlBleTools.getInstance().confirmFitnessType(seDailyData.getFitnessTypeId());
      // The callback is read from the static CallBackUtils field in each block. When it is null
      // the bean is dropped, but the record has already been confirmed.
      FitnessDataCallBack fitnessDataCallBack = CallBackUtils.fitnessDataCallBack;
      if (fitnessDataCallBack != null) {
        fitnessDataCallBack.onDailyData(dailyBean);
      }
    }
    if (seSleepData != null && seSleepData.toString().length() > 0) {
      BleLogger.d(TAG, " parsingFitness sleepData = " + seSleepData.toString());
      // Sleep records are confirmed here even when they later turn out not to be night sleep and
      // are never delivered.
      ControlBleTools.getInstance().confirmFitnessType(seSleepData.getFitnessTypeId());
      SleepBean sleepBean = new SleepBean();
      sleepBean.date = BleUtils.getTimeString(seSleepData.getFitnessTypeId());
      sleepBean.startSleepTimestamp = seSleepData.getStartSleepTimestamp();
      sleepBean.endSleepTimestamp = seSleepData.getEndSleepTimestamp();
      sleepBean.sleepDuration = seSleepData.getSleepDuration();
      sleepBean.sleepScore = seSleepData.getSleepScore();
      sleepBean.awakeTime = seSleepData.getAwakeTime();
      sleepBean.awakeTimePercentage = seSleepData.getAwakeTimePercentage();
      sleepBean.lightSleepTime = seSleepData.getLightSleepTime();
      sleepBean.lightSleepTimePercentage = seSleepData.getLightSleepTimePercentage();
      sleepBean.deepSleepTime = seSleepData.getDeepSleepTime();
      sleepBean.deepSleepTimePercentage = seSleepData.getDeepSleepTimePercentage();
      sleepBean.rapidEyeMovementTime = seSleepData.getRapidEyeMovementTime();
      sleepBean.rapidEyeMovementTimePercentage =
          seSleepData.getRapidEyeMovementTimePercentage();
      // Night sleep is recognised only by the sleep type's enum number being 1; every other number
      // marks the record as not night sleep.
      sleepBean.isNightSleep = seSleepData.getSleepType().getNumber() == 1;
      // Each distribution entry is appended to sleepBean.list in wire order. It keeps its stage
      // type as the raw enum number, plus its duration and start timestamp.
      for (int i = 0; i < seSleepData.getSleepDistributionDataList().getListCount(); i++) {
        SleepBean.SleepDistributionData sleepDistributionData =
            new SleepBean.SleepDistributionData();
        sleepDistributionData.sleepDistributionType = seSleepData.getSleepDistributionDataList()
            .getList(i).getSleepDistributionType().getNumber();
        sleepDistributionData.sleepDuration = seSleepData.getSleepDistributionDataList()
            .getList(i).getSleepDuration();
        sleepDistributionData.startTimestamp = seSleepData.getSleepDistributionDataList().getList(i)
            .getStartTimestamp();
        sleepBean.list.add(sleepDistributionData);
      }
      // 只有夜晚睡眠才回来后的SleepBean
      if (sleepBean.isNightSleep) {
        FitnessDataCallBack fitnessDataCallBack = CallBackUtils.fitnessDataCallBack;
        if (fitnessDataCallBack != null) {
          fitnessDataCallBack.onSleepData(sleepBean);
        }
      }
    }
    // The maximum, minimum and resting values are taken as the record reports them and are not
    // computed from heartRateData. The samples use the byteArrayToList path, not the hex-text
    // path.
    if (seContinuousHeartRateData != null
        && seContinuousHeartRateData.toString().length() > 0) {
      BleLogger.d(TAG,
          " parsingFitness continuousHeartRateData = " + seContinuousHeartRateData.toString());
      ControlBleTools.getInstance()
          .confirmFitnessType(seContinuousHeartRateData.getFitnessTypeId());
      ContinuousHeartRateBean continuousHeartRateBean = new ContinuousHeartRateBean();
      continuousHeartRateBean.date =
          BleUtils.getTimeString(seContinuousHeartRateData.getFitnessTypeId());
      continuousHeartRateBean.continuousHeartRateFrequency =
          seContinuousHeartRateData.getContinuousHeartRateFrequency();
      continuousHeartRateBean.max = seContinuousHeartRateData.getHeartRateMaxValue();
      continuousHeartRateBean.min = seContinuousHeartRateData.getHeartRateMinValue();
      continuousHeartRateBean.restingRate =
          seContinuousHeartRateData.getRestingHeartRateValue();
      continuousHeartRateBean.heartRateData = BleUtils.byteArrayToList(
          seContinuousHeartRateData.getHeartRateData().toByteArray());
      FitnessDataCallBack fitnessDataCallBack = CallBackUtils.fitnessDataCallBack;
      if (fitnessDataCallBack != null) {
        fitnessDataCallBack.onContinuousHeartRateData(continuousHeartRateBean);
      }
    }
    // Offline records carry separate spot measurements. Each entry becomes a MeasureData with its
    // own timestamp and value, appended in the order received.
    if (seOfflineHeartRateData != null && seOfflineHeartRateData.toString().length() > 0) {
      BleLogger.d(TAG,
          " parsingFitness offlineHeartRateData = " + seOfflineHeartRateData.toString());
      ControlBleTools.getInstance().confirmFitnessType(seOfflineHeartRateData.getFitnessTypeId());
      OfflineHeartRateBean offlineHeartRateBean = new OfflineHeartRateBean();
      offlineHeartRateBean.date = BleUtils.getTimeString(seOfflineHeartRateData.getFitnessTypeId());
      for (int i = 0; i < seOfflineHeartRateData.getMeasureDataList().getListCount(); i++) {
        OfflineHeartRateBean.MeasureData measureData = new OfflineHeartRateBean.MeasureData();
        measureData.measureTimestamp = seOfflineHeartRateData.getMeasureDataList().getList(i)
            .getMeasureTimestamp();
        measureData.measureData = seOfflineHeartRateData.getMeasureDataList().getList(i)
            .getMeasureData();
        offlineHeartRateBean.list.add(measureData);
      }
      FitnessDataCallBack fitnessDataCallBack = CallBackUtils.fitnessDataCallBack;
      if (fitnessDataCallBack != null) {
        fitnessDataCallBack.onOfflineHeartRateData(offlineHeartRateBean);
      }
    }
    // Blood oxygen samples go through the same hex-text conversion as the daily arrays, and their
    // sampling frequency is copied alongside.
    if (seContinuousBloodOxygenData != null
        && seContinuousBloodOxygenData.toString().length() > 0) {
      BleLogger.d(TAG,
          " parsingFitness continuousBloodOxygenData = " + seContinuousBloodOxygenData.toString());
      ControlBleTools.getInstance()
          .confirmFitnessType(seContinuousBloodOxygenData.getFitnessTypeId());
      ContinuousBloodOxygenBean continuousBloodOxygenBean = new ContinuousBloodOxygenBean();
      continuousBloodOxygenBean.date =
          BleUtils.getTimeString(seContinuousBloodOxygenData.getFitnessTypeId());
      continuousBloodOxygenBean.bloodOxygenFrequency =
          seContinuousBloodOxygenData.getBloodOxygenFrequency();
      continuousBloodOxygenBean.bloodOxygenData = BleUtils.stringArrayToList(
          BleUtils.bytes2HexString(
              seContinuousBloodOxygenData.getBloodOxygenData().toByteArray()));
      FitnessDataCallBack fitnessDataCallBack = CallBackUtils.fitnessDataCallBack;
      if (fitnessDataCallBack != null) {
        fitnessDataCallBack.onContinuousBloodOxygenData(continuousBloodOxygenBean);
      }
    }
    // Uses the same per-measurement copy as the offline heart rate block.
    if (seOfflineBloodOxygenData != null && seOfflineBloodOxygenData.toString().length() > 0) {
      BleLogger.d(TAG,
          " parsingFitness offlineBloodOxygenData = " + seOfflineBloodOxygenData.toString());
      ControlBleTools.getInstance().confirmFitnessType(seOfflineBloodOxygenData.getFitnessTypeId());
      OfflineBloodOxygenBean offlineBloodOxygenBean = new OfflineBloodOxygenBean();
      offlineBloodOxygenBean.date =
          BleUtils.getTimeString(seOfflineBloodOxygenData.getFitnessTypeId());
      for (int i = 0; i < seOfflineBloodOxygenData.getMeasureDataList().getListCount(); i++) {
        OfflineBloodOxygenBean.MeasureData measureData =
            new OfflineBloodOxygenBean.MeasureData();
        measureData.measureTimestamp =
            seOfflineBloodOxygenData.getMeasureDataList().getList(i).getMeasureTimestamp();
        measureData.measureData =
            seOfflineBloodOxygenData.getMeasureDataList().getList(i).getMeasureData();
        offlineBloodOxygenBean.list.add(measureData);
      }
      FitnessDataCallBack fitnessDataCallBack = CallBackUtils.fitnessDataCallBack;
      if (fitnessDataCallBack != null) {
        fitnessDataCallBack.onOfflineBloodOxygenData(offlineBloodOxygenBean);
      }
    }
    // Continuous pressure has the same shape as the blood oxygen block: one frequency plus a
    // sample array built through hex text.
    if (seContinuousPressureData != null && seContinuousPressureData.toString().length() > 0) {
      BleLogger.d(TAG,
          " parsingFitness continuousPressureData = " + seContinuousPressureData.toString());
      ControlBleTools.getInstance().confirmFitnessType(seContinuousPressureData.getFitnessTypeId());
      ContinuousPressureBean continuousPressureBean = new ContinuousPressureBean();
      continuousPressureBean.date =
          BleUtils.getTimeString(seContinuousPressureData.getFitnessTypeId());
      continuousPressureBean.pressureFrequency = seContinuousPressureData.getPressureFrequency();
      continuousPressureBean.pressureData = BleUtils.stringArrayToList(
          BleUtils.bytes2HexString(seContinuousPressureData.getPressureData().toByteArray()));
      FitnessDataCallBack fitnessDataCallBack = CallBackUtils.fitnessDataCallBack;
      if (fitnessDataCallBack != null) {
        fitnessDataCallBack.onContinuousPressureData(continuousPressureBean);
      }
    }
    // A record with no measurement entries but some other field set still passes the gate. It is
    // delivered as a bean with an empty list.
    if (seOfflinePressureData != null && seOfflinePressureData.toString().length() > 0) {
      BleLogger.d(TAG, " parsingFitness offlinePressureData = " + seOfflinePressureData.toString());
      ControlBleTools.getInstance().confirmFitnessType(seOfflinePressureData.getFitnessTypeId());
      OfflinePressureDataBean offlinePressureDataBean = new OfflinePressureDataBean();
      offlinePressureDataBean.date = BleUtils.getTimeString(seOfflinePressureData.getFitnessTypeId());
      for (int i = 0; i < seOfflinePressureData.getMeasureDataList().getListCount(); i++) {
        OfflinePressureDataBean.MeasureData measureData = new OfflinePressureDataBean.MeasureData();
        measureData.measureTimestamp =
            seOfflinePressureData.getMeasureDataList().getList(i).getMeasureTimestamp();
        measureData.measureData =
            seOfflinePressureData.getMeasureDataList().getList(i).getMeasureData();
        offlinePressureDataBean.list.add(measureData);
      }
      FitnessDataCallBack fitnessDataCallBack = CallBackUtils.fitnessDataCallBack;
      if (fitnessDataCallBack != null) {
        fitnessDataCallBack.onOfflinePressureData(offlinePressureDataBean);
      }
    }
    // Temperature samples also follow the hex-text path, so their list is whatever
    // stringArrayToList makes of the hex text, not the byte values themselves.
    if (seContinuousTemperatureData != null
        && seContinuousTemperatureData.toString().length() > 0) {
      BleLogger.d(TAG,
          " parsingFitness continuousTemperatureData = " + seContinuousTemperatureData.toString());
      ControlBleTools.getInstance()
          .confirmFitnessType(seContinuousTemperatureData.getFitnessTypeId());
      ContinuousTemperatureBean continuousTemperatureBean =
          new ContinuousTemperatureBean();
      continuousTemperatureBean.date =
          BleUtils.getTimeString(seContinuousTemperatureData.getFitnessTypeId());
      continuousTemperatureBean.temperatureFrequency =
          seContinuousTemperatureData.getTemperatureFrequency();
      continuousTemperatureBean.temperatureData = BleUtils.stringArrayToList(
          BleUtils.bytes2HexString(
              seContinuousTemperatureData.getTemperatureData().toByteArray()));
      FitnessDataCallBack fitnessDataCallBack = CallBackUtils.fitnessDataCallBack;
      if (fitnessDataCallBack != null) {
        fitnessDataCallBack.onContinuousTemperatureData(continuousTemperatureBean);
      }
    }
    // Uses the same per-measurement copy as the other offline blocks.
    if (seOfflineTemperatureData != null && seOfflineTemperatureData.toString().length() > 0) {
      BleLogger.d(TAG,
          " parsingFitness offlineTemperatureData = " + seOfflineTemperatureData.toString());
      ControlBleTools.getInstance().confirmFitnessType(seOfflineTemperatureData.getFitnessTypeId());
      OfflineTemperatureDataBean offlineTemperatureDataBean =
          new OfflineTemperatureDataBean();
      offlineTemperatureDataBean.date =
          BleUtils.getTimeString(seOfflineTemperatureData.getFitnessTypeId());
      for (int i = 0; i < seOfflineTemperatureData.getMeasureDataList().getListCount(); i++) {
        OfflineTemperatureDataBean.MeasureData measureData =
            new OfflineTemperatureDataBean.MeasureData();
        measureData.measureTimestamp =
            seOfflineTemperatureData.getMeasureDataList().getList(i).getMeasureTimestamp();
        measureData.measureData =
            seOfflineTemperatureData.getMeasureDataList().getList(i).getMeasureData();
        offlineTemperatureDataBean.list.add(measureData);
      }
      FitnessDataCallBack fitnessDataCallBack = CallBackUtils.fitnessDataCallBack;
      if (fitnessDataCallBack != null) {
        fitnessDataCallBack.onOfflineTemperatureData(offlineTemperatureDataBean);
      }
    }
    // Standing data is converted with byteArrayToList directly, like the continuous heart rate
    // samples.
    if (seEffectiveStandingData != null
        && seEffectiveStandingData.toString().length() > 0) {
      BleLogger.d(TAG,
          " parsingFitness effectiveStandingData = " + seEffectiveStandingData.toString());
      ControlBleTools.getInstance().confirmFitnessType(seEffectiveStandingData.getFitnessTypeId());
      EffectiveStandingBean effectiveStandingBean = new EffectiveStandingBean();
      effectiveStandingBean.date =
          BleUtils.getTimeString(seEffectiveStandingData.getFitnessTypeId());
      effectiveStandingBean.effectiveStandingData = BleUtils.byteArrayToList(
          seEffectiveStandingData.getEffectiveStandingData().toByteArray());
      effectiveStandingBean.effectiveStandingFrequency =
          seEffectiveStandingData.getEffectiveStandingFrequency();
      FitnessDataCallBack fitnessDataCallBack = CallBackUtils.fitnessDataCallBack;
      if (fitnessDataCallBack != null) {
        fitnessDataCallBack.onEffectiveStandingData(effectiveStandingBean);
      }
    }
    // This is the last block, so when several record kinds arrive together, activity duration is
    // reported after all the others.
    if (seActivityDurationData != null
        && seActivityDurationData.toString().length() > 0) {
      BleLogger.d(TAG,
          " parsingFitness activityDurationData = " + seActivityDurationData.toString());
      ControlBleTools.getInstance().confirmFitnessType(seActivityDurationData.getFitnessTypeId());
      ActivityDurationBean activityDurationBean = new ActivityDurationBean();
      activityDurationBean.date =
          BleUtils.getTimeString(seActivityDurationData.getFitnessTypeId());
      activityDurationBean.activityDurationData = BleUtils.byteArrayToList(
          seActivityDurationData.getActivityDurationData().toByteArray());
      activityDurationBean.activityDurationFrequency =
          seActivityDurationData.getActivityDurationFrequency();
      FitnessDataCallBack fitnessDataCallBack = CallBackUtils.fitnessDataCallBack;
      if (fitnessDataCallBack != null) {
        fitnessDataCallBack.onActivityDurationData(activityDurationBean);
      }
    }
  }
}
