package com.torvarex.project.yunfu.adapter

class OrgMsgHomeImpl : OrgMsgHome {
    override var msgCount: Int = 0
}
