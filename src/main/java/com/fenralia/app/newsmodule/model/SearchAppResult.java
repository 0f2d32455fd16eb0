/*
 * Binds DataResultModel's type parameter to a list of SearchAppItem.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.DataResultModel;

import java.util.List;

public class SearchAppResult extends DataResultModel<List<SearchAppItem>> {

}
