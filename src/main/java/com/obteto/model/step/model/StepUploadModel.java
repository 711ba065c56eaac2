/*
 * A write-only carrier: setters fill the day and its step rows, and with no getters the fields are
 * read only reflectively, as serialisation does.
 */
package com.obteto.model.step.model;

import com.obteto.core.component.model.step.StepEntity;

import java.util.List;

/**
 * One day's step rows as uploaded to the data server.
 */
public class StepUploadModel {
    private long time;
    private List<StepEntity> walkMetadataList;

    public void setTime(long time) {
        this.time = time;
    }

    public void setWalkMetadataList(List<StepEntity> walkMetadataList) {
        this.walkMetadataList = walkMetadataList;
    }
}
