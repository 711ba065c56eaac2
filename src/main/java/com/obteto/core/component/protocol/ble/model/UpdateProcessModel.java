/*
 * Mutable report of one firmware update step, filled through setters. status selects the step,
 * process holds its percentage and msg holds optional text. Nothing checks that status is one of
 * the listed codes or that process stays within 0..100.
 */
package com.obteto.core.component.protocol.ble.model;

/**
 * One step of a firmware update: status 101 file prepared, 102 started, 103 update progress,
 * 104 update done, 105 download progress, 106 download done; process in percent.
 */
public class UpdateProcessModel {
    private int status;
    private int process;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
