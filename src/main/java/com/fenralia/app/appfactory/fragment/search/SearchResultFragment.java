/*
 * Shows a paged list of search results for one keyword, with two dropdown menus above it that pick
 * the sort order and whether reference articles are included. A new keyword, a menu choice, the
 * page becoming visible or a load-more gesture each set pageIndex and call getData. getData sends
 * the keyword, type, page, page size, sort code and filter flag through one lazily created
 * SearchDataInvoker. Answers return to onSuccess, which replaces the list on page 1 and appends on
 * later pages, or to onError, which undoes a page advance. Tapping a result opens it, records it
 * for the host activity and reports the open to a statistics provider when one is registered.
 */
package com.fenralia.app.appfactory.fragment.search;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvarex.sydst.ISydstProvider;
import com.fenralia.app.SdkRun;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.search.SearchResultActivity;
import com.fenralia.app.appfactory.adaptor.SearchResultAdapter;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.model.SearchByesItemResult;
import com.fenralia.app.newsmodule.model.SearchByesitem;
import com.fenralia.app.newsmodule.model.SearchMsgReciver;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.SearchDataInvoker;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchResultFragment extends BaseFragment implements ISearch, DataInvokeCallBack<SearchMsgReciver>, SearchDataInvoker.SearchByesCallback {
    private RecyclerView recyclerView;
    private SearchResultAdapter searchResultAdapter;
    /**
     * pageIndex is 1-based and names the page the next getData call requests; perPage fixes every
     * request at 10 items.
     */
    private int pageIndex = 1, perPage = 10;
    /**
     * Created on the first non-empty search, reused for all later requests, and released in
     * onDestroy.
     */
    private SearchDataInvoker invoker = null;
    private String keyWord;
    private String type;
    private XSmartRefreshLayout refreshLayout;
    private DropDownMenu dropDownMenu;
    /**
     * The defaults match the first row of each menu: orderDirection 0 is the default sort and
     * isFilterUrlType 1 is the excluding-references choice, so the initial tab labels describe the
     * first request.
     */
    private int orderDirection = 0, isFilterUrlType = 1;
    /**
     * Set to true once a result has been tapped; the result_content fields below then hold that
     * result.
     */
    public boolean searched = false;


    /**
     * Starts a fresh search: with page 1, onSuccess replaces the list instead of appending to it.
     */
    @Override
    public void updateKeyword(String keyword) {
        keyWord = keyword;
        pageIndex = 1;
        getData(keyword);
    }

    /**
     * Id, title and type of the last tapped result, as text, filled just before the host
     * activity's searching() is called.
     */
    public String result_content_id, result_content_title, result_content_type;

    /**
     * A type of 0 is stored as an empty string and any other value as its decimal text, e.g. 5
     * becomes "5"; that string goes unchanged into every request and into the adapter.
     */
    public SearchResultFragment(String keyword, int type) {
        super();
        this.keyWord = keyword;
        if (type == 0) {
            this.type = "";
        } else {
            this.type = type + "";
        }
    }

    /**
     * Leaves keyWord and type null; getData sends nothing for a null keyword, so no search runs
     * until updateKeyword supplies one.
     */
    public SearchResultFragment() {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initView() {
        loadingView = findViewById(R.id.mLoadingView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (XSmartRefreshLayout) findViewById(R.id.refreshLayout);
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        dropDownMenu.setVisibility(View.VISIBLE);
        List<String> tabs = new ArrayList<>();
        tabs.add("默认排序");
        tabs.add("不包含引用稿");
        List<View> viewMenus = new ArrayList<>();
        // A one-element array lets the click listener, which may only capture effectively final
        // locals, reach the adapter that is stored into it below.
        final ListDropDownAdapter[] orderAdapter_ = new ListDropDownAdapter[1];
        final String[] sortType = new String[]{"默认排序", "发布时间倒序"};
        {
            final ListView orderView = new ListView(requireContext());
            orderView.setDividerHeight(0);
            ListDropDownAdapter orderAdapter = new ListDropDownAdapter(requireContext(), Arrays.asList(sortType));
            orderAdapter.color_2 = DefaultBgUtil.getTintColor(requireContext());
            orderView.setAdapter(orderAdapter);
            viewMenus.add(orderView);
            orderAdapter_[0] = orderAdapter;
            orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    orderAdapter_[0].setCheckItem(i);
                    // The row index is the sort code sent with the request: 0 for the default
                    // order and 1 for newest publish time first, following the order of sortType.
                    orderDirection = i;
                    dropDownMenu.setTabText(sortType[i]);
                    dropDownMenu.closeMenu();
                    // A new order restarts from the first page, so the list is replaced rather
                    // than extended.
                    pageIndex = 1;
                    getData(keyWord);
                }
            });
        }

        {
            final ListView typeView = new ListView(requireContext());
            typeView.setDividerHeight(0);
            final String[] linkType = new String[]{"不包含引用稿", "包含引用稿"};
            final ListDropDownAdapter typeAdapter = new ListDropDownAdapter(requireContext(), Arrays.asList(linkType));
            typeAdapter.color_2 = DefaultBgUtil.getTintColor(requireContext());
            typeView.setAdapter(typeAdapter);
            viewMenus.add(typeView);

            typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    typeAdapter.setCheckItem(i);
                    // The menu index maps inversely onto the flag: row 0, which excludes reference
                    // articles, sends 1, and row 1 sends 0.
                    if (i == 0) {
                        isFilterUrlType = 1;
                    } else {
                        isFilterUrlType = 0;
                    }
                    dropDownMenu.setTabText(linkType[i]);
                    dropDownMenu.closeMenu();
                    pageIndex = 1;
                    getData(keyWord);
                }
            });

        }
        ((ViewGroup) refreshLayout.getParent()).removeView(refreshLayout);
        // The refresh layout has just been detached from its parent because an Android view can
        // have only one parent; it is passed below to the dropdown menu as the content under the
        // tabs.
        dropDownMenu.setTextSelectedColor(DefaultBgUtil.getTintColor(requireContext()));
        dropDownMenu.setDropDownMenu(tabs, viewMenus, refreshLayout);
        // The adapter is created here and must exist before the keyword and type are copied into
        // it below.
        initRecycler();
        initRefresh();
        // The loading state stays up until onSuccess closes it or onError replaces it.
        showStateView("loading", false);
        searchResultAdapter.keyWord = keyWord;
        searchResultAdapter.type = type;
    }

    /**
     * Does nothing for a null or empty keyword. Otherwise the invoker is built once with the
     * current user's mobile number, saveSeachData runs on every call, including load-more and
     * visibility refreshes, and results come back to onSuccess or onError on this fragment.
     */
    private void getData(String input) {
        if (!TextUtils.isEmpty(input)) {
            if (invoker == null) {
                invoker = new SearchDataInvoker(this, UserInfo.getUserInfo(getActivity()).getMobile());
            }
            //保存搜索数据
            invoker.saveSeachData(input);
            //获取搜索结果
            invoker.searchByesList(input, type, pageIndex, perPage,
                    orderDirection, isFilterUrlType, this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it fetches again from page 1, so the list is
        // replaced rather than appended to.
        if (isVisibleToUser) {
            pageIndex = 1;
            getData(keyWord);
        }
    }

    private void initRefresh() {
        // Pull-to-refresh is off; only loading further pages at the bottom is enabled.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the request is sent and is rolled back in
                // onError, so a failed load-more asks for the same page on the next attempt.
                pageIndex++;
                getData(keyWord);
            }
        });
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchResultAdapter = new SearchResultAdapter(R.layout.adaptor_item_search_result);
        searchResultAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        searchResultAdapter.bindToRecyclerView(recyclerView);
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter rows are the SearchByesitem objects that onSuccess adds, which is
                // what makes this cast hold.
                SearchByesitem item = (SearchByesitem) adapter.getData().get(position);
                ArticleItem articleItem = new ArticleItem();
                if (item != null) {
                    articleItem.setType(item.type);
                    articleItem.setTitle(item.title);
                    articleItem.setUrl(item.url);
                    articleItem.setLogo(item.logo);
                    articleItem.setId(item.docId);
                    articleItem.setReferTarget(item.ReferTarget);
                    articleItem.setCatalogId(item.catalogId);

                    // The item is opened according to its type, together with a new, empty
                    // CatalogItem.
                    NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.type, articleItem, new CatalogItem());

                    searched = true;
                    result_content_id = articleItem.getId() + "";
                    result_content_title = articleItem.getTitle();
                    result_content_type = articleItem.getType() + "";
                    // Only a SearchResultActivity host is told about the open; with any other host
                    // the item is just opened.
                    if (getActivity() != null && getActivity() instanceof SearchResultActivity) {
                        ((SearchResultActivity) getActivity()).searching();
                    }

                    //统计当前用户点击情况
                    ISydstProvider provider = ARouter.getInstance().navigation(ISydstProvider.class);
                    // The provider is looked up through ARouter and is null when no implementation
                    // is registered, in which case no statistics are sent.
                    if (provider != null) {
                        // The catalog id reported is the article's catalog id as text, or "0" when
                        // that text is empty.
                        String catalogId = "";
                        if (TextUtils.isEmpty(catalogId)) {
                            catalogId = articleItem.getCatalogId() + "";
                        }
                        if (TextUtils.isEmpty(catalogId)) {
                            catalogId = "0";
                        }
                        // A final copy is needed so the lambda below can capture it.
                        String finalCatalogId = catalogId;
                        // The report is handed to SdkRun.addTask instead of being made inside the
                        // click handler, and also carries the item's formatted publish date.
                        SdkRun.addTask(() -> provider.statisticsBrowseOpen(finalCatalogId,
                                articleItem.getId() + "", articleItem.getType(), item.publishdate_format, articleItem.getTitle(), articleItem.getUrl()));
                    }
                }
            }
        });
    }

    //搜索结果回调
    @Override
    public void onSuccess(SearchByesItemResult result) {
        // Both the refresh and the load-more indicators are stopped, whichever kind of request
        // this answers.
        closeStateView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (result != null) {
            // Page 1 answers a new keyword, a menu change or a visibility refresh, so its items
            // replace the list; later pages are appended.
            if (pageIndex == 1) {
                // An empty first page shows the no-content state.
                if (result.data.getMeta().size() == 0) {
                    showStateView("noContent", false);
                } else {
                    searchResultAdapter.getData().clear();
                    searchResultAdapter.getData().addAll(result.data.getMeta());
                }
            } else {
                searchResultAdapter.getData().addAll(result.data.getMeta());
            }
            // haveMore decides whether the footer keeps offering load-more or switches to its
            // no-more-data state; setNoMoreData(false) re-enables loading after an earlier search
            // had reached the end.
            if (result.haveMore()) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // A null result clears every row and shows the no-content state.
            searchResultAdapter.getData().clear();
            showStateView("noContent", false);
        }
        // The whole list is redrawn because rows may have been cleared, replaced or appended.
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        showStateView("network", false);
        // Page 1 is never decremented, so a failed first search asks for page 1 again next time.
        if (pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    /**
     * Left empty; search results reach this class only through onSuccess and onError.
     */
    @Override
    public void fault(Object o) {
    }

    /**
     * Also left empty, as results are handled by onSuccess.
     */
    @Override
    public void success(SearchMsgReciver searchMsgReciver) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The invoker exists only if a search ran, so it is released only in that case.
        if (invoker != null) {
            invoker.destory();
        }
    }
}
