package com.obteto.core.component.model.device.entity;

/**
 * Eight-digit feature codes kept as strings so leading zeros survive. The first four digits give
 * the group (0010 status, 0020 settings, 0030 data); the last four are the index within the group.
 */
public interface FunctionNumber {

    // 电量查看
    String POWER_VIEW = "00100001";
    // 省电模式
    String SAVE_POWER_MODE = "00100002";
    // 绿色模式
    String GREEN_MODE = "00100003";
    // 勿扰模式
    String DISTURB_MODE = "00100004";
    // 修改蓝牙名称
    String BLE_CHANGE_NAME = "00100005";
    // 步数
    String STEP = "00100006";
    // 运动睡眠app数据量
    String SLEEP_APP = "00100007";
    // 运动睡眠固件数据量(2.0)
    String SLEEP_FIRMWARE = "00100008";
    // 运动睡眠固件数据量(新的固件)
    String SLEEP_NEW_FIRMWARE = "00100010";


    // 拍照
    String TAKE_PHOTO = "00200001";
    // 寻找手机
    String SEARCH_PHONE = "00200002";
    // 表针校准
    String POINTER_CALIBRATION = "00200003";
    // 抬腕亮屏
    String RAISE_LIGHT = "00200004";
    // 表盘设置(欢迎页面)
    String WATCH_LANGUAGE = "00200005";
    // 时间格式
    String TIME_UNIT = "00200006";
    // 温度单位
    String TEMPERATURE_UNIT = "00200007";
    // 距离和体重
    String METRIC_UNIT = "00200008";
    // 音乐控制
    String MUSIC_CONTROL = "00200009";
    // 紫外线
    String UV_MEASURE = "00200010";
    // 久坐
    String LONF_SIT_REMIND = "00200012";
    // nfc
    String NFC_CARD = "00200011";
    // 未接来电
    String DISCONNECT_REMIND = "00200013";
    // 闹钟
    String ALARM_REMIND = "00200014";
    // 信息详情(根据固件功能进行修改)
    String MESSAGE_DETAILS = "00200015";
    // 信息(根据固件功能进行修改)
    String MESSAFE_REMIND = "00200016";
    // 运动目标
    String STEP_AIM = "00200017";
    // 健康数据(无需处理)
    String USER_INFO = "00200018";
    // 震动强度(无需处理)
    String SHOCK_LEVEL = "00200019";
    // 新闹钟
    String NEW_ALARM = "00200020";
    // 拒绝来电(无需处理---再2.0中的)
    String SHAKE_REFUSE = "00200022";



    // 算法
    String ALGORITHM_SETTING = "00300001";
    // 定位
    String LOCATION_SETTING = "00300002";
    // 有效干扰的通知
    String JURISTIC_SETTING = "00300003";
    // 纬度定位
    String LATITUDE_SETTING = "00300004";
    // 天气
    String WEATHER = "00300005";
    // 心率数据
    String HEART_RATE = "00300006";
    // 血压数据
    String BLOOD_PRESSURE = "00300007";
    // 环境温度
    String ENVIRONMENT_TEMP = "00300008";
    // 体温
    String BODY_TEMP = "00300009";
    // 气压
    String AIR_PRESSURE = "00300010";
    // 压力指数
    String PRESSURE_INDEX = "00300011";
    // 跑步(旧数据)
    String RUN = "00300012";
    // 跑步(新数据)
    String RUN_NEW = "00300019";
    // 爬高(旧数据)
    String CLIMB = "00300013";
    // 爬高(新数据)
    String CLIMB_NEW = "00300020";
    // 游泳(旧数据)
    String SWIM = "00300014";
    // 游泳(新数据)
    String SWIM_NEW = "00300021";
    // 海拔
    String ALTITUDE = "00300015";
    // 地磁
    String GEOMAGNETIC = "00300016";
    // 日出日落
    String SUNRISE_SUNDOWN = "00300017";
    // 活力
    String VITALITY = "00300022";
}
