/*
 * Turns the kernel's request contract into GET calls on one server. onInstall reads the base
 * address from the manifest into mBaseUrl, so it has to run before any request. Both live requests
 * build a parameter map and go through get, which joins base and path, fetches text through the
 * kernel's HTTP util component, and unwraps data or throws PmpdSdkException. reqFirmwareInfo wraps
 * this in a Single, while reqSleepInputData runs on the calling thread and throws. The only shared
 * state is mBaseUrl, and only onInstall writes it.
 */
package com.obteto.protocol.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.protocol.http.BaseHttpProtocolComponent;
import com.obteto.core.component.protocol.http.UploadCallback;
import com.obteto.core.component.util.http.DownLoadCallback;
import com.obteto.core.util.RxUtils;
import com.obteto.protocol.http.sdk.PmpdSdkException;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The vendor data server's client, on the server named by the manifest meta-data PMPD_BASE_URL.
 * The SDK itself makes two requests: the device description of a firmware number (reqFirmwareInfo,
 * GET firmware/info) and the user's entered sleep records (reqSleepInputData, GET sleep/input).
 * A reply is {code, msg, data}; code 10000 gives data. The other requests of the contract have no
 * caller and answer null, which the kernel hands on as "no component".
 */
public class HttpProtocolComponent extends BaseHttpProtocolComponent {
    /**
     * Any other code, including codes the server may add, is turned into an exception by get.
     */
    private static final int SUCCESS_CODE = 10000;
    /**
     * Null until onInstall runs. It stays null when the manifest has no such entry or the package
     * lookup fails.
     */
    private String mBaseUrl;

    @Override
    public String getVersion() {
        // A fixed string for this component. It does not depend on the server or on the firmware
        // being asked about.
        return "1.0.0";
    }

    @Override
    public void onInstall(Context context) {
        try {
            // ApplicationInfo carries meta-data only when GET_META_DATA is requested; without the
            // flag, metaData would be null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            mBaseUrl = metaData == null ? null : metaData.getString("PMPD_BASE_URL");
        } catch (PackageManager.NameNotFoundException e) {
            // The base is left unset instead of letting the exception stop installation.
            mBaseUrl = null;
        }
    }

    @Override
    public void allInstall(Context context) {
    }

    @Override
    public void onUninstall(Context context) {
    }

    @Override
    public Single<String> reqFirmwareInfo(String version, String watchId, String code) {
        // The arguments are sent under other names: version as projectId, watchId as
        // firmwareNumber and code as platform.
        final Map<String, Object> params = new HashMap<>(3);
        params.put("projectId", version);
        params.put("firmwareNumber", watchId);
        params.put("platform", code);
        // The path is the Single's item and the request runs inside map. Nothing is sent until
        // subscription, each subscription sends the request again, and an exception from get
        // reaches the subscriber as onError.
        return Single.just("firmware/info").map(new Function<String, String>() {
            @Override
            public String apply(String path) throws Exception {
                return get(path, params);
            }
        }).compose(RxUtils.<String>singleSchedulers());
    }

    @Override
    public String reqSleepInputData(long month) throws Exception {
        // The one caller hands in the month (its first second); the user is the SDK's own.
        Map<String, Object> params = new HashMap<>(2);
        // The user id is read from KernelHelper on every call instead of being passed in.
        params.put("userId", KernelHelper.getTagId());
        // The month value is sent exactly as given, with no change of unit.
        params.put("time", month);
        // Blocks the calling thread. It returns the data field or throws whatever get throws.
        return get("sleep/input", params);
    }

    private String get(String path, Map<String, Object> params) throws Exception {
        // Base and path are joined with no separator added, so the base must end with a slash for
        // firmware/info and sleep/input to fall under it.
        String result = KernelHelper.getInstance().getHttpUtilComponentService().get(mBaseUrl + path, params);
        if (result == null) {
            // A null body becomes an exception that names the path, so a live request never
            // returns null.
            throw new PmpdSdkException("No answer from " + path);
        }
        JSONObject jsonObject = new JSONObject(result);
        // getInt throws JSONException when code is missing. Example: {"code":10003} without msg
        // gives the message "code 10003"; with a msg field, that text is used instead.
        if (jsonObject.getInt("code") != SUCCESS_CODE) {
            throw new PmpdSdkException(jsonObject.optString("msg", "code " + jsonObject.getInt("code")));
        }
        // Only data is kept. A success reply without it throws JSONException here.
        return jsonObject.getString("data");
    }

    /**
     * Registration by email or phone sends nothing, and every argument, the password included, is
     * dropped without being stored.
     */
    @Override
    public Single<String> emailRegister(String email, String password, String code, String nickname) { return null; }

