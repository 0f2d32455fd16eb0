package com.fenralia.appcloud.project.gxapp.model.beans;

import com.fenralia.app.model.Paging;

import java.util.List;

/**
 * One page of a list reply: its rows (meta) and where it stands among the pages (paging).
 */
public class DataList<T> {

    /**
     * Only this page's rows, read as the row type T.
     */
    private List<T> meta;
    private Paging paging;

    public List<T> getMeta() {
        return meta;
    }

    public void setMeta(List<T> meta) {
        this.meta = meta;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
