/*
 * Room insert access that writes a list of package-scene models, replacing any conflicting rows.
 */
package com.obteto.model.base.sport;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.obteto.core.component.model.sport.PackageSceneModel;

import java.util.List;

@Dao
public interface PackageSceneDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPackageScene(List<PackageSceneModel> packageSceneStatusModels);

}
