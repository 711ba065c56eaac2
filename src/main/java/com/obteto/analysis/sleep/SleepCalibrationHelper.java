/*
 * Rebuilds a day's sleep segments from locally stored sleep records whenever any exist for that
 * day. Before rebuilding, long wake records are removed from the fetched list. If any state-2
 * record remains, each record is mapped one to one; otherwise the records are chunked into
 * hour-long segments of alternating codes.
 */
package com.obteto.analysis.sleep;

import com.obteto.analysis.sleep.model.SleepTreeBeanCompat;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.sleep.SleepDataEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 睡眠校正帮助类
 */
public class SleepCalibrationHelper {
	private final static int ONE_HOUR = 3600000;

	/**
	 * 有本地睡眠记录时，用本地记录重新生成睡眠数据
	 */
	public static List<SleepTreeBeanCompat> calibrationSleepData(List<SleepTreeBeanCompat> tempSleepTreeBeans, Date date) {
		List<SleepTreeBeanCompat> sleepTreeBeans = tempSleepTreeBeans;
		// 获取本地数据
		List<SleepDataEntity> list = KernelHelper.getInstance().getSleepAnalysisComponentService().reqSleepDataEntityList(date, KernelHelper.getTagId());
		// Without local records the input list is returned untouched. Otherwise it is replaced by
		// a freshly built list.
		if (list != null && list.size() > 0) {
			// isHaveDeepSleep removes entries from the list as it checks, so either generator sees
			// the filtered records.
			if (isHaveDeepSleep(list)) {
				sleepTreeBeans = generateSleep(list);
			} else {
				sleepTreeBeans = generateSleepWithoutDeepSleep(list);
			}
		}
		return sleepTreeBeans;
	}

	/**
	 * 没有深睡
	 */
	private static List<SleepTreeBeanCompat> generateSleepWithoutDeepSleep(List<SleepDataEntity> list) {
		List<SleepTreeBeanCompat> sleepTreeBeans = new ArrayList<>();
		for (SleepDataEntity data : list) {
			if (data.sleepState != 0 && 3 != data.sleepState) {
				long startTime = data.startTime;
				long endTime = data.endTime;
				// E.g. a state-1 record of 2.5 h yields code 2 for 0–1 h, code 3 for 1–2 h, then
				// code 2 for the 0.5 h remainder. A whole-hour length such as 3 h ends with a
				// zero-length code-2 segment.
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
		return sleepTreeBeans;
	}

	/**
	 * 生成数据
	 */
	private static List<SleepTreeBeanCompat> generateSleep(List<SleepDataEntity> list) {
		List<SleepTreeBeanCompat> sleepTreeBeans = new ArrayList<>();
		for (SleepDataEntity data : list) {
			int state = 0;
			// Codes are remapped 0→1, 1→2, 2→3, 3→0. Any other code keeps the initial 0.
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
					(data.endTime - data.startTime - 0) / (ONE_HOUR * 1f),
					data.startTime,
					data.endTime
			);
			sleepTreeBeans.add(compat);
		}
		return sleepTreeBeans;
	}

	/**
	 * 是否有深睡
	 */
	private static boolean isHaveDeepSleep(List<SleepDataEntity> list) {
		boolean isHaveDeep = false;
		// The loop walks backwards so that removing index i does not shift the entries still to be
		// visited.
		for (int i = list.size() - 1; i >= 0; i--) {
			// 需要去除清醒（如单次清醒大于30分钟）
			if (list.get(i).sleepState == 0 && (list.get(i).endTime - list.get(i).startTime) >= ONE_HOUR / 2) {
				list.remove(i);
				continue;
			}
			if (!isHaveDeep && list.get(i).sleepState == 2) {
				// 表示有深睡
				isHaveDeep = true;
			}
		}
		return isHaveDeep;
	}
}
