/*
 * Shows audio-on-demand news as a list built on the banner list. Before cached data is shown, it
 * binds its own item adaptor, and it drops the banner for any catalog with a positive style.
 */
package com.fenralia.app.newsmodule.fragment.audio.vod;

import com.fenralia.app.newsmodule.adaptor.audio.vod.AudioVodNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment;

public class AudioVodNewsListFragment extends NewsListWidthBannerFragment {

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void beforeUserCache() {
        super.beforeUserCache();
        // Style 51 replaces the audio item adaptor with the big-image one. The adaptor chosen here
        // is bound to the list before the method returns.
        adaptor = new AudioVodNewsListItemStyleAdaptor(getActivity(), catalogItem);
        if (catalogItem.getCatalogStyle() == 51) {
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, null);
        }
        mCatalogContentItemListView.setAdapter(adaptor);
    }


    @Override
    protected void addBanner() {
        // A null catalogItem counts as style 0, so it still gets the parent's banner.
        int style = catalogItem != null ? catalogItem.getCatalogStyle() : 0;
        if (style > 0) {
            haveBanner = false;
        } else {
            super.addBanner();
        }
    }
}
