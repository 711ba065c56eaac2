/*
 * Decodes each frame received from the wearable as a protobuf SEWear envelope and routes it by its
 * function id. Most branches pull one sub-message out of the envelope, copy it into a bean or a
 * list of beans, and hand it to a listener held in a static CallBackUtils field, skipping the call
 * when that field is null. Other branches only log, or send a fresh query through ControlBleTools
 * so the device's current value is read back. Fitness sync keeps a running count in two static
 * fields, so the type-id list reply must come before the per-type replies. After the switch, or
 * from the catch block, the id and error code are reported to ParsingStateManager.
 */
package com.zaldevel.ble.parsing;

import ble.sdk.core.log.BleLogger;
import app.logging.DeviceLogger;

import com.zh.ble.wear.protobuf.BindAccountProtos;
import com.zh.ble.wear.protobuf.CommonProtos;
import com.zh.ble.wear.protobuf.DeviceProtos;
import com.zh.ble.wear.protobuf.FactoryProtos;
import com.zh.ble.wear.protobuf.FitnessProtos;
import com.zh.ble.wear.protobuf.LargeFileProtos;
import com.zh.ble.wear.protobuf.MicroFunctionProtos;
import com.zh.ble.wear.protobuf.MusicProtos;
import com.zh.ble.wear.protobuf.NotificationProtos;
import com.zh.ble.wear.protobuf.SettingMenuProtos;
import com.zh.ble.wear.protobuf.SportingProtos;
import com.zh.ble.wear.protobuf.SystemTimeProtos;
import com.zh.ble.wear.protobuf.UserProfilesProtos;
import com.zh.ble.wear.protobuf.WatchFaceProtos;
import com.zh.ble.wear.protobuf.WearProtos;
import com.zaldevel.ble.BluetoothService;
import com.zaldevel.ble.ControlBleTools;
import com.zaldevel.ble.bean.BodyTemperatureSettingBean;
import com.zaldevel.ble.bean.ClassicBleStatusBean;
import com.zaldevel.ble.bean.ClockInfoBean;
import com.zaldevel.ble.bean.CommonReminderBean;
import com.zaldevel.ble.bean.ContactBean;
import com.zaldevel.ble.bean.DoNotDisturbModeBean;
import com.zaldevel.ble.bean.EventInfoBean;
import com.zaldevel.ble.bean.HeartRateMonitorBean;
import com.zaldevel.ble.bean.LanguageListBean;
import com.zaldevel.ble.bean.PhysiologicalCycleBean;
import com.zaldevel.ble.bean.RealTimeBean;
import com.zaldevel.ble.bean.ScreenDisplayBean;
import com.zaldevel.ble.bean.ScreenSettingBean;
import com.zaldevel.ble.bean.SimpleSettingSummaryBean;
import com.zaldevel.ble.bean.SportRequestBean;
import com.zaldevel.ble.bean.SportStatusBean;
import com.zaldevel.ble.bean.StockSymbolBean;
import com.zaldevel.ble.bean.WatchFaceInstallResultBean;
import com.zaldevel.ble.bean.WatchFaceListBean;
import com.zaldevel.ble.bean.WidgetBean;
import com.zaldevel.ble.bean.WorldClockBean;
import com.zaldevel.ble.bean.WristScreenBean;
import com.zaldevel.ble.callback.CallBackUtils;

import java.util.ArrayList;

/**
 * Holds only static members and is used without an instance. Callers pass inbound frames to
 * parsing, and onResponseState is a helper that parsing also uses. The two counters below are the
 * only state the class keeps from one frame to the next.
 */
public class BleParsing {

    /**
     * Log tag passed to every BleLogger call in this class.
     */
    public static final String TAG = "BleParsing";
    /**
     * Number of fitness-type replies handled since the last type-id list arrived. The list reply
     * resets it to 0, and each REQUEST_FITNESS_TYPE_ID frame adds one; it is then reported with
     * totalFitness through onProgress. Being public and static, any other class can read or change
     * it between frames.
     */
    public static int progress = 0;
    /**
     * Count of fitness type ids in the most recent type-id list reply, used as the denominator of
     * the progress report. It keeps its last value until another list reply arrives and is 0
     * before the first one.
     */
    public static int totalFitness = 0;

    /**
     * Maps a device error code to a SendCmdState by its wire number: 1 becomes NOT_SUPPORT, 2
     * DEPENDENCY_NOT_READY, 3 FAILED and 4 PARAM_ERROR. Every other number, including 0, falls
     * through the switch and leaves the UNKNOWN default, so a success code passed here reads as
     * UNKNOWN. Within this class it is only called once the code is known to be non-zero.
     */
    public static SendCmdState onResponseState(CommonProtos.SEErrorCode errorCode) {
        // Default kept for any number the switch does not list, for example 0 or 7.
        SendCmdState state = SendCmdState.UNKNOWN;
        switch (errorCode.getNumber()) {
            case 1:
                state = SendCmdState.NOT_SUPPORT;
                break;
            case 2:
                state = SendCmdState.DEPENDENCY_NOT_READY;
                break;
            case 3:
                state = SendCmdState.FAILED;
                break;
            case 4:
                state = SendCmdState.PARAM_ERROR;
                break;
        }
        return state;
    }

