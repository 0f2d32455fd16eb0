package com.talberio.repository.util

/**
 * Negative codes for failures raised on the client side.
 */
object ErrorCode {

    /**
     * 网络异常 超时 服务器内部写错了
     */
    const val ERROR_NETWORK_EXCEPTION = -1

    /**
     * token过期失效 做重新授权
     * 其他地方有地方登录、账号密码改变了，需要重新登录获取新的token
     */
    const val ERROR_NETWORK_INVALIED = -2

}
