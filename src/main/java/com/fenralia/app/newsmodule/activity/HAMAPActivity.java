/*
 * Shows records fetched 15 per page by DataInvokeUtil.guanzhuliebiao, with an optional access
 * token, in an XRefreashListView backed by HAMAPAdapter. On start and after returning from login,
 * a logged-in user first gets a token through SpiderKit and then the list reloads from page 1. A
 * failed token request, or a user who is not logged in, loads with the current page number
 * instead. The activity itself is the OkHttp Callback: onResponse parses the body with Gson, turns
 * on load-more only when a next page exists, and replaces or appends rows according to isRefresh.
 * Adapter events either follow a record through SpiderKit or open an author page.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.hamap.HAMAPAdapter;
import com.fenralia.app.newsmodule.adaptor.hamap.OnAttentionListener;
import com.fenralia.app.newsmodule.guanzhu.GuanZhuModel;
import com.fenralia.app.newsmodule.guanzhu.PageRecords;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.spider.IAccessToken;
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;
import com.fenralia.app.user.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HAMAPActivity extends BaseBackActivity4NoDetail implements XRefreashListView.IXListViewListener, OnAttentionListener, Callback {
    private XRefreashListView mListView = null;
    private HAMAPAdapter adapter = null;
    /**
     * Page to request next; onRefresh resets it to 1 and onLoadMore raises it before each request.
     */
    private int pageNum = 1;
    /**
     * Read when the response arrives, to decide whether the list is cleared before new rows are
     * added.
     */
    private boolean isRefresh = true;
    private List<PageRecords> itemList;
    private UserInfo userInfo = null;

    @Override
    public int getLayoutResID() {
        return R.layout.activityhamap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getAccessToken();

        String title = getIntent().getStringExtra("title");
        setTitle(title);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mListView = mRootView.findViewById(R.id.listView);
        mListView.setPullLoadEnable(false);        //设置正在拉取添加更多为false
        mListView.setPullRefreshEnable(false);    //设置正在下拉刷新为false
        mListView.setXListViewListener(this);    //设置当前监听为this

        itemList = new ArrayList<>();
        adapter = new HAMAPAdapter(this, itemList);
        adapter.setOnAttentionListener(this);

        mListView.setAdapter(adapter);
    }

    /**
     * 获取关注列表
     */
    private void getListData() {
        // userInfo is always assigned in getAccessToken before this runs; the token is sent as
        // null only if it is still null.
        DataInvokeUtil.guanzhuliebiao(pageNum, 15, userInfo != null ? userInfo.getAccess_token() : null, this);
    }

    /**
     * userInfo is read again on each call, so a login that just finished is picked up; a
     * successful token request goes through onRefresh and restarts from page 1.
     */
    private void getAccessToken (){
        userInfo = UserInfo.getUserInfo(HAMAPActivity.this);
        if (userInfo.isLogin()){
            SpiderKit.INSTANCE.getAccessToken(HAMAPActivity.this, userInfo, new IAccessToken() {
                @Override
                public void success(UserInfo info) {
                    onRefresh();
                }

                @Override
                public void fail() {
                    getListData();
                }
            });
        }else {
            getListData();
        }
    }


    /**
     * 关注
     */
    @Override
    public void Attention(PageRecords records) {
        // userInfo is set in onCreate via getAccessToken; this login branch runs when it is null or
        // not logged in.
        if (userInfo == null || !userInfo.isLogin()) {
            ToastUtil.show(HAMAPActivity.this, R.string.please_login);
            Intent intent = new Intent();
            intent.setClassName(HAMAPActivity.this, ModuleReferenceConfig.LoginActivity);
            // The request code is not checked on return: onActivityResult runs getAccessToken
            // again for any result.
            startActivityForResult(intent, 123);
        } else {
            // The result is sent to SpiderKit as the record's spider id. On any reported result,
            // success or not, the adapter redraws; a failure callback changes nothing.
            SpiderKit.INSTANCE.attention(this, records.getSpiderId(), new IAttentionCall() {
                @Override
                public void onAttentionResult(boolean success) {
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onAttentionFail() {
                }
            });

        }
    }

    /**
     * 子去自媒体详情
     */
    @Override
    public void AuthorHome(String url) {
        // An empty or null url is ignored; otherwise the url is wrapped in a type-4 ArticleItem
        // with an empty title and opened through the shared news-click handler.
        if (!TextUtils.isEmpty(url)) {
            ArticleItem item = new ArticleItem();
            item.setTitle("");
            item.setType(4);
            item.setLinkNews(false);
            item.setUrl(url);
            NewsItemClickUtils.OpenItemNewsHandle(HAMAPActivity.this, 4, item, new CatalogItem(), 2, false, true);
        }
    }

    @Override
    public void onRefresh() {
        mListView.setPullLoadEnable(false);        //设置正在拉取添加更多为false
        mListView.setPullRefreshEnable(false);    //设置正在下拉刷新为false
        // isRefresh is set before the request, so the matching response clears the old rows first.
        isRefresh = true;
        pageNum = 1;
        getListData();
    }

    @Override
    public void onLoadMore() {
        mListView.setPullLoadEnable(false);        //设置正在拉取添加更多为false
        mListView.setPullRefreshEnable(false);    //设置正在下拉刷新为false
        // Rows from this page are appended, because isRefresh is false.
        isRefresh = false;
        pageNum++;
        getListData();
    }

    /**
     * 拉取结束
     */
    public void onFinished() {
        // Stops both indicators and enables pull-to-refresh again; load-more is turned back on
        // only by onResponse, when a next page exists.
        mListView.stopLoadMore();
        mListView.stopRefresh();
        mListView.setPullRefreshEnable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs again after the login screen returns, so a user who just logged in gets a token and
        // a fresh first page.
        getAccessToken();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure only ends the indicators; the list stays as it was and load-more stays
        // off.
        onFinished();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The indicators stop before the body is parsed, so they end even if parsing throws.
        onFinished();
        GuanZhuModel model = new Gson().fromJson(response.body().string(), GuanZhuModel.class);
        // When success is false, the rows stay as they were and load-more stays disabled, as
        // onRefresh or onLoadMore left it.
        if (model.getSuccess()) {
            if (model.getData().getHasNextPage()) {
                mListView.setPullLoadEnable(true);
            } else {
                mListView.setPullLoadEnable(false);        //设置正在拉取添加更多为false
            }
            if (model.getData().getPageRecords() != null) {
                // A refresh replaces the rows with page 1; a load-more adds the new page after the
                // existing rows.
                if (isRefresh) {
                    itemList.clear();
                }
                itemList.addAll(model.getData().getPageRecords());
                adapter.notifyDataSetChanged();
            }
        }
    }

}
