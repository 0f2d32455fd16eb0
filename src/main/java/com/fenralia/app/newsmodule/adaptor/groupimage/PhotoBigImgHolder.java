/*
 * CMS-style holder for the percent big-image group-photo layout. setCMSStyleItemData inflates it,
 * fills the shared base info and loads the item's logo into itemIcon, which getView looks up. hide
 * collapses the whole view.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.view.View;

import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.BaseCMSStyleTag;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSStyleItemHandle;

public class PhotoBigImgHolder extends BaseCMSStyleTag implements CMSStyleItemHandle {
    protected CornerBlurView itemIcon;

    public PhotoBigImgHolder(View view, CatalogItem item) {
        super(view, item);
    }

    @Override
    public void setCMSStyleItemData(ArticleItem item) {
        // Inflation comes first so the views exist before setBaseInfo and the icon load.
        inflate();
        setBaseInfo(item);
        itemIcon.load(item.getLogo(), true);
    }

    @Override
    public void getView() {
        super.getView();
        itemIcon = (CornerBlurView) findViewById(R.id.itemIcon);
    }

    public void hide(){
        view.setVisibility(View.GONE);
    }
}
