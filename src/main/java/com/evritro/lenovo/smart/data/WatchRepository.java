/*
 * Declares the app's data layer over two sources. Local WatchInfo records are returned directly
 * from each method, and every method takes a Context. Server requests return void and deliver
 * their results through a BaseObserver. A reply reaches the observer's onSuccees or onFailure, and
 * a reply with code 20 can also raise the shared logout dialog. Local methods cover per-sample and
 * per-day records for steps, sleep, heart rate, oxygen, temperature and sport, plus period
 * queries, chart buckets and insertOrUpdate writers that take an isUpdate flag.
 */
package com.evritro.lenovo.smart.data;

import android.content.Context;

import com.evritro.lenovo.smart.base.BaseBean;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.bean.AppVersionBean;
import com.evritro.lenovo.smart.data.bean.BikeBean;
import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.bean.DeviceVersionBean;
import com.evritro.lenovo.smart.data.bean.GetWatchSportBean;
import com.evritro.lenovo.smart.data.bean.HealthSportBean;
import com.evritro.lenovo.smart.data.bean.HeartDayBean;
import com.evritro.lenovo.smart.data.bean.InstructionsBean;
import com.evritro.lenovo.smart.data.bean.LoginBean;
import com.evritro.lenovo.smart.data.bean.NewLoginBean;
import com.evritro.lenovo.smart.data.bean.OxygenDayBean;
import com.evritro.lenovo.smart.data.bean.SleepBean;
import com.evritro.lenovo.smart.data.bean.SleepDayBean;
import com.evritro.lenovo.smart.data.bean.SportBean;
import com.evritro.lenovo.smart.data.bean.StepBean;
import com.evritro.lenovo.smart.data.bean.StepDayBean;
import com.evritro.lenovo.smart.data.bean.TemperatureDayBean;
import com.evritro.lenovo.smart.data.bean.TokenBean;
import com.evritro.lenovo.smart.data.bean.UserDeviceBean;
import com.evritro.lenovo.smart.data.bean.WatchCenterBean;
import com.evritro.lenovo.smart.data.bean.WeatherIntradayBean;
import com.evritro.lenovo.smart.data.bean.WeatherWeekBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;

import java.util.List;

public interface WatchRepository {
    /**
     * 本地体温数据
     */
    List<WatchInfo.TemperatureDayInfo.TemperatureDay> getLocalTemperatureDay(Context context);

    /**
     * Each local read returns its list directly. Whether an empty store gives null or an empty
     * list is decided by the implementation, so callers must handle both.
     */
    List<WatchInfo.StepDayInfo.StepDay> getLocalStepDay(Context context);

    List<WatchInfo.OxygenDayInfo.OxygenDay> getLocalOxygenDay(Context context);

    List<WatchInfo.HeartDayInfo.HeartDay> getLocalHeartDay(Context context);

    List<WatchInfo.SleepDayInfo.SleepDay> getLocalSleepDay(Context context);

    List<WatchInfo.WatchSportInfo.WatchSport> getLocalWatchSport(Context context);

    /**
     * Each network method takes a BaseObserver typed to the expected bean. The reply arrives as
     * BaseEntry<T> through onNext, so the method has no return value to check.
     */
    void getToken(Context mContext, BaseObserver<TokenBean> netCallBack);

    void getInstruction(Context mContext, BaseObserver<InstructionsBean> netCallBack);

    /**
     * The watch list is paged by pageNumber and pageSize, with brand and model passed as strings.
     */
    void getWatch(Context mContext, String brand, String model, int pageNumber, int pageSize, BaseObserver<WatchCenterBean> netCallBack);

    /**
     * verCode comes before phone here and in findPassword. Swapping two String arguments still
     * compiles, so check the order at call sites.
     */
    void register(Context mContext, String verCode, String phone, BaseObserver<NewLoginBean> netCallBack);


    /***查找密码*/
    void findPassword(Context mContext, String verCode, String phone, String newPassWord,
                      BaseObserver<BaseBean> netCallBack);

    /**用户登录*/
    void userLogin(Context mContext, String userName, String verName, BaseObserver<LoginBean> netCallBack);

    /**用户登录*/
    void userLoginNew(Context mContext, String userType, String verName, BaseObserver<NewLoginBean> netCallBack);

