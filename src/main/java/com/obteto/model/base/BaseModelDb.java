/*
 * Opens the model database once per process and exposes one DAO per table group, so callers reach
 * every table through getInstance.
 */
package com.obteto.model.base;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.obteto.model.base.action.MotionSizeDao;
import com.obteto.model.base.action.MotionSizeProcessedDao;
import com.obteto.model.base.blood.pressure.BloodPressureDao;
import com.obteto.model.base.heartrate.HeartRateDao;
import com.obteto.model.base.heartrate.HeartRateProcessedDao;
import com.obteto.model.base.step.StepModelDao;
import com.obteto.model.base.step.StepModelProcessedDao;
import com.obteto.model.base.upload.AnalysisModelDao;
import com.obteto.model.base.upload.MonthTagDao;

/**
 * Database of the model components (raw and processed rows, month tags, analysis cache); its
 * Room code is BaseModelDb_Impl.
 */
public abstract class BaseModelDb extends RoomDatabase {
    /**
     * The database's file name on the device; changing it opens a new, empty database.
     */
    private static final String DB_NAME = "PMPD_MODEL_DATA";
    /**
     * Volatile so that a thread skipping the lock still sees a fully built instance.
     */
    private static volatile BaseModelDb sInstance;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first check from building two databases. The application context is kept, so the
     * singleton holds no shorter-lived context.
     */
    public static BaseModelDb getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BaseModelDb.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), BaseModelDb.class, DB_NAME)
                            .build();
                }
            }
        }
        return sInstance;
    }

    public abstract HeartRateDao heartRateDao();

    public abstract HeartRateProcessedDao heartRateProcessedDao();

    public abstract MotionSizeDao actionSizeDao();

    public abstract StepModelDao stepModelDao();

    public abstract StepModelProcessedDao stepModelProcessedDao();

    public abstract MotionSizeProcessedDao motionSizeProcessedDao();

    public abstract MonthTagDao monthTagDao();

    public abstract AnalysisModelDao analysisModelDao();

    public abstract BloodPressureDao bloodPressureDao();
}
