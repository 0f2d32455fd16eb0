/*
 * Lets an item expose its like identifier and receive its like status.
 */
package com.fenralia.app.support

/**
 * 是否点赞的接口
 */
interface ISupportStatus{
    fun getSupportId():String
    fun setSupportStatus(support:Int)
}
