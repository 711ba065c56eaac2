/*
 * Answers the SN request with the value stored in the protocol component service, so no frame is
 * written to the watch.
 */
package com.obteto.protocol.ble.c001.api;

import android.content.Context;

import com.obteto.core.KernelHelper;

/**
 * SN码: C001 watches send no SN frame, so the SN is answered locally with the one stored for the
 * connected watch (the component's default when none is stored).
 */
public class SNCodeApi extends BaseLocalApiService<String> {

    /**
     * The tag is passed to the base class unchanged.
     */
    public SNCodeApi(int tag) {
        super(tag);
    }

    @Override
    public String onComplete(Context context) {
        return KernelHelper.getInstance().getBleProtocolComponentService().getSNCode();
    }
}
