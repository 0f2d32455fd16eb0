/*
 * An API list result whose items are politics author entries.
 */
package com.dralania.model.filter;

import com.dralania.model.ApiListResult;

public class AuthorListResult extends ApiListResult<PoliticsAuthorItem> {
}
