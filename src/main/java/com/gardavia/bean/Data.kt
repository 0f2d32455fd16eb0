/*
 * One page of records with its page position and a next-page flag.
 */
package com.gardavia.bean

data class Data(
    val pageRecords: List<PageList>,
    val currentPage: Int,
    val pageCount: Int,
    val hasNextPage: Boolean
)
