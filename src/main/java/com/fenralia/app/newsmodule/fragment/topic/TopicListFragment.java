/*
 * Topic list screen that reuses the banner news list base, with its own adapter choice, click
 * handling and reply handling. beforeUserCache picks the list adapter from the catalog style:
 * style 51 gets the big-image adapter. A positive style also disables the banner in addBanner.
 * TopicListInvokeCallBack caches the raw page-1 reply and sets up the float window, components and
 * banner. It also makes item types consistent and appends articles. Item clicks and banner clicks
 * both open articles through NewsItemClickUtils with the current catalog.
 */
package com.fenralia.app.newsmodule.fragment.topic;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fenralia.app.assembly.banner.NetImageBanner;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.adaptor.topic.TopicNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.fenralia.app.newsmodule.utils.CacheDataKt;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ThemeKit;

import org.json.JSONObject;

/**
 * 专题列表
 *
 */

public class TopicListFragment extends NewsListWidthBannerFragment {


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void beforeUserCache() {
        super.beforeUserCache();
        // The default topic adapter is replaced when the catalog style is 51, and only the final
        // choice is attached to the list.
        adaptor = new TopicNewsListItemStyleAdaptor(getActivity(), catalogItem);
        // 使用布局样式
        if(catalogItem.getCatalogStyle()==51){
            adaptor= new BigImageNoSliceLineAdaptor(getActivity(), catalogItem,this);
        }

        mCatalogContentItemListView.setAdapter(adaptor);

    }


    @Override
    protected void addBanner() {
        // A null catalog counts as style 0 and keeps the base banner; any positive style turns the
        // banner off.
        if ((catalogItem != null ? catalogItem.getCatalogStyle() : 0) > 0) {
            haveBanner = false;
        } else {
            super.addBanner();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted first: with one header, a tap at position 0 is ignored and
        // position 3 maps to item 2.
        position = position -mCatalogContentItemListView.getHeaderViewsCount();
        if(position<0){
            return;
        }
        ArticleItem item = (ArticleItem) (adaptor.getItem(position));
        // Clears the parent id and forces type 8 unless the type is 100861, so items open the same
        // way as in the reply handling.
        item.setParentId(null);
        if (item.getType() != 100861)
            item.setType(8);
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
    }


    @Override
    protected Class<? extends BaseNewsListFragment.BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
        return TopicListInvokeCallBack.class;
    }

    @Override
    public void onClick(NetImageBanner banner, int i, Object newsItem) {
        {
            // The banner index maps directly onto bannerData, which holds the articles taken from
            // the first page.
            ArticleItem a = bannerData.get(i);
            NewsItemClickUtils.OpenItemNewsHandle(getActivity(), a.getType(), a, catalogItem);
        }
    }

    public class TopicListInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {


        @Override
        public void success(ArticleListData newsListDataReciver) {

            Log.w("APPTAG", "success topiclist");
            if (adaptor == null) {
                return;
            }
            if (pageNum == 1) {
                // Only the raw page-1 reply is cached, stored under catalogID.
                CacheDataKt.saveData(TopicListFragment.this, catalogID,""+newsListDataReciver.orginData);
            }

            isLoading = false;
            JSONObject dataObj = newsListDataReciver.orginData.optJSONObject("data");
            if (pageNum == 1) {
                // The float window is shown or hidden only on page 1, based on the reply's "data"
                // object.
                if (FloatButtonGroup.haveFloatField(dataObj)) {
                    initFloatWin(dataObj);
                } else {
                    hideFloatWin();
                }
            }
            // Every article whose type is not 100861 is set to type 8.
            for(ArticleItem i :newsListDataReciver.articleList){
                if(i.getType()!=100861){
                    i.setType(8);
                }
            }
            if (pageNum == 1) {
                mXSmartRefreshLayout.finishRefresh();
                // The component-31 header is added only when the components call for it and this
                // screen has a banner.
                if (needAddComponent31(newsListDataReciver.componentItems)) {
                    if (haveBanner) {
                        addComponent31Header(newsListDataReciver);
                    }
                }
                componetContainer.updateComponent(newsListDataReciver.componentItems);
                // The banner takes the first articles, up to maxBannerSize, removing them from the
                // list so they do not appear twice; for example, with a limit of 5 and 3 articles,
                // all 3 go to the banner and the list is empty.
                if (haveBanner && (!needRemoveSelfBanner(newsListDataReciver.componentItems))) {

                    bannerData.clear();
                    //add banner top news data
                    int size = newsListDataReciver.articleList.size() >= maxBannerSize ? maxBannerSize : newsListDataReciver.articleList.size();
                    for (int i = 0; i < size; i++) {
                        bannerData.add(newsListDataReciver.articleList.remove(0));
                    }
                    // attached is set before refreshBanner is called.
                    attached = true;
                    refreshBanner();

                } else {
                    // Without a banner, its height is set to 0 and its items are cleared so it
                    // takes no space.
                    if (banner != null) {
                        banner.defaultHeight = 0;
                        banner.cleanAll();
                        banner.updateLayout();
                    }
                }
                if (adaptor.getListContentData() != null)
                    adaptor.getListContentData().clear();
            }
            if (newsListDataReciver.more) {
                mXSmartRefreshLayout.finishLoadMore();
            } else {
                mXSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (adaptor.getListContentData() == null)
                adaptor.setListContentData(newsListDataReciver.articleList);
            else
                adaptor.getListContentData().addAll(newsListDataReciver.articleList);

            adaptor.notifyDataSetChanged();
            // The empty state appears only when the banner, the article list and the component
            // list are all empty.
            if (bannerData.size() == 0 && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0) && newsListDataReciver.componentList.size() == 0) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }

            // After data has been shown from the cache, one automatic refresh is started after 400
            // ms unless the theme switch is on; clearing the flag keeps it to a single run.
            if (cacheRefresh && !ThemeKit.getThemeSwitch()) {
                cacheRefresh = false;
                mXSmartRefreshLayout.autoRefresh(400);
            }
        }
    }

}
