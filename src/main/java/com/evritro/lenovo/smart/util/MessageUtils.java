/*
 * Stores app and device settings as individual typed values in one private SharedPreferences file,
 * with one key per setting, all opened through getSharedPreferencesCommon. Setters open an editor,
 * put one value and commit synchronously. Getters read the key and fall back to a per-key default
 * when it has never been written. Instances cache nothing beyond the Context, so separate
 * MessageUtils objects share the same values, and a commit from one is seen by the next read from
 * another. Calls need no particular order; reads made before any write simply return the defaults.
 */
package com.evritro.lenovo.smart.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MessageUtils {
	 /**
	  * Used only to open the preferences file; any Context of the app resolves to the same file
	  * because the name below is fixed.
	  */
	 private Context mContext;
	    /**
	     * Every instance uses this file name. Renaming it makes every setting read back as its
	     * default, because existing values stay in the file under the old name.
	     */
	    private static String DeviceXml = "lenovo_watch_message";// xml名字

	    /**
	     * No I/O happens here; the file is opened on the first get or set, so the Context must be
	     * non-null by then.
	     */
	    public MessageUtils(Context context) {
	        this.mContext = context;
	    }

	    /**
	     * 获取保存用户基本信息的SharedPreferences
	     */
	    SharedPreferences getSharedPreferencesCommon() {
	        // MODE_PRIVATE limits the file to this app. This is called again on every access, but
	        // the platform caches the instance by name, so calls after the first load are cheap.
	        return mContext.getSharedPreferences(DeviceXml,
	                Context.MODE_PRIVATE);
	    }

	    /**
	     * 电话
	     *
	     * @param message_phone
	     */
	    public void setPhone(boolean message_phone) {
	        // Pattern shared by every setter: a fresh editor, one put, then commit(), which writes
	        // to disk on the calling thread and returns a success flag that is ignored here. On
	        // the main thread, this blocks on file I/O.
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_phone", message_phone);
	        editor.commit();
	    }

	    public boolean getPhone() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Returns false until the key is first written; the per-app toggles through getYouTube
	        // use the same false default.
	        return sp.getBoolean("message_phone",false);
	    }

	    /**
	     * 信息
	     *
	     * @param message_message
	     */
	    public void setMessage(boolean message_message) {
	        // Keys are case-sensitive strings, and each setter's key must match its getter's key
	        // exactly, or the written value is never read back.
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_message", message_message);
	        editor.commit();
	    }

	    public boolean getMessage() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_message",false);
	    }

	    /**
	     * 微信
	     *
	     * @param message_wechat
	     */
	    public void setWechat(boolean message_wechat) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_wechat", message_wechat);
	        editor.commit();
	    }

	    /**
	     * Nothing here links these toggles; each is stored and read independently of the others.
	     */
	    public boolean getWechat() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_wechat",false);
	    }

	    /**
	     * QQ
	     *
	     * @param message_QQ
	     */
	    public void setQQ(boolean message_QQ) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // This key is all lower case although the method name has capitals; changing the key's
	        // case would orphan values already stored.
	        editor.putBoolean("message_qq", message_QQ);
	        editor.commit();
	    }

	    public boolean getQQ() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_qq",false);
	    }

	    /**
	     * Skype
	     *
	     * @param message_Skype
	     */
	    public void setSkype(boolean message_Skype) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // Also stored under an all-lower-case key, unlike most of the toggles after it.
	        editor.putBoolean("message_skype", message_Skype);
	        editor.commit();
	    }

	    public boolean getSkype() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_skype",false);
	    }

	    /**
	     * WhatsApp
	     *
	     * @param message_WhatsApp
	     */
	    public void setWhatsApp(boolean message_WhatsApp) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // From here on, most keys keep the capitalisation of the method name, such as
	        // "message_WhatsApp"; keep it when reading these keys elsewhere.
	        editor.putBoolean("message_WhatsApp", message_WhatsApp);
	        editor.commit();
	    }

	    public boolean getWhatsApp() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_WhatsApp",false);
	    }

	    /**
	     * Facebook
	     *
	     * @param message_Facebook
	     */
	    public void setFacebook(boolean message_Facebook) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_Facebook", message_Facebook);
	        editor.commit();
	    }

	    public boolean getFacebook() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_Facebook",false);
	    }

	    /**
	     * LinkedIn
	     *
	     * @param message_LinkedIn
	     */
	    public void setLinkedIn(boolean message_LinkedIn) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_LinkedIn", message_LinkedIn);
	        editor.commit();
	    }

	    public boolean getLinkedIn() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_LinkedIn",false);
	    }

	    /**
	     * Twitter
	     *
	     * @param message_Twitter
	     */
	    public void setTwitter(boolean message_Twitter) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_Twitter", message_Twitter);
	        editor.commit();
	    }

	    public boolean getTwitter() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_Twitter",false);
	    }

	    /**
	     * Viber
	     *
	     * @param message_Viber
	     */
	    public void setViber(boolean message_Viber) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // Same boolean pattern as above, stored under "message_Viber".
	        editor.putBoolean("message_Viber", message_Viber);
	        editor.commit();
	    }

	    public boolean getViber() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_Viber",false);
	    }

	    /**
	     * Line
	     *
	     * @param message_Line
	     */
	    public void setLine(boolean message_Line) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_Line", message_Line);
	        editor.commit();
	    }

	    public boolean getLine() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_Line",false);
	    }

	    /**
	     * Hangouts
	     *
	     * @param message_Hangouts
	     */
	    public void setHangouts(boolean message_Hangouts) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // Same boolean pattern as above, stored under "message_Hangouts".
	        editor.putBoolean("message_Hangouts", message_Hangouts);
	        editor.commit();
	    }

	    public boolean getHangouts() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_Hangouts",false);
	    }

	    /**
	     * Instagram
	     *
	     * @param message_Instagram
	     */
	    public void setInstagram(boolean message_Instagram) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_Instagram", message_Instagram);
	        editor.commit();
	    }

	    public boolean getInstagram() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_Instagram",false);
	    }

	    /**
	     * KaKaoTalk
	     *
	     * @param message_KaKaoTalk
	     */
	    public void setKaKaoTalk(boolean message_KaKaoTalk) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // Stored under "message_KaKaoTalk", with that exact mixed case.
	        editor.putBoolean("message_KaKaoTalk", message_KaKaoTalk);
	        editor.commit();
	    }

	    public boolean getKaKaoTalk() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_KaKaoTalk",false);
	    }

	    /**
	     * Vkontakte
	     *
	     * @param message_Vkontakte
	     */
	    public void setVkontakte(boolean message_Vkontakte) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_Vkontakte", message_Vkontakte);
	        editor.commit();
	    }

	    public boolean getVkontakte() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_Vkontakte",false);
	    }

	    /**
	     * Snapchat
	     *
	     * @param message_Snapchat
	     */
	    public void setSnapchat(boolean message_Snapchat) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // Same boolean pattern as above, stored under "message_Snapchat".
	        editor.putBoolean("message_Snapchat", message_Snapchat);
	        editor.commit();
	    }

	    public boolean getSnapchat() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_Snapchat",false);
	    }

	    /**
	     * Gmail
	     *
	     * @param message_Gmail
	     */
	    public void setGmail(boolean message_Gmail) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_Gmail", message_Gmail);
	        editor.commit();
	    }

	    public boolean getGmail() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_Gmail",false);
	    }

	    /**
	     * Flickr
	     *
	     * @param message_Flickr
	     */
	    public void setFlickr(boolean message_Flickr) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // Same boolean pattern as above, stored under "message_Flickr".
	        editor.putBoolean("message_Flickr", message_Flickr);
	        editor.commit();
	    }

	    public boolean getFlickr() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_Flickr",false);
	    }

	    /**
	     * Tumblr
	     *
	     * @param message_Tumblr
	     */
	    public void setTumblr(boolean message_Tumblr) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_Tumblr", message_Tumblr);
	        editor.commit();
	    }

	    public boolean getTumblr() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_Tumblr",false);
	    }

	    /**
	     * Pinterest
	     *
	     * @param message_Pinterest
	     */
	    public void setPinterest(boolean message_Pinterest) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // Same boolean pattern as above, stored under "message_Pinterest".
	        editor.putBoolean("message_Pinterest", message_Pinterest);
	        editor.commit();
	    }

	    public boolean getPinterest() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_Pinterest",false);
	    }

	    /**
	     * YouTube
	     *
	     * @param message_YouTube
	     */
	    public void setYouTube(boolean message_YouTube) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_YouTube", message_YouTube);
	        editor.commit();
	    }

	    public boolean getYouTube() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Last of the per-app toggles; like the others, it reads false when never set.
	        return sp.getBoolean("message_YouTube",false);
	    }

	    /**
	     * 左右手
	     *
	     * @param message_hand
	     */
	    public void setHand(boolean message_hand) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_hand", message_hand);
	        editor.commit();
	    }

	    /**
	     * Unlike its neighbours, this default is true, so an unset value reads as true.
	     */
	    public boolean getHand() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_hand",true);
	    }

	    /**
	     * 勿扰
	     *
	     * @param message_disturb
	     */
	    public void setDisturb(boolean message_disturb) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_disturb", message_disturb);
	        editor.commit();
	    }

	    public boolean getDisturb() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Reads false until set.
	        return sp.getBoolean("message_disturb",false);
	    }

	    /**
	     * 警告
	     *
	     * @param message_warning
	     */
	    public void setWarning(boolean message_warning) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_warning", message_warning);
	        editor.commit();
	    }

	    public boolean getWarning() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Reads false until set.
	        return sp.getBoolean("message_warning",false);
	    }

	    /**
	     * 温度检测
	     *
	     * @param message_temperatureTest
	     */
	    public void setTemperatureTest(boolean message_temperatureTest) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_temperatureTest", message_temperatureTest);
	        editor.commit();
	    }

	    /**
	     * Defaults to true, so this setting counts as on on a fresh install until it is explicitly
	     * written as false.
	     */
	    public boolean getTemperatureTest() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_temperatureTest",true);
	    }

	    /**
	     * 手表下的温度检测频率  时间段检测
	     *
	     * @param message_temperatureTimeDur
	     */
	    public void setTemperatureTimeDur(boolean message_temperatureTimeDur) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_temperatureTimeDur", message_temperatureTimeDur);
	        editor.commit();
	    }

	    /**
	     * Defaults to false, the opposite of getTemperatureTest, so a fresh install reads that
	     * setting as on and this one as off.
	     */
	    public boolean getTemperatureTimeDur() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_temperatureTimeDur",false);
	    }

	    /**
	     * 手表模式
	     *
	     * @param message_watch_mode
	     */
	    public void setWatchMode(boolean message_watch_mode) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_watch_mode", message_watch_mode);
	        editor.commit();
	    }

	    /**
	     * Reads false until set.
	     */
	    public boolean getWatchMode() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_watch_mode",false);
	    }

	    /**
	     * 24小时制
	     *
	     * @param isSpeaker
	     */
	    public void set24(boolean isSpeaker) {
	        // The parameter is named isSpeaker, but the value goes under "message_24"; the getter
	        // below reads that same key with a default of false.
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_24", isSpeaker);
	        editor.commit();
	    }

	    public boolean get24() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_24",false);
	    }

	    /**
	     * 英制
	     *
	     * @param isSpeaker
	     */
	    public void setMi(boolean isSpeaker) {
	        // Stored under "message_mi"; get returns false when that key was never written.
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_mi", isSpeaker);
	        editor.commit();
	    }

	    public boolean getMi() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_mi",false);
	    }

	    /**华氏度
	     *
	     * @param isSpeaker
	     */
	    public void setTemperature(boolean isSpeaker) {
	        // Stored under "message_temperature"; get returns false until the first write.
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_temperature", isSpeaker);
	        editor.commit();
	    }

	    public boolean getTemperature() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getBoolean("message_temperature",false);
	    }

	    /**首次进入APP
	     *
	     * @param isFirst
	     */
	    public void setFirstIntoApp(boolean isFirst) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_first_into_app", isFirst);
	        editor.commit();
	    }

	    public boolean isFirstIntoApp() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Reads false on a fresh install, the opposite default to isFirstTime below, so the
	        // two are not interchangeable.
	        return sp.getBoolean("message_first_into_app",false);
	    }

	    /**用户是否登录了
	     *
	     * @param isFirst
	     */
	    public void setLogin(boolean isFirst) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_login", isFirst);
	        editor.commit();
	    }

	    public boolean isLogin() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Reads false until set.
	        return sp.getBoolean("message_login",false);
	    }

	    /**是否游客登录
	     *
	     * @param isFirst
	     */
	    public void setGuest(boolean isFirst) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_login_guest", isFirst);
	        editor.commit();
	    }

	    public boolean isGuest() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Stored under a key separate from the login flag, so nothing here stops both reading
	        // true, or both false, at the same time.
	        return sp.getBoolean("message_login_guest", false);
	    }

	    /**表盘心率实时数据
	     *
	     * @param number
	     */
	    public void setRealTimeHeart(int number) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // Stored as an int. Reading this key with a getter of another type, such as
	        // getBoolean, throws ClassCastException, so every reader must use getInt.
	        editor.putInt("message_real_time_heart", number);
	        editor.commit();
	    }

	    public int isRealTimeHeart() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Returns 0 when nothing is stored, which cannot be told apart from a stored value of
	        // 0.
	        return sp.getInt("message_real_time_heart",0);
	    }

	    /**表盘温度实时数据
	     *
	     * @param number
	     */
	    public void setRealTimeTemperature(float number) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // Stored with putFloat, so readers must use getFloat for this key.
	        editor.putFloat("message_real_time_temperature", number);
	        editor.commit();
	    }

	    public float isRealTimeTemperature() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // The int literal 0 widens to 0.0f, which is returned when no value has been stored.
	        return sp.getFloat("message_real_time_temperature",0);
	    }

	    /**S2听歌台湾时间
	     *
	     * @param number
	     */
	    public void setS2TaiWanTime(int number) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putInt("message_S2TaiWanTime", number);
	        editor.commit();
	    }

	    public int isS2TaiWanTime() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Defaults to 5 when unset; the setter accepts any int without a range check.
	        return sp.getInt("message_S2TaiWanTime",5);
	    }

	    /**S2Pro自动检测体温 台湾提示
	     *
	     * @param number
	     */
	    public void setS2ProTaiWanHint(boolean number) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_S2ProTaiWanHint", number);
	        editor.commit();
	    }

	    public boolean isS2ProTaiWanHint() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Reads false until set.
	        return sp.getBoolean("message_S2ProTaiWanHint",false);
	    }

	    /**S2Pro自动检测体温 时间段
	     *
	     * @param number
	     */
	    public void setS2ProTemperatureStartTime(String number) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // The string is stored verbatim with no format check. Passing null removes the key,
	        // after which the getter returns the default "08:00".
	        editor.putString("message_S2ProTemperatureStartTime", number);
	        editor.commit();
	    }

	    public String isS2ProTemperatureStartTime() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Together with the end time, the defaults give 08:00 to 21:00. Nothing here checks
	        // that the start comes before the end.
	        return sp.getString("message_S2ProTemperatureStartTime","08:00");
	    }


	    public void setS2ProTemperatureEndTime(String number) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putString("message_S2ProTemperatureEndTime", number);
	        editor.commit();
	    }

	    /**
	     * Returns "21:00" when the key is missing or was cleared by storing null.
	     */
	    public String isS2ProTemperatureEndTime() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getString("message_S2ProTemperatureEndTime","21:00");
	    }
	    /**
	     * A separate key from the one without "Show". Writing either leaves the other unchanged,
	     * so callers keep the pair in step themselves.
	     */
	    public void setS2ProTemperatureStartTimeShow(String number) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putString("message_S2ProTemperatureStartTimeShow", number);
	        editor.commit();
	    }

	    public String isS2ProTemperatureStartTimeShow() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getString("message_S2ProTemperatureStartTimeShow","08:00");
	    }


	    /**
	     * A separate key from message_S2ProTemperatureEndTime; the two have the same default but
	     * are otherwise independent.
	     */
	    public void setS2ProTemperatureEndTimeShow(String number) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putString("message_S2ProTemperatureEndTimeShow", number);
	        editor.commit();
	    }

	    public String isS2ProTemperatureEndTimeShow() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        return sp.getString("message_S2ProTemperatureEndTimeShow","21:00");
	    }

	    /**是否第一次开机
	     *注销 默认为true 第一次或者注销
	     * @param number
	     */
	    public void setFirstTime(boolean number) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_firstTime", number);
	        editor.commit();
	    }

	    public boolean isFirstTime() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Defaults to true, so a fresh install reads as a first start until false is stored.
	        return sp.getBoolean("message_firstTime",true);
	    }

	    /**同步数据后修改1,如果为1开始读取历史数据
	     *
	     * @param number
	     */
	    public void setSynchrodata(int number){
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // The key ends in a space, so any other reader of this preference must use the same
	        // string, space included, or it will get the default instead.
	        editor.putInt("message_synchrodata ", number);
	        editor.commit();
	    }
	    public int isSynchrodata(){
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Uses the same trailing-space key as the setter, and returns 0 when unset.
	        return sp.getInt("message_synchrodata ",0);
	    }

	    /**
	     * 区分是手表还是手环 ------0是手环  1是手表
	     */
	    public void setWS2ProBind(int number){
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // Any int is accepted; no check limits the value to the two codes listed above.
	        editor.putInt("message_ws2probind", number);
	        editor.commit();
	    }
	    public int isWS2ProBind(){
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Returns 0 when unset, the same as a stored 0.
	        return sp.getInt("message_ws2probind",0);
	    }

	    /**
	     * 判断是否是绑定页面
	     */
	    public void setBindPage(boolean number){
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_BindPage", number);
	        editor.commit();
	    }
	    public boolean isBindPage(){
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Defaults to true when never written.
	        return sp.getBoolean("message_BindPage", true);
	    }

	    //手环id
	    public void setWS2ProUserId(int number) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putInt("message_ws2prouserid", number);
	        editor.commit();
	    }
	    public int isWS2ProUserId() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Returns 0 when unset, which cannot be told apart from a stored id of 0.
	        return sp.getInt("message_ws2prouserid",0);
	    }

	    //解绑色时候使用
	    public void setunBind(boolean number){
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        editor.putBoolean("message_unBind", number);
	        editor.commit();
	    }
	    public boolean isunBind(){
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Defaults to true when never written.
	        return sp.getBoolean("message_unBind", true);
	    }

	    //联系人
	    public void setSaveNumber(String number) {
	        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
	        // Passing null removes the key, and the getter then returns null again.
	        editor.putString("message_number", number);
	        editor.commit();
	    }

	    public String isSaveNumber() {
	        SharedPreferences sp = getSharedPreferencesCommon();
	        // Returns null when unset, so callers must handle null before using the string.
	        return sp.getString("message_number",null);
	    }

	    /**
	     * 0或者1都是新C2
	     * @param number
	     */
    public  void setOldNewC2(int number){
        // Any int is stored without a check.
        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
        editor.putInt("message_oldnew", number);
        editor.commit();
    }

    public  int isOldNewC2(){
        SharedPreferences sp = getSharedPreferencesCommon();
        // Returns 0 when the key was never written.
        int number = sp.getInt("message_oldnew", 0);
        //1是新C2
        return number;
    }

    /**
     * 开启蓝牙提示 true已经提示
     * @param number
     */
    public void setNewC2OpenBleHint(boolean number){
        SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
        // Reads false until set.
        editor.putBoolean("message_NewC2OpenBleHint", number);
        editor.commit();
    }

    public boolean isNewC2OpenBleHint(){
        SharedPreferences sp = getSharedPreferencesCommon();
        return sp.getBoolean("message_NewC2OpenBleHint", false);
    }

    //页面的名字保存，如果为空则走正常流程
        public void setSavePageName(String number) {
            // Passing null removes the key, so a cleared value and a never-set one both read back
            // as null.
            SharedPreferences.Editor editor = getSharedPreferencesCommon().edit();
            editor.putString("message_pagename", number);
            editor.commit();
        }
        public String isSavePageName() {
            SharedPreferences sp = getSharedPreferencesCommon();
            return sp.getString("message_pagename",null);
        }


	    /**
	     * The oxygen auto-test settings, kept under keys of their own so they don't overwrite the
	     * temperature test's (same defaults as those).
	     */
	    public void setOxygenTest(boolean on) {
	        // The chained form behaves like the editor-variable setters above, including the
	        // synchronous commit with its result ignored.
	        getSharedPreferencesCommon().edit().putBoolean("message_oxygenTest", on).commit();
	    }

	    public boolean getOxygenTest() {
	        // Returns true on a fresh install, so the oxygen test counts as on before any write.
	        return getSharedPreferencesCommon().getBoolean("message_oxygenTest", true);
	    }

	    public void setOxygenTimeDur(boolean on) {
	        getSharedPreferencesCommon().edit().putBoolean("message_oxygenTimeDur", on).commit();
	    }

	    public boolean getOxygenTimeDur() {
	        // Reads false until set.
	        return getSharedPreferencesCommon().getBoolean("message_oxygenTimeDur", false);
	    }

	    public void setS2ProOxygenStartTime(String time) {
	        // Passing null removes the key, and the getter then returns "08:00".
	        getSharedPreferencesCommon().edit().putString("message_S2ProOxygenStartTime", time).commit();
	    }

	    public String isS2ProOxygenStartTime() {
	        return getSharedPreferencesCommon().getString("message_S2ProOxygenStartTime", "08:00");
	    }

	    public void setS2ProOxygenEndTime(String time) {
	        getSharedPreferencesCommon().edit().putString("message_S2ProOxygenEndTime", time).commit();
	    }

	    /**
	     * Returns "21:00" when the key is missing; nothing here compares it with the start time.
	     */
	    public String isS2ProOxygenEndTime() {
	        return getSharedPreferencesCommon().getString("message_S2ProOxygenEndTime", "21:00");
	    }

	    /**
	     * Separate from message_S2ProOxygenStartTime; writing one does not update the other.
	     */
	    public void setS2ProOxygenStartTimeShow(String time) {
	        getSharedPreferencesCommon().edit().putString("message_S2ProOxygenStartTimeShow", time).commit();
	    }

	    public String isS2ProOxygenStartTimeShow() {
	        return getSharedPreferencesCommon().getString("message_S2ProOxygenStartTimeShow", "08:00");
	    }

	    public void setS2ProOxygenEndTimeShow(String time) {
	        getSharedPreferencesCommon().edit().putString("message_S2ProOxygenEndTimeShow", time).commit();
	    }

	    /**
	     * Separate from the non-Show end time; both default to "21:00" but are stored
	     * independently.
	     */
	    public String isS2ProOxygenEndTimeShow() {
	        return getSharedPreferencesCommon().getString("message_S2ProOxygenEndTimeShow", "21:00");
	    }
}
