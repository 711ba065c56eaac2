/*
 * Getter-only reply listing the bound watches, each a ListBean of text fields: serial number,
 * firmware id and version, model and name.
 */
package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

import java.util.List;

/**
 * Reply of userDevice/get: the watches the user has bound.
 */
public class UserDeviceBean extends BaseBean {

    /**
     * Null when the reply has no list, so check it before looping; an empty list means no watch is
     * bound.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String sn;
        private String firmwareId;
        private String deviceModel;
        private String deviceName;
        private String firmwareVersion;

        public String getSn() {
            return sn;
        }

        public String getFirmwareId() {
            return firmwareId;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }
    }
}
