/*
 * A data holder for one banner row: a first and an optional second title, each paired with the
 * article and component item opened when it is clicked.
 */
package com.fenralia.app.newsmodule.widget;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;

public class Model {
    public String title1;
    public String title2;
    public ArticleItem item;
    public ArticleItem item2;

    public ComponentItem componentItem;
    public ComponentItem componentItem2;

    public Model(String title1, String title2) {
        this.title1 = title1;
        this.title2 = title2;
    }

    /**
     * Leaves title2 null, which SampleAdapter treats as a single-line row.
     */
    public Model(String title1) {
        this.title1 = title1;
    }
}
