package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

import java.util.List;

/**
 * Reply of stepDetail/getStep: one page of the daily step records. pageInfo tells how many pages there are.
 */
public class StepDayBean extends BaseBean {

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
        private int time;
        private String sn;
        private int userId;
        private int count;
        private float calorie;
        private float distance;
        private String detail;

        public int getTime() {
            return time;
        }

        public String getSn() {
            return sn;
        }

        public int getUserId() {
            return userId;
        }

        public int getCount() {
            return count;
        }

        public float getCalorie() {
            return calorie;
        }

        public float getDistance() {
            return distance;
        }

        public String getDetail() {
            return detail;
        }
    }
}