    /**发送邮件*/
    void sendEmail(Context mContext, String name, BaseObserver<BaseBean> netCallBack);

    /**意见反馈*/
    void feedBack(Context mContext, String content, String email, BaseObserver<BaseBean> netCallBack);

    /**更新用户信息*/
    void userEdit(Context activity, String type, String name, BaseObserver<BaseBean> callBack);

    /**更新用户信息*/
    void userEdit(Context activity, String type, int name, BaseObserver<BaseBean> callBack);

    /**获取用户设备信息*/
    void getUserDevice(Context mActivity, BaseObserver<UserDeviceBean> netCallBack);

    /**获取当前版本信息*/
    void appUpdate(Context mContext, BaseObserver<AppVersionBean> netCallBack);

    /**获取当前固件版本信息*/
    void deviceUpdate(Context mContext, BaseObserver<DeviceVersionBean> netCallBack);

    /**获取当天体温数据*/
    void getTemperatureDay(Context mContext, int startTime, int page, BaseObserver<TemperatureDayBean> netCallBack);

    /**获取一周天气*/
    void getSevenWeather(Context mContext, String lat, String lol, String city, BaseObserver<WeatherWeekBean> netCallBack);


    /**获取当天天气*/
    void getIntradayWeather(Context mContext, String lat, String lol, String city, BaseObserver<WeatherIntradayBean> netCallBack);

    /**获取步数数据*/
    void getStepDay(Context mContext, int startTime, int page, BaseObserver<StepDayBean> netCallBack);

    /**获取步数历史数据*/
    void getStep(Context mContext, long startTime, int page, BaseObserver<StepBean> netCallBack);

    /**获取睡眠数据数据*/
    void getSleepDay(Context mContext, int startTime, int page, BaseObserver<SleepDayBean> netCallBack);

    /**获取睡眠历史数据*/
    void getSleep(Context mContext, long startTime, int page, BaseObserver<SleepBean> netCallBack);

    /**获取心率数据数据*/
    void getHeartDay(Context mContext, int startTime, int page, BaseObserver<HeartDayBean> netCallBack);


    /**获取血氧数据数据*/
    void getOxygenDay(Context mContext, int startTime, int page, BaseObserver<OxygenDayBean> netCallBack);

    /**获取运动数据数据*/
    void getRunSport(Context mContext, long startTime, int page, BaseObserver<SportBean> netCallBack);

    /**获取骑行数据数据*/
    void getBikeSport(Context mContext, long startTime, int page, BaseObserver<BikeBean> netCallBack);

    /**获取手表运动数据*/
    void getWatchSport(Context mContext, long startTime, int page, BaseObserver<GetWatchSportBean> netCallBack);


    /**
     * Unlike the calls above, postDevice and postUserDevice take no observer. Callers get no
     * result or error back through this interface.
     */
    void postDevice(Context mContext);

    void postUserDevice(Context activity, WatchInfo.DeviceInfo.Device device);

    /**
     * Third userEdit overload, chosen by argument types. userEdit(ctx, type, 30, cb) binds to the
     * int form, a String name binds to the String form, and a lone User binds here.
     */
    void userEdit(Context activity, WatchInfo.UserInfo.User user);

    /**
     * Keyed by the int user id, the same kind of id the getAll*Day(context, userId) queries take.
     */
    WatchInfo.UserInfo.User getUserByUsrID(Context context, int usrId);

    /**
     * As with every insertOrUpdate method here, the caller supplies isUpdate. The int result's
     * meaning is set by the implementation.
     */
    int insertOrUpdateUserInfo(Context context, WatchInfo.UserInfo.User user, boolean isUpdate);

    List<WatchInfo.DeviceInfo.Device> getAllDevice(Context context);

    /**
     * Devices are keyed by the sn string, the same key getWatchSportByStartTime takes.
     */
    WatchInfo.DeviceInfo.Device getDeviceBySn(Context context, String sn);

    int insertOrUpdateDeviceInfo(Context context, WatchInfo.DeviceInfo.Device device, boolean isUpdate);

    List<WatchInfo.AlarmInfo.Alarm> getAllAlarm(Context context);

    WatchInfo.AlarmInfo.Alarm getAlarmById(Context context, int alId);

