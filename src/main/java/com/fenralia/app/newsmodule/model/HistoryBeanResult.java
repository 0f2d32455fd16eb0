/*
 * Result model whose payload is a list of HistoryBean entries.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.DataResultModel;

import java.util.List;

public class HistoryBeanResult extends DataResultModel<List<HistoryBean>> {
}
