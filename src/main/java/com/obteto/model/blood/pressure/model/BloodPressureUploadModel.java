/*
 * A write-only carrier: setters fill the day and its rows, and with no getters its fields can be
 * read back only reflectively, as a serialiser does, where the field names act as keys.
 */
package com.obteto.model.blood.pressure.model;

import com.obteto.core.component.model.blood.pressure.BloodPressureEntity;

import java.util.List;

/**
 * One day's blood-pressure rows as uploaded to the data server.
 */
public class BloodPressureUploadModel {
    private long time;
    private List<BloodPressureEntity> bloodPressureMetadataList;

    public void setTime(long time) {
        this.time = time;
    }

    public void setBloodPressureMetadataList(List<BloodPressureEntity> bloodPressureMetadataList) {
        this.bloodPressureMetadataList = bloodPressureMetadataList;
    }
}
