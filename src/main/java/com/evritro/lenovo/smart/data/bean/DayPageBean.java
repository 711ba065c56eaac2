/*
 * Generic paged reply that the day beans extend with their own ListBean, giving the list, the page
 * count and the update time.
 */
package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

import java.util.List;

/**
 * One page of a reply's daily records and the server's update time. pageInfo tells how many pages
 * there are.
 */
public class DayPageBean<T> extends BaseBean {

    private PageInfoBean pageInfo;
    private List<T> list;
    private int updateTime;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public List<T> getList() {
        return list;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    /**
     * Unlike PageBean's, these page figures are ints and only pageCount has a getter; a reply
     * without pageInfo leaves getPageInfo null.
     */
    public static class PageInfoBean {
        private int pageSize;
        private int currentPage;
        private int pageCount;
        private int total;

        public int getPageCount() {
            return pageCount;
        }
    }
}
