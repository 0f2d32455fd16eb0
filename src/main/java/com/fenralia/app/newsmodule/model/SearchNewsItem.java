/*
 * Pairs a CatalogItem with an ArticleItem, both created eagerly so neither starts null.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

public class SearchNewsItem {

	public CatalogItem catalogItem = new CatalogItem();

	public ArticleItem articleItem = new ArticleItem();
}