    /**
     * Decodes one complete frame and dispatches it. The bytes must hold a whole SEWear message,
     * since parseFrom throws on malformed input and that failure is routed to the catch block.
     * Nothing is returned: results leave through CallBackUtils listeners, ControlBleTools
     * follow-up requests, the static fitness counters, BluetoothService.mtuSize and finally
     * ParsingStateManager.
     */
    public static void parsing(byte[] bytes) {
        // Declared outside the try so the catch block can still report which function failed. It
        // stays 0 when decoding itself throws, so a malformed frame is reported under id 0.
        int id = 0;
        try {
            // Reads the whole array as one message; the id and error code come from the envelope,
            // and each branch reads only the sub-message its id implies. Reading a sub-message
            // that was not sent yields an empty default instance rather than null, so a branch
            // then sees zeros, false and empty lists.
            WearProtos.SEWear wear = WearProtos.SEWear.parseFrom(bytes);
            id = wear.getId();

            // The error code is reduced to its number once and reused by the log calls and by the
            // branches that compare it with 0, where 0 is treated as success.
            int errorCode = wear.getErrorCode().getNumber();

            // forNumber returns null for a number the enum does not list, so such ids are logged
            // with the text null and reach the default branch unless a numeric case matches them.
            BleLogger.info(TAG, "parsing id = " + id + " --> " + WearProtos.SEWear.SEFunctionId.forNumber(id) + " errorCode = " + errorCode);

            // cases are the numbers of WearProtos.SEWear.SEFunctionId
            switch (id) {
                // Answer to a binding-status query: the single boolean is forwarded as it is, and
                // with no listener registered the reply is only logged.
                case WearProtos.SEWear.SEFunctionId.INQUIRY_BINDING_STATUS_VALUE:
                    boolean isBind = wear.getBindAccount().getRequestBindingStatus();
                    BleLogger.debug(TAG, "INQUIRY_BINDING_STATUS_VALUE isBind = " + isBind);
                    if (CallBackUtils.requestDeviceBindStateCallBack != null) {
                        CallBackUtils.requestDeviceBindStateCallBack.onBindState(isBind);
                    }
                    break;
                // Bind-check reply: serial number, device number and MAC are read once and passed,
                // with the firmware version and a success flag derived from the check result, to a
                // single onDeviceInfo call.
                case WearProtos.SEWear.SEFunctionId.BINDING_CHECK_VALUE:
                    BindAccountProtos.SEBindCheck bindCheck = wear.getBindAccount().getBindCheck();
                    String sn = bindCheck.getSerialNumber();
                    String deviceNumber = bindCheck.getDeviceNumber();
                    String mac = bindCheck.getMac();
                    boolean deviceVerify = bindCheck.getDeviceVerify();
                    BleLogger.debug(TAG, "BINDING_CHECK_VALUE = bind state = " + bindCheck.getBindCheckResult());
                    BleLogger.debug(TAG, "BINDING_CHECK_VALUE = bind getFirmwareVersion = " + bindCheck.getFirmwareVersion());
                    BleLogger.debug(TAG, "BINDING_CHECK_VALUE =  serialNumber = " + sn + "  deviceNumber = " + deviceNumber + " mac = " + mac + "  bindCheck=" + bindCheck.toString());
                    if (CallBackUtils.bindDeviceStateCallBack != null) {
                        // Starts false, so any result other than SUCCESS reports failure,
                        // including enum values the switch below does not name.
                        boolean isSuccess = false;
                        // Compares the enum's text name rather than its number, so renaming a
                        // constant changes which branch matches. A result printed as SUCCESS sets
                        // true, while REFUSE, OVER_TIME and VERIFICATION_FAILED each keep false.
                        switch (bindCheck.getBindCheckResult().toString()) {
                            case "SUCCESS":
                                isSuccess = true;
                                break;
                            case "REFUSE":
                                isSuccess = false;
                                break;
                            case "OVER_TIME":
                                isSuccess = false;
                                break;
                            case "VERIFICATION_FAILED":
                                isSuccess = false;
                                break;
                        }
                        // Fires even when the check failed, so the listener receives the identity
                        // fields together with isSuccess false and must decide what to do with
                        // them.
                        CallBackUtils.bindDeviceStateCallBack.onDeviceInfo(sn, deviceNumber, isSuccess, bindCheck.getFirmwareVersion(), mac);
                    }
                    break;
                // Result of a user id verification: the verify result is logged in full, then
                // reduced to an int for the listener.
                case WearProtos.SEWear.SEFunctionId.VERIFY_USER_NUMBER_VALUE:
                    BindAccountProtos.SEBindAccount bindAccount = wear.getBindAccount();
                    BleLogger.debug(TAG, "VERIFY_USER_NUMBER_VALUE = Verify userid = " + bindAccount.getVerifyResult().toString());

                    if (CallBackUtils.verifyUserIdCallBack != null) {
                        // Inverts the flag. A verifyResultType of false gives result true and the
                        // listener gets 1, while true gives 0. Changing this expression swaps the
                        // meaning of every onVerifyState value.
                        boolean result = bindAccount.getVerifyResult().getVerifyResultType() ? false : true;
                        CallBackUtils.verifyUserIdCallBack.onVerifyState(result ? 1 : 0);
                    }
                    break;
                // The unbind listener is told of success whatever errorCode holds; the code is
                // only written to the log.
                case WearProtos.SEWear.SEFunctionId.UNBIND_REQUEST_VALUE:
                    BleLogger.debug(TAG, "UNBIND_REQUEST_VALUE errorCode = " + errorCode);
                    if (CallBackUtils.unbindDeviceCallBack != null) {
                        CallBackUtils.unbindDeviceCallBack.unbindDeviceSuccess();
                    }
                    break;
                // Classic Bluetooth connection status is wrapped in a ClassicBleStatusBean before
                // logging, so the first log call shows the bean's form and the second the raw
                // message.
                case WearProtos.SEWear.SEFunctionId.INQUIRY_CLASSIC_BLUETOOTH_CONNECT_STATUS_VALUE:
                    BindAccountProtos.SEClassicBluetoothStatus classicBluetoothStatus = wear.getBindAccount().getClassicBluetoothStatus();
                    ClassicBleStatusBean classicBleStatusBean = new ClassicBleStatusBean(classicBluetoothStatus);

                    BleLogger.debug(TAG, "INQUIRY_CLASSIC_BLUETOOTH_CONNECT_STATUS_VALUE  = Switch" + classicBleStatusBean);

                    BleLogger.debug(TAG, "INQUIRY_CLASSIC_BLUETOOTH_CONNECT_STATUS_VALUE  = " + classicBluetoothStatus);
                    if (CallBackUtils.classicBleConnectStatusCallBack != null) {
                        CallBackUtils.classicBleConnectStatusCallBack.onConnectState(classicBleStatusBean);
                    }
                    break;
                // This branch and the others that only log errorCode give the app no direct
                // signal. The frame still reaches ParsingStateManager after the switch.
                case WearProtos.SEWear.SEFunctionId.SET_SYSTEM_TIME_VALUE:
                    BleLogger.debug(TAG, "SET_SYSTEM_TIME_VALUE errorCode = " + errorCode);
                    break;

                case WearProtos.SEWear.SEFunctionId.SET_12_24_TIME_TYPE_VALUE:
                    BleLogger.debug(TAG, "SET_12_24_TIME_TYPE_VALUE errorCode = " + errorCode);
                    break;
                // Numeric id 50 is read as a world clock list. Each entry becomes a WorldClockBean
                // in device order, and an empty list still reaches the listener as an empty
                // ArrayList.
                case 50:
                    SystemTimeProtos.SEWorldClockInfo.SEList list = wear.getSystemTime().getWorldClockInfoList();
                    ArrayList<WorldClockBean> worldClockInfoBeans = new ArrayList<>();
                    for (int i = 0; i < list.getListCount(); i++) {
                        WorldClockBean clockInfoBean = new WorldClockBean(list.getList(i));
                        worldClockInfoBeans.add(clockInfoBean);
                    }
                    // The listener is checked only after the list is built; when it is null, the
                    // parsed list is simply dropped.
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onWorldClockResult(worldClockInfoBeans);
                    }
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_WORLD_CLOCK_INFO_VALUE:
                    BleLogger.debug(TAG, "SET_WORLD_CLOCK_INFO_VALUE");
                    break;
                // After a reply with id 52, the world clock list is queried again through
                // ControlBleTools with a null argument, whatever errorCode says.
                case 52:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getWorldClockList(null);
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_LANGUAGE_VALUE:
                    BleLogger.debug(TAG, "SET_LANGUAGE_VALUE errorCode = " + errorCode);
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_UNIT_TYPE_VALUE:
                    BleLogger.debug(TAG, "SET_UNIT_TYPE_VALUE errorCode = " + errorCode);
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_TEMPERATURE_TYPE_VALUE:

                    BleLogger.debug(TAG, "SET_TEMPERATURE_TYPE_VALUE errorCode = " + errorCode);
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_USER_PROFILE_VALUE:
                    BleLogger.debug(TAG, "SET_USER_PROFILE_VALUE errorCode = " + errorCode);

                    break;
                case WearProtos.SEWear.SEFunctionId.SET_USER_INFORMATION_VALUE:
                    BleLogger.debug(TAG, "SET_USER_INFORMATION_VALUE errorCode = " + errorCode);

                    break;

                // Language details: the default and selected languages are stored as enum numbers,
                // and the supported languages are appended in the order the device lists them.
                case WearProtos.SEWear.SEFunctionId.GET_LANGUAGE_DETAILED_VALUE:
                    UserProfilesProtos.SELanguageDetailed languageDetailed = wear.getUserSettings().getLanguageDetailed();
                    LanguageListBean languageListBean = new LanguageListBean();
                    languageListBean.defaultLanguageId = languageDetailed.getDefaultLanguageId().getNumber();
                    languageListBean.selectLanguageId = languageDetailed.getSelectLanguageId().getNumber();
                    // Appends to the bean's own languageList, so this relies on a new
                    // LanguageListBean already holding a non-null list; only add is called here.
                    for (int i = 0; i < languageDetailed.getLanguageList().getListCount(); i++) {
                        languageListBean.languageList.add(languageDetailed.getLanguageList().getList(i).getNumber());
                    }
                    if (CallBackUtils.languageCallback != null) {
                        CallBackUtils.languageCallback.onResult(languageListBean);
                    }
                    BleLogger.debug(TAG, "GET_LANGUAGE_DETAILED_VALUE  = " + languageListBean.toString());
                    break;
                // Current sport status is wrapped in a SportStatusBean and forwarded without
                // checking errorCode.
                case WearProtos.SEWear.SEFunctionId.GET_SPORT_STATUS_VALUE:
                    BleLogger.debug(TAG, "GET_SPORT_STATUS_VALUE");
                    SportingProtos.SESportStatus sportStatus = wear.getSporting().getSportStatus();
                    SportStatusBean sportStatusBean = new SportStatusBean(sportStatus);
                    if (CallBackUtils.sportCallBack != null) {
                        CallBackUtils.sportCallBack.onSportStatus(sportStatusBean);
                    }
                    break;
                case WearProtos.SEWear.SEFunctionId.SPORT_REQUEST_VALUE:
                    BleLogger.debug(TAG, "SPORT_REQUEST_VALUE  = state" + wear.getSporting().getSportRequest().getState().getNumber());
                    SportRequestBean sportRequestBean;
                    SportingProtos.SESportRequest sportRequest = wear.getSporting().getSportRequest();
                    // A zero timestamp, which is also what an unset field reads as, drops the
                    // request: no bean is built and the listener is not called. For example,
                    // timestamp 0 forwards nothing, while any non-zero value reaches
                    // onSportRequest.
                    if (sportRequest.getTimestamp() != 0) {
                        sportRequestBean = new SportRequestBean(sportRequest);
                        if (CallBackUtils.sportCallBack != null) {
                            CallBackUtils.sportCallBack.onSportRequest(sportRequestBean);
                        }
                    }

                    break;
                // A file pushed by the device is logged at error level and written through
                // DeviceLogger under the file name the device supplied, with its bytes decoded as
                // UTF-8.
                case WearProtos.SEWear.SEFunctionId.FILE_INFO_UPDATE_VALUE:
                    FactoryProtos.SEFileInfo fileInfo = wear.getFactory().getFile();
                    BleLogger.error(TAG, "FILE_INFO_UPDATE_VALUE :" + errorCode + "  getFileName=" + fileInfo.getFileName() + "  getData = " + fileInfo.getData().toStringUtf8());
                    // toStringUtf8 replaces byte sequences that are not valid UTF-8, so the text
                    // written can differ from the raw data.
                    DeviceLogger.writeLog(fileInfo.getFileName(), fileInfo.getData().toStringUtf8());
                    break;

                // The device reports a photo-mode trigger, and the mode enum's number goes to
                // onPhotograph.
                case WearProtos.SEWear.SEFunctionId.WEAR_SEND_PHOTOGRAGH_MODE_VALUE:
                    BleLogger.debug(TAG, "WEAR_SEND_PHOTOGRAGH_MODE_VALUE 设备触发摇摇拍照");
                    if (CallBackUtils.microCallBack != null) {
                        CallBackUtils.microCallBack.onPhotograph(wear.getMicroFunction().getPhotographMode().getNumber());
                    }
                    break;
                case WearProtos.SEWear.SEFunctionId.PHONE_SEND_PHOTOGRAGH_MODE_VALUE:
                    BleLogger.debug(TAG, "PHONE_SEND_PHOTOGRAGH_MODE_VALUE");
                    break;
                case WearProtos.SEWear.SEFunctionId.FIND_WEAR_VALUE:
                    BleLogger.debug(TAG, "FIND_WEAR_VALUE");
                    break;

                // Id 160 carries a find-phone mode from the device, and its enum number goes to
                // onWearSendFindPhone.
                case 160:
                    MicroFunctionProtos.SEFindPhoneMode findPhoneMode = wear.getMicroFunction().getFindPhoneMode();
                    if (CallBackUtils.microCallBack != null) {
                        CallBackUtils.microCallBack.onWearSendFindPhone(findPhoneMode.getNumber());
                    }
                    break;

                // Id 164 is only logged, under the REPORT_BASIC_DATA_VALUE label, so its log
                // output looks like that of the branch below.
                case 164:
                    BleLogger.debug(TAG, "REPORT_BASIC_DATA_VALUE :" + errorCode);
                    break;
                // Real-time basic data. A non-zero errorCode only triggers onFail, and the payload
                // is read only when errorCode is 0.
                case WearProtos.SEWear.SEFunctionId.REPORT_BASIC_DATA_VALUE:
                    if (errorCode != 0) {
                        if (CallBackUtils.realTimeDataCallback != null) {
                            CallBackUtils.realTimeDataCallback.onFail();
                        }
                    } else {
                        // Each numeric field below is turned into its decimal text, so steps 1234
                        // becomes "1234". Unset fields read as their default, so a missing steps
                        // value appears as "0" rather than being absent.
                        MicroFunctionProtos.SEBasicData basicData = wear.getMicroFunction().getBasicData();
                        RealTimeBean timeBean = new RealTimeBean();
                        RealTimeBean.DeviceBatteryInfo deviceBatteryInfo = new RealTimeBean.DeviceBatteryInfo();

                        // The physiological cycle comes from the same basic-data sub-message; it
                        // is wrapped in its own bean and attached as timeBean.physiologicalCycle.
                        SettingMenuProtos.SEPhysiologicalCycle seBasicData = wear.getMicroFunction().getBasicData().getPhysiologicalCycle();

                        deviceBatteryInfo.capacity = basicData.getDeviceBatteryStatus().getCapacity() + "";
                        // Charge status is stored as the enum's number in text form, not as its
                        // constant name.
                        deviceBatteryInfo.chargeStatus = basicData.getDeviceBatteryStatus().getChargeStatus().getNumber() + "";
                        timeBean.steps = basicData.getSteps() + "";
                        timeBean.distance = basicData.getDistance() + "";
                        timeBean.calories = basicData.getCalories() + "";
                        timeBean.heartRate = basicData.getHeartRate() + "";
                        timeBean.bloodOxygen = basicData.getBloodOxygen() + "";
                        timeBean.effectiveStanding = basicData.getEffectiveStanding() + "";
                        timeBean.sleepDuration = basicData.getSleepDuration() + "";
                        timeBean.effectiveStandingHour = basicData.getEffectiveStandingHour() + "";
                        // The battery object is filled first and then attached, so the listener
                        // reads capacity and charge status through timeBean.batteryInfo.
                        timeBean.batteryInfo = deviceBatteryInfo;

                        PhysiologicalCycleBean physiologicalCycleBean = new PhysiologicalCycleBean(seBasicData);
                        timeBean.physiologicalCycle = physiologicalCycleBean;
                        BleLogger.debug(TAG, "REPORT_BASIC_DATA_VALUE :" + basicData.toString());
                        if (CallBackUtils.realTimeDataCallback != null) {
                            CallBackUtils.realTimeDataCallback.onResult(timeBean);
                        }
                    }
                    break;
                // AGPS state is a single boolean forwarded to onRequestState; errorCode is only
                // logged.
                case WearProtos.SEWear.SEFunctionId.REQUEST_AGPS_STATE_VALUE:
                    BleLogger.debug(TAG, "REQUEST_AGPS_STATE_VALUE :" + errorCode + "  state=" + wear.getLargeFile().getAgpsState());
                    boolean state = wear.getLargeFile().getAgpsState();
                    if (CallBackUtils.agpsCallBack != null) {
                        CallBackUtils.agpsCallBack.onRequestState(state);
                    }
                    break;
                // Breakpoint continuation reply: a transfer is resumed only when the device
                // reports both that a breakpoint exists and that it supports resuming.
                case WearProtos.SEWear.SEFunctionId.REQUEST_BREAKPOINT_CONTINUATION_STATE_VALUE:
                    LargeFileProtos.SEBreakpointContinuation seBreakpointContinuation = wear.getLargeFile().getBreakpointContinuation();
                    BleLogger.debug(TAG, "REQUEST_BREAKPOINT_CONTINUATION_STATE_VALUE  = " + seBreakpointContinuation.toString());
                    if (seBreakpointContinuation.getBreakpointContinuationState() && seBreakpointContinuation.getBreakpointContinuationSupport()) {
                        // Resumes from the piece named by the device's breakpoint sn. If either
                        // flag is false, nothing is resent from here.
                        ControlBleTools.getInstance().breakpointFromPiece(seBreakpointContinuation.getBreakpointContinuationStateSn());
                    }

                    break;
                // Widget list: each entry becomes a WidgetBean in device order. The application,
                // sports icon, sports other and quick widget branches follow the same pattern with
                // different sub-messages and listener methods.
                case WearProtos.SEWear.SEFunctionId.GET_WIDGET_LIST_VALUE:
                    MicroFunctionProtos.SEWidget.SEList seList = wear.getMicroFunction().getWidgetList();
                    ArrayList<WidgetBean> widgetBeans = new ArrayList<>();
                    for (int i = 0; i < seList.getListCount(); i++) {
                        WidgetBean widgetBean = new WidgetBean(seList.getList(i));
                        widgetBeans.add(widgetBean);
                    }
                    BleLogger.debug(TAG, "GET_WIDGET_LIST_VALUE " + widgetBeans.toString());
                    if (CallBackUtils.microCallBack != null) {
                        CallBackUtils.microCallBack.onWidgetList(widgetBeans);
                    }
                    break;
                // Application list reuses WidgetBean for its entries and goes to onApplicationList
                // rather than onWidgetList.
                case WearProtos.SEWear.SEFunctionId.GET_APPLICATION_LIST_VALUE:
                    MicroFunctionProtos.SEWidget.SEList applicationList = wear.getMicroFunction().getApplicationList();
                    ArrayList<WidgetBean> applicationBeans = new ArrayList<>();
                    for (int i = 0; i < applicationList.getListCount(); i++) {
                        WidgetBean widgetBean = new WidgetBean(applicationList.getList(i));
                        applicationBeans.add(widgetBean);
                    }
                    BleLogger.debug(TAG, "GET_APPLICATION_LIST_VALUE " + applicationBeans.toString());
                    if (CallBackUtils.microCallBack != null) {
                        CallBackUtils.microCallBack.onApplicationList(applicationBeans);
                    }
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_APPLICATION_LIST_VALUE:
                    BleLogger.debug(TAG, "SET_APPLICATION_LIST_VALUE");
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_WIDGET_LIST_VALUE:
                    BleLogger.debug(TAG, "SET_WIDGET_LIST_VALUE");
                    break;
                case WearProtos.SEWear.SEFunctionId.SEND_SYSTEM_NOTIFICATION_VALUE:
                    BleLogger.debug(TAG, "SEND_SYSTEM_NOTIFICATION_VALUE errorCode = " + errorCode);
                    break;
                case WearProtos.SEWear.SEFunctionId.SEND_APP_NOTIFICATION_VALUE:
                    BleLogger.debug(TAG, "SEND_APP_NOTIFICATION_VALUE errorCode = " + errorCode);
                    break;
                // Id 180 carries a call state, and its enum number goes to onState.
                case 180:
                    NotificationProtos.SECallState callState = wear.getNotification().getCallState();
                    if (CallBackUtils.callStateCallBack != null) {
                        CallBackUtils.callStateCallBack.onState(callState.getNumber());
                    }
                    break;
                // Id 181 returns quick reply texts. Only the text of each entry is kept, in device
                // order.
                case 181:
                    NotificationProtos.SEQuickReply.SEList quickList = wear.getNotification().getQuickReplyList();
                    ArrayList<String> seData = new ArrayList<>();
                    for (int i = 0; i < quickList.getListCount(); i++) {
                        NotificationProtos.SEQuickReply seQuickReply = quickList.getList(i);
                        String text = seQuickReply.getText();
                        seData.add(text);
                    }
                    if (CallBackUtils.quickReplyCallBack != null) {
                        CallBackUtils.quickReplyCallBack.onQuickReplyResult(seData);
                    }
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_QUICK_REPLY_LIST_VALUE:
                    BleLogger.debug(TAG, "SET_QUICK_REPLY_LIST_VALUE errorCode = " + errorCode);
                    break;
                // Id 183 is a quick reply sent from the device: the phone number and text go to
                // onMessage as two strings.
                case 183:
                    NotificationProtos.SEQuickReplyMessage quickReplyMessage = wear.getNotification().getQuickReplyMessage();
                    if (CallBackUtils.quickReplyCallBack != null) {
                        CallBackUtils.quickReplyCallBack.onMessage(quickReplyMessage.getPhoneNumber(), quickReplyMessage.getText());
                    }
                    break;
                // Id 184 returns the contact list, with each entry wrapped in a ContactBean. Id
                // 186 below does the same for the collected contacts but feeds
                // collectContactCallBack.
                case 184:
                    NotificationProtos.SEContacts.SEList contactsList = wear.getNotification().getContactsList();
                    ArrayList<ContactBean> contactBeans = new ArrayList<>();
                    for (int i = 0; i < contactsList.getListCount(); i++) {
                        NotificationProtos.SEContacts seContacts = contactsList.getList(i);
                        ContactBean contactBean = new ContactBean(seContacts);
                        contactBeans.add(contactBean);
                    }
                    if (CallBackUtils.contactCallBack != null) {
                        CallBackUtils.contactCallBack.onContactResult(contactBeans);
                    }
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_CONTACTS_LIST_VALUE:
                    BleLogger.debug(TAG, "SET_CONTACTS_LIST_VALUE");
                    break;
                case 186:
                    NotificationProtos.SEContacts.SEList collectContactsList = wear.getNotification().getCollectionContactsList();
                    ArrayList<ContactBean> collectContactBeans = new ArrayList<>();
                    for (int i = 0; i < collectContactsList.getListCount(); i++) {
                        NotificationProtos.SEContacts seContacts = collectContactsList.getList(i);
                        ContactBean contactBean = new ContactBean(seContacts);
                        collectContactBeans.add(contactBean);
                    }
                    if (CallBackUtils.collectContactCallBack != null) {
                        CallBackUtils.collectContactCallBack.onContactResult(collectContactBeans);
                    }
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_COLLECTION_CONTACTS_LIST_VALUE:
                    BleLogger.debug(TAG, "SET_COLLECTION_CONTACTS_LIST_VALUE");
                    break;


                // One fitness type's data. FitnessParsing decodes it first, then progress rises so
                // the listener sees how many of totalFitness types have arrived. With a list of 3
                // types, the replies report 1/3, 2/3 and 3/3.
                case WearProtos.SEWear.SEFunctionId.REQUEST_FITNESS_TYPE_ID_VALUE:
                    BleLogger.debug(TAG, "REQUEST_FITNESS_TYPE_ID_VALUE");

                    FitnessParsing.parsingFitness(wear);
                    // Raised whenever FitnessParsing returns, whatever it found in the frame. If
                    // it throws, this step is skipped and the frame lands in the catch block, so
                    // progress stays one short.
                    progress++;
                    if (CallBackUtils.fitnessDataCallBack != null) {
                        CallBackUtils.fitnessDataCallBack.onProgress(progress, totalFitness);
                    }
                    break;
                // Fitness type id list: one getDailyDataById request is sent per id, in list
                // order, before the counters are set.
                case WearProtos.SEWear.SEFunctionId.GET_FITNESS_TYPE_ID_LIST_VALUE:
                    FitnessProtos.SEFitnessTypeId.SEList list1 = wear.getFitness().getFitnessTypeIdList();
                    for (int i = 0; i < list1.getListCount(); i++) {
                        FitnessProtos.SEFitnessTypeId seFitnessTypeId = list1.getList(i);
                        BleLogger.debug(TAG, id + " GET_FITNESS_TYPE_IDS_VALUE = " + seFitnessTypeId.toString());
                        // Each entry is passed unchanged, and progress then counts
                        // REQUEST_FITNESS_TYPE_ID frames against this list's size.
                        ControlBleTools.getInstance().getDailyDataById(seFitnessTypeId);
                    }
                    // totalFitness takes the list size, and progress restarts at 0 only after the
                    // loop has sent its requests. An empty list sends no requests and reports
                    // onProgress(0, 0).
                    totalFitness = list1.getListCount();
                    progress = 0;
                    BleLogger.debug(TAG, id + " GET_FITNESS_TYPE_ID_LIST_VALUE list size = " + totalFitness);
                    if (CallBackUtils.fitnessDataCallBack != null) {
                        CallBackUtils.fitnessDataCallBack.onProgress(progress, totalFitness);
                    }
                    break;
                case WearProtos.SEWear.SEFunctionId.CONFIRM_FITNESS_TYPE_ID_VALUE:
                    BleLogger.debug(TAG, "CONFIRM_FITNESS_TYPE_ID_VALUE errorCode = " + errorCode);
                    break;
                // initParams is called before parsingFitnessSportIds on every such reply; keep
                // that order when changing this branch.
                case WearProtos.SEWear.SEFunctionId.GET_FITNESS_SPORT_ID_LIST_VALUE:
                    BleLogger.debug(TAG, "GET_FITNESS_SPORT_ID_LIST_VALUE");
                    SportParsing.initParams();
                    SportParsing.parsingFitnessSportIds(wear);
                    break;

                // Battery status. The text-length check skips the callback when the message prints
                // as empty, which in protobuf text form happens when no field holds a non-default
                // value.
                case WearProtos.SEWear.SEFunctionId.GET_DEVICE_BATTERY_STATUS_VALUE:

                    DeviceProtos.SEDeviceBatteryStatus batteryStatus = wear.getDevice().getDeviceBatteryStatus();
                    BleLogger.debug(TAG, "GET_DEVICE_BATTERY_STATUS_VALUE device = " + batteryStatus.toString());
                    if (batteryStatus.toString().length() > 0) {
                        if (CallBackUtils.deviceInfoCallBack != null) {
                            CallBackUtils.deviceInfoCallBack.onBatteryInfo(batteryStatus.getCapacity(), batteryStatus.getChargeStatus().getNumber());
                        }
                    }
                    break;
                // Device info also carries a battery status. The two are checked and forwarded
                // separately, so one frame can produce onDeviceInfo, onBatteryInfo, both or
                // neither.
                case WearProtos.SEWear.SEFunctionId.GET_DEVICE_INFO_VALUE:
                    DeviceProtos.SEDeviceInfo deviceInfo = wear.getDevice().getDeviceInfo();
                    // Read through a second getDeviceInfo call; it is the same nested message as
                    // deviceInfo.getDeviceBatteryStatus().
                    DeviceProtos.SEDeviceBatteryStatus deviceBatteryStatus = wear.getDevice().getDeviceInfo().getDeviceBatteryStatus();

                    if (deviceInfo != null && deviceInfo.toString().length() > 0) {
                        if (CallBackUtils.deviceInfoCallBack != null) {
                            CallBackUtils.deviceInfoCallBack.onDeviceInfo(deviceInfo.getFirmwareVersion(), deviceInfo.getEquipmentNumber(), deviceInfo.getMac(), deviceInfo.getSerialNumber());
                        }
                    }

                    if (deviceBatteryStatus != null && deviceBatteryStatus.toString().length() > 0) {
                        if (CallBackUtils.deviceInfoCallBack != null) {
                            CallBackUtils.deviceInfoCallBack.onBatteryInfo(deviceBatteryStatus.getCapacity(), deviceBatteryStatus.getChargeStatus().getNumber());
                        }
                    }

                    // These log calls run after the callbacks, so a listener that throws skips
                    // them and sends the frame to the catch block.
                    BleLogger.debug(TAG, "GET_DEVICE_INFO_VALUE device = " + deviceInfo.toString());
                    BleLogger.debug(TAG, "GET_DEVICE_INFO_VALUE deviceBattery = " + deviceBatteryStatus.toString());

                    break;

                case WearProtos.SEWear.SEFunctionId.MTU_REQUEST_CHANGE_VALUE:
                    // The ATT header takes 3 bytes of each packet, so the usable payload is the
                    // negotiated MTU minus 3; for example, 247 gives 244. When change_mtu is
                    // absent the getter reads 0 and the log shows -3, but mtuSize is left as it
                    // was.
                    int mtu = wear.getChangeMtu() - 3;
                    BleLogger.debug(TAG, "MTU_REQUEST_CHANGE_VALUE mtu = " + mtu);
                    // A reply without change_mtu keeps the current size.
                    if (wear.hasChangeMtu()) {
                        BluetoothService.mtuSize = mtu;
                    }
                    break;

                // Ids 192, 193 and 194 are music requests from the device. 192 calls
                // onRequestMusic, 194 calls onQuitMusic, and 193 passes the player control
                // command's enum number to onSendMusicCmd. None of them checks errorCode.
                case 192:
                    if (CallBackUtils.musicCallBack != null) {
                        CallBackUtils.musicCallBack.onRequestMusic();
                    }
                    break;
                case 194:
                    if (CallBackUtils.musicCallBack != null) {
                        CallBackUtils.musicCallBack.onQuitMusic();
                    }
                    break;
                // Music sync result: the raw errorCode number is handed to the listener, where 0
                // means success.
                case WearProtos.SEWear.SEFunctionId.SYNC_MUSIC_INFO_VALUE:
                    BleLogger.debug(TAG, "SYNC_MUSIC_INFO_VALUE errorCode = " + errorCode);
                    if (CallBackUtils.musicCallBack != null) {
                        CallBackUtils.musicCallBack.onSyncMusic(errorCode);
                    }
                    break;
                case 193:
                    MusicProtos.SEMusic seMusic = wear.getMusic();
                    if (CallBackUtils.musicCallBack != null) {
                        CallBackUtils.musicCallBack.onSendMusicCmd(seMusic.getPlayerControlCommand().getNumber());
                    }
                    break;

                // Sports icon list, built like the widget list.
                case WearProtos.SEWear.SEFunctionId.GET_SPORTS_ICON_LIST_VALUE:
                    MicroFunctionProtos.SEWidget.SEList sportIconList = wear.getMicroFunction().getSportIconList();
                    ArrayList<WidgetBean> sportIconBeans = new ArrayList<>();
                    for (int i = 0; i < sportIconList.getListCount(); i++) {
                        WidgetBean widgetBean = new WidgetBean(sportIconList.getList(i));
                        sportIconBeans.add(widgetBean);
                    }
                    BleLogger.debug(TAG, "GET_SPORTS_ICON_LIST_VALUE " + sportIconBeans.toString());
                    if (CallBackUtils.microCallBack != null) {
                        CallBackUtils.microCallBack.onSportTypeIconList(sportIconBeans);
                    }
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_SPORTS_ICON_LIST_VALUE:
                    BleLogger.debug(TAG, "SET_SPORTS_ICON_LIST_VALUE");
                    break;
                case WearProtos.SEWear.SEFunctionId.GET_SPORTS_OTHER_LIST_VALUE:
                    MicroFunctionProtos.SEWidget.SEList sportOtherList = wear.getMicroFunction().getSportOtherList();
                    ArrayList<WidgetBean> sportOtherBeans = new ArrayList<>();
                    for (int i = 0; i < sportOtherList.getListCount(); i++) {
                        WidgetBean widgetBean = new WidgetBean(sportOtherList.getList(i));
                        sportOtherBeans.add(widgetBean);
                    }
                    BleLogger.debug(TAG, "GET_SPORTS_OTHER_LIST_VALUE " + sportOtherBeans.toString());
                    if (CallBackUtils.microCallBack != null) {
                        CallBackUtils.microCallBack.onSportTypeOtherList(sportOtherBeans);
                    }
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_SPORTS_OTHER_LIST_VALUE:
                    BleLogger.debug(TAG, "SET_SPORTS_OTHER_LIST_VALUE");
                    break;

                // After a reply with id 464, the motion recognition setting is queried again with
                // a null argument, whatever errorCode says.
                case 464:

                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getMotionRecognition(null);
                    break;
                case WearProtos.SEWear.SEFunctionId.GET_QUICK_WIDGET_LIST_VALUE:
                    MicroFunctionProtos.SEWidget.SEList quickWidgetList = wear.getMicroFunction().getQuickWidgetList();
                    ArrayList<WidgetBean> quickWidgetBeans = new ArrayList<>();
                    for (int i = 0; i < quickWidgetList.getListCount(); i++) {
                        WidgetBean widgetBean = new WidgetBean(quickWidgetList.getList(i));
                        quickWidgetBeans.add(widgetBean);
                    }
                    BleLogger.debug(TAG, "GET_QUICK_WIDGET_LIST_VALUE " + quickWidgetBeans.toString());
                    if (CallBackUtils.microCallBack != null) {
                        CallBackUtils.microCallBack.onQuickWidgetList(quickWidgetBeans);
                    }
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_QUICK_WIDGET_LIST_VALUE:
                    BleLogger.debug(TAG, "SET_QUICK_WIDGET_LIST_VALUE");
                    break;
                // OTA preparation: the large-file listener gets both the status enum's number and
                // its constant name.
                case WearProtos.SEWear.SEFunctionId.PREPARE_OTA_VALUE:
                    LargeFileProtos.SEPrepareOtaResponse prepareOtaResponse = wear.getLargeFile().getPrepareOtaResponse();
                    BleLogger.debug(TAG, "PREPARE_OTA_VALUE  = " + prepareOtaResponse.toString());
                    if (CallBackUtils.deviceLargeFileStatusListener != null) {
                        CallBackUtils.deviceLargeFileStatusListener.onSuccess(prepareOtaResponse.getPrepareStatus().getNumber(), prepareOtaResponse.getPrepareStatus().name());
                    }
                    break;
                // Watch face switch result is reduced to a boolean: errorCode 0 gives true and any
                // other code gives false. REMOVE_WATCH_FACE uses the same rule.
                case WearProtos.SEWear.SEFunctionId.SET_WATCH_FACE_VALUE:
                    BleLogger.debug(TAG, "SET_WATCH_FACE_VALUE errorCode = " + errorCode);

                    if (CallBackUtils.watchFaceCallBack != null) {
                        CallBackUtils.watchFaceCallBack.setWatchFace(errorCode == 0);
                    }
                    break;
                // Watch face list: only id, isCurrent and isRemove are copied from each entry into
                // a WatchFaceListBean. The listener is called before the raw list is logged.
                case WearProtos.SEWear.SEFunctionId.GET_WATCH_FACE_LIST_VALUE:
                    WatchFaceProtos.SEWatchFaceItem.SEList watchFaceList = wear.getWatchFace().getWatchFaceList();
                    ArrayList<WatchFaceListBean> watchFaceListBeans = new ArrayList<>();
                    for (int i = 0; i < watchFaceList.getListCount(); i++) {
                        WatchFaceListBean watchFaceListBean = new WatchFaceListBean();
                        watchFaceListBean.id = watchFaceList.getList(i).getId();
                        watchFaceListBean.isCurrent = watchFaceList.getList(i).getIsCurrent();
                        watchFaceListBean.isRemove = watchFaceList.getList(i).getIsRemove();
                        watchFaceListBeans.add(watchFaceListBean);
                    }

                    if (CallBackUtils.watchFaceListCallBack != null) {
                        CallBackUtils.watchFaceListCallBack.onResponse(watchFaceListBeans);
                    }

                    BleLogger.debug(TAG, "GET_WATCH_FACE_LIST_VALUE  = " + watchFaceList.toString());
                    break;
                // Watch face install preparation mirrors PREPARE_OTA: the status number and name
                // go to the watch face file listener.
                case WearProtos.SEWear.SEFunctionId.PREPARE_INSTALL_WATCH_FACE_VALUE:
                    WatchFaceProtos.SEWatchFaceResultInfo watchFaceResultInfo = wear.getWatchFace().getWatchFaceResultInfo();
                    BleLogger.debug(TAG, "PREPARE_INSTALL_WATCH_FACE_VALUE  = " + watchFaceResultInfo.toString());
                    if (CallBackUtils.deviceWatchFaceFileStatusListener != null) {
                        CallBackUtils.deviceWatchFaceFileStatusListener.onSuccess(watchFaceResultInfo.getPrepareStatus().getNumber(), watchFaceResultInfo.getPrepareStatus().name());
                    }
                    break;
                case WearProtos.SEWear.SEFunctionId.REMOVE_WATCH_FACE_VALUE:
                    BleLogger.debug(TAG, "REMOVE_WATCH_FACE_VALUE errorCode = " + errorCode);
                    if (CallBackUtils.watchFaceCallBack != null) {
                        CallBackUtils.watchFaceCallBack.removeWatchFace(errorCode == 0);
                    }
                    break;
                // The final install result is wrapped in a WatchFaceInstallResultBean and
                // forwarded whatever errorCode says; the code is only logged.
                case WearProtos.SEWear.SEFunctionId.REPORT_INSTALL_WATCH_FACE_RESULT_VALUE:
                    BleLogger.debug(TAG, "REPORT_INSTALL_WATCH_FACE_RESULT_VALUE errorCode = " + errorCode);
                    WatchFaceProtos.SEInstallResult installResult = wear.getWatchFace().getInstallResult();
                    WatchFaceInstallResultBean watchFaceInstallResultBean = new WatchFaceInstallResultBean(installResult);
                    if (CallBackUtils.watchFaceInstallCallBack != null) {
                        CallBackUtils.watchFaceInstallCallBack.onresult(watchFaceInstallResultBean);
                    }
                    break;

                // From id 208 on, many ids come in twos. One carries a setting, wraps it and calls
                // a settingMenuCallBack method; another only logs and queries that setting again
                // through ControlBleTools. Ids 208 and 210 form such a pair for the wrist screen.
                case 208:
                    SettingMenuProtos.SEWristScreen wristScreen = wear.getSettingMenu().getWristScreen();
                    WristScreenBean wristScreenBean = new WristScreenBean(wristScreen);
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onWristScreenResult(wristScreenBean);
                    }
                    break;
                // Re-queries the wrist screen setting regardless of errorCode. The other branches
                // here that call a ControlBleTools getter with null work the same way for their
                // own settings.
                case 210:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getWristScreen(null);
                    break;
                // Event list: along with the beans, the listener receives the maximum event count
                // the device supports, read from the list message.
                case 211:
                    SettingMenuProtos.SEEventInfo.SEList eventInfoList = wear.getSettingMenu().getEventInfoList();
                    ArrayList<EventInfoBean> eventInfoBeans = new ArrayList<>();
                    for (int i = 0; i < eventInfoList.getListCount(); i++) {
                        EventInfoBean eventInfoBean = new EventInfoBean(eventInfoList.getList(i));
                        eventInfoBeans.add(eventInfoBean);
                    }
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onEventInfoResult(eventInfoBeans, eventInfoList.getSupportMaxEvents());
                    }
                    break;
                case 213:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getEventInfoList(null);
                    break;
                // Heart rate monitor setting, wrapped in a HeartRateMonitorBean; id 216 re-queries
                // it.
                case 214:
                    SettingMenuProtos.SEHeartRateMonitor heartRateMonitor = wear.getSettingMenu().getHeartRateMonitor();
                    HeartRateMonitorBean heartRateMonitorBean = new HeartRateMonitorBean(heartRateMonitor);
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onHeartRateMonitorResult(heartRateMonitorBean);
                    }
                    break;
                case 216:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getHeartRateMonitor(null);
                    break;
                // Sedentary, medication, drink water, meal and hand-wash reminders (ids 217, 223,
                // 226, 471 and 474) each build a CommonReminderBean from a different message type
                // and call their own listener method.
                case 217:
                    SettingMenuProtos.SESedentaryReminder sedentaryReminder = wear.getSettingMenu().getSedentaryReminder();
                    CommonReminderBean commonReminderBean = new CommonReminderBean(sedentaryReminder);
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onSedentaryReminderResult(commonReminderBean);
                    }
                    break;
                case 219:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getSedentaryReminder(null);
                    break;
                // Clock list: like the event list, it passes the supported maximum count along
                // with the beans.
                case 220:
                    SettingMenuProtos.SEClockInfo.SEList clockInfoList = wear.getSettingMenu().getClockInfoList();
                    ArrayList<ClockInfoBean> clockInfoBeans = new ArrayList<>();
                    for (int i = 0; i < clockInfoList.getListCount(); i++) {
                        ClockInfoBean clockInfoBean = new ClockInfoBean(clockInfoList.getList(i));
                        clockInfoBeans.add(clockInfoBean);
                    }
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onClockInfoResult(clockInfoBeans, clockInfoList.getSupportMaxClocks());
                    }
                    break;
                case 222:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getClockInfoList(null);
                    break;
                case 223:
                    SettingMenuProtos.SEMedicationReminder medicationReminder = wear.getSettingMenu().getMedicationReminder();
                    CommonReminderBean medicationReminderBean = new CommonReminderBean(medicationReminder);
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onMedicationReminderResult(medicationReminderBean);
                    }
                    break;
                case 225:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getMedicationReminder(null);
                    break;
                case 226:
                    SettingMenuProtos.SEDrinkWaterReminder drinkWaterReminder = wear.getSettingMenu().getDrinkWaterReminder();
                    CommonReminderBean drinkWaterReminderBean = new CommonReminderBean(drinkWaterReminder);
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onDrinkWaterReminderResult(drinkWaterReminderBean);
                    }
                    break;
                case 228:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getDrinkWaterReminder(null);
                    break;
                case 229:
                    SettingMenuProtos.SEDoNotDisturbMode doNotDisturbMode = wear.getSettingMenu().getDoNotDisturbMode();
                    DoNotDisturbModeBean doNotDisturbModeBean = new DoNotDisturbModeBean(doNotDisturbMode);
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onDoNotDisturbModeResult(doNotDisturbModeBean);
                    }
                    break;
                case 231:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getDoNotDisturbMode(null);
                    break;
                // Vibration intensity is passed as the enum's number, obtained through its value
                // descriptor; the log prints the descriptor itself.
                case WearProtos.SEWear.SEFunctionId.GET_VIBRATION_INTENSITY_VALUE:
                    SettingMenuProtos.SEVibrationIntensityMode vibrationIntensityMode = wear.getSettingMenu().getVibrationIntensityMode();
                    BleLogger.debug(TAG, id + " GET_VIBRATION_INTENSITY_VALUE value = " + vibrationIntensityMode.getValueDescriptor());
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onVibrationResult(vibrationIntensityMode.getValueDescriptor().getNumber());
                    }
                    break;
                case 234:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getDeviceVibrationIntensity(null);
                    break;
                // Power saving, overlay screen and rapid eye movement (ids 235, 238 and 251) each
                // pass only their on flag to the listener.
                case 235:
                    //电池节能模式
                    SettingMenuProtos.SEPowerSaving powerSaving = wear.getSettingMenu().getPowerSaving();
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onPowerSavingResult(powerSaving.getOn());
                    }
                    break;
                case 237:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getPowerSaving(null);
                    break;
                case 238:
                    SettingMenuProtos.SEOverlayScreen overlayScreen = wear.getSettingMenu().getOverlayScreen();
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onOverlayScreenResult(overlayScreen.getOn());
                    }
                    break;
                case 240:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getOverlayScreen(null);
                    break;
                case 241:
                    SettingMenuProtos.SEInformationScreenDisplay informationScreenDisplay = wear.getSettingMenu().getInformationScreenDisplay();
                    ScreenDisplayBean screenDisplayBean = new ScreenDisplayBean(informationScreenDisplay);
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onScreenDisplayResult(screenDisplayBean);
                    }
                    break;
                case 243:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getScreenDisplay(null);
                    break;
                // Id 244: only a zero errorCode yields a cycle bean. Any other code is mapped
                // through onResponseState and sent to onResponse instead, so code 4 gives
                // PARAM_ERROR and code 9 gives UNKNOWN.
                case 244:

                    if (errorCode == 0) {
                        SettingMenuProtos.SEPhysiologicalCycle cycle = wear.getSettingMenu().getPhysiologicalCycle();
                        PhysiologicalCycleBean physiologicalCycleBean = new PhysiologicalCycleBean(cycle);
                        // The bean is logged at error level even on success.
                        BleLogger.error(TAG, physiologicalCycleBean.toString());
                        if (CallBackUtils.physiologicalCycleCallBack != null) {
                            CallBackUtils.physiologicalCycleCallBack.onPhysiologicalCycleResult(physiologicalCycleBean);
                        }
                    } else if (CallBackUtils.physiologicalCycleCallBack != null) {
                        CallBackUtils.physiologicalCycleCallBack.onResponse(onResponseState(wear.getErrorCode()));
                    }
                    break;
                // responses that are only logged
                case 209:
                case 212:
                case 215:
                case 218:
                case 221:
                case 224:
                case 227:
                case 230:
                case 233:
                case 236:
                case 239:
                case 242:
                case 245:
                case 246:
                case 248:
                case 252:
                case 472:
                case 475:
                case 478:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    break;
                // Screen setting, wrapped in a ScreenSettingBean; id 249 re-queries it.
                case 247:
                    SettingMenuProtos.SEScreenSetting screenSetting = wear.getSettingMenu().getScreenSetting();
                    ScreenSettingBean screenSettingBean = new ScreenSettingBean(screenSetting);
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onScreenSettingResult(screenSettingBean);
                    }
                    break;
                case 249:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getScreenSetting(null);
                    break;
                // A summary of several simple settings, logged through the bean's toString before
                // it is forwarded.
                case WearProtos.SEWear.SEFunctionId.GET_SIMPLE_SETTING_SUMMARY_VALUE:
                    SettingMenuProtos.SESimpleSettingSummary simpleSettingSummary = wear.getSettingMenu().getSimpleSettingSummary();
                    SimpleSettingSummaryBean simpleSettingSummaryBean = new SimpleSettingSummaryBean(simpleSettingSummary);
                    BleLogger.debug(TAG, "GET_SIMPLE_SETTING_SUMMARY_VALUE " + simpleSettingSummaryBean.toString());
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onSimpleSettingResult(simpleSettingSummaryBean);
                    }
                    break;
                case 251:
                    SettingMenuProtos.SERapidEyeMovement rapidEyeMovement = wear.getSettingMenu().getRapidEyeMovement();
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onRapidEyeMovementResult(rapidEyeMovement.getOn());
                    }
                    break;
                case 253:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getRapidEyeMovement(null);
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_AUTOMATIC_MOTION_RECOGNITION_SETTING_VALUE:
                    BleLogger.debug(TAG, "SET_AUTOMATIC_MOTION_RECOGNITION_SETTING_VALUE");
                    break;
                // Id 254 passes the start and stop switches of automatic motion recognition as two
                // separate arguments, start first.
                case 254:
                    SettingMenuProtos.SEAutomaticMotionRecognition automaticMotionRecognition = wear.getSettingMenu().getAutomaticMotionRecognition();
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onMotionRecognitionResult(automaticMotionRecognition.getSportStartSwitch(), automaticMotionRecognition.getSportStopSwitch());
                    }
                    break;
                case WearProtos.SEWear.SEFunctionId.SYNC_STOCK_INFO_LIST_VALUE:
                    BleLogger.debug(TAG, "SYNC_STOCK_INFO_LIST_VALUE  errorCode = " + errorCode);

                    break;
                // Stock list: the listener receives a list even when the device returns no
                // symbols, in which case it is empty.
                case WearProtos.SEWear.SEFunctionId.GET_STOCK_LIST_VALUE:
                    SettingMenuProtos.SEStockSymbol.List stockSymbolList = wear.getSettingMenu().getStockSymbolList();

                    BleLogger.debug(TAG, "GET_STOCK_LIST_VALUE  size = " + stockSymbolList.getListCount());

                    ArrayList<StockSymbolBean> stockSymbolBeans = new ArrayList<>();
                    if (stockSymbolList.getListCount() > 0) {
                        for (int i = 0; i < stockSymbolList.getListCount(); i++) {
                            StockSymbolBean stockSymbolBean = new StockSymbolBean(stockSymbolList.getList(i));
                            stockSymbolBeans.add(stockSymbolBean);
                        }
                    }

                    if (CallBackUtils.stockCallBack != null) {
                        CallBackUtils.stockCallBack.onStockInfoList(stockSymbolBeans);
                    }
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_STOCK_LIST_VALUE:
                    BleLogger.debug(TAG, "SET_STOCK_LIST_VALUE  errorCode = " + errorCode);
                    break;
                case WearProtos.SEWear.SEFunctionId.DELETE_STOCK_VALUE:
                    BleLogger.debug(TAG, "DELETE_STOCK_VALUE  errorCode = " + errorCode);
                    break;

                // The device asks for stock data. onWearRequestStock carries no arguments, and
                // errorCode is only logged.
                case WearProtos.SEWear.SEFunctionId.WEAR_REQUEST_VALUE:
                    BleLogger.debug(TAG, "WEAR_REQUEST_VALUE  errorCode = " + errorCode);
                    if (CallBackUtils.stockCallBack != null) {
                        CallBackUtils.stockCallBack.onWearRequestStock();
                    }
                    break;
                // Meal reminder; id 473 re-queries it, and ids 474 and 476 do the same for the
                // hand-wash reminder.
                case 471:
                    SettingMenuProtos.SEHaveMealsReminder haveMealsReminder = wear.getSettingMenu().getHaveMealsReminder();
                    CommonReminderBean haveMealsReminderBean = new CommonReminderBean(haveMealsReminder);
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onHaveMealsReminderResult(haveMealsReminderBean);
                    }
                    break;
                case 473:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getHaveMealsReminder(null);
                    break;
                case 474:
                    SettingMenuProtos.SEWashHandReminder washHandReminder = wear.getSettingMenu().getWashHandReminder();
                    CommonReminderBean washHandReminderBean = new CommonReminderBean(washHandReminder);
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onWashHandReminderResult(washHandReminderBean);
                    }
                    break;
                case 476:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getWashHandReminder(null);
                    break;
                // Continuous body temperature setting is wrapped, logged and forwarded; id 479
                // re-queries it.
                case WearProtos.SEWear.SEFunctionId.GET_CONTINUOUS_BODY_TEMPERATURE_VALUE:
                    SettingMenuProtos.SEContinuousBodyTemperature continuousBodyTemperature = wear.getSettingMenu().getContinuousBodyTemperature();
                    BodyTemperatureSettingBean bodyTemperatureSettingBean = new BodyTemperatureSettingBean(continuousBodyTemperature);
                    BleLogger.debug(TAG, "GET_CONTINUOUS_BODY_TEMPERATURE_VALUE " + bodyTemperatureSettingBean.toString());
                    if (CallBackUtils.settingMenuCallBack != null) {
                        CallBackUtils.settingMenuCallBack.onBodyTemperatureSettingResult(bodyTemperatureSettingBean);
                    }
                    break;
                case 479:
                    BleLogger.debug(TAG, WearProtos.SEWear.SEFunctionId.forNumber(id) + "->" + errorCode);
                    ControlBleTools.getInstance().getContinuousTemperature(null);
                    break;

                // Unlisted ids do nothing here but still reach ParsingStateManager below.
                default:
                    break;
            }

            // Runs for every frame that decoded and went through the switch without throwing,
            // including ids handled above. It passes the envelope's error code enum rather than
            // its number.
            ParsingStateManager.callbackState(id, wear.getErrorCode());
        } catch (Exception e) {
            e.printStackTrace();
            // Reports UNKNOWN under whatever id was read, which is 0 if parseFrom itself failed.
            ParsingStateManager.callbackState(id, CommonProtos.SEErrorCode.UNKNOWN);
            // Logs only the top stack frame's line and class. That frame marks where the exception
            // was thrown, which may be inside a listener or bean rather than this class.
            StackTraceElement element = e.getStackTrace()[0];
            BleLogger.error(TAG, " Exception lineNumber = " + element.getLineNumber() + " class = " + element.getClassName());
        }
    }
}
