package com.torvarex.project.yunfu.adapter

interface OrgMsgHome {
    var msgCount :Int
    fun getType() = 0
}
