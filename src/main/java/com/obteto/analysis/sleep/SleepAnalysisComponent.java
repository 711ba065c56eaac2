/*
 * Builds per-day sleep summaries and mood scores from stored motion samples and sleep records, and
 * writes sleep records that come from the watch or from manual entry. reqSleepData(Date...) turns
 * each date into a motion-data window, and analysisSleepData stages, calibrates and segments that
 * data, then adds the night bedtime and wake-up and the day's manual entry as one JSON object per
 * date. That JSON array string is the input analysisMoodData(String) parses, which is how
 * analysisMoodData(Date...) chains the two steps. The write methods go through the DAO and clear
 * SleepAnalysisHelper's cache for the dates involved. The DAO is resolved from the context stored
 * by onInstall, so storage calls depend on install having run. Entities hold milliseconds, while
 * the manual-entry methods take and report seconds.
 */
package com.obteto.analysis.sleep;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.analysis.sleep.db.BaseWatchDataModelDb;
import com.obteto.analysis.sleep.db.SleepDataDao;
import com.obteto.analysis.sleep.model.InputSleepTimeBean;
import com.obteto.analysis.sleep.model.SleepBeanCompat;
import com.obteto.analysis.sleep.model.SleepOneDayModel;
import com.obteto.analysis.sleep.model.SleepTreeBeanCompat;
import com.obteto.analysis.sleep.model.SleepTreeStatusBeanCompant;
import com.obteto.analysis.sleep.mood.MoodDataComponent;
import com.obteto.analysis.sleep.utils.DataCompatUtil;
import com.obteto.analysis.sleep.utils.SleepStatusAnalysisUtil;
import com.obteto.analysis.sleep.utils.SportTimeUtils;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.analysis.sleep.BaseSleepAnalysisComponent;
import com.obteto.core.component.model.motion.MotionSizeEntity;
import com.obteto.core.component.model.motion.MotionSizeModelComponentService;
import com.obteto.core.component.model.sleep.SleepDataEntity;
import com.obteto.core.util.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepAnalysisComponent extends BaseSleepAnalysisComponent {
    /**
     * Set by onInstall and cleared by onUninstall; getSleepDataDao reads it on every call, so each
     * database access depends on this field.
     */
    private Context mContext;
    /**
     * One hour in milliseconds (3,600,000), used to cut long database sleep rows into hourly
     * segments.
     */
    private static final int ONE_HOUR = 60 * 60 * 1000;

    @Override
    public void onInstall(Context context) {
        mContext = context;
    }

    @Override
    public void onUninstall(Context context) {
        mContext = null;
    }

    @Override
    public void allInstall(Context context) {
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    /**
     * 分析手表传过来的睡眠数据
     */
    @Override
    public Single<String> analysisTodaySleepData(final String bean) {
        // Single.just runs calSleepData right away on the calling thread when this method is
        // called, not on subscription; the Single only hands back the finished string.
        return Single.just(SleepForWatchComponent.calSleepData(bean));

    }

    /**
     * SleepDataComponent2 stages the adapted samples, SleepCalibrationHelper adjusts the stages,
     * SleepBeanCompat totals them and SleepStatusAnalysisUtil merges them into status segments for
     * the night bounds. Result times are milliseconds, except inputSleepStartTime and
     * inputSleepEndTime, which are seconds.
     */
    public JSONObject analysisSleepData(List<? extends MotionSizeEntity> motionSizeEntities, Date date) throws JSONException {
        SleepDataComponent2 dataComponent;
        dataComponent = new SleepDataComponent2();
        List<SleepTreeBeanCompat> beanList = dataComponent.updateData(DataCompatUtil.adapterWatchBeanCompat2(motionSizeEntities), date);
        beanList = SleepCalibrationHelper.calibrationSleepData(beanList, date);

        // lightSleep, deepSleep, sleep and allSleep in the result are read from this object, built
        // from the calibrated stage list.
        SleepBeanCompat sleepBeanCompat = new SleepBeanCompat(beanList, 0);

        JSONObject jsonObject = new JSONObject();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //在date到当天6点之间查找夜间睡眠
        long startTime = calendar.getTimeInMillis();
        // Only the hour changes, so minutes, seconds and milliseconds carry over from date; for a
        // date at 00:00 the window is 00:00 to 06:00 of that day.
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        long endTime = calendar.getTimeInMillis();
        java.util.List<SleepTreeStatusBeanCompant> list = SleepStatusAnalysisUtil.analysisSleepStatus(beanList);
        // Only records with dataSource 1, the value saveInputSleepData stamps on manual entries,
        // are requested; in this class that overload queries the previous 16:00 to this day's
        // 16:00.
        List<SleepDataEntity> sleepDataList = KernelHelper.getInstance().getSleepAnalysisComponentService().reqSleepDataEntityList(date, KernelHelper.getTagId(), 1);
        int indexGoSleep = -1;
        // A segment counts as night sleep if it spans startTime, lies wholly inside the window, or
        // starts inside it; the first match gives the bedtime. For segments 22:00–23:30,
        // 23:50–03:00 and 03:10–05:40 with window 00:00–06:00, the first match is 23:50–03:00.
        for (int i = 0, size = list.size(); i < size; i++) {
            if ((list.get(i).getStartDate() <= startTime && list.get(i).getEndDate() >= startTime)
                    || (list.get(i).getStartDate() >= startTime && list.get(i).getEndDate() <= endTime)
                    || (list.get(i).getStartDate() >= startTime && list.get(i).getStartDate() <= endTime)) {
                indexGoSleep = i;
                break;
            }
        }
        int indexWakeUp = -1;
        int size = list.size();
        //最后一个落在该区间内的睡眠段即为醒来时间
        for (int i = 0; i < size && indexGoSleep != -1; i++) {
            // With a single segment the bedtime segment is also the wake-up segment.
            if (size == 1) {
                indexWakeUp = indexGoSleep;
                break;
            }
            if ((list.get(i).getStartDate() <= startTime && list.get(i).getEndDate() >= startTime)
                    || (list.get(i).getStartDate() >= startTime && list.get(i).getEndDate() <= endTime)
                    || (list.get(i).getStartDate() >= startTime && list.get(i).getStartDate() <= endTime)) {
                indexWakeUp = i;
            }
        }

        if (indexGoSleep == -1) {
            jsonObject.put("nightGoSleepTime", 0);
        } else {
            jsonObject.put("nightGoSleepTime", list.size() > 0 ? list.get(indexGoSleep).getStartDate() : 0);
        }
        if (indexWakeUp == -1) {
            jsonObject.put("nightWakeupTime", 0);
        } else {
            jsonObject.put("nightWakeupTime", list.size() > 0 ? list.get(indexWakeUp).getEndDate() : 0);
        }
        // Picks the day's manual sleep entry from the dataSource 1 records fetched above.
        InputSleepTimeBean inputSleepTimeBean = getThatDaysInputSleep(date, sleepDataList);
        // startTime and endTime span all status segments, including ones outside the night window;
        // both are 0 when there are no segments.
        jsonObject.put("startTime", list.size() > 0 ? list.get(0).getStartDate() : 0);
        jsonObject.put("endTime", list.size() > 0 ? list.get(list.size() - 1).getEndDate() : 0);
        jsonObject.put("lightSleep", sleepBeanCompat.getLightSleep());
        jsonObject.put("deepSleep", sleepBeanCompat.getmDeepSleep());
        jsonObject.put("sleep", sleepBeanCompat.getmSleep());
        jsonObject.put("allSleep", sleepBeanCompat.getmAllSleep());
        jsonObject.put("date", date.getTime());
        jsonObject.put("inputSleepStartTime", inputSleepTimeBean.getStartTime());
        jsonObject.put("inputSleepEndTime", inputSleepTimeBean.getEndTime());
        return jsonObject;
    }

    /**
     * Returns the first record whose start and end both fall in [previous day 16:00, this day
     * 16:00], inclusive and compared in whole seconds, with the bean's times in seconds; if none
     * matches, the bean keeps InputSleepTimeBean's defaults.
     */
    private InputSleepTimeBean getThatDaysInputSleep(Date date, List<SleepDataEntity> sleepDataList) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Midnight minus eight hours is the previous day's 16:00, and adding 24 hours below gives
        // this day's 16:00, the same window reqSleepDataEntityList queries; milliseconds are not
        // reset, but dividing by 1000 drops them.
        calendar.add(Calendar.HOUR_OF_DAY, -8);
        long start_0 = calendar.getTimeInMillis() / 1000;

        calendar.add(Calendar.HOUR_OF_DAY, 24);
        long end_24 = calendar.getTimeInMillis() / 1000;

        InputSleepTimeBean inputSleepTimeBean = new InputSleepTimeBean();

        for (int i = 0; i < sleepDataList.size(); i++) {
            if (sleepDataList.get(i).startTime / 1000 >= start_0
                    && sleepDataList.get(i).startTime / 1000 <= end_24
                    && sleepDataList.get(i).endTime / 1000 >= start_0
                    && sleepDataList.get(i).endTime / 1000 <= end_24) {
                inputSleepTimeBean.setStartTime(sleepDataList.get(i).startTime / 1000);
                inputSleepTimeBean.setEndTime(sleepDataList.get(i).endTime / 1000);
                break;
            }
        }
        return inputSleepTimeBean;
    }

    /**
     * Turns an array of day summaries, in the shape reqSleepData(Date...) emits, into
     * SleepOneDayModel objects and emits an object whose bdata array holds MoodDataComponent's
     * values. No scheduler is applied, so it runs on the subscriber's thread, and a malformed
     * array makes the JSONArray constructor throw, which Single.create delivers as an error.
     */
    public Single<String> analysisMoodData(final String bean) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> e) throws Exception {

                JSONArray jsonArray = new JSONArray(bean);

                List<SleepOneDayModel> sleepOneDayModels = new ArrayList<>();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    SleepOneDayModel model = new SleepOneDayModel();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Missing keys fall back to 0 through the opt defaults, so a partial object
                    // still yields a model.
                    model.setStartTime(jsonObject.optLong("startTime", 0));
                    model.setEndTime(jsonObject.optLong("endTime", 0));
                    model.setDeepSleep(jsonObject.optDouble("deepSleep", 0));
                    model.setLightSleep(jsonObject.optDouble("sleep", 0));
                    model.setWakeTimes(jsonObject.optInt("lightSleep", 0));
                    model.setAllSleep(jsonObject.optDouble("allSleep", 0));
                    sleepOneDayModels.add(model);
                }
                MoodDataComponent component = new MoodDataComponent();
                List<Double> moodData = component.calMoodData(sleepOneDayModels);

                JSONObject result = new JSONObject();
                // If put fails, the error is only printed and the object is emitted without bdata,
                // so subscribers still get success.
                try {
                    result.put("bdata", new JSONArray(moodData));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                e.onSuccess(result.toString());
            }
        });
    }

    @Override
    public long moveData(long from, long to) {
        // Sleep rows move first; the value returned comes only from the motion-size service's
        // changeDataUserId.
        getSleepDataDao().moveData(from, to);
        return KernelHelper.getInstance().getService(MotionSizeModelComponentService.class).changeDataUserId(from, to);
    }

    @Override
    public Single<String> reqSleepDataForWatch() {
        // observeOn(Schedulers.io()) moves the parsing and database write in saveSleepData onto
        // the io scheduler instead of the thread the BLE result arrives on.
        return KernelHelper.getInstance().getBleProtocolComponentService().reqSleepDataForWatch()
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return saveSleepData(s);
                    }
                });
    }

    /**
     * Parses the watch's JSON list, tags each record as watch data (dataSource 2) with the device
     * serial and current user, saves them, then clears the cache for the dates of the first start
     * and last end. Those bounds come from the first and last entries, so the list is taken as
     * time-ordered.
     */
    public String saveSleepData(String s) {
        // The anonymous TypeToken subclass keeps the generic List<SleepDataEntity> type, so Gson
        // builds SleepDataEntity elements rather than maps.
        Type type = new TypeToken<List<SleepDataEntity>>() {
        }.getType();
        List<SleepDataEntity> entityList = new Gson().fromJson(s, type);
        long startTime = 0, endTime = 0;
        if (entityList != null && entityList.size() > 0) {
            // Times are divided down to seconds here, so they are scaled back to milliseconds
            // when the cache keys are built.
            startTime = entityList.get(0).startTime / 1000;
            endTime = entityList.get(entityList.size() - 1).endTime / 1000;
        }
        String sn = KernelHelper.getInstance().getBleProtocolComponentService().getSNCode();
        // The serial is read once and reused for every record in the batch.
        for (SleepDataEntity entity : entityList) {
            entity.dataSource = 2;
            entity.sn = sn;
            entity.userId = KernelHelper.getTagId();
        }
        getSleepDataDao().saveSleepData(entityList);
        // With an empty list both times stay 0, so both calls receive the epoch date.
        SleepAnalysisHelper.clearSleepCache(new Date(startTime * 1000));
        SleepAnalysisHelper.clearSleepCache(new Date(endTime * 1000));
        return "onSuccess";
    }

    @Override
    public Single<String> saveInputSleepData(final long startTime, final long endTime) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                List<SleepDataEntity> entityList = new ArrayList<>();
                SleepDataEntity sleepDataEntity = new SleepDataEntity();
                sleepDataEntity.userId = KernelHelper.getTagId();
                sleepDataEntity.sn = KernelHelper.getInstance().getBleProtocolComponentService().getSNCode();
                sleepDataEntity.startTime = startTime * 1000;
                sleepDataEntity.endTime = endTime * 1000;
                sleepDataEntity.sleepState = 1;
                sleepDataEntity.dataSource = 1;
                entityList.add(sleepDataEntity);
                SleepAnalysisHelper.clearSleepCache(new Date(startTime * 1000));
                SleepAnalysisHelper.clearSleepCache(new Date(endTime * 1000));
                // Here the cache is cleared before the row is written, while saveSleepData writes
                // first.
                getSleepDataDao().saveSleepData(entityList);
                emitter.onSuccess("onSuccess");
            }
        }).compose(RxUtils.<String>singleSchedulers());
    }

    @Override
    public void saveInputSleepData(List<SleepDataEntity> sleepDataEntityList) {
        getSleepDataDao().saveSleepData(sleepDataEntityList);
    }

    @Override
    public void deleteInputSleepData(final long start, final long end) {
        // The row is deleted by its start value only (seconds, stored in ms); end is used just to
        // clear the cache.
        getSleepDataDao().deleteInputSleepData(start * 1000);
        SleepAnalysisHelper.clearSleepCache(new Date(start * 1000));
        SleepAnalysisHelper.clearSleepCache(new Date(end * 1000));
    }

    @Override
    public List<SleepDataEntity> reqSleepDataEntityList(Date date, long id) {
        Date clone = (Date) date.clone();
        clone.setHours(16);
        clone.setMinutes(0);
        clone.setSeconds(0);
        long endTime = clone.getTime();

        // Date is lenient, so on the first of a month day 0 rolls back to the last day of the
        // previous month.
        clone.setDate(clone.getDate() - 1);
        clone.setHours(16);
        clone.setMinutes(0);
        clone.setSeconds(0);
        long startTime = clone.getTime();

        //数据库只查询一天16点-第二天16点睡眠
        return getSleepDataDao().reqSleepDataList(startTime, endTime, KernelHelper.getTagId());
    }

    @Override
    public List<SleepDataEntity> reqSleepDataEntityList(Date date, long id, int dataSource) {
        Date clone = (Date) date.clone();
        clone.setHours(16);
        clone.setMinutes(0);
        clone.setSeconds(0);
        long endTime = clone.getTime();

        clone.setDate(clone.getDate() - 1);
        clone.setHours(16);
        clone.setMinutes(0);
        clone.setSeconds(0);
        long startTime = clone.getTime();

        //数据库只查询一天16点-第二天16点睡眠
        return getSleepDataDao().reqSleepDataList(startTime, endTime, KernelHelper.getTagId(), dataSource);
    }

    @Override
    public Single<String> analysisMoodData(Date... date) {
        // The per-date JSON array from reqSleepData(Date...) is the exact input
        // analysisMoodData(String) parses, so summary and mood scoring run in sequence.
        return reqSleepData(date).flatMap(new Function<String, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(String s) throws Exception {
                return analysisMoodData(s);
            }
        });
    }

    @Override
    public Single<String> analysisTheDayMoodData(final long todayBirth, final double yestodayScore) {
        // The score is computed only on subscription, on the subscriber's thread, and emitted as
        // its decimal string.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                double score = new MoodDataComponent().calTheDayMoodData(todayBirth, yestodayScore);
                e.onSuccess(String.valueOf(score));
            }
        });
    }

    @Override
    public Single<String> reqSleepData(long id, final Date clone) {
        return reqSleepData(clone);
    }


    @Override
    public Single<String> reqSleepData(long id, Date... date) {
        return reqSleepData(date);
    }

    @Override
    public Single<String> reqSleepData(final Date date) {
        // A single date goes through a new SleepAnalysisHelper, while the varargs overload below
        // computes each date straight from motion data.
        return new SleepAnalysisHelper().reqSleepData(date);
    }

    @Override
    public Single<String> reqSleepData(Date... date) {
        // Each date becomes a motion-data window from SportTimeUtils, is loaded and summarized by
        // analysisSleepData, and toList keeps the argument order; no dates yields "[]", and an
        // exception for any date, such as a JSONException, ends the Single with an error.
        return Flowable.fromArray(date)
                .map(new Function<Date, JSONObject>() {
                    @Override
                    public JSONObject apply(Date date) throws Exception {
                        long endTimes = SportTimeUtils.getSleepToTime(date);
                        long startTimes = SportTimeUtils.getSleepFromTime(date);
                        List<? extends MotionSizeEntity> mSizeList = KernelHelper.getInstance().getService(MotionSizeModelComponentService.class).reqMotionSizeList(startTimes, endTimes);
                        return analysisSleepData(mSizeList, date);
                    }
                }).toList().map(new Function<List<JSONObject>, String>() {
                    @Override
                    public String apply(List<JSONObject> jsonObjects) throws Exception {
                        return new JSONArray(jsonObjects).toString();
                    }
                });
    }

    /**
     * 判断是否是夜间睡眠 （00:00:00 - 06:00:00）
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private boolean isNightSleep(long startTime, long endTime) {
        // The window is today's 00:00–06:00 from the system clock, not an analysed date, and is in
        // seconds, so both arguments must be seconds. The test is inclusive and needs one end
        // inside it, so 23:00–07:00 returns false.
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long start = calendar.getTimeInMillis() / 1000;

        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long end = calendar.getTimeInMillis() / 1000;

        return (startTime >= start && startTime <= end) || (endTime >= start && endTime <= end);
    }

    /**
     * 校验中断的睡眠数据；
     * 如果DB中有中断数据（sleepState为2），则按DB数据覆盖表，
     * 否则，以算法生成的表为基础，用DB数据校准或重建。
     */
    private List<SleepTreeBeanCompat> onCalibrationSleepData(List<SleepTreeBeanCompat> oldSleepData, Date date) {
        // Loads every stored record of the date's 16:00-to-16:00 window; dbSleepData is a copy, so
        // rows can be removed while oldDbSleepData is iterated.
        List<SleepDataEntity> oldDbSleepData = KernelHelper.getInstance().getSleepAnalysisComponentService().reqSleepDataEntityList(date, KernelHelper.getTagId());
        java.util.List<SleepDataEntity> dbSleepData = new ArrayList<>(oldDbSleepData);
        boolean isInterrupted = false;

        // Awake rows (sleepState 0) lasting 30 minutes (1,800,000 ms) or more are dropped, and
        // shorter ones stay; isInterrupted turns true at the first state 2 row and never resets.
        for (int i = 0; i < oldDbSleepData.size(); i++) {
            if (oldDbSleepData.get(i).sleepState == 0) {
                long gap = oldDbSleepData.get(i).endTime - oldDbSleepData.get(i).startTime;
                if (gap >= 30 * 60 * 1000) {
                    dbSleepData.remove(oldDbSleepData.get(i));
                }

            } else {
                if (!isInterrupted) {
                    isInterrupted = oldDbSleepData.get(i).sleepState == 2;
                }
            }
        }
        if (isInterrupted) {
            // An interruption makes the database the source: the stage list is cleared in place
            // and rebuilt with one segment per row. States 0, 1 and 2 become modes 1, 2 and 3, any
            // other state becomes mode 0, and hours are the duration over 3,600,000 ms, so a
            // 90-minute row gives 1.5.
            oldSleepData.clear();
            for (SleepDataEntity sleepDataEntity : dbSleepData) {
                int mode = 0;
                switch (sleepDataEntity.sleepState) {
                    case 0:
                        mode = 1;
                        break;
                    case 1:
                        mode = 2;
                        break;
                    case 2:
                        mode = 3;
                        break;
                }

                oldSleepData.add(new SleepTreeBeanCompat(mode, (sleepDataEntity.endTime - sleepDataEntity.startTime) / (1.0F * 60 * 60 * 1000), sleepDataEntity.startTime, sleepDataEntity.endTime));
            }
        } else if (dbSleepData.size() > 0) {
            if (oldSleepData.size() != 0) {

                // The database span runs from the first row's start to the last row's end, so rows
                // are taken as time-ordered.
                long startTime = dbSleepData.get(0).startTime;
                long endTime = dbSleepData.get(dbSleepData.size() - 1).endTime;

                long minTime = oldSleepData.get(0).getStartDate();
                long maxTime = oldSleepData.get(oldSleepData.size() - 1).getEndDate();
                /*
                 * 根据时间间隔判断当前的模式是DB一级还是Old一级
                 */

                if ((endTime > maxTime || endTime <= minTime) && (maxTime > endTime || maxTime <= startTime)) {
                    oldSleepData.clear();

                    for (SleepDataEntity dbBeanCompat : dbSleepData) {
                        // Rebuild rule: state 3 rows are skipped, and state 0 rows become a single
                        // mode 1 segment.
                        if (dbBeanCompat.sleepState == 0 || 3 == dbBeanCompat.sleepState) {
                            if (dbBeanCompat.sleepState == 0) {
                                long startDate = dbBeanCompat.startTime;
                                long endDate = dbBeanCompat.endTime;
                                float oneHour = (endDate - startDate) / (1.0F * 60 * 60 * 1000);

                                oldSleepData.add(new SleepTreeBeanCompat(1, oneHour, dbBeanCompat.startTime, dbBeanCompat.endTime));
                            }
                            continue;
                        }
                        long startTime_ = dbBeanCompat.startTime;
                        long endTime_ = dbBeanCompat.endTime;

                        // Rows longer than an hour are cut into one-hour segments that alternate
                        // mode 2 and 3, followed by a mode 2 remainder. A 2.5-hour row from 00:00
                        // gives 00:00–01:00 mode 2, 01:00–02:00 mode 3 and 02:00–02:30 mode 2 at
                        // 0.5 h; an exact 2-hour row ends with a 0-hour segment at 02:00.
                        if (dbBeanCompat.endTime - startTime_ > ONE_HOUR) {
                            for (int i = 0; ; i++) {
                                long endTime__ = startTime_ + ONE_HOUR * (i + 1);

                                if (endTime__ > dbBeanCompat.endTime) {
                                    break;
                                }

                                SleepTreeBeanCompat sleepTreeBean = new SleepTreeBeanCompat(i % 2 == 0 ? 2 : 3, 1, startTime_ + ONE_HOUR * i, endTime__);

                                oldSleepData.add(sleepTreeBean);

                                if (endTime__ + ONE_HOUR > endTime_) {
                                    long gapTime = (endTime_ - endTime__);

                                    sleepTreeBean = new SleepTreeBeanCompat(2, gapTime / (1.0F * 60 * 60 * 1000), endTime__, endTime_);

                                    oldSleepData.add(sleepTreeBean);

                                    break;
                                }
                            }
                        } else {
                            // Rows of one hour or less become a single mode 2 segment.
                            SleepTreeBeanCompat sleepTreeBean = new SleepTreeBeanCompat(2, (endTime_ - startTime_) / (1.0F * 60 * 60 * 1000), startTime_, endTime_);

                            oldSleepData.add(sleepTreeBean);
                        }
                    }
                } else {

                    // The sentinels mean "not found"; the segment holding startTime opens the kept
                    // range, and the one holding endTime closes it, exclusive.
                    int startIndex = Integer.MIN_VALUE;
                    int endIndex = Integer.MAX_VALUE;

                    int index = 0;

                    for (SleepTreeBeanCompat sleepTreeBean : oldSleepData) {
                        if (startTime >= sleepTreeBean.getStartDate() && startTime <= sleepTreeBean.getEndDate()) {
                            startIndex = index;
                        }

                        if (endTime >= sleepTreeBean.getStartDate() && endTime <= sleepTreeBean.getEndDate()) {
                            endIndex = index;
                        }

                        if (startIndex != Integer.MIN_VALUE && endIndex != Integer.MAX_VALUE) {
                            break;
                        }

                        index++;
                    }

                    // subList is a view of the original list and excludes endIndex, so the segment
                    // that holds endTime is dropped and the last kept one is stretched below. With
                    // A 23:00–01:00, B 01:00–04:00 and C 04:00–07:00 against records 00:00–06:00,
                    // the view is A and B, which become 00:00–01:00 and 01:00–06:00, both mode 2.
                    // If both ends fall in one segment, the view is empty and returned as it is.
                    oldSleepData = oldSleepData.subList(startIndex == Integer.MIN_VALUE ? 0 : startIndex, endIndex == Integer.MAX_VALUE ? oldSleepData.size() : endIndex);

                    if (oldSleepData.size() > 0) {
                        // The setters change the shared bean objects, so the edits also show in
                        // the list the caller passed in.
                        oldSleepData.get(0).setStartDate(startTime);

                        oldSleepData.get(0).setHour((oldSleepData.get(0).getEndDate() - startTime) / (1.0F * 60 * 60 * 1000));

                        oldSleepData.get(0).setMode(2);

                        oldSleepData.get(oldSleepData.size() - 1).setEndDate(endTime);

                        oldSleepData.get(oldSleepData.size() - 1).setHour((endTime - oldSleepData.get(oldSleepData.size() - 1).getStartDate()) / (1.0F * 60 * 60 * 1000));

                        oldSleepData.get(oldSleepData.size() - 1).setMode(2);
                    }
                }
            } else {
                // With no algorithm stages, the database rows go through the same rebuild rules
                // into the empty list.
                for (SleepDataEntity dbBeanCompat : dbSleepData) {
                    if (dbBeanCompat.sleepState == 0 || 3 == dbBeanCompat.sleepState) {
                        if (dbBeanCompat.sleepState == 0) {
                            long startDate = dbBeanCompat.startTime;
                            long endDate = dbBeanCompat.endTime;
                            float oneHour = (endDate - startDate) / (1.0F * 60 * 60 * 1000);

                            oldSleepData.add(new SleepTreeBeanCompat(1, oneHour, dbBeanCompat.startTime, dbBeanCompat.endTime));
                        }
                        continue;
                    }
                    long startTime = dbBeanCompat.startTime;
                    long endTime = dbBeanCompat.endTime;

                    if (dbBeanCompat.endTime - startTime > ONE_HOUR) {
                        for (int i = 0; ; i++) {
                            long endTime_ = startTime + ONE_HOUR * (i + 1);

                            if (endTime_ > dbBeanCompat.endTime) {
                                break;
                            }

                            SleepTreeBeanCompat sleepTreeBean = new SleepTreeBeanCompat(i % 2 == 0 ? 2 : 3, 1, startTime + ONE_HOUR * i, endTime_);

                            oldSleepData.add(sleepTreeBean);

                            if (endTime_ + ONE_HOUR > endTime) {
                                long gapTime = (endTime - endTime_);

                                sleepTreeBean = new SleepTreeBeanCompat(2, gapTime / (1.0F * 60 * 60 * 1000), endTime_, endTime);

                                oldSleepData.add(sleepTreeBean);

                                break;
                            }
                        }
                    } else {
                        SleepTreeBeanCompat sleepTreeBean = new SleepTreeBeanCompat(2, (endTime - startTime) / (1.0F * 60 * 60 * 1000), startTime, endTime);

                        oldSleepData.add(sleepTreeBean);
                    }
                }
            }
        }
        // In the interrupted and rebuild cases the caller's list is changed in place; the trim
        // case returns a subList view of it instead.
        return oldSleepData;
    }

    /**
     * 睡眠数据库
     */
    private SleepDataDao getSleepDataDao() {
        // The DAO is looked up from the database singleton on every call, using the context stored
        // by onInstall.
        return BaseWatchDataModelDb.getInstance(mContext).sleepDataDao();
    }

}
