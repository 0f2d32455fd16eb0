/*
 * Builds the list adapter from the catalog: a micro-live adapter by default, replaced by a
 * big-image adapter when the catalog style is 51, then attached to the list view.
 */
package com.fenralia.app.newsmodule.fragment.microlive;

import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.adaptor.microlive.MicroLiveListAdapter;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;

public class MicroLiveListFragment extends BaseNewsListFragment {
    @Override
    public void initView() {
        super.initView();
        adaptor = new MicroLiveListAdapter(getActivity(), catalogItem, true);
        // The first adapter is created unconditionally and simply discarded when this style check
        // matches.
        if (catalogItem.getCatalogStyle() == 51) {
            this.adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem,null);
        }
        mCatalogContentItemListView.setAdapter(adaptor);
    }
}
