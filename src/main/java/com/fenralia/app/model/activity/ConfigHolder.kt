/*
 * Holds process-wide mutable configuration, all null until setValue or direct assignment fills it;
 * ResourcesWrapper and ContextWrapperExt read it afresh on every call.
 */
package com.fenralia.app.model.activity

object ConfigHolder{

    /** host value */
    var host: String? = null

    /** 租户id */
    var tenantId : String? = null

    /** 应用id */
    var appId:String? = null

    /** 请求加密key */
    var sign: String? = null


    /** 手动更新值 */
    fun setValue(host: String?, tenantId: String?, appId: String?, sign: String?) {
        this.host = host
        this.tenantId = tenantId
        this.appId = appId
        this.sign = sign
    }

}
