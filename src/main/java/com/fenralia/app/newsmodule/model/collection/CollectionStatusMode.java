/*
 * Response model that extends BaseMode with a Data wrapper carrying a CollectionStatusMeta for
 * status checks.
 */
package com.fenralia.app.newsmodule.model.collection;

public class CollectionStatusMode extends BaseMode {

    private Data<CollectionStatusMeta> data;

    public Data<CollectionStatusMeta> getData() {
        return data;
    }

    public void setData(Data<CollectionStatusMeta> data) {
        this.data = data;
    }
}
