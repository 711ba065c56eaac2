/*
 * Contract for caching analysis results as strings per device MAC and time range, plus month tags.
 * Every method except resetWorker takes a weekStart value, and reqAnalysisCache returns the stored
 * string.
 */
package com.obteto.core.component.model.cache;

import com.obteto.core.component.ComponentService;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

@Component("com.obteto.model.cache.CacheModelComponent")
@Layer("Model")
public interface CacheModelComponentService extends ComponentService {
    String VERSION_NAME = "1.0.0";

    void resetWorker();

    void saveAnalysisData(String mac, String data, int weekStart);

    String reqAnalysisCache(String mac, long startTime, long endTime, int weekStart);

    void uploadMonthTag(long time, int weekStart);

    boolean isExistMonthTag(long time, long createTime, int weekStart);


}
