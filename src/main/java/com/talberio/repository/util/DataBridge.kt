/*
 * Holds process-wide mutable settings: hosts, colors, token and signing values. initHost copies
 * apiHost into ApiUrl.SERVER, so apiHost must be set before initHost is called.
 */
package com.talberio.repository.util

object DataBridge {
    /*基础的信息*/
    var apiHost : String = ""
    var spider : String = ""
    var vms : String = ""
    var color : String = "#0a78cd"
    var top_color : String ="#ffffff"
    var bar_text_color : String = "0"

    var access_token: String = ""

    var spider_user_id : String = ""
    var PARAM_TENANTID : String = ""
    var SIGN_SALT : String = ""
    var PARAM_API_VERSION : String = ""
    var appfac_app_id : String = ""


    fun initHost(){
        ApiUrl.SERVER = apiHost
    }
}
