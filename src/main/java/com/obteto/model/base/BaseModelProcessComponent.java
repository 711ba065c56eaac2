/*
 * Loads model entities for a time range, filling the local database one calendar month at a time
 * from the server before answering from local tables. reqModelList works out which month to fetch.
 * When online and that month is untagged, it fetches the month's JSON, converts it, stores raw
 * rows through insertModel, tags the month and calls itself again. Once the month is tagged, or
 * when offline, it reads raw rows or processed rows. Processed rows of type F are built one per
 * raw row by the subclass's processed(T). When the processed table is empty for the range, they
 * are built from the stored raw rows and read again.
 */
package com.obteto.model.base;

import android.util.Log;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.BaseModelEntity;
import com.obteto.core.component.protocol.http.HttpSdkProtocolComponentService;
import com.obteto.core.util.LogUtils;
import com.obteto.core.util.TimeUtils;

import java.util.List;

/**
 * 数据算法处理
 * 处理逻辑：
 * 1.非离线模式且该月份未标记时，请求服务器数据
 * 2.将服务器数据转换成实体，保存数据库
 * 3.需要算法处理的，处理原始数据并写入处理表
 * 4.更新月份标记表
 * 5.查询返回给页面
 */
public abstract class BaseModelProcessComponent<T extends BaseModelEntity, F extends T> {

    /**
     * 是否需要处理数据
     *
     * @return
     */
    protected boolean needProcess() {
        // Defaults to true, so reqModelList answers from the processed table and insertModel runs
        // processing; a subclass returning false gets raw rows only and nothing is processed.
        return true;
    }

    /**
     * @param startTime
     * @param endTime
     * @return
     */
    public synchronized List<? extends T> reqModelList(long startTime, long endTime) throws Exception {
        Log.d("睡眠分析", "进入");
        Log.d("数据处理", getClass().getSimpleName() + ": reqModelList: startTime-" + startTime + ",endTime-" + endTime);
        // preStartTime is the start of startTime's month, preEndTime the end of endTime's month
        // and preEndTime2 the start of endTime's month.
        long preStartTime = TimeUtils.getMonthZeroTime(startTime);
        long preEndTime = TimeUtils.getMonthLastTime(endTime);
        long preEndTime2 = TimeUtils.getMonthZeroTime(endTime);
        // When the range spans months, startTime's month is fetched and tagged first; once it is
        // tagged, the month containing endTime is fetched and tagged on the next call.
        if (preStartTime != preEndTime2 && isExistTag(preStartTime)) {
            preStartTime = preEndTime2;
        } else {
            // When the start month is fetched alone, the request window is narrowed to end at the
            // last moment of startTime's month.
            preEndTime = TimeUtils.getMonthLastTime(startTime);
        }
        // 离线模式或该月份已经请求过时，直接查询本地数据
        if (KernelHelper.isOffline() || isExistTag(preStartTime)) {
            if (!needProcess()) {  // 不需要算法处理的模型，直接按照时间查询数据库
                Log.d("睡眠分析", "出来01");
                return reqEntities(startTime, endTime);
            }
            // 查询处理后的结果表
            List<? extends T> result = reqProcessedEntities(startTime, endTime);
            // Null and empty are both treated as not yet processed, so raw rows in the range are
            // processed and saved, and the processed table is read once more; if processing yields
            // nothing, the result stays empty.
            if (null == result || result.size() == 0) {
                // 没有处理结果时，请求原始数据进行处理后再查询
                processed(reqEntities(startTime, endTime));
                result = reqProcessedEntities(startTime, endTime);
            }
            Log.d("睡眠分析", "出来02");
            return result;
        } else {
            // 需要走网络请求
            String jsonData = KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class)
                    .reqModelDataSync(getUserSyncType(), KernelHelper.getTagId(), preStartTime, preEndTime);
            LogUtils.e("睡眠分析", "json=" + jsonData);

            // 将服务器数据转为对应实体
            List<T> entities = convertEntity(jsonData);
            // 保存原始数据，需要时进行算法处理
            insertModel(entities);
            // 更新月份标记表
            uploadMonthTag(preStartTime);

            Log.d("睡眠分析", "出来03");
            // The recursion relies on uploadMonthTag making isExistTag true for preStartTime; the
            // next call then either moves on to the end month or reads locally.
            return reqModelList(startTime, endTime);
        }
    }

    /**
     * 获取数据注册的service的key值
     */
    protected abstract int getUserSyncType();

    /**
     * 请求原始数据
     *
     * @param startTime
     * @param endTime
     * @return
     */
    protected abstract List<T> reqEntities(long startTime, long endTime);

    /**
     * 请求处理后的数据
     *
     * @param startTime
     * @param endTime
     * @return
     */
    protected abstract List<? extends T> reqProcessedEntities(long startTime, long endTime);

    protected abstract boolean isExistTag(long time);

    protected abstract List<T> convertEntity(String json);

    protected abstract void saveEntities(List<T> list);

    protected abstract void saveProcessEntities(List<F> times);

    protected abstract void saveProcessEntity(F time);

    protected abstract void uploadMonthTag(long time);

    protected abstract F processed(T time);

    /**
     * Precondition: list is non-null, since its size is read first. Rows for which processed(T)
     * returns null are skipped without saving, so the processed table can hold fewer rows than the
     * raw table.
     */
    protected final void processed(List<T> list) {
        Log.d("数据处理", getClass().getSimpleName() + "数据处理开始：数据长度: " + list.size());
        long time = System.currentTimeMillis();

        int i = 0;

        for (; i < list.size(); i++)
        {
            final F processed = processed(list.get(i));
            if (processed != null)
            {
                // 处理成功的数据进行保存
                saveProcessEntity(processed);
                Log.d("数据处理", getClass().getSimpleName() + "数据处理中：数据: " + i);
            }
        }
        Log.d("数据处理", getClass().getSimpleName() + "数据处理完成：数据长度: " + list.size());
        // Integer division gives whole seconds, so 1999 ms logs as 1.
        Log.d("数据处理", getClass().getSimpleName() + "数据处理完成：耗时: " + (System.currentTimeMillis() - time) / 1000 + "秒");
    }

    /**
     * Raw rows are saved before processing, so the raw table is already written even if processing
     * throws partway.
     */
    public final void insertModel(List<T> data) {
        saveEntities(data);
        if (needProcess()) {
            processed(data);
        }
    }
}
