/*
 * Talks to the cloud data service over HTTP. onInstall reads the server address from manifest
 * meta-data, and bindSdkUser posts app credentials and persists the returned token and user id.
 * The upload, sync-time, query and analysis methods build their paths on mBaseDataCenterUrl. Every
 * asynchronous call starts as a Single of the URL and is composed with one of three transformers;
 * each runs the request through KernelHelper's HTTP component, rejects a null reply and unwraps
 * the JSON envelope with checkResultCode. onInstall must run before any request, because mContext
 * and both URLs are set there.
 */
package com.obteto.protocol.http.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.NullComponentException;
import com.obteto.core.component.model.api.ApiException;
import com.obteto.core.component.protocol.http.BaseHttpSdkProtocolComponent;
import com.obteto.core.component.protocol.http.model.BloodPressureAnalysisModel;
import com.obteto.core.component.protocol.http.model.HeartRateAnalysisModel;
import com.obteto.core.component.protocol.http.model.SleepAnalysisModel;
import com.obteto.core.util.LogUtils;
import com.obteto.core.util.RxUtils;
import com.obteto.core.util.SpUtils;
import com.obteto.protocol.http.sdk.model.AnalysisDataModel;
import com.obteto.protocol.http.sdk.model.StepAnalysisModel;
import com.obteto.protocol.http.sdk.model.UploadHeartRateDataModel;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云服务http插件
 */
public class HttpSdkProtocolComponent extends BaseHttpSdkProtocolComponent {

    /**
     * Set in onInstall and used for meta-data lookups, preference storage and the local token
     * broadcast. It stays null until onInstall runs.
     */
    private Context mContext;
    /**
     * Restored from preferences in allInstall and replaced by resetUser after each binding.
     */
    private String mToken;
    private int SUCCESS_CODE = 10000;//云服务认为业务处理成功的code

    private String mBaseUrl;//服务器地址, from the manifest meta-data PMPD_BASE_URL
    /**
     * Holds mBaseUrl plus "api/". If PMPD_BASE_URL is absent, the concatenation yields "nullapi/".
     */
    private String mBaseDataCenterUrl;//服务器地址

    /**
     * Starts at 10. allInstall then loads the stored id, and resetUser takes the id from a binding
     * reply.
     */
    private long mUserId = 10;

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public void onInstall(Context context) {
        this.mContext = context;
        mBaseUrl = getMetaValue(context, "PMPD_BASE_URL");
        mBaseDataCenterUrl = mBaseUrl + "api/";
    }

    @Override
    public void onUninstall(Context context) {

    }

    @Override
    public void allInstall(Context context) {
        // Reloads the binding saved by resetUser and hands the id to KernelHelper as its tag id.
        mToken = SpUtils.getString(context, "PMPD_SDK_TOKEN");
        mUserId = SpUtils.getLong(context, "PMPD_SDK_USER_ID");
        KernelHelper.setTagId(mUserId);
    }

    @Override
    public Single<Long> bindSdkUser(String version, String unique) {
        // A capacity of 6 fits the six binding fields. The app key and secret key come from
        // manifest meta-data.
        Map<String, Object> userBindingMap = new HashMap<>(6);
        userBindingMap.put("appKey", getMetaValue(mContext, "PMPD_APP_KEY"));
        userBindingMap.put("secretKey", getMetaValue(mContext, "PMPD_SECRET_KEY"));
        userBindingMap.put("packageName", mContext.getPackageName());
        userBindingMap.put("version", version);
        userBindingMap.put("unique", unique);
        userBindingMap.put("hashcode", getCertificateSHA1Fingerprint(mContext));
        return Single.just(mBaseDataCenterUrl + "pmpd-sdk-oauth-server/oauth/android/user/binding").compose(httpPostSchedulers(new Gson().toJson(userBindingMap))).map(new Function<String, Long>() {
            @Override
            public Long apply(String userBindingRsl) throws Exception {
                // The string here is already the envelope's data field, because httpPostSchedulers
                // applies ResultStringFilter before this map.
                return resetUser(userBindingRsl);
            }
        });
    }

    @Override
    public void clearBindSdkUser() {
        SpUtils.remove(mContext, "PMPD_SDK_TOKEN");
        SpUtils.remove(mContext, "PMPD_SDK_USER_ID");
        // After the stored token and id are removed, tag id 0 marks that no SDK user is bound. The
        // in-memory mToken and mUserId keep their values.
        KernelHelper.setTagId(0l);
    }

