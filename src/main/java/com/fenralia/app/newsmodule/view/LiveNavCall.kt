/*
 * Callback reporting loaded ArticleListData through success, or a failure through fault.
 */
package com.fenralia.app.newsmodule.view

import com.fenralia.app.model.news.ArticleListData

interface LiveNavCall {
    fun success(articleListData: ArticleListData)
    fun fault()
}
