/*
 * Holds one page of the followed or recommended accounts answer: a success flag and a Data object
 * with a hasNextPage flag and the page's records. The getters for the booleans are named get
 * rather than is. data stays null until it is set.
 */
package com.fenralia.app.newsmodule.guanzhu;

import java.util.List;

/**
 * Answer of the followed/recommended accounts request: a success flag and one page of records.
 */
public class GuanZhuModel {
    private boolean success;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Paging is carried only by this flag; the class keeps no page number.
         */
        private boolean hasNextPage;
        private List<PageRecords> pageRecords;

        public boolean getHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public List<PageRecords> getPageRecords() {
            return pageRecords;
        }

        public void setPageRecords(List<PageRecords> pageRecords) {
            this.pageRecords = pageRecords;
        }
    }
}
