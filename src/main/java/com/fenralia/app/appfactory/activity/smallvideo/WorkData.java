/*
 * Result of the my-works list request. Unlike AppointmentData, paging sits inside data next to
 * meta. It has getters only.
 */
package com.fenralia.app.appfactory.activity.smallvideo;

import java.util.ArrayList;

/**
 * 我的作品列表接口返回：state，data 中 meta 为作品、paging 为分页（键名同 model.Paging）
 */
public class WorkData {
    private boolean state;
    private Data data;

    public boolean isState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private Paging paging;
        private ArrayList<MyVideoWorkData> meta;

        public Paging getPaging() {
            return paging;
        }

        public ArrayList<MyVideoWorkData> getMeta() {
            return meta;
        }
    }

    public static class Paging {
        private int currentPage;
        private int lastPage;

        /**
         * Returns the currentPage field under the name getPage. Comparing it with getLastPage
         * tells whether more pages remain.
         */
        public int getPage() {
            return currentPage;
        }

        public int getLastPage() {
            return lastPage;
        }
    }
}
