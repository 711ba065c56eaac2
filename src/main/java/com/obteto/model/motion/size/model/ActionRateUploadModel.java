/*
 * A write-only carrier for one day's motion rows: with setters only, its fields are read back only
 * reflectively, such as by a serialiser, where the field names become keys.
 */
package com.obteto.model.motion.size.model;

import com.obteto.core.component.model.motion.MotionSizeEntity;

import java.util.List;

/**
 * One day's motion ("action range") rows as uploaded to the data server.
 */
public class ActionRateUploadModel {
    private long time;
    private List<MotionSizeEntity> actionRangeMetadataList;

    public void setTime(long time) {
        this.time = time;
    }

    public void setActionRangeMetadataList(List<MotionSizeEntity> actionRangeMetadataList) {
        this.actionRangeMetadataList = actionRangeMetadataList;
    }
}
