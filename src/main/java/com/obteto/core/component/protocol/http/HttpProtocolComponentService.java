package com.obteto.core.component.protocol.http;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.util.http.DownLoadCallback;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import io.reactivex.Single;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The string here names the implementing class that the component processor binds to this
 * interface; it must match that class's fully qualified name.
 */
@Component("com.obteto.protocol.http.HttpProtocolComponent")
@Layer("Protocol")
public interface HttpProtocolComponentService extends ComponentService {
    /**
     * Version of this service contract; change it when the method set changes so callers can tell
     * contracts apart.
     */
    String VERSION_NAME = "1.0.0";


    /**
     * 邮箱注册
     */
    Single<String> emailRegister(String email, String password, String code, String nickname);

    /**
     * 手机号注册
     */
    Single<String> phoneRegister(String phone, String password, String code, String nickname);

    /**
     * email注册时获取验证码
     */
    Single<String> emailCode(String email, int codeType);

    /**
     * phone注册时获取验证码
     */
    Single<String> phoneCode(String phone, String areaCode, int codeType);

    /**
     * 创建一个圈子
     */
    Single<String> CreateNewRunningZone(String url);

    /**
     * 登陆
     */
    Single<String> login(String account, String password, int type);

    /**
     * 登陆
     */
    Single<String> login(String openId, String sign, String authToken, String type);

    /**
     * 请求游客账号
     */
    Single<String> reqVisitorAccount(String appId, String version, String deviceId);

    /**
     * 获取用户历史信息 跑步机圈子,俱乐部后期
     */
    Single<String> getUserHistory(long userId);

    /**
     * 获取用户状态
     */
    Single<String> getUserStatus(long userId);

    /**
     * 获取个人圈子
     */
    Single<String> getPersonalRunningZone(int status);

    /**
     * 官方举办户外赛事和会议
     */
    Single<String> getOfficialRunningZone();

    /**
     * 删除用户跑步历史记录
     */
    Single<String> delRunHistory(long id, long type);

    /**
     * 获取跑步详情信息
     */
    Single<String> getRunRecordDetail(long recordId);

    /**
     * 骑行详情
     */
    Single<String> getRideRecordDetail(long recordId);

    /**
     * 攀岩详情
     */
    Single<String> getClimbRecordDetail(long recordId);

    /**
     * 游泳详情
     */
    Single<String> getSwimRecordDetail(long recordId);


    /**
     * 加入活动
     */
    Single<String> joinRunningZone(long userId, long recordId, int type);

    /**
     * 退出活动
     */
    Single<String> quitRunningZone(long userId, long zondId, int type);

    /**
     * 获取圈子详情
     */
    Single<String> getRunningZoneDetails(long userId, long recordId, int state);

    /**
     * 获取圈子排行榜
     */
    Single<String> getRunningZoneRanking(long sort, long runningZoneId, int status);

    /**
     * 手机号绑定时获取验证码
     */
    Single<String> bindPhoneCode(String cellphone, String areaCode, int type, String jpushId);

    /**
     * 绑定手机号时验证验证码
     */
    Single<String> checkPhoneCode(String userId, String phone, int type);

    /**
     * email绑定时验证验证码
     */
    Single<String> checkEmailCode(String userId, String phone, int type);

    /**
     * 邮箱绑定时获取验证码
     */
    Single<String> bindEmailCode(String email, int type, String jpushId);

    /**
     * 修改用户信息
     */
    Single<String> updateUser(Map<String, Object> params);

    /**
     * 第三方注册
     */
    Single<String> thirdRegister(String openId, String sign, String nickName, String image);

    /**
     * 第三方注册
     */
    Single<String> thirdRegister(String openId, String sign, String nickName, String image, String email, String mobile);

    /**
     * 更新用户图片
     */
    Single<String> updateAvatar(long userId, String image);


    /**
     * 修改/设置密码
     */
    Single<String> updatePassword(long userId, String oldPassword, String newPassword);


    /**
     * 修改/设置密码
     */
    Single<String> updatePassword(long userId, String newPassword);

    /**
     * 绑定手机或email
     */
    Single<String> thirdBindPhone(String cellphone, String areaCode, String code,
                                  int type, long userId, String jpush);

    /**
     * 绑定手机或邮箱
     */
    Single<String> thirdBindEmail(String email,
                                  int type, long userId, String jpush);

    /**
     * 绑定第三方账号
     */
    Single<String> bindThird(long userId, String openId, String sign, String authToken);

