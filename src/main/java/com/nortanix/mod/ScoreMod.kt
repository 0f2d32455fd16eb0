/*
 * Groups a scored action's numbers, name, icon, detail lines and a StatusDetail.
 */
package com.nortanix.mod

class ScoreMod (
        val action: Int, val score: Int, val status: Int,
        val name: String?, val icon: String?, val detail: ArrayList<String>?,
        val status_detail: StatusDetail
)
