/*
 * Binds one audio entry of an album to its row. The row layout holds a ViewStub under
 * baseAlbumLayout. On the first bind the stub is inflated and a VodAlbumAudioNewsDefaulStyleHolder
 * is built on the inflated view. Every bind then copies the entry's logo and name into a fresh
 * ArticleItem and hands it to that inner holder.
 */
package com.fenralia.app.newsmodule.adaptor.album.vod;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class VodAlbumAudioNewsListHolder extends BaseViewHolder implements SetAlbumViewItemData {
    View baseAlbumLayout, defaultAlbumStyle, extraAlbumStyle;
    public VodAlbumAudioNewsDefaulStyleHolder albumAudioNewsDefaulStyleHolder;

    public VodAlbumAudioNewsListHolder(View convertView) {
        super(convertView);
        defaultAlbumStyle = Utility.findViewById(convertView, R.id.defaultAlbumStyle);
        extraAlbumStyle = Utility.findViewById(convertView, R.id.extraAlbumStyle);
        baseAlbumLayout = Utility.findViewById(convertView, R.id.baseAlbumLayout);
    }

    @Override
    public void setViewData(int groupPosition, Boolean isLastChild, CatalogItem childsItemData) {
        // A null inner holder marks the first bind. The stub is inflated only here, because
        // afterwards the field points at the inflated view and the ViewStub cast would fail. The
        // inner holder keeps the catalog item of the first entry it was built with.
        if (albumAudioNewsDefaulStyleHolder == null) {
            baseAlbumLayout = ((ViewStub) baseAlbumLayout).inflate();
            albumAudioNewsDefaulStyleHolder = new VodAlbumAudioNewsDefaulStyleHolder(baseAlbumLayout, childsItemData);

        }

        ArticleItem newsInfo = new ArticleItem();
        newsInfo.setLogo(childsItemData.getLogo());
        newsInfo.setTitle(childsItemData.getCatname());
        // The content list flag is true only when the server config value is exactly "1". The
        // guide line argument is always false.
        boolean showContentList = "1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getContent_list());
        albumAudioNewsDefaulStyleHolder.setBaseNewsItemData((ViewGroup) baseAlbumLayout, newsInfo, false, showContentList);
    }
}
