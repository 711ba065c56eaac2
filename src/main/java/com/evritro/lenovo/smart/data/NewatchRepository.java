/*
 * Acts as the app's single repository. The first half passes local database reads and writes for
 * steps, sleep, heart rate, sport, daily summaries, alarms, messages and devices straight to
 * static DAO methods. The second half builds signed request maps for the remote API: each network
 * method fills a TreeMap, adds a seconds timestamp and a 16-character random salt, signs the map
 * with RSAUtils' private key, and only then adds the result under "sign". Requests are subscribed
 * on RxJava's IO scheduler and their results are observed on the Android main thread. Upload
 * methods read records through the getLocal… methods, and most check bits of DeviceTools'
 * get_msg_int first; on a result code that checkResult accepts, they set each record's post field
 * to 1 and write it back through the same DAO forwarding methods. Most calls tie the subscription
 * to the caller's lifecycle through AutoDispose, which requires the passed Context to be a
 * LifecycleOwner.
 */
package com.evritro.lenovo.smart.data;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseBean;
import com.evritro.lenovo.smart.base.BaseEntry;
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
import com.evritro.lenovo.smart.data.bean.PostWatchSportBean;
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
import com.evritro.lenovo.smart.data.local.dao.AlarmDao;
import com.evritro.lenovo.smart.data.local.dao.DeviceDao;
import com.evritro.lenovo.smart.data.local.dao.HeartDao;
import com.evritro.lenovo.smart.data.local.dao.HeartDayDao;
import com.evritro.lenovo.smart.data.local.dao.MessageDao;
import com.evritro.lenovo.smart.data.local.dao.OxygenDayDao;
import com.evritro.lenovo.smart.data.local.dao.SleepDao;
import com.evritro.lenovo.smart.data.local.dao.SleepDayDao;
import com.evritro.lenovo.smart.data.local.dao.SportDao;
import com.evritro.lenovo.smart.data.local.dao.StepDao;
import com.evritro.lenovo.smart.data.local.dao.StepDayDao;
import com.evritro.lenovo.smart.data.local.dao.TemperatureDayDao;
import com.evritro.lenovo.smart.data.local.dao.UserDao;
import com.evritro.lenovo.smart.data.local.dao.WatchSportDao;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.RSAUtils;
import com.evritro.lenovo.smart.util.RetrofitUtil;
import com.evritro.lenovo.smart.util.SignUtils;
import com.evritro.lenovo.smart.util.SystemUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class NewatchRepository implements WatchRepository {
    /**
     * Tag for the LogUtils calls in this class; postLocalHeartDay logs under its own literal tag
     * instead, so tracing heart uploads means filtering on both tags.
     */
    private static final String TAG = "NewatchRepository";
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed repository to other threads; without volatile, another thread could see the
     * non-null reference before the constructor's writes are visible to it.
     */
    private volatile static NewatchRepository instance = null;

    /**
     * Private, so getInstance is the only way to get a repository; the class keeps no instance
     * state, so every caller shares one forwarding object.
     */
    private NewatchRepository() {

    }

    /**
     * Creates the singleton lazily with double-checked locking. The outer null check skips the
     * lock once the instance exists; the inner check, under the class lock, stops two threads that
     * both saw null from each building one.
     */
    public static NewatchRepository getInstance() {
        if (instance == null) {
            synchronized (NewatchRepository.class) {
                if (instance == null) {
                    instance = new NewatchRepository();
                }
            }
        }
        return instance;
    }

    /**
     * From here down to getDeviceBySn, each method passes its arguments unchanged to a static DAO
     * method and returns that DAO's result as is. Nothing is cached or moved to another thread in
     * this class, so each call runs on the caller's thread, and the Context is simply handed on to
     * the DAO.
     */
    @Override
    public List<ColumnarItem> getHourOfTodayStep(Context con) {
        return StepDao.getHourOfTodayStep(con);
    }

    @Override
    public List<ColumnarItem> getDayOfWeekStep(Context con) {
        return StepDao.getDayOfWeekStep(con);
    }

    @Override
    public List<ColumnarItem> getDayOfMonthStep(Context con) {
        return StepDao.getDayOfMonthStep(con);
    }

    @Override
    public List<ColumnarItem> getMonthOfYearStep(Context con) {
        return StepDao.getMonthOfYearStep(con);
    }

    @Override
    public List<WatchInfo.SleepInfo.Sleep> getAllTodaySleep(Context con) {
        return SleepDao.getAllTodaySleep(con);
    }

    @Override
    public List<WatchInfo.SleepInfo.Sleep> getDayOfWeekSleep(Context con) {
        return SleepDao.getDayOfWeekSleep(con);
    }

    @Override
    public List<WatchInfo.SleepInfo.Sleep> getDayOfMonthSleep(Context con) {
        return SleepDao.getDayOfMonthSleep(con);
    }

    @Override
    public List<WatchInfo.SleepInfo.Sleep> getMonthOfYearSleep(Context con) {
        return SleepDao.getMonthOfYearSleep(con);
    }

    /**
     * Step, sleep, heart and sport lookups each have a "last", "all today" and "local" form; the
     * local forms feed the postLocal… upload methods further down.
     */
    @Override
    public WatchInfo.StepInfo.Step getLastStep(Context con) {
        return StepDao.getLastStep(con);
    }

    @Override
    public List<WatchInfo.StepInfo.Step> getAllTodayStep(Context con) {
        return StepDao.getAllTodayStep(con);
    }

    @Override
    public List<WatchInfo.StepInfo.Step> getAllLocalStep(Context con) {
        return StepDao.getAllLocalStep(con);
    }

    @Override
    public List<ColumnarItem> getHistoryStep(Context con) {
        return StepDao.getHistoryStep(con);
    }

    /**
     * The postLocalStep success callback calls this with insert set to false to write back a step
     * whose post field it has just set to 1; there the returned int is only logged.
     */
    @Override
    public int insertOrUpdateStepInfo(Context con, WatchInfo.StepInfo.Step step, boolean insert) {
        return StepDao.insertOrUpdateStepInfo(con, step, insert);
    }

    @Override
    public WatchInfo.UserInfo.User getUserByUsrID(Context con, int usrId) {
        return UserDao.getUserByUsrID(con, usrId);
    }

    /**
     * Same int-returning insert-or-update shape as the other insertOrUpdate… methods; the boolean
     * is passed through to UserDao unchanged.
     */
    @Override
    public int insertOrUpdateUserInfo(Context con, WatchInfo.UserInfo.User user, boolean insert) {
        return UserDao.insertOrUpdateUserInfo(con, user, insert);
    }

    @Override
    public WatchInfo.SleepInfo.Sleep getLastSleep(Context con) {
        return SleepDao.getLastSleep(con);
    }

    @Override
    public List<WatchInfo.SleepInfo.Sleep> getAllMonthSleep(Context con) {
        return SleepDao.getAllMonthSleep(con);
    }

    @Override
    public List<WatchInfo.SleepInfo.Sleep> getAllLocalSleep(Context con) {
        return SleepDao.getAllLocalSleep(con);
    }

    @Override
    public List<WatchInfo.SleepInfo.Sleep> getHistorySleep(Context con) {
        return SleepDao.getHistorySleep(con);
    }

    /**
     * The postLocalSleep success callback calls this with insert false after setting post to 1 on
     * each sleep record of the page it sent.
     */
    @Override
    public int insertOrUpdateSleepInfo(Context con, WatchInfo.SleepInfo.Sleep sleep, boolean insert) {
        return SleepDao.insertOrUpdateSleepInfo(con, sleep, insert);
    }

    @Override
    public WatchInfo.HeartInfo.Heart getLastHeart(Context con) {
        return HeartDao.getLastHeart(con);
    }

    @Override
    public int insertOrUpdateHeartInfo(Context con, WatchInfo.HeartInfo.Heart heart, boolean insert) {
        return HeartDao.insertOrUpdateHeartInfo(con, heart, insert);
    }

    @Override
    public WatchInfo.SportInfo.Sport getLastSport(Context con) {
        return SportDao.getLastSport(con);
    }

    @Override
    public WatchInfo.SportInfo.Sport getLastRunSport(Context con) {
        return SportDao.getLastRunSport(con);
    }

    @Override
    public WatchInfo.SportInfo.Sport getLastBikeSport(Context con) {
        return SportDao.getLastBikeSport(con);
    }

    @Override
    public List<WatchInfo.SportInfo.Sport> getHomeSport(Context con) {
        return SportDao.getHomeSport(con);
    }

    /**
     * Phone-side sport summaries come from SportDao, while the watch-side summary just below comes
     * from WatchSportDao, so the two home views read different DAOs.
     */
    @Override
    public List<HealthSportBean> getHomePhoneSport(Context con) {
        return SportDao.getHomePhoneSport(con);
    }

    @Override
    public HealthSportBean getHomeWatchSport(Context con) {
        return WatchSportDao.getHomeWatchSport(con);
    }

    /**
     * postLocalWatchSport writes each accepted record back through here with insert false after
     * setting its post field to 1.
     */
    @Override
    public int insertOrUpdateWatchSportInfo(Context con, WatchInfo.WatchSportInfo.WatchSport sport, boolean insert) {
        return WatchSportDao.insertOrUpdateWatchSportInfo(con, sport, insert);
    }

    /**
     * The watch sport chart queries take a sportUIType and the phone sport chart queries further
     * down take a type; both ints are forwarded without any checking.
     */
    @Override
    public List<ColumnarItem> getHourOfTodayWatchSport(Context con, int sportUIType) {
        return WatchSportDao.getHourOfTodayWatchSport(con, sportUIType);
    }

    @Override
    public List<ColumnarItem> getDayOfWeekWatchSport(Context con, int sportUIType) {
        return WatchSportDao.getDayOfWeekWatchSport(con, sportUIType);
    }

    @Override
    public List<ColumnarItem> getDayOfMonthWatchSport(Context con, int sportUIType) {
        return WatchSportDao.getDayOfMonthWatchSport(con, sportUIType);
    }

    @Override
    public List<ColumnarItem> getMonthOfYearWatchSport(Context con, int sportUIType) {
        return WatchSportDao.getMonthOfYearWatchSport(con, sportUIType);
    }

    /**
     * Supplies the records that postLocalWatchSport iterates; that loop reads the list's size
     * without a null check.
     */
    @Override
    public List<WatchInfo.WatchSportInfo.WatchSport> getLocalWatchSport(Context con) {
        return WatchSportDao.getLocalWatchSport(con);
    }

    @Override
    public List<WatchInfo.WatchSportInfo.WatchSport> getAllWatchSportByType(Context con, int usrId, int type) {
        return WatchSportDao.getAllWatchSportByType(con, usrId, type);
    }

    @Override
    public WatchInfo.WatchSportInfo.WatchSport getWatchSportByStartTime(Context con, int usrId, long startTime, String sn) {
        return WatchSportDao.getWatchSportByStartTime(con, usrId, startTime, sn);
    }

    /**
     * Both the run and the bike upload callbacks write the record back through this method with
     * insert false once the server accepts it.
     */
    @Override
    public int insertOrUpdateSportInfo(Context con, WatchInfo.SportInfo.Sport sport, boolean insert) {
        return SportDao.insertOrUpdateSportInfo(con, sport, insert);
    }

    @Override
    public List<WatchInfo.SportInfo.Sport> getAllSport(Context con, int usrID) {
        return SportDao.getAllSport(con, usrID);
    }

    @Override
    public List<WatchInfo.SportInfo.Sport> getAllRunSport(Context con) {
        return SportDao.getAllRunSport(con);
    }

    @Override
    public List<WatchInfo.SportInfo.Sport> getAllBikingSport(Context con) {
        return SportDao.getAllBikingSport(con);
    }

    /**
     * The run and bike variants below split local sport by kind, and postLocalRunSport and
     * postLocalBikeSport each receive such a list from their caller rather than reading it
     * themselves.
     */
    @Override
    public List<WatchInfo.SportInfo.Sport> getAllLocalSport(Context con) {
        return SportDao.getAllLocalSport(con);
    }

    @Override
    public List<WatchInfo.SportInfo.Sport> getAllLocalRunSport(Context con) {
        return SportDao.getAllLocalRunSport(con);
    }

    @Override
    public List<WatchInfo.SportInfo.Sport> getAllLocalBikeSport(Context con) {
        return SportDao.getAllLocalBikeSport(con);
    }

    @Override
    public WatchInfo.SportInfo.Sport getSportByTime(Context mContext, long startTime) {
        return SportDao.getSportByTime(mContext,startTime);
    }

    @Override
    public List<ColumnarItem> getHourOfTodaySport(Context con, int type) {
        return SportDao.getHourOfTodaySport(con, type);
    }

    @Override
    public List<ColumnarItem> getDayOfWeekSport(Context con, int type) {
        return SportDao.getDayOfWeekSport(con, type);
    }

    @Override
    public List<ColumnarItem> getDayOfMonthSport(Context con, int type) {
        return SportDao.getDayOfMonthSport(con, type);
    }

    @Override
    public List<ColumnarItem> getMonthOfYearSport(Context con, int type) {
        return SportDao.getMonthOfYearSport(con, type);
    }

    @Override
    public WatchInfo.SportInfo.Sport getSportById(Context con, int id) {
        return SportDao.getSportById(con, id);
    }

    @Override
    public List<WatchInfo.HeartInfo.Heart> getHourOfTodayHeart(Context con) {
        return HeartDao.getHourOfTodayHeart(con);
    }

    @Override
    public List<WatchInfo.HeartInfo.Heart> getDayOfWeekHeart(Context con) {
        return HeartDao.getDayOfWeekHeart(con);
    }

    @Override
    public List<WatchInfo.HeartInfo.Heart> getDayOfMonthHeart(Context con) {
        return HeartDao.getDayOfMonthHeart(con);
    }

    @Override
    public int insertOrUpdateStepDayInfo(Context con, WatchInfo.StepDayInfo.StepDay step, boolean insert) {
        return StepDayDao.insertOrUpdateStepDayInfo(con, step, insert);
    }

    @Override
    public List<WatchInfo.StepDayInfo.StepDay> getAllStepDay(Context con, int usrId) {
        return StepDayDao.getAllStepDay(con, usrId);
    }

    /**
     * Takes date before usrId plus a serial sn and returns an int, while the overload below takes
     * usrId before date and returns the record itself. Both middle arguments are ints, so swapping
     * them still compiles and silently asks the DAO for a different row.
     */
    @Override
    public int getStepDayByTime(Context con, int date, int usrId, String sn) {
        return StepDayDao.getStepDayByTime(con, date, usrId, sn);
    }

    /**
     * Same name as the overload above but with usrId first and no serial number; it returns the
     * StepDay rather than an int.
     */
    @Override
    public WatchInfo.StepDayInfo.StepDay getStepDayByTime(Context con, int usrId, int date) {
        return StepDayDao.getStepDayByTime(con, usrId, date);
    }

    @Override
    public WatchInfo.StepDayInfo.StepDay getTodayStep(Context con, int usrId) {
        return StepDayDao.getTodayStep(con, usrId);
    }

    @Override
    public List<WatchInfo.StepDayInfo.StepDay> getWeekStep(Context con) {
        return StepDayDao.getWeekStep(con);
    }

    @Override
    public List<WatchInfo.StepDayInfo.StepDay> getMonthStep(Context con) {
        return StepDayDao.getMonthStep(con);
    }

    @Override
    public List<WatchInfo.StepDayInfo.StepDay> getYearStep(Context con) {
        return StepDayDao.getYearStep(con);
    }

    @Override
    public List<WatchInfo.StepDayInfo.StepDay> getHistoryStepDay(Context con) {
        return StepDayDao.getHistoryStepDay(con);
    }

    /**
     * Supplies the list that postLocalStepDay loops over; that loop reads its size without a null
     * check, so this must return a non-null list.
     */
    @Override
    public List<WatchInfo.StepDayInfo.StepDay> getLocalStepDay(Context con) {
        return StepDayDao.getLocalStepDay(con);
    }

    @Override
    public WatchInfo.StepDayInfo.StepDay getLastStepDay(Context con) {
        return StepDayDao.getLastStepDay(con);
    }

    @Override
    public int insertOrUpdateSleepDayInfo(Context con, WatchInfo.SleepDayInfo.SleepDay step, boolean insert) {
        return SleepDayDao.insertOrUpdateSleepDayInfo(con, step, insert);
    }

    @Override
    public List<WatchInfo.SleepDayInfo.SleepDay> getAllSleepDay(Context con, int usrId) {
        return SleepDayDao.getAllSleepDay(con, usrId);
    }

    /**
     * Like the step-day pair, this takes date, usrId and sn and returns an int, while
     * getSleepByTime below takes usrId then date and returns the record.
     */
    @Override
    public int getSleepDayByTime(Context con, int date, int usrId, String sn) {
        return SleepDayDao.getSleepDayByTime(con, date, usrId, sn);
    }

    @Override
    public WatchInfo.SleepDayInfo.SleepDay getTodaySleep(Context con, int usrId) {
        return SleepDayDao.getTodaySleep(con, usrId);
    }

    /**
     * Argument order is usrId then date, the reverse of getSleepDayByTime above, even though both
     * are plain ints.
     */
    @Override
    public WatchInfo.SleepDayInfo.SleepDay getSleepByTime(Context con, int usrId, int date) {
        return SleepDayDao.getSleepByTime(con, usrId, date);
    }

    @Override
    public List<WatchInfo.SleepDayInfo.SleepDay> getWeekSleep(Context con) {
        return SleepDayDao.getWeekSleep(con);
    }

    @Override
    public List<WatchInfo.SleepDayInfo.SleepDay> getMonthSleep(Context con) {
        return SleepDayDao.getMonthSleep(con);
    }

    @Override
    public List<WatchInfo.SleepDayInfo.SleepDay> getYearSleep(Context con) {
        return SleepDayDao.getYearSleep(con);
    }

    @Override
    public List<WatchInfo.SleepDayInfo.SleepDay> getHistorySleepDay(Context con) {
        return SleepDayDao.getHistorySleepDay(con);
    }

    /**
     * Feeds postLocalSleepDay, which iterates the result without a null check.
     */
    @Override
    public List<WatchInfo.SleepDayInfo.SleepDay> getLocalSleepDay(Context con) {
        return SleepDayDao.getLocalSleepDay(con);
    }

    @Override
    public WatchInfo.SleepDayInfo.SleepDay getLastSleepDay(Context con) {
        return SleepDayDao.getLastSleepDay(con);
    }

    @Override
    public int insertOrUpdateHeartDayInfo(Context con, WatchInfo.HeartDayInfo.HeartDay heart, boolean insert) {
        return HeartDayDao.insertOrUpdateHeartDayInfo(con, heart, insert);
    }

    @Override
    public List<WatchInfo.HeartDayInfo.HeartDay> getAllHeartDay(Context con, int usrId) {
        return HeartDayDao.getAllHeartDay(con, usrId);
    }

    /**
     * Same date, usrId, sn order and int return as the step and sleep versions.
     */
    @Override
    public int getHeartDayByTime(Context con, int date, int usrId, String sn) {
        return HeartDayDao.getHeartDayByTime(con, date, usrId, sn);
    }

    @Override
    public WatchInfo.HeartDayInfo.HeartDay getTodayHeart(Context con, int usrId) {
        return HeartDayDao.getTodayHeart(con, usrId);
    }

    @Override
    public List<WatchInfo.HeartDayInfo.HeartDay> getWeekHeart(Context con) {
        return HeartDayDao.getWeekHeart(con);
    }

    @Override
    public List<WatchInfo.HeartDayInfo.HeartDay> getMonthHeart(Context con) {
        return HeartDayDao.getMonthHeart(con);
    }

    @Override
    public List<WatchInfo.HeartDayInfo.HeartDay> getYearHeart(Context con) {
        return HeartDayDao.getYearHeart(con);
    }

    @Override
    public List<WatchInfo.HeartDayInfo.HeartDay> getHistoryHeartDay(Context con) {
        return HeartDayDao.getHistoryHeartDay(con);
    }

    /**
     * Feeds postLocalHeartDay, which iterates the result without a null check.
     */
    @Override
    public List<WatchInfo.HeartDayInfo.HeartDay> getLocalHeartDay(Context con) {
        return HeartDayDao.getLocalHeartDay(con);
    }

    @Override
    public WatchInfo.HeartDayInfo.HeartDay getLastHeartDay(Context con) {
        return HeartDayDao.getLastHeartDay(con);
    }

    @Override
    public int insertOrUpdateTemperatureDayInfo(Context con, WatchInfo.TemperatureDayInfo.TemperatureDay temperature, boolean insert) {
        return TemperatureDayDao.insertOrUpdateTemperatureDayInfo(con, temperature, insert);
    }

    @Override
    public List<WatchInfo.TemperatureDayInfo.TemperatureDay> getAllTemperatureDay(Context con, int usrId) {
        return TemperatureDayDao.getAllTemperatureDay(con, usrId);
    }

    /**
     * Same date, usrId, sn order and int return as the other day-summary lookups.
     */
    @Override
    public int getTemperatureDayByTime(Context con, int date, int usrId, String sn) {
        return TemperatureDayDao.getTemperatureDayByTime(con, date, usrId, sn);
    }

    @Override
    public WatchInfo.TemperatureDayInfo.TemperatureDay getTodayTemperature(Context con, int usrId) {
        return TemperatureDayDao.getTodayTemperature(con, usrId);
    }

    @Override
    public List<WatchInfo.TemperatureDayInfo.TemperatureDay> getWeekTemperature(Context con) {
        return TemperatureDayDao.getWeekTemperature(con);
    }

    @Override
    public List<WatchInfo.TemperatureDayInfo.TemperatureDay> getMonthTemperature(Context con) {
        return TemperatureDayDao.getMonthTemperature(con);
    }

    @Override
    public List<WatchInfo.TemperatureDayInfo.TemperatureDay> getYearTemperature(Context con) {
        return TemperatureDayDao.getYearTemperature(con);
    }

    @Override
    public List<WatchInfo.TemperatureDayInfo.TemperatureDay> getHistoryTemperatureDay(Context con) {
        return TemperatureDayDao.getHistoryTemperatureDay(con);
    }

    /**
     * Feeds postLocalTemperatureDay, which iterates the result without a null check.
     */
    @Override
    public List<WatchInfo.TemperatureDayInfo.TemperatureDay> getLocalTemperatureDay(Context con) {
        return TemperatureDayDao.getLocalTemperatureDay(con);
    }

    @Override
    public WatchInfo.TemperatureDayInfo.TemperatureDay getLastTemperatureDay(Context con) {
        return TemperatureDayDao.getLastTemperatureDay(con);
    }

    @Override
    public int insertOrUpdateOxygenDayInfo(Context con, WatchInfo.OxygenDayInfo.OxygenDay oxygen, boolean insert) {
        return OxygenDayDao.insertOrUpdateOxygenDayInfo(con, oxygen, insert);
    }

    @Override
    public List<WatchInfo.OxygenDayInfo.OxygenDay> getAllOxygenDay(Context con, int usrId) {
        return OxygenDayDao.getAllOxygenDay(con, usrId);
    }

    /**
     * Same date, usrId, sn order and int return as the other day-summary lookups.
     */
    @Override
    public int getOxygenDayByTime(Context con, int date, int usrId, String sn) {
        return OxygenDayDao.getOxygenDayByTime(con, date, usrId, sn);
    }

    @Override
    public WatchInfo.OxygenDayInfo.OxygenDay getTodayOxygen(Context con, int usrId) {
        return OxygenDayDao.getTodayOxygen(con, usrId);
    }

    @Override
    public List<WatchInfo.OxygenDayInfo.OxygenDay> getWeekOxygen(Context con) {
        return OxygenDayDao.getWeekOxygen(con);
    }

    @Override
    public List<WatchInfo.OxygenDayInfo.OxygenDay> getMonthOxygen(Context con) {
        return OxygenDayDao.getMonthOxygen(con);
    }

    @Override
    public List<WatchInfo.OxygenDayInfo.OxygenDay> getYearOxygen(Context con) {
        return OxygenDayDao.getYearOxygen(con);
    }

    @Override
    public List<WatchInfo.OxygenDayInfo.OxygenDay> getHistoryOxygenDay(Context con) {
        return OxygenDayDao.getHistoryOxygenDay(con);
    }

    /**
     * Feeds postLocalOxygenDay, which iterates the result without a null check.
     */
    @Override
    public List<WatchInfo.OxygenDayInfo.OxygenDay> getLocalOxygenDay(Context con) {
        return OxygenDayDao.getLocalOxygenDay(con);
    }

    @Override
    public WatchInfo.OxygenDayInfo.OxygenDay getLastOxygenDay(Context con) {
        return OxygenDayDao.getLastOxygenDay(con);
    }

    @Override
    public int insertOrUpdateAlarmInfo(Context con, WatchInfo.AlarmInfo.Alarm alarms, boolean insert) {
        return AlarmDao.insertOrUpdateAlarmInfo(con, alarms, insert);
    }

    @Override
    public List<WatchInfo.AlarmInfo.Alarm> getAllAlarm(Context con) {
        return AlarmDao.getAllAlarm(con);
    }

    /**
     * Uses the same int index as removeAlarm below, so one index value both finds and deletes an
     * alarm.
     */
    @Override
    public WatchInfo.AlarmInfo.Alarm getAlarmById(Context con, int index) {
        return AlarmDao.getAlarmById(con, index);
    }

    @Override
    public boolean removeAlarm(Context con, int index) {
        return AlarmDao.removeAlarm(con, index);
    }

    @Override
    public int insertOrUpdateMessageInfo(Context con, WatchInfo.MessageInfo.Message alarms, boolean insert) {
        return MessageDao.insertOrUpdateMessageInfo(con, alarms, insert);
    }

    @Override
    public WatchInfo.MessageInfo.Message getMessage(Context con) {
        return MessageDao.getMessage(con);
    }

    /**
     * Drink and medicine reminder times are read through MessageDao, while the alarm time list
     * just below is read through AlarmDao.
     */
    @Override
    public List<Long> getDrinkTimeList(Context con) {
        return MessageDao.getDrinkTimeList(con);
    }

    @Override
    public List<Long> getMedicineTimeList(Context con) {
        return MessageDao.getMedicineTimeList(con);
    }

    @Override
    public List<Long> getAlarmTimeList(Context con) {
        return AlarmDao.getAlarmTimeList(con);
    }

    @Override
    public boolean removeMessage(Context con) {
        return MessageDao.removeMessage(con);
    }

    /**
     * Device rows stored here are looked up by serial through getDeviceBySn; postUserDevice takes
     * a Device object but reads its fields directly and never calls these.
     */
    @Override
    public int insertOrUpdateDeviceInfo(Context con, WatchInfo.DeviceInfo.Device device, boolean insert) {
        return DeviceDao.insertOrUpdateDeviceInfo(con, device, insert);
    }

    @Override
    public List<WatchInfo.DeviceInfo.Device> getAllDevice(Context con) {
        return DeviceDao.getAllDevice(con);
    }

    @Override
    public WatchInfo.DeviceInfo.Device getDeviceBySn(Context con, String sn) {
        return DeviceDao.getDeviceBySn(con, sn);
    }

    /**
     * Sent as channelVersion in postDevice, which is the only place this class uses it.
     */
    private static final String CHANNEL = "Play Store";

    /**
     * Signs lenovo_id and lenovoAccount together with a fresh timestamp and salt, then hands the
     * server response straight to the caller's observer; this class does nothing with the login
     * result itself.
     */
    @Override
    public void userLogin(Context context, String lenovo_id, String lenovoAccount, BaseObserver<LoginBean> callBack) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("lenovo_id", lenovo_id);
        params.put("lenovoAccount", lenovoAccount);
        // The timestamp is whole seconds, because integer division drops the remainder:
        // 1,234,567,890 ms becomes 1,234,567.
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        // A new 16-character salt on each request means two otherwise identical requests produce
        // different signed maps.
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        // The signature is computed before "sign" is put, so the map passed to makeSign holds
        // every field except the signature; anything put after this line is not among the entries
        // that were signed.
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        // The network work runs on the IO scheduler and results arrive on the main thread. The
        // AutoDispose step casts context to LifecycleOwner while the chain is built, so a Context
        // that is not one throws ClassCastException before subscribe runs; otherwise the
        // subscription is disposed together with the owner's lifecycle.
        RetrofitUtil.getInstance().initRetrofit().userLogin(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callBack);
    }

    /**
     * Builds a profile update that contains only the fields whose bits are set in get_msg_int, and
     * sends the whole bit set as "sync". The outcome is stored through DeviceTools'
     * setUserInfoPost rather than returned. This overload has no AutoDispose step, so context need
     * not be a LifecycleOwner and the subscription is not tied to any lifecycle.
     */
    @Override
    public void userEdit(Context context, WatchInfo.UserInfo.User user) {
        // The birthday conversion is logged before any bit is checked, so
        // DateUtils.getStringToDate runs even when the birthday bit is clear.
        LogUtils.e(TAG, "user.birthday=" + DateUtils.getStringToDate(user.birthday));
        SortedMap<String, Object> params = new TreeMap<>();
        // A null or empty nickname leaves lenovoAccount out of the map entirely instead of sending
        // a blank value.
        if (user.nickname != null && user.nickname.length() > 0) {
            params.put("lenovoAccount", user.nickname);
        }
        // Each gate shifts get_msg_int right and masks the lowest bit. For a value of 45 (binary
        // 101101), bits 0, 2, 3 and 5 are set, so sex, height, weight and planStep are sent, while
        // birthday (bit 1) and the sleep plan (bit 4) are skipped.
        if ((WatchApplication.getDeviceTools().get_msg_int() >> 0 & 0x1) == 1) {
            params.put("sex", user.sex);
        } else {
            LogUtils.e(TAG, "性别开关未开启");
        }
        // Every gate calls get_msg_int again instead of using one saved value, and the "sync"
        // field near the end reads it once more.
        if ((WatchApplication.getDeviceTools().get_msg_int() >> 1 & 0x1) == 1) {
            params.put("birthday", DateUtils.getStringToDate(user.birthday));
        } else {
            LogUtils.e(TAG, "生日开关未开启");
        }
        if ((WatchApplication.getDeviceTools().get_msg_int() >> 2 & 0x1) == 1) {
            // Weight below is handled the same way; both go into the map as Float objects, so the
            // JSON or form value carries the float form of the field.
            params.put("height", Float.valueOf(user.height));
        } else {
            LogUtils.e(TAG, "身高开关未开启");
        }
        if ((WatchApplication.getDeviceTools().get_msg_int() >> 3 & 0x1) == 1) {
            params.put("weight", Float.valueOf(user.weight));
        } else {
            LogUtils.e(TAG, "体重开关未开启");
        }
        // Bit 5 gates planStep and bit 4, checked next, gates the sleep plan, so these two checks
        // do not run in bit order.
        if ((WatchApplication.getDeviceTools().get_msg_int() >> 5 & 0x1) == 1) {
            params.put("planStep", user.plan_step);
        } else {
            LogUtils.e(TAG, "目标步数开关未开启");
        }
        if ((WatchApplication.getDeviceTools().get_msg_int() >> 4 & 0x1) == 1) {
            // String concatenation turns the sleep plan start and end into text before they enter
            // the map, so they go out as strings whatever their field type.
            params.put("planSleepStart", user.planSleepStart + "");
            params.put("planSleepEnd", user.planSleepEnd + "");
        } else {
            LogUtils.e(TAG, "目标睡眠开关未开启");
        }
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        // "sync" carries the full get_msg_int value, not just the bits tested above, and it is put
        // before makeSign, so it is among the signed fields.
        params.put("sync", WatchApplication.getDeviceTools().get_msg_int());
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().userEdit(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>(context, "开始更新") {
                    @Override
                    protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                        LogUtils.e(TAG, "用户更新成功");
                        // The flag is set to true only when checkResult accepts the response code;
                        // a rejected code or a transport failure both set it to false, so it
                        // reflects whichever attempt finished last.
                        if (OkUtils.checkResult(t.getCode())) {
                            WatchApplication.getDeviceTools().setUserInfoPost(true);
                        } else {
                            WatchApplication.getDeviceTools().setUserInfoPost(false);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtils.e(TAG, "用户更新失败");
                        WatchApplication.getDeviceTools().setUserInfoPost(false);
                    }
                });
    }

    /**
     * Single-field update with an int value under a key the caller chooses. A null key makes
     * TreeMap.put throw NullPointerException, and a key equal to timestamp, salt or sign is
     * overwritten by the puts that follow.
     */
    @Override
    public void userEdit(Context context, String key, int value, BaseObserver<BaseBean> callBack) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put(key, value);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().userEdit(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callBack);
    }

    /**
     * Same as the int overload but with a String value. Neither overload has an AutoDispose step,
     * so context is never cast and callBack still receives the result after the calling screen's
     * lifecycle has ended.
     */
    @Override
    public void userEdit(Context context, String key, String value, BaseObserver<BaseBean> callBack) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put(key, value);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().userEdit(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callBack);
    }

    /**
     * Uploads phone and watch details for the account, but only when bit 6 of get_msg_int is set;
     * success and failure are just logged, and nothing is stored.
     */
    @Override
    public void postDevice(Context con) {
        if ((WatchApplication.getDeviceTools().get_msg_int() >> 6 & 0x1) != 1) {
            LogUtils.e(TAG, "应用数据开关未开启");
            return;
        }
        // The BLE name is cut at its first underscore, so "ABC_12_X" becomes "ABC"; a name without
        // an underscore is kept whole, and only a null name falls back to "WatchS2" further down.
        String watch_name = WatchApplication.getDeviceTools().get_ble_name();
        if (watch_name != null && watch_name.length() > 0) {
            if (watch_name.contains("_")) {
                watch_name = watch_name.substring(0, watch_name.indexOf("_"));
            }
            LogUtils.e(TAG, "ble_name=" + watch_name);
        }
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("appVersion", SystemUtils.getBuildVersion(con));
        params.put("deviceSN", WatchApplication.getDeviceTools().get_ble_mac());
        // For TYPE_S2Pro the model is fixed and deviceType uses DeviceTools' string type. Every
        // other type sends the trimmed BLE name as the model; TYPE_W3 then forces deviceType to
        // "PL001" and the rest use get_device_type.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
            params.put("deviceModel", "WatchS2Pro");
            params.put("deviceType", WatchApplication.getDeviceTools().get_device_string_type());
        } else {
            params.put("deviceModel", watch_name == null ? "WatchS2" : watch_name);
            params.put("deviceType", WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3 ? "PL001" : WatchApplication.getDeviceTools().get_device_type());
        }
        params.put("deviceFirmwareId", WatchApplication.getDeviceTools().get_device_id());
        params.put("deviceFirmwareVersion", WatchApplication.getDeviceTools().get_device_version());
        // phoneSN is the IMEI string and the MAC string joined directly, with no separator between
        // them.
        params.put("phoneSN", SystemUtils.getImei(con) + SystemUtils.getMac());
        params.put("phoneLanguage", SystemUtils.getSystemLanguage());
        params.put("phoneModel", SystemUtils.getSystemModel());
        params.put("phoneType", SystemUtils.getDeviceBrand());
        params.put("phoneVersion", SystemUtils.getSystemVersion());
        // phoneOS, userTime, logCount and startUpNum always go out as 1 and userType as 0,
        // whatever the real state. latitude and longitude are the string "0", not a number.
        params.put("phoneOS", 1); //default:1
        params.put("userId", OkUtils.getPreUserId());
        params.put("userTime", 1);//default:1
        // loginTime and timestamp each call currentTimeMillis separately, so they can differ by
        // one second if the clock ticks between the two calls.
        params.put("loginTime", System.currentTimeMillis() / 1000);
        params.put("logCount", 1); //default:1
        params.put("startUpNum", 1); //default:1
        params.put("channelVersion", CHANNEL);
        params.put("userType", 0);
        params.put("latitude", "0");
        params.put("longitude", "0");
        params.put("timestamp", System.currentTimeMillis() / 1000);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().postDevice(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) con)))
                .subscribe(new BaseObserver<BaseBean>(con, "开始上传") {
                    @Override
                    protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                        LogUtils.e(TAG, "设备信息上传成功");
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtils.e(TAG, "设备信息上传失败");
                    }
                });
    }

    /**
     * Uploads raw step records in pages of 20, one signed request per page, but only when
     * isUserHealthEnable is true; a null or empty list returns before any request is built.
     */
    @Override
    public void postLocalStep(Context con, List<WatchInfo.StepInfo.Step> step) {
        if (!WatchApplication.getDeviceTools().isUserHealthEnable()) {
            LogUtils.e(TAG, "健康数据开关未开启");
            return;
        }
        if (step == null || step.size() == 0) {
            return;
        }
        // The page count is the ceiling of size / 20: 7 records give 1 page, 40 give 2, and 45
        // give 3 (indices 0–19, 20–39 and 40–44). The first branch covers sizes 1 to 19, where
        // integer division yields 0.
        int pages = 0;
        if (step.size() / 20 == 0) {
            pages = 1;
        } else {
            if (step.size() % 20 == 0) {
                pages = step.size() / 20;
            } else {
                pages = step.size() / 20 + 1;
            }
        }
        for (int j = 0; j < pages; j++) {
            // logList records the original list indices of this page's records, so the success
            // callback marks exactly those entries; it is created fresh for each page, so every
            // callback sees only its own page.
            List<Integer> logList = new ArrayList<>();
            List<Map<String, Object>> list = new ArrayList<>();
            // The i < step.size() bound ends the last page early; with 45 records, the third page
            // runs i from 40 to 44.
            for (int i = j * 20; i < (j + 1) * 20 && i < step.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                // Every record is tagged with DeviceTools' BLE MAC as read at upload time, not
                // with a serial stored on the record.
                map.put("sn", WatchApplication.getDeviceTools().get_ble_mac());
                map.put("duration", step.get(i).duration);
                map.put("count", step.get(i).count);
                map.put("type", step.get(i).type);
                // Millisecond times are divided down to whole seconds, so 90,500 ms is sent as 90.
                map.put("time", step.get(i).time / 1000);
                logList.add(i);
                list.add(map);
            }
            // The whole page is serialised to one JSON array string and sent as the single data
            // field, so the records enter the signature only through that string.
            String log = GsonUtils.toJson(list);
            LogUtils.e(TAG, "data=" + log);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("data", log);
            long timestamp = System.currentTimeMillis() / 1000;
            params.put("timestamp", timestamp);
            String salt = RSAUtils.getRandomString(16);
            params.put("salt", salt);
            String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
            params.put("sign", sign);
            // Pages are subscribed one after another without waiting for earlier ones, so the
            // requests can run at the same time on the IO scheduler and their callbacks may arrive
            // in any order.
            RetrofitUtil.getInstance().initRetrofit().postStep(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) con)))
                    .subscribe(new BaseObserver<BaseBean>(con, "开始上传") {
                        @Override
                        protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                            LogUtils.e(TAG, "PostLocalStep post = " + t);
                            // On an accepted code, each record of this page gets post = 1 on the
                            // object inside the caller's list and is written back with insert
                            // false. A rejected code or a connection failure changes no record.
                            if (OkUtils.checkResult(t.getCode())) {
                                for (int i = 0; i < logList.size(); i++) {
                                    step.get(logList.get(i)).post = 1;
                                    int rest = insertOrUpdateStepInfo(con, step.get(logList.get(i)), false);
                                    LogUtils.e(TAG, "PostLocalStep update success：" + rest);
                                }
                            } else {
                                LogUtils.e(TAG, "PostLocalStep update failed：" + t.getMessage());
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtils.e(TAG, "PostLocalStep connect failed:");
                        }
                    });
        }
    }

    /**
     * Same gate, paging and write-back scheme as postLocalStep, applied to sleep records and sent
     * to the sleep endpoint.
     */
    @Override
    public void postLocalSleep(Context con, List<WatchInfo.SleepInfo.Sleep> sleep) {
        if (!WatchApplication.getDeviceTools().isUserHealthEnable()) {
            LogUtils.e(TAG, "健康数据开关未开启");
            return;
        }
        if (sleep == null || sleep.size() == 0) {
            return;
        }
        int pages = 0;
        if (sleep.size() / 20 == 0) {
            pages = 1;
        } else {
            if (sleep.size() % 20 == 0) {
                pages = sleep.size() / 20;
            } else {
                pages = sleep.size() / 20 + 1;
            }
        }
        for (int j = 0; j < pages; j++) {
            List<Integer> logList = new ArrayList<>();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = j * 20; i < (j + 1) * 20 && i < sleep.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("sn", WatchApplication.getDeviceTools().get_ble_mac());
                // Time is converted from milliseconds to seconds, as in the step upload, and
                // device_type is always sent as 1 for these records.
                map.put("time", sleep.get(i).time / 1000);
                map.put("device_type", 1);
                map.put("totalMinutes", sleep.get(i).total_minutes);
                map.put("deepMinutes", sleep.get(i).deep_minutes);
                map.put("shallowMinutes", sleep.get(i).shallow_minutes);
                map.put("awakeMinutes", sleep.get(i).awake_minutes);
                map.put("sleepType", sleep.get(i).sleep_type);
                logList.add(i);
                list.add(map);
            }
            String log = GsonUtils.toJson(list);
            LogUtils.e(TAG, "data=" + log);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("data", log);
            long timestamp = System.currentTimeMillis() / 1000;
            params.put("timestamp", timestamp);
            String salt = RSAUtils.getRandomString(16);
            params.put("salt", salt);
            String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
            params.put("sign", sign);
            RetrofitUtil.getInstance().initRetrofit().postSleep(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) con)))
                    .subscribe(new BaseObserver<BaseBean>(con, "开始上传") {
                        @Override
                        protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                            LogUtils.e(TAG, "PostLocalSleep post = " + t);
                            // Only the indices in this page's logList are marked as posted and
                            // written back, so a failed page leaves its own records unmarked while
                            // other pages may still succeed.
                            if (OkUtils.checkResult(t.getCode())) {
                                for (int i = 0; i < logList.size(); i++) {
                                    sleep.get(logList.get(i)).post = 1;
                                    int rest = insertOrUpdateSleepInfo(con, sleep.get(logList.get(i)), false);
                                    LogUtils.e(TAG, "PostLocalSleep update success：" + rest);
                                }
                            } else {
                                LogUtils.e(TAG, "PostLocalSleep update failed：" + t.getMessage());
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtils.e(TAG, "PostLocalSleep connect failed:");
                        }
                    });
        }
    }

    /**
     * Uploads run records with one request per record, and only when bit 7 of get_msg_int is set;
     * unlike the step and sleep uploads, there is no paging.
     */
    @Override
    public void postLocalRunSport(Context con, List<WatchInfo.SportInfo.Sport> sport) {
        if ((WatchApplication.getDeviceTools().get_msg_int() >> 7 & 0x1) != 1) {
            LogUtils.e(TAG, "跑步数据开关未开启");
            return;
        }
        if (sport == null || sport.size() <= 0) {
            return;
        }
        LogUtils.e(TAG, "allLocalSport = " + sport);
        for (int i = 0; i < sport.size(); i++) {
            WatchInfo.SportInfo.Sport s = sport.get(i);
            SortedMap<String, Object> params = new TreeMap<>();
            // The many constant 1 and 1.0 fields do not depend on the record. Only the times,
            // type, calorie, distance, duration, average speed and trackList are taken from it.
            params.put("upload", 1);  //默认值：1
            // Start and end times are divided from milliseconds to seconds, while timeTotal below
            // passes duration through unchanged.
            params.put("startTime", s.startTime / 1000);  //运动开始时间
            params.put("place", 1);  //默认值：1
            params.put("endTime", s.endTime / 1000);    //运动结束时间
            params.put("type", s.sport_type);
            params.put("dataSource", 1);  //默认值：1
            params.put("calorieGoal", 1);  //默认值：1
            params.put("distanceGoal", 1.0); //默认值：1
            params.put("timeGoal", 1); //默认值：1
            params.put("altitude", 1);  //默认值：1

            params.put("stride", 1);  //默认值：1

            // Bit 18 controls the real calorie figure. When that bit is clear, calorie is sent as
            // 0 rather than left out, so the key is always present.
            if ((WatchApplication.getDeviceTools().get_msg_int() >> 18 & 0x1) != 1) {
                LogUtils.e(TAG, "消耗数据(手机)开关未开启");
                params.put("calorie", 0);//消耗的卡路里
            } else {
                params.put("calorie", Float.valueOf(s.consumption));//消耗的卡路里
            }
            params.put("distanceTotal", Float.valueOf(s.distance));  //时段内数据（总距离）
            params.put("timeTotal", s.duration);   //时段内数据（总用时）
            params.put("stepNumTotal", 1);  //默认值：1
            // Average speed is truncated toward zero to an int, so 5.9 goes out as 5.
            params.put("speedAverage", Float.valueOf(s.speed).intValue()); //平均速度
            params.put("speedQuickest", 1);  //默认值：1
            params.put("speedSlowest", 1); //默认值：1
            params.put("strideFrequencyAverage", 1); //默认值：1
            params.put("strideFrequencyQuickest", 1); //默认值：1
            params.put("strideFrequencySlowest", 1);   //默认值：1
            params.put("heartRateAverage", 1);  //默认值：1
            params.put("heartRateQuickest", 1); //默认值：1
            params.put("heartRateSlowest", 1);  //默认值：1

            params.put("timestamp", System.currentTimeMillis() / 1000);
            String salt = RSAUtils.getRandomString(16);
            params.put("salt", salt);
            String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
            params.put("sign", sign);
            // trackList is put after makeSign, so it is not among the entries the signature was
            // computed from, yet it is still sent with the request.
            params.put("trackList", s.trackList);
            Log.e(TAG, "sport.trackList=" + s.trackList);
            RetrofitUtil.getInstance().initRetrofit().postRunSport(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) con)))
                    .subscribe(new BaseObserver<BaseBean>(con, "上传跑步数据") {
                        @Override
                        protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                            LogUtils.e(TAG, "sport post = " + t);
                            // On an accepted code the record's post field becomes 1 and it is
                            // written back. A rejected code leaves it untouched, and onFailure
                            // below does nothing at all.
                            if (OkUtils.checkResult(t.getCode())) {
                                s.post = 1;
                                int rest = insertOrUpdateSportInfo(con, s, false);
                                LogUtils.e(TAG, "sport run update success：" + rest);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                        }
                    });
        }
    }

    /**
     * Bike counterpart of postLocalRunSport, gated by bit 8 and sent one record per request, with
     * climbing and altitude constants in place of the run's stride and goal fields.
     */
    @Override
    public void postLocalBikeSport(Context con, List<WatchInfo.SportInfo.Sport> sport) {
        if ((WatchApplication.getDeviceTools().get_msg_int() >> 8 & 0x1) != 1) {
            LogUtils.e(TAG, "骑行数据开关未开启");
            return;
        }
        if (sport == null || sport.size() <= 0) {
            return;
        }
        LogUtils.e(TAG, "allLocalSport = " + sport);
        for (int i = 0; i < sport.size(); i++) {
            WatchInfo.SportInfo.Sport s = sport.get(i);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("upload", 1);    //默认值：1
            params.put("startTime", s.startTime / 1000);  //运动开始时间
            params.put("place", 1);  //默认值：1
            params.put("endTime", s.endTime / 1000);    //运动结束时间
            params.put("type", s.sport_type);
            params.put("dataSource", 1);   //默认值：1
            // Uses the same bit 18 calorie gate as the run upload, and also sends 0 when the bit
            // is clear.
            if ((WatchApplication.getDeviceTools().get_msg_int() >> 18 & 0x1) != 1) {
                LogUtils.e(TAG, "消耗数据(手机)开关未开启");
                params.put("calorie", 0);//消耗的卡路里
            } else {
                params.put("calorie", Float.valueOf(s.consumption));//消耗的卡路里
            }
            params.put("distanceTotal", Float.valueOf(s.distance));
            params.put("timeTotal", s.duration);
            params.put("downHeight", 1.0);  //默认值：1
            params.put("upHeight", 1.0);    //默认值：1
            params.put("climbingDistance", 1.0);    //默认值：1
            // Average speed is truncated to an int here too, so a stored 12.7 is sent as 12.
            params.put("speedAverage", Float.valueOf(s.speed).intValue());
            params.put("speedQuickest", 1);  //默认值：1
            params.put("speedSlowest", 1);   //默认值：1
            params.put("seaAltitudeAverage", 1); //默认值：1
            params.put("seaAltitudeHighest", 1);  //默认值：1
            params.put("seaAltitudeLowest", 1);   //默认值：1
            params.put("heartRateAverage", 1);    //默认值：1
            params.put("heartRateQuickest", 1);   //默认值：1
            params.put("heartRateSlowest", 1);    //默认值：1
            params.put("timestamp", System.currentTimeMillis() / 1000);
            String salt = RSAUtils.getRandomString(16);
            params.put("salt", salt);
            String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
            params.put("sign", sign);
            // Put after signing, as in the run upload, so trackList is outside the signed entries
            // but still travels with the request.
            params.put("trackList", s.trackList);
            RetrofitUtil.getInstance().initRetrofit().postBikeSport(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) con)))
                    .subscribe(new BaseObserver<BaseBean>(con, "上传骑行数据") {
                        @Override
                        protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                            LogUtils.e(TAG, "sport post = " + t);
                            // Only an accepted code marks the bike record as posted; any other
                            // code and every failure leave its post field as it was.
                            if (OkUtils.checkResult(t.getCode())) {
                                s.post = 1;
                                int rest = insertOrUpdateSportInfo(con, s, false);
                                LogUtils.e(TAG, "sport bike update success：" + rest);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                        }
                    });
        }
    }

    /**
     * Requests one page of up to 500 step records, with lastStep as the time field after dividing
     * it from milliseconds to seconds; for example 60,000 becomes 60.
     */
    @Override
    public void getStep(Context context, long lastStep, int page, BaseObserver<StepBean> callBack) {
        LogUtils.e(TAG, "lastStep = " + lastStep);
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("time", lastStep / 1000);
        params.put("pageSize", 500);
        params.put("page", page);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getStep(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callBack);
    }

    /**
     * Same request shape as getStep, for sleep records: lastSleep is divided to seconds and
     * pageSize is fixed at 500.
     */
    @Override
    public void getSleep(Context context, long lastSleep, int page, BaseObserver<SleepBean> callBack) {
        LogUtils.e(TAG, "lastSleep = " + lastSleep);
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("time", lastSleep / 1000);
        params.put("pageSize", 500);
        params.put("page", page);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getSleep(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callBack);
    }

    /**
     * Unlike getStep and getSleep, the run cutoff is sent without dividing by 1000, and the page
     * goes under pageNum with no pageSize, so callers must pass the cutoff already in the unit
     * this endpoint uses.
     */
    @Override
    public void getRunSport(Context context, long lastRunSport, int page, BaseObserver<SportBean> callBack) {
        LogUtils.e(TAG, "lastRunSport = " + lastRunSport);
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("time", lastRunSport);
        params.put("pageNum", page);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getRunSport(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callBack);
    }

    /**
     * Like the run request, the bike cutoff time is sent as given, with "pageNum".
     */
    @Override
    public void getBikeSport(Context context, long lastBikeSport, int page, BaseObserver<BikeBean> callBack) {
        LogUtils.e(TAG, "lastBikeSport = " + lastBikeSport);
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("time", lastBikeSport);
        params.put("pageNum", page);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getBikeSport(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callBack);
    }

    /**
     * Uploads each local step-day summary as its own request, but only when bit 19 of get_msg_int
     * is set.
     */
    @Override
    public void postLocalStepDay(Context con) {
        if ((WatchApplication.getDeviceTools().get_msg_int() >> 19 & 0x1) != 1) {
            LogUtils.e(TAG, "步数数据开关未开启");
            return;
        }
        List<WatchInfo.StepDayInfo.StepDay> localStepDay = getLocalStepDay(con);
        for (int i = 0; i < localStepDay.size(); i++) {
            // The anonymous observer below captures this record, so its success callback sets post
            // on this exact object before writing it back.
            final WatchInfo.StepDayInfo.StepDay stepDay = localStepDay.get(i);
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("sn", stepDay.sn);
            map.put("userId", stepDay.userId);
            // time is sent as stored on the summary, without the division by 1000 that the raw
            // step upload applies.
            map.put("time", stepDay.time);
            map.put("count", stepDay.step);
            map.put("detail", stepDay.data);
            // Calorie here is gated by bit 20, not by the bit 18 that the sport uploads use; when
            // bit 20 is clear the value is sent as 0.
            if ((WatchApplication.getDeviceTools().get_msg_int() >> 20 & 0x1) != 1) {
                LogUtils.e(TAG, "消耗数据开关未开启");
                map.put("calorie", 0);
            } else {
                map.put("calorie", stepDay.calories);
            }
            map.put("distance", stepDay.distance);

            list.add(map);
            // Wrapping the single map in a list makes data a one-element JSON array, the same
            // array format the paged uploads send.
            String step_day_data = GsonUtils.toJson(list);
            LogUtils.e(TAG, "step day data=" + step_day_data);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("data", step_day_data);
            params.put("timestamp", System.currentTimeMillis() / 1000);
            String salt = RSAUtils.getRandomString(16);
            params.put("salt", salt);
            String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
            params.put("sign", sign);

            RetrofitUtil.getInstance().initRetrofit().postStepDay(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) con)))
                    .subscribe(new BaseObserver<BaseBean>(con, "开始上传") {
                        @Override
                        protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                            LogUtils.e(TAG, "PostLocalStepDay post = " + t);
                            // Each summary has its own callback, so one accepted summary is marked
                            // as posted even when others in the loop fail.
                            if (OkUtils.checkResult(t.getCode())) {
                                stepDay.post = 1;
                                int rest = insertOrUpdateStepDayInfo(con, stepDay, false);
                                LogUtils.e(TAG, "PostLocalStepDay update success：" + rest);

                            } else {
                                LogUtils.e(TAG, "PostLocalStepDay update failed：" + t.getMessage());
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtils.e(TAG, "PostLocalStepDay connect failed:");
                        }
                    });
        }
    }

    /**
     * Fetches a page of up to 500 step-day summaries; the int startTime goes out as the time field
     * unchanged.
     */
    @Override
    public void getStepDay(Context context, int startTime, int page, BaseObserver<StepDayBean> callback) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("time", startTime);
        params.put("pageSize", 500);
        params.put("page", page);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getStepDay(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callback);
    }

    /**
     * Sleep-day counterpart of postLocalStepDay, gated by bit 21 and sent one summary per request.
     */
    @Override
    public void postLocalSleepDay(Context con) {
        if ((WatchApplication.getDeviceTools().get_msg_int() >> 21 & 0x1) != 1) {
            LogUtils.e(TAG, "睡眠数据开关未开启");
            return;
        }
        List<WatchInfo.SleepDayInfo.SleepDay> localSleepDay = getLocalSleepDay(con);
        for (int i = 0; i < localSleepDay.size(); i++) {
            final WatchInfo.SleepDayInfo.SleepDay sleepDay = localSleepDay.get(i);
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("sn", sleepDay.sn);
            map.put("time", sleepDay.time);
            map.put("totalMinutes", sleepDay.total_minutes);
            map.put("deepMinutes", sleepDay.deep_minutes);
            map.put("shallowMinutes", sleepDay.shallow_minutes);
            map.put("awakeMinutes", sleepDay.awake_minutes);
            // sleepType is always the string "0" for day summaries, whatever the record holds.
            map.put("sleepType", "0");
            map.put("detail", sleepDay.data);
            map.put("userId", sleepDay.userId);
            // Begin time, timeout and awake count are sent only in this day summary, not in the
            // raw sleep upload.
            map.put("beginTime", sleepDay.begin_time);
            map.put("timeout", sleepDay.time_out);
            map.put("awakeTimes", sleepDay.awake_times);

            list.add(map);
            String step_day_data = GsonUtils.toJson(list);
            LogUtils.e(TAG, "sleep sleep data=" + step_day_data);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("data", step_day_data);
            params.put("timestamp", System.currentTimeMillis() / 1000);
            String salt = RSAUtils.getRandomString(16);
            params.put("salt", salt);
            String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
            params.put("sign", sign);
            RetrofitUtil.getInstance().initRetrofit().postSleepDay(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) con)))
                    .subscribe(new BaseObserver<BaseBean>(con, "开始上传") {
                        @Override
                        protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                            LogUtils.e(TAG, "PostLocalSleepDay post = " + t);
                            if (OkUtils.checkResult(t.getCode())) {
                                sleepDay.post = 1;
                                int rest = insertOrUpdateSleepDayInfo(con, sleepDay, false);
                                LogUtils.e(TAG, "PostLocalSleepDay update success：" + rest);

                            } else {
                                LogUtils.e(TAG, "PostLocalSleepDay update failed：" + t.getMessage());
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtils.e(TAG, "PostLocalSleepDay connect failed:");
                        }
                    });
        }
    }

    /**
     * Same request shape as getStepDay: the startTime int is sent unchanged, with pageSize 500 and
     * the caller's page.
     */
    @Override
    public void getSleepDay(Context context, int startTime, int page, BaseObserver<SleepDayBean> callback) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("time", startTime);
        params.put("pageSize", 500);
        params.put("page", page);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getSleepDay(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callback);
    }

    /**
     * Heart-day summaries are uploaded one per request, only when bit 22 of get_msg_int is set.
     */
    @Override
    public void postLocalHeartDay(Context con) {
        if ((WatchApplication.getDeviceTools().get_msg_int() >> 22 & 0x1) != 1) {
            LogUtils.e("wsfHeartt", "心率数据开关未开启");
            return;
        }
        List<WatchInfo.HeartDayInfo.HeartDay> localHeartDay = getLocalHeartDay(con);
        for (int i = 0; i < localHeartDay.size(); i++) {
            final WatchInfo.HeartDayInfo.HeartDay heartDay = localHeartDay.get(i);
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("sn", heartDay.sn);
            map.put("time", heartDay.time);
            map.put("heartSleepMax", heartDay.heartSleepMax);
            map.put("heartSleepMin", heartDay.heartSleepMin);
            map.put("heartSleepAvg", heartDay.heartSleepAvg);
            map.put("heartDayMax", heartDay.heartDayMax);
            map.put("heartDayMin", heartDay.heartDayMin);
            map.put("heartDayAvg", heartDay.heartDayAvg);
            map.put("recentHeart", heartDay.recentHeart);
            // The record's own detail goes under the inner key "data", the same name as the outer
            // request field that carries the whole JSON string.
            map.put("data", heartDay.data);

            list.add(map);
            String step_day_data = GsonUtils.toJson(list);
            LogUtils.e("wsfHeartt", "heart day data=" + step_day_data);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("data", step_day_data);
            params.put("timestamp", System.currentTimeMillis() / 1000);
            String salt = RSAUtils.getRandomString(16);
            params.put("salt", salt);
            String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
            params.put("sign", sign);
            RetrofitUtil.getInstance().initRetrofit().postHeartDay(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) con)))
                    .subscribe(new BaseObserver<BaseBean>(con, "开始上传") {
                        @Override
                        protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                            LogUtils.e("wsfHeartt", "PostLocalHeartDay post = " + t);
                            // An accepted code sets post to 1 on this heart-day record and writes
                            // it back with insert false; any other code is only logged.
                            if (OkUtils.checkResult(t.getCode())) {
                                heartDay.post = 1;
                                int rest = insertOrUpdateHeartDayInfo(con, heartDay, false);
                                LogUtils.e("wsfHeartt", "PostLocalHeartDay update success：" + rest);

                            } else {
                                LogUtils.e("wsfHeartt", "PostLocalHeartDay update failed：" + t.getMessage());
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtils.e("wsfHeartt", "PostLocalSleepDay connect failed:");
                        }
                    });
        }
    }

    /**
     * Same request shape as the other day-summary fetches: startTime is passed unchanged, with
     * pageSize 500 and the caller's page.
     */
    @Override
    public void getHeartDay(Context context, int startTime, int page, BaseObserver<HeartDayBean> callback) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("time", startTime);
        params.put("pageSize", 500);
        params.put("page", page);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getHeartDay(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callback);
    }

    /**
     * Temperature day summaries, gated by bit 25 of get_msg_int (the temperature share switch); the
     * local temperature fields are sent under "heat…" keys.
     */
    @Override
    public void postLocalTemperatureDay(Context con) {
        if ((WatchApplication.getDeviceTools().get_msg_int() >> 25 & 0x1) != 1) {
            LogUtils.e(TAG, "体温数据开关未开启");
            return;
        }
        // Each temperature summary is sent as its own request and marked as posted only after its
        // own accepted code.
        List<WatchInfo.TemperatureDayInfo.TemperatureDay> localTemperatureDay = getLocalTemperatureDay(con);
        for (int i = 0; i < localTemperatureDay.size(); i++) {
            final WatchInfo.TemperatureDayInfo.TemperatureDay temperatureDay = localTemperatureDay.get(i);
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("sn", temperatureDay.sn);
            map.put("time", temperatureDay.time);
            map.put("heatDayMax", temperatureDay.temperatureDayMax);
            map.put("heatDayMin", temperatureDay.temperatureDayMin);
            map.put("heatDayAvg", temperatureDay.temperatureDayAvg);
            map.put("recentHeat", temperatureDay.recentTemperature);
            map.put("data", temperatureDay.data);

            list.add(map);
            String step_day_data = GsonUtils.toJson(list);
            LogUtils.e(TAG, "temperature day data=" + step_day_data);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("data", step_day_data);
            params.put("timestamp", System.currentTimeMillis() / 1000);
            String salt = RSAUtils.getRandomString(16);
            params.put("salt", salt);
            String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
            params.put("sign", sign);
            RetrofitUtil.getInstance().initRetrofit().postTemperatureDay(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) con)))
                    .subscribe(new BaseObserver<BaseBean>(con, "开始上传") {
                        @Override
                        protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                            LogUtils.e(TAG, "PostLocalHeartDay post = " + t);
                            // The write-back goes through insertOrUpdateTemperatureDayInfo with
                            // insert false, the same pattern as the other day uploads.
                            if (OkUtils.checkResult(t.getCode())) {
                                temperatureDay.post = 1;
                                int rest = insertOrUpdateTemperatureDayInfo(con, temperatureDay, false);
                                LogUtils.e(TAG, "PostLocalTemperatureDay update success：" + rest);

                            } else {
                                LogUtils.e(TAG, "PostLocalTemperatureDay update failed：" + t.getMessage());
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtils.e(TAG, "PostLocalSleepDay connect failed:");
                        }
                    });
        }
    }

    /**
     * Same request shape as the other day-summary fetches, against the temperature endpoint.
     */
    @Override
    public void getTemperatureDay(Context context, int startTime, int page, BaseObserver<TemperatureDayBean> callback) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("time", startTime);
        params.put("pageSize", 500);
        params.put("page", page);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getTemperatureDay(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callback);
    }

    /**
     * Oxygen-day summaries are uploaded one per request, only when bit 24 of get_msg_int is set,
     * with the same write-back on an accepted code.
     */
    @Override
    public void postLocalOxygenDay(Context con) {
        if ((WatchApplication.getDeviceTools().get_msg_int() >> 24 & 0x1) != 1) {
            LogUtils.e(TAG, "体温数据开关未开启");
            return;
        }
        List<WatchInfo.OxygenDayInfo.OxygenDay> localOxygenDay = getLocalOxygenDay(con);
        for (int i = 0; i < localOxygenDay.size(); i++) {
            final WatchInfo.OxygenDayInfo.OxygenDay oxygenDay = localOxygenDay.get(i);
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("sn", oxygenDay.sn);
            map.put("time", oxygenDay.time);
            map.put("oxygenDayMax", oxygenDay.oxygenDayMax);
            map.put("oxygenDayMin", oxygenDay.oxygenDayMin);
            map.put("oxygenDayAvg", oxygenDay.oxygenDayAvg);
            map.put("recentOxygen", oxygenDay.recentOxygen);
            map.put("data", oxygenDay.data);

            list.add(map);
            String step_day_data = GsonUtils.toJson(list);
            LogUtils.e(TAG, "oxygen day data=" + step_day_data);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("data", step_day_data);
            params.put("timestamp", System.currentTimeMillis() / 1000);
            String salt = RSAUtils.getRandomString(16);
            params.put("salt", salt);
            String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
            params.put("sign", sign);
            RetrofitUtil.getInstance().initRetrofit().postOxygenDay(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) con)))
                    .subscribe(new BaseObserver<BaseBean>(con, "开始上传") {
                        @Override
                        protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                            LogUtils.e(TAG, "PostLocalHeartDay post = " + t);
                            // On an accepted code, post becomes 1 and the oxygen summary is
                            // written back with insert false; otherwise only the message is
                            // logged.
                            if (OkUtils.checkResult(t.getCode())) {
                                oxygenDay.post = 1;
                                int rest = insertOrUpdateOxygenDayInfo(con, oxygenDay, false);
                                LogUtils.e(TAG, "PostLocalOxygenDay update success：" + rest);

                            } else {
                                LogUtils.e(TAG, "PostLocalOxygenDay update failed：" + t.getMessage());
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtils.e(TAG, "PostLocalSleepDay connect failed:");
                        }
                    });
        }
    }

    /**
     * Same request shape as the other day-summary fetches, against the oxygen endpoint.
     */
    @Override
    public void getOxygenDay(Context context, int startTime, int page, BaseObserver<OxygenDayBean> callback) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("time", startTime);
        params.put("pageSize", 500);
        params.put("page", page);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getOxygenDay(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callback);
    }

    /**
     * Asks for the latest app version with deviceType fixed at 1. "lang" is set to "zh" only when
     * the system language string contains "zh"; otherwise no lang key is sent at all.
     */
    @Override
    public void appUpdate(Context con, BaseObserver<AppVersionBean> appBean) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("deviceType", 1);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        if (SystemUtils.getSystemLanguage().contains("zh")) {
            params.put("lang", "zh");
        }
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().appUpdate(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) con)))
                .subscribe(appBean);
    }

    /**
     * deviceCode is set in two steps: first to "PL001" for TYPE_W3 or to get_device_type
     * otherwise, then for TYPE_S2Pro, TYPE_S8 and TYPE_WD006 it is replaced with the string type,
     * because a second put on the same TreeMap key overwrites the value.
     */
    @Override
    public void deviceUpdate(Context con, BaseObserver<DeviceVersionBean> deviceBean) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("deviceCode", WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3 ? "PL001" : WatchApplication.getDeviceTools().get_device_type());
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro
                || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8
                || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
            params.put("deviceCode", WatchApplication.getDeviceTools().get_device_string_type());
        }
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        if (SystemUtils.getSystemLanguage().contains("zh")) {
            params.put("lang", "zh");
        }
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().deviceUpdate(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) con)))
                .subscribe(deviceBean);

    }

    /**
     * Sends the caller's content and phone as signed fields; the result goes to the caller's
     * observer unchanged.
     */
    @Override
    public void feedBack(Context con, String phone, String content, BaseObserver<BaseBean> observer) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("content", content);
        params.put("phone", phone);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().feedBack(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) con)))
                .subscribe(observer);
    }

    /**
     * Account login with account and password placed directly in the signed map; the response is
     * passed to callBack as is.
     */
    @Override
    public void userLoginNew(Context context, String account, String password, BaseObserver<NewLoginBean> callBack) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("account", account);
        params.put("password", password);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().userLoginNew(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callBack);
    }

    /**
     * Uses the same two fields and response type as userLoginNew but calls the register endpoint.
     */
    @Override
    public void register(Context context, String account, String password, BaseObserver<NewLoginBean> callBack) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("account", account);
        params.put("password", password);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().register(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callBack);
    }

    /**
     * Besides timestamp, salt and sign, only the account is sent.
     */
    @Override
    public void sendEmail(Context context, String account, BaseObserver<BaseBean> callBack) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("account", account);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().sendEmail(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callBack);
    }

    /**
     * The new password and the code are sent together with the account in one signed request.
     */
    @Override
    public void findPassword(Context context, String account, String password, String code, BaseObserver<BaseBean> callBack) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("code", code);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().findPassword(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callBack);
    }

    /**
     * Uploads watch details if any one of bits 18 to 22 or the temperature bit 25 of get_msg_int is
     * set; returns without sending only when all of them are 0.
     */
    @Override
    public void postUserDevice(Context context, WatchInfo.DeviceInfo.Device device) {
        if (!((WatchApplication.getDeviceTools().get_msg_int() >> 22 & 0x1) == 1
                || (WatchApplication.getDeviceTools().get_msg_int() >> 19 & 0x1) == 1
                || (WatchApplication.getDeviceTools().get_msg_int() >> 21 & 0x1) == 1
                || (WatchApplication.getDeviceTools().get_msg_int() >> 20 & 0x1) == 1
                || (WatchApplication.getDeviceTools().get_msg_int() >> 18 & 0x1) == 1
                || (WatchApplication.getDeviceTools().get_msg_int() >> 25 & 0x1) == 1)) {
            LogUtils.e(TAG, "健康数据开关未开启，不能上传设备详情");
            return;
        }
        SortedMap<String, Object> params = new TreeMap<>();
        // device's fields are read without a null check, so a null device throws
        // NullPointerException once the bit gate has passed.
        params.put("firmwareId", device.firmwareId);
        params.put("firmwareVersion", device.firmwareVersion);
        params.put("sn", device.sn);
        params.put("deviceName", device.deviceName);
        params.put("deviceModel", device.deviceModel);
        params.put("type", device.type);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().postUserDevice(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObserver<BaseBean>(context, "开始上传") {
                    @Override
                    protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                        LogUtils.e(TAG, "设备信息（手表)上传成功");
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtils.e(TAG, "设备信息（手表)上传失败");
                    }
                });
    }

    /**
     * Always asks for page 1 with pageSize 500, so at most the first 500 devices are requested.
     */
    @Override
    public void getUserDevice(Context context, BaseObserver<UserDeviceBean> callBack) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("pageSize", 500);
        params.put("page", 1);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getUserDevice(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callBack);
    }

    /**
     * Uploads each local watch sport record as its own request; unlike the other uploads, no
     * get_msg_int bit is checked first.
     */
    @Override
    public void postLocalWatchSport(Context con) {
        List<WatchInfo.WatchSportInfo.WatchSport> localWatchSport = getLocalWatchSport(con);
        for (int i = 0; i < localWatchSport.size(); i++) {
            final WatchInfo.WatchSportInfo.WatchSport watchSport = localWatchSport.get(i);
            PostWatchSportBean bean = new PostWatchSportBean();
            bean.setCalories(watchSport.calories);
            bean.setDuration(watchSport.duration);
            bean.setHeartOrigin(watchSport.heartOrigin);
            bean.setMaxHeart(watchSport.maxHeart);
            bean.setMinHeart(watchSport.minHeart);
            bean.setSn(watchSport.sn);
            bean.setSportDistance(watchSport.sportDistance);
            bean.setSportHR(watchSport.sportHR);
            // The start time is divided on the long first and then cast to int, so 1,234,567,000
            // ms becomes 1,234,567 seconds.
            bean.setStartTime((int) ((watchSport.startTime) / 1000));
            bean.setSportType(watchSport.sportType);
            bean.setSportUIType(watchSport.sportUIType);
            bean.setStep(watchSport.step);
            String watch_sport_data = GsonUtils.toJson(bean);
            LogUtils.e(TAG, "watch sport data=" + watch_sport_data);
            SortedMap<String, Object> params = new TreeMap<>();
            // The bean is serialised alone and wrapped in brackets by hand, which makes data a
            // one-element JSON array like the day-summary uploads.
            params.put("data", "[" + watch_sport_data + "]");
            long timestamp = System.currentTimeMillis() / 1000;
            params.put("timestamp", timestamp);
            String salt = RSAUtils.getRandomString(16);
            params.put("salt", salt);
            String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
            params.put("sign", sign);
            RetrofitUtil.getInstance().initRetrofit().postWatchSport(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) con)))
                    .subscribe(new BaseObserver<BaseBean>(con, "开始上传") {
                        @Override
                        protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                            LogUtils.e(TAG, "PostLocalWatchSport post = " + t);
                            // An accepted code sets post to 1 and writes the record back through
                            // insertOrUpdateWatchSportInfo with insert false; other codes are only
                            // logged.
                            if (OkUtils.checkResult(t.getCode())) {
                                watchSport.post = 1;
                                int rest = insertOrUpdateWatchSportInfo(con, watchSport, false);
                                LogUtils.e(TAG, "PostLocalWatchSport update success：" + rest);

                            } else {
                                LogUtils.e(TAG, "PostLocalWatchSport update failed：" + t.getMessage());
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtils.e(TAG, "PostLocalStepDay connect failed:");
                        }
                    });
        }
    }

    /**
     * The time value is sent as given, unlike getStep and getSleep, which divide by 1000 before
     * sending.
     */
    @Override
    public void getWatchSport(Context context, long time, int page, BaseObserver<GetWatchSportBean> callBack) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("time", time);
        params.put("pageSize", 500);
        params.put("page", page);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getWatchSport(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callBack);
    }

    /**
     * Requests a token for the fixed bucket name "watch2-image"; the token reaches the caller only
     * through callback.
     */
    @Override
    public void getToken(Context context, BaseObserver<TokenBean> callback) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("bucket", "watch2-image");
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getToken(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callback);
    }

    /**
     * Instructions are requested by the BLE name cut at its first underscore, falling back to
     * "WatchS2" only when the name is null, together with the language id from SystemUtils.
     */
    @Override
    public void getInstruction(Context context, BaseObserver<InstructionsBean> callback) {
        SortedMap<String, Object> params = new TreeMap<>();
        String watch_name = WatchApplication.getDeviceTools().get_ble_name();
        if (watch_name != null && watch_name.length() > 0) {
            if (watch_name.contains("_")) {
                watch_name = watch_name.substring(0, watch_name.indexOf("_"));
            }
            LogUtils.e(TAG, "ble_name=" + watch_name);
        }
        params.put("type", watch_name == null ? "WatchS2" : watch_name);
        params.put("code", SystemUtils.getLanguageId());
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getInstruction(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callback);
    }

    /**
     * The longitude and latitude strings are sent as given under lon and lat, with the usual
     * timestamp, salt and sign.
     */
    @Override
    public void getIntradayWeather(Context context, String longitude, String latitude, String city, BaseObserver<WeatherIntradayBean> callback) {

        SortedMap<String, Object> params = new TreeMap<>();
        params.put("lon", longitude);
        params.put("lat", latitude);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getIntradayWeather(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callback);
    }

    /**
     * Sends the same fields as the intraday request but has no AutoDispose step, so context need
     * not be a LifecycleOwner and the subscription is not disposed with any lifecycle.
     */
    @Override
    public void getSevenWeather(Context context, String longitude, String latitude, String city, BaseObserver<WeatherWeekBean> callback) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("lon", longitude);
        params.put("lat", latitude);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getSevenWeather(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Catalogue query by deviceName with caller-chosen pageNum and pageSize, signed like every
     * other request.
     */
    @Override
    public void getWatch(Context context, String deviceName, String name, int pageNum, int pageSize, BaseObserver<WatchCenterBean> callback) {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("deviceName", deviceName);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        String salt = RSAUtils.getRandomString(16);
        params.put("salt", salt);
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());
        params.put("sign", sign);
        RetrofitUtil.getInstance().initRetrofit().getWatch(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(callback);
    }
}
