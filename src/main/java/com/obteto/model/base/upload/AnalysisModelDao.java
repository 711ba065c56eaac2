/*
 * Contract for saving analysis records singly or in bulk and for fetching one by user, md5 and
 * data number.
 */
package com.obteto.model.base.upload;

import com.obteto.core.component.model.upload.AnalysisModel;

import java.util.List;

public interface AnalysisModelDao {

    void save(AnalysisModel entity);

    void save(List<AnalysisModel> entities);

    AnalysisModel reqAnalysisModel(long userId, String md5, int dataNumber);
}