    int insertOrUpdateAlarmInfo(Context context, WatchInfo.AlarmInfo.Alarm alarm, boolean isUpdate);

    /**
     * Removal reports its outcome as a boolean, unlike the int returned by the insertOrUpdate
     * methods.
     */
    boolean removeAlarm(Context context, int alId);

    /**
     * Only one message record is addressed, since getMessage and removeMessage take no id.
     */
    WatchInfo.MessageInfo.Message getMessage(Context context);

    int insertOrUpdateMessageInfo(Context context, WatchInfo.MessageInfo.Message message, boolean isUpdate);

    boolean removeMessage(Context context);

    List<WatchInfo.SportInfo.Sport> getHomeSport(Context context);

    /**
     * Phone sport comes back as a list of HealthSportBean, while getHomeWatchSport returns a
     * single one.
     */
    List<HealthSportBean> getHomePhoneSport(Context context);

    HealthSportBean getHomeWatchSport(Context context);

    WatchInfo.SportInfo.Sport getSportById(Context context, int sportId);

    /**
     * sportType filters the records. The same int parameter appears on the chart queries below.
     */
    List<WatchInfo.SportInfo.Sport> getAllSport(Context context, int sportType);

    WatchInfo.SportInfo.Sport getLastSport(Context context);

    int insertOrUpdateSportInfo(Context context, WatchInfo.SportInfo.Sport sport, boolean isUpdate);

    /**
     * Heart holds individual samples and HeartDay one record per day. The DayOfMonth, DayOfWeek
     * and HourOfToday heart queries return samples, while the Year, Month and Week queries return
     * day records.
     */
    WatchInfo.HeartInfo.Heart getLastHeart(Context context);

    List<WatchInfo.HeartInfo.Heart> getDayOfMonthHeart(Context context);

    List<WatchInfo.HeartInfo.Heart> getDayOfWeekHeart(Context context);


    List<WatchInfo.HeartDayInfo.HeartDay> getYearHeart(Context context);

    List<WatchInfo.HeartDayInfo.HeartDay> getMonthHeart(Context context);

    List<WatchInfo.HeartDayInfo.HeartDay> getWeekHeart(Context context);

    WatchInfo.HeartDayInfo.HeartDay getLastHeartDay(Context context);
    List<WatchInfo.HeartInfo.Heart> getHourOfTodayHeart(Context context);

    int insertOrUpdateHeartInfo(Context context, WatchInfo.HeartInfo.Heart heart, boolean isUpdate);

    int insertOrUpdateHeartDayInfo(Context context, WatchInfo.HeartDayInfo.HeartDay heartDay, boolean isUpdate);

    /**
     * Oxygen has only day-level records in this interface, with no per-sample type. Temperature is
     * the same.
     */
    List<WatchInfo.OxygenDayInfo.OxygenDay> getHistoryOxygenDay(Context context);

    List<WatchInfo.OxygenDayInfo.OxygenDay> getYearOxygen(Context context);

    List<WatchInfo.OxygenDayInfo.OxygenDay> getMonthOxygen(Context context);

    List<WatchInfo.OxygenDayInfo.OxygenDay> getWeekOxygen(Context context);

    WatchInfo.OxygenDayInfo.OxygenDay getLastOxygenDay(Context context);

    int insertOrUpdateOxygenDayInfo(Context context, WatchInfo.OxygenDayInfo.OxygenDay oxygenDay, boolean isUpdate);

    /**
     * Sleep follows the heart pattern. getLastSleep returns a sample and getLastSleepDay a day
     * record.
     */
    WatchInfo.SleepInfo.Sleep getLastSleep(Context context);

    WatchInfo.SleepDayInfo.SleepDay getLastSleepDay(Context context);

    List<WatchInfo.SleepInfo.Sleep> getHistorySleep(Context context);

    List<WatchInfo.SleepInfo.Sleep> getDayOfMonthSleep(Context context);

    List<WatchInfo.SleepInfo.Sleep> getDayOfWeekSleep(Context context);

    List<WatchInfo.SleepDayInfo.SleepDay> getYearSleep(Context context);

    List<WatchInfo.SleepDayInfo.SleepDay> getMonthSleep(Context context);

