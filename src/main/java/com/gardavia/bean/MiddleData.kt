/*
 * Pairs a list of FinalData records with their Paging details.
 */
package com.gardavia.bean

import com.lanmelor.details.been.Paging

data class MiddleData(
    val meta: @JvmSuppressWildcards List<FinalData>,
    val paging: @JvmSuppressWildcards Paging
)
