/*
 * Groups ArticleItem entries under one date string, held in public fields.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.ArticleItem;

import java.util.List;

public class DiffrentDateWatchData {
    public String date;
    public List<ArticleItem>  wacthData;


}
