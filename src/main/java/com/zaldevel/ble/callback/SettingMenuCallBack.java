/*
 * Listener for the device's setting-menu replies. Each method covers one setting and passes either
 * primitive flags or levels, or a bean holding that setting's values. An implementation is kept in
 * CallBackUtils.settingMenuCallBack, and registering another replaces it.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.BodyTemperatureSettingBean;
import com.zaldevel.ble.bean.ClockInfoBean;
import com.zaldevel.ble.bean.CommonReminderBean;
import com.zaldevel.ble.bean.DoNotDisturbModeBean;
import com.zaldevel.ble.bean.EventInfoBean;
import com.zaldevel.ble.bean.HeartRateMonitorBean;
import com.zaldevel.ble.bean.ScreenDisplayBean;
import com.zaldevel.ble.bean.ScreenSettingBean;
import com.zaldevel.ble.bean.SimpleSettingSummaryBean;
import com.zaldevel.ble.bean.WorldClockBean;
import com.zaldevel.ble.bean.WristScreenBean;

import java.util.List;

/*
* 设备设置菜单相关数据返回                                           */
public interface SettingMenuCallBack {
    //震动强度
    void onVibrationResult(int intensity);

    //简单设置
    void onSimpleSettingResult(SimpleSettingSummaryBean simpleSettingSummaryBean);

    /**
     * Reports two separate flags in one call, motion recognition on and photographing on, instead
     * of a bean.
     */
    void onMotionRecognitionResult(boolean isOpen, boolean isPhotograph);

    //叠加屏幕
    void onOverlayScreenResult(boolean screenOn);

    /***
     * 世界时钟返回数据
     */
    void onWorldClockResult(List<WorldClockBean> clockList);

    /**
     * 闹钟信息返回数据
     */
    void onClockInfoResult(List<ClockInfoBean> clockInfoBeanList, int canSupportNum);

    /**
     * 常用提醒列表信息返回数据
     */
    void onEventInfoResult(List<EventInfoBean> eventInfoBeanList, int canSupportNum);

    /**
     * Five reminder methods share CommonReminderBean, so the method that is called, not the bean,
     * tells which reminder the values belong to.
     */
    void onMedicationReminderResult(CommonReminderBean commonReminderBean);

    void onHaveMealsReminderResult(CommonReminderBean commonReminderBean);

    void onDrinkWaterReminderResult(CommonReminderBean commonReminderBean);

    void onWashHandReminderResult(CommonReminderBean commonReminderBean);

    void onSedentaryReminderResult(CommonReminderBean commonReminderBean);

    /**
     * Boolean-only results such as this one and onPowerSavingResult report just whether the
     * feature is on.
     */
    void onRapidEyeMovementResult(boolean isOpen);

    void onWristScreenResult(WristScreenBean wristScreenBean);

    /**
     * From here on, each method receives a bean specific to its setting.
     */
    void onBodyTemperatureSettingResult(BodyTemperatureSettingBean bodyTemperatureSettingBean);

    void onScreenSettingResult(ScreenSettingBean screenSettingBean);

    void onHeartRateMonitorResult(HeartRateMonitorBean heartRateMonitorBean);

    void onScreenDisplayResult(ScreenDisplayBean screenDisplayBean);

    /**
     * Do-not-disturb settings arrive as a bean, unlike the plain flag used for power saving below.
     */
    void onDoNotDisturbModeResult(DoNotDisturbModeBean doNotDisturbModeBean);

    void onPowerSavingResult(boolean isOpen);
}
