/*
 * Bridges token lookup to SpiderKit.innerGetSpiderNumberInfo. Whichever of the three ITokenCall
 * outcomes arrives, it requests the account info for spiderId and passes the result on to
 * observer.
 */
package com.fenralia.app.newsmodule.utils.spider

import com.fenralia.app.user.model.UserInfo
import com.lanmelor.details.been.info.SelfMediaInfoMode
import io.reactivex.Observer

class SpiderKitNumberInfoTokenCall(
        val spiderId: String, val observer: Observer<SelfMediaInfoMode>
) : ITokenCall {
    /**
     * Only this path passes the user's token; the other two pass an empty string.
     */
    override fun onTokenSuccess(userInfo: UserInfo) {
        // The access token is taken from the UserInfo that the token step hands over.
        SpiderKit.innerGetSpiderNumberInfo(spiderId, userInfo.access_token, observer)
    }

    /**
     * The info request still goes out without a token on token failure or no login, so the
     * observer is always answered.
     */
    override fun onTokenFail() {
        SpiderKit.innerGetSpiderNumberInfo(spiderId, "", observer)
    }

    override fun onNoLogin() {
        SpiderKit.innerGetSpiderNumberInfo(spiderId, "", observer)
    }
}