    /**
     * 解绑第三方账号
     */
    Single<String> unBindThird(String userId, String sign);

    /**
     * 获取已绑定的第三方账号列表
     */
    Single<String> getBindThirdList(long userId);


    /**
     * Blocking call that throws instead of returning a Single; run it off the main thread.
     */
    String reqSleepInputData(long userId) throws Exception;

    /**
     * 请求banner
     */
    Single<String> reqBanner();

    /**
     * 更新配置
     */
    Single<String> updateABCD(String channel, String token, String jpush);

    /**
     * 请求七牛token
     */
    Single<String> reqUploadToken();

    /**
     * Asynchronous form of the run detail upload; the Sync variant below returns the same result
     * type but blocks and throws.
     */
    Single<String> uploadRunDetail(String filePath);

    /**
     * Blocking upload of the run detail file at filePath; the caller handles the thrown exception.
     */
    String uploadRunDetailSync(String filePath) throws Exception;

    /**
     * 上传骑行详情
     */
    String uploadRideDetailSync(String filePath) throws Exception;

    /**
     * 上传游泳详情
     */
    String uploadSwimDetailSync(String filePath) throws Exception;

    /**
     * 'climb','ride','swim','run'
     * <p>
     * 上传攀岩详情
     */
    String uploadClimbDetailSync(String filePath) throws Exception;

    /**
     * 清理游泳记录
     */
    Single<String> delSwimHistory(long userId, long recordId);

    /**
     * 清理爬坡记录
     */
    Single<String> delClimbHistory(long userId, long recordId);

    /**
     * 清理骑行记录
     */
    Single<String> delRideHistory(long userId, long recordId);

    /**
     * 上传多个文件
     */
    void uploadFile(final List<String> filePath, final UploadCallback callback);

    /**
     * 上传多个文件
     */
    void uploadFile(List<String> filePath, String key, String token, UploadCallback callback);

    /**
     * 上传单个文件
     */
    Single<String> uploadFile(final String filePath);

    /**
     * 上传单个文件
     */
    Single<String> uploadFile(String filePath, String key, String token);

    /**
     * 下载zip文件
     */
    void startDownLoadZip(String url, String savePath, DownLoadCallback callback);

    /**
     * Every argument is passed as a string, so version and code keep whatever format the caller
     * gives them.
     */
    Single<String> reqFirmwareInfo(String version, String watchId, String code);

    /**
     * Looks up the watch version matched to the given app id and app version.
     */
    Single<String> getAppWatchVersion(String appId, String version);

    /**
     * 获取当天   或者   某一天的  睡眠，或者静息，总睡眠时长
     */
    Single<String> getUserSleepStatisticsDataForADay(long userId,
                                                     long date);

    /**
     * 获取某一段时间  的睡眠时长，或者静息
     */
    Single<String> getUserSleepStatisticsDataForManyDay(long userId,
                                                        long date,
                                                        int num);

    /**
     * 获取历史日期的密度,比如是否有睡眠数据,是否有日记或者梦境
     */

    Single<String> getDiaryAndDreamState(long userId, long date);

    /**
     * 获取当天   或者   某一天   睡眠情况，或者日记情况
     */
    Single<String> getSleepStateAndSleepNote(long userId, long date);

    /**
     * 修改睡眠情况，或者日记选项
     */
    Single<String> updateSleepStateAndSleepNote(long userId, long date, int pmSleepState, String sleepNote);

    /**
     * 设置用户睡眠目标( 1分钟)  和 运动目标(100大卡)
     */
    Single<String> setSportAndSleepAims(long userId, int sportAim, int sleepAim);

    /**
     * 获取用户睡眠目标( 1分钟)  和 运动目标(100大卡)
     */
    Single<String> getSportAndSleepAims(long userId);

    /**
     * 保存或者修改  x天的数据
     */
    Single<String> updateUserSleepStatisticsData(long userId, long date, long deepTime, long lightTime, int sdkType);

    /**
     * 获取睡眠分析
     */
    Single<String> getSleepAnalysis(long userId, long date, int dateType);

    /**
     * 设置睡眠分析
     */
    Single<String> setSleepAnalysis(long userId, long date, int dateType, int sleepTime, int deepTime, int lightTime,
                                    int wakeTime, int wakeNumber, String startTime, String endTime, long bedTime,
                                    long wakeUpTime);


