/*
 * Base row holder that reads the server's list layout setting at construction. It binds an article
 * into a default-style binder, passing along the comment switch and the image side.
 */
package com.fenralia.app.newsmodule.adaptor.basenews;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class BaseCollectionStyleHolder extends BaseViewHolder {

    public boolean isEssenceList = false;
    public boolean showComment = true;
    public boolean isLeftImgMode=false;

    public BaseCollectionStyleHolder(View convertView) {
        super(convertView);
        // Only the value "1" selects left-image mode; null or any other value does not.
        String content = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getContent_list();
        //默认是右边图片
        isLeftImgMode = "1".equals(content);
    }
    public BaseCollectionStyleHolder(View convertView,CatalogItem catalogItem) {
        super(convertView,catalogItem);
        String content = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getContent_list();
        //默认是右边图片
        isLeftImgMode = "1".equals(content);
    }

    public void setBaseNewsItemData(ViewGroup convertView, NewsListViewBaseStyleHolder holder, ArticleItem newsItem) {
        // A null article leaves the row as it was last bound.
        if (newsItem == null) {
            return;
        }
        // An item without a show switch allows comments; otherwise its allowShowComment decides.
        // The result stays in showComment for later reads.
        if(newsItem.mShowSwitch==null){
            showComment=true;
        }else{
            showComment=newsItem.mShowSwitch.allowShowComment;
        }
        holder.setBaseNewsItemData(convertView, newsItem, showComment, isLeftImgMode);
    }
}
