package com.torvarex.project.yunfu.model;

import com.fenralia.app.model.DataResultModel;

import java.util.List;

/**
 * A page of organisation messages; data.dataType tells the kind of message on it.
 */
public class OrgMsgListResult extends DataResultModel<List<OrgMsgListItem>> {
}
