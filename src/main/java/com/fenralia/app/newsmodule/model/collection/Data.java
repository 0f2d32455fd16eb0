/*
 * Generic wrapper around a single meta value of type T, null until setMeta.
 */
package com.fenralia.app.newsmodule.model.collection;

/**
 * 收藏的数据
 */

public class Data<T> {

    private T meta;

    public T getMeta() {
        return meta;
    }

    public void setMeta(T meta) {
        this.meta = meta;
    }
}
