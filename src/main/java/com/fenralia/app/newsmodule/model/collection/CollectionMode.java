/*
 * Response model that extends BaseMode with a Data wrapper carrying a CollectionMeta.
 */
package com.fenralia.app.newsmodule.model.collection;

public class CollectionMode extends BaseMode {
    private Data<CollectionMeta> data;

    public Data<CollectionMeta> getData() {
        return data;
    }

    public void setData(Data<CollectionMeta> data) {
        this.data = data;
    }
}
