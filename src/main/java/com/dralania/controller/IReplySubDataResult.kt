/*
 * Callback that receives a reply-list load's success flag and its result, which may be null.
 */
package com.dralania.controller

import com.dralania.model.reply.ReplySubDataResult

interface IReplySubDataResult {

    fun getReplySubDataResult(state:Boolean,data:ReplySubDataResult?)
}
