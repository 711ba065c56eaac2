/*
 * Holds at most one callback and passes answers on to it. Setting a new callback replaces the old
 * one, and setting null silences it.
 */
package com.obteto.core.component.layer;

public class StepCallBackServer {

    private StepCallBack mCallback;

    public void setCallback(StepCallBack lister) {
        mCallback = lister;
    }

    /**
     * Does nothing while no callback is set.
     */
    public void nowIWantCallbackYou(String answer) {
        if (mCallback != null) {
            mCallback.callback(answer);
        }
    }

}
