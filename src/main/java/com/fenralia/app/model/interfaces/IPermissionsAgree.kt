package com.fenralia.app.model.interfaces

/**
 * 权限同意接口
 */
interface IPermissionsAgree {
    /**
     * 同意
     */
    fun onAgree()

    /**
     * 拒绝
     */
    fun onRefuse()

    /**
     * 判断权限
     **/
    fun hasPermissions()


}
