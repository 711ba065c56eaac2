package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

import java.util.List;

/**
 * Reply of sleepDetail/getSleep: one page of the daily sleep records. pageInfo tells how many pages there are.
 */
public class SleepDayBean extends BaseBean {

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
        private int totalMinutes;
        private int deepMinutes;
        private int shallowMinutes;
        private int awakeMinutes;
        private int timeout;
        private int awakeTimes;
        private String beginTime;
        private String detail;

        public String getSn() {
            return sn;
        }

        public int getTime() {
            return time;
        }

        public int getUserId() {
            return userId;
        }

        public int getTotalMinutes() {
            return totalMinutes;
        }

        public int getDeepMinutes() {
            return deepMinutes;
        }

        public int getShallowMinutes() {
            return shallowMinutes;
        }

        public int getAwakeMinutes() {
            return awakeMinutes;
        }

        public int getTimeout() {
            return timeout;
        }

        public int getAwakeTimes() {
            return awakeTimes;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getDetail() {
            return detail;
        }
    }
}
