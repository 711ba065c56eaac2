/*
 * Generic paged reply with the list and its pageInfo; subclasses fix T to their own ListBean.
 */
package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

import java.util.List;

/**
 * One page of a reply's records. pageInfo tells how many pages there are, as text.
 */
public class PageBean<T> extends BaseBean {

    private PageInfoBean pageInfo;
    private List<T> list;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public List<T> getList() {
        return list;
    }

    public static class PageInfoBean {
        private String pageSize;
        private String currentPage;
        private String pageCount;
        private String total;

        /**
         * Returns pageCount, the last page number as text; a caller must parse it, and it is null
         * if the reply omits it.
         */
        public String getLast_page() {
            return pageCount;
        }
    }
}
