/*
 * Adapter for the cells of an article grid. Each new cell view is inflated once and given a
 * JingHuaGridItemViewHolder as its tag. A reused view keeps that holder, and every getView call
 * refills it with the article at the requested position.
 */
package com.fenralia.app.newsmodule.adaptor.jinghua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;

public class JingHuaGridItemAdaptor extends NewsListItemBaseAdaptor<ArticleItem> implements InterfaceLayout {

    public JingHuaGridItemAdaptor() {
    }

    public JingHuaGridItemAdaptor(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new views get a holder here, because a recycled convertView already carries one in
        // its tag, and the cast below depends on that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
            convertView.setTag(new JingHuaGridItemViewHolder(convertView));
        }
        ArticleItem articleItem = getItem(position);
        setGridItemData((JingHuaGridItemViewHolder) convertView.getTag(), articleItem);
        return convertView;
    }

    public void setGridItemData(JingHuaGridItemViewHolder viewHolder, ArticleItem articleItem) {
        viewHolder.setGridItemData(articleItem);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_jinghuagrid_itemadaptor;
    }
}
