package com.fenralia.app.model.interfaces

/**
 * 跳转到设置界面监听器
 */
interface GoSettingListener {
    /**
     * 去设置
     **/
    fun onSetPermission()
}
