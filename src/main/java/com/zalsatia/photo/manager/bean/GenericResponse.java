/*
 * A generic envelope filled through setters. Callers check isState, then read getData().getMeta(),
 * and getPaging() for list replies. data, meta and paging are all null until set.
 */
package com.zalsatia.photo.manager.bean;

/**
 * The server's reply shape: a state flag, and the payload under data.meta with optional paging.
 */
public class GenericResponse<T> {
    private boolean state;
    private Data<T> data;

    public boolean isState() { return state; }
    public void setState(boolean state) { this.state = state; }
    public Data<T> getData() { return data; }
    public void setData(Data<T> data) { this.data = data; }

    public static class Data<T> {
        private T meta;
        private Paging paging;

        public T getMeta() { return meta; }
        public void setMeta(T meta) { this.meta = meta; }
        public Paging getPaging() { return paging; }
        public void setPaging(Paging paging) { this.paging = paging; }
    }

    /**
     * Paging has no setters, so its fields stay 0 unless they are filled directly; a missing block
     * leaves getPaging() null.
     */
    public static class Paging {
        private int currentPage;
        private int lastPage;
        private int perPage;
        private int total;

        public int getCurrentPage() { return currentPage; }
        public int getLastPage() { return lastPage; }
        public int getPerPage() { return perPage; }
        public int getTotal() { return total; }
    }
}
