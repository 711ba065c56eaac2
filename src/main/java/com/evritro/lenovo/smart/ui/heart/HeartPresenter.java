/*
 * Loads stored heart-rate records and turns them into chart data for a day, week, month and year
 * view plus an hourly history list, all handed to the view. `start` calls `loadHeartInfo`, which
 * does every step in one synchronous pass. It reads each series from the watch repository,
 * computes axis labels, per-point values and overall max and min, and pushes them through
 * `dayInit`, `weekInit`, `monthInit`, `yearInit` and `showHistory`. Day and history data arrive as
 * JSON lists of samples taken every 5 minutes, which are grouped in blocks of 12 to give one value
 * per hour. The `isCountry` field is set at the top of `loadHeartInfo` and read later in the
 * history loop. `initShow` separately chooses a device to show when no serial is stored.
 */
package com.evritro.lenovo.smart.ui.heart;

import android.content.Context;
import android.util.Log;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.HeartDetailsBean;
import com.evritro.lenovo.smart.data.bean.HeartHistoryBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class HeartPresenter implements HeartContract.Presenter {

    private static final String TAG = HeartPresenter.class.getSimpleName();
    private Context mContext;
    private HeartContract.View mHeartView;
    /**
     * Index of the last labelled point on the week axis, which gets a full date label like index
     * 0.
     */
    private static final int MAX_VALUE = 6;
    /**
     * Index of the last labelled point on the month axis.
     */
    private static final int DAY_29=29;
    private static final int DAY_30=30;
    private static final int DAY_31=31;
    private static final int INDEX_ZERO = 0;
    private static final int INDEX_ONE = 1;
    private static final int INDEX_TWO = 2;
    private static final int INDEX_THREE = 3;
    private static final int INDEX_FOUR = 4;
    private static final int INDEX_FIVE = 5;
    private WatchRepository mWatchRepo;
    /**
     * True when the default language is Arabic; it only changes the order of the history range
     * text.
     */
    private boolean isCountry;

    public HeartPresenter(Context context, HeartContract.View heartView) {
        mContext = context;
        mHeartView = heartView;
        mWatchRepo = NewatchRepository.getInstance();
    }

    @Override
    public void start() {
        loadHeartInfo();
    }

    @Override
    public void loadHeartInfo() {
        String language = Locale.getDefault().getLanguage();
        // Recomputed on every load, so a locale change is picked up the next time data is loaded.
        if(language.equals("ar")){
            isCountry=true;
        }else{
            isCountry=false;
        }

        // today
        WatchInfo.HeartDayInfo.HeartDay todayHeart = mWatchRepo.getTodayHeart(mContext, OkUtils.getPreUserId());
        Log.e("wsfadddad",""+OkUtils.getPreUserId());
        // A missing record, null data or empty JSON all take the else branch, which draws a flat
        // zero day.
        if (todayHeart!=null && todayHeart.data != null && todayHeart.data.length() > 0) {
            Log.e("wsfadddad",todayHeart.toString());
            HeartDetailsBean heartDetailsBean = GsonUtils.toBean(todayHeart.data, HeartDetailsBean.class);
            List<Integer> hourHeartAvg = new ArrayList<>();

            List<Integer> heart = heartDetailsBean.getHeart();
            // Zero samples add to the sum but not to this divisor, so gaps do not drag the hourly
            // average down; e.g. six samples of 60 and six zeros give 360 / 6 = 60.
            int contZero = 0;
            int avg = 0;  //平均值
            int countAvg = 0;  //记录一小时的点数 一小时5分钟一个点
            for (int i = 0; i < heart.size(); i++) {
                if (heart.get(i) != 0) {
                    contZero++;
                }
                avg += heart.get(i);
                countAvg++;

                // Twelve 5-minute samples make one hour, so 288 samples give 24 averages; a
                // trailing block shorter than 12 is dropped.
                if (countAvg == 12) {
                    // An hour of all zeros would divide by zero, so the divisor becomes 1 and the
                    // average is 0.
                    if (contZero == 0) {
                        contZero = 1;
                    }
                    // Integer division truncates, so 125 / 2 gives 62.
                    hourHeartAvg.add(avg / contZero);
                    contZero = 0; //心率值不等于0的个数
                    countAvg = 0; //计数平均值
                    avg = 0; //平均值初始化
                }
            }
            Log.e(TAG, "hourHeartAvg=" + hourHeartAvg);
            // 24 labels, one per hour, with text only every third hour and on the last hour.
            List<String> listX = Arrays.asList("0", "", "", "3", "", "", "6", "", "", "9", "", "",
                    "12", "", "", "15", "", "", "18", "", "", "21", "", "23");
            List<Float> listNum = new ArrayList<>();
            for (int i = 0; i < hourHeartAvg.size(); i++) {
                listNum.add((float) hourHeartAvg.get(i));
            }
            Log.e(TAG, "listNum=" + listNum);
            mHeartView.dayInit(listX, listNum, todayHeart.heartDayMax, todayHeart.heartDayMin,
                    mContext.getResources().getString(R.string.heart_title_today));
        }else{
            List<String> listX = Arrays.asList("0", "", "", "3", "", "", "6", "", "", "9", "", "",
                    "12", "", "", "15", "", "", "18", "", "", "21", "", "23");
            // 24 zeros so the day chart still has one point per hour label when there is no data.
            List<Float> listNum = Arrays.asList(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f);
            mHeartView.dayInit(listX, listNum,0, 0,
                    mContext.getResources().getString(R.string.heart_title_today));
        }

        // week
        List<WatchInfo.HeartDayInfo.HeartDay> weekHeart = mWatchRepo.getWeekHeart(mContext);
        if (weekHeart != null && weekHeart.size() > 0) {
            // A `min` of 0 means "not set yet", and days whose minimum is 0 are skipped; e.g. day
            // minima 0, 55, 60 end with `min` = 55.
            int max = 0;
            int min = 0;
            for (WatchInfo.HeartDayInfo.HeartDay day: weekHeart) {
                if (day.heartDayMax > max){
                    max = day.heartDayMax;
                }
                if(min == 0){
                    min = day.heartDayMin;
                }else {
                    if(min > day.heartDayMin && day.heartDayMin != 0){
                        min = day.heartDayMin;
                    }
                }
            }
            List<String> week = new ArrayList<>();
            for (int i = 0; i < weekHeart.size(); i++) {
                // Only indexes 0 and 6 get a year-month label and 2 and 4 a day label; the rest
                // stay blank to thin the axis.
                if (i == INDEX_ZERO || i == MAX_VALUE) {
                    // Record times are in seconds, so they are multiplied by 1000L to get
                    // milliseconds as a long.
                    week.add(DateUtils.getDateYYMM(weekHeart.get(i).time * 1000L));
                } else if (i == INDEX_TWO || i == INDEX_FOUR) {
                    week.add(DateUtils.getDateDay(weekHeart.get(i).time * 1000L));
                } else {
                    week.add("");
                }
            }
            List<Float> listY = new ArrayList<>();
            for (int i = 0; i < weekHeart.size(); i++) {
                listY.add((float) weekHeart.get(i).heartDayAvg);
            }
            Log.e(TAG, "week listY=" + listY);
            // The title joins the first and last labels, so its end is non-blank only when the
            // week list has exactly seven entries.
            mHeartView.weekInit(week, listY, max, min,week.get(INDEX_ZERO) +" - "+
                    week.get(week.size()-1));
        }

        // month
        List<WatchInfo.HeartDayInfo.HeartDay> monthHeart = mWatchRepo.getMonthHeart(mContext);
        if (monthHeart != null && monthHeart.size() > 0) {

            int max = 0;
            int min = 0;
            for (WatchInfo.HeartDayInfo.HeartDay day: monthHeart) {
                if (day.heartDayMax > max){
                    max = day.heartDayMax;
                }
                if(min == 0){
                    min = day.heartDayMin;
                }else {
                    if(min > day.heartDayMin && day.heartDayMin != 0){
                        min = day.heartDayMin;
                    }
                }
            }

            List<String> month = new ArrayList<>();
            for (int i = 0; i < monthHeart.size(); i++) {
                // Full labels at indexes 0 and 29, day labels every six points between them.
                if (i == INDEX_ZERO || i == DAY_29) {
                    month.add(DateUtils.getDateYYMM(monthHeart.get(i).time * 1000L));
                } else if (i == 6 || i == 12 || i == 18 || i == 24) {
                    month.add(DateUtils.getDateDay(monthHeart.get(i).time * 1000L));
                } else {
                    month.add("");
                }
            }
            List<Float> listY = new ArrayList<>();
            for (int i = 0; i < monthHeart.size(); i++) {
                listY.add((float) monthHeart.get(i).heartDayAvg);
            }
            Log.e(TAG, "month listY=" + listY);
            // As for the week, the title's end is non-blank only when the month list reaches index
            // 29.
            mHeartView.monthInit(month, listY, max, min,month.get(INDEX_ZERO) +" - "+
                    month.get(month.size()-1));
        }

        // year
        List<WatchInfo.HeartDayInfo.HeartDay> yearHeart = mWatchRepo.getYearHeart(mContext);
        if (yearHeart != null && yearHeart.size() > 0) {

            int max = 0;
            int min = 0;
            for (WatchInfo.HeartDayInfo.HeartDay day: yearHeart) {
                if (day.heartDayMax > max){
                    max = day.heartDayMax;
                }
                if(min == 0){
                    min = day.heartDayMin;
                }else {
                    if(min > day.heartDayMin && day.heartDayMin != 0){
                        min = day.heartDayMin;
                    }
                }
            }

            List<String> year = new ArrayList<>();
            for (int i = 0; i < yearHeart.size(); i++) {
                // Year points use a year-month label at indexes 0 and 11 and a month label at 3, 6
                // and 9.
                if (i == INDEX_ZERO || i == 11) {
                    year.add(DateUtils.getDateyyMM(yearHeart.get(i).time * 1000L));
                } else if (i == INDEX_THREE || i == 6 || i == 9) {
                    year.add(DateUtils.getDateMonth(yearHeart.get(i).time * 1000L));
                } else {
                    year.add("");
                }
            }
            List<Float> listY = new ArrayList<>();
            for (int i = 0; i < yearHeart.size(); i++) {
                listY.add((float) yearHeart.get(i).heartDayAvg);
            }
            Log.e(TAG, "year listY=" + listY);
            mHeartView.yearInit(year, listY, max, min,year.get(INDEX_ZERO) +" - "+
                    year.get(year.size()-1));
        }

        // history, only the list has history
        // Each entry covers 12 points of 5 minutes each.
        // The unit length is an hour.
        List<WatchInfo.HeartDayInfo.HeartDay> historyHeartDay = mWatchRepo.getHistoryHeartDay(mContext);
        // One entry per hour that has at least one non-zero sample, across all history days.
        List<HeartHistoryBean> historyHeart = new ArrayList<>();
        for (int i = 0; i < historyHeartDay.size(); i++) {
            String heartData = historyHeartDay.get(i).data;
            if (heartData != null && heartData.length() > 0) {
                HeartDetailsBean bean = GsonUtils.toBean(heartData, HeartDetailsBean.class);
                List<Integer> heart = bean.getHeart();

                boolean firstPoint = true;
                int max = 0;  // min and max
                int min = 0;
                int contIndex = 0;
                int startTime = 0;
                for (int j = 0; j < heart.size(); j++) {
                    if (firstPoint) {
                        // The block start in seconds is the day's `time` plus 300 seconds per
                        // sample before it; e.g. `j` = 12 gives `time` + 3600.
                        startTime = j * 5 * 60 + historyHeartDay.get(i).time;
                        firstPoint = false;
                    }

                    int heart10 = heart.get(j);
                    if (max<heart10){
                        max=heart10;
                    }
                    // Same zero-as-unset rule as the week minimum, applied to single samples.
                    if (min==0){
                        min=heart10;
                    }else {
                        if (min>heart10&&heart10!=0){
                            min=heart10;
                        }
                    }
                    contIndex++;

                    // After 12 samples one hourly entry is built; leftover samples short of 12 are
                    // dropped.
                    if (contIndex == 12) {
                        HeartHistoryBean history = new HeartHistoryBean();
                        // Widening to long before multiplying by 1000 keeps the millisecond value
                        // from overflowing int.
                        long mSTime = startTime * 1000L;
                        // The label spans the block start and one hour later.
                        history.setTime(DateUtils.getHeartAllDate(mSTime) + "-"
                                + DateUtils.getDateToString(mSTime + 3600 * 1000L));
                       if (isCountry){
                           // The Arabic layout writes the unit first and the values as max then
                           // min.
                           history.setMinToMax("BPM "+max+"-"+min);
                       }else{
                           history.setMinToMax(min+"-"+max+" BPM");
                       }
                        // An hour where every sample was 0 leaves both bounds at 0 and is not
                        // listed.
                        if (min!=0||max!=0){
                            historyHeart.add(history);
                        }

                        // Reset so the next sample starts a new hour block with fresh bounds.
                        firstPoint = true;
                        max = 0;
                        min = 0;
                        contIndex = 0;
                        startTime = 0;
                    }
                }
            }
        }
        // Reverses the built order, so the last hour of the last history record comes first.
        Collections.reverse(historyHeart);
        mHeartView.showHistory(historyHeart);
        Log.e(TAG, "historyHeart="+historyHeart);
    }

    /**
     * Returns the repository's device list as is.
     */
    public List<WatchInfo.DeviceInfo.Device> getDevices(){

        return mWatchRepo.getAllDevice(mContext);
    }

    /**
     * When no serial is stored (null, empty or "no") and at least one device exists, makes the app
     * show the first stored device.
     */
    public void initShow(){

        // The null test comes first so `equals` and `length` are never called on null.
        if (OkUtils.getPreSN()==null||OkUtils.getPreSN().equals("no")||
                OkUtils.getPreSN().length()==0){

            List<WatchInfo.DeviceInfo.Device> allDevice = mWatchRepo.getAllDevice(mContext);
            if (allDevice!=null&&allDevice.size()>0){
                WatchApplication.getInstance().setmShowType(true);
                WatchApplication.getInstance().setmShowSn(allDevice.get(0).sn);
            }
        }
    }

}
