/*
 * Saves device, alarm, upload and account-state settings as key/value pairs in one private
 * SharedPreferences file, with one setter and one getter for each key. Every method reopens that
 * file through getSharedPreferencesCommon, so all instances created in the same app read and write
 * the same stored values. Setters write one entry and call commit; getters return a fixed default
 * when the key has never been written. Many keys have the result of OkUtils.getPreUserId()
 * appended, so those values are found again only while that call returns what it returned at write
 * time.
 */
package com.evritro.lenovo.smart.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds only a Context and caches no values in fields, so each getter sees the latest committed
 * write, including writes made through another instance.
 */
public class DeviceTools {

    /**
     * Name of the preferences file that holds every key in this class; changing it makes all
     * previously saved values unreachable, although the old file stays on disk.
     */
    private static String DeviceXml = "demo_zhbracelet_device_tools";
    /**
     * Opens the preferences file for every getter and setter; the constructor does not check it,
     * so a null Context fails on the first access.
     */
    private Context cx;

    public DeviceTools(Context context) {
        this.cx = context;
    }

    /**
     * Package-private, so other classes in this package can read or edit these keys directly.
     * MODE_PRIVATE limits the file to this app, and Android caches the instance per file name, so
     * calling this on every access does not reread the disk.
     */
    SharedPreferences getSharedPreferencesCommon() {
        return cx.getSharedPreferences(DeviceXml, Context.MODE_PRIVATE);
    }

