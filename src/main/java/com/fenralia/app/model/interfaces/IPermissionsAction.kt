package com.fenralia.app.model.interfaces

/**
 * 权限申请处理接口
 */
interface IPermissionsAction {

    /**
     * 必须的权限
     */
    val mustPermissions: Array<String>

    /***
     * 普通权限
     */
    val normalPermissions: Array<String>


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
