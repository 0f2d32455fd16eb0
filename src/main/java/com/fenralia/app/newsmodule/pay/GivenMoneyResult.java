/*
 * Result model whose data payload is a list of GivenMoneyItem records.
 */
package com.fenralia.app.newsmodule.pay;

import com.fenralia.app.model.DataResultModel;

import java.util.List;

public class GivenMoneyResult extends DataResultModel<List<GivenMoneyItem>> {
}
