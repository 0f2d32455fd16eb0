/*
 * Callback for a token request that delivers the fetched user info on success, or reports failure.
 */
package com.fenralia.app.newsmodule.utils.spider

import com.fenralia.app.user.model.UserInfo

interface IAccessToken {
    /**
     * 获取到了用户信息
     *
     * 不可能为空
     *
     * @param userInfo
     */
    fun success(userInfo: UserInfo)

    /**
     * token获取失败了
     */
    fun fail()
}