    List<WatchInfo.SleepDayInfo.SleepDay> getWeekSleep(Context context);

    /**
     * These five take an explicit userId, while the Year, Month and Week queries take only a
     * Context.
     */
    List<WatchInfo.SleepDayInfo.SleepDay> getAllSleepDay(Context context, int userId);

    List<WatchInfo.HeartDayInfo.HeartDay> getAllHeartDay(Context context, int userId);

    List<WatchInfo.OxygenDayInfo.OxygenDay> getAllOxygenDay(Context context, int userId);

    List<WatchInfo.TemperatureDayInfo.TemperatureDay> getAllTemperatureDay(Context context, int userId);

    List<WatchInfo.StepDayInfo.StepDay> getAllStepDay(Context context, int userId);

    List<WatchInfo.SleepInfo.Sleep> getAllTodaySleep(Context context);

    WatchInfo.StepDayInfo.StepDay getLastStepDay(Context context);

    List<WatchInfo.SleepDayInfo.SleepDay> getHistorySleepDay(Context context);

    List<WatchInfo.HeartDayInfo.HeartDay> getHistoryHeartDay(Context context);

    List<WatchInfo.TemperatureDayInfo.TemperatureDay> getHistoryTemperatureDay(Context context);

    List<WatchInfo.TemperatureDayInfo.TemperatureDay> getYearTemperature(Context context);

    List<WatchInfo.TemperatureDayInfo.TemperatureDay> getMonthTemperature(Context context);

    List<WatchInfo.TemperatureDayInfo.TemperatureDay> getWeekTemperature(Context context);

    List<WatchInfo.StepDayInfo.StepDay> getHistoryStepDay(Context context);

    /**
     * Returns chart items rather than records, like the HourOfToday, DayOfWeek, DayOfMonth and
     * MonthOfYear step and sport queries below.
     */
    List<ColumnarItem> getHistoryStep(Context context);

    List<WatchInfo.StepInfo.Step> getAllTodayStep(Context context);

    List<WatchInfo.StepDayInfo.StepDay> getYearStep(Context context);

    List<WatchInfo.StepDayInfo.StepDay> getMonthStep(Context context);

    List<WatchInfo.StepDayInfo.StepDay> getWeekStep(Context context);

    WatchInfo.StepInfo.Step getLastStep(Context context);

    WatchInfo.TemperatureDayInfo.TemperatureDay getLastTemperatureDay(Context context);

    List<WatchInfo.SleepInfo.Sleep> getMonthOfYearSleep(Context context);

    List<WatchInfo.SleepInfo.Sleep> getAllMonthSleep(Context context);

    /**
     * These four step queries return ColumnarItem buckets for charts, not stored step records.
     */
    List<ColumnarItem> getHourOfTodayStep(Context context);

    List<ColumnarItem> getDayOfWeekStep(Context context);

    List<ColumnarItem> getDayOfMonthStep(Context context);

    List<ColumnarItem> getMonthOfYearStep(Context context);

    /**
     * The day-level post methods take only a Context, so the implementation picks which records to
     * send. postLocalStep, postLocalSleep, postLocalRunSport and postLocalBikeSport instead send
     * the list the caller passes. None of them takes an observer.
     */
    void postLocalTemperatureDay(Context context);


    void postLocalHeartDay(Context context);

    void postLocalOxygenDay(Context context);

    void postLocalSleepDay(Context context);

    void postLocalStepDay(Context context);

    void postLocalStep(Context context, List<WatchInfo.StepInfo.Step> steps);

    void postLocalSleep(Context context, List<WatchInfo.SleepInfo.Sleep> sleeps);

    void postLocalWatchSport(Context context);

    void postLocalRunSport(Context context, List<WatchInfo.SportInfo.Sport> sports);

    void postLocalBikeSport(Context context, List<WatchInfo.SportInfo.Sport> sports);

    /**
     * Reminder times come back as Long values, like getAlarmTimeList.
     */
    List<Long> getDrinkTimeList(Context context);

    List<Long> getMedicineTimeList(Context context);

    WatchInfo.SportInfo.Sport getSportByTime(Context context, long time);

    /**
     * A watch sport record is looked up by sport type, start time and sn together.
     */
    WatchInfo.WatchSportInfo.WatchSport getWatchSportByStartTime(Context context, int sportType, long time, String sn);

