/*
 * An API detail result wrapping a single politics list item.
 */
package com.dralania.model.detail;

import com.dralania.model.ApiDetailResult;
import com.dralania.model.list.PoliticsListItem;

public class PoliticsDetailResult extends ApiDetailResult<PoliticsListItem> {
}
