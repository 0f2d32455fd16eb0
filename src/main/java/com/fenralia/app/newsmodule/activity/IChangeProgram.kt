/*
 * Lets a listener refresh its UI from a possibly null ArticleItem.
 */
package com.fenralia.app.newsmodule.activity

import com.fenralia.app.model.news.ArticleItem

interface IChangeProgram {
    fun changeProgramToUpdateUI(articleItem: ArticleItem?)
}
