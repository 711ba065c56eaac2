/*
 * Keeps a token, user id, account, bind and init flags and a serial number in one preferences
 * file, through PrefHelper with the application instance as context. Every getter and setter opens
 * its own PrefHelper, so the class holds no state of its own. Each getter supplies a default for a
 * missing key. getPreSN alone can bypass the file, depending on application state.
 */
package com.evritro.lenovo.smart.util;

import android.text.TextUtils;

import com.evritro.lenovo.smart.WatchApplication;

public class OkUtils {

    private OkUtils(){

    //cannot be instantiated
    }
    /**
     * Name of the preferences file shared by every accessor; all keys below are stored in it.
     */
    private static final String PREF_FILENAME_BEAUTY = "beautyCarcat";
    private static final String PREF_KEY_BIND = "bind";
    private static final String PREF_KEY_INIT = "init";
    private static final String PREF_KEY_SN = "sn";
    private static final String PREF_KEY_TOKEN = "token";
    private static final String PREF_KEY_USER_ID = "user_id";
    private static final String PREF_KEY_ACCOUNT = "account";

    //标志位，获取程序的token
    public static String getPrefKeyToken() {
        PrefHelper prefHelper = new PrefHelper(WatchApplication.getInstance(), PREF_FILENAME_BEAUTY);
        // Returns an empty string when no token has been stored.
        return prefHelper.getString(PREF_KEY_TOKEN, "");
    }

    public static void setPrefKeyToken(String prefKeyToken) {
        // A null or empty token is ignored, so a stored token cannot be cleared through this
        // setter.
        if(TextUtils.isEmpty(prefKeyToken))
            return;
        PrefHelper prefHelper = new PrefHelper(WatchApplication.getInstance(), PREF_FILENAME_BEAUTY);
        prefHelper.putString(PREF_KEY_TOKEN, prefKeyToken);
    }

    public static int getPreUserId() {
        PrefHelper prefHelper = new PrefHelper(WatchApplication.getInstance(), PREF_FILENAME_BEAUTY);
        // Returns 0 when no user id is stored.
        return prefHelper.getInt(PREF_KEY_USER_ID, 0);
    }

    public static void setPreUserId(int userId) {
        PrefHelper prefHelper = new PrefHelper(WatchApplication.getInstance(), PREF_FILENAME_BEAUTY);
        prefHelper.putInt(PREF_KEY_USER_ID, userId);
    }
    public static String getPreAccount() {
        PrefHelper prefHelper = new PrefHelper(WatchApplication.getInstance(), PREF_FILENAME_BEAUTY);

        return prefHelper.getString(PREF_KEY_ACCOUNT, "");
    }

    public static void setPreAccount(String account) {
        PrefHelper prefHelper = new PrefHelper(WatchApplication.getInstance(), PREF_FILENAME_BEAUTY);
        prefHelper.putString(PREF_KEY_ACCOUNT, account);
    }
 //获取是否绑定
    public static String getPreBind() {
        PrefHelper prefHelper = new PrefHelper(WatchApplication.getInstance(), PREF_FILENAME_BEAUTY);
        // Defaults to "unbind" when nothing was saved; setPreBind stores whatever string it is
        // given.
        return prefHelper.getString(PREF_KEY_BIND, "unbind");
    }

    public static void setPreBind(String bind) {
        PrefHelper prefHelper = new PrefHelper(WatchApplication.getInstance(), PREF_FILENAME_BEAUTY);
        prefHelper.putString(PREF_KEY_BIND, bind);
    }
    //是否同步数据
    public static String getPreInit() {
        PrefHelper prefHelper = new PrefHelper(WatchApplication.getInstance(), PREF_FILENAME_BEAUTY);
        // Defaults to "no" until setPreInit writes another value.
        return prefHelper.getString(PREF_KEY_INIT, "no");
    }

    public static void setPreInit(String init) {
        PrefHelper prefHelper = new PrefHelper(WatchApplication.getInstance(), PREF_FILENAME_BEAUTY);
        prefHelper.putString(PREF_KEY_INIT, init);
    }
//用户sn
    public static String getPreSN() {
        // When ismShowType() is true, the application's getmShowSn() value is returned instead of
        // the stored serial, which defaults to "no".
        if (WatchApplication.getInstance().ismShowType()){
            return WatchApplication.getInstance().getmShowSn();
        } else {
            PrefHelper prefHelper = new PrefHelper(WatchApplication.getInstance(), PREF_FILENAME_BEAUTY);
            return prefHelper.getString(PREF_KEY_SN, "no");
        }
    }



    public static void setPreSN(String sn) {
        PrefHelper prefHelper = new PrefHelper(WatchApplication.getInstance(), PREF_FILENAME_BEAUTY);
        // No empty check is made here, unlike in setPrefKeyToken.
        prefHelper.putString(PREF_KEY_SN, sn);
    }


    /**
     * True only for a result code of 0; every other value, negative ones included, is false.
     */
    public static boolean checkResult(int result)
    {
        if (result == 0)
            return true;
        return false;
    }


}
