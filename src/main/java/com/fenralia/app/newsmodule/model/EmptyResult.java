/*
 * Result model whose payload is a single AddHistoryReturnBean.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.DataResultModel;

public class EmptyResult  extends DataResultModel<AddHistoryReturnBean> {
}
