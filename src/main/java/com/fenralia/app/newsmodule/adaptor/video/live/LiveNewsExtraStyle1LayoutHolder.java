/*
 * Holds the channel logo image of the first extra live layout and loads an item's logo URL into
 * it, passing the global default image-load drawable along to load.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class LiveNewsExtraStyle1LayoutHolder extends BaseExtraStyleViewHolder {
    public ImageView channelLogo;
    public LiveNewsExtraStyle1LayoutHolder(View itemLayout) {
        super(itemLayout);
        channelLogo = itemLayout.findViewById(R.id.channelLogo);

    }

    public void setExtraLiveStyleItemData(ArticleItem item) {
        Drawable drawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        FunKt.load(channelLogo, item.getLogo(), drawable);
    }
}
