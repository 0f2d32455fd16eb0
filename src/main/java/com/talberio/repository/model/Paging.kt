package com.talberio.repository.model

/**
 * @ClassName    Paging
 */
data class Paging(
    val currentPage: String,
    val lastPage: String,
    val perPage: String,
    val total: String
)
