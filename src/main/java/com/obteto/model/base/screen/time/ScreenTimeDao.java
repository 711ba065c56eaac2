/*
 * Room insert access for screen-time entities, either one at a time or as a list, replacing any
 * row that conflicts on a constraint.
 */
package com.obteto.model.base.screen.time;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.obteto.core.component.model.screen.time.ScreenTimeEntity;

import java.util.List;

@Dao
public interface ScreenTimeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<ScreenTimeEntity> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(ScreenTimeEntity screenTimeEntity);

}
