/*
 * Binds an article into an audio album row: it runs the inherited news binding unchanged, then
 * calls setappfacStyleLabel with the same article and nothing else. Apart from that extra call,
 * binding matches the base holder.
 */
package com.fenralia.app.newsmodule.adaptor.album.vod;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

public class VodAlbumAudioNewsDefaulStyleHolder extends NewsListViewBaseStyleHolder {
    public VodAlbumAudioNewsDefaulStyleHolder(View convertView, CatalogItem clm) {
        super(convertView, clm);

    }

    @Override
    public void setBaseNewsItemData(ViewGroup itemView, ArticleItem newsInfo, boolean showGuidLine, boolean showContentList) {
        super.setBaseNewsItemData(itemView, newsInfo, showGuidLine, showContentList);
        setappfacStyleLabel(newsInfo);
    }
}
