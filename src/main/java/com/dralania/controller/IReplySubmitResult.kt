/*
 * Callback that is told whether submitting a reply succeeded.
 */
package com.dralania.controller

interface IReplySubmitResult {
    fun replySubmitResult(state:Boolean)
}
