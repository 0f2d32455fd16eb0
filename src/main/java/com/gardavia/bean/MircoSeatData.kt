/*
 * Holds the pageRecords list of ListData entries inside MircoLiveSeat's data.
 */
package com.gardavia.bean

data class MircoSeatData(
    val pageRecords: @JvmSuppressWildcards List<ListData>
)