    /**
     * Passing null to putString removes the key, after which get_ble_mac returns its empty-string
     * default.
     */
    public void set_ble_mac(String ble_mac) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putString("ble_mac", ble_mac);
        // commit blocks the calling thread until the write is saved and returns whether it
        // succeeded; that result is discarded here and in every other setter.
        edit.commit();
    }

    public String get_ble_mac() {
        return getSharedPreferencesCommon().getString("ble_mac", "");
    }

    /**
     * Despite the parameter name, the argument is saved under "ble_name", which is the key
     * get_ble_name reads.
     */
    public void set_ble_name(String ble_mac) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putString("ble_name", ble_mac);
        edit.commit();
    }

    public String get_ble_name() {
        return getSharedPreferencesCommon().getString("ble_name", "");
    }

    /**
     * device_id and device_version are plain String keys with no suffix, and both read back as ""
     * until they are set.
     */
    public void set_device_id(String device_id) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putString("device_id", device_id);
        edit.commit();
    }

    public String get_device_id() {
        return getSharedPreferencesCommon().getString("device_id", "");
    }

    public void set_device_version(String device_version) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putString("device_version", device_version);
        edit.commit();
    }

    public String get_device_version() {
        return getSharedPreferencesCommon().getString("device_version", "");
    }

    /**
     * device_type is stored as an int, separately from the String written by
     * set_device_string_type. Reading a key with a getter of a different type than it was written
     * with makes SharedPreferences throw ClassCastException.
     */
    public void set_device_type(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("device_type", permission);
        edit.commit();
    }

    public int get_device_type() {
        return getSharedPreferencesCommon().getInt("device_type", 0);
    }

    public void set_device_string_type(String permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putString("device_string_type", permission);
        edit.commit();
    }

    public String get_device_string_type() {
        return getSharedPreferencesCommon().getString("device_string_type", "");
    }

    /**
     * The key is "msg_int" followed by whatever OkUtils.getPreUserId() returns; if it returns 42,
     * the key is "msg_int42". get_msg_int builds the key the same way, so a different return value
     * reads a different entry, which defaults to 0.
     */
    public void set_msg_int(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("msg_int"+OkUtils.getPreUserId(), permission);
        edit.commit();
    }

    public int get_msg_int() {
        return getSharedPreferencesCommon().getInt("msg_int"+OkUtils.getPreUserId(), 0);
    }

    public void set_device_battery(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("device_battery", permission);
        edit.commit();
    }

    /**
     * Unlike most int getters here, this one falls back to 50 rather than 0.
     */
    public int get_device_battery() {
        return getSharedPreferencesCommon().getInt("device_battery", 50);
    }

    /**
     * The stored key is spelled "device_continousHr", and the getter uses the same spelling; both
     * must change together or saved values are no longer found.
     */
    public void set_device_continuousHr(boolean permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("device_continousHr", permission);
        edit.commit();
    }

    /**
     * Defaults to true, so this reads as on until false has been saved.
     */
    public boolean get_device_continuousHr() {
        return getSharedPreferencesCommon().getBoolean("device_continousHr", true);
    }

    public void set_screen_width(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("screen_width", permission);
        edit.commit();
    }

    public int get_screen_width() {
        return getSharedPreferencesCommon().getInt("screen_width", 0);
    }

    public void set_screen_height(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("screen_height", permission);
        edit.commit();
    }

    public int get_screen_height() {
        return getSharedPreferencesCommon().getInt("screen_height", 0);
    }

    /**
     * Each alarm slot gets its own key by appending the position, so position 2 is stored under
     * "alarmOnce2". Any int works, and -1 gives "alarmOnce-1".
     */
    public void setAlarmOnce(int position, int time) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("alarmOnce" + position, time);
        edit.commit();
    }

    /**
     * A slot that was never written returns 0, which cannot be told apart from a stored 0.
     */
    public int getAlarmOnce(int position) {
        return getSharedPreferencesCommon().getInt("alarmOnce" + position, 0);
    }

    /**
     * Uses the same position suffix as setAlarmOnce under the "alarmOpenClose" prefix;
     * getAlarmOpenClose returns false for unwritten slots.
     */
    public void setAlarmOpenClose(int position, boolean openClose) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("alarmOpenClose" + position, openClose);
        edit.commit();
    }

    public boolean getAlarmOpenClose(int position) {
        return getSharedPreferencesCommon().getBoolean("alarmOpenClose" + position, false);
    }


    public void set_upload_temperature(String permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putString("upload_temperature", permission);
        edit.commit();
    }

    /**
     * The value is kept as text, so the default "37.3" and any saved value have to be parsed by
     * the caller before they can be used as a number.
     */
    public String get_upload_temperature() {
        return getSharedPreferencesCommon().getString("upload_temperature", "37.3");
    }

    /**
     * Stored as a String under "upload_period"; the int written by set_temperature_period is under
     * a separate key and is not changed here.
     */
    public void set_upload_period(String permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putString("upload_period", permission);
        edit.commit();
    }

    public String get_upload_period() {
        return getSharedPreferencesCommon().getString("upload_period", "10分钟");
    }

    /**
     * Writes the int key "upload_temperature_period", whose getter falls back to 10.
     */
    public void set_temperature_period(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("upload_temperature_period", permission);
        edit.commit();
    }

    public int get_temperature_period() {
        return getSharedPreferencesCommon().getInt("upload_temperature_period", 10);
    }

    public void set_upload_oxygen(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("upload_oxygen", permission);
        edit.commit();
    }

    /**
     * Falls back to 1, not 0, when the key is absent.
     */
    public int get_upload_oxygen() {
        return getSharedPreferencesCommon().getInt("upload_oxygen", 1);
    }

    public void set_upload_data(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("upload_data", permission);
        edit.commit();
    }

    /**
     * Falls back to 1800 when the key is absent.
     */
    public int get_upload_data() {
        return getSharedPreferencesCommon().getInt("upload_data", 1800);
    }

    /**
     * From here through set_post_face, each int key gets the OkUtils.getPreUserId() suffix. Each
     * distinct result of that call therefore has its own value under the same name, and each one
     * defaults to 0.
     */
    public void set_upload_step(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("upload_step"+OkUtils.getPreUserId(), permission);
        edit.commit();
    }

    public int get_upload_step() {
        return getSharedPreferencesCommon().getInt("upload_step"+OkUtils.getPreUserId(), 0);
    }

    public void set_upload_sleep(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("upload_sleep"+OkUtils.getPreUserId(), permission);
        edit.commit();
    }

    public int get_upload_sleep() {
        return getSharedPreferencesCommon().getInt("upload_sleep"+OkUtils.getPreUserId(), 0);
    }

    public void set_upload_heart(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("upload_heart"+OkUtils.getPreUserId(), permission);
        edit.commit();
    }

    public int get_upload_heart() {
        return getSharedPreferencesCommon().getInt("upload_heart"+OkUtils.getPreUserId(), 0);
    }

    public void set_upload_temperature_time(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("upload_temperature_time"+OkUtils.getPreUserId(), permission);
        edit.commit();
    }

    public int get_upload_temperature_time() {
        return getSharedPreferencesCommon().getInt("upload_temperature_time"+OkUtils.getPreUserId(), 0);
    }

    public void set_upload_oxygen_time(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("upload_oxygen_time"+OkUtils.getPreUserId(), permission);
        edit.commit();
    }

    public int get_upload_oxygen_time() {
        return getSharedPreferencesCommon().getInt("upload_oxygen_time"+OkUtils.getPreUserId(), 0);
    }

    public void set_upload_run(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("upload_run"+OkUtils.getPreUserId(), permission);
        edit.commit();
    }

    public int get_upload_run() {
        return getSharedPreferencesCommon().getInt("upload_run"+OkUtils.getPreUserId(), 0);
    }

    public void set_upload_bike(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("upload_bike"+OkUtils.getPreUserId(), permission);
        edit.commit();
    }

    public int get_upload_bike() {
        return getSharedPreferencesCommon().getInt("upload_bike"+OkUtils.getPreUserId(), 0);
    }


    public void set_upload_watch_sport(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("upload_watch_sport"+OkUtils.getPreUserId(), permission);
        edit.commit();
    }

    public int get_upload_watch_sport() {
        return getSharedPreferencesCommon().getInt("upload_watch_sport"+OkUtils.getPreUserId(), 0);
    }
    public void set_post_face(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("post_face"+OkUtils.getPreUserId(), permission);
        edit.commit();
    }

    public int get_post_face() {
        return getSharedPreferencesCommon().getInt("post_face"+OkUtils.getPreUserId(), 0);
    }

    public void set_qiniu_key(String permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putString("post_face_qiniu"+OkUtils.getPreUserId(), permission);
        edit.commit();
    }

    /**
     * Builds the same suffixed key that set_qiniu_key writes, and returns "" when nothing is
     * stored for the current suffix.
     */
    public String get_qiniuKey() {
        return getSharedPreferencesCommon().getString("post_face_qiniu"+OkUtils.getPreUserId(), "");
    }

    
    //设置用户需要上传网络
    public void setUserGetRun(boolean isGetRun){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("user_get_run"+OkUtils.getPreUserId(), isGetRun);
        edit.commit();
    }
    /**
     * Stays false until true is saved for the current OkUtils.getPreUserId() result. The bike,
     * step, sleep, heart, temperature, oxygen, device and watch-sport flags below follow the same
     * suffixed-key, default-false pattern.
     */
    public boolean isUserGetRun(){
        return getSharedPreferencesCommon().getBoolean("user_get_run"+OkUtils.getPreUserId(), false);
    }

    public void setUserInfoPost(boolean isGetRun){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("user_info_post"+OkUtils.getPreUserId(), isGetRun);
        edit.commit();
    }
    /**
     * Unlike the neighbouring flags, this one defaults to true, so it returns true for any suffix
     * that has never been written.
     */
    public boolean isUserInfoPost(){
        return getSharedPreferencesCommon().getBoolean("user_info_post"+OkUtils.getPreUserId(), true);
    }

    public void setUserGetBike(boolean isGetBike){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("user_get_bike"+OkUtils.getPreUserId(), isGetBike);
        edit.commit();
    }
    public boolean isUserGetBike(){
        return getSharedPreferencesCommon().getBoolean("user_get_bike"+OkUtils.getPreUserId(), false);
    }

    public void setUserGetStep(boolean isGetStep){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("user_get_step"+OkUtils.getPreUserId(), isGetStep);
        edit.commit();
    }
    public boolean isUserGetStep(){
        return getSharedPreferencesCommon().getBoolean("user_get_step"+OkUtils.getPreUserId(), false);
    }

    public void setUserGetSleep(boolean isGetSleep){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("user_get_sleep"+OkUtils.getPreUserId(), isGetSleep);
        edit.commit();
    }
    public boolean isUserGetSleep(){
        return getSharedPreferencesCommon().getBoolean("user_get_sleep"+OkUtils.getPreUserId(), false);
    }

    public void setUserGetHeart(boolean isGetHeart){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("user_get_heart"+OkUtils.getPreUserId(), isGetHeart);
        edit.commit();
    }
    public boolean isUserGetHeart(){
        return getSharedPreferencesCommon().getBoolean("user_get_heart"+OkUtils.getPreUserId(), false);
    }

    public void setUserGetTemperature(boolean isGetTemperature){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("user_get_temperature"+OkUtils.getPreUserId(), isGetTemperature);
        edit.commit();
    }
    public boolean isUserGetTemperature(){
        return getSharedPreferencesCommon().getBoolean("user_get_temperature"+OkUtils.getPreUserId(), false);
    }

    public void setUserGetOxygen(boolean isGetOxygen){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("user_get_oxygen"+OkUtils.getPreUserId(), isGetOxygen);
        edit.commit();
    }
    public boolean isUserGetOxygen(){
        return getSharedPreferencesCommon().getBoolean("user_get_oxygen"+OkUtils.getPreUserId(), false);
    }

    public void setUserGetDevice(boolean isGetDevice){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("user_get_device"+OkUtils.getPreUserId(), isGetDevice);
        edit.commit();
    }
    public boolean isUserGetDevice(){
        return getSharedPreferencesCommon().getBoolean("user_get_device"+OkUtils.getPreUserId(), false);
    }

    /**
     * The argument is stored under "user_get_watch_sport", whatever the parameter is called.
     */
    public void setUserGetWatchSport(boolean isGetOxygen){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("user_get_watch_sport"+OkUtils.getPreUserId(), isGetOxygen);
        edit.commit();
    }
    public boolean isUserGetWatchSport(){
        return getSharedPreferencesCommon().getBoolean("user_get_watch_sport"+OkUtils.getPreUserId(), false);
    }

    /**
     * These four enable flags and the notification flag below use plain keys without the
     * OkUtils.getPreUserId() suffix, so a single value is shared whatever that call returns; all
     * of them default to false.
     */
    public void setUserInfoEnable(boolean enableUserInfo){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("user_info_data", enableUserInfo);
        edit.commit();
    }

    public boolean isUserInfoEnable(){
        return getSharedPreferencesCommon().getBoolean("user_info_data", false);
    }

    public void setUserSportEnable(boolean enableUserSport){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("user_sport_data", enableUserSport);
        edit.commit();
    }

    public boolean isUserSportEnable(){
        return getSharedPreferencesCommon().getBoolean("user_sport_data", false);
    }

    public void setUserHealthEnable(boolean enableUserInfo){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("user_health_data", enableUserInfo);
        edit.commit();
    }

    public boolean isUserHealthEnable(){
        return getSharedPreferencesCommon().getBoolean("user_health_data", false);
    }

    public void setUserAppEnable(boolean enableUserInfo){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("user_app_data", enableUserInfo);
        edit.commit();
    }

    public boolean isUserAppEnable(){
        return getSharedPreferencesCommon().getBoolean("user_app_data", false);
    }

    public void setNotificationConnected(boolean bConnect){
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putBoolean("notification_connected", bConnect);
        edit.commit();
    }

    public boolean isNotificationConnected(){
        return getSharedPreferencesCommon().getBoolean("notification_connected", false);
    }

    /**
     * Stored under the plain key "mid5_password" with no suffix; get_mid5_abcd returns "" when it
     * is absent.
     */
    public void set_mid5_abcd(String mid5_password) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putString("mid5_password", mid5_password);
        edit.commit();
    }

    public String get_mid5_abcd() {
        return getSharedPreferencesCommon().getString("mid5_password", "");
    }


    public void setWatchConnectType(String connectType) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putString("watch_connect_type", connectType);
        edit.commit();
    }

    /**
     * Returns "W4" when no connect type has been saved.
     */
    public String getWatchConnectType() {
        return getSharedPreferencesCommon().getString("watch_connect_type", "W4");
    }

    /**
     * The value goes under "watch_permission", which get_permission reads with a default of 0.
     */
    public void set_permission(int permission) {
        SharedPreferences.Editor edit = getSharedPreferencesCommon().edit();
        edit.putInt("watch_permission", permission);
        edit.commit();
    }

    public int get_permission() {
        return getSharedPreferencesCommon().getInt("watch_permission", 0);
    }

}
