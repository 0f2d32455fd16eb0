package com.lanmelor.details.been;

/**
 * 接口返回的 data：meta 为内容，paging 为分页
 */
public class BaseData<T> {
    private T meta;
    private Paging paging;

    public T getMeta() {
        return meta;
    }

    public void setMeta(T meta) {
        this.meta = meta;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