    /**
     * 拿过来给SDK
     * 数组的数据模型
     * {
     * "state": 0（睡眠状态  ），001（深睡） ,2（早醒）
     * "sleep_time": 1517465193 （切换的时间）
     * }
     *
     * @param userId    用户的id
     * @param date      请求睡眠的时间
     * @param date_type 睡眠的类型,1表示是day ,2是week,3是month,4是year
     */
    Single<String> getUserSleepAnalysis(long userId, long date, int date_type);

    /**
     * @param userId         用户ID
     * @param date_type      睡眠的类型,1表示是day ,2是week
     * @param date           date_type  对应的开始请求时间戳
     * @param start_time     开始的时间  16:00(最近睡眠时间)
     * @param end_time       结束的时间
     * @param ipm_sleep_info sdk给一串数组
     * @param iraw_data      原始数据，先按字符串的方式上传到web
     * @return
     */
    Single<String> updateUserSleepAnalysis(long userId, int date_type, long date, String start_time, String end_time, String ipm_sleep_info, String iraw_data);


    /**
     * Reports a single integer analysis result; the shown code gives no meaning for its values.
     */
    Single<String> syncAnalysisResult(int result);
    /**
     *获取  天气情况
     */
    Single<String> getWeather(String province, String city, String district, String language_config, long date, int step, double longitude, double latitude);

    /**
     * 获取环境天气
     */
    Single<String> getWeatherDetails(String province, String city, String district, String language_config, long date, int step, double longitude, double latitude, double height);

    /**
     * Paged list: page and limit pick the slice of reminders returned for the user.
     */
    Single<String> getBloodMeasureRemindingList(long userId, int page, int limit);
    /**
     * start_minute is a long while the other time parts are int; callers pass hour and minute
     * values separately for both ends.
     */
    Single<String> addBloodMeasureReminding(long userId, int start_hour, long start_minute, int end_hour, int end_minute);

    /**
     * Replaces reminders in bulk from a caller-built JSON string; no per-field validation happens
     * at this layer.
     */
    Single<String> updateAllBloodMeasureReminding(String json);

    /**
     * Changes one reminder by remind_id; start_time and remind_state carry its new start and
     * on/off state.
     */
    Single<String> updateSingleBloodMeasureReminding(long userId, int remind_id, long start_time, int remind_state);

    /**
     * Removes all blood measure reminders of the user in one request.
     */
    Single<String> deleteAllBloodMeasureReminding(long userId);
    /**
     * 用户异常上传信息
     *
     * @param userId          用户的账号id
     * @param abnormal_type   异常的类型：1 ， 方案 2方案列表 3 方案详情
     * @param abnormal_number 异常的数字： 方案， 方案列表， 方案详情
     * @param abnormal_time   异常的时间：基本上都是10位的时间戳
     * @param operation_type  操作方式标识：   1：添加，2：修改，3：删除
     * @param plan_id         方案列表的ID , 修改
     * @param abnormal_con    抛出的错误信息
     */
    Single<String> updateUserComplain(long userId, long abnormal_type, long abnormal_number, long abnormal_time, int operation_type, long plan_id, long list_id, String abnormal_con);

    /**
     * create_at is a caller-supplied timestamp recorded with the banner view.
     */
    Single<String> insertBannerHistory(long user_id, int banner_cate, long banner_id, long create_at);


    /**
     * Fetches the watch image for the given device, code and firmware version strings.
     */
    Single<String> getWatchPicture(String device, String code, String version);


    /**
     * Asks the server for the user's last upload time, usually the starting point of the next
     * incremental upload.
     */
    Single<String> getUploadTime(long userId);

    /**
     * 上传统计数据
     */
    Single<String> uploadStatisticsData(String info);


    /**
     * 上传传感器数据
     */
    Single<String> uploadSenor(long user_id, long last_upload_time, JSONArray sensor);


    /**
     * 获取传感器数据
     */
    Single<String> getSenor(long user_id, long start_time, long end_time);


    /**
     * 获取行走距离 (来自于服务器APP端上传)
     */
    Single<String> getRunDistance(long user_id);


    /**
     * 获取卡路里
     */
    Single<String> getCalories(int footstep);


    /**
     * 获取爬坡距离 (来自于服务器APP端上传)
     */
    Single<String> getClimbDistance(long user_id);

    /**
     * 获取骑行距离 (来自于服务器APP端上传)
     */
    Single<String> getRideDistance(long user_id);


    /**
     * 游泳总值
     */
    Single<String> getSwimTotal(long user_id);


    /**
     * 游泳历史
     */
    Single<String> getSwimHistory(long userId, int offset, int limit);


