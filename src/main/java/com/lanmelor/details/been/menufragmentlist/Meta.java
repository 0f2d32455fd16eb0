/*
 * Holds a page's article list along with interaction and link strings; AuthorMenuItemResult wraps
 * it as BaseMode<BaseData<Meta>>. setArticle removes null entries before keeping the list.
 */
package com.lanmelor.details.been.menufragmentlist;

import com.fenralia.app.model.news.ArticleItem;

import java.util.Iterator;
import java.util.List;

/**
 * @descriptio文章的Meta
 */
public class Meta {
    private List<ArticleItem> article;
    private String interaction;
    private String link;

    /**
     * Removes nulls in place through the iterator, so the caller's own list is changed and must
     * support removal; a null list throws NullPointerException. For example, [a, null, b] is
     * stored as [a, b].
     */
    public void setArticle(List<ArticleItem> article){
        Iterator<ArticleItem> iterator = article.iterator();
        while (iterator.hasNext()){
            ArticleItem next = iterator.next();
            if(next==null){
                iterator.remove();
            }
        }
        this.article = article;
    }
    public List<ArticleItem> getArticle(){
        return this.article;
    }

    public void setInteraction(String interaction){
        this.interaction = interaction;
    }
    public String getInteraction(){
        return this.interaction;
    }

    public void setLink(String link){
        this.link = link;
    }
    public String getLink(){
        return this.link;
    }
}
