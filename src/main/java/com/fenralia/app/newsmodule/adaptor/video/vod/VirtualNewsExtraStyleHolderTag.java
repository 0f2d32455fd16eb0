/*
 * Extra-style video binder that shows the virtual label for item types 9, 12 and 13 after the
 * parent bind has hidden it.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

public class VirtualNewsExtraStyleHolderTag extends VideoNewsExtraStyleHolderTag {

    public VirtualNewsExtraStyleHolderTag(View itemView) {
        super(itemView);
    }

    public VirtualNewsExtraStyleHolderTag(View itemView, PlayClickListener playClickListener) {
        super(itemView, playClickListener);
    }

    @Override
    public void setExtraStyleNewsItemData(ArticleItem item, boolean isLeftImgMode) {
        super.setExtraStyleNewsItemData(item, isLeftImgMode);
        // This has to come after super, which always hides virtualLabel; any other type leaves it
        // hidden.
        if (item.getType() == 9
                || item.getType() == 12
                || item.getType() == 13) {
            virtualLabel.setVisibility(View.VISIBLE);
        }
    }
}