    /**
     * 骑行/运动历史
     */
    Single<String> getRideHistory(long userId, int offset, int limit);


    /**
     * 爬坡历史
     */
    Single<String> getClimbHistory(long userId, int offset, int limit);


    /**
     * 运动历史
     */
    Single<String> getRunHistory(long userId, int offset, int limit);


    /**
     * get one day movement rank from server
     *
     * @param user_id
     * @param date
     * @param group_id
     * @return
     */
    Single<String> getDayRank(long user_id, Date date, long group_id);

    /**
     * get week month rank from server
     * type =1 ;one week
     * type =2 ;one month
     *
     * @param user_id
     * @param startDate
     * @param group_id
     * @param type
     * @return
     */
    Single<String> getWeekOrMonthRank(long user_id, Date startDate, long group_id, int type);

    /**
     * get week or month average rank from server
     * type =1 ;one week
     * type =2 ;one month
     *
     * @param date
     * @param type
     * @return
     */
    Single<String> getWeekOrMonthHistoryRank(Date date, int type);

    /**
     * Hot activities are filtered by the device string passed in.
     */
    Single<String> getHotActivity(String device);


    /**
     * check if the third user has been signed up or not
     */
    Single<String> checkSignupUser(long user_id, int type);

    /**
     * update gender and birthday
     *
     * @param birthday
     * @param mName
     * @param mGender
     * @return
     */
    Single<String> register(String mName, String mGender, String birthday, String account, String type, String openId, String authToken, String iconUrl, String register_time);

    /**
     * 获取主页banner
     */
    Single<String> getAdvertising(String index, String app);


    /**
     * 上传意见反馈
     */
    Single<String> feedback(long user_id, String feedback_content, String feedback_pic, List<String> imgs, String appinfo, String systeminfo, String version);


    /**
     * 获取文章和栏目
     */
    Single<String> reqArticleAndColumn(long user_id);


    /**
     * 获取hot
     */
    Single<String> reqHotArticle(long user_id);


    /**
     * 返回column_article
     */
    Single<String> reqArticleByColumn(long column_id, long user_id, int period, int page);

    /**
     * Return url data
     */
    Single<String> reqArticleInfo(long article_id);

    /**
     * 请求方案列表
     *
     * @param user_id
     * @return
     */
    Single<String> reqPlanList(long user_id, int type);

    /**
     * 请求今天安排的方案
     *
     * @param user_id
     * @return
     */
    Single<String> reqTodayPlanSize(long user_id);

    /**
     * 请求今天的计划数据
     *
     * @param user_id
     * @param type
     * @return
     */
    Single<String> reqTodayPlans(long user_id, int type);

    /**
     * index selects which plan page or position within list_id is returned.
     */
    Single<String> reqPlans(long user_id, long list_id, int index);

    /**
     * 生成方案列表
     *
     * @param user_id
     * @param list_name
     * @return
     */
    Single<String> addPlanList(long user_id, String list_name);

    /**
     * 修改方案列表名字
     *
     * @param user_id
     * @param list_id
     * @param list_name
     * @return
     */
    Single<String> updatePlanList(long user_id, long list_id, String list_name);

    /**
     * @param user_id   uid
     * @param plan_id   方案id
     * @param plan_type 类型
     * @param name      名字
     * @param content   内容
     * @param status    状态
     * @param time      时间
     * @param duration  持续时间
     * @param repeat    重复
     * @return
     */
    Single<String> addPlan(long user_id, Long plan_id, Integer plan_type, String name, String content, Integer status, Long time, Integer duration, Integer repeat);

    /**
     * 修改方案
     *
     * @param user_id   uid
     * @param plan_id   方案id
     * @param list_id   列表id
     * @param plan_type 类型
     * @param name      名字
     * @param content   内容
     * @param status    状态
     * @param time      时间
     * @param duration  持续时间
     * @param repeat    重复
     * @return
     */
    Single<String> updatePlan(long user_id, Long plan_id, long list_id, Integer plan_type, String name, String content, Integer status, Long time, Integer duration, Integer repeat, Integer resource);

    /**
     * 删除方案
     *
     * @param user_id uid
     * @param plan_id 方案id
     * @param list_id 方案列表id
     * @return
     */
    Single<String> delPlan(long user_id, long plan_id, long list_id);

    /**
     * 删除方案列表
     *
     * @param user_id
     * @param list_id
     * @return
     */
    Single<String> delPlanList(long user_id, long list_id);


}
