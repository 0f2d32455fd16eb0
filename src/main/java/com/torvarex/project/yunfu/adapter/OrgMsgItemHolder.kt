/*
 * States the contract a row holder meets so that an item and, separately, its operation log can be
 * bound to it.
 */
package com.torvarex.project.yunfu.adapter

import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.torvarex.project.yunfu.model.OrgMsgOperationLogItem

interface OrgMsgItemHolder {
    fun setData(data:OrgMsgListItem);
    fun setMsgLog(msg:OrgMsgListItem,data:List<OrgMsgOperationLogItem>);
}
