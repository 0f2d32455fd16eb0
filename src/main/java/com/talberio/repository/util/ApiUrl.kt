/*
 * Holds relative endpoint paths as mutable strings beside SERVER, a base host that starts empty.
 * DataBridge.initHost fills SERVER by copying DataBridge.apiHost into it. Until initHost runs
 * after apiHost is set, SERVER stays empty and every path here lacks a host.
 */
package com.talberio.repository.util

/**
 * @description 接口管理
 */
object ApiUrl {

    /**
     * Empty until DataBridge.initHost copies apiHost into it; it is assigned at runtime, which is
     * why it is a var rather than a const.
     */
    var SERVER : String = ""

    /*服务请求URL*/
    var APP_CONFIG : String = "/convergent/configuration"
    var APP_SPLASH_AD : String = "/convergent/start-ad"
    var SERVICE_AGREEMENT : String = "/convergent/about/agreement"
    var APP_SMS : String = "/convergent/sms/send"


    /*------------------ 用户相关 ---------------------------*/
    var USER_LOGIN : String = "/convergent/member/login"
    var USER_DETAIL : String = "/convergent/member/user-info"
    var USER_PUSH_CHANNEL : String = "/convergent/article/wechat"
    var STATISTICS : String = "/convergent/member/statistics"
    var USER_RESET_PASSWORD : String = "/convergent/member/reset-password"

    /*-------------------  工作台接口  ---------------------------------------------------------*/
    var WORKBENCH : String = "/convergent/content/workbench"

    /*-----------------  文章相关 ------------------------------------------------*/
    var ARTICLE_CATALOG : String = "/convergent/article/catalog"
    var CONVERGENT_ARTICLE : String = "/convergent/article"
    var CONVERGENT_ARTICLE_CATEGORY : String = "/convergent/article/class"
    var ARTICLE_LIST : String = "/convergent/article/list"
    var ARTICLE_FILTER : String = "/convergent/article/screen"
    var ARTICLE_DETAIL : String = "/convergent/article/show"
    var ARTICLE_OFFLINE : String = "/convergent/article/offline"
    var ARTICLE_DELETE : String = "/convergent/article/delete"
    /**
     * Holds the same path as ARTICLE_CATALOG, but the two are separate vars, so reassigning one
     * leaves the other unchanged.
     */
    var CONVERGENT_ARTICLE_CATALOG : String = "/convergent/article/catalog"

    /*---------------- 微服务相关 --------------------------------------------------*/
    var MATERIAL_TRANSCODE : String = "/convergent/material/transcode"
    var MATERIAL_IMAGE_LIST : String = "/convergent/material/image"
    var MATERIAL_VIDEO_LIST : String = "/convergent/material/video"
    var DEL_IMAGE : String = "/convergent/material/image/del"
    var DEL_VIDEO : String = "/convergent/material/video/del"
    var UPDATE_IMAGE : String = "/convergent/material/image/update"
    var UPDATE_VIDEO : String = "/convergent/material/video/update"


    var OPERATION_POWER : String = "/convergent/material/operation-power"
    var ARTICLE_POWER : String = "/convergent/power/add-article-btn"

    /**
     * Contains a :id placeholder segment that has to be replaced with a concrete id before the
     * path is used.
     */
    var MSG_TYPE_LIST : String = "/convergent/msg/:id/type"

    /**
     * The :id placeholder here comes before msg, whereas in MSG_TYPE_LIST it follows msg.
     */
    var MSG_LIST : String = "/convergent/:id/msg"

    /**
     * Ends with a slash, so a suffix appended to it needs no extra separator.
     */
    var MSG_DETAIL : String = "/convergent/msg/"

    var AUDIO_LIBRARY : String = "/convergent/material/audio"
    var VMS_AUDIO_LIBRARY : String = "/convergent/material/vms-audio"

    //文章自定义内容
    var ARTICLE_CUSTOM_STYLE : String = "/convergent/article/custom-style"
    var ARTICLE_FIELD_DISPLAY_PERMISSION : String = "/convergent/article/custom-field"
    var ARTICLE_CLASSIFY : String = "/convergent/article/tag"

    var PRIVACY_POLICY : String = "/convergent/about/privacy-policy"

}
