/*
 * Runs the search screen: a keyword box that rejects special characters, a start list with saved
 * history, hot words and hot articles, and an inline result list with paging. onCreate has to run
 * initSimple first, because it creates the searchDataInvoker that initSearch and search() use, and
 * findViews has to run before the input filter and list setup. A keyword either loads results
 * here, when only the "综合" tab is enabled, or opens SearchPoliticsActivity or
 * SearchResultActivity. SearchDataInvoker answers through success, fault and resultData. The
 * fields pageIndex, isSearchHot and isSearchResultShow tie those callbacks to the request or view
 * state they belong to.
 */
package com.fenralia.app.appfactory.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvarex.sydst.ISydstProvider;
import com.fenralia.app.SdkRun;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.adaptor.HotArticleSearchAdaptor;
import com.fenralia.app.asr.SearchAppAdapter;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.EditTextWithDel;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.utils.LogUtil;
import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.adaptor.search.SearchListItemRecyclerAdaptor;
import com.fenralia.app.newsmodule.model.HotSearchMsgReciver;
import com.fenralia.app.newsmodule.model.SearchAppResult;
import com.fenralia.app.newsmodule.model.SearchHistoryItem;
import com.fenralia.app.newsmodule.model.SearchHotArticleItem;
import com.fenralia.app.newsmodule.model.SearchHotWordItem;
import com.fenralia.app.newsmodule.model.SearchMsgReciver;
import com.fenralia.app.newsmodule.model.SearchNewsItem;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.SearchDataInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.WrapLinearLayout;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.AppFontToolKt;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索
 */

public class SearchActivity extends BaseBackActivity implements DataInvokeCallBack<SearchMsgReciver>, View.OnClickListener, BaseRecyclerAdapter.ItemClickListener, SearchDataInvoker.SearchCallBack, OnRefreshLoadMoreListener {
    /**
     * Tab type codes. initTabs stores them in mTitleType, and search() sends that list to
     * SearchResultActivity as "types".
     */
    public static final int ALL_TAB = 0;
    public static final int IMAGE_TEXT_TAB = 1;
    public static final int VIDEO_TAB = 2;
    public static final int SPIDER_TAB = 3;
    public static final int SPIDER_ARTICLE_TAB = 4;
    public static final int APP_TAB = 5;
    public static final int TIKTOK_TAB = 6;
    protected TextView cancel;
    protected EditTextWithDel searchText;
    protected View topBar;
    protected String searchKeyWords;
    /**
     * One-based result page. search() and refresh() reset it to 1 and loadMore() adds one.
     * success() treats page 1 as "replace the list" and any other page as "append".
     */
    int pageIndex = 1;
    final int perPage = 10;
    SimpleDialog simpleDialog;
    private WrapLinearLayout searchHistoryWrapper;
    private WrapLinearLayout searchHotWrapper;
    private ImageView ivDel;
    /**
     * Resolved in initSimple from the intent extra, or from server config when the extra is
     * absent.
     */
    private int open_category = 0;
    private View searchHistoryTab;
    private View searchHotArticleTab;
    private View searchHotWordsTab;
    private View clearIcon;
    private View llSearchResultContainer;
    private RecyclerViewHF mResultRecyclerView;
    private RecyclerViewHF hotWordRecyclerView;
    private View headerView;
    private SearchListItemRecyclerAdaptor mSIRAdaptor;
    private HotArticleSearchAdaptor mHasAdaptor;
    /**
     * mTitles and mTitleType are parallel lists: index i of each describes the same tab. A size of
     * 1 means only the default "综合" tab exists.
     */
    private ArrayList<String> mTitles;
    private ArrayList<Integer> mTitleType;
    SearchAppAdapter searchAppAdapter;
    private XSmartRefreshLayout refreshLayout;
    SearchDataInvoker searchDataInvoker;

