/*
 * Adapts a list of ArticleItem rows for a list view, inflating the same ad collection layout for
 * every row. Each row's AdvStyleCollectionHolder chooses and fills the ad style from the item.
 */
package com.fenralia.app.newsmodule.adaptor.adv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import java.util.List;

public class AdvItemStyleAdapter extends BaseAdaptor<ArticleItem> implements InterfaceLayout {

    public AdvItemStyleAdapter() {
        super();
    }

    public AdvItemStyleAdapter(Context c) {
        super(c);
    }

    public AdvItemStyleAdapter(Context context, List<ArticleItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows arrive with their holder already stored as the tag, so inflation and
        // holder creation happen once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
            convertView.setTag(new AdvStyleCollectionHolder(convertView));
        }

        // This cast holds only because every row view comes from the branch above and carries an
        // AdvStyleCollectionHolder tag.
        AdvStyleCollectionHolder holder = (AdvStyleCollectionHolder) convertView.getTag();
        ArticleItem itemData = getItem(position);
        setItemAdvData(itemData, holder);
        return convertView;
    }

    /**
     * Public and non-final, so a subclass can override it to change how an item is bound to the
     * holder.
     */
    public void setItemAdvData(ArticleItem item, AdvStyleCollectionHolder holder) {
        holder.setItemAdvData(item);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
    }
}
