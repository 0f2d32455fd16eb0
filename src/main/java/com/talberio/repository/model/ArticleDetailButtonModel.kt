/*
 * Pairs action and content strings with an integer style as an immutable value.
 */
package com.talberio.repository.model

data class ArticleDetailButtonModel constructor(
    val action: String,
    val content: String,
    val style: Int
)
