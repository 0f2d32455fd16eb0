/*
 * Abstract base for news list adapters over Parcelable items that adds a public catalogItem field.
 */
package com.fenralia.app.newsmodule.adaptor;

import android.content.Context;
import android.os.Parcelable;

import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.news.CatalogItem;

public abstract class NewsListItemBaseAdaptor<E extends Parcelable> extends BaseAdaptor<E> {


    public NewsListItemBaseAdaptor(){

    }

        public NewsListItemBaseAdaptor(Context context){
                super(context);
        }

        public CatalogItem catalogItem;





}
