/*
 * Each ListBean is one step record for a watch and user with count and duration; every field,
 * numbers included, is text in snake-case.
 */
package com.evritro.lenovo.smart.data.bean;

/**
 * Reply of step/getStep: one page of the phone step records. pageInfo tells how many pages there are.
 */
public class StepBean extends PageBean<StepBean.ListBean> {

    /**
     * Getter-only; missing fields read as null, so callers must check before parsing count or
     * duration.
     */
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