    @Override
    public Single<String> phoneRegister(String phone, String password, String code, String nickname) { return null; }

    /**
     * Neither code request sends anything, and codeType and areaCode go unused.
     */
    @Override
    public Single<String> emailCode(String email, int codeType) { return null; }

    @Override
    public Single<String> phoneCode(String phone, String areaCode, int codeType) { return null; }

    /**
     * The url is neither fetched nor checked.
     */
    @Override
    public Single<String> CreateNewRunningZone(String url) { return null; }

    /**
     * Both login overloads return null at once, whether given an account or openId, sign and
     * authToken. No session or token is kept.
     */
    @Override
    public Single<String> login(String account, String password, int type) { return null; }

    @Override
    public Single<String> login(String openId, String sign, String authToken, String type) { return null; }

    /**
     * No visitor account is created, and appId, version and deviceId are ignored.
     */
    @Override
    public Single<String> reqVisitorAccount(String appId, String version, String deviceId) { return null; }

    /**
     * These queries take the user id as an argument, unlike reqSleepInputData, which reads it from
     * KernelHelper; here it is ignored.
     */
    @Override
    public Single<String> getUserHistory(long userId) { return null; }

    @Override
    public Single<String> getUserStatus(long userId) { return null; }

    /**
     * Running-zone lookups, joining, leaving, details and rankings all return null without a
     * request, whatever ids, status or sort are given.
     */
    @Override
    public Single<String> getPersonalRunningZone(int status) { return null; }

    @Override
    public Single<String> getOfficialRunningZone() { return null; }

    /**
     * Deleting run history and fetching run, ride, climb or swim details send nothing, so nothing
     * on the server is removed or read.
     */
    @Override
    public Single<String> delRunHistory(long id, long type) { return null; }

    @Override
    public Single<String> getRunRecordDetail(long recordId) { return null; }

    @Override
    public Single<String> getRideRecordDetail(long recordId) { return null; }

    @Override
    public Single<String> getClimbRecordDetail(long recordId) { return null; }

    @Override
    public Single<String> getSwimRecordDetail(long recordId) { return null; }

    @Override
    public Single<String> joinRunningZone(long userId, long recordId, int type) { return null; }

    @Override
    public Single<String> quitRunningZone(long userId, long zondId, int type) { return null; }

    @Override
    public Single<String> getRunningZoneDetails(long userId, long recordId, int state) { return null; }

    @Override
    public Single<String> getRunningZoneRanking(long sort, long runningZoneId, int status) { return null; }

    /**
     * Phone and email binding and checking do not send the codes or jpushId, and nothing is bound.
     */
    @Override
    public Single<String> bindPhoneCode(String cellphone, String areaCode, int type, String jpushId) { return null; }

    @Override
    public Single<String> checkPhoneCode(String userId, String phone, int type) { return null; }

    @Override
    public Single<String> checkEmailCode(String userId, String phone, int type) { return null; }

    @Override
    public Single<String> bindEmailCode(String email, int type, String jpushId) { return null; }

    /**
     * The params map is neither read nor sent.
     */
    @Override
    public Single<String> updateUser(Map<String, Object> params) { return null; }

    /**
     * Both third-party registration overloads ignore the identity, profile, email and mobile they
     * are given.
     */
    @Override
    public Single<String> thirdRegister(String openId, String sign, String nickName, String image) { return null; }

    @Override
    public Single<String> thirdRegister(String openId, String sign, String nickName, String image, String email, String mobile) { return null; }

    /**
     * The avatar and both password overloads change nothing for the user id passed in.
     */
    @Override
    public Single<String> updateAvatar(long userId, String image) { return null; }

    @Override
    public Single<String> updatePassword(long userId, String oldPassword, String newPassword) { return null; }

    @Override
    public Single<String> updatePassword(long userId, String newPassword) { return null; }

    /**
     * Binding a phone or email to a third-party account, binding, unbinding and listing all return
     * null with no request.
     */
    @Override
    public Single<String> thirdBindPhone(String cellphone, String areaCode, String code, int type, long userId, String jpush) { return null; }

    @Override
    public Single<String> thirdBindEmail(String email, int type, long userId, String jpush) { return null; }

    @Override
    public Single<String> bindThird(long userId, String openId, String sign, String authToken) { return null; }

    @Override
    public Single<String> unBindThird(String userId, String sign) { return null; }

    @Override
    public Single<String> getBindThirdList(long userId) { return null; }

    /**
     * The banner, token update and upload-token requests are not made, and channel, token and
     * jpush go unused.
     */
    @Override
    public Single<String> reqBanner() { return null; }

    @Override
    public Single<String> updateABCD(String channel, String token, String jpush) { return null; }

    @Override
    public Single<String> reqUploadToken() { return null; }

