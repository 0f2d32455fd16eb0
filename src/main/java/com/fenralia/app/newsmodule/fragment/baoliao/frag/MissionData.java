/*
 * Holds one answer of the mission list: a success flag and a list of DataBean entries, each with
 * an id, a name, a date range and a clock-in window. Everything is stored as plain fields with
 * getters and setters. The dates and times stay as the strings they were set to, with no parsing
 * or checking here.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import java.util.List;

/**
 * The clock-in missions: each runs between two dates (yyyy-MM-dd) and can be clocked in between
 * two times of day (HH:mm:ss).
 */
public class MissionData {
    private boolean success;
    /**
     * Null until it is set; getData returns this same list instance, so changes made to it show in
     * this object.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private long id;
        private String name;
        /**
         * Stored as text; nothing in this class parses it or checks that startDate comes before
         * endDate.
         */
        private String startDate;
        private String endDate;
        /**
         * The clock-in window is stored as text; no code here compares it with the current time.
         */
        private String clockinStartTime;
        private String clockinEndTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getClockinStartTime() {
            return clockinStartTime;
        }

        public void setClockinStartTime(String clockinStartTime) {
            this.clockinStartTime = clockinStartTime;
        }

        public String getClockinEndTime() {
            return clockinEndTime;
        }

        public void setClockinEndTime(String clockinEndTime) {
            this.clockinEndTime = clockinEndTime;
        }
    }
}
