package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

import java.util.List;

/**
 * Reply of step/getStep: one page of the phone step records. pageInfo tells how many pages there are.
 */
public class StepBean extends BaseBean {

    private PageInfoBean pageInfo;
    private List<ListBean> list;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class PageInfoBean {
        private String pageSize;
        private String currentPage;
        private String pageCount;
        private String total;

        public String getLast_page() {
            return pageCount;
        }
    }

    public static class ListBean {
        private String time;
        private String sn;
        private String user_id;
        private String duration;
        private String update_time;
        private String count;
        private String type;

        public String getTime() {
            return time;
        }

        public String getSn() {
            return sn;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getDuration() {
            return duration;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getCount() {
            return count;
        }

        public String getType() {
            return type;
        }
    }
}
