/*
 * Cache model base that fixes the four base-layer hooks to inert results: data type 0,
 * saveDeviceData false, and null for the tag.
 */
package com.obteto.core.component.model.cache;

import com.obteto.core.component.layer.BaseModelLayer;

import io.reactivex.Single;

public abstract class BaseCacheModelComponent extends BaseModelLayer implements CacheModelComponentService {
    @Override
    protected int getReqDeviceDataType() {
        return 0;
    }

    @Override
    protected boolean saveDeviceData(String data) {
        return false;
    }

    /**
     * Returns null rather than a Single, so anything subscribing must check for null first.
     */
    @Override
    protected Single<Boolean> syncModelTask() {
        return null;
    }

    @Override
    protected String getModelTag() {
        return null;
    }


}
