package com.torvarex.project.shanshipin.utils.tiktok

/**
 * description 获取播放地址给播放器
 */
interface UrlCallBack {

    /**
     * 返回真实链接
     */
    fun onFinalUrl(url: String)

}
