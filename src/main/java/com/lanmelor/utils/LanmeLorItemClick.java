package com.lanmelor.utils;

import android.content.Context;
import android.content.Intent;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.lanmelor.activity.LanmeLorAttentionDetail;
import com.lanmelor.activity.LanmeLorVideoItemDetailActivity;
import com.lanmelor.model.listitem.LanmeLorListItem;

/**
 * Opens a self-media list item: a published article through the news handler, a video dynamic on
 * the video detail page, any other dynamic on the dynamic detail page.
 */
public class LanmeLorItemClick {

    public static void OpenLanmeLorItem(Context context, LanmeLorListItem item) {
        if (item == null) {
            return;
        }
        if (item.isArticleItem() && item.articleItem != null) {
            NewsItemClickUtils.OpenItemNewsHandle(context, item.articleItem.getType(), item.articleItem, new CatalogItem());
            return;
        }
        Intent intent = new Intent(context, item.getDynamicType() == LanmeLorListItem.Video
                ? LanmeLorVideoItemDetailActivity.class : LanmeLorAttentionDetail.class);
        intent.putExtra("data", item);
        context.startActivity(intent);
    }
}
