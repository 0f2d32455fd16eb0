/*
 * Default image-text body holder. It runs the base binding first and then adjusts the description
 * and the title line limit by list style or catalog type. When the spider view is visible it moves
 * the info view below the image, and it then applies the style label. getNewsTypeListStyle returns
 * the same server config value the adaptors read.
 */
package com.fenralia.app.newsmodule.adaptor.imgtxt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class ImageTxtListViewDefaultStyleHolder extends NewsListViewBaseStyleHolder {
    public ImageTxtListViewDefaultStyleHolder(View convertView, CatalogItem catalogItem) {
        super(convertView, catalogItem);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup viewGroup, ArticleItem articleItem, boolean showCommentView, boolean isLeftImgMode) {
        // The base binding runs first, so the visibility and line limits set below override
        // whatever it set.
        super.setBaseNewsItemData(viewGroup, articleItem, showCommentView, isLeftImgMode);
        // List style "2", or catalog type "47", hides the description and allows MAX_LINES_LONG
        // title lines. Anything else shows the description with MAX_LINES_SHORT. For example,
        // style "3" with no catalog item shows the description.
        if ("2".equals(getNewsTypeListStyle(viewGroup.getContext()))
                || (catalogItem != null && "47".equals(catalogItem.getCatalog_type()))) {
            newsDescription.setVisibility(View.GONE);
            newsTitle.setMaxLines(NewsListViewBaseStyleHolder.MAX_LINES_LONG);
        } else {
            //图文列表模式,展示导语
            newsDescription.setVisibility(View.VISIBLE);
            newsTitle.setMaxLines(NewsListViewBaseStyleHolder.MAX_LINES_SHORT);
        }

        // With the spider view showing, infoView is placed below imgLayout. Its layout params must
        // be RelativeLayout.LayoutParams for the cast to hold.
        if(listSpider.getVisibility() == View.VISIBLE){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)  infoView.getLayoutParams();
            params.addRule(RelativeLayout.BELOW,R.id.imgLayout);
            infoView.setLayoutParams(params);
        }
        setappfacStyleLabel(articleItem);
    }


    @Override
    public String getNewsTypeListStyle(Context context) {
        // The raw config string may be null; the caller compares it with "2".equals, so null takes
        // the description branch.
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_img_text();
    }
}