    /**
     * filePath is not read.
     */
    @Override
    public Single<String> uploadRunDetail(String filePath) { return null; }

    /**
     * These four are declared to throw but never do. Each returns null at once without opening the
     * file at filePath.
     */
    @Override
    public String uploadRunDetailSync(String filePath) throws Exception { return null; }

    @Override
    public String uploadRideDetailSync(String filePath) throws Exception { return null; }

    @Override
    public String uploadSwimDetailSync(String filePath) throws Exception { return null; }

    @Override
    public String uploadClimbDetailSync(String filePath) throws Exception { return null; }

    /**
     * Deleting swim, climb or ride history sends nothing for the given record id.
     */
    @Override
    public Single<String> delSwimHistory(long userId, long recordId) { return null; }

    @Override
    public Single<String> delClimbHistory(long userId, long recordId) { return null; }

    @Override
    public Single<String> delRideHistory(long userId, long recordId) { return null; }

    /**
     * Nothing is uploaded and the callback is never called, so a caller waiting on it gets neither
     * success nor failure.
     */
    @Override
    public void uploadFile(final List<String> filePath, final UploadCallback callback) {}

    /**
     * The same as the overload above; key and token go unused.
     */
    @Override
    public void uploadFile(List<String> filePath, String key, String token, UploadCallback callback) {}

    /**
     * Both Single overloads return null, and no file is read.
     */
    @Override
    public Single<String> uploadFile(final String filePath) { return null; }

    @Override
    public Single<String> uploadFile(String filePath, String key, String token) { return null; }

    /**
     * Nothing is downloaded or written to savePath, and the callback gets no call.
     */
    @Override
    public void startDownLoadZip(String url, String savePath, DownLoadCallback callback) {}

    @Override
    public Single<String> getAppWatchVersion(String appId, String version) { return null; }

    /**
     * Sleep statistics, diary and dream state, notes, aims and analysis never reach the server.
     * The only sleep data fetched comes through reqSleepInputData.
     */
    @Override
    public Single<String> getUserSleepStatisticsDataForADay(long userId, long date) { return null; }

    @Override
    public Single<String> getUserSleepStatisticsDataForManyDay(long userId, long date, int num) { return null; }

    @Override
    public Single<String> getDiaryAndDreamState(long userId, long date) { return null; }

    @Override
    public Single<String> getSleepStateAndSleepNote(long userId, long date) { return null; }

    @Override
    public Single<String> updateSleepStateAndSleepNote(long userId, long date, int pmSleepState, String sleepNote) { return null; }

    @Override
    public Single<String> setSportAndSleepAims(long userId, int sportAim, int sleepAim) { return null; }

    @Override
    public Single<String> getSportAndSleepAims(long userId) { return null; }

    @Override
    public Single<String> updateUserSleepStatisticsData(long userId, long date, long deepTime, long lightTime, int sdkType) { return null; }

    @Override
    public Single<String> getSleepAnalysis(long userId, long date, int dateType) { return null; }

    @Override
    public Single<String> setSleepAnalysis(long userId, long date, int dateType, int sleepTime, int deepTime, int lightTime, int wakeTime, int wakeNumber, String startTime, String endTime, long bedTime, long wakeUpTime) { return null; }

    @Override
    public Single<String> getUserSleepAnalysis(long userId, long date, int date_type) { return null; }

    @Override
    public Single<String> updateUserSleepAnalysis(long userId, int date_type, long date, String start_time, String end_time, String ipm_sleep_info, String iraw_data) { return null; }

    @Override
    public Single<String> syncAnalysisResult(int result) { return null; }

    /**
     * Both weather requests ignore place names, language, coordinates and height.
     */
    @Override
    public Single<String> getWeather(String province, String city, String district, String language_config, long date, int step, double longitude, double latitude) { return null; }

    @Override
    public Single<String> getWeatherDetails(String province, String city, String district, String language_config, long date, int step, double longitude, double latitude, double height) { return null; }

    /**
     * The blood-measure reminder list, add, update and delete requests send nothing, and the json
     * string is not parsed.
     */
    @Override
    public Single<String> getBloodMeasureRemindingList(long userId, int page, int limit) { return null; }

    @Override
    public Single<String> addBloodMeasureReminding(long userId, int start_hour, long start_minute, int end_hour, int end_minute) { return null; }

    @Override
    public Single<String> updateAllBloodMeasureReminding(String json) { return null; }

    @Override
    public Single<String> updateSingleBloodMeasureReminding(long userId, int remind_id, long start_time, int remind_state) { return null; }

    @Override
    public Single<String> deleteAllBloodMeasureReminding(long userId) { return null; }

