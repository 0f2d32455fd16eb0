/*
 * Groups a list of Msg entries under meta with a Paging value.
 */
package com.talberio.repository.model

data class MsgListItem(
    val meta: List<Msg>,
    val paging: Paging
)
