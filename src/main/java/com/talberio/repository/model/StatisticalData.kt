/*
 * One titled entry holding comment, praise and spider PV and UV counts.
 */
package com.talberio.repository.model

data class StatisticalData(
    val commenNum: Int,
    val spiderPV: Int,
    val spiderUV: Int,
    val praiseNum: Int,
    val title: String
)
