/*
 * Shared constants for the BLE layer: tags for big-data upload requests, integer codes for
 * connection states, and timing values for scanning, connecting, connect attempts, command checks
 * and command sending. Durations are in milliseconds where the comments say so.
 */
package com.zaldevel.ble;

/**
 * The scan, timeout, attempt and interval fields are static but not final, so any code can change
 * them for the whole process; the tag strings and state codes cannot change.
 */
public class BleCommonAttributes {

    public final static String UPLOAD_BIG_DATA_OTA = "ota";  //ota请求上传错误信息
    public final static String UPLOAD_BIG_DATA_LTO = "lto";  //lto请求更新失败的信息
    public final static String UPLOAD_BIG_DATA_WATCH = "watch";  //手表方面的请求

    /********    BLE 连接状态     *********/
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DISCONNECTING = 3;
    public static final int STATE_TIME_OUT = 4;

    /**
     * BLE扫描周期 毫秒
     */
    public static long SCAN_PERIOD_BLE_SERVICE = 3 * 1000;

    /**
     * 绑定连接超时时间
     */
    public static long CONNECT_TIMEOUT = 10 * 1000;

    /**
     * 绑定时间：默认连接3次
     */
    public static long CONNECT_TIMES = 3;

    //检测命令时间间隔
    public static long detectBleCmdPeriod = 10;

    /**
     * 发送命令超时时间(速度和稳定性配置) 毫秒
     */
    public static long SEND_CMD_TIME_OUT = 5 * 6 * 1000;

    /**
     * 下载大文件，如果不需要取消当前的大文件下载，就不要设置
     */
    public static final String REQUEST_LARGE_FILE_STATE = "REQUEST_LARGE_FILE_STATE";

}
