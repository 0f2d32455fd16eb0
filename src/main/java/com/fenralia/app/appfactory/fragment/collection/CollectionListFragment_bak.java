/*
 * Lists collected articles read from local storage through CollectionUtils, keyed by user id, with
 * a swipe delete action and tap-to-open. initView sets up the list, a fixed collection CatalogItem
 * and a NewsListItemStyleAdaptor. On each resume, getCollectionData reads the stored items and
 * passes them to setCollectionData, which refreshes the adapter and toggles the loading and empty
 * views. A swipe delete removes the stored item and reloads the whole list, and a tap hands the
 * item to NewsItemClickUtils.
 */
package com.fenralia.app.appfactory.fragment.collection;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.fragment.BaseNavigateFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.utils.CollectionUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

public class CollectionListFragment_bak extends BaseNavigateFragment implements  AdapterView.OnItemClickListener {

    public ListView mCatalogContentItemListView;
    public View mLoadingView;
    public View mEmptyContent;
    protected TextView emptyTipsText;
    protected BaseAdaptor<ArticleItem> adaptor;

    public void setAdaptor(BaseAdaptor<ArticleItem> adaptor) {
        this.adaptor = adaptor;
    }
    /**
     * Copied from getFragmentArguments when present, otherwise left null.
     */
    protected Bundle arguments = null;
    protected CatalogItem catalogItem;
    protected final String SaveAdaptor = "SaveAdaptor";
    protected final String SaveArgs = "SaveArgs";


    /**
     * Signed-out users read under the literal user id "UserInfo", the same substitution the swipe
     * delete uses, so both paths address the same stored list.
     */
    protected void getCollectionData() {

        UserInfo userinfo = UserInfo.getUserInfo(getActivity());
        if (!userinfo.isLogin()) {
            userinfo.setUserid("UserInfo");
        }
        List<ArticleItem> data = CollectionUtils.getCollectionNewsList(getActivity(), userinfo.getUserid());
        setCollectionData(data);
        // The tips text is set only when nothing was found; setCollectionData has already shown
        // the empty view by then.
        if (data.size() == 0) {
            if (null != emptyTipsText) {
                emptyTipsText.setText(R.string.nocollectionnews);
            }
        }
    }

    /**
     * With no adapter it does nothing; otherwise it reuses the adapter's existing list (clear then
     * addAll) instead of replacing it, notifies, hides the loading view and shows the empty view
     * when the list is null or empty.
     */
    public void setCollectionData(List<ArticleItem> data) {
        if (adaptor == null) {
            return;
        }
        if (adaptor.getListContentData() == null) {
            adaptor.setListContentData(data);
        } else {
            adaptor.getListContentData().clear();
            adaptor.getListContentData().addAll(data);
        }
        adaptor.notifyDataSetChanged();

        mLoadingView.setVisibility(View.GONE);
        if (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0) {
            mEmptyContent.setVisibility(View.VISIBLE);
        } else {
            mEmptyContent.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_collection_list;
    }

    @Override
    public void initView() {

        mLoadingView = findViewById(R.id.mLoadingView);
        emptyTipsText = (TextView) findViewById(R.id.emptyTipsText);

        mCatalogContentItemListView = (ListView)Utility.findViewById(mRootView, R.id.mCatalogContentItemListView);

        // The swipe menu is installed only when the intent extra slideEdit is true or absent (it
        // defaults to true) and the list is a SwipeMenuListView; the swipe direction follows
        // Utility.isBirdLanguageConfig.
        if (getActivity().getIntent().getBooleanExtra("slideEdit",true)&&mCatalogContentItemListView instanceof SwipeMenuListView) {
            if (Utility.isBirdLanguageConfig(getActivity())) {
                ((SwipeMenuListView)mCatalogContentItemListView).setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
            }else {
                ((SwipeMenuListView) mCatalogContentItemListView).setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
            }
            ((SwipeMenuListView) mCatalogContentItemListView).setMenuCreator(new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getActivity());
                    // A single menu item with a fixed ARGB background; its width and title size
                    // come from dimension resources, the title size converted from pixels.
                    deleteItem.setBackground(new ColorDrawable(0xFFFF3A30));
                    deleteItem.setWidth(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen60));
                    deleteItem.setTitle(getContext().getResources().getString(R.string.shanchu));
                    deleteItem.setTitleSize(Utility.px2DP(getActivity(),getActivity().getResources().getDimensionPixelSize(R.dimen.dimen16)));
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            });
            ((SwipeMenuListView) mCatalogContentItemListView).setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Index 0 is the only menu item added above, the delete button.
                    if (index == 0) {
                        ArticleItem data = adaptor.getItem(position);
                        UserInfo userinfo = UserInfo.getUserInfo(getActivity());
                        if (!userinfo.isLogin()) {
                            userinfo.setUserid("UserInfo");
                        }
                        // Afterwards the whole list is re-read from storage rather than one row
                        // being removed from the adapter.
                        CollectionUtils.deleteCollectionNewsItem(getActivity(), userinfo.getUserid(), data);

                        getCollectionData();
                    }
                    return false;
                }
            });
        }

        mEmptyContent = findViewById(R.id.mEmptyContent);

        if (getFragmentArguments() != null) {
            arguments = getFragmentArguments();
        }
        // A catalog with id, type and code "0" and the localized collection title is given to the
        // adapter for rendering items.
        catalogItem = new CatalogItem();
        catalogItem.setCatid("0");
        catalogItem.setCatalog_type("0");
        catalogItem.setCatalogCode("0");
        catalogItem.setCatname(getResources().getString(R.string.collection));
        setAdaptor(new NewsListItemStyleAdaptor(getActivity(), catalogItem));
        // If the adapter is not a NewsListItemBaseAdaptor, the ClassCastException is caught and
        // printed and the adapter keeps no catalogItem.
        try {
            ((NewsListItemBaseAdaptor) adaptor).catalogItem = catalogItem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        mCatalogContentItemListView.setAdapter(adaptor);
        mCatalogContentItemListView.setOnItemClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        getCollectionData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Positions include list header views, so those are subtracted; a negative index means a
        // header was tapped and nothing opens.
        int index = position - mCatalogContentItemListView.getHeaderViewsCount();
        if (index < 0) {
            return;
        }
        ArticleItem data = adaptor.getItem(index);

        // Each click builds a new catalog carrying the collection name and the item's extend field
        // as catid, and NewsItemClickUtils opens the article by its type.
        CatalogItem catalogItem = new CatalogItem();

        catalogItem.setCatname(getResources().getString(R.string.collection));
        catalogItem.setCatid(String.valueOf("" + data.getExtendField()));
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), data.getType(), data, catalogItem);

    }
}
