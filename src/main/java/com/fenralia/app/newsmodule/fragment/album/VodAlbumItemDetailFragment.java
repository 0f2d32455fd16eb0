/*
 * Shows one album's detail as header content: a one-image banner built from the album logo, then a
 * grid of its articles under a fixed title. The main list gets no adapter, so all rows live in the
 * header. initView builds the header and binds the grid to the fragment's adaptor. initDataInvoker
 * wires a TopicListDataInvoker to dataCallback, and getNewsListData asks it for the page given by
 * catalogID, pageNum and pageSize. AlbumItemDataInvokeCallBack, the type handed to the base class
 * by getDataInvokeCallBackClass, resets the banner and list on page 1 and appends on later pages.
 */
package com.fenralia.app.newsmodule.fragment.album;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.fenralia.app.assembly.banner.NetImageBannerX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.TopicDetailDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.jinghua.JingHuaGridItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.jinghua.JingHuaItemViewHolder;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.TopicListDataInvoker;
import com.fenralia.app.newsmodule.view.ResizeLoadImageBanner;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class VodAlbumItemDetailFragment extends BaseNewsListFragment {

    JingHuaItemViewHolder albumItemHolder;
    protected NetImageBannerX banner;
    @Override
    public void initView() {
        super.initView();
        // The grid at 39, not mCatalogContentItemListView, shows this adaptor, so its items are
        // read back by grid position in onItemClick.
        adaptor = new JingHuaGridItemAdaptor(getActivity());

        View accessChildView = LayoutInflater.from(getActivity()).inflate(R.layout.aappfactory_album_itemgridview, null);

        albumItemHolder = new JingHuaItemViewHolder(accessChildView);
        albumItemHolder.leftImgView.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor());
        albumItemHolder.catalogName.setText(R.string.wanqijiemu);
        albumItemHolder.moreNews.setVisibility(View.GONE);

        albumItemHolder.jinghuaItemGridView.setOnItemClickListener(this);
        albumItemHolder.jinghuaItemGridView.setAdapter(adaptor);

        banner = new ResizeLoadImageBanner(getActivity());

        int color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
        banner.currentFocusItemColor = color;
        float delta = banner.DefaultDelta;
        // Height scales with screen width. For example, a delta of 0.5 on a 1080-pixel-wide screen
        // would give 540 pixels.
        int height = (int) (getResources().getDisplayMetrics().widthPixels * delta);
        banner.defaultHeight = height;
        // Index 0 keeps the banner above any header views the base class already added; the grid
        // view added at 53 goes after it.
        headerViewContainer.addView(banner, 0);
        // Dots and the current-image indicator are hidden because success only ever puts one item
        // in the banner.
        banner.dotContainer.setVisibility(View.GONE);
        banner.currentImage.setVisibility(View.GONE);

        // With a null adapter the main list shows no rows of its own, only the header views
        // holding the banner and grid.
        mCatalogContentItemListView.setAdapter(null);
        headerViewContainer.addView(accessChildView);
        matchLBSCataglogId();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Negative positions are ignored before adaptor.getItem is called.
        if(i < 0) {
            return;
        }


        ArticleItem item = (ArticleItem) adaptor.getItem(i);


        // This clears the catid on the fragment's shared catalogItem before it is passed on, so it
        // stays cleared for every later click too.
        catalogItem.setCatid("");
        //点击item按照类型处理点击事件
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(),item.getType(),item,catalogItem);


    }

    @Override
    protected void initDataInvoker() {
        dataInvoker = new TopicListDataInvoker(dataCallback);
    }

    @Override
    protected void getNewsListData() {
        ((TopicListDataInvoker)dataInvoker).getTopicDetailById(catalogID,pageNum,pageSize);
    }



    public class AlbumItemDataInvokeCallBack extends BaseDataInvokeCallBack<TopicDetailDataReciver> {



        @Override
        public void success(TopicDetailDataReciver result) {

            // Returning here leaves isLoading unchanged, so a response arriving after the adaptor
            // is gone changes nothing.
            if (adaptor == null)
                return;
            //数据请求状态
            isLoading = false;
            String name = result.name;
            // Page 1 rebuilds the banner from result.logo and name and empties the list, so the
            // next step fills it from scratch.
            if (pageNum == 1) {
                mXSmartRefreshLayout.finishRefresh();
                banner.cleanAll();
                banner.addItem(result.logo, name,AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
                banner.updateLayout();

                if (adaptor.getListContentData() != null)
                    adaptor.getListContentData().clear();

            }


            // result.more decides whether the refresh layout allows another load-more or shows its
            // no-more-data footer.
            if (result.more) {
                mXSmartRefreshLayout.finishLoadMore();
            } else {
                mXSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // With no list yet, result.articleList becomes the adaptor's list itself; otherwise
            // the page is appended to it.
            if (adaptor.getListContentData() == null) {
                adaptor.setListContentData(result.articleList);
            } else {
                adaptor.getListContentData().addAll(result.articleList);
            }
            adaptor.notifyDataSetChanged();

            // When state is false the grid data is still applied, but the noContent view is shown
            // and the banner hidden while keeping its space.
            if (!result.state) {
                showStateView("noContent",false);
                banner.setVisibility(View.INVISIBLE);
            } else {
                closeStateView();
                banner.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
        return AlbumItemDataInvokeCallBack.class;
    }

}
