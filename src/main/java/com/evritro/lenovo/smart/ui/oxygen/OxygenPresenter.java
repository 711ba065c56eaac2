/*
 * Reads stored blood-oxygen records from the watch repository and turns them into chart series and
 * an hourly history list for the oxygen view. loadOxygenInfo works through a fixed order: today's
 * chart of hourly averages, then week, month and year charts of daily averages with their overall
 * max and min, then the history ranges, each handed to its own view callback. Today falls back to
 * an all-zero series when no record exists, while an absent week, month or year list skips that
 * callback. isCountry is reset from the default locale on every load and then read while the
 * history ranges are formatted. start only delegates to loadOxygenInfo.
 */
package com.evritro.lenovo.smart.ui.oxygen;

import android.content.Context;
import android.util.Log;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.OxygenDetailsBean;
import com.evritro.lenovo.smart.data.bean.OxygenHistoryBean;
import com.evritro.lenovo.smart.data.local.WatchInfo.DeviceInfo.Device;
import com.evritro.lenovo.smart.data.local.WatchInfo.OxygenDayInfo.OxygenDay;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class OxygenPresenter implements OxygenContract.Presenter {

    private static final String TAG = "OxygenPresenter";

    private static final int MAX_VALUE = 6;
    private static final int DAY_29 = 29;
    private static final int DAY_30 = 30;
    private static final int DAY_31 = 31;
    private static final int INDEX_ZERO = 0;
    private static final int INDEX_ONE = 1;
    private static final int INDEX_TWO = 2;
    private static final int INDEX_THREE = 3;
    private static final int INDEX_FOUR = 4;
    private static final int INDEX_FIVE = 5;

    private Context mContext;
    private OxygenContract.View mOxygenView;
    private WatchRepository mWatchRepo;
    /**
     * True when the default language is Arabic; history ranges are then written with the percent
     * sign first and max before min.
     */
    private boolean isCountry;

    public OxygenPresenter(Context context, OxygenContract.View oxygenView) {
        mContext = context;
        mOxygenView = oxygenView;
        mWatchRepo = NewatchRepository.getInstance();
    }

    @Override
    public void loadOxygenInfo() {
        if(Locale.getDefault().getLanguage().equals("ar")){
            isCountry = true;
        }else {
            isCountry = false;
        }
        // data holds JSON that parses into per-sample oxygen readings for today, for the saved
        // user.
        OxygenDay oxygenDay = mWatchRepo.getTodayOxygen(mContext, OkUtils.getPreUserId());
        if (oxygenDay != null && oxygenDay.data != null && oxygenDay.data.length() > 0) {
            OxygenDetailsBean oxygen = GsonUtils.toBean(oxygenDay.data, OxygenDetailsBean.class);
            List<Float> listY = new ArrayList<>();
            List<Integer> integerList = oxygen.getOxygen();
            // Samples are averaged in blocks of 12. A zero reading adds nothing to the sum and is
            // not counted, so six samples of 96 and six of 0 give 576 / 6 = 96, and an all-zero
            // block gives 0 / 1 = 0. Samples left over after the last full block of 12 are
            // dropped.
            int j = 0;
            int count = 0;
            float allData = 0;
            for (int i = 0; i < integerList.size(); i++) {
                if (integerList.get(i) != 0) {
                    count++;
                }
                allData += integerList.get(i);
                j++;

                if (j == 12) {
                    listY.add(allData / (count == 0 ? 1 : count));
                    count = 0;
                    j = 0;
                    allData = 0;
                }
            }
            Log.e(TAG, "hourOxygenAvg=" + listY);
            // 24 slots, one per hour, with text only on every third hour and on hour 23.
            List<String> listX = Arrays.asList(
                    "0", "", "", "3", "", "",
                    "6", "", "", "9", "", "",
                    "12", "", "", "15", "", "",
                    "18", "", "", "21", "", "23"
                    );
            List<Float> listNum = new ArrayList<>();
            for (int i = 0; i < listY.size(); i++) {
                listNum.add(listY.get(i));
            }
            Log.e(TAG, "listNum=" + listNum);
            mOxygenView.dayInit(listX, listNum,
                    oxygenDay.oxygenDayMax,
                    oxygenDay.oxygenDayMin,
                    mContext.getResources().getString(R.string.oxygen_today));
        }else {
            List<String> listX = Arrays.asList(
                    "0", "", "", "3", "", "",
                    "6", "", "", "9", "", "",
                    "12", "", "", "15", "", "",
                    "18", "", "", "21", "", "23"
                    );
            // With no readings for today the day chart still gets 24 zero points and a max and min
            // of 0.
            List<Float> listNum = Arrays.asList(
                    0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,
                    0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f
            );
            mOxygenView.dayInit(listX, listNum,
                    0,
                    0,
                    mContext.getResources().getString(R.string.oxygen_today));
        }

        List<OxygenDay> weekList = mWatchRepo.getWeekOxygen(mContext);
        Log.e("UTELINEVIEW", (weekList == null ? 0 : weekList.size())+"-----");
        // A null or empty list skips the week chart.
        if(weekList != null && weekList.size() > 0){
            // max keeps the highest daily max. min takes the first daily min and afterwards only
            // lower non-zero ones, and a 0 is replaced by the next day's value, so daily mins 0,
            // 95, 0, 93 end as 93.
            int minValue=0,maxValue=0;
            for (OxygenDay day : weekList) {
                if (day.oxygenDayMax > maxValue) {
                    maxValue = day.oxygenDayMax;
                }
                if (minValue == 0) {
                    minValue = day.oxygenDayMin;
                } else {
                    if (minValue > day.oxygenDayMin && day.oxygenDayMin != 0) {
                        minValue = day.oxygenDayMin;
                    }
                }
            }
            List<String> listX = new ArrayList<>();
            // time is in seconds and is multiplied by 1000 for the date helpers. Index 0 and index
            // 6 get the getDateYYMM form, 2 and 4 the day form, and every other day a blank label.
            // The chart title later joins the first and last labels.
            for (int i=0;i<weekList.size();i++){
                if(i ==0 ||  i==6){
                    listX.add(DateUtils.getDateYYMM(weekList.get(i).time*1000L));
                }else if(i ==INDEX_TWO || i ==INDEX_FOUR){
                    listX.add(DateUtils.getDateDay(weekList.get(i).time*1000L));
                } else{
                    listX.add("");
                }
            }
            List<Float> listY = new ArrayList<>();
            for (int i=0;i<weekList.size(); i++){
                listY.add((float) weekList.get(i).oxygenDayAvg);
            }
            Log.e(TAG, "week listY=" + listY);
            mOxygenView.weekInit(listX, listY,
                    maxValue,
                    minValue,
                    listX.get(INDEX_ZERO) + " - " + listX.get(listX.size() - INDEX_ONE));
        }

        List<OxygenDay> monthList = mWatchRepo.getMonthOxygen(mContext);
        if (monthList != null && monthList.size() > 0) {
            // Same max and min rule as the week chart.
            int minValue = 0, maxValue = 0;
            for (OxygenDay day : monthList) {
                if (day.oxygenDayMax > maxValue) {
                    maxValue = day.oxygenDayMax;
                }
                if (minValue == 0) {
                    minValue = day.oxygenDayMin;
                } else {
                    if (minValue > day.oxygenDayMin && day.oxygenDayMin != 0) {
                        minValue = day.oxygenDayMin;
                    }
                }
            }

            List<String> listX = new ArrayList<>();
            for (int i = 0; i < monthList.size(); i++) {
                String xStr = "";
                // Index 0 and index 29 get the getDateYYMM form, every sixth day between them the
                // day form, and the rest blank.
                if (i == 0 || i == DAY_29) {
                    xStr = DateUtils.getDateYYMM(monthList.get(i).time * 1000L);
                } else if (i == 6 || i == 12 || i == 18 || i == 24) {
                    xStr = DateUtils.getDateDay(monthList.get(i).time * 1000L);
                }
                listX.add(xStr);
            }

            List<Float> listY = new ArrayList<>();
            for (int i = 0; i < monthList.size(); i++) {
                listY.add((float) monthList.get(i).oxygenDayAvg);
            }
            Log.e(TAG, "month listY=" + listY);
            mOxygenView.monthInit(listX,listY,
                    maxValue,
                    minValue,
                    listX.get(INDEX_ZERO) + " - " + listX.get(listX.size() - INDEX_ONE));
        }

        List<OxygenDay> yearList = mWatchRepo.getYearOxygen(mContext);
        if (yearList != null && yearList.size() > 0) {
            // Same max and min rule as the week chart.
            int minValue = 0, maxValue = 0;
            for (OxygenDay day : yearList) {
                if (day.oxygenDayMax > maxValue) {
                    maxValue = day.oxygenDayMax;
                }
                if (minValue == 0) {
                    minValue = day.oxygenDayMin;
                } else {
                    if (minValue > day.oxygenDayMin && day.oxygenDayMin != 0) {
                        minValue = day.oxygenDayMin;
                    }
                }
            }

            List<String> listX = new ArrayList<>();
            for (int i = 0; i < yearList.size(); i++) {
                String xStr = "";
                // Index 0 and index 11 get the getDateyyMM form, months 3, 6 and 9 the month form,
                // and the rest blank.
                if (i == 0 || i == 11) {
                    xStr =  DateUtils.getDateyyMM(yearList.get(i).time * 1000L);
                } else if(i ==3 || i ==6 || i ==9){
                    xStr = DateUtils.getDateMonth(yearList.get(i).time * 1000L);
                }
                listX.add(xStr);
            }

            List<Float> listY = new ArrayList<>();
            for (int i = 0; i < yearList.size(); i++) {
                listY.add((float) yearList.get(i).oxygenDayAvg);
            }
            Log.e(TAG, "year listY=" + listY);
            mOxygenView.yearInit(listX,listY,
                    maxValue,
                    minValue,
                    listX.get(INDEX_ZERO) + " - " + listX.get(listX.size() - INDEX_ONE));
        }

        List<OxygenDay> historyList = mWatchRepo.getHistoryOxygenDay(mContext);
        List<OxygenHistoryBean> historyOxygen = new ArrayList<>();
        // Each stored day is cut into blocks of 12 samples. Each block that holds a non-zero value
        // becomes one history entry showing its time span and its min-max range.
        for (int i = 0; i < historyList.size(); i++) {
            String data = historyList.get(i).data;
            if (data != null && data.length() > 0) {
                OxygenDetailsBean oxygen = GsonUtils.toBean(data, OxygenDetailsBean.class);
                List<Integer> integerList = oxygen.getOxygen();
                int j = 0;
                int startTime = 0;
                long endTime;
                boolean isStart = true;
                int max = 0;
                int min = 0;
                for (int k = 0; k < integerList.size(); k++) {
                    if (isStart) {
                        // samples are 5 minutes apart
                        startTime = k * 5 * 60 + historyList.get(i).time;
                        isStart = false;
                    }
                    int v = integerList.get(k);
                    if (max < v) {
                        max = v;
                    }
                    // Same rule as the chart minimum: the first value, then only lower non-zero
                    // values, so zeros inside a block do not pull the range down.
                    if (min == 0) {
                        min = v;
                    } else if (min > v && v != 0) {
                        min = v;
                    }

                    j++;
                    if (j == 12) {
                        OxygenHistoryBean oxygenHistory = new OxygenHistoryBean();
                        endTime = startTime * 1000L + 60 * 60 * 1000;
                        oxygenHistory.setTime(DateUtils.getHeartAllDate(startTime * 1000L) + "-" + DateUtils.getDateToString(endTime));
                        if(isCountry) {
                            oxygenHistory.setMinToMax("% " + max + "-" + min);
                        }else {
                            oxygenHistory.setMinToMax(min + "-" + max + " %");
                        }
                        // A block whose min and max both stay 0, as when every sample is 0, adds
                        // no entry, but the counters below are still reset.
                        if (!(min == 0 && max == 0)) {
                            historyOxygen.add(oxygenHistory);
                        }
                        j = 0;
                        isStart = true;
                        max = 0;
                        min = 0;
                    }
                }

            }
        }
        // Entries are built day by day in repository order and hour by hour within a day;
        // reversing the list puts the last-built hour first.
        Collections.reverse(historyOxygen);
        mOxygenView.showHistory(historyOxygen);
        Log.e(TAG, "historyOxygen=" + historyOxygen);
    }

    @Override
    public void start() {
        loadOxygenInfo();
    }

    /**
     * Returns every device stored in the repository, without filtering.
     */
    public List<Device> getDevices() {
        return mWatchRepo.getAllDevice(mContext);
    }

    public void initShow() {
        // Applies only when no serial is saved, meaning null, "no" or empty. If at least one
        // device is stored, the application switches its show mode on and uses the first device's
        // serial.
        if (OkUtils.getPreSN() == null || OkUtils.getPreSN().equals("no") || OkUtils.getPreSN().length() == 0) {
            List<Device> allDevice = mWatchRepo.getAllDevice(mContext);
            if (allDevice != null && allDevice.size() > 0) {
                WatchApplication.getInstance().setmShowType(true);
                WatchApplication.getInstance().setmShowSn(allDevice.get(0).sn);
            }
        }
    }

}