    int insertOrUpdateWatchSportInfo(Context context, WatchInfo.WatchSportInfo.WatchSport item, boolean isUpdate);

    List<WatchInfo.SportInfo.Sport> getAllRunSport(Context context);

    List<WatchInfo.SportInfo.Sport> getAllLocalSport(Context context);

    List<WatchInfo.StepInfo.Step> getAllLocalStep(Context context);

    List<WatchInfo.SleepInfo.Sleep> getAllLocalSleep(Context context);

    List<WatchInfo.SportInfo.Sport> getAllLocalRunSport(Context context);

    List<WatchInfo.SportInfo.Sport> getAllLocalBikeSport(Context context);

    WatchInfo.SportInfo.Sport getLastRunSport(Context context);

    /**
     * The Sport and WatchSport chart queries have identical signatures. Calling the wrong one
     * still compiles, so pick the name carefully.
     */
    List<ColumnarItem> getDayOfWeekSport(Context context, int sportType);

    List<ColumnarItem> getDayOfMonthSport(Context context, int sportType);

    List<ColumnarItem> getHourOfTodaySport(Context context, int sportType);


    List<ColumnarItem> getMonthOfYearSport(Context context, int sportType);

    List<ColumnarItem> getDayOfWeekWatchSport(Context context, int sportType);

    List<ColumnarItem> getDayOfMonthWatchSport(Context context, int sportType);

    List<ColumnarItem> getHourOfTodayWatchSport(Context context, int sportType);

    List<ColumnarItem> getMonthOfYearWatchSport(Context context, int sportType);

    List<WatchInfo.SportInfo.Sport> getAllBikingSport(Context context);


    WatchInfo.SportInfo.Sport getLastBikeSport(Context context);

    /**
     * distanceDetail is an extra int filter alongside sportType.
     */
    List<WatchInfo.WatchSportInfo.WatchSport> getAllWatchSportByType(Context context, int sportType, int distanceDetail);

    List<Long> getAlarmTimeList(Context context);

    int insertOrUpdateStepInfo(Context context, WatchInfo.StepInfo.Step step, boolean isUpdate);

    int insertOrUpdateStepDayInfo(Context context, WatchInfo.StepDayInfo.StepDay stepDay, boolean isUpdate);

    /**
     * Overloaded with the four-argument getStepDayByTime below, which returns an int instead of a
     * record. Java picks by argument count: (ctx, i, currMonth) gets the StepDay, and (ctx,
     * userId, year, time) gets the int.
     */
    WatchInfo.StepDayInfo.StepDay getStepDayByTime(Context context, int i, int currMonth);

    int insertOrUpdateSleepInfo(Context context, WatchInfo.SleepInfo.Sleep sleep, boolean isUpdate);

    int insertOrUpdateSleepDayInfo(Context context, WatchInfo.SleepDayInfo.SleepDay sleepDay, boolean isUpdate);

    WatchInfo.SleepDayInfo.SleepDay getSleepByTime(Context context, int parseInt, int currMonth);

    /**
     * These five take userId, year and a time string, and return an int rather than a record.
     */
    int getStepDayByTime(Context context, int userId, int year, String time);

    int getSleepDayByTime(Context context, int userId, int year, String time);

    int getTemperatureDayByTime(Context context, int userId, int year, String time);

    int getOxygenDayByTime(Context context, int userId, int year, String time);

    int getHeartDayByTime(Context context, int userId, int year, String time);

    int insertOrUpdateTemperatureDayInfo(Context context, WatchInfo.TemperatureDayInfo.TemperatureDay temperatureDay, boolean isUpdate);

    /**
     * Each getToday method takes a single int i and returns one day record.
     */
    WatchInfo.TemperatureDayInfo.TemperatureDay getTodayTemperature(Context context, int i);

    WatchInfo.HeartDayInfo.HeartDay getTodayHeart(Context context, int i);

    WatchInfo.OxygenDayInfo.OxygenDay getTodayOxygen(Context context, int i);

    WatchInfo.StepDayInfo.StepDay getTodayStep(Context context, int i);

    WatchInfo.SleepDayInfo.SleepDay getTodaySleep(Context context, int i);

}
