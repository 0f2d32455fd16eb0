package com.torvarex.project.yunfu.model;

import com.fenralia.app.model.DataResultModel;

/**
 * The number of organisation messages still waiting, in data.meta.
 */
public class OrgUnReadMsgCountResult extends DataResultModel<Integer> {
}
