/*
 * Collection list answer. It adds the page of collections, in a generic Data wrapper, and its own
 * paging block to the inherited success flag.
 */
package com.fenralia.app.newsmodule.model.collection;

import java.util.List;

/**
 * 收藏列表：本页收藏和分页信息
 */
public class CollectionListMode extends BaseMode {

    private Data<List<CollectionMeta>> data;
    private Paging paging;

    public Data<List<CollectionMeta>> getData() {
        return data;
    }

    public void setData(Data<List<CollectionMeta>> data) {
        this.data = data;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    /**
     * Nested paging block read from the paging key. page and lastPage both default to 0 when
     * absent.
     */
    public static class Paging {

        private int page;
        private int lastPage;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getLastPage() {
            return lastPage;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }
    }

}
