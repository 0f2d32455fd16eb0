/*
 * Names an Int filter value; checked is its only mutable field.
 */
package com.talberio.repository.model

data class FilterItemEntry(
        val name: String,
        val value: Int,
        var checked: Boolean
)
