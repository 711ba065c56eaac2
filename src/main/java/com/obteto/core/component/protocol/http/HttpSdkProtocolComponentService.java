package com.obteto.core.component.protocol.http;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.protocol.http.model.BloodPressureAnalysisModel;
import com.obteto.core.component.protocol.http.model.HeartRateAnalysisModel;
import com.obteto.core.component.protocol.http.model.SleepAnalysisModel;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import io.reactivex.Single;

/**
 * Binding name of the SDK protocol implementation; must match that class's fully qualified name.
 */
@Component("com.obteto.protocol.http.sdk.HttpSdkProtocolComponent")
@Layer("Protocol")
public interface HttpSdkProtocolComponentService extends ComponentService {
    /**
     * Version of the SDK service contract, kept separate from the general HTTP service version.
     */
    String VERSION_NAME = "1.0.0";

    /**
     * 记步
     */
    int USER_SYNC_TYPE_WALK = 1;

    /**
     * 运动心率
     */
    int USER_SYNC_TYPE_HEART_RATE = 3;

    /**
     * 非运动状态下的心率
     */
    int USER_SYNC_TYPE_ACTION_RATE = 2;

    /**
     * 跑步
     */
    int USER_SYNC_TYPE_RUN = 4;

    /**
     * 定位
     */
    int USER_SYNC_TYPE_LOCATION = 5;

    /**
     * 血压
     */
    int USER_SYNC_TYPE_BLOOD_PRESSURE = 6;

    /**
     * 同步时间的类型标记
     */
    @interface UserSyncTimeType {
    }

    /**
     * 请求设备的固件信息
     */
    Single<String> reqFirmwareUpdateInfo();


    /**
     * uploadModelData()
     * 上传一些力度的健康数据
     * params 一些基础的健康数据
     *
     * @return
     */
    Single<String> uploadModelData(int modelType, String data, long startTime, long endTime);

    /**
     * app get health data from server when it has to write then into sdk
     * the data could be from watch ,phone or other devices etc.
     *
     * @param modelType
     * @param minTime
     * @param maxTime
     * @return
     */
    Single<String> reqModelData(int modelType, long userId, long minTime, long maxTime);

    /**
     * for sync service only as its async the data could be wrong syn get data is safe
     *
     * @param modelType
     * @param userId
     * @param minTime
     * @param maxTime
     * @return
     * @throws Exception
     */
    String reqModelDataSync(int modelType, long userId, long minTime, long maxTime) throws Exception;


    /**
     * user bound the sdk user id
     *
     * @param packageName used for sdk check to alloc the right private key
     * @return
     */
    Single<Long> bindSdkUser(String packageName, String openId);

    /**
     * clear the local data of SDK
     */
    void clearBindSdkUser();

    /**
     * @param deviceId user blood breath measure analysis of one day
     * @return
     */
    Single<String> insertBloodPressureAnalysisData(long deviceId, BloodPressureAnalysisModel baPr);


    Single<String> insertSleepAnalysisData(long deviceId, SleepAnalysisModel model);

    /**
     * @param type1  main type 1 normal  2 run 3 bicycle 4 swim 5 climb 6 yoga
     * @param type2  sub type
     *               1.indoor 2 outdoor 3 hyliix ,
     *               6222 ,
     *               yoga 7 seated meditation 8 Walking meditation 9 study mode 10 wordout mode
     * @param origin 1 过去计步算法，2实时运动跑步类型算法, 3 极速计步算法
     * @return
     */
    Single<String> insertStepAnalysisData(long deviceId, int steps, int calories, long startTime, int timeZone, int origin, int type1, int type2);


    /**
     * @param deviceId userid
     * @return
     */
    Single<String> insertHeartRateAnalysisData(long deviceId, HeartRateAnalysisModel data);

    /**
     * 请求sync根据不同的类型开始同步时间
     *
     * @param type
     * @return
     */
    Single<Long> reqUserSyncTime(long user_id, @UserSyncTimeType int type);
}
