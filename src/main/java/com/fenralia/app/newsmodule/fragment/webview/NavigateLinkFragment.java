package com.fenralia.app.newsmodule.fragment.webview;

import android.text.TextUtils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;

/**
 * The web page of an H5 catalog (catalog type 9) shown as a navigation tab or under a component
 * list. Given no "url", it opens the link of the catalog's first article. Cancelling the login
 * prompt keeps the tab (WebViewFragment closes its activity instead).
 */
public class NavigateLinkFragment extends WebViewFragment implements DataInvokeCallBack<ArticleListData> {
    private NewsListDataInvoker newsListDataInvoker;

    @Override
    public void initView() {
        super.initView();
        CatalogItem catalog = getFragmentArguments().getParcelable("catalog");
        // The catalog's first article is fetched only when no address is set and a catalog is
        // given.
        if (TextUtils.isEmpty(locationUrl) && catalog != null) {
            newsListDataInvoker = new NewsListDataInvoker(this);
            // Page 1 with one item: only the first article's link is needed.
            newsListDataInvoker.getArticleListById(catalog.getCatid(), 1, 1);
        }
    }

    @Override
    public void success(ArticleListData data) {
        // Needs a true state, at least one article and a non-empty link; anything else shows the
        // empty state.
        if (data.state && !data.articleList.isEmpty() && !TextUtils.isEmpty(data.articleList.get(0).getUrl())) {
            locationUrl = data.articleList.get(0).getUrl();
            getLoginInfo();
        } else {
            showStateView(TYPE_NO_CONTENT, false);
        }
    }

    @Override
    public void fault(Object errmsg) {
        showStateView(TYPE_NET_NOT_GIVE_FORCE, false);
    }

    @Override
    public void onDestroy() {
        // The invoker exists only when the first-article lookup ran.
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }
        super.onDestroy();
    }
}
