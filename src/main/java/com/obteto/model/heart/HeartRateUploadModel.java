/*
 * A write-only carrier: setters fill the day and its heart-rate rows, and with no getters the
 * fields are reachable only reflectively, for example by a serialiser.
 */
package com.obteto.model.heart;

import com.obteto.core.component.model.heart.entity.HeartRateModel;

import java.util.List;

/**
 * One day's heart-rate rows as uploaded to the data server.
 */
public class HeartRateUploadModel {
    private long time;
    private List<HeartRateModel> heartRateMetadataList;

    public void setTime(long time) {
        this.time = time;
    }

    public void setHeartRateMetadataList(List<HeartRateModel> heartRateMetadataList) {
        this.heartRateMetadataList = heartRateMetadataList;
    }
}
