/*
 * Receives a raw answer string from the step server.
 */
package com.obteto.core.component.layer;

public interface StepCallBack {
    public void callback(String answer);
}
