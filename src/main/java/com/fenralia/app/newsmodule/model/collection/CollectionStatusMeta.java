/*
 * Collection state of one item. id identifies the collection record, and is_collection is read as
 * an int flag that defaults to 0 when absent.
 */
package com.fenralia.app.newsmodule.model.collection;

/**
 * 内容的收藏状态：收藏 id，is_collection 为 1 表示已收藏
 */
public class CollectionStatusMeta {

    private int id;
    private int is_collection;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }
}
