/*
 * Room access to `step_table`: it inserts step entities with replace-on-conflict and reads them
 * per user, filtered by an inclusive time or update-time range and ordered by time. It also sums
 * step values, finds the latest update time, and moves all rows from one user id to another.
 */
package com.obteto.model.base.step;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.obteto.core.component.model.step.StepEntity;

import java.util.List;

@Dao
public interface StepModelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(StepEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<StepEntity> entityList);

    /**
     * BETWEEN is inclusive at both ends; rows from every data source are returned.
     */
    @Query("SELECT * from step_table WHERE time BETWEEN :beginTimestamp AND :endTimestamp AND user_id=:userId ORDER BY time ASC")
    List<StepEntity> reqStepList(long userId, long beginTimestamp, long endTimestamp);

    @Query("SELECT * from step_table WHERE time BETWEEN :beginTimestamp AND :endTimestamp AND user_id=:userId AND data_source =:dataSource ORDER BY time ASC")
    List<StepEntity> reqStepList(long userId, long beginTimestamp, long endTimestamp, int dataSource);

    /**
     * Filters on `update_time` but still sorts by `time`.
     */
    @Query("SELECT * from step_table WHERE update_time BETWEEN :beginTimestamp AND :endTimestamp AND user_id=:userId ORDER BY time ASC")
    List<StepEntity> reqStepListByUpdateTime(long userId, long beginTimestamp, long endTimestamp);

    /**
     * Rows with `data_source` 3 are left out of the sum; when no row matches, SQL SUM yields NULL
     * rather than 0.
     */
    @Query("SELECT SUM(value) from step_table WHERE user_id=:userId AND time BETWEEN :beginTimestamp AND :endTimestamp AND data_source !=3")
    int reqSumStepByTime(long userId, long beginTimestamp, long endTimestamp);

    /**
     * Matches only rows whose `time` equals beginTimestamp exactly, for the given user and data
     * source.
     */
    @Query("SELECT * from step_table WHERE  user_id=:userId AND time=:beginTimestamp AND data_source=:dataSource")
    StepEntity reqLatestStepEntity(long userId, long beginTimestamp, long endTimestamp, int dataSource);

    /**
     * MAX over a user with no rows yields NULL.
     */
    @Query("SELECT MAX(update_time) from step_table WHERE user_id=:userId")
    long reqLastUpdateTime(long userId);

    /**
     * Arguments are bound by name, so the parameter order here does not matter; a row that would
     * break a constraint is skipped by OR IGNORE.
     */
    @Query("UPDATE OR IGNORE step_table SET user_id=:targetUserId WHERE user_id=:originUserId")
    long moveData(long originUserId, long targetUserId);
}
