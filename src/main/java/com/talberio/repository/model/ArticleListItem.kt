/*
 * Pairs a list of articles with a single Paging value.
 */
package com.talberio.repository.model

data class ArticleListItem(
        val meta: List<Article>,
        val paging: Paging
)
