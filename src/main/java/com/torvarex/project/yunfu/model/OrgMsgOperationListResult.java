package com.torvarex.project.yunfu.model;

import com.fenralia.app.model.DataResultModel;

import java.util.List;

/**
 * The history of one join request, newest first.
 */
public class OrgMsgOperationListResult extends DataResultModel<List<OrgMsgOperationLogItem>> {
}
