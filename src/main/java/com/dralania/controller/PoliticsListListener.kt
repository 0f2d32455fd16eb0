/*
 * Callback for a politics list page, receiving either the parsed result or the error text.
 */
package com.dralania.controller

import com.dralania.model.list.PoliticListListResult

interface PoliticsListListener {
    fun getPoliticListResult(result: PoliticListListResult)

    fun getPoliticListError(msg:String)
}