    @Override
    public Single<String> uploadModelData(int uploadType, String uploadBody, long userId, long lastSyncTime) {
        UploadHeartRateDataModel model = new UploadHeartRateDataModel(uploadType);
        model.setUserId(userId);
        model.setHeartRateSynTime(lastSyncTime);
        model.setBody(uploadBody);
        model.setAppKey(getMetaValue(mContext, "PMPD_APP_KEY"));
        model.setSdkVersion("1.0.40");

        // Type 3 is heart rate, 1 is walk, 2 is action range and 6 is blood pressure. Any other
        // type leaves the path empty, so the post goes to mBaseDataCenterUrl itself.
        String acceptUrl = uploadType == 3 ? "pmpd-accept-data-server/v1/metadata/physiologicalMetadata/accept/heartRateMetadata" :
                (uploadType == 1 ? "pmpd-accept-data-server/v1/metaData/actionMetadata/accept/walkMetadata"
                        : (uploadType == 2 ? "pmpd-accept-data-server/v1/metaData/actionMetadata/accept/actionRangeMetadata" : (uploadType == 6 ? "pmpd-accept-data-server/v1/metadata/physiologicalMetadata/accept/bloodPressureMetadata" : "")));
        // The request body is whatever model.toString() returns, not Gson output.
        return Single.just(mBaseDataCenterUrl + acceptUrl).compose(httpPostSchedulers(model.toString()));
    }

    @Override
    public Single<Long> reqUserSyncTime(long userId, final int dataType) {
        //pmpd-accept-data-server/v1/syn/get/userSynTime?userId={userId}
        Map<String, Object> getSyncTimeMap = new HashMap<>(1);
        getSyncTimeMap.put("userId", userId);

        return Single.just(mBaseDataCenterUrl + "pmpd-accept-data-server/v1/syn/get/userSynTime")
                .compose(httpGetWithCacheSchedulers(getSyncTimeMap)).map(new Function<String, Long>() {
                    @Override
                    public Long apply(String syncTimeRsl) throws Exception {
                        JSONObject jsonObject = new JSONObject(syncTimeRsl);
                        // Maps dataType to a field of the data object: 3 heart rate, 1 walk, 2
                        // action, 5 location, 4 run, 6 blood pressure. optLong gives 0 for a
                        // missing field, and unknown types also return 0.
                        if (dataType == 3) {
                            return jsonObject.optLong("heartRateSynTime");
                        } else if (dataType == 1) {
                            return jsonObject.optLong("walkSynTime");
                        } else if (dataType == 2) {
                            return jsonObject.optLong("actionRateSynTime");
                        } else if (dataType == 5) {
                            return jsonObject.optLong("locationSynTime");
                        } else if (dataType == 4) {
                            return jsonObject.optLong("runSynTime");
                        } else if (dataType == 6) {
                            return jsonObject.optLong("bloodPressureSynTime");
                        }
                        return 0L;
                    }
                });
    }

    @Override
    public String reqModelDataSync(int dataType, long userId, long syncStartTime, long lastServerTime) throws Exception {
        // Type 3 only adds a log line; the request itself is the same for every type.
        if (dataType == 3) {
            LogUtils.d("心率log", dataType);
        }
        Map<String, Object> getDataMap = new HashMap<>(3);
        getDataMap.put("userId", userId);
        getDataMap.put("startTime", syncStartTime);
        getDataMap.put("endTime", lastServerTime);
        String selectDataUrl = getSelectDataUrl(dataType);

        // Runs the GET on the calling thread and returns the unwrapped data field, throwing
        // whatever checkResultCode throws. reqModelData, by contrast, returns a Single.
        String httpReqRsl = KernelHelper.getInstance().getHttpUtilComponentService().get(mBaseDataCenterUrl + selectDataUrl, getDataMap);
        return checkResultCode(httpReqRsl);
    }

    @Override
    public Single<String> reqModelData(int dataType, long userId, long syncStartTime, long lastServerTime) {
        Map<String, Object> getDataMap = new HashMap<>(3);
        getDataMap.put("userId", userId);
        getDataMap.put("startTime", syncStartTime);
        getDataMap.put("endTime", lastServerTime);
        String selectDataUrl = getSelectDataUrl(dataType);

        // Sends the same query as reqModelDataSync, but deferred: nothing is sent until the Single
        // is subscribed.
        return Single.just(mBaseDataCenterUrl + selectDataUrl).compose(httpGetSchedulers(getDataMap));
    }

