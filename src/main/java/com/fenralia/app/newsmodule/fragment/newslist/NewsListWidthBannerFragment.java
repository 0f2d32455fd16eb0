/*
 * Shows a news list that can carry an image banner at the top, filled with the first few articles
 * of page one. beforeUserCache decides whether the banner exists.
 * NewsListDataInvokeCallBack.success then processes each page. On page one it caches the raw
 * response, sets the float window, inserts the type-31 and type-36 header components, moves up to
 * maxBannerSize articles into bannerData and clears the list. Every page then appends its
 * articles, updates the load-more and empty states, and preloads the next page. Banner clicks
 * index into bannerData, which refreshBanner keeps aligned with the banner's items.
 */
package com.fenralia.app.newsmodule.fragment.newslist;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenralia.app.assembly.banner.NetImageBanner;
import com.fenralia.app.assembly.banner.NetImageBannerX;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.TopArticleAdapter;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.utils.CacheDataKt;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ThemeKit;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsListWidthBannerFragment extends BaseNewsListFragment implements NetImageBanner.OnItemClickListener {

    protected NetImageBannerX banner;
    public static final String HAVE_BANNER = "1";
    /**
     * Holds the articles shown in the banner, in the order refreshBanner adds them, so a banner
     * index maps straight to an entry. It is cleared and refilled on each page one.
     */
    protected List<ArticleItem> bannerData = new ArrayList();
    protected int maxBannerSize;

    /**
     * Takes the banner limit from the server config's content_list_banner value, parsed as a
     * decimal integer. If the config or the value is missing or empty, the limit is 3. A value of
     * "5" allows five banner items.
     */
    public NewsListWidthBannerFragment() {
        String sizeStr;
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()) != null) {
            sizeStr = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getContent_list_banner();
        } else {
            sizeStr = "3";
        }
        if (TextUtils.isEmpty(sizeStr)) {
            maxBannerSize = 3;
        } else {
            maxBannerSize = Integer.valueOf(sizeStr);
        }
    }

    /**
     * The banner is added only when a catalog is set, its style is not 51, its type is not "47",
     * and the newslist_havebanner resource equals HAVE_BANNER.
     */
    @Override
    public void beforeUserCache() {
        super.beforeUserCache();

        if (catalogItem != null
                && catalogItem.getCatalogStyle() != 51
                && !"47".equals(catalogItem.getCatalog_type())
                && HAVE_BANNER.equals(getActivity().getResources().getString(R.string.newslist_havebanner))) {
            addBanner();
        }
    }

    @Override
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
        return NewsListDataInvokeCallBack.class;
    }

    /**
     * Colours the focus dot with the theme colour and sets the height as DefaultDelta times the
     * screen width in pixels. The banner is inserted at index 0 of the header container. Setting
     * haveBanner is what lets success fill the banner later.
     */
    protected void addBanner() {
        banner = new NetImageBannerX(getActivity());

        int themeColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
        banner.currentFocusItemColor = themeColor;
        banner.defaultLoadBackground = AppFactoryGlobalConfig.getDefaultImagLoadBackground();

        banner.defaultHeight = (int) (banner.DefaultDelta * getResources().getDisplayMetrics().widthPixels);
        headerViewContainer.addView(banner, 0);
        banner.dotContainer.setVisibility(View.VISIBLE);
        banner.currentImage.setVisibility(View.GONE);
        haveBanner = true;
        banner.setOnItemClickListener(this);
    }


    public class NewsListDataInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {
        @Override
        public void success(ArticleListData articleListData) {

            Log.w("APPTAG", "success");
            // Only page one is cached, as the string form of the raw JSON. This happens before the
            // adaptor check, so the data is cached even when the callback then returns early.
            if (pageNum == 1) {
                CacheDataKt.saveData(NewsListWidthBannerFragment.this, catalogID, articleListData.orginData + "");
            }
            // Returning here skips everything below, including the reset of isLoading.
            if (adaptor == null) {
                return;
            }
            isLoading = false;
            JSONObject dataObject = articleListData.orginData.optJSONObject("data");

            if (pageNum == 1) {
                // The float window is decided from page-one data only; later pages leave it as it
                // is.
                if (FloatButtonGroup.haveFloatField(dataObject)) {
                    initFloatWin(dataObject);
                } else {
                    hideFloatWin();
                }
            }

            if (pageNum == 1) {
                //第一页取数据
                mXSmartRefreshLayout.finishRefresh();
                // The type-31 header is added only when a banner exists. Both add methods remove
                // the first entry of componentItems, so the type-36 check runs on the list after
                // any type-31 removal. Whatever is left goes to componetContainer.
                if (needAddComponent31(articleListData.componentItems)) {
                    if (haveBanner) {
                        addComponent31Header(articleListData);
                    }
                }
                if (needAddComponent36(articleListData.componentItems)) {
                    addComponent36Header(articleListData);
                }
                // Moves the first min(maxBannerSize, size) articles out of articleList so they do
                // not repeat in the list. With 10 articles and a limit of 3, the banner gets 3 and
                // the list gets 7. With 2 articles, both go to the banner and the list is empty.
                // Without a banner, or when the response asks for its removal, an existing banner
                // collapses to height 0.
                if (haveBanner && !needRemoveSelfBanner(articleListData.componentItems)) {
                    bannerData.clear();

                    int bannerMaxSize = articleListData.articleList.size() >= maxBannerSize ? maxBannerSize : articleListData.articleList.size();
                    for (int i = 0; i < bannerMaxSize; i++) {
                        bannerData.add(articleListData.articleList.remove(0));
                    }

                    // refreshBanner returns early unless attached is true, so this must be set
                    // before the call.
                    attached = true;
                    refreshBanner();
                } else if (banner != null) {
                    banner.defaultHeight = 0;
                    banner.cleanAll();
                    banner.updateLayout();
                }
                // Clearing on page one makes a refresh replace the list instead of appending to
                // it.
                if (adaptor.getListContentData() != null) {
                    adaptor.getListContentData().clear();
                }
                componetContainer.updateComponent(articleListData.componentItems);
            }

            if (articleListData.more) {
                mXSmartRefreshLayout.finishLoadMore();
            } else {
                mXSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // The first page with no list yet hands over articleList itself. Later pages append to
            // the existing list.
            if (adaptor.getListContentData() == null) {
                adaptor.setListContentData(articleListData.articleList);
            } else {
                adaptor.getListContentData().addAll(articleListData.articleList);
            }
            adaptor.notifyDataSetChanged();
            // The no-content state shows only when the banner, the list and componentList are all
            // empty.
            if (bannerData.size() == 0 && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0) && articleListData.componentList.size() == 0)
                showStateView("noContent", false);
            else closeStateView();

            // Points the cache at the next page and preloads it, so scrolling down can use it.
            contentListCache.setPageNum(pageNum + 1);
            contentListCache.preload2();
            // Runs at most once per set flag: when cacheRefresh is true and the theme switch is
            // off, it clears the flag and starts an automatic refresh after 400 ms.
            if (cacheRefresh && !ThemeKit.getThemeSwitch()) {
                cacheRefresh = false;
                mXSmartRefreshLayout.autoRefresh(400);
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_news_itemcontent;
    }

    /**
     * Does nothing until the banner is attached and has data. It rebuilds every item from
     * bannerData in order, each with its pay-tips label. It then restores the width-based height,
     * which the no-banner path in success may have set to 0.
     */
    protected void refreshBanner() {
        if (bannerData.size() == 0 || !attached) {
            return;
        }

        banner.cleanAll();
        for (ArticleItem item : bannerData) {
            CharSequence payTxt = PayTipsUtilsKt.payTips(item, getActivity(), getActivity().getResources().getString(R.string.pay_a_pei),
                    getActivity().getResources().getDimension(R.dimen.pay_label_size), (int) getActivity().getResources().getDimension(R.dimen.pay_label_bgradius));
            banner.addItem(item.getLogo(), payTxt, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),item.getType());
        }
        banner.defaultHeight = (int) (banner.DefaultDelta * getResources().getDisplayMetrics().widthPixels);
        banner.updateLayout();
    }

    /**
     * index is a position in bannerData. The article gets the current catalogID as its parent
     * before it is opened.
     */
    @Override
    public void onClick(NetImageBanner netImageBanner, int index, Object item) {
        ArticleItem newsit = bannerData.get(index);
        newsit.setParentId(catalogID);
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), newsit.getType(), newsit, catalogItem);
    }


    /**
     * The first component is removed even when the header already exists, so it never reaches
     * componetContainer. The flag is set before inflating, so a later failure still blocks any
     * retry. Insertion at index 0 stacks this header above an earlier type-31 header and the
     * banner. A null or empty article list leaves an empty header in place. Errors, such as a
     * missing other_field, are caught and printed.
     */
    private void addComponent36Header(ArticleListData articleListData) {
        ComponentItem componentItem = articleListData.componentItems.remove(0);
        if (haveAddComponent36) return;
        try {
            haveAddComponent36 = true;
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.component_type36, null);
            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            final TopArticleAdapter topAdapter = new TopArticleAdapter(R.layout.item_top_article);
            topAdapter.bindToRecyclerView(recyclerView);
            headerViewContainer.addView(itemView, 0);
            String toparticle = componentItem.element;
            String lable = componentItem.orginDataObject.optJSONObject("other_field").optString("lable");
            final List<ArticleItem> articleItemList = JSON.parseArray(toparticle, ArticleItem.class);
            if (articleItemList == null || articleItemList.size() == 0) return;
            topAdapter.setLabel(lable);
            topAdapter.setNewData(articleItemList);
            topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ArticleItem articleItem = (ArticleItem) adapter.getItem(position);
                    NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItem.getType(), articleItem, new CatalogItem());
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Also removes the first component before checking the flag. The header is inserted at index 0
     * and the flag is set once the view is added. Article 0 feeds the big title and article 1 the
     * small one, and any further articles are ignored. With one article, the small title keeps its
     * layout text and has no click handler. A null parse result is caught by the exception
     * handler.
     */
    protected void addComponent31Header(ArticleListData articleListData) {

        ComponentItem componentItem = articleListData.componentItems.remove(0);
        if (haveAddComponent31) return;
        try {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.component_type31, null);
            TextView big_title = itemView.findViewById(R.id.text_big_title);
            TextView small_title = itemView.findViewById(R.id.text_small_title);
            headerViewContainer.addView(itemView, 0);
            haveAddComponent31 = true;
            List<ArticleItem> articleItemList = JSON.parseArray(componentItem.element, ArticleItem.class);
            if (articleItemList.size() == 0) return;
            big_title.setText(articleItemList.get(0).getTitle());
            big_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleItem articleItem0 = articleItemList.get(0);
                    NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItem0.getType(), articleItem0, new CatalogItem());
                }
            });

            if (articleItemList.size() > 1) {
                small_title.setText(articleItemList.get(1).getTitle());
                small_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArticleItem articleItem1 = articleItemList.get(1);
                        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItem1.getType(), articleItem1, new CatalogItem());
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Clears the banner's items when the fragment is destroyed, if a banner was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(banner != null)banner.cleanAll();
    }
}
