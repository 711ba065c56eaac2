package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

import java.util.List;

/**
 * Reply of bodyOxygenDetail/getData: one page of the daily blood oxygen records. pageInfo tells how many pages there are.
 */
public class OxygenDayBean extends BaseBean {

    private PageInfoBean pageInfo;
    private List<ListBean> list;
    private int updateTime;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public static class PageInfoBean {
        private int pageSize;
        private int currentPage;
        private int pageCount;
        private int total;

        public int getPageCount() {
            return pageCount;
        }
    }

    public static class ListBean {
        private String sn;
        private int time;
        private int userId;
        private int oxygenDayMax;
        private int oxygenDayMin;
        private int oxygenDayAvg;
        private int recentOxygen;
        private String data;

        public String getSn() {
            return sn;
        }

        public int getTime() {
            return time;
        }

        public int getUserId() {
            return userId;
        }

        public int getOxygenDayMax() {
            return oxygenDayMax;
        }

        public int getOxygenDayMin() {
            return oxygenDayMin;
        }

        public int getOxygenDayAvg() {
            return oxygenDayAvg;
        }

        public int getRecentOxygen() {
            return recentOxygen;
        }

        public String getData() {
            return data;
        }
    }
}
