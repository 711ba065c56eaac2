/*
 * Getter-only reply bean, so its fields come only from parsing the reply.
 */
package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

/**
 * Reply of app/lastVersion: the newest app release. focus 1 means the update is forced.
 */
public class AppVersionBean extends BaseBean {

    /**
     * versionCode and fileSize are text, so a numeric comparison needs a parse first.
     */
    private String versionCode;
    private String versionName;
    private String url;
    private String fileSize;
    /**
     * A reply without focus leaves it 0, which reads as not forced.
     */
    private int focus;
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

    public String getFileSize() {
        return fileSize;
    }

    public int getFocus() {
        return focus;
    }

    public String getRemark() {
        return remark;
    }
}
