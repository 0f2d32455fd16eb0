/*
 * Pairs two separate lists of filter entries: one for status, one for type.
 */
package com.talberio.repository.model

data class ArticleFilterItem(
        val status: List<FilterItemEntry>,
        val type: List<FilterItemEntry>
)
