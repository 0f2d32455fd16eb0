package com.lanmelor.interfaces;

/**
 * 订阅接口，含type类型
 * @param <T>
 */
public interface ISubscribeData<T> {
    //标题（"我的订阅" ， "自媒体"大分类等）
    int TYPE_SUBSCRIBE_TITLE = 0;
    //内容(订阅数据)
    int TYPE_SUBSCRIBE_CONTENT = 1;
    //"更多"(查看更多订阅的item)
    int TYPE_SUBSCRIBE_MORE_ITEM = 2;
    //"更多"(查看更多订阅的item)
    int TYPE_SUBSCRIBE_MORE_SEARCH_ITEM = 3;

    /**
     * 获取订阅数据
     * @return
     */
    T getDate();

    /**
     * 获取类型
     * @return
     */
    int getType();

    /**
     * 设置类型
     * @param type
     */
    void setType(int type);
}
