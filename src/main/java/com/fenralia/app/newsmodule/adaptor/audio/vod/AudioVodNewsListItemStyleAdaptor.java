/*
 * List adaptor for on-demand media catalogs. Each news-type row uses one collection layout holding
 * three alternatives: a CMS field style, an extra style and a default style. Every bind shows one
 * of them, chosen first by the catalog's style number, then by the item's CMS custom style, and
 * otherwise the default. The extra and default layouts start as ViewStubs, are inflated on first
 * use and are then kept on the reused row through view tags.
 */
package com.fenralia.app.newsmodule.adaptor.audio.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

public class AudioVodNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public AudioVodNewsListItemStyleAdaptor() {
    }

    public AudioVodNewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public AudioVodNewsListItemStyleAdaptor(Context context, CatalogItem ci) {
        super(context, ci);
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem newsItem, int position) {

        // The row's holder lives in its tag, so a reused row keeps its looked-up views. A new row
        // gets its holder on first bind.
        AudioVodNewsViewHolder holder = (AudioVodNewsViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new AudioVodNewsViewHolder(convertView, catalogItem);
            convertView.setTag(holder);
        }
        setViewHolderData(convertView, holder, newsItem);
    }

    public void setViewHolderData(View convertView, AudioVodNewsViewHolder holder, int position) {
        setViewHolderData(convertView, holder, getItem(position));
    }

    public void setViewHolderData(View convertView, AudioVodNewsViewHolder viewHolder, ArticleItem item) {

        // The CMS holder is hidden first so that a reused row that last showed CMS content does
        // not keep showing it.
        viewHolder.cmsFieldStyleHolder.hide();
        // A null catalog counts as style 0, which selects the CMS/default path.
        int style = (catalogItem != null ? catalogItem.getCatalogStyle() : 0);
        if (style > 0) {
            viewHolder.extraAudioVodStyle.setVisibility(View.VISIBLE);
            viewHolder.defaultAudioVodStyle.setVisibility(View.GONE);
            viewHolder.hideExtraStyleAllChildView();
            // Inflating replaces the stub in the field with the real view. This branch therefore
            // runs once per row, and later binds skip it.
            if (viewHolder.extraStyleHolder.extraAudioVodStyleLayout1 instanceof ViewStub) {
                viewHolder.extraStyleHolder.extraAudioVodStyleLayout1 = ((ViewStub) viewHolder.extraStyleHolder.extraAudioVodStyleLayout1).inflate();
                viewHolder.extraStyleHolder.initExtraVideoStyle1Holder();
            }
            setExtraStyleNewsItemData((ViewGroup) viewHolder.extraStyleHolder.extraAudioVodStyleLayout1, viewHolder.extraStyleHolder.extraAudioVodStyle1Holder, item);
        } else {
            if (item.hasCmsCustomStyle()) {
                // When the CMS style applies itself, the other layouts are hidden; otherwise
                // binding falls through to the default one.
                if (viewHolder.cmsFieldStyleHolder.setCMSFieldStyle(item)) {
                    viewHolder.extraAudioVodStyle.setVisibility(View.GONE);
                    viewHolder.defaultAudioVodStyle.setVisibility(View.GONE);
                    return;
                }
            }
            viewHolder.extraAudioVodStyle.setVisibility(View.GONE);
            // Same one-time inflation as above. initDefaultStyleHolder depends on the field
            // already holding the inflated view.
            if (viewHolder.baseAudioVodStyleLayout instanceof ViewStub) {
                viewHolder.baseAudioVodStyleLayout = ((ViewStub) viewHolder.baseAudioVodStyleLayout).inflate();
                viewHolder.initDefaultStyleHolder();
            }
            viewHolder.defaultAudioVodStyle.setVisibility(View.VISIBLE);
            viewHolder.hideDefaultStyleAllChildView();
            setBaseNewsItemData((ViewGroup) viewHolder.baseAudioVodStyleLayout, viewHolder.defaultStyleHolder, item);
        }
    }

    @Override
    public int getLayoutResID() {
        // layoutResID returns this for every news-type item, so all such rows inflate the same
        // collection layout.
        return R.layout.aappfactory_itemliststyle_audiovod_collection;
    }
}
