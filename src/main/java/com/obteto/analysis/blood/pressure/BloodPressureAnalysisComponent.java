/*
 * Turns stored blood-pressure readings into a summary for one day or for several days. Each
 * request works out the day's bounds in epoch seconds and loads that day's entities from the
 * blood-pressure model service. analysisDayBloodPressure drops invalid readings and derives the
 * maximum, minimum and average systolic and diastolic values, along with counts per range. For a
 * single day it then hands the summary to uploadAnalysis, which posts it through the HTTP protocol
 * service. The multi-day overload summarizes each date without uploading and merges the results
 * with analysisMoreDayBloodPressure, while the package query and moveData pass straight to the
 * model service.
 */
package com.obteto.analysis.blood.pressure;

import android.content.Context;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.analysis.blood.pressure.BaseBloodPressureAnalysisComponent;
import com.obteto.core.component.analysis.blood.pressure.model.BloodPressureBean;
import com.obteto.core.component.analysis.blood.pressure.model.BloodPressureMultiModel;
import com.obteto.core.component.analysis.blood.pressure.model.BloodPressureSingleModel;
import com.obteto.core.component.model.blood.pressure.BloodPressureEntity;
import com.obteto.core.component.model.blood.pressure.BloodPressureModelComponentService;
import com.obteto.core.component.protocol.http.HttpSdkProtocolComponentService;
import com.obteto.core.component.protocol.http.model.BloodPressureAnalysisModel;
import com.obteto.core.util.NoAnswerSingleObserver;
import com.obteto.core.util.RxUtils;
import com.obteto.core.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodPressureAnalysisComponent extends BaseBloodPressureAnalysisComponent {

    private Context mContext;

    @Override
    public void allInstall(Context context) {
    }

    @Override
    public void onInstall(Context context) {
        mContext = context;
    }

    @Override
    public void onUninstall(Context context) {
        mContext = null;
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public Single<BloodPressureSingleModel> reqBloodPressure(Date date) {
        // Cloning keeps the caller's Date unchanged by the setters below. The deprecated setters
        // work in the default time zone.
        final Date dayDate = (Date) date.clone();
        // The same object is moved to 23:59:59 for the end bound and then back to 00:00:00.
        // endTime must be read before the second group of setters overwrites it. Milliseconds are
        // kept from the input, but dividing by 1000 truncates them: 10:30:15.500 becomes
        // 23:59:59.500, which gives the 23:59:59 second.
        dayDate.setHours(23);
        dayDate.setMinutes(59);
        dayDate.setSeconds(59);

        final long endTime = dayDate.getTime() / 1000;

        dayDate.setHours(0);
        dayDate.setMinutes(0);
        dayDate.setSeconds(0);

        final long startTime = dayDate.getTime() / 1000;

        // The database query runs only when the Single is subscribed, on the subscriber's thread.
        return Single.create(new SingleOnSubscribe<BloodPressureSingleModel>() {
            @Override
            public void subscribe(SingleEmitter<BloodPressureSingleModel> emitter) throws Exception {
                List<? extends BloodPressureEntity> bloodPressureEntities = KernelHelper.getInstance()
                        .getBloodPressureModelComponentService().reqBloodPressureList(startTime, endTime);
                // Here dayDate holds midnight of the requested day and is never null, so this
                // summary is always uploaded.
                emitter.onSuccess(analysisDayBloodPressure(bloodPressureEntities, dayDate));
            }
        });
    }

    @Override
    public Single<BloodPressureMultiModel> reqBloodPressure(Date... dates) {
        // flatMapSingle emits inner results in completion order. Each inner Single here succeeds
        // synchronously inside subscribe, so the results complete in the order of the dates.
        return Observable.fromArray(dates).flatMapSingle(new Function<Date, SingleSource<List<? extends BloodPressureEntity>>>() {
            @Override
            public SingleSource<List<? extends BloodPressureEntity>> apply(Date date) throws Exception {
                // Same day bounds as the single-date overload, computed separately for each date.
                final Date dayDate = (Date) date.clone();
                dayDate.setHours(23);
                dayDate.setMinutes(59);
                dayDate.setSeconds(59);

                final long endTime = dayDate.getTime() / 1000;

                dayDate.setHours(0);
                dayDate.setMinutes(0);
                dayDate.setSeconds(0);

                final long startTime = dayDate.getTime() / 1000;

                return Single.create(new SingleOnSubscribe<List<? extends BloodPressureEntity>>() {
                    @Override
                    public void subscribe(SingleEmitter<List<? extends BloodPressureEntity>> emitter) throws Exception {
                        List<? extends BloodPressureEntity> bloodPressureEntities = KernelHelper.getInstance()
                                .getBloodPressureModelComponentService().reqBloodPressureList(startTime, endTime);

                        emitter.onSuccess(bloodPressureEntities);
                    }
                });
            }
        })
                .map(new Function<List<? extends BloodPressureEntity>, BloodPressureSingleModel>() {
                    @Override
                    public BloodPressureSingleModel apply(List<? extends BloodPressureEntity> bloodPressureEntities) throws Exception {
                        // The null date stops uploadAnalysis, so multi-day requests never post
                        // per-day summaries.
                        return analysisDayBloodPressure(bloodPressureEntities, null);
                    }
                })
                .toList()
                .map(new Function<List<BloodPressureSingleModel>, BloodPressureMultiModel>() {
                    @Override
                    public BloodPressureMultiModel apply(List<BloodPressureSingleModel> bloodPressureSingleModels) throws Exception {
                        // An empty dates array reaches here as an empty list and yields a model
                        // with three empty lists.
                        return analysisMoreDayBloodPressure(bloodPressureSingleModels);
                    }
                });
    }

    @Override
    public Single<String> reqBloodPressurePackage() {
        return KernelHelper.getInstance().getBloodPressureModelComponentService().reqBloodPressurePackage();
    }

    @Override
    public long moveData(long sourceId, long toId) {
        // Returns whatever the model service's moveData returns, unchanged.
        return KernelHelper.getInstance().getService(BloodPressureModelComponentService.class).moveData(sourceId, toId);
    }

    /**
     * The returned model always has a non-null bean list, which holds only the readings that pass
     * the validity check, in input order.
     */
    private BloodPressureSingleModel analysisDayBloodPressure(List<? extends BloodPressureEntity> bloodPressureModels, Date date) {
        BloodPressureSingleModel bloodPressureSingleModel = new BloodPressureSingleModel();
        bloodPressureSingleModel.setBloodPressureList(new ArrayList<BloodPressureBean>());

        // With a null or empty list, only the empty bean list is set; the other fields keep the
        // model's defaults, and nothing is uploaded.
        if (bloodPressureModels == null || bloodPressureModels.size() <= 0) {
            return bloodPressureSingleModel;
        }

        // Zero stands for "not set yet" in the max and min trackers. It cannot clash with real
        // data, because the filter below lets only positive values through.
        int maxHighP = 0, minHighP = 0, sumHighP = 0, count = 0;
        int maxLowP = 0, minLowP = 0, sumLowP = 0;
        int normalTimes = 0, tooHighTimes = 0, tooLowTimes = 0;

        for (BloodPressureEntity bloodPressureModel : bloodPressureModels) {

            // Skips readings with a non-positive value or a systolic value not above the diastolic
            // one. Skipped readings add nothing to the sums, the counts or the bean list.
            if (bloodPressureModel.sp <= 0 || bloodPressureModel.dp <= 0 || bloodPressureModel.sp <= bloodPressureModel.dp) {
                continue;
            }

            count++;
            sumHighP += bloodPressureModel.sp;
            sumLowP += bloodPressureModel.dp;

            if (maxHighP == 0 || bloodPressureModel.sp > maxHighP) {
                maxHighP = bloodPressureModel.sp;
            }

            // Without the zero check a minimum would stay 0, since no valid reading is below it.
            if (minHighP == 0 || bloodPressureModel.sp < minHighP) {
                minHighP = bloodPressureModel.sp;
            }

            if (maxLowP == 0 || bloodPressureModel.dp > maxLowP) {
                maxLowP = bloodPressureModel.dp;
            }

            if (minLowP == 0 || bloodPressureModel.dp < minLowP) {
                minLowP = bloodPressureModel.dp;
            }

            // Normal means systolic 91–140 and diastolic 61–90, both inclusive. Otherwise high is
            // tested before low, so 150/55 counts as high. 100/60 fails normal and high, then
            // counts as low, and 120/80 is normal. Every valid reading lands in exactly one
            // bucket.
            if (bloodPressureModel.sp <= 140 && bloodPressureModel.sp > 90 && bloodPressureModel.dp <= 90 && bloodPressureModel.dp > 60) {
                normalTimes++;
            } else if (bloodPressureModel.sp > 140 || bloodPressureModel.dp > 90) {
                tooHighTimes++;
            } else if (bloodPressureModel.sp <= 90 || bloodPressureModel.dp <= 60) {
                tooLowTimes++;
            }

            bloodPressureSingleModel.getBloodPressureList().add(new BloodPressureBean(bloodPressureModel.sp,
                    bloodPressureModel.dp, bloodPressureModel.time, bloodPressureModel.dataSource));
        }

        bloodPressureSingleModel.setMaxHighP(maxHighP);
        bloodPressureSingleModel.setMinHighP(minHighP);
        // Integer division truncates: 121 and 130 give 251 / 2 = 125. If every reading was
        // filtered out, the divisor becomes 1 and both averages are 0.
        bloodPressureSingleModel.setAverageHighP(sumHighP / (count == 0 ? 1 : count));
        bloodPressureSingleModel.setMaxLowP(maxLowP);
        bloodPressureSingleModel.setMinLowP(minLowP);
        bloodPressureSingleModel.setAverageLowP(sumLowP / (count == 0 ? 1 : count));

        bloodPressureSingleModel.setNormalTimes(normalTimes);
        bloodPressureSingleModel.setTooHighTimes(tooHighTimes);
        bloodPressureSingleModel.setTooLowTimes(tooLowTimes);

        // This runs even when all readings were invalid, so an all-zero summary can still be
        // uploaded for a dated request.
        uploadAnalysis(bloodPressureSingleModel, date);

        return bloodPressureSingleModel;
    }

    /**
     * Copies the day summary field by field into the HTTP model. Diastolic maps to Dp and systolic
     * to Sp.
     */
    private void uploadAnalysis(BloodPressureSingleModel bloodPressureSingleModel, Date date) {
        if (date == null) {
            return;
        }
        BloodPressureAnalysisModel bloodPressureAnalysisModel = new BloodPressureAnalysisModel();
        bloodPressureAnalysisModel.setMaxDp(bloodPressureSingleModel.getMaxLowP());
        bloodPressureAnalysisModel.setMinDp(bloodPressureSingleModel.getMinLowP());
        bloodPressureAnalysisModel.setAvgDp(bloodPressureSingleModel.getAverageLowP());
        bloodPressureAnalysisModel.setMaxSp(bloodPressureSingleModel.getMaxHighP());
        bloodPressureAnalysisModel.setMinSp(bloodPressureSingleModel.getMinHighP());
        bloodPressureAnalysisModel.setAvgSp(bloodPressureSingleModel.getAverageHighP());
        bloodPressureAnalysisModel.setNormalNum(bloodPressureSingleModel.getNormalTimes());
        bloodPressureAnalysisModel.setLowerNum(bloodPressureSingleModel.getTooLowTimes());
        bloodPressureAnalysisModel.setHigherNum(bloodPressureSingleModel.getTooHighTimes());
        // date arrives already set to midnight, and TimeUtils reduces the seconds value to the
        // start of that day for infoTime.
        bloodPressureAnalysisModel.setInfoTime(TimeUtils.getTimeZeroOfDay(date.getTime()/1000));

        // Subscribing here starts the request at once on the RxUtils schedulers. The caller's
        // summary is returned without waiting for the upload's result.
        KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class)
                .insertBloodPressureAnalysisData(KernelHelper.getTagId(), bloodPressureAnalysisModel)
                .compose(RxUtils.singleSchedulers())
                .subscribe(new NoAnswerSingleObserver());
    }

    /**
     * Produces one bean in each of the average, max and min lists per day, in the order of the
     * input list. A day with no valid readings adds 0/0 beans.
     */
    private BloodPressureMultiModel analysisMoreDayBloodPressure(List<BloodPressureSingleModel> bloodPressureSingleModels) {
        BloodPressureMultiModel bloodPressureMultiModel = new BloodPressureMultiModel();
        bloodPressureMultiModel.setAverageBloodPressureList(new ArrayList<BloodPressureBean>());
        bloodPressureMultiModel.setMaxBloodPressureList(new ArrayList<BloodPressureBean>());
        bloodPressureMultiModel.setMinBloodPressureList(new ArrayList<BloodPressureBean>());
        if (bloodPressureSingleModels == null || bloodPressureSingleModels.size() <= 0) {
            return bloodPressureMultiModel;
        }

        int normalTotalTimes = 0, tooHighTotalTimes = 0, tooLowTotalTimes = 0;

        for (BloodPressureSingleModel bloodPressureSingleModel : bloodPressureSingleModels) {
            normalTotalTimes += bloodPressureSingleModel.getNormalTimes();
            tooHighTotalTimes += bloodPressureSingleModel.getTooHighTimes();
            tooLowTotalTimes += bloodPressureSingleModel.getTooLowTimes();
            bloodPressureMultiModel.getAverageBloodPressureList().add(new BloodPressureBean(
                    bloodPressureSingleModel.getAverageHighP(), bloodPressureSingleModel.getAverageLowP()));
            bloodPressureMultiModel.getMaxBloodPressureList().add(new BloodPressureBean(bloodPressureSingleModel.getMaxHighP(),
                    bloodPressureSingleModel.getMaxLowP()));
            bloodPressureMultiModel.getMinBloodPressureList().add(new BloodPressureBean(bloodPressureSingleModel.getMinHighP(),
                    bloodPressureSingleModel.getMinLowP()));
        }

        bloodPressureMultiModel.setNormalTotalTimes(normalTotalTimes);
        bloodPressureMultiModel.setTooHighTotalTimes(tooHighTotalTimes);
        bloodPressureMultiModel.setTooLowTotalTimes(tooLowTotalTimes);
        // The per-day list passed in is stored as is, next to the summed range counts.
        bloodPressureMultiModel.setBloodPressureSingleModelList(bloodPressureSingleModels);

        return bloodPressureMultiModel;
    }

}
