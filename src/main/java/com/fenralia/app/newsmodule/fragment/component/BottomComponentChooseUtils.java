/*
 * Reacts to local broadcasts that carry a CatalogItem under the action given as CHOOSE_CPNAV and
 * reloads an expandable list for that catalog. Catalog type "9" goes to removeListDataAddWebView,
 * which empties the list and adds a footer web view; other types go to updateData, which resets
 * paging and starts the album invoker, the politics controller or the news invoker, chosen by
 * catalog type. Their callbacks (the BaseCall subclasses and the PoliticsListListener methods)
 * fill the adapter's group keys and child map, replace the components in ComponentContainer, and
 * expand every non-empty group. pageIndex and isLoading are shared by loadMore and all callbacks.
 * dispose unregisters the receiver and makes every later entry point return early.
 */
package com.fenralia.app.newsmodule.fragment.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.AlbumListData;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.newslist.ListDividerLayerUtilKt;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.AlbumListDataInvoker;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.view.ComponentContainer;
import com.fenralia.app.newsmodule.view.FooterWebView;
import com.fenralia.app.newsmodule.view.TableComponentContainer;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.dralania.controller.IPoliticListController;
import com.dralania.controller.NavPListController;
import com.dralania.controller.PoliticsListListener;
import com.dralania.model.list.PoliticListListResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 接收到选章节的action执行的操作步骤
 */


public class BottomComponentChooseUtils extends BroadcastReceiver implements ExpandableListView.OnChildClickListener, PoliticsListListener {


    /**
     * Only removeListDataAddWebView reads this, to get the fragment manager for the footer web
     * view; while it is null that method skips the web view step.
     */
    public FragmentActivity activity;
    ComponentContainer componentContainer;
    /**
     * Footer web view and timeline tags are applied to this list, while the adapter, click
     * listeners and group expansion use xRefreashListView; callbacks dereference it, so it must be
     * assigned before a news response arrives.
     */
    public ExpandableListView mCatalogContentItemListView;
    ExpandableListView xRefreashListView;
    Context context;
    XSmartRefreshLayout refreshLayout;
    AlbumListDataInvoker albumListDataInvoker;

    /**
     * Set once by dispose; every public entry point and callback checks it first and returns
     * early.
     */
    boolean isDisposed = false;
    /**
     * Read from the broadcast extra before updateData runs; when true and an adapter already
     * exists, updateData keeps that adapter instead of building a new one.
     */
    boolean isHandTrigger ;
    /**
     * Set by loadMore and cleared by every success or failure path, so a second loadMore is
     * ignored while a page request is in flight.
     */
    boolean isLoading;
    /**
     * One-based page number: updateData resets it to 1, loadMore increments it before requesting,
     * and failures decrement it when above 1 so the same page is requested again.
     */
    int pageIndex = 1;
    /**
     * updateData raises this to 300 for catalog type "6"; nothing in this class lowers it again,
     * so later catalogs keep 300.
     */
    int perPage = 15;
    public ComponentExpandNewsListAdaptorX newsListItemStyleAdaptor;
    public CatalogItem catalogItem;
    public NewsListDataInvoker newsListDataInvoker;
    IPoliticListController politicListController;
    FooterWebView footerWebView;
    public VideoListPlayerUtil mVideoListPlayerUtil;
    public PlayClickListener playClickListener;

    boolean isGroupMode = false;
    /**
     * Index of the last TableComponentContainer child of componentContainer, or -1 when there is
     * none; recomputed by updateData and removeListDataAddWebView.
     */
    int endTabIndex = -1;
    /**
     * Action string registered in the constructor and compared in onReceive, so each instance only
     * handles broadcasts sent with its own action.
     */
    public final String CHOOSE_CPNAV;

