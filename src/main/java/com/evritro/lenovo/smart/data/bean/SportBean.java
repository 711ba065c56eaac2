/*
 * Models a paged list of sport records: page info, a list of ListBean records and an update time,
 * on top of BaseBean. Each ListBean stores every value as a String, including times, goals, totals
 * and speed, stride and heart-rate statistics, so any arithmetic needs parsing by the caller.
 * PageInfoBean and SportBean expose several fields under accessor names that differ from the field
 * names. Code written against the getters therefore sees list_rows, current_page, last_page and
 * updateTime rather than pageSize, currentPage, pageCount and update_time.
 */
package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

import java.util.List;

public class SportBean extends BaseBean {

    /**
     * Null until setPageInfo is called.
     */
    private PageInfoBean pageInfo;
    /**
     * Null until setList is called. getList returns the stored reference, so adding to or removing
     * from it changes this bean's list.
     */
    private List<ListBean> list;
    /**
     * An int reached through getUpdateTime and setUpdateTime, so the accessor name drops the
     * underscore that the field name keeps.
     */
    private int update_time;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getUpdateTime() {
        return update_time;
    }

    public void setUpdateTime(int updateTime) {
        this.update_time = updateTime;
    }

    @Override
    public String toString() {
        // Output begins with DataBean{ and prints pageInfo and list, each through its own
        // toString; update_time does not appear in it.
        return "DataBean{" +
                "pageInfo=" + pageInfo +
                ", list=" + list +
                '}';
    }

    /**
     * Static nested holder for paging values, all kept as strings. Nothing here computes one value
     * from another, such as a page count from total and page size, so they hold only what was set.
     */
    public static class PageInfoBean {

        /**
         * Read and written through getList_rows and setList_rows.
         */
        private String pageSize;
        /**
         * Read and written through getCurrent_page and setCurrent_page.
         */
        private String currentPage;
        /**
         * Read and written through getLast_page and setLast_page.
         */
        private String pageCount;
        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Returns pageSize. The accessor names in this class follow one naming scheme and the
         * fields another, so a search for getPageSize finds nothing.
         */
        public String getList_rows() {
            return pageSize;
        }

        public void setList_rows(String list_rows) {
            this.pageSize = list_rows;
        }

        public String getCurrent_page() {
            return currentPage;
        }

        public void setCurrent_page(String current_page) {
            this.currentPage = current_page;
        }

        public String getLast_page() {
            return pageCount;
        }

        public void setLast_page(String last_page) {
            this.pageCount = last_page;
        }

        @Override
        public String toString() {
            // Keys are printed by field name, so the output shows pageSize, currentPage and
            // pageCount rather than the names the accessors use.
            return "PageInfoBean{" +
                    "pageSize='" + pageSize + '\'' +
                    ", currentPage='" + currentPage + '\'' +
                    ", pageCount='" + pageCount + '\'' +
                    ", total='" + total + '\'' +
                    '}';
        }
    }

    /**
     * Static nested record for one sport entry. Every field is a String with a plain getter and
     * setter, so no value is converted, checked or compared here.
     */
    public static class ListBean {

        /**
         * id, upload and userId are text even where they may hold numbers, so comparing two ids
         * compares strings.
         */
        private String id;
        private String upload;
        private String userId;
        /**
         * startTime and endTime are never parsed here; nothing checks that endTime comes after
         * startTime.
         */
        private String startTime;
        private String endTime;
        private String type;
        private String dataSource;
        /**
         * calorieGoal, distanceGoal and timeGoal are stored beside the matching totals below, but
         * no method compares a total with its goal.
         */
        private String calorieGoal;
        private String distanceGoal;
        private String timeGoal;
        private String altitude;
        private String stride;
        private String calorie;// 跑步卡路里
        private String distanceTotal;//跑步里程
        private String timeTotal;//跑步时长
        /**
         * Step total kept as text like the other totals; callers must parse it before adding or
         * comparing.
         */
        private String stepNumTotal;
        /**
         * speedAverage, speedQuickest and speedSlowest are three separate strings; nothing checks
         * that the average lies between the slowest and the quickest.
         */
        private String speedAverage;
        private String speedQuickest;
        private String speedSlowest;
        /**
         * The three stride frequency statistics follow the same average, quickest and slowest
         * pattern as speed, again with no check between them.
         */
        private String strideFrequencyAverage;
        private String strideFrequencyQuickest;
        private String strideFrequencySlowest;
        /**
         * The heart-rate average, quickest and slowest values are strings; nothing keeps them in
         * order relative to each other.
         */
        private String heartRateAverage;
        private String heartRateQuickest;
        private String heartRateSlowest;
        /**
         * Track data as text, the same type as trackList in HealthSportBean, so it can be copied
         * across without conversion.
         */
        private String trackList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUpload() {
            return upload;
        }

