/*
 * Shows a dynamic that points to a published article as an embedded news card beneath the base
 * dynamic's views. setData builds an ArticleItem from the item's business id, business type and
 * dynamic-content JSON. It caches that ArticleItem in the item's otherUse map so later binds reuse
 * it, and renders it through one image-text holder. Taps on the card open the article with the
 * catalog item supplied by the adapter; all other taps go to the base holder.
 */
package com.lanmelor.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTxtListViewDefaultStyleHolder;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.model.listitem.LanmeLorListItem;

import org.json.JSONObject;

public class LanmeLorAttentionPublishDynamicHolder extends BaseLanmeLorDynamicViewHolder {
    ViewGroup publishList;
    ArticleItem articleItem;
    ImageTxtListViewDefaultStyleHolder imageTextNewsViewHolder;
    public LanmeLorAttentionPublishDynamicHolder(View view) {
        super(view);
        publishList = view.findViewById(R.id.publishList);
        publishList.setBackgroundColor(Color.WHITE);
        // The image-text holder is built once, using whatever catalogItem holds at construction;
        // the adapter assigns catalogItem only when binding.
        imageTextNewsViewHolder = new ImageTxtListViewDefaultStyleHolder(publishList,catalogItem);
        publishList.setOnClickListener(this);
    }

    @Override
    public void setData(LanmeLorListItem data, int position) {
        super.setData(data, position);

        // the parsed article is cached on the list item under key 10086
        articleItem = (ArticleItem) data.otherUse.get(10086);
        // An article is built only when none is cached and the business id is neither empty nor
        // "0"; otherwise articleItem stays null and the card is hidden.
        if (articleItem ==null
                && !TextUtils.isEmpty(data.getBussnissId())
                && !"0".equals(data.getBussnissId())){
            articleItem = new ArticleItem();
            try {
                int bussnissType = data.getBussnissType();
                articleItem.setType(bussnissType);
                long aLong = Long.valueOf(data.getBussnissId());
                // The id stays unset when it is zero or negative. A non-numeric id throws, which
                // the catch below absorbs: the partly filled item is still shown but is not
                // cached, so the next bind rebuilds it.
                if (aLong>0){
                    articleItem.setId(aLong);
                }
                JSONObject jsonObject = new JSONObject(data.getDynamicContent());
                // optLong and optString return 0 and "" for missing keys, so only content that is
                // not valid JSON reaches the catch.
                articleItem.setCommentCount(jsonObject.optLong("commentCount"));
                articleItem.setLogo(jsonObject.optString("logo"));
                articleItem.setTitle(jsonObject.optString("title"));
                data.otherUse.put(10086,articleItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        publishList.setVisibility(articleItem != null ? View.VISIBLE : View.GONE);
        if (articleItem!=null){
            // When the dynamic has no text of its own, the title line shows the publish_news
            // string instead.
            if (TextUtils.isEmpty(data.getDynamicContentDto().getContent())) {
                dynamicTitle.setVisibility(View.VISIBLE);
                dynamicTitle.setText(itemView.getContext().getResources().getString(R.string.publish_news));
            }
            String content_list = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getContent_list();
            // The author is shown only when the server config value content_list is exactly "1".
            boolean showAuthorForAttentions=  "1".equals(content_list);
            imageTextNewsViewHolder.setBaseNewsItemData(publishList, articleItem, false,showAuthorForAttentions);
            imageTextNewsViewHolder.newsDescription.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == publishList) {
            ArticleItem articleItem = this.articleItem;
            if (articleItem == null) {
                return;
            }
            // The parent id is taken at tap time from the current catalog item, and is null when
            // there is none.
            articleItem.setParentId(catalogItem!=null ? catalogItem.getCatid():null);
            NewsItemClickUtils.OpenItemNewsHandle(itemView.getContext(), articleItem.getType(),articleItem,catalogItem!=null ? catalogItem :new CatalogItem());
        } else {
            super.onClick(v);
        }
    }
}
