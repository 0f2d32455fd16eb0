/*
 * Shows a catalog's news list, choosing its adaptor from the catalog style, and opens a tapped
 * entry through NewsItemClickUtils. Before opening, it retags any entry whose type is not 100861
 * as type 100862.
 */
package com.fenralia.app.newsmodule.fragment.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.activity.ActivityListAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

public class ActivityListFragment extends BaseNewsListFragment {

    @Override
    public void initView() {
        super.initView();
        // The null check comes first, so a missing catalogItem falls through to
        // ActivityListAdaptor. Only style 51 gets the big-image adaptor, which also receives this
        // fragment.
        if (catalogItem != null && catalogItem.getCatalogStyle() == 51) {
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, this);
        } else {
            adaptor = new ActivityListAdaptor(getActivity(), catalogItem);
        }
        mCatalogContentItemListView.setAdapter(adaptor);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_activitylist;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions count header views, so they are subtracted first: with one header, a tap
        // at position 3 reads adaptor item 2. A tap on a header gives a negative index and is
        // ignored.
        int itemPosiont = position - mCatalogContentItemListView.getHeaderViewsCount();
        if (itemPosiont < 0) return;
        ArticleItem item = (ArticleItem) adaptor.getItem(itemPosiont);
        // Items already of type 100861 pass through unchanged. Every other item gets this catalog
        // as its parent id, has its link flag cleared and is opened as type 100862.
        if (item.getType() != 100861) {
            item.setParentId(catalogID);
            item.setLinkNews(false);
            item.setType(100862);
        }
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
    }

}
