/*
 * Getter-only reply listing watch faces; each ListBean has an int id, a name, a picUrl and a
 * binUrl, all left as received.
 */
package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

import java.util.List;

/**
 * Reply of /devicePicture/findByAll: one page of the watch faces for a device.
 */
public class WatchCenterBean extends BaseBean {

    /**
     * list is null when the reply has none, so check it before looping.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String name;
        private String picUrl;
        private String binUrl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getBinUrl() {
            return binUrl;
        }
    }
}
