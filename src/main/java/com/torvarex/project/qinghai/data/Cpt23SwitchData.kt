/*
 * Holds an article id with its default-news flag and catalog id.
 */
package com.torvarex.project.qinghai.data

data class Cpt23SwitchData(
    var articleId: String,
    var show_default_news: String,
    var catalog_id: String
)
