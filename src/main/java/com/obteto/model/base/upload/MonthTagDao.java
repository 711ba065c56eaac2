/*
 * Contract for saving month tags singly or in bulk and for checking whether one exists.
 */
package com.obteto.model.base.upload;

import com.obteto.core.component.model.upload.MonthTagEntity;

import java.util.List;

public interface MonthTagDao {

    void save(MonthTagEntity entity);

    void save(List<MonthTagEntity> entities);

    boolean isExistTag(long userId, long tag, int dataNumber);
}
