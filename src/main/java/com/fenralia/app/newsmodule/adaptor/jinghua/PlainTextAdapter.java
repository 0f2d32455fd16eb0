/*
 * Shows link-style news items as text-only rows. It reuses LinkNewsListItemStyleAdaptor and its
 * holder, then, after the base binding, hides the description and logo and lets the text block
 * size to its content. A holder is created on the first bind and kept in the row's tag.
 */
package com.fenralia.app.newsmodule.adaptor.jinghua;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.link.LinkNewsDefaultStyleHolderTag;
import com.fenralia.app.newsmodule.adaptor.link.LinkNewsListItemStyleAdaptor;

public class PlainTextAdapter extends LinkNewsListItemStyleAdaptor {
    public PlainTextAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem newsItemBean, int position) {
        LinkNewsDefaultStyleHolderTagX holder = (LinkNewsDefaultStyleHolderTagX) convertView.getTag();
        if (holder == null) {
            holder = new LinkNewsDefaultStyleHolderTagX(convertView, catalogItem);
            convertView.setTag(holder);
        }
        // The third argument is true only when the item has a show switch that allows comments,
        // and small images are never added.
        holder.setBaseNewsItemData(convertView, newsItemBean, newsItemBean.mShowSwitch != null && newsItemBean.mShowSwitch.allowShowComment, false);
    }

    class LinkNewsDefaultStyleHolderTagX extends LinkNewsDefaultStyleHolderTag {

        public LinkNewsDefaultStyleHolderTagX(View convertView, CatalogItem catalogItem) {
            super(convertView, catalogItem);
        }

        @Override
        public void setBaseNewsItemData(ViewGroup convertView, ArticleItem itemData, boolean isAddTimeLayout, boolean isAddSmallImgs) {
            super.setBaseNewsItemData(convertView, itemData, isAddTimeLayout, isAddSmallImgs);

            newsDescription.setVisibility(View.GONE);
            logoLayout.setVisibility(View.GONE);

            // Changing the height on the existing params has no effect until a layout pass, which
            // is why requestLayout follows.
            txtLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            txtLayout.requestLayout();
        }

        @Override
        public String getNewsTypeListStyle(Context context) {
            // Always reports list style "3", whatever the context.
            return "3";
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_basedefaultstyle;
    }
}
