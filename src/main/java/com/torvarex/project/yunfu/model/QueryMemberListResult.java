package com.torvarex.project.yunfu.model;

import com.fenralia.app.model.DataResultModel;

import java.util.List;

/**
 * Users found by the member search.
 */
public class QueryMemberListResult extends DataResultModel<List<QueryMemberItem>> {
}
