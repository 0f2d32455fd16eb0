/*
 * Topic detail list built on the banner news list base: a banner shows the topic image, a lead
 * text sits below it, and the topic's articles follow. initOther must run before loading, because
 * it reads the "topic" article that getNewsListData uses to choose its request. It also builds the
 * like presenter and the share popup with its grid data. addBanner puts the banner and lead text
 * into the header. TopicDataInvokeCallBack resets them on page 1 and appends articles on every
 * page. Share grid clicks pass the popup's data, the topic article and the catalog to
 * ShareGridClickUtil.
 */
package com.fenralia.app.newsmodule.fragment.topic;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenralia.app.assembly.banner.NetImageBanner;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.TopicDetailDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.TopicListDataInvoker;
import com.fenralia.app.newsmodule.view.ResizeLoadImageBanner;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;

/**
 * 专题详情
 */
public class TopicItemDetailFragment extends NewsListWidthBannerFragment implements ILikesNumUpdate {
    protected TextView mTopicLeadTxt;
    protected ShareGridDataUtil shareGridDataUtil;
    protected SharePopGridWindow sharePopWindow;
    protected ArticleItem articleItem;

    NewsLikePresenter newsLikePresenter;

    @Override
    protected void initOther() {
        super.initOther();
        newsLikePresenter = new NewsLikePresenter(getActivity(), this);
        // Reads from the base's saved arguments under "topic"; getNewsListData dereferences this
        // item, so it must be present.
        articleItem = saveInstanceArguments.getParcelable("topic");
        sharePopWindow = new SharePopGridWindow(getActivity());
        sharePopWindow.setShareGirdListener(new ShareGirdItemListener());
        shareGridDataUtil = new SBShareUtils();
        // Fills BaseShareGridData, which showSharePanel later hands to the popup.
        shareGridDataUtil.initBaseShareGridData(getActivity());
    }


    @Override
    protected void addBanner() {
        View topicTitle = LayoutInflater.from(getActivity()).inflate(R.layout.topicheader_leadtxt, null);
        mTopicLeadTxt = (TextView) Utility.findViewById(topicTitle, R.id.mTopicLeadTxt);
        banner = new ResizeLoadImageBanner(getActivity());
        // The server-config colour string must be valid for Color.parseColor, which throws
        // IllegalArgumentException otherwise.
        int currentFocusItemColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());

        banner.currentFocusItemColor = currentFocusItemColor;
        banner.defaultLoadBackground = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
        banner.DefaultDelta=0.5f;
        // The banner height is half the screen width: for example, 1080 px wide gives a
        // defaultHeight of 540.
        banner.defaultHeight = (int) (getResources().getDisplayMetrics().widthPixels*banner.DefaultDelta);

        // The banner is added before the lead text, so the text sits below the image; the bottom
        // label is hidden because banner items carry an empty title.
        headerViewContainer.addView(banner);
         banner.bottomLabelLayout.setVisibility(View.GONE);
        headerViewContainer.addView(topicTitle);
    }



    /**
     * Left empty so that this screen shows no location-choice header.
     */
    @Override
    protected void addLBSChosoeHeader() {

    }


    /**
     * Banner taps are ignored on this screen.
     */
    @Override
    public void onClick(NetImageBanner banner, int i, Object newsItem) {
    }


    @Override
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
        return TopicDataInvokeCallBack.class;
    }

    @Override
    protected void initDataInvoker() {
        // getNewsListData casts dataInvoker to TopicListDataInvoker, so the invoker created here
        // must stay of that type.
        dataInvoker = new TopicListDataInvoker(dataCallback);

    }

    @Override
    protected void getNewsListData() {
        // A positive cid loads the topic detail by cid; otherwise the articles are loaded by
        // article id, current user id and parent id, both using the base's pageNum and pageSize.
        if (articleItem.getCid() > 0) {
            ((TopicListDataInvoker) dataInvoker).getTopicDetailById(String.valueOf(articleItem.getCid()), pageNum, pageSize);
        } else {
            ((TopicListDataInvoker) dataInvoker).getArticleById(String.valueOf(articleItem.getId()), UserInfo.getUserInfo(getActivity()).getUserid(), articleItem.getParentId(), pageNum, pageSize);
        }
    }

    public void showSharePanel(View tabViewTwo) {
        if (sharePopWindow != null) {
            UserInfo userInfo = UserInfo.getUserInfo(getActivity());
            if (!userInfo.isLogin()) {
                userInfo.setUserid("UserInfo");
            }
            // The grid data is set again each time, just before the popup is shown.
            sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
            sharePopWindow.show(requireActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to SocialShareControl so share flows started from this screen receive
        // their activity results.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onBackPressed() {
        // Returns false when the back press was used up by closing the share popup, and true to
        // let the caller handle it.
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
            return false;
        }
        return true;
    }

    @Override
    protected void refreshBanner() {
        // Only rebuilds when there is banner data and attached is set; cleanAll first stops items
        // from piling up across refreshes.
        if (bannerData.size() != 0 && attached) {
            banner.cleanAll();
            for (ArticleItem item : bannerData) {
                banner.addItem(item.getLogo(),item.getTitle(), AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            }
            banner.updateLayout();
        }
    }


    class ShareGirdItemListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, articleItem, catalogItem, getActivity());

        }
    }

    public class TopicDataInvokeCallBack extends BaseNewsListFragment.BaseDataInvokeCallBack<TopicDetailDataReciver> {

        @Override
        public void success(TopicDetailDataReciver newsListDataReciver) {
            // If the adapter is gone, the reply is dropped and isLoading is left unchanged.
            if (adaptor == null) {
                return;
            }
            isLoading = false;

            // Page 1 resets the screen: it ends the refresh spinner, builds one banner item from
            // the topic logo, sets the lead text, and clears the old article list.
            if (pageNum == 1) {
                mXSmartRefreshLayout.finishRefresh();
                bannerData.clear();

                ArticleItem item = new ArticleItem();
                item.setLogo(newsListDataReciver.logo);
                item.setTitle("");
                bannerData.add(item);
                // The lead text falls back to the catalog name when prop1 is empty.
                if (!TextUtils.isEmpty(newsListDataReciver.prop1)) {
                    mTopicLeadTxt.setText(newsListDataReciver.prop1);
                } else {
                    mTopicLeadTxt.setText(catalogItem.getCatname());
                }
                refreshBanner();
                if (adaptor.getListContentData() != null)
                    adaptor.getListContentData().clear();

            }
            if (newsListDataReciver.more) {
                mXSmartRefreshLayout.finishLoadMore();
            } else {
                mXSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // The first reply adopts the returned list as the adapter's data; later pages append
            // to that list.
            if (adaptor.getListContentData() == null)
                adaptor.setListContentData(newsListDataReciver.articleList);
            else
                adaptor.getListContentData().addAll(newsListDataReciver.articleList);

            adaptor.notifyDataSetChanged();
            // A false state shows the noContent view and makes the banner INVISIBLE, which keeps
            // its space in the header.
            if (!newsListDataReciver.state) {
                showStateView("noContent", false);
                banner.setVisibility(View.INVISIBLE);
            } else {
                closeStateView();
                banner.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {
    }

    @Override
    public void updateLikesNum(int num) {

    }

    @Override
    public void updateLikesFault(Object error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The like presenter's invoker is released after the base teardown.
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
    }
}