    /**
     * The catId extra is read back in setSearchedData and passed to the search request.
     * open_category 0 counts as a real value, because initSimple treats only 9 as missing.
     */
    public static void start(Context context, String catId) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("catId", catId);
        intent.putExtra("open_category", 0);
        context.startActivity(intent);
    }

    /**
     * Field initializer, so it runs when the activity is constructed, before onCreate. findViews
     * uses it to colour the cancel text.
     */
    int mainColor = DefaultBgUtil.getTintColor(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any search can start, because search() branches on it.
        isPolitics = getIntent().getBooleanExtra("isPolitics", false);
        // Must come first: it creates searchDataInvoker, which initSearch and any early search()
        // call need.
        initSimple();
        findViews();
        // Needs searchText, so it runs after findViews has bound the views.
        setEditTextInhibitInputSpeChat(searchText);
        initNoneRecyclerView();
        initSearchResultRecyclerView();
        initSearch();
        // A keyword in the ACTION_ATTACH_DATA extra triggers an immediate search. Without one, the
        // soft keyboard is opened so the user can type.
        String searchText = getIntent().getStringExtra(Intent.ACTION_ATTACH_DATA);
        if (!TextUtils.isEmpty(searchText)) {
            this.searchText.setText(searchText);
            this.searchText.setSelection(this.searchText.getText().length());
            search(searchText);
        } else {
            // 开启软键盘
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            this.searchText.requestFocus();
        }
        // SEARCH_KEY only fills the box and does not search. If both extras are present, this text
        // replaces the one that was searched.
        String key = getIntent().getStringExtra("SEARCH_KEY");
        if (!TextUtils.isEmpty(key)) {
            this.searchText.setText(key);
            this.searchText.setSelection(this.searchText.getText().length());
        }
        // The text watcher is attached only here, so the setText calls above do not trigger its
        // history reload.
        setClickListener();
    }

    /**
     * Sets up the inline result list. searchAppAdapter is created but not attached;
     * success(SearchAppResult) swaps it in on page 1.
     */
    private void initSearchResultRecyclerView() {
        LinearLayoutManager linearlayout = new LinearLayoutManager(this);
        linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
        mResultRecyclerView.setHasFixedSize(false);
        mResultRecyclerView.setItemAnimator(null);
        mResultRecyclerView.setLayoutManager(linearlayout);
        mResultRecyclerView.setNestedScrollingEnabled(false);
        mSIRAdaptor = new SearchListItemRecyclerAdaptor(this);
        mResultRecyclerView.setAdapter(mSIRAdaptor);
        searchAppAdapter = new SearchAppAdapter(this, R.layout.voice_search_appitem);
        mSIRAdaptor.setItemClickListener(this);
    }

    /**
     * Sets up the start-screen list of hot articles. headerView, built in findViews, sits on top
     * and holds the history and hot-word rows, so findViews must run before this.
     */
    private void initNoneRecyclerView() {
        LinearLayoutManager linearlayout = new LinearLayoutManager(this);
        linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
        hotWordRecyclerView.setHasFixedSize(false);
        hotWordRecyclerView.setItemAnimator(null);
        hotWordRecyclerView.setLayoutManager(linearlayout);
        hotWordRecyclerView.setNestedScrollingEnabled(false);
        mHasAdaptor = new HotArticleSearchAdaptor(this);
        mHasAdaptor.setItemClickListener(this);
        hotWordRecyclerView.setAdapter(mHasAdaptor);
        hotWordRecyclerView.addHeaderView(headerView);
    }

    private void initSimple() {
        // 9 marks "extra not given". Any other value, including the 0 sent by start(), overrides
        // the server config value.
        int open_category = getIntent().getIntExtra("open_category", 9);
        if (open_category != 9) {
            this.open_category = open_category;
        } else {
            this.open_category = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.open_search_category;
        }
        // Hides the back container from the base class; this screen uses its own cancel button
        // instead.
        mTop_backContainer.setVisibility(View.GONE);
        simpleDialog = new SimpleDialog(this);
        simpleDialog.setCancelable(true);
        // The invoker is bound to this activity and the current user's mobile number. finish()
        // destroys it and sets the field to null.
        searchDataInvoker = new SearchDataInvoker(this, UserInfo.getUserInfo(this).getMobile());
    }

    private void findViews() {
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        mResultRecyclerView = (RecyclerViewHF) Utility.findViewById(mRootView, R.id.recyclerViewResult);
        llSearchResultContainer = Utility.findViewById(mRootView, R.id.ll_search_result);
        hotWordRecyclerView = (RecyclerViewHF) Utility.findViewById(mRootView, R.id.recyclerView);
        // Any touch on the start list hides the keyboard. Returning false lets the list still
        // scroll and handle clicks.
        hotWordRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBroad();
                return false;
            }
        });
        // With a null root, the attach flag has no effect and the inflated header view itself is
        // returned.
        headerView = LayoutInflater.from(this).inflate(R.layout.hot_search_head, null, true);
        searchHistoryWrapper = (WrapLinearLayout) Utility.findViewById(headerView, R.id.search_list_wrapper);
        searchHistoryTab = Utility.findViewById(headerView, R.id.tab_search_history);
        searchHotWrapper = (WrapLinearLayout) Utility.findViewById(headerView, R.id.search_hot_wrapper);
        searchHotArticleTab = Utility.findViewById(headerView, R.id.hot_article_tab);
        searchHotWordsTab = Utility.findViewById(headerView, R.id.hot_words_tab);
        clearIcon = Utility.findViewById(headerView, R.id.clearIcon);
        searchText = (EditTextWithDel) Utility.findViewById(mRootView, R.id.searchText);
        refreshLayout = (XSmartRefreshLayout) Utility.findViewById(mRootView, R.id.refreshLayout);
        // Pull-down refresh is turned off, so only the load-more gesture pages through results.
        refreshLayout.setEnableRefresh(false);
        cancel = (TextView) Utility.findViewById(mRootView, R.id.cancel);
        ivDel = (ImageView) Utility.findViewById(mRootView, R.id.iv_del);
        topBar = Utility.findViewById(mRootView, R.id.topBar);
        clearIcon.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        // A white tint is replaced by black for the cancel text. Otherwise the text would take the
        // tint colour.
        if (mainColor == Color.WHITE) {
            cancel.setTextColor(Color.BLACK);
        } else {
            cancel.setTextColor(mainColor);
        }
    }

    /**
     * onResume calls this too, so history, hot content and tabs are rebuilt each time the screen
     * comes back into view.
     */
    private void initSearch() {
        initSearchHistory();
        initSearchHot();
        initTabs();
    }

    /**
     * Always adds "综合" first, then each optional tab whose config flag equals 1, in a fixed order.
     * Example: article=1, video=0, spider_member=1 with an empty name, spider=0, thirdparty=1
     * gives titles [综合, 图文, 融媒号, 应用] and types [0, 1, 3, 5].
     */
    private void initTabs() {
        mTitles = new ArrayList<>();
        mTitleType = new ArrayList<>();
        int search_thirdparty = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty;
        int open_search_spider = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.open_search_spider;
        String search_spider_name = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_spider_name;
        int open_search_article = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.open_search_article;
        int open_search_video = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.open_search_video;
        int open_search_spider_member = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.open_search_spider_member;
        String spider_member_name = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.spider_member_name;
        //默认有综合
        mTitles.add("综合");
        mTitleType.add(ALL_TAB);
        if (open_search_article == 1) {
            mTitles.add("图文");
            mTitleType.add(IMAGE_TEXT_TAB);
        }
        if (open_search_video == 1) {
            mTitles.add("视频");
            mTitleType.add(VIDEO_TAB);
        }
        if (open_search_spider_member == 1) {
            // An empty configured name falls back to the built-in label. The same rule applies to
            // the article tab below.
            if (TextUtils.isEmpty(spider_member_name)) {
                mTitles.add("融媒号");
            } else {
                mTitles.add(spider_member_name);
            }
            mTitleType.add(SPIDER_TAB);
        }
        if (open_search_spider == 1) {
            if (TextUtils.isEmpty(search_spider_name)) {
                mTitles.add("号文章");
            } else {
                mTitles.add(search_spider_name);
            }
            mTitleType.add(SPIDER_ARTICLE_TAB);
        }
        if (search_thirdparty == 1) {
            mTitles.add("应用");
            mTitleType.add(APP_TAB);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSearch();
    }

    private void initSearchHot() {
        // The flag is set before the request, so success() and fault() can tell that a pending
        // response belongs to the hot-content request.
        isSearchHot = true;
        searchDataInvoker.getSearchHot(-1);
    }

    private void initHotArticleWrapper(List<SearchHotArticleItem> hotarticles) {
        // Replaces the whole article list and redraws it.
        mHasAdaptor.setData(hotarticles);
        mHasAdaptor.notifyDataSetChanged();
    }

    private void initHotwordsWrapper(List<SearchHotWordItem> hotwordes) {
        // Old chips are removed before the null check, so a null list leaves the row empty instead
        // of stale.
        searchHotWrapper.removeAllViews();
        if (hotwordes == null) {
            return;
        }
        for (int i = 0; i < hotwordes.size(); i++) {
            TextView view = new TextView(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            SearchHotWordItem item = hotwordes.get(i);
            String txt = item.getHotName();
            // Labels longer than five characters are cut: "abcdefgh" becomes "abcde...". A
            // five-character label is kept whole.
            if (!TextUtils.isEmpty(txt) && txt.length() > 5) txt = txt.substring(0, 5) + "...";
            try {
                // A font failure is swallowed, and the chip keeps the default font.
                AppFontToolKt.setTextViewFont(view);
            } catch (Exception ignored) {
            }
            view.setTextColor(Color.parseColor("#666666"));
            view.setText("" + txt);
            view.setTextSize(16f);
            // The tag carries the full item. onClick reads it to search with the untruncated hot
            // name.
            view.setTag(item);
            view.setBackground(getResources().getDrawable(R.drawable.search_text_normal));
            view.setGravity(Gravity.CENTER);
            view.setMinWidth((int) getResources().getDimension(R.dimen.dimen40));
            searchHotWrapper.addView(view);
            view.setOnClickListener(this);
        }
    }

    private boolean isSearchHot;

    private void setClickListener() {
        cancel.setOnClickListener(this);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box reloads history, which picks up keywords saved by earlier
                // searches, and hides the delete icon.
                if (searchText.getText().length() == 0) {
                    initSearchHistory();
                    ivDel.setVisibility(View.GONE);
                } else {
                    ivDel.setVisibility(View.VISIBLE);
                }
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME search action and the Enter key start a search. Empty text returns
                // false, so the editor's default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {// 修改回车键功能
                    if (!TextUtils.isEmpty(searchText.getText())) {
                        search(searchText.getText().toString());
                        return true;
                    }
                }
                return false;
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    protected void initSearchHistory() {
        // History is read from the invoker on every call. The list is then reversed in place, so
        // chips appear in the opposite order to the one returned.
        List<SearchHistoryItem> datas = searchDataInvoker.getSearchHistory();
        searchHistoryWrapper.removeAllViews();
        if (datas == null || datas.size() == 0) {
            hideSearchHistory();
        } else {
            showSearchHistoryView();
            Collections.reverse(datas);
            for (int i = 0; i < datas.size(); i++) {
                TextView view = new TextView(this);
                view.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                SearchHistoryItem item = datas.get(i);
                String txt = item.getData();
                if (!TextUtils.isEmpty(txt) && txt.length() > 5) txt = txt.substring(0, 5) + "...";
                try {
                    AppFontToolKt.setTextViewFont(view);
                } catch (Exception ignored) {
                }
                view.setTextColor(Color.parseColor("#666666"));
                view.setText("" + txt);
                view.setTag(item);
                view.setTextSize(16f);
                view.setBackground(getResources().getDrawable(R.drawable.search_text_normal));
                view.setGravity(Gravity.CENTER);
                view.setMinWidth((int) getResources().getDimension(R.dimen.dimen40));
                searchHistoryWrapper.addView(view);
                view.setOnClickListener(this);
            }
        }
    }

    protected void search(final String key) {
        //埋点- search
        ISydstProvider provider = ARouter.getInstance().navigation(ISydstProvider.class);
        if (provider != null) {
            SdkRun.addTask(() -> {
                provider.statisticsSearch(searchKeyWords);
            });
        }

        searchKeyWords = key;
        // Saved before the branch, so every search path records the keyword in history.
        searchDataInvoker.saveSeachData(searchKeyWords);
        if (isPolitics) {
            Intent intent = new Intent(this, SearchPoliticsActivity.class);
            intent.putExtra("keyWord", key);
            startActivityForResult(intent, 100);
        } else {
            // Only the "综合" tab is enabled: results load inline, starting from page 1, with a
            // progress dialog. Otherwise the tab lists go to SearchResultActivity.
            if (mTitles.size() == 1) {
                pageIndex = 1;
                simpleDialog.show();
                simpleDialog.updateText(R.string.search_tips);
                setSearchedData();
                searchText.clearFocus();
            } else {
                Intent intent = new Intent(this, SearchResultActivity.class);
                intent.putExtra("keyWord", key);
                intent.putStringArrayListExtra("titles", mTitles);
                intent.putIntegerArrayListExtra("types", mTitleType);
                // Request code 100. onActivityResult closes this screen when the launched activity
                // returns RESULT_OK.
                startActivityForResult(intent, 100);
            }
        }
    }

    protected void setSearchedData() {
        // Null when the activity was not started through start().
        String cat = getIntent().getStringExtra("catId");
        refreshLayout.autoRefresh();
        // For a new search or a refresh, the load-more state is reset, so a "no more data" footer
        // left by the previous keyword does not block paging.
        if (pageIndex == 1) {
            refreshLayout.finishLoadMore();
            refreshLayout.setNoMoreData(false);
        }
        mSIRAdaptor.searchKeyWords = searchKeyWords;
        searchAppAdapter.setKeyWord(searchKeyWords);
        showStateView("loading", false);
        // invokeNews and invokeApp choose which searches run, and the page size is 10. Results
        // arrive in resultData, errors in fault().
        searchDataInvoker.searchNewsAndApp(searchKeyWords, pageIndex, 10, invokeNews, invokeApp, this, cat);
    }

    @Override
    public void finish() {
        // Dismisses the dialog and tears down the invoker, then clears the field.
        super.finish();
        simpleDialog.dismiss();
        if (searchDataInvoker != null) {
            searchDataInvoker.destory();
        }
        searchDataInvoker = null;
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back key never closes this screen. From results, it
        // returns to the start list and reopens the keyboard; otherwise it only clears the text.
        // Clearing the text reloads history through the text watcher.
        if (isSearchResultShow) {
            hiddeSearchResultView();
            showSearchNoneView();
            searchText.setText("");
            // 开启软键盘
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            this.searchText.requestFocus();
        } else {
            searchText.setText("");
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search_new;
    }

    @Override
    public void success(SearchMsgReciver data) {
        this.closeStateView();
        if (isSearchHot) {
            isSearchHot = false;
        }
        refreshLayout.finishRefresh();
        if (data.getClass().getSimpleName().equals(SearchMsgReciver.class.getSimpleName())) {
            // The response's more flag decides whether paging stays open or shows the no-more-data
            // footer.
            if (data.more) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            simpleDialog.dismiss();
            // Page 1 replaces the data and reattaches the news adapter, since an app search may
            // have swapped in searchAppAdapter.
            if (pageIndex == 1) {
                mSIRAdaptor.setData(data.searchNewsItems);
                mResultRecyclerView.setAdapter(mSIRAdaptor);
            } else {
                mSIRAdaptor.getData().addAll(data.searchNewsItems);
            }
            if (mSIRAdaptor.getData().size() != 0) {
                if (pageIndex == 1) {
                    mResultRecyclerView.notifyDataSetChanged();
                } else {
                    // The new items are already appended, so the insert starts at the old count.
                    // Example: 10 existing plus 10 new gives a count of 20, and rows are inserted
                    // from 10 for 10 items.
                    int start = mSIRAdaptor.getItemCount();
                    int toIndex = data.searchNewsItems.size();
                    mResultRecyclerView.notifyItemRangeInserted(start - toIndex, toIndex);
                }
            }
            mSIRAdaptor.getItemCount();
            showSearchResultView();
            hiddeSearchNoneView();
        } else if (data.getClass().getSimpleName().equals(HotSearchMsgReciver.class.getSimpleName())) {
            HotSearchMsgReciver reciver = ((HotSearchMsgReciver) data);
            // Each hot section is shown only when its list is non-empty, so an empty response
            // hides both headers.
            if (reciver.hotArticles == null || reciver.hotArticles.size() == 0) {
                hideHotArticles();
            } else {
                showHotArticles();
                initHotArticleWrapper(reciver.hotArticles);
            }
            if (((HotSearchMsgReciver) data).hotwordes == null || ((HotSearchMsgReciver) data).hotwordes.size() == 0) {
                hideHotWords();
            } else {
                showHotWords();
                initHotwordsWrapper(reciver.hotwordes);
            }
        }
    }

    /**
     * Replaces the refresh layout with the "noContent" state view. hiddenNoDataContent makes the
     * layout visible again.
     */
    private void showNoDataContent() {
        if (refreshLayout.getVisibility() != View.GONE) {
            refreshLayout.setVisibility(View.GONE);
        }
        showStateView("noContent", false);
    }

    public void hiddenNoDataContent() {
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showHotWords() {
        // Also closes any loading or error state view left over from an earlier request.
        this.closeStateView();
        if (searchHotWordsTab.getVisibility() != View.VISIBLE) {
            searchHotWordsTab.setVisibility(View.VISIBLE);
        }
    }

    private void hideHotWords() {
        if (searchHotWordsTab.getVisibility() != View.GONE) {
            searchHotWordsTab.setVisibility(View.GONE);
        }
    }

    private void hideHotArticles() {
        if (searchHotArticleTab.getVisibility() != View.GONE) {
            searchHotArticleTab.setVisibility(View.GONE);
        }
    }

    private void showHotArticles() {
        if (searchHotArticleTab.getVisibility() != View.VISIBLE) {
            searchHotArticleTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fault(Object data) {
        LogUtil.i("faultABC");
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        simpleDialog.dismiss();
        showStateView("network", false);
        ToastUtil.show(this, R.string.search_fail);
        if (isSearchHot) {
            isSearchHot = false;
            hideHotArticles();
            hideHotWords();
        }
    }

    public void loadMore() {
        // Moves to the next page before fetching; success() then appends instead of replacing.
        pageIndex = pageIndex + 1;
        setSearchedData();
    }

    public void refresh() {
        pageIndex = 1;
        setSearchedData();
    }

    @Override
    protected void renderTitleBarIconColor() {
        super.renderTitleBarIconColor();
        // An empty top colour returns right after the base rendering. Otherwise the colour string
        // is parsed, and a parse failure is caught and printed instead of thrown.
        String themeColor = getContent_show_top_color();
        if (TextUtils.isEmpty(themeColor)) {
            return;
        }
        try {
            Color.parseColor(themeColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * EditText 屏蔽特殊字符
     *
     * @param editText
     */
    public void setEditTextInhibitInputSpeChat(EditTextWithDel editText) {
        // Any inserted text that contains a listed character is dropped whole, since returning ""
        // replaces it. Returning null keeps it. Example: pasting "a#b" inserts nothing, while "ab"
        // goes in. setFilters replaces any filters the view already had.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}\\[\\]<>/~！@#￥%&*|{}【】]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 是否是政务
     */
    private boolean isPolitics;

    @Override
    public void onClick(View v) {
        // The identity checks come before the instanceof test, because cancel is itself a
        // TextView. The delete icon reuses the back-key behaviour.
        if (v == cancel) {
            finish();
        } else if (v == ivDel) {
            onBackPressed();
        } else if (v == clearIcon) {
            // Clears stored history and hides the history header and chips.
            searchDataInvoker.clearSearchHistory();
            hideSearchHistory();
        } else if (v instanceof TextView) {
            Object tag = v.getTag();
            // History and hot-word chips fill the box with their full text, move the cursor to the
            // end and search. Other TextViews with a different tag do nothing.
            if (tag instanceof SearchHistoryItem) {
                SearchHistoryItem item = ((SearchHistoryItem) tag);
                searchText.setText(item.getData());
                searchText.setSelection(searchText.getText().length());
                search(item.getData());
            } else if (tag instanceof SearchHotWordItem) {
                SearchHotWordItem item = ((SearchHotWordItem) tag);
                searchText.setText(item.getHotName());
                searchText.setSelection(searchText.getText().length());
                search(item.getHotName());
            }
        }
    }

    private void hideSearchHistory() {
        searchHistoryWrapper.setVisibility(View.GONE);
        searchHistoryTab.setVisibility(View.GONE);
    }

    public void showSearchHistoryView() {
        searchHistoryWrapper.setVisibility(View.VISIBLE);
        searchHistoryTab.setVisibility(View.VISIBLE);
    }

    /**
     * Set when inline results are shown and cleared when they are hidden. onBackPressed reads it
     * to choose its branch.
     */
    private boolean isSearchResultShow;

    private void showSearchResultView() {
        isSearchResultShow = true;
        llSearchResultContainer.setVisibility(View.VISIBLE);
    }

    private void hiddeSearchResultView() {
        isSearchResultShow = false;
        if (llSearchResultContainer.getVisibility() != View.GONE) {
            llSearchResultContainer.setVisibility(View.GONE);
        }
    }

    private void hiddeSearchNoneView() {
        if (hotWordRecyclerView.getVisibility() != View.GONE) {
            hotWordRecyclerView.setVisibility(View.GONE);
        }
    }

    private void showSearchNoneView() {
        this.closeStateView();
        if (hotWordRecyclerView.getVisibility() != View.VISIBLE) {
            hotWordRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, boolean b, BaseRecyclerAdapter recyclerAdapter) {
        // For either adapter, the catalog id and name are blanked and "tag" is removed from the
        // item's source JSON, which is then serialized back. Types 4 and 100862 use the overload
        // with the extra arguments 0, true, true.
        if (recyclerAdapter == mSIRAdaptor) {
            SearchNewsItem item = ((SearchNewsItem) recyclerAdapter.getItem(position));
            if (item != null) {
                item.catalogItem.setCatid("");
                item.catalogItem.setCatname("");
                try {
                    item.articleItem.orginDataObject.remove("tag");
                    item.articleItem.orginData = item.articleItem.orginDataObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (4 == item.articleItem.getType() || 100862 == item.articleItem.getType()) {
                    NewsItemClickUtils.OpenItemNewsHandle(this, item.articleItem.getType(), item.articleItem, item.catalogItem, 0, true, true);
                } else {
                    NewsItemClickUtils.OpenItemNewsHandle(this, item.articleItem.getType(), item.articleItem, item.catalogItem);
                }
            }
        } else if (recyclerAdapter == mHasAdaptor) {
            SearchHotArticleItem item = ((SearchHotArticleItem) recyclerAdapter.getItem(position));
            if (item != null) {
                item.catalogItem.setCatid("");
                item.catalogItem.setCatname("");
                try {
                    item.articleItem.orginDataObject.remove("tag");
                    item.articleItem.orginData = item.articleItem.orginDataObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (4 == item.articleItem.getType() || 100862 == item.articleItem.getType()) {
                    NewsItemClickUtils.OpenItemNewsHandle(this, item.articleItem.getType(), item.articleItem, item.catalogItem, 0, true, true);
                } else {
                    NewsItemClickUtils.OpenItemNewsHandle(this, item.articleItem.getType(), item.articleItem, item.catalogItem);
                }
            }
        }
    }


    /**
     * Passed to searchNewsAndApp to choose which of the two searches runs.
     */
    boolean invokeNews = true;
    boolean invokeApp = false;

    @Override
    public void resultData(SearchMsgReciver newsData, SearchAppResult appResult) {
        // Hides the start list. Each non-null result goes through its own success overload, and an
        // empty adapter shows the no-data view.
        hotWordRecyclerView.setVisibility(View.GONE);
        if (newsData != null) {
            success(newsData);
            if (mSIRAdaptor.getItemCount() == 0) {
                showNoDataContent();
            }
        }
        if (appResult != null) {
            success(appResult);
            if (searchAppAdapter.getItemCount() == 0) {
                showNoDataContent();
            }
        } else {
            showSearchResultView();
            hiddeSearchNoneView();
            hiddenNoDataContent();
        }
    }

    public void success(SearchAppResult appResult) {
        // Page 1 swaps searchAppAdapter into the result list. Later pages append to it. Every page
        // then redraws and scrolls back to the top.
        simpleDialog.dismiss();
        refreshLayout.finishRefresh();
        if (pageIndex == 1) {
            searchAppAdapter.setData(appResult.data.getMeta());
            mResultRecyclerView.setAdapter(searchAppAdapter);
        } else {
            searchAppAdapter.getData().addAll(appResult.data.getMeta());
        }
        if (appResult.haveMore()) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        mResultRecyclerView.notifyDataSetChanged();
        mResultRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void fault() {
        // Delegates to fault(Object), so both failure callbacks share the same handling.
        fault("");
    }

    @Override
    public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // Load-more callback from the refresh layout; it fetches the next page.
        loadMore();
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // Refresh callback from the refresh layout; it reloads from page 1.
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from request 100, sent by either launched search screen, closes this one too.
        // Result code 300 only clears the box, which reloads history through the text watcher.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                finish();
            }
        } else if (resultCode == 300) {
            searchText.setText("");
        }
    }
}
