package com.fenralia.appcloud.project.gxapp.model.beans;

import java.util.List;

/**
 * A page of an article's comments and how many it has in all.
 */
public class CommentResponse {

    private List<CommentBean> data;
    /**
     * Counts comments over all pages, so it can be larger than the size of data.
     */
    private int total;

    public List<CommentBean> getData() {
        return data;
    }

    public void setData(List<CommentBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
