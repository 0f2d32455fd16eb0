package com.torvarex.project.yunfu.model;

import com.fenralia.app.model.DataResultModel;

import java.util.List;

/**
 * Members of one organisation.
 */
public class MemberResult extends DataResultModel<List<MemberBean>> {
}
