/*
 * Step-analysis callback that receives either a finished SportModel or a failure message.
 */
package com.obteto.analysis.step;

import com.obteto.analysis.step.model.SportModel;

public interface SportResultObserve {
    /**
     * 返回健康数据
     */
    void onSuccess(SportModel sportModel);

    /**
     * 返回失败信息
     */
    void onFailure(String failMsg);
}
