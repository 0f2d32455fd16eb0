/*
 * Implements ISubmitProcess with empty submit and result handlers.
 */
package com.dralania.controller

class PoliticsAddReply:ISubmitProcess<Any> {


    override fun submit(msg: String) {

    }

    override fun submitResultCall(state: Boolean,result: Any) {
    }


}
