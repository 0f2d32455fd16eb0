/*
 * Types the DataResultModel wrapper's data as a list of PayRecordItem.
 */
package com.fenralia.app.appfactory.activity.pay;

import com.fenralia.app.model.DataResultModel;

import java.util.List;

public class PayRecordResult extends DataResultModel<List<PayRecordItem>> {
}
