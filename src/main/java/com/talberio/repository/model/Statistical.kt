/*
 * Pairs a list of statistic entries with a workbench list that may be null.
 */
package com.talberio.repository.model

data class Statistical(
    val meta: List<StatisticalData>,
    val workbench: List<WorkbenchData>?
)
