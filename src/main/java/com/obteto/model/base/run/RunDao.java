package com.obteto.model.base.run;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.obteto.core.component.model.run.entity.RunEntity;

/**
 * @description 跑步DAO
 */
@Dao
public interface RunDao {

    // 保存跑步数据，返回插入后的主键ID
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(RunEntity entity);

}