    /**
     * Registers itself with LocalBroadcastManager at once, so broadcasts can arrive as soon as
     * construction ends and keep arriving until dispose unregisters it.
     */
    public BottomComponentChooseUtils(XSmartRefreshLayout refreshLayout, Context context, ExpandableListView xRefreashListView, String CHOOSE_CPNAV, ComponentContainer componentContainer) {
        this.CHOOSE_CPNAV = CHOOSE_CPNAV;
        this.refreshLayout = refreshLayout;
        this.context = context;
        IntentFilter f = new IntentFilter();
        f.addAction(this.CHOOSE_CPNAV);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, f);
        this.xRefreashListView = xRefreashListView;

        this.componentContainer = componentContainer;
        xRefreashListView.setOnChildClickListener(this);
        xRefreashListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() { //禁用父表所有点击事件
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes every group click, so a tap cannot collapse a group that
                // the callbacks expanded.
                return true;
            }
        });
    }

    /**
     * Resets list state for a new catalog and starts the first-page request; results arrive in the
     * matching callback, which fills the adapter.
     */
    public void updateData(CatalogItem catalogItem_) {
        if (isDisposed)
            return;

        // Calls equals on the type itself, so it relies on a non-null catalog type here.
        if (catalogItem_ != null && catalogItem_.getCatalog_type().equals("6"))
            perPage = 300;

        boolean isAlbum;
        catalogItem = catalogItem_;
        isAlbum = catalogItem != null && "16".equals(catalogItem.getCatalog_type());
        boolean isPoliticsNav = catalogItem!=null&&"39".equals(catalogItem.getCatalog_type());

        // The list is expected to hold one footer of its own; a count above 1 means the web view
        // added by removeListDataAddWebView is present and must go before normal items show.
        if (footerWebView!=null)
        {
            if (mCatalogContentItemListView.getFooterViewsCount()>1)
            {
                mCatalogContentItemListView.removeFooterView(footerWebView);//清除WebView
            }
        }
        // The adapter is rebuilt unless this is a hand-triggered reload with an existing adapter;
        // the old adapter's group and child collections are cleared before it is replaced.
        if (newsListItemStyleAdaptor == null || !isHandTrigger) {
            if (newsListItemStyleAdaptor != null)
            {
                if (newsListItemStyleAdaptor.getBaseExpandableLisChilds()!=null)
                {
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
                }
                if (newsListItemStyleAdaptor.getBaseExpandableListParents()!=null)
                {
                    newsListItemStyleAdaptor.getBaseExpandableListParents().clear();
                }
            }
            newsListItemStyleAdaptor = new ComponentExpandNewsListAdaptorX(new ArrayList<>(), new LinkedHashMap<String, Object>(), context, playClickListener);
            xRefreashListView.setAdapter(newsListItemStyleAdaptor);
        }
        // The catalog is handed to the adapter only when it has a type, so the adapter can pick
        // item styles for it.
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            newsListItemStyleAdaptor.catalogItem = catalogItem;
            newsListItemStyleAdaptor.setCatalogItem();
        }
        // Paging restarts, and the previous catalog's loaders are destroyed and dropped, so a
        // fresh loader is created below for this catalog.
        pageIndex = 1;
        if (newsListDataInvoker != null)
        {
            newsListDataInvoker.destory();
            newsListDataInvoker = null;
        }
        if (albumListDataInvoker != null)
        {
            albumListDataInvoker.destory();
            albumListDataInvoker = null;
        }
        if (politicListController!=null){
            politicListController.destory();
        }
        politicListController=null;
        endTabIndex = -1;
        // Keeps the last match; for children [A, Table, B, Table] the result is 3, and with no
        // TableComponentContainer it stays -1.
        for (int i = 0; i < componentContainer.getChildCount(); i++) {
            if (componentContainer.getChildAt(i) instanceof TableComponentContainer)
                endTabIndex = i;
        }

        // Type "16" uses the album invoker, type "39" the politics controller, and every other
        // type the news invoker.
        if (isAlbum) {
            albumListDataInvoker = new AlbumListDataInvoker(new AlbumListCallBack());
            albumListDataInvoker.getArticleListById(catalogItem.getCatid(),
                    pageIndex, perPage);
        } else {
            if (isPoliticsNav){
                if (politicListController==null){
                    politicListController = new NavPListController();
                }

                // The politics request passes empty strings for its unused filters and the catalog
                // id as a string; this instance receives the result through the listener methods.
                politicListController.getPoliticList("",pageIndex,"","",this,catalogItem.getCatid()+"","",catalogItem.getPolitics_type());
            }
            else{
                initNewsList();
                // Type "5" with catalog style 2 also sends the current user's id with the request.
                if ("5".equals(catalogItem.getCatalog_type()) && catalogItem.getCatalogStyle() == 2) {
                    newsListDataInvoker.getArticleListById(catalogItem.getCatid(), UserInfo.getUserInfo(context).getUserid(),
                            pageIndex, perPage);
                } else {
                    newsListDataInvoker.getArticleListById(catalogItem.getCatid(),
                            pageIndex, perPage);
                }
            }
        }

        // Stops any window and small video UI that componentContainer is showing for the previous
        // catalog.
        componentContainer.stopWindows();
        componentContainer.stopUpSmallVideoUi();
    }


    /**
     * 预加载,防止出现空指针问题
     */
    public void initAdapter() {
        // Creates an empty adapter only when none exists, so clicks and callbacks have an adapter
        // before the first updateData; it does nothing once an adapter is present.
        if (newsListItemStyleAdaptor == null) {
            newsListItemStyleAdaptor = new ComponentExpandNewsListAdaptorX<>(new ArrayList<>(), new LinkedHashMap<>(), context, playClickListener);
            xRefreashListView.setAdapter(newsListItemStyleAdaptor);
            if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
                newsListItemStyleAdaptor.catalogItem = catalogItem;
                newsListItemStyleAdaptor.setCatalogItem();
            }
        }
    }

    /**
     * 初始化新闻列表
     */
    public void initNewsList() {
        // Each invoker gets a new NormalNewsListDataInvoke, whose success handler fills the
        // adapter.
        newsListDataInvoker = new NewsListDataInvoker(new NormalNewsListDataInvoke());
    }


    /**
     * Shared failure handling for the album and news loaders; subclasses add only success
     * handling.
     */
    abstract class BaseCall<T> implements DataInvokeCallBack<T> {

        @Override
        public void fault(Object o) {
            if (isDisposed)
                return;
            // Example: loadMore moved pageIndex from 2 to 3 and the request failed, so pageIndex
            // returns to 2 and the next loadMore asks for page 3 again.
            isLoading = false;
            if (pageIndex > 1)
                pageIndex--;
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Handles album responses: the list holds two fixed groups, video and audio, filled whole from
     * one response.
     */
    class AlbumListCallBack extends BaseCall<AlbumListData> {

        @Override
        public void success(AlbumListData newsListItemStyleList) {
            if (isDisposed || newsListItemStyleAdaptor == null)
                return;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            // On the first page all adapter data is cleared before the groups are rebuilt.
            if (pageIndex <= 1) {
                newsListItemStyleAdaptor.clear();

            }
            // Group titles come from string resources and serve as keys in the child map; load
            // more is then switched off because the whole album arrives in one response.
            if (catalogItem != null && "16".equals(catalogItem.getCatalog_type())) {//专辑不分页
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
                String str = context.getResources().getString(R.string.vodalbum_video);
                newsListItemStyleAdaptor.getBaseExpandableListParents().add(str);//视频专辑
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(str, newsListItemStyleList.videoList);

                str = context.getResources().getString(R.string.vodalbum_audio);
                newsListItemStyleAdaptor.getBaseExpandableListParents().add(str);//语音专辑
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(str, newsListItemStyleList.audioList);

                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);//结束加载更多
            }

            newsListItemStyleAdaptor.setGroupOpend(newsListItemStyleList.isOpenedGroup());
            // Components from the response replace the old ones rather than adding to them.
            componentContainer.clearInsertComponent();//清除旧数据
            componentContainer.insertComponent(newsListItemStyleList.componentItems);
            newsListItemStyleAdaptor.notifyDataSetChanged();
            // Only groups with children are expanded; empty groups stay collapsed.
            for (int i = 0; i < newsListItemStyleAdaptor.getGroupCount(); i++) {
                if (newsListItemStyleAdaptor.getChildrenCount(i) > 0)
                    xRefreashListView.expandGroup(i);
            }
            isLoading = false;
        }
    }

    /**
     * Handles news list responses: it adjusts items for some catalog types, then either rebuilds
     * two titled groups (type "6") or fills a single group keyed "key".
     */
    class NormalNewsListDataInvoke extends BaseCall<ArticleListData> {
        @Override
        public void success(ArticleListData newsListItemStyleList) {
            if (isDisposed || newsListItemStyleAdaptor == null)
                return;
            // Type "42" tags the list for timeline styling and sets its divider on the next
            // pre-draw, when the measured width is known.
            if("42".equals(catalogItem.getCatalog_type())){
                mCatalogContentItemListView.setTag(R.id.timeLineColor, ContextCompat.getColor(context, R.color.style_blue));
                mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav,true);
                mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself on its first call, so the divider is built
                        // once per response.
                        mCatalogContentItemListView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Divider width is the measured width minus start and end padding, e.g.
                        // 1080 − 32 − 32 = 1016.
                        int width = mCatalogContentItemListView.getMeasuredWidth() - mCatalogContentItemListView.getPaddingStart() - mCatalogContentItemListView.getPaddingEnd();
                        mCatalogContentItemListView.setDivider(ListDividerLayerUtilKt.generateDividerDrawable(context, width));
                        mCatalogContentItemListView.setDividerHeight(0);
                        return true;
                    }
                });
            }
            else{
                // Other types set the tag to false, so items leave timeline styling after
                // switching away from type "42".
                mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav,false);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            if (catalogItem != null) {
                // For type "7", every item whose type is not 100861 has its link flag cleared and
                // its type set to 100862.
                if("7".equals(catalogItem.getCatalog_type())){
                    for (ArticleItem item : newsListItemStyleList.articleList) {
                        if (item.getType()!=100861){
                            item.setLinkNews(false);
                            item.setType(100862);
                        }
                    }
                }
                else if ("36".equals(catalogItem.getCatalog_type())){
                    //过滤已屏蔽的爆料和用户
                    Set<String> esId = BaoLiaoBlockListUtils.getUserBlockedList(context);
                    // Items are dropped through the iterator so the list can change while it is
                    // walked; an item goes when its id is in the first set or its parsed uid is in
                    // the second, otherwise the parsed object is attached to it.
                    Set<String> ueId = BaoLiaoBlockListUtils.getUserBlockedPeopleList(context);

                    Iterator<ArticleItem> itAricle = newsListItemStyleList.articleList.iterator();
                    while (itAricle.hasNext()){

                        ArticleItem item = itAricle.next();
                        try {
                            BaoNiaoListItem listItem = JSON.parseObject(""+item.orginDataObject,BaoNiaoListItem.class);
                            if (esId.contains(""+item.getId())||ueId.contains(listItem.getUid())){
                                itAricle.remove();
                            }else{
                                item.setExtendField(listItem);
                            }
                        }catch (Exception e){
                            // When parsing throws, the item stays in the list without an extended
                            // field.
                            e.printStackTrace();
                        }
                    }
                }
            }

            newsListItemStyleAdaptor.setGroupOpend(newsListItemStyleList.isOpenedGroup());
            // Only the first page clears the adapter; later pages append to what is there.
            if (pageIndex <= 1) //第一页时清空
                newsListItemStyleAdaptor.clear();

            // For type "6", the more flag decides whether load more stays on, and the two titled
            // groups are rebuilt on every page.
            if (catalogItem != null && "6".equals(catalogItem.getCatalog_type())) {

                if (newsListItemStyleList.more) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(true);//开启加载更多
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);//结束加载更多
                }

                newsListItemStyleAdaptor.getBaseExpandableListParents().clear();
                // Children are cleared only on page 1, so later pages keep the lists that earlier
                // pages put in.
                if(pageIndex==1){
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
                }
                String str = context.getResources().getString(R.string.livealbum_video);
                newsListItemStyleAdaptor.getBaseExpandableListParents().add(str);//视频专辑

                // On later pages new items are appended to the existing group list, e.g. 15 videos
                // already held plus 15 new gives 30; on page 1, or when the key is missing, the
                // response list replaces it.
                if (newsListItemStyleAdaptor.getBaseExpandableLisChilds().containsKey(str)&&pageIndex!=1){
                    ((List) newsListItemStyleAdaptor.getBaseExpandableLisChilds().get(str)).addAll(newsListItemStyleList.articleList);
                }else {
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(str, newsListItemStyleList.articleList);
                }

                str = context.getResources().getString(R.string.livealbum_audio);
                newsListItemStyleAdaptor.getBaseExpandableListParents().add(str);//语音专辑
                if (newsListItemStyleAdaptor.getBaseExpandableLisChilds().containsKey(str)&&pageIndex!=1){
                    ((List) newsListItemStyleAdaptor.getBaseExpandableLisChilds().get(str)).addAll(newsListItemStyleList.audioList);
                }else {
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().put(str, newsListItemStyleList.audioList);
                }

                newsListItemStyleAdaptor.setGroupOpend(newsListItemStyleList.isOpenedGroup());
            } else {

                // Every other type shows one group keyed "key", and the more flag decides whether
                // load more stays on.
                newsListItemStyleAdaptor.getBaseExpandableListParents().clear();
                newsListItemStyleAdaptor.getBaseExpandableListParents().add("key");
                if (newsListItemStyleList.more) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(true);//开启加载更多
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);//结束加载更多
                }
                // Page 1 replaces the child list; later pages append to it, or put it when no list
                // exists yet for the key.
                if (pageIndex <= 1) {
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().put("key", newsListItemStyleList.articleList);
                } else {
                    List objects = (List) newsListItemStyleAdaptor.getBaseExpandableLisChilds().get("key");
                    if (objects == null) {
                        newsListItemStyleAdaptor.getBaseExpandableLisChilds().put("key", newsListItemStyleList.articleList);
                    } else {
                        objects.addAll(newsListItemStyleList.articleList);
                    }
                }
            }
            componentContainer.clearInsertComponent();//清除旧数据
            componentContainer.insertComponent(newsListItemStyleList.componentItems);
            newsListItemStyleAdaptor.notifyDataSetChanged();

            //组的默认展开状态
            for (int i = 0; i < newsListItemStyleAdaptor.getGroupCount(); i++) {
                if (newsListItemStyleAdaptor.getChildrenCount(i) > 0)
                    xRefreashListView.expandGroup(i);
            }
            // Cleared only after the adapter is updated, so loadMore stays blocked until this
            // response has been applied.
            isLoading = false;
        }
    }

    /**
     * Handles catalog type "9": empties the adapter, destroys the news and album loaders, clears
     * components, and shows the catalog in a footer web view under the list.
     */
    public void removeListDataAddWebView(CatalogItem catalogItem_){
        if (isDisposed)
            return;

        catalogItem = catalogItem_;
        //移除旧数据,添加WebView
        if (newsListItemStyleAdaptor!=null)
        {
            if (newsListItemStyleAdaptor.getBaseExpandableLisChilds()!=null)
            {
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
            }
            if (newsListItemStyleAdaptor.getBaseExpandableListParents()!=null)
            {
                newsListItemStyleAdaptor.getBaseExpandableListParents().clear();
            }
        }

        if (newsListDataInvoker != null)
        {
            newsListDataInvoker.destory();
            newsListDataInvoker = null;
        }
        if (albumListDataInvoker != null)
        {
            albumListDataInvoker.destory();
            albumListDataInvoker = null;
        }

        //清除组件中数据
        componentContainer.clearInsertComponent();

        endTabIndex = -1;
        for (int i = 0; i < componentContainer.getChildCount(); i++) {
            if (componentContainer.getChildAt(i) instanceof TableComponentContainer)
                endTabIndex = i;
        }

        componentContainer.stopWindows();
        componentContainer.stopUpSmallVideoUi();

        //添加新WebView
        if (mCatalogContentItemListView!=null&&activity!=null){
            // Load more is ended with the no-more-data state, since this catalog has no pages.
            refreshLayout.finishLoadMoreWithNoMoreData();

            if (footerWebView==null)
            {
                // One footer web view is created and reused by later calls; only its catalog data
                // changes.
                footerWebView = new FooterWebView(context);
            }

            footerWebView.setCatalogData(catalogItem,activity.getSupportFragmentManager());
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);//宽高
            footerWebView.mCatalogContentItemListView=mCatalogContentItemListView;
            footerWebView.setLayoutParams(param);
            // The web view is added only while the list holds its single own footer, the same rule
            // updateData uses to remove it, so repeated calls never add it twice.
            if (mCatalogContentItemListView.getFooterViewsCount()==1)
            {
                mCatalogContentItemListView.addFooterView(footerWebView);
            }
            if (newsListItemStyleAdaptor != null) {
                newsListItemStyleAdaptor.notifyDataSetChanged();
            }
        }
    }

    /**
     * Safe to call more than once. Dropping the adapter makes late callbacks return early, and
     * unregistering stops onReceive; context is nulled last because unregisterReceiver still needs
     * it.
     */
    public void dispose() {
        if (isDisposed)
            return;
        if (politicListController!=null){
            politicListController.destory();
        }
        isDisposed = true;
        if (newsListDataInvoker != null)
            newsListDataInvoker.destory();
        if (albumListDataInvoker != null)
            albumListDataInvoker.destory();
        albumListDataInvoker = null;
        newsListDataInvoker = null;
        newsListItemStyleAdaptor = null;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        context = null;
    }


    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long l) {
        if (newsListItemStyleAdaptor == null || isDisposed)
            return false;

        if (mVideoListPlayerUtil!=null){
            mVideoListPlayerUtil.stopPlay();
        }

        // The cast requires every child the adapter returns to be Parcelable.
        Parcelable news = (Parcelable) newsListItemStyleAdaptor.getChild(groupPos, childPos);
        if (news != null) {
            if (news instanceof ArticleItem) {
                NewsItemClickUtils.OpenItemNewsHandle(context, ((ArticleItem) news).getType(), news, catalogItem);
            } else if (news instanceof CatalogItem) {
                NewsItemClickUtils.OpenItemNewsHandle(context, ((CatalogItem) news).getCatalogStyle(), news, catalogItem);
            }
        }
        return false;
    }

    @Override
    public void getPoliticListError(String msg) {
        if (isDisposed || newsListItemStyleAdaptor == null)
            return;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        isLoading = false;
        if (pageIndex > 1)
            pageIndex--;

        ViewUtils.showSnackBar((View) refreshLayout.getParent(),  ""+msg);
    }

    @Override
    public void getPoliticListResult(PoliticListListResult politicResult) {
        if (isDisposed || newsListItemStyleAdaptor == null)
            return;
        refreshLayout.finishRefresh();

        if (pageIndex <= 1) {
            newsListItemStyleAdaptor.clear();
        }
        newsListItemStyleAdaptor.setGroupOpend(false);
        newsListItemStyleAdaptor.getBaseExpandableListParents().clear();
        newsListItemStyleAdaptor.getBaseExpandableListParents().add("key");
        // Load more stays available unless the current page is the last; e.g. page 2 of 5 keeps
        // it, page 5 of 5 ends with no more data.
        if (politicResult.getData().getPaging().getLastPage() != politicResult.getData().getPaging().getCurrentPage()) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (pageIndex <= 1) {
            newsListItemStyleAdaptor.getBaseExpandableLisChilds().clear();
            if (politicResult.getData() != null && politicResult.getData().getMeta() != null){
                newsListItemStyleAdaptor.getBaseExpandableLisChilds().put("key", politicResult.getData().getMeta());
            }

        } else {
            List objects = (List) newsListItemStyleAdaptor.getBaseExpandableLisChilds().get("key");
            if (objects == null) {
                if (politicResult.getData() != null && politicResult.getData().getMeta() != null){
                    newsListItemStyleAdaptor.getBaseExpandableLisChilds().put("key", politicResult.getData().getMeta());
                }

            } else {
                objects.addAll(politicResult.getData().getMeta());
            }
        }
        componentContainer.clearInsertComponent();//清除旧数据
        // Component insertion is wrapped so a failure there still lets the list update and the
        // groups expand below.
        try{
            componentContainer.insertComponent((ArrayList) politicResult.getData().getComponents());
        }catch (Exception e){
            e.printStackTrace();
        }
        newsListItemStyleAdaptor.notifyDataSetChanged();
        //组的默认展开状态
        for (int i = 0; i < newsListItemStyleAdaptor.getGroupCount(); i++) {
            if (newsListItemStyleAdaptor.getChildrenCount(i) > 0)
                xRefreashListView.expandGroup(i);
        }
        isLoading = false;
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        if (isDisposed || isLoading)
            return;
        //增加页数
        isLoading = true;
        // Incremented before the request so callbacks see the new page; failure handlers step it
        // back.
        pageIndex++;

        // Without a catalog there is nothing to page, so the lock is released and load more ends
        // with the no-more-data state.
        if (catalogItem == null) {
            isLoading = false;
            refreshLayout.finishLoadMoreWithNoMoreData();//结束加载更多
            return;
        }

        boolean isAlbum = catalogItem != null && "16".equals(catalogItem.getCatalog_type());
        boolean isPoliticsNav = catalogItem!=null&&"39".equals(catalogItem.getCatalog_type());

        if (isAlbum) {
            // A new invoker is created for each page and replaces the one held in the field.
            albumListDataInvoker = new AlbumListDataInvoker(new AlbumListCallBack());
            albumListDataInvoker.getArticleListById(catalogItem.getCatid(), pageIndex, perPage);
        } else{
            if (isPoliticsNav){
                if (politicListController==null){
                    politicListController = new NavPListController();
                }
                politicListController.getPoliticList("",pageIndex,"","",this,catalogItem.getCatid()+"","",catalogItem.getPolitics_type());
            }
            else{
                newsListDataInvoker = new NewsListDataInvoker(new NormalNewsListDataInvoke());
                if ("5".equals(catalogItem.getCatalog_type()) && catalogItem.getCatalogStyle() == 2) {
                    newsListDataInvoker.getArticleListById(catalogItem.getCatid(), UserInfo.getUserInfo(context).getUserid(),
                            pageIndex, perPage);
                } else {
                    newsListDataInvoker.getArticleListById(catalogItem.getCatid(),
                            pageIndex, perPage);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {//接收广播
        if (CHOOSE_CPNAV.equals(intent.getAction())) {
            // Must be read before updateData runs, since updateData uses it to decide whether to
            // keep the existing adapter.
            isHandTrigger = intent.getBooleanExtra("isHandTrigger",false);
            CatalogItem ctl = intent.getParcelableExtra("data");
            if (ctl != null && !TextUtils.isEmpty(ctl.getCatid())) {
                if ("9".equals(ctl.getCatalog_type())) //H5栏目
                {
                    removeListDataAddWebView(ctl);
                }
                else
                {
                    updateData(ctl);
                }
            }
        }
    }
}
