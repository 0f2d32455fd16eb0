/*
 * Hooks for recording a page opening, closing and periodic heartbeat, and for stopping the
 * heartbeat.
 */
package com.fenralia.app.newsmodule.datacollect;

/**
 * 页面事件采集：打开、关闭、心跳
 */
public interface IPageEventDataCollect {

    void collectPageStart();

    void collectPageDestroy();

    void collectPageBeat();

    void stopCollectPageBeat();
}
