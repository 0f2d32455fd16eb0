/*
 * Serializable paging counters read from a list response; each is a plain int with no checks, so
 * an unset Paging reads as page 0 of last page 0 with 0 items.
 */
package com.fenralia.app.model;

import java.io.Serializable;

/**
 * 列表接口返回的分页信息
 */
public class Paging implements Serializable {
    private int currentPage;
    private int lastPage;
    private int perPage;
    private int total;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
