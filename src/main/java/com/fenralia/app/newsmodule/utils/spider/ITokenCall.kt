/*
 * Callback for a token flow with separate outcomes for token success, token failure and no login.
 */
package com.fenralia.app.newsmodule.utils.spider

import com.fenralia.app.user.model.UserInfo

 interface ITokenCall {
    /**
     * Returns true by default, so implementers only override it to return false.
     */
    open fun onLoginNext(userInfo: UserInfo ) : Boolean{
        return true
    }
    
    fun onTokenSuccess(userInfo : UserInfo)
    fun onTokenFail()
    fun onNoLogin() 
}