    /**
     * Complaint and banner-history records are not sent, so every abnormal_ field and create_at is
     * dropped.
     */
    @Override
    public Single<String> updateUserComplain(long userId, long abnormal_type, long abnormal_number, long abnormal_time, int operation_type, long plan_id, long list_id, String abnormal_con) { return null; }

    @Override
    public Single<String> insertBannerHistory(long user_id, int banner_cate, long banner_id, long create_at) { return null; }

    /**
     * The watch picture, upload time and statistics requests return null. The sensor JSONArray of
     * uploadSenor is not read.
     */
    @Override
    public Single<String> getWatchPicture(String device, String code, String version) { return null; }

    @Override
    public Single<String> getUploadTime(long userId) { return null; }

    @Override
    public Single<String> uploadStatisticsData(String info) { return null; }

    @Override
    public Single<String> uploadSenor(long user_id, long last_upload_time, JSONArray sensor) { return null; }

    @Override
    public Single<String> getSenor(long user_id, long start_time, long end_time) { return null; }

    /**
     * The distance and total queries return null. getCalories computes nothing from the step
     * count.
     */
    @Override
    public Single<String> getRunDistance(long user_id) { return null; }

    @Override
    public Single<String> getCalories(int footstep) { return null; }

    @Override
    public Single<String> getClimbDistance(long user_id) { return null; }

    @Override
    public Single<String> getRideDistance(long user_id) { return null; }

    @Override
    public Single<String> getSwimTotal(long user_id) { return null; }

    /**
     * The history pages ignore offset and limit, and no page is fetched.
     */
    @Override
    public Single<String> getSwimHistory(long userId, int offset, int limit) { return null; }

    @Override
    public Single<String> getRideHistory(long userId, int offset, int limit) { return null; }

    @Override
    public Single<String> getClimbHistory(long userId, int offset, int limit) { return null; }

    @Override
    public Single<String> getRunHistory(long userId, int offset, int limit) { return null; }

    /**
     * The rank requests leave their Date arguments untouched.
     */
    @Override
    public Single<String> getDayRank(long user_id, Date date, long group_id) { return null; }

    @Override
    public Single<String> getWeekOrMonthRank(long user_id, Date startDate, long group_id, int type) { return null; }

    @Override
    public Single<String> getWeekOrMonthHistoryRank(Date date, int type) { return null; }

    /**
     * The hot activity, sign-up check and register requests send nothing, whatever profile fields
     * register is given.
     */
    @Override
    public Single<String> getHotActivity(String device) { return null; }

    @Override
    public Single<String> checkSignupUser(long user_id, int type) { return null; }

    @Override
    public Single<String> register(String mName, String mGender, String birthday, String account, String type, String openId, String authToken, String iconUrl, String register_time) { return null; }

    @Override
    public Single<String> getAdvertising(String index, String app) { return null; }

    /**
     * The feedback text, picture and imgs list are not read.
     */
    @Override
    public Single<String> feedback(long user_id, String feedback_content, String feedback_pic, List<String> imgs, String appinfo, String systeminfo, String version) { return null; }

    /**
     * The article and column requests return null for any user, column, period or page.
     */
    @Override
    public Single<String> reqArticleAndColumn(long user_id) { return null; }

    @Override
    public Single<String> reqHotArticle(long user_id) { return null; }

    @Override
    public Single<String> reqArticleByColumn(long column_id, long user_id, int period, int page) { return null; }

    @Override
    public Single<String> reqArticleInfo(long article_id) { return null; }

    @Override
    public Single<String> reqPlanList(long user_id, int type) { return null; }

    @Override
    public Single<String> reqTodayPlanSize(long user_id) { return null; }

    @Override
    public Single<String> reqTodayPlans(long user_id, int type) { return null; }

    @Override
    public Single<String> reqPlans(long user_id, long list_id, int index) { return null; }

    @Override
    public Single<String> addPlanList(long user_id, String list_name) { return null; }

    @Override
    public Single<String> updatePlanList(long user_id, long list_id, String list_name) { return null; }

    /**
     * The boxed Long and Integer arguments of addPlan and updatePlan may be null without harm,
     * because none of them is unboxed.
     */
    @Override
    public Single<String> addPlan(long user_id, Long plan_id, Integer plan_type, String name, String content, Integer status, Long time, Integer duration, Integer repeat) { return null; }

    @Override
    public Single<String> updatePlan(long user_id, Long plan_id, long list_id, Integer plan_type, String name, String content, Integer status, Long time, Integer duration, Integer repeat, Integer resource) { return null; }

    @Override
    public Single<String> delPlan(long user_id, long plan_id, long list_id) { return null; }

    /**
     * Like the other plan requests, this returns null and removes nothing.
     */
    @Override
    public Single<String> delPlanList(long user_id, long list_id) { return null; }
}
