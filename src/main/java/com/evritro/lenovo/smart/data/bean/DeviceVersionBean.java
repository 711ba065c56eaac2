/*
 * Getter-only reply bean; its four strings come from parsing and stay null when the reply leaves
 * them out.
 */
package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

/**
 * Reply of device/lastVersion: the newest firmware for a device code.
 */
public class DeviceVersionBean extends BaseBean {

    /**
     * versionCode is text, so a numeric comparison needs a parse first.
     */
    private String versionCode;
    private String versionName;
    private String url;
    private String remark;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getRemark() {
        return remark;
    }
}
