package com.torvarex.project.yunfu.model;

import com.fenralia.app.model.DataResultModel;

import java.util.List;

/**
 * Organisations: search results, the user's organisations, sub-organisations and breadcrumbs.
 */
public class OrgResult extends DataResultModel<List<GroupBean>> {
}
