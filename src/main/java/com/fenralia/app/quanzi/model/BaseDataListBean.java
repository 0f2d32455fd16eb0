package com.fenralia.app.quanzi.model;

import java.util.List;

/**
 * The live service's reply for a list: one page of records and whether another page follows.
 */
public class BaseDataListBean<T> extends BaseDataBean<BaseDataListBean.Page<T>> {

    /**
     * The page carried as data in the list reply.
     */
    public static class Page<T> {
        /**
         * false unless set. pageRecords likewise stays null rather than empty.
         */
        private boolean hasNextPage;
        private List<T> pageRecords;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public List<T> getPageRecords() {
            return pageRecords;
        }

        public void setPageRecords(List<T> pageRecords) {
            this.pageRecords = pageRecords;
        }
    }
}
