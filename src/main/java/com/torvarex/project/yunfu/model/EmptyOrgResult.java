package com.torvarex.project.yunfu.model;

import com.fenralia.app.model.DataResultModel;

/**
 * Reply of a call that only reports success in state.
 */
public class EmptyOrgResult extends DataResultModel<Object> {
}
