/*
 * Shows an album's episode list with pull-to-refresh and paged loading, and drives the like,
 * comment and share controls for the selected episode. initArgs reads the album id, the id to
 * highlight and the title; initView binds the views, sets up sharing and the callback from the
 * host activity, then starts the first request through initListView. Each response either replaces
 * the list (first load or refresh) or appends to it (load more); only the first replace highlights
 * the entry matching lastItemid. When the adapter reports a tapped episode through clickItem, it
 * becomes the shared `item` that sharing, commenting, likes and the host callback all use. Like
 * results return through updateLikesSuccess and updateLikesFault, which adjust the count shown on
 * the badge.
 */
package com.fenralia.app.newsmodule.fragment.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.TopicDetailDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.AlbumAudioActivity;
import com.fenralia.app.newsmodule.activity.AlbumPlayActivity;
import com.fenralia.app.newsmodule.adaptor.album.AlbumListAdapter;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.interfaces.AlbumClickCall;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.BadgeView;
import com.fenralia.app.newsmodule.view.CommentInputView;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.support.SupportManager;
import com.fenralia.app.user.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumFragment extends BaseFragment implements AlbumClickCall, ILikesNumUpdate, AdapterView.OnItemClickListener {
    private View letmeSaybtn, bottomCommentLayout;
    /**
     * The selected episode. It stays null until clickItem runs, so until then the share button
     * does nothing and like() disables the badge.
     */
    public ArticleItem item;
    /**
     * Episode id to highlight on the first load; -1 when the arguments carry none.
     */
    private int lastItemid;
    private TextView albumTitle, albumPlaying, letmeSay;
    private CommentInputView commentInputView;
    protected ImageButton mBtn_share;
    protected ShareGridDataUtil shareGridDataUtil;
    protected SharePopGridWindow sharePopGridWindow;
    private LikeBadgeView albumLikeBadgeView;
    private String albumId;
    private String title;
    private XRefreashListView listView;
    private AlbumListAdapter adapter;
    /**
     * One-based page number: reset to 1 on refresh and raised by one on load more, with six items
     * requested per page.
     */
    private int pageIndex = 1;
    private int perPageSize = 6;
    private BadgeView badgeView;
    /**
     * Host-activity callback that receives each selected episode.
     */
    private AlbumClickCall call;
    /**
     * Decides whether a successful response is appended to the adapter or replaces its data.
     */
    private boolean isLoadMore = false;
    /**
     * True until the first replacing response, so the saved position is applied only once and
     * never again after a refresh.
     */
    private boolean checkPosition = true;

    NewsLikePresenter newsLikePresenter;

    @Override
    public int getLayoutResID() {
        return R.layout.album_fragment_layout;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // Read from the creation bundle; the title defaults to an empty string.
        albumId = createBundle.getString("id");
        lastItemid = createBundle.getInt("lastItemid", -1);
        title = createBundle.getString("title","");
    }

    @Override
    public void initView() {
        commentInputView = (CommentInputView) Utility.findViewById(mRootView, R.id.commentInputView);
        bottomCommentLayout = Utility.findViewById(mRootView, R.id.bottomCommentLayout);
        letmeSay = (TextView) Utility.findViewById(mRootView, R.id.letmeSay);
        letmeSaybtn = Utility.findViewById(mRootView, R.id.letmeSaybtn);
        mBtn_share = (ImageButton) Utility.findViewById(mRootView, R.id.btn_share);
        albumTitle=(TextView)Utility.findViewById(mRootView,R.id.albumTitle);
        albumLikeBadgeView = (LikeBadgeView) Utility.findViewById(mRootView, R.id.album_like_badgeView);
        albumLikeBadgeView.setNeedNewIcon(true);
        initShare();

        // The like badge is shown only when the server config has an other-function section with a
        // support value above zero. clickItem repeats the same test before calling like().
        boolean open = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction() != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction().getSupport() > 0;
        if (!open) {
            albumLikeBadgeView.setVisibility(View.GONE);
        } else {
            albumLikeBadgeView.setVisibility(View.VISIBLE);
        }
        // For this tenant the share button is hidden, although its click listener is still
        // attached below.
        if (getResources().getString(R.string.tenantid).equals(getResources().getString(com.fenralia.app.newsmodule.R.string.tenant_jiangxi))) {
            //隐藏掉分享按钮
            mBtn_share.setVisibility(View.GONE);
        }
        // Tapping share does nothing until an episode is selected; the grid data is set again
        // before each show.
        mBtn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                    sharePopGridWindow.show(requireActivity());
                }
            }
        });
        albumPlaying = (TextView) Utility.findViewById(mRootView, R.id.album_playingTitle);
        listView = (XRefreashListView) Utility.findViewById(mRootView, R.id.albumListView);
        letmeSay = (TextView) Utility.findViewById(mRootView, R.id.letmeSay);
        commentInputView = (CommentInputView) Utility.findViewById(mRootView, R.id.commentInputView);
    albumTitle.setText(title);
        // The callback comes from whichever of the two player activities hosts this fragment.
        if (getActivity() instanceof AlbumPlayActivity) {
            call = ((AlbumPlayActivity) getActivity()).call;
        } else if (getActivity() instanceof AlbumAudioActivity) {
            call = ((AlbumAudioActivity) getActivity()).call;
        }
        // The presenter must exist before any episode is selected, because like() passes on its
        // addLikeDataInvoke.
        newsLikePresenter = new NewsLikePresenter(getActivity(), this);
        initListView();
    }

    protected void initShare() {
        shareGridDataUtil = new SBShareUtils();
        sharePopGridWindow = new SharePopGridWindow(getActivity());
        // Registering this fragment as the grid listener is what routes share-grid taps to
        // onItemClick at the end of the class.
        sharePopGridWindow.setShareGirdListener(this);
        shareGridDataUtil.initBaseShareGridData(getActivity());
        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
    }

    @Override
    protected void initOther() {
        super.initOther();
        badgeView = new BadgeView(getActivity());
        letmeSaybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论
                intoComment();
            }
        });
        // A successful submit swaps back to the bottom bar, while a failed one leaves the input
        // view open.
        commentInputView.commentListener = new CommentInputView.SubmitCommentListener() {
            @Override
            public void success() {
                //评论回调
                hideInputComment();
            }

            @Override
            public void failed() {

            }
        };
        commentInputView.cancelComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputComment();
            }
        });
        // Tapping the prompt hides the bottom bar and shows the input view; hideInputComment
        // reverses both steps.
        letmeSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomCommentLayout.setVisibility(View.GONE);
                commentInputView.setVisibility(View.VISIBLE);
                commentInputView.show();
            }
        });
    }

    protected void initListView() {
        // Adds a list header whose divider is tinted with the server's theme color.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        View viewHead = View.inflate(getActivity(), R.layout.album_wangqi_layout, null);
        View viewLine=viewHead.findViewById(R.id.viewLine);
        String color=AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor();
        int parseColor = Color.parseColor(color);
        viewLine.setBackgroundColor(parseColor);
        listView.addHeaderView(viewHead);
        listView.setPullRefreshEnable(true);
        // Load more starts disabled; each successful response switches it on or off from the
        // `more` flag.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XRefreashListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 in replace mode, so the list is rebuilt from the
                // start.
                pageIndex = 1;
                isLoadMore = false;
                getAlbumDetail();
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; a failed load-more rolls it
                // back, so the next attempt asks for the same page.
                pageIndex++;
                isLoadMore = true;
                getAlbumDetail();
            }
        });
        adapter = new AlbumListAdapter(getActivity(), this);
        listView.setAdapter(adapter);
        // The first page is requested as soon as the adapter is attached.
        getAlbumDetail();
    }

    protected void getAlbumDetail() {
        TopicDetailDataReciver reciver = new TopicDetailDataReciver();
        // The album id, page and page size come from the fields at call time, so any change
        // onRefresh or onLoadMore makes just before this call is used here.
        DataInvokeUtil.getTopicDetailById(albumId, pageIndex, perPageSize, new LoadNetworkBack<TopicDetailDataReciver>() {
            @Override
            public void Success(TopicDetailDataReciver reciver) {
                // Both indicators are stopped on every outcome, since which gesture started the
                // request is not tracked.
                listView.stopLoadMore();
                listView.stopRefresh();
                listView.setPullLoadEnable(reciver.more);
                if (isLoadMore) {
                    adapter.addDatas(reciver.articleList);
                } else {
                    //检查位置
                    if (checkPosition) {
                        // The highlight is found in the fresh list before it is handed to the
                        // adapter with setDatas.
                        checkPosition(reciver.articleList);
                        checkPosition = false;
                    }
                    adapter.setDatas(reciver.articleList);
                }
            }

            @Override
            public void Failure(Object error) {
                listView.stopLoadMore();
                listView.stopRefresh();
                // The guard keeps page 1 from dropping to 0, so a failed refresh leaves pageIndex
                // at 1.
                if (pageIndex > 1) pageIndex--;
            }

            @Override
            public void otherData(String data) {
                // This outcome stops the indicators only: the list is unchanged and pageIndex is
                // not rolled back.
                listView.stopLoadMore();
                listView.stopRefresh();
            }
        }, reciver);
    }

    protected void checkPosition(List<ArticleItem> list) {
        // Each entry whose id equals lastItemid is passed to setChose. With no match nothing is
        // marked, and the default of -1 matches only an item whose id is -1.
        for (int i = 0; i < list.size(); i++) {
            if (lastItemid == list.get(i).getId()) {
                adapter.setChose(i);
            }
        }
    }


    protected void hideInputComment() {
        bottomCommentLayout.setVisibility(View.VISIBLE);
        commentInputView.setVisibility(View.GONE);
        commentInputView.hide();
    }

    protected void intoComment() {
        Intent intent = new Intent();
        intent.putExtra("data", item);
        intent.setClass(getActivity(), XCommentActivity.class);
        startActivity(intent);
    }

    @Override
    public void clickItem(Parcelable parcelable) {
        // The steps run in a fixed order: store the item, reset its like flag if needed, update
        // the comment bar and title, set up the support view, notify the host, then load likes.
        item = (ArticleItem) parcelable;
        // 如果设置有取消点赞功能 这初始化为未被点赞
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this.getActivity()).getCancelSupport() == 0) {
            item.setIsSupport(0);
        }
        setCommentView();
        albumPlaying.setText(item.getTitle());
        // The id goes in as a string, with type 1.
        SupportManager.INSTANCE.initSupportViewState(requireContext(), 1, item.getId() + "", null, albumLikeBadgeView);
        call.clickItem(item);
        //获取点赞信息
        boolean likeSwitch = AppFactoryGlobalConfig.getAppServerConfigInfo(this.getActivity()).getOtherFunction() != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(this.getActivity()).getOtherFunction().getSupport() > 0;
        if (likeSwitch) {
            like();
        }
    }


    /**
     * 构建用户行为统计参数
     */
    private void fenraliaAppAgent(Context context, ArticleItem articleItem) {
        // Returns at once when user-behaviour collection is off. Otherwise it records the tenant,
        // the item id and the user id, using "0" for a logged-out user.
        if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior) return;

        UserInfo userInfo = UserInfo.getUserInfo(context);

        Map<String, String> ext = new HashMap<>();
        ext.put("tenant", context.getResources().getString(R.string.tenantid));
        ext.put("act_obj", articleItem.getId() + "");
        if (UserInfo.isLogin(context)) {
            ext.put("user_id", userInfo.getUserid());
        } else {
            ext.put("user_id", "0");
        }
    }

    public void like() {
        // With no selected episode the badge is disabled and no like data is requested.
        if (item == null) {
            albumLikeBadgeView.setEnabled(false);
            return;
        }
        albumLikeBadgeView.setEnabled(true);
        NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, albumLikeBadgeView, albumLikeBadgeView.getBadgeTextView(), item, getActivity(),1);

    }


    private void setCommentView() {
        // The badge text is cleared first, so the previous episode's count does not stay visible
        // when the bar is hidden.
        badgeView.setText("");
        // The comment bar appears only when the item's isComment is "1" and the config's is_member
        // is above zero; the input view is then bound to this item.
        if ("1".equals(item.getIsComment()) && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getIs_member()>0) {
            bottomCommentLayout.setVisibility(View.VISIBLE);
            badgeView.setTargetView(letmeSaybtn);
            badgeView.setBadgeCount(-07);
            badgeView.setText(item.getCommentCount() + "");
            commentInputView.articleItem = item;
        } else {
            bottomCommentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateLikesNum(int likeSum) {
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {
        try {
            // The current count is read back from the badge text; text that is not a number
            // throws, is caught below and leaves everything unchanged.
            int likeNum = Integer.parseInt(albumLikeBadgeView.getBadgeTextView().getText().toString());
            // An unselected badge means this response answers a like; a selected one means it
            // answers a cancel.
            if (!albumLikeBadgeView.isSelected()) {//点赞
                if (data.state) {
                    ++likeNum;
                    albumLikeBadgeView.setBadgeText(String.valueOf(likeNum));
                    ToastUtil.show(albumLikeBadgeView.getContext(), R.string.dianzan_true);

                    //判断APP端是否可以取消点赞
                    int AppIf = AppFactoryGlobalConfig.getAppServerConfigInfo(this.getActivity()).getCancelSupport();
                    // When cancelSupport is 0 the badge stays unselected after a like: a count of
                    // 5 shows 6, but the next tap is treated as another like.
                    if (AppIf == 0) {
                        albumLikeBadgeView.setSelected(false);
                        item.setIsSupport(0);
                    } else {
                        albumLikeBadgeView.setSelected(true);
                        item.setIsSupport(1);
                    }
                } else {
                    // A false state shows the failure message and returns before the count or the
                    // item changes.
                    updateLikesFault(null);
                    return;
                }

            } else {
                if (data.state) {
                    --likeNum;
                    albumLikeBadgeView.setBadgeText(String.valueOf(likeNum));
                    ToastUtil.show(albumLikeBadgeView.getContext(), R.string.dianzan_fase);
                    albumLikeBadgeView.setSelected(false);
                    item.setIsSupport(0);
                } else {
                    updateLikesFault(null);
                    return;
                }

            }
            // The count text is hidden at zero or below, e.g. cancelling the only like takes 1 to
            // 0 and hides it.
            if (likeNum <= 0) {
                albumLikeBadgeView.showBadgeText(false);
            } else {
                albumLikeBadgeView.showBadgeText(true);
            }
            // The item keeps the new count, so it stays in step with the badge.
            item.setSupportCount(likeNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateLikesFault(Object error) {
        // The message follows the badge state: a selected badge means the failed request was a
        // cancel.
        if (albumLikeBadgeView.isSelected()) {
            ToastUtil.show(albumLikeBadgeView.getContext(), R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(albumLikeBadgeView.getContext(), R.string.dianzan_fail);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the tapped share-grid index; it is passed with the selected episode and
        // a new, empty CatalogItem.
        ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, item, new CatalogItem(), getActivity());
    }
}
