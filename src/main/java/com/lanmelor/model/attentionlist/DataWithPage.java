package com.lanmelor.model.attentionlist;

import com.lanmelor.details.been.Paging;

import java.util.List;

/**
 * 列表接口的 data：meta 为本页条目，paging 为分页
 */
public class DataWithPage<T> {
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
