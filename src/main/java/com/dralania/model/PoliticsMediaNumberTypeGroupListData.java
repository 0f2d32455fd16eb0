/*
 * An API list result whose items are media number type groups.
 */
package com.dralania.model;

import com.dralania.model.filter.PoliticsMediaNumberTypeGroupItem;

public class PoliticsMediaNumberTypeGroupListData extends ApiListResult<PoliticsMediaNumberTypeGroupItem> {
}