        public void setUpload(String upload) {
            this.upload = upload;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDataSource() {
            return dataSource;
        }

        public void setDataSource(String dataSource) {
            this.dataSource = dataSource;
        }

        public String getCalorieGoal() {
            return calorieGoal;
        }

        public void setCalorieGoal(String calorieGoal) {
            this.calorieGoal = calorieGoal;
        }

        public String getDistanceGoal() {
            return distanceGoal;
        }

        public void setDistanceGoal(String distanceGoal) {
            this.distanceGoal = distanceGoal;
        }

        public String getTimeGoal() {
            return timeGoal;
        }

        public void setTimeGoal(String timeGoal) {
            this.timeGoal = timeGoal;
        }

        public String getAltitude() {
            return altitude;
        }

        public void setAltitude(String altitude) {
            this.altitude = altitude;
        }

        public String getStride() {
            return stride;
        }

        public void setStride(String stride) {
            this.stride = stride;
        }

        public String getCalorie() {
            return calorie;
        }

        public void setCalorie(String calorie) {
            this.calorie = calorie;
        }

        public String getDistanceTotal() {
            return distanceTotal;
        }

        public void setDistanceTotal(String distanceTotal) {
            this.distanceTotal = distanceTotal;
        }

        public String getTimeTotal() {
            return timeTotal;
        }

        public void setTimeTotal(String timeTotal) {
            this.timeTotal = timeTotal;
        }

        public String getStepNumTotal() {
            return stepNumTotal;
        }

        public void setStepNumTotal(String stepNumTotal) {
            this.stepNumTotal = stepNumTotal;
        }

        public String getSpeedAverage() {
            return speedAverage;
        }

        public void setSpeedAverage(String speedAverage) {
            this.speedAverage = speedAverage;
        }

        public String getSpeedQuickest() {
            return speedQuickest;
        }

        public void setSpeedQuickest(String speedQuickest) {
            this.speedQuickest = speedQuickest;
        }

        public String getSpeedSlowest() {
            return speedSlowest;
        }

        public void setSpeedSlowest(String speedSlowest) {
            this.speedSlowest = speedSlowest;
        }

        public String getStrideFrequencyAverage() {
            return strideFrequencyAverage;
        }

        public void setStrideFrequencyAverage(String strideFrequencyAverage) {
            this.strideFrequencyAverage = strideFrequencyAverage;
        }

        public String getStrideFrequencyQuickest() {
            return strideFrequencyQuickest;
        }

        public void setStrideFrequencyQuickest(String strideFrequencyQuickest) {
            this.strideFrequencyQuickest = strideFrequencyQuickest;
        }

        public String getStrideFrequencySlowest() {
            return strideFrequencySlowest;
        }

        public void setStrideFrequencySlowest(String strideFrequencySlowest) {
            this.strideFrequencySlowest = strideFrequencySlowest;
        }

        public String getHeartRateAverage() {
            return heartRateAverage;
        }

        public void setHeartRateAverage(String heartRateAverage) {
            this.heartRateAverage = heartRateAverage;
        }

        public String getHeartRateQuickest() {
            return heartRateQuickest;
        }

        public void setHeartRateQuickest(String heartRateQuickest) {
            this.heartRateQuickest = heartRateQuickest;
        }

        public String getHeartRateSlowest() {
            return heartRateSlowest;
        }

        public void setHeartRateSlowest(String heartRateSlowest) {
            this.heartRateSlowest = heartRateSlowest;
        }

        public String getTrackList() {
            return trackList;
        }

        public void setTrackList(String trackList) {
            this.trackList = trackList;
        }

        @Override
        public String toString() {
            // Every field is wrapped in single quotes, so a null one prints as 'null', the same as
            // the text "null".
            return "ListBean{" +
                    "id='" + id + '\'' +
                    ", upload='" + upload + '\'' +
                    ", userId='" + userId + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", type='" + type + '\'' +
                    ", dataSource='" + dataSource + '\'' +
                    ", calorieGoal='" + calorieGoal + '\'' +
                    ", distanceGoal='" + distanceGoal + '\'' +
                    ", timeGoal='" + timeGoal + '\'' +
                    ", altitude='" + altitude + '\'' +
                    ", stride='" + stride + '\'' +
                    ", calorie='" + calorie + '\'' +
                    ", distanceTotal='" + distanceTotal + '\'' +
                    ", timeTotal='" + timeTotal + '\'' +
                    ", stepNumTotal='" + stepNumTotal + '\'' +
                    ", speedAverage='" + speedAverage + '\'' +
                    ", speedQuickest='" + speedQuickest + '\'' +
                    ", speedSlowest='" + speedSlowest + '\'' +
                    ", strideFrequencyAverage='" + strideFrequencyAverage + '\'' +
                    ", strideFrequencyQuickest='" + strideFrequencyQuickest + '\'' +
                    ", strideFrequencySlowest='" + strideFrequencySlowest + '\'' +
                    ", heartRateAverage='" + heartRateAverage + '\'' +
                    ", heartRateQuickest='" + heartRateQuickest + '\'' +
                    ", heartRateSlowest='" + heartRateSlowest + '\'' +
                    ", trackList='" + trackList + '\'' +
                    '}';
        }
    }

}
