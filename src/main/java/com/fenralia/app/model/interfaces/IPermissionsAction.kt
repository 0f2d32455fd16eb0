package com.fenralia.app.model.interfaces

/**
 * 权限申请处理接口
 */
interface IPermissionsAction {

    /**
     * 必须的权限
     */
    fun getMustPermissions(): Array<String>?

    /***
     * 普通权限
     */
    fun getNormalPermissions(): Array<String>?


    /***
     * 申请完权限后回调
     */
    fun afterCreateView()

    /***
     * 全部权限通过  初始化视图
     */
    fun initView()

    /***
     * 有权限不通过
     */
    fun someOnePermissionDenied()

}
