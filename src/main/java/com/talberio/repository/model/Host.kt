/*
 * Holds a pair of host strings, named spider and vms.
 */
package com.talberio.repository.model

data class Host(
        val spider:String,
        val vms:String
)