    @Override
    public Single<String> insertStepAnalysisData(long userId, int distance, int effectiveTime, long infoTime, int quickTime, int restTime, int slowTime, int stepNum) {
        // The envelope carries the user id and a data list holding one step record, and Gson
        // serializes it as the post body.
        AnalysisDataModel<StepAnalysisModel> userBindingMap = new AnalysisDataModel<>();
        StepAnalysisModel stepAnalysisModel = new StepAnalysisModel();
        stepAnalysisModel.setDistance(distance);
        stepAnalysisModel.setEffectiveTime(effectiveTime);
        stepAnalysisModel.setInfoTime(infoTime);
        stepAnalysisModel.setQuickTime(quickTime);
        stepAnalysisModel.setRestTime(restTime);
        stepAnalysisModel.setSlowTime(slowTime);
        stepAnalysisModel.setStepNum(stepNum);
        userBindingMap.setUserId(userId);
        userBindingMap.getData().add(stepAnalysisModel);
        return Single.just(mBaseDataCenterUrl + "pmpd-accept-data-server/v1/analysis/WalkingAnalysisData/accept").compose(httpPostSchedulers(new Gson().toJson(userBindingMap)));
    }

    @Override
    public Single<String> insertHeartRateAnalysisData(long userId, HeartRateAnalysisModel heartRateAnalysisModel) {
        AnalysisDataModel<HeartRateAnalysisModel> userBindingMap = new AnalysisDataModel<>();
        // Uses the same envelope as insertStepAnalysisData, with the caller's model as the only
        // data element.
        userBindingMap.getData().add(heartRateAnalysisModel);
        userBindingMap.setUserId(userId);
        return Single.just(mBaseDataCenterUrl + "pmpd-accept-data-server/v1/analysis/heartRateAnalysisData/accept").compose(httpPostSchedulers(new Gson().toJson(userBindingMap)));
    }

    @Override
    public Single<String> insertSleepAnalysisData(long userId, SleepAnalysisModel sleepAnalysisModel) {
        AnalysisDataModel<SleepAnalysisModel> userBindingMap = new AnalysisDataModel<>();
        // Sleep analysis uses the same one-element envelope, posted to its own accept path.
        userBindingMap.getData().add(sleepAnalysisModel);
        userBindingMap.setUserId(userId);
        return Single.just(mBaseDataCenterUrl + "pmpd-accept-data-server/v1/analysis/sleepAnalysisData/accept").compose(httpPostSchedulers(new Gson().toJson(userBindingMap)));
    }

    @Override
    public Single<String> insertBloodPressureAnalysisData(long userId, BloodPressureAnalysisModel bloodPressureDataModel) {
        AnalysisDataModel<BloodPressureAnalysisModel> userBindingMap = new AnalysisDataModel<>();
        // Blood pressure analysis follows the same one-element envelope.
        userBindingMap.getData().add(bloodPressureDataModel);
        userBindingMap.setUserId(userId);
        return Single.just(mBaseDataCenterUrl + "pmpd-accept-data-server/v1/analysis/bloodPressureAnalysisData/accept").compose(httpPostSchedulers(new Gson().toJson(userBindingMap)));
    }

    @Override
    public Single<String> reqFirmwareUpdateInfo() {
        // Built on mBaseUrl rather than the api/ address, using the device number the BLE
        // component reports, and sent with no query parameters. The reply still has to pass
        // checkResultCode, so update.json must carry code and data.
        return Single.just(mBaseUrl + "update/firmware/" + KernelHelper.getInstance().getBleProtocolComponentService().getDeviceNumber() + "/update.json").compose(httpGetSchedulers(null));
    }

    /**
     * Reads token and userId from the binding data, defaulting to "" and 10. It saves both under
     * the keys allInstall reads, updates the tag id and returns the id.
     */
    private long resetUser(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        mToken = jsonObject.optString("token", "");
        mUserId = jsonObject.optLong("userId", 10l);
        SpUtils.putString(mContext, "PMPD_SDK_TOKEN", mToken);
        SpUtils.putLong(mContext, "PMPD_SDK_USER_ID", mUserId);
        KernelHelper.setTagId(mUserId);
        return mUserId;
    }


    /**
     * Returns null for a null context or key, a missing package, missing meta-data or an absent
     * key. Flag 128 is PackageManager.GET_META_DATA.
     */
    private static String getMetaValue(Context ctx, String metaKey) {
        if (ctx != null && metaKey != null) {
            String metaValue = null;
            try {
                PackageManager packageManager = ctx.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), 128);
                Bundle metaData = null;
                if (null != applicationInfo) {
                    metaData = applicationInfo.metaData;
                }

                if (null != metaData) {
                    metaValue = metaData.getString(metaKey);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            return metaValue;
        } else {
            return null;
        }
    }

