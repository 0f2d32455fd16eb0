/*
 * Declares one callback that inspects an ArticleItem and returns a boolean.
 */
package com.news.items;

import com.fenralia.app.model.news.ArticleItem;

public interface IViewHolderInterceptor {
    /**
     * @return true 继续执行新父类建造方法；
     */
    boolean proceed(ArticleItem articleItem);
}
