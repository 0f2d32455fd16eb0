package com.fenralia.app.newsmodule.utils.spider

/**
 * 这里面的内容提供自销毁功能
 */
interface SpiderObserver {
    //自销毁
    fun destroy()
}
