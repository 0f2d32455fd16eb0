/*
 * Shows a hidden white panel of related articles for the article passed in the arguments, and
 * reveals it only once data arrives. onCreateView reads the "catalog" and "data" arguments and
 * finds the views. onActivityCreated then asks RelateArticleDataInvoker for the first page of
 * related articles. RelateArticledDataCallBack receives the reply. It fills a LinearListView
 * through NewsListItemStyleAdaptor, and its click listener opens the tapped article. The invoker
 * is created in onActivityCreated and released in onDestroy.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.widget.LinearListView;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CMSFieldStyle;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.RelateArticleDataInvoker;

import java.util.List;

public class RelatedRecommendationListFragment extends Fragment {
    /**
     * getClass() gives the runtime class, so subclasses log under their own name.
     */
    protected final String TAG = getClass().getName();
    protected ViewGroup mRootView;
    protected Bundle createBundle;
    ArticleItem articleItem;

    CatalogItem catalogItem;
    protected LinearListView articleListView;
    NewsListItemStyleAdaptor articlesAdapter;

    RelateArticleDataInvoker relateArticleDataInvoker;
    RelateArticledDataCallBack relateArticledDataCallBack;
    CMSFieldStyle cmsFieldStyle = new CMSFieldStyle();
    View qingdao_separate;

    public RelatedRecommendationListFragment() {
        Log.d(TAG, this + "newInstance");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(getLayoutResID(), null);
        mRootView.setBackgroundColor(0xFFFFFFFF);
        // The panel starts GONE and stays hidden unless success receives a non-empty list; an
        // empty list or a fault leaves it hidden.
        mRootView.setVisibility(View.GONE);
        // getArguments() must hold both parcelables: catalogItem is read later in success, and
        // articleItem's id is needed by onActivityCreated.
        createBundle = getArguments();
        catalogItem = createBundle.getParcelable("catalog");
        articleItem = createBundle.getParcelable("data");
        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback is built first because the invoker takes it in its constructor.
        relateArticledDataCallBack = new RelateArticledDataCallBack();
        relateArticleDataInvoker = new RelateArticleDataInvoker(relateArticledDataCallBack);
        // Requests page 1 with 20 items, keyed by the current article's id as a string.
        relateArticleDataInvoker.getArticleListById(String.valueOf(articleItem.getId()),1,20);

    }

    @Override
    public void onDestroy() {
        // The invoker is released only if onActivityCreated ran, and the field is cleared
        // afterwards.
        if (relateArticleDataInvoker != null) {
            relateArticleDataInvoker.destory();
        }
        relateArticleDataInvoker = null;
        super.onDestroy();
    }

    private void initView() {

        articleListView = (LinearListView) Utility.findViewById(mRootView, R.id.articleListView);
        qingdao_separate = Utility.findViewById(mRootView, R.id.qingdao_separate);
        // The separator view is hidden only when the tenantid string resource equals the
        // tenant_qingdao_lanjing string resource.
        if (getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_qingdao_lanjing))) {
            qingdao_separate.setVisibility(View.GONE);
        }
    }

    public int getLayoutResID() {
        return R.layout.normalnews_content_related_recommendation;
    }


    /**
     * Handles the related-article reply; both branches only toggle the root panel's visibility or
     * populate the list.
     */
    class RelateArticledDataCallBack implements DataInvokeCallBack<RelateArticleDataInvoker.RelateArticleDataReciver> {

        @Override
        public void success(RelateArticleDataInvoker.RelateArticleDataReciver dataInfo) {
            List<ArticleItem> listArticles = dataInfo.listArticles;
            // A null or empty list keeps the panel hidden, and no adapter is set.
            if (listArticles == null || listArticles.size() == 0) {
                mRootView.setVisibility(View.GONE);
            } else {
                // Every returned item shares the one default CMSFieldStyle instance held by the
                // fragment.
                for (ArticleItem articleItem : listArticles) {
                    articleItem.setCmsCustomStyle(cmsFieldStyle);
                }
                mRootView.setVisibility(View.VISIBLE);
                // The adapter gets a fresh CatalogItem that carries only the catalog id and name
                // copied from the argument.
                CatalogItem catItem = new CatalogItem();
                catItem.setCatid(catalogItem.getCatid());
                catItem.setCatname(catalogItem.getCatname());
                articlesAdapter = new NewsListItemStyleAdaptor(getActivity(), catItem);
                articlesAdapter.setListContentData(listArticles);
                articleListView.setAdapter(articlesAdapter);
                articleListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(LinearListView parent, View view, int position, long id) {
                        // The tapped item is looked up by position in the adapter, and it opens
                        // with the adapter's catalog copy.
                        ArticleItem articleItem = articlesAdapter.getItem(position);
                        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItem.getType(), articleItem, articlesAdapter.catalogItem);


                    }
                });

            }

        }

        @Override
        public void fault(Object error) {
            // Any fault hides the panel without showing an error.
            mRootView.setVisibility(View.GONE);
        }
    }


}
