/*
 * Carries one analysis upload: setUserId stores the user, and records go straight into the list
 * getData returns, which starts empty.
 */
package com.obteto.protocol.http.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of an analysis upload: the user and the analysis records.
 */
public class AnalysisDataModel<T> {
    private long userId;
    private List<T> data = new ArrayList<>();

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<T> getData() {
        return data;
    }
}
