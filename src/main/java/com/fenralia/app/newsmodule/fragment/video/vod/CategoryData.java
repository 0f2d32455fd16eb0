/*
 * Holds the series-type answer: a success flag and a DataBean with three string lists of filter
 * values. The data field itself stays null until it is set. The three lists inside DataBean start
 * empty, so a freshly built DataBean never returns null from its getters. There is no sorting or
 * de-duplication here.
 */
package com.fenralia.app.newsmodule.fragment.video.vod;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the series-type request ("api/series/getSeriesType"): the filter values of the series
 * list, by country (region), type and year, in the server's order.
 */
public class CategoryData {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Each list starts as an empty ArrayList, so a getter returns null only after its setter
         * was given null.
         */
        private List<String> country = new ArrayList<>();
        private List<String> type = new ArrayList<>();
        private List<String> year = new ArrayList<>();

        public List<String> getCountry() {
            return country;
        }

        public void setCountry(List<String> country) {
            this.country = country;
        }

        public List<String> getType() {
            return type;
        }

        public void setType(List<String> type) {
            this.type = type;
        }

        public List<String> getYear() {
            return year;
        }

        public void setYear(List<String> year) {
            this.year = year;
        }
    }
}
