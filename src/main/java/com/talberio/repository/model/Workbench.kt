/*
 * Pairs the list of workbench modules with one set of workbench statistics.
 */
package com.talberio.repository.model

data class Workbench(
        val meta:List<WorkbenchModule>,
        val statistics: WorkbenchStatistics
)
