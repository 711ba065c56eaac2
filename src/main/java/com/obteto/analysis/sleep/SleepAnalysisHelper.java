/*
 * Turns a day's motion samples into a sleep summary and returns it as JSON. reqSleepData computes
 * the day's sleep window and an MD5 cache key, then loads the samples for that window.
 * analysisSleepData(list, date) first imports the month's manually entered sleep records from the
 * server once per month. It then runs SleepDataComponent on the samples, calibrates the resulting
 * segments with SleepCalibrationHelper, and totals them in statisticalSleep, which also uploads a
 * summary when online. The JSON of the resulting SleepDayModel is cached under the key. No
 * instance state is kept: every call works through the services reached from the KernelHelper
 * singleton.
 */
package com.obteto.analysis.sleep;

import com.google.gson.Gson;
import com.obteto.analysis.sleep.model.InputSleepModel;
import com.obteto.analysis.sleep.model.ResultInputSleepModel;
import com.obteto.analysis.sleep.model.SleepDayModel;
import com.obteto.analysis.sleep.model.SleepTreeBeanCompat;
import com.obteto.analysis.sleep.model.WatchBeanCompat;
import com.obteto.analysis.sleep.utils.DataCompatUtil;
import com.obteto.analysis.sleep.utils.SportTimeUtils;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.analysis.sleep.SleepAnalysisComponentService;
import com.obteto.core.component.model.cache.CacheModelComponentService;
import com.obteto.core.component.model.motion.MotionSizeEntity;
import com.obteto.core.component.model.motion.MotionSizeModelComponentService;
import com.obteto.core.component.model.sleep.SleepDataEntity;
import com.obteto.core.component.protocol.http.HttpProtocolComponentService;
import com.obteto.core.component.protocol.http.HttpSdkProtocolComponentService;
import com.obteto.core.component.protocol.http.model.SleepAnalysisModel;
import com.obteto.core.util.MD5Utils;
import com.obteto.core.util.NoAnswerSingleObserver;
import com.obteto.core.util.TimeUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepAnalysisHelper {
	/**
	 * One hour in milliseconds. Sleep record times are epoch milliseconds, so a duration divided
	 * by this gives hours, e.g. 5,400,000 ms / 3,600,000 = 1.5.
	 */
	private final static int ONE_HOUR = 3600000;

	/**
	 * The window and key are computed when this is called, but flatMap defers the sample query,
	 * the analysis and the cache write until subscription; each subscription reruns all of them.
	 */
	public Single<String> reqSleepData(final Date date) {
		long toTime = SportTimeUtils.getSleepToTime(date);
		long fromTime = SportTimeUtils.getSleepFromTime(date);
		// The key mixes the date in whole seconds with the window bounds, so the same date and
		// window always give the same key and overwrite the same cache entry.
		String md5 = MD5Utils.getMD5(date.getTime() / 1000, fromTime, toTime);
		return Single.just(md5).flatMap(new Function<String, SingleSource<? extends String>>() {
			@Override
			public SingleSource<? extends String> apply(String s) throws Exception {
				return analysisSleepData(md5, date, toTime, fromTime);
			}
		});
	}

	private Single<String> analysisSleepData(final String md5,
											 final Date date,
											 final long toTime,
											 final long fromTime) {
		// The sample query sits inside map so it runs at subscription time rather than when the
		// Single is built; an exception here ends the Single with that error.
		return Single.just(date).map(new Function<Date, List<? extends MotionSizeEntity>>() {
			@Override
			public List<? extends MotionSizeEntity> apply(Date date) throws Exception {
				return KernelHelper.getInstance().getService(MotionSizeModelComponentService.class)
						.reqMotionSizeList(fromTime, toTime);
			}
		}).flatMap(new Function<List<? extends MotionSizeEntity>, SingleSource<SleepDayModel>>() {
			@Override
			public SingleSource<SleepDayModel> apply(List<? extends MotionSizeEntity> packageModels) throws Exception {
				return analysisSleepData(packageModels, date);
			}
		}).map(new Function<SleepDayModel, String>() {
			@Override
			public String apply(SleepDayModel sleepDayModel) throws Exception {
				String json = new Gson().toJson(sleepDayModel);
				// The cache write happens only after a successful analysis, and the string cached
				// is exactly the string emitted.
				KernelHelper.getInstance().getService(CacheModelComponentService.class)
						.saveAnalysisData(md5, json, 10003);
				return json;
			}
		});
	}

	public Single<String> analysisSleepDetailsData(final List<? extends MotionSizeEntity> data, final Date date) {
		// Gives the raw segments only: no calibration, no totals and no upload. The Single
		// finishes only through the listener callbacks, so if the component calls neither, it
		// never emits.
		return Single.create(new SingleOnSubscribe<String>() {
			@Override
			public void subscribe(final SingleEmitter<String> e) throws Exception {
				SleepDataComponent component = new SleepDataComponent();
				List<WatchBeanCompat> list = DataCompatUtil.adapterWatchBeanCompat2(data);
				component.setResultListener(new ResultObserve() {
					@Override
					public void onInterrupt() {
						e.onError(new Throwable("Fail Throwable"));
					}

					@Override
					public void onSuccessful(List<SleepTreeBeanCompat> sleepTreeBeans) {
						// A null result is replaced by an empty list so the emitted JSON is an
						// empty array rather than a null.
						if (null == sleepTreeBeans) {
							sleepTreeBeans = new ArrayList<>();
						}
						e.onSuccess(new Gson().toJson(sleepTreeBeans));
					}
				});
				component.updateData(list, date);
			}
		});
	}

	public Single<SleepDayModel> analysisSleepData(final List<? extends MotionSizeEntity> data, final Date date) {
		return Single.create(new SingleOnSubscribe<SleepDayModel>() {
			@Override
			public void subscribe(final SingleEmitter<SleepDayModel> e) throws Exception {
				// The monthly import below runs synchronously inside subscribe, so it runs on
				// whatever thread subscribes, before the analysis starts.
				SleepDataComponent component = new SleepDataComponent();
				List<WatchBeanCompat> list = DataCompatUtil.adapterWatchBeanCompat2(data);
				// 查询本月睡眠
				if (!KernelHelper.getInstance().getService(CacheModelComponentService.class)
						.isExistMonthTag(KernelHelper.getTagId(), TimeUtils.getMonthZeroTime(date.getTime() / 1000), 10086)) {
					// The server is asked only when the month tag 10086 is missing for this user
					// and for this month's start time in seconds.
					String result = KernelHelper.getInstance().getService(HttpProtocolComponentService.class)
							.reqSleepInputData(TimeUtils.getMonthZeroTime(date.getTime() / 1000));
					ResultInputSleepModel model = new Gson().fromJson(result, ResultInputSleepModel.class);
					// If the response cannot be parsed or carries no list, nothing is saved and
					// the tag stays unset, so the next call for the same month asks the server
					// again.
					if (model != null && model.getSleepSelfInfoBos() != null) { // 有了数据对数据进行保存
						List<SleepDataEntity> list1 = new ArrayList<>();
						for (InputSleepModel sleepModel : model.getSleepSelfInfoBos()) {
							SleepDataEntity dataEntity = new SleepDataEntity();
							// Server times are in seconds and are stored in milliseconds, e.g.
							// 1,700,000,000 becomes 1,700,000,000,000.
							dataEntity.startTime = sleepModel.getBedTime() * 1000L;
							dataEntity.endTime = sleepModel.getWakeTime() * 1000L;
							dataEntity.dataSource = 1;
							dataEntity.sleepState = 1;
							dataEntity.sn = KernelHelper.getInstance().getBleProtocolComponentService().getSNCode();
							dataEntity.userId = KernelHelper.getTagId();
							list1.add(dataEntity);
						}
						KernelHelper.getInstance().getService(SleepAnalysisComponentService.class).saveInputSleepData(list1);
						// The tag is written only after the records are saved, so a failure during
						// the save leaves the month to be fetched again.
						KernelHelper.getInstance().getService(CacheModelComponentService.class).uploadMonthTag(TimeUtils.getMonthZeroTime(date.getTime() / 1000), 10086);
					}
				}
				// The listener is registered before updateData is called, and the Single succeeds
				// or fails only through it.
				component.setResultListener(new ResultObserve() {
					@Override
					public void onInterrupt() {
						e.onError(new Throwable("Fail Throwable"));
					}

					@Override
					public void onSuccessful(List<SleepTreeBeanCompat> sleepTreeBeans) {
						if (null == sleepTreeBeans) {
							sleepTreeBeans = new ArrayList<>();
						}
						// Calibration may replace the component's segments entirely with ones
						// rebuilt from local sleep records of the same day.
						sleepTreeBeans = SleepCalibrationHelper.calibrationSleepData(sleepTreeBeans, date);
						e.onSuccess(statisticalSleep(sleepTreeBeans, date));
					}
				});
				component.updateData(list, date);
			}
		});
	}

	/**
	 * Totals the segments into a SleepDayModel, folds in the day's input records, uploads a
	 * summary and returns the model. Durations are summed in hours and stored in minutes.
	 */
	public SleepDayModel statisticalSleep(List<SleepTreeBeanCompat> sleepTreeBeans, Date date) {
		SleepDayModel model = new SleepDayModel();
		model.setData(sleepTreeBeans);
		double shallowTime = 0;
		double totalTime = 0;
		double deepCount = 0;

		for (int i = 0; i < sleepTreeBeans.size(); i++) {
			SleepTreeBeanCompat bean = sleepTreeBeans.get(i);
			// Codes 40, 55 and 70 are the only ones counted. A 40 adds a wake, a 55 adds shallow
			// hours and a 70 adds deep hours; both 55 and 70 also add to the total. Any other code
			// only takes part in setting bed and wake time.
			if (bean.getmValue() == 40) { // 醒来
				model.setWakeNumber(model.getWakeNumber() + 1);
			} else if (bean.getmValue() == 55) { // 浅睡
				shallowTime += bean.getHour();
				totalTime += bean.getHour();
			} else if (bean.getmValue() == 70) {
				deepCount += bean.getHour();
				totalTime += bean.getHour();
			}
			// Bed time comes from the first segment and wake time from the last. Because of the
			// else-if, a list with one segment sets only the bed time.
			if (i == 0) {
				model.setBedTime(bean.getStartDate());
			} else if (i == sleepTreeBeans.size() - 1) {
				model.setWakeTime(bean.getEndDate());
			}
		}

		// The day's input records become extra segments. They add to the total time but not to
		// shallow or deep time.
		List<SleepDataEntity> dataEntityList = KernelHelper.getInstance().getSleepAnalysisComponentService().reqSleepDataEntityList(date, KernelHelper.getTagId(),1);
		List<SleepTreeBeanCompat> inputTree = new ArrayList<>();
		for (SleepDataEntity entity : dataEntityList) {
			inputTree.add(new SleepTreeBeanCompat(entity.startTime, entity.endTime));
		}
		model.setInputSleepData(inputTree);
		for (int i = 0; i < inputTree.size(); i++) {
			totalTime += inputTree.get(i).getHour();
			// Only the first and last input records are checked. They move bed time earlier or
			// wake time later, never the other way.
			if (i == 0 && model.getBedTime()  > inputTree.get(i).getStartDate()) {
				model.setBedTime(inputTree.get(i).getStartDate());
			}
			if (i == inputTree.size() - 1 && model.getWakeTime()  < inputTree.get(i).getEndDate()) {
				model.setWakeTime(inputTree.get(i).getEndDate());
			}
		}
		// Hours become whole minutes by truncation, e.g. 7.99 h gives 479.4, stored as 479.
		model.setTotalTime((long) (totalTime * 60));
		model.setShallowTime((long) (shallowTime * 60));
		model.setDeepTime((long) (deepCount * 60));
		// The upload carries bed, wake, deep and shallow times and the wake count, with the day's
		// zero time in seconds. It carries no total time and no input segments.
		SleepAnalysisModel analysisModel = new SleepAnalysisModel();
		analysisModel.setBedTime(model.getBedTime());
		analysisModel.setDeepTime(model.getDeepTime());
		analysisModel.setWakeNumber(model.getWakeNumber());
		analysisModel.setWakeTime(model.getWakeTime());
		analysisModel.setInfoTime(TimeUtils.getTimeZeroOfDay(date.getTime() / 1000));
		analysisModel.setShallowTime(model.getShallowTime());
		// The upload runs only when not offline, and its result is ignored. The model is returned
		// whether or not the upload is made or succeeds.
		if (!KernelHelper.isOffline()) {
			KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class).insertSleepAnalysisData(KernelHelper.getTagId(), analysisModel)
					.subscribe(new NoAnswerSingleObserver());
		}
		return model;
	}

	public static void clearSleepCache(final Date date) {

	}

	/**
	 * 对不理想睡眠数据进行校正
	 */
	private List<SleepTreeBeanCompat> onCalibrationSleepData(List<SleepTreeBeanCompat> tempModel, Date date) {
		// sleepTreeBeans and tempModel start as the same list, so changes through either name
		// affect the caller's list.
		List<SleepTreeBeanCompat> sleepTreeBeans = tempModel;
		List<SleepDataEntity> list = KernelHelper.getInstance().getSleepAnalysisComponentService().reqSleepDataEntityList(date, KernelHelper.getTagId());
		List<SleepDataEntity> defaultList = new ArrayList<>(list);
		boolean isHaveSleepData = false;
		for (int i = 0; i < list.size(); i++) {
			// Wake records (state 0) lasting at least half an hour (1,800,000 ms) are dropped from
			// the copy. The first state 2 record sets the flag for the branch below.
			if (list.get(i).sleepState == 0 && (list.get(i).endTime - list.get(i).startTime) >= ONE_HOUR * 0.5f) {
				defaultList.remove(i);
			} else if (!isHaveSleepData && list.get(i).sleepState == 2) {
				isHaveSleepData = true;
			}
		}
		// 有深睡时直接按本地数据生成
		if (isHaveSleepData) {
			// State codes are remapped 0→1, 1→2, 2→3, 3→0. The caller's list is then cleared and
			// refilled in place, so the same list object holds the rebuilt segments.
			List<SleepTreeBeanCompat> trees = new ArrayList<>();
			for (SleepDataEntity data : defaultList) {
				int state = 0;
				switch (data.sleepState) {
					case 0:
						state = 1;
						break;
					case 1:
						state = 2;
						break;
					case 2:
						state = 3;
						break;
					case 3:
						state = 0;
						break;
				}
				SleepTreeBeanCompat compat = new SleepTreeBeanCompat(
						state,
						(data.endTime - data.startTime) / (ONE_HOUR * 1f),
						data.startTime,
						data.endTime
				);
				trees.add(compat);
			}
			sleepTreeBeans.clear();
			sleepTreeBeans.addAll(trees);
		} else if (defaultList.size() > 0) {
			// 没有深睡睡的
			if (!(sleepTreeBeans.size() == 0)) {
				// The local sleep span runs from the first record's start to the last record's
				// end. It is compared with the span of the existing segments.
				long startSleepTime = defaultList.get(0).startTime;
				long wakeSleepTime = defaultList.get(defaultList.size() - 1).endTime;
				long modelStartTime = sleepTreeBeans.get(0).getStartDate();
				long modelEndTime = sleepTreeBeans.get(sleepTreeBeans.size() - 1).getEndDate();
				// This branch applies when the two spans overlap at their wake ends; otherwise the
				// segments are rebuilt from the local records.
				if ((wakeSleepTime <= modelEndTime && wakeSleepTime > modelStartTime) ||
						(modelEndTime <= wakeSleepTime && modelEndTime > startSleepTime)) {
					// 获取睡眠开始时间和结束时间对应的index下标
					int startIndex = Integer.MIN_VALUE;
					// The sentinels mark "not found". When no segment contains the start or the
					// wake time, the slice falls back to index 0 or to the list size.
					int endIndex = Integer.MAX_VALUE;
					int position = 0;
					for (SleepTreeBeanCompat bean : sleepTreeBeans) {
						if (startSleepTime >= bean.getStartDate() &&
								startSleepTime <= bean.getEndDate()) {
							startIndex = position;
						}
						if (wakeSleepTime >= bean.getStartDate() &&
								wakeSleepTime <= bean.getEndDate()) {
							endIndex = position;
						}
						if (startIndex != Integer.MIN_VALUE && endIndex != Integer.MAX_VALUE) {
							break;
						}
						position++;
					}
					// subList is a view, so the edits below write into the segment objects of the
					// caller's list. The view is also what this method returns.
					tempModel = sleepTreeBeans.subList(startIndex == Integer.MIN_VALUE ? 0 : startIndex, endIndex != Integer.MAX_VALUE ? endIndex : sleepTreeBeans.size());
					if (tempModel.size() > 0) {
						// The first and last segments are clipped to the local start and wake
						// times, with their hours recomputed. E.g. a segment from 0 to 2 h with a
						// local start at 0.5 h becomes 1.5 h.
						tempModel.get(0).setStartDate(startSleepTime);
						tempModel.get(0).setHour((tempModel.get(0).getEndDate() - startSleepTime) / (ONE_HOUR * 1.0f));
						tempModel.get(0).setMode(2);
						tempModel.get(tempModel.size() - 1).setEndDate(wakeSleepTime);
						tempModel.get(tempModel.size() - 1).setHour((wakeSleepTime - tempModel.get(tempModel.size() - 1).getStartDate()) / (ONE_HOUR * 1.0f));
						tempModel.get(tempModel.size() - 1).setMode(2);
					}
				} else {
					// tempModel has not been reassigned here, so clearing it empties
					// sleepTreeBeans, which the loop then refills.
					tempModel.clear();
					for (SleepDataEntity data : defaultList) {
						if (data.sleepState != 0 && 3 != data.sleepState) {
							long startTime = data.startTime;
							long endTime = data.endTime;
							// Records longer than an hour are cut into one-hour steps that
							// alternate codes 2 and 3, followed by a code-2 remainder. Records of
							// an hour or less become one code-2 segment. State-3 records are
							// skipped.
							if (data.endTime - data.startTime > ONE_HOUR) {
								for (int i = 0; ; i++) {
									long endTempTime = startTime + ((i + 1) * ONE_HOUR);
									if (endTempTime > endTime) {
										break;
									}
									SleepTreeBeanCompat compat = new SleepTreeBeanCompat(
											i % 2 == 0 ? 2 : 3, // 浅睡与深睡交替
											1.0f,
											startTime + (i * ONE_HOUR),
											endTempTime
									);
									sleepTreeBeans.add(compat);
									if (endTempTime + ONE_HOUR > endTime) {
										// 不够1小时的，添加浅睡
										sleepTreeBeans.add(new SleepTreeBeanCompat(
												2,
												(endTime - endTempTime) / (ONE_HOUR * 1f),
												endTempTime,
												endTime
										));
									}
								}
							} else {
								sleepTreeBeans.add(new SleepTreeBeanCompat(
										2,
										(endTime - startTime) / (ONE_HOUR * 1f),
										startTime,
										endTime
								));
							}
						} else if (data.sleepState == 0) {
							float hour = (data.endTime - data.startTime) / (ONE_HOUR * 1f);
							sleepTreeBeans.add(new SleepTreeBeanCompat(
									1,
									hour,
									data.startTime,
									data.endTime
							));
						}
					}
				}

			} else {
				// With no segments from the component, the result is built only from the local
				// records, using the same chunking as above.
				sleepTreeBeans.clear();
				for (SleepDataEntity data : defaultList) {
					if (data.sleepState != 0 && 3 != data.sleepState) {
						long startTime = data.startTime;
						long endTime = data.endTime;
						if (data.endTime - data.startTime > ONE_HOUR) {
							for (int i = 0; ; i++) {
								long endTempTime = startTime + ((i + 1) * ONE_HOUR);
								if (endTempTime > data.endTime) {
									break;
								}
								SleepTreeBeanCompat compat = new SleepTreeBeanCompat(
										i % 2 == 0 ? 2 : 3, // 浅睡与深睡交替
										1.0f,
										startTime + (i * ONE_HOUR),
										endTempTime
								);
								sleepTreeBeans.add(compat);
								if (endTempTime + ONE_HOUR > endTime) {
									// 不够1小时的，添加浅睡
									sleepTreeBeans.add(new SleepTreeBeanCompat(
											2,
											(endTime - endTempTime) / (ONE_HOUR * 1f),
											endTempTime,
											endTime
									));
								}
							}
						} else {
							sleepTreeBeans.add(new SleepTreeBeanCompat(
									2,
									(endTime - startTime) / (ONE_HOUR * 1f),
									startTime,
									endTime
							));
						}
					} else if (data.sleepState == 0) {
						float hour = (data.endTime - data.startTime) / (ONE_HOUR * 1f);
						sleepTreeBeans.add(new SleepTreeBeanCompat(
								1,
								hour,
								data.startTime,
								data.endTime
						));
					}
				}
			}
		}
		// Returns either the caller's list, changed in place, or the subList view of it.
		return tempModel;
	}
}
