/*
 * Callback for a politics detail load, receiving either the parsed result or the error text.
 */
package com.dralania.controller

import com.dralania.model.detail.PoliticsDetailResult

interface PoliticsDetailListener {

    fun getPoliticDetailResult(result: PoliticsDetailResult)

    fun getPoliticDetailError(msg:String)
}