    /**
     * Each transformer maps the URL to a response body and throws NullComponentException for a
     * null reply before any JSON parsing. It then unwraps the body with ResultStringFilter and
     * finally applies RxUtils.singleSchedulers(). The three transformers differ only in the HTTP
     * call they make.
     */
    private SingleTransformer<String, String> httpPostSchedulers(final String postJson) {
        return new SingleTransformer<String, String>() {
            @Override
            public SingleSource<String> apply(Single<String> upstream) {
                return upstream.map(new Function<String, String>() {
                    @Override
                    public String apply(String url) throws Exception {
                        String httpReqRsl = KernelHelper.getInstance().getHttpUtilComponentService().post(url, postJson);
                        if (httpReqRsl == null) {
                            throw new NullComponentException();
                        }
                        return httpReqRsl;
                    }
                }).map(new ResultStringFilter()).compose(RxUtils.singleSchedulers());
            }
        };
    }

    private SingleTransformer<String, String> httpGetSchedulers(final Map<String, Object> rsp) {
        return new SingleTransformer<String, String>() {
            @Override
            public SingleSource<String> apply(Single<String> upstream) {
                return upstream.map(new Function<String, String>() {
                    @Override
                    public String apply(String url) throws Exception {
                        // A null map is passed through unchanged, which is what
                        // reqFirmwareUpdateInfo relies on.
                        String httpReqRsl = KernelHelper.getInstance().getHttpUtilComponentService().get(url, rsp);
                        if (httpReqRsl == null) {
                            throw new NullComponentException();
                        }
                        return httpReqRsl;
                    }
                }).map(new ResultStringFilter()).compose(RxUtils.singleSchedulers());
            }
        };
    }

    private SingleTransformer<String, String> httpGetWithCacheSchedulers(final Map<String, Object> rsp) {
        return new SingleTransformer<String, String>() {
            @Override
            public SingleSource<String> apply(Single<String> upstream) {
                return upstream.map(new Function<String, String>() {
                    @Override
                    public String apply(String url) throws Exception {
                        String httpReqRsl = KernelHelper.getInstance().getHttpUtilComponentService().getWithCache(url, rsp);
                        if (httpReqRsl == null) {
                            throw new NullComponentException();
                        }
                        return httpReqRsl;
                    }
                }).map(new ResultStringFilter()).compose(RxUtils.singleSchedulers());
            }
        };
    }

    /**
     * Declared as an inner (non-static) class so it can call checkResultCode, which needs the
     * outer mContext for the token broadcast.
     */
    public class ResultStringFilter implements io.reactivex.functions.Function<String, String> {

        @Override
        public String apply(String jsonStr) throws Exception {
            return checkResultCode(jsonStr);
        }
    }

    /**
     * Expects an envelope with code, msg and data. For example, {"code":10000,"data":"x"} returns
     * "x", while {"code":10001,"msg":"m"} throws PmpdSdkException("m").
     */
    private String checkResultCode(String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);
        int resultCode = jsonObject.getInt("code");
        // Code 10002 first sends the local UncheckTokenException broadcast, then fails the call
        // with an ApiException whose message is empty.
        if (resultCode == 10002) {
            Intent intent = new Intent("com.obteto.protocol.http.UncheckTokenException");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            throw new ApiException("");
        }
        if (resultCode != SUCCESS_CODE) {
            // Uses the server's msg when present, otherwise a fallback text that contains the
            // code.
            throw new PmpdSdkException(jsonObject.optString("msg", "访问服务器出错，错误码：" + jsonObject.getInt("code")));
        }
        // getString throws JSONException when data is absent, so a success code without data still
        // fails.
        return jsonObject.getString("data");
    }

    public static String getCertificateSHA1Fingerprint(Context mContext) {
        return null;
    }

    /**
     * Uses the same type numbering as the upload paths: 3, 1, 2 and 6 map to select paths, and any
     * other type gives an empty path.
     */
    private String getSelectDataUrl(int dataType) {
        return dataType == 3 ? "pmpd-metadata-server/v4/physiologicalMetaData/select/heartRateMetadata" :
                (dataType == 1 ? "pmpd-metadata-server/v4/ActionMetaData/select/walkMetadata"
                        : (dataType == 2 ? "pmpd-metadata-server/v4/ActionMetaData/select/actionRangeMetadata" :
                        (dataType == 6 ? "pmpd-metadata-server/v4/physiologicalMetadata/select/bloodPressureMetadata" : "")));
    }
}
