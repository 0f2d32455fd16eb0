/*
 * Generic two-step contract: submit a message, then receive its typed outcome.
 */
package com.dralania.controller

interface ISubmitProcess<T> {
    fun submit(msg:String)
    fun submitResultCall(state:Boolean,result:T)
}
