/*
 * Binds DataResultModel's type parameter to a list of SearchByesitem.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.DataResultModel;

import java.util.List;

public class SearchByesItemResult extends DataResultModel<List<SearchByesitem>> {

}
