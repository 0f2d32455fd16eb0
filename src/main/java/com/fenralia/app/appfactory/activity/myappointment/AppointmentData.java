/*
 * Result of the appointment list request. It has getters only and no setters, so its fields are
 * only read in this code.
 */
package com.fenralia.app.appfactory.activity.myappointment;

import java.util.List;

/**
 * 我的预约列表接口返回：state，paging 为分页（键名同 model.Paging），data 中 meta 为预约
 */
public class AppointmentData {
    private boolean state;
    private Paging paging;
    private Data data;

    public boolean isState() {
        return state;
    }

    public Paging getPaging() {
        return paging;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ListData> meta;

        public List<ListData> getMeta() {
            return meta;
        }
    }

    public static class Paging {
        private int currentPage;
        private int lastPage;

        /**
         * Returns the currentPage field under the name getPage. Comparing it with getLastPage
         * tells whether a later page exists: page 2 with lastPage 5 leaves three more.
         */
        public int getPage() {
            return currentPage;
        }

        public int getLastPage() {
            return lastPage;
        }
    }
}
