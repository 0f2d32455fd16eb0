/*
 * One callback that binds a catalog item, a position and a flag to an album row view.
 */
package com.fenralia.app.newsmodule.adaptor.album.vod;

import com.fenralia.app.model.news.CatalogItem;

public interface SetAlbumViewItemData {
    void setViewData(int position, Boolean isSelected, CatalogItem item);
}
