/*
 * Shows a drama page with a video player above a scrolling list, and with comments below the drama
 * details. It reads the article from a deep-link URI or from intent extras, fetches the drama
 * detail, and fills a header view. The header holds an episode strip, a tidbit list, a description
 * panel and action buttons. Picking an episode or tidbit goes through getDramaVideoInfo, which
 * loads the video addresses into the VideoPlayer, decides whether comments are on, and pages
 * comments through CommentListCallBack. Selection is shared by the strip, the tidbit list and the
 * show-all panel through each item's isChoce flag plus mPositivePosition and mPianhuaShort. The
 * call order is initView, getDramaDetail, BuildData, getDramaVideoInfo, then getNewsComment.
 */
package com.fenralia.app.newsmodule.drama;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.assembly.widget.EmbedListView;
import com.fenralia.app.cloud.ijkplayersdk.obj.VideoMedia;
import com.fenralia.app.cloud.ijkplayersdk.obj.Videoobj;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.CommentReplyListener;
import com.fenralia.app.newsmodule.adaptor.comment.NewsCommentItemAdaptor;
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder;
import com.fenralia.app.newsmodule.model.CommentListDataReciver;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.newsmodule.model.ReplyCommentItem;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker;
import com.fenralia.app.newsmodule.utils.CommentPopFactroy;
import com.fenralia.app.newsmodule.utils.MathTool;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.CommentInputView;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.DataContent;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.mmkv.MMKV;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself handles clicks, pull-to-refresh and load-more on the comment list, and the
 * collection status callbacks from its CollectionController.
 */
public class DramaPlayActivity extends BaseBackActivity4NoDetail implements View.OnClickListener, XRefreashListView.IXListViewListener , CollectionController.CollectStatusListener {
    protected HListView listView;
    private VideoPlayer mVideoPlayer;
    protected RelativeLayout drama_coment_container;
    protected  Button drma_btn_coment;
    protected Button mComent;
    protected XRefreashListView mListContainer;
    private ExpandView mExpandView;
    protected View mContaierViews;
    private ImageButton mBtnExpands;
    protected  PianhuaAdapter mPianhuaAdapter;
    protected EmbedListView mPianHuaList;
    protected  PositiveAdapter mPositiveAdapter;
    protected ImageButton mBtnShare;
    protected Button mPianHuashowAll;
    protected ImageButton mBtnCollect;
    protected ImageButton mDownLoad;
    protected ArticleItem mParentParm;
    protected  TextView tx_comment_num;
    /**
     * The comment page number, starting at 1. onRefresh sets it back to 1, onLoadMore raises it by
     * one, and a failed request lowers it by one.
     */
    protected int page = 1;
    protected  CatalogItem mCatalogItem;
    /**
     * Set when a share target is picked in the share grid, so that onResume pauses the player
     * again when the user comes back from the share screen.
     */
    boolean isSharePause = false;
    protected SharePopGridWindow sharePopWindow;
    /**
     * True only when the current video result has both state and isComment set. It drives
     * setCommentFlag and the floating comment button shown while scrolling.
     */
    boolean misComment = false;
    private NewsCommentItemAdaptor newsCommentItemAdaptor;
    protected  CommentListCallBack mCommentListCallBack;
    protected CommentListDataInvoker commentListInvoker;
    protected RelativeLayout mCommentToC;
    protected  FrameLayout mFramShowAllContainer;
    protected  ShowAllView mShowAllView;
    protected  LinearLayout mTitle3;
    /**
     * The article id of the episode or tidbit now playing. onRefresh and onLoadMore use it for
     * their comment requests.
     */
    String article_id;

    /**
     * Three divider views, found through titleViewId in initView and tinted with the server's main
     * color.
     */
    protected  View[]  mTitleViews = new View[3];
    /**
     * While this stays false, the share button is hidden and the comment adaptor is told not to
     * offer sharing.
     */
    boolean canShareDrama = false;
    protected  ShareGridDataUtil shareGridDataUtil;

    protected  int[]    titleViewId= new int[]{
            R.id.v0,
            R.id.v1,
            R.id.v2
    };

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_drama;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first video loaded uses this stored preference. getDramaVideoInfo sets it to
        // true for every later selection.
        autoPlay = MMKV.defaultMMKV().decodeBool("AUTO_PLAY",false);
        initView();
        setNewsTitle();
        mVideoPlayer.hideButtonBack();
        mVideoPlayer.setSmallView(0);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        showPageTransition();
    }

    private void initView() {

        // A deep link gives the article id, title and catalog name as query parameters. Without a
        // URI, the article and catalog come from the parcelable extras "data" and "cdata".
        Uri uri = getIntent().getData();
        if (uri != null) {
            String id = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cName = uri.getQueryParameter("cname");
            uri.getQueryParameter("tag");
                 mCatalogItem = new CatalogItem();
            mCatalogItem.setCatname(cName);

            mParentParm = new ArticleItem();
            // Long.valueOf throws on an id that is not a number. The exception is swallowed, which
            // leaves the id unset, but the title is already stored because setTitle runs first.
            try {
                mParentParm.setTitle(title);
                if(!TextUtils.isEmpty(id))
                mParentParm.setId(Long.valueOf(id));
            }catch (Exception e){

            }
        }else {
             mParentParm = (ArticleItem) getIntent().getParcelableExtra("data");
            mCatalogItem = (CatalogItem) getIntent().getParcelableExtra("cdata");
        }

        if(mParentParm!=null){
            // A numeric referSourceID replaces the article id before readStatus runs, so the read
            // statistics count the source article. A non-numeric one is ignored.
            if(!TextUtils.isEmpty(mParentParm.getReferSourceID())){
                try {
                    mParentParm.setId(Long.valueOf(mParentParm.getReferSourceID()));
                }catch (Exception e){

                }
            }
            readStatus();
        }

        mJson = getIntent().getStringExtra("json");
        mDramaDBHelper = new DramaDBHelper(DramaPlayActivity.this);
        commentInputView = (CommentInputView) findViewById(R.id.commentInputView);
        mLoadingView = findViewById(R.id.mLoadingView);
        mPianhuaAdapter = new PianhuaAdapter();
        mPianhuaAdapter.setData(mPianhuaData,false);
        drama_coment_container =  (RelativeLayout)findViewById(R.id.drama_coment_container);
        drma_btn_coment = (Button)findViewById(R.id.drma_btn_coment);
        drma_btn_coment.setOnClickListener(this);

        mContaierViews= LayoutInflater.from(this).inflate(R.layout.view_drama_content,null);
        mComent = (Button) mContaierViews.findViewById(R.id.btn_coment);
        mDownLoad = mContaierViews.findViewById(R.id.btn_download);
        mDownLoad.setOnClickListener(this);
        // The download button is shown only when the server config has an other-function block
        // whose download value is above zero. A missing block hides it.
        if(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction()!=null&&
                AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getDownload()>0
        ){
            mDownLoad.setVisibility(View.VISIBLE);
        }
        else mDownLoad.setVisibility(View.GONE);

        mComent.setOnClickListener(this);
        newsCommentItemAdaptor = new NewsCommentItemAdaptor(this);
        newsCommentItemAdaptor.needShare=canShareDrama;
        newsCommentItemAdaptor.mShareUrl = mParentParm.getUrl();
        newsCommentItemAdaptor.newsTitle = mParentParm.getTitle();
        newsCommentItemAdaptor.setShareViewHolder(new ShareViewHolder(mRootView));
        tx_comment_num =  (TextView)mContaierViews.findViewById(R.id.tx_comment_num);
        mCommentToC = (RelativeLayout)mContaierViews.findViewById(R.id.rl_coment_container);
        // Looks up the divider for each of the three ids and paints it in the server's main color.
        for(int i = 0;i<mTitleViews.length;i++){
            mTitleViews[i] = mContaierViews.findViewById(titleViewId[i]);
            mTitleViews[i] .setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        }
        mTitle3 =  (LinearLayout)mContaierViews.findViewById(R.id.ctitle_3);
        tx_comment_num.setOnClickListener(this);
        mTtitleName=(TextView)mContaierViews.findViewById(R.id.title_name);
        mListContainer = (XRefreashListView)findViewById(R.id.list_container);
        mFramShowAllContainer = (FrameLayout)findViewById(R.id.frame_show_all);
        mShowAllView = (ShowAllView)findViewById(R.id.showallview);
        mShowAllView.setEnabled(true);
        mCloseThe= (ImageView) findViewById(R.id.close_the_window);
        mCloseThe.setOnClickListener(this);
        // The real comment adaptor is set only after the header view is added, which older
        // ListView versions require before any adapter is attached.
        mListContainer.setAdapter(null);
        mListContainer.addHeaderView(mContaierViews);

        mVideoPlayer = (VideoPlayer)findViewById(R.id.VideoPlayer);
        mVideoPlayer.hideButtonBack();
        mVideoPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        mExpandView = (ExpandView)mContaierViews.findViewById(R.id.expandView);
        mBtnExpands = (ImageButton)mContaierViews.findViewById(R.id.btn_expands);
        mPianHuaList = (EmbedListView) mContaierViews.findViewById(R.id.list_pianhua_group);
         listView = (HListView) mContaierViews.findViewById(R.id.hListView1);
        mListContainer.setAdapter(newsCommentItemAdaptor);
        mBtnShare = (ImageButton) mContaierViews.findViewById(R.id.btn_share);
        mBtnShare.setOnClickListener(this);
        mBtnShare.setVisibility(canShareDrama?View.VISIBLE:View.GONE);
        mBtnCollect = (ImageButton) mContaierViews.findViewById(R.id.btn_collect);
        mBtnCollect.setOnClickListener(this);

        mPianHuashowAll = (Button)mContaierViews.findViewById(R.id.btn_pianhua_showall);
        mPianHuashowAll.setOnClickListener(this);
        listView.setDividerWidth(getResources().getDimensionPixelSize(R.dimen.dime_tendp));
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(true);
        mBtnExpands.setOnClickListener(this);
        mVideoPlayer.setDamuEnable(false);
        mPositiveAdapter = new PositiveAdapter();
        mPianHuaList.setAdapter(mPianhuaAdapter);
        listView.setAdapter(mPositiveAdapter);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        initListenr();

        // The drama detail is requested only when an article could be resolved from the URI or the
        // extras.
        if(mParentParm!=null)
         getDramaDetail();

        mPianHuaList.setOnItemClickListener(mPianhuaItemClick);
        mShowAllView.mShowAllList.setOnItemClickListener(mShowALLPianhuaItemClick);

        setCommentFlag();
        // Full-screen mode hides the list and the title bar, and leaving it shows them again.
        // onPrepared pauses playback when this activity is not the top of the current task, so a
        // video that finishes preparing in the background does not play.
        mVideoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void ontoggleFullScreen(int isFull, boolean mIsFullScreen) {
                if(mIsFullScreen){
                    mListContainer.setVisibility(View.GONE);
                    mTitileBar.setVisibility(View.GONE);
                }else {
                    mListContainer.setVisibility(View.VISIBLE);
                    mTitileBar.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onPrepared(int duration) {
                if(!isForeground(DramaPlayActivity.this,"com.fenralia.app.newsmodule.drama.DramaPlayActivity")){
                    mVideoPlayer.pause();
                }
            }
        });
        mListContainer.setXListViewListener(DramaPlayActivity.this);
        // Records the first visible row for hideInputComment. The floating comment button shows
        // only when comments are on and the first visible row is past index 1, which means the
        // header has scrolled out of view.
        mListContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i("test","visibleItemCount:"+visibleItemCount);
                mFirstVisibleItem=firstVisibleItem;
                if(firstVisibleItem>1&&misComment){
                    drama_coment_container.setVisibility(View.VISIBLE);
                }else {
                    drama_coment_container.setVisibility(View.GONE);
                }
            }
        });
        // After a comment is submitted, the first page of comments is reloaded and the input view
        // is hidden.
        commentInputView.commentListener=new CommentInputView.SubmitCommentListener() {
            @Override
            public void success() {
                onRefresh();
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
        commentInputView.articleItem=mParentParm;
        CommentPopFactroy.articleItem=mParentParm;
        // Both reply overloads switch the input view into reply mode with the tapped comment or
        // reply, then show it.
        newsCommentItemAdaptor.setCommentReplyListener(new CommentReplyListener() {
            @Override
            public void onCommentReply(NewsCommentItem item) {
                commentInputView.isReply=true;
                commentInputView.setReplyData(item);
                commentInputView.setVisibility(View.VISIBLE);
                commentInputView.show();
            }
            @Override
            public void onCommentReply(ReplyCommentItem item) {
                commentInputView.isReply=true;
                commentInputView.setReplyData(item);
                commentInputView.setVisibility(View.VISIBLE);
                commentInputView.show();

            }
        });
        // Built last, once mCatalogItem and mParentParm are settled. onResume calls
        // checkCollection on it, and onResume always runs after onCreate.
        collectionController = new CollectionController(this,mCatalogItem,mParentParm,this);
    }
    /**
     * Shows or hides every comment control together. With comments off, both pull-to-refresh and
     * load-more are turned off. With comments on, only refresh is turned on here, and load-more is
     * set later from each result's more flag.
     */
    void setCommentFlag(){
        int state=misComment?View.VISIBLE:View.GONE;
        mCommentToC.setVisibility(state);
        tx_comment_num.setVisibility(state);
        drma_btn_coment.setVisibility(state);
        mComent.setVisibility(state);
        mTitle3.setVisibility(state);
        if(!misComment){
            mListContainer.setPullRefreshEnable(false);
            mListContainer.setPullLoadEnable(false);
        }else {
            mListContainer.setPullRefreshEnable(true);
        }
    }
    /**
     * Puts the comment buttons back after the input view closes. The floating button comes back
     * only when scrolled past row 1 and is hidden at row 0; at exactly row 1 it keeps its current
     * state.
     */
    private void hideInputComment(){
        if(!drma_btn_coment.isShown()&&mFirstVisibleItem>1)drma_btn_coment.setVisibility(View.VISIBLE);
        if(mFirstVisibleItem<1)drma_btn_coment.setVisibility(View.GONE);
        if(!mComent.isShown())mComent.setVisibility(View.VISIBLE);
        commentInputView.setVisibility(View.GONE);
        commentInputView.hide();
    }
    CollectionController collectionController;
    /**
     * Stops the read, comment, detail and video requests, then stops the player and unregisters
     * its receiver. onBackPressed also calls this before it releases the player.
     */
    @Override
    public void finish() {
        super.finish();
        if(readStatusInvoker!=null)
            readStatusInvoker.destory();
        readStatusInvoker= null;
        if(mVideoPlayer!=null){
            mVideoPlayer.stop();
            mVideoPlayer.onUnregisterReceiver();
        }
        if(commentListInvoker!=null)
            commentListInvoker.destory();
        if(dramaDetailUtils!=null)
        dramaDetailUtils.destory();
        if(dramaItemVideoUtils!=null)
        dramaItemVideoUtils.destory();
    }

    DramaDetailUtils dramaDetailUtils;

    /**
     * Uses referSourceID when it is present, otherwise the numeric id as text. The helper is
     * created once and reused; on success it stores the result, builds the page and calls
     * Addintegral with 2, and on failure it shows the no-data message.
     */
    private void getDramaDetail() {
        String mArticleID = "" + mParentParm.getId();
        if (!TextUtils.isEmpty(mParentParm.getReferSourceID())) {
            mArticleID = mParentParm.getReferSourceID();
        }
        if(dramaDetailUtils==null){
            dramaDetailUtils = new DramaDetailUtils(new DataInvokeCallBack<DramaHelper>() {
                @Override
                public void success(DramaHelper result) {
                    mDramaHelper = result;
                    BuildData();
                    Addintegral.addintegral(DramaPlayActivity.this,2);
                }
                @Override
                public void fault(Object result) {
                    noData();
                }
            });
        }
        dramaDetailUtils.getDramaDetail(mArticleID);
    }

    DramaItemVideoUtils dramaItemVideoUtils  ;
    /**
     * Called for each episode or tidbit selection. It drops the previous video helper and comment
     * invoker and creates new ones, so every selection starts with its own request objects.
     */
    private void getDramaVideoInfo(String url, String catalogid) {

        if(dramaItemVideoUtils!=null){
            dramaItemVideoUtils.destory();
            dramaItemVideoUtils = null;
        }
        // The first call, made from BuildData, keeps the stored autoPlay setting. Every later call
        // comes from a user selection, so it forces autoplay and resets the player's play-button
        // state.
        if(isFirst){
            isFirst = false;
        }else {
            autoPlay = true;
            mVideoPlayer.resume_button_playstatus();
        }

        this.article_id=url;
        if(commentListInvoker!=null){
            commentListInvoker.destory();
            commentListInvoker=null;
        }
        mCommentListCallBack = new CommentListCallBack();
        commentListInvoker =new CommentListDataInvoker(mCommentListCallBack);

        if(dramaItemVideoUtils==null){

            dramaItemVideoUtils = new DramaItemVideoUtils(new DataInvokeCallBack<DramaVideoHelper>() {
                @Override
                public void success(DramaVideoHelper result) {
                    mDramaVideoHelper = result;
                    //控制评论的显示
                    List<MediaVideoItem> list = new ArrayList<MediaVideoItem>();
                    // Comments are turned on only when both flags are set. When they are on, the
                    // first page is requested; when they are off, the list is emptied.
                    misComment = result.state&&result.isComment;
                    setCommentFlag();
                    if(misComment){
                        page = 1;
                        getNewsComment(DramaPlayActivity.this.article_id);
                    }else {
                        newsCommentItemAdaptor.setListContentData(new ArrayList<NewsCommentItem>());
                        newsCommentItemAdaptor.notifyDataSetChanged();
                    }
                    // Each mp4 address becomes a VideoMedia whose quality label is the address
                    // title. They are wrapped in one Videoobj carrying the CDN iv and key, and
                    // that Videoobj replaces the player's media list before item 0 plays. Null
                    // urls or an empty address list only shows a toast.
                    if (result.mUrls != null&& mVideoPlayer!=null) {
                        mVideoPlayer.setPoster(result.poster, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
                                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
                        Log.i("test","result.mUrls.mp4Address.size():"+ result.mUrls.mp4Address.size());
                        if(result.mUrls.mp4Address.size()!=0) {
                            mVideoPlayer.setAutoPlay(autoPlay);
                            if (autoPlay) {
                                mVideoPlayer.showLoadingView();
                            }
                            for (int i = 0; i < result.mUrls.mp4Address.size(); i++) {
                                DramaVideoHelper.Address address = result.mUrls.mp4Address.get(i);
                                VideoMedia videoM = new VideoMedia();
                                videoM.address = address.url;
                                videoM.quality = address.title;
                                list.add(videoM);
                            }
                            Videoobj obj = new Videoobj();
                            obj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                            obj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                            obj.list = list;
                            mVideoPlayer.getMediaObjs().clear();
                            mVideoPlayer.addMediaObjs(obj);
                            mVideoPlayer.showVideoTitleInfo(result.title);
                            mVideoPlayer.playVideobj(0);
                        }else {
                            ToastUtil.show(getApplicationContext(), R.string.no_releative_video_resource);
                        }
                    }else {
                        ToastUtil.show(getApplicationContext(), R.string.no_releative_video_resource);
                    }
                }
                @Override
                public void fault(Object result) {
                    ToastUtil.show(getApplicationContext(), R.string.no_releative_video_resource);
                }
            });
        }

        dramaItemVideoUtils.getDramaVideoInfo(url,catalogid);

    }

    /**
     * Shows the no-data toast and hides the loading view. It is called when the detail request
     * fails or returns no drama info.
     */
    void noData(){
        ToastUtil.show(this, R.string.no_drama_data);
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * The first back press leaves full screen or closes an open share popup and stops there. Only
     * a press with neither open finishes the activity, releases the player and clears the
     * reference.
     */
    @Override
    public void onBackPressed() {
        boolean isShare =false;
        if(mVideoPlayer!=null&& mVideoPlayer.isFullScreen()){
            mVideoPlayer.toggleFullScreen();
            isShare=true;
        }
        if(sharePopWindow!=null&&sharePopWindow.isShowing()){
            sharePopWindow.dismiss();
            isShare=true;
        }
        if(isShare)return;
        finish();
        mVideoPlayer.release();
        mVideoPlayer=null;
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.pagePause=true;
            mVideoPlayer.pause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoPlayer != null) {
            mVideoPlayer.resume();
        }
        if(isSharePause){
            mVideoPlayer.pause();
            isSharePause=false;
            mVideoPlayer.showControlerView();
        }
        // Collection state is checked again on each resume because it may have changed on another
        // screen. page is set back to 1 only when a failed first-page request took it below 1.
        collectionController.checkCollection();
        if(page<1) page =1;
    }
    /**
     * Fills the header from the detail result. Positive entries and trailers are merged into one
     * strip, positive entries first, and the first entry is marked as chosen. For example, 3
     * positive entries and 1 trailer give buttons 1 to 4, with only button 4 tagged as a trailer.
     * Tidbits go into the pianhua list, and the first strip entry starts loading its video.
     */
    private  void BuildData() {
        if(mDramaHelper!=null){
          if(mDramaHelper.mDramaInfo!=null){
              mTtitleName.setText(""+mDramaHelper.mDramaInfo.title);
              try {
                  // An exception from setData on the profiles is caught and printed, so the rest
                  // of the page still builds.
                  mExpandView.setData(mDramaHelper.mDramaInfo.DramaProfiles);
              }catch (Exception e){
                  e.printStackTrace();
              }
              // The lists are appended to, not replaced, so each successful detail result adds its
              // entries to whatever is already held.
              if(mDramaHelper.PositiveInfos!=null)mPositiveInfos.addAll(mDramaHelper.PositiveInfos);
              if(mDramaHelper.TrailerInfos!=null)mPositiveInfos.addAll(mDramaHelper.TrailerInfos);
              if(mPositiveInfos.size()>0)mPositiveInfos.get(0).isChoce=true;
              if(mDramaHelper.TidbitsInfos!=null) mPianhuaData.addAll(mDramaHelper.TidbitsInfos);
              mPianhuaAdapter.notifyDataSetChanged();
              mPositiveAdapter.notifyDataSetChanged();
              mShowAllView.setData(mPianhuaData);
              if(mPositiveInfos.size()>0)getDramaVideoInfo(mPositiveInfos.get(0).articleid,mPositiveInfos.get(0).catalogid);
              mLoadingView.setVisibility(View.GONE);
          }else {
              noData();
          }
          mExpandView.invalidate();
        }
    }

    /**
     * A tap on a strip row itself only shows a toast with its position. Episode switching is done
     * by the button listeners bound in PositiveAdapter.
     */
    private void initListenr() {
        listView.setOnItemClickListener(new HListView.OnItemClickListener() {
            @Override
            public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(DramaPlayActivity.this,"onItemClick:"+position,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The server's base setting picks the title: 0 uses the frame title, 1 the catalog name, 2 the
     * article title and 3 an empty title. Any other value leaves the title unchanged.
     */
    protected void setNewsTitle(){
        int index=AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if(index==0){
            setFrameTypeTitle();
        }else if(index==1){
            setTitle(mCatalogItem!=null?mCatalogItem.getCatname():"");
        }else  if(index==2){
            setTitle(mParentParm!=null? mParentParm.getTitle():"");
        }else  if(index==3){
            setTitle("");
        }
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        ShareGridPopUtils.show(this, mParentParm, mCatalogItem,false,false, mRootView);
    }

    /**
     * Builds a new share popup on each call and fills it with the base share grid data from
     * SBShareUtils. A grid tap sets isSharePause before handing off to ShareGridClickUtil.
     */
    protected void initShare() {
        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSharePause=true;
                ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil,position,mParentParm,
                        mCatalogItem,DramaPlayActivity.this,null);
            }
        });
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
         sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
         sharePopWindow.show(this);
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.btn_expands) {
            expandInfos();
        } else if (id == R.id.btn_pianhua_showall) {
            if (mShowAllView.isShow()) {
                mShowAllView.dismiss();
            } else {

                mShowAllView.show();
                mShowAllView.setTitles(getResources().getString(R.string.pianhua));
            }
        }else if(id == R.id.close_the_window){
            mFramShowAllContainer.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pw_push_bottom_out);
            mFramShowAllContainer.startAnimation(animation);
        }else if(id == R.id.btn_share){
            initShare();
        }else if(id == R.id.btn_collect){
                // The button stays disabled until one of the three collection callbacks turns it
                // back on, so repeated taps cannot send several toggles at once.
                mBtnCollect.setEnabled(false);
                collectionAction();
        }else if(id == R.id.btn_coment||id == R.id.drma_btn_coment){
            //切换视图
            if(drma_btn_coment.isShown())drma_btn_coment.setVisibility(View.GONE);
            if(mComent.isShown())mComent.setVisibility(View.GONE);
            // Both comment buttons are hidden while the input view is open, and hideInputComment
            // restores them.
            commentInputView.setVisibility(View.VISIBLE);
            commentInputView.show();
        } else if (id == R.id.backBtn) {
            // The back button in the title bar first leaves full screen, and only finishes the
            // activity when playback is not full screen.
            if(mVideoPlayer!=null&& mVideoPlayer.isFullScreen()){
                mVideoPlayer.toggleFullScreen();
                return;
            }
           finish();
        }else if(id== R.id.tx_comment_num){
            Log.i("test","add:mCommentToC.getX()"+mCommentToC.getX()+"  mCommentToC.getY():" +mCommentToC.getY());
            // Scrolls the list by the header height minus the comment bar and title heights, over
            // 1000 ms, to bring the comment section up. For example, a 1200 px header with a 100
            // px bar and a 200 px title scrolls by 900 px.
            if(mListContainer.getHeaderViewsCount()>0){
                    if(mListContainer.getChildCount()>0)
                    mListContainer.smoothScrollBy(mContaierViews.getHeight()-mCommentToC.getHeight()-mTitle3.getHeight(),1000);
            }
        }else if(R.id.btn_download==id){
            // Download needs loaded drama info. The episode list and drama title are passed to
            // DramaDownloadActivity through static fields on MathTool, set before the activity
            // starts.
            if(mDramaHelper==null||mDramaHelper.mDramaInfo==null)return;
            if(mVideoPlayer!=null)
            mVideoPlayer.pause();
            MathTool.setPositiveInfos(mPositiveInfos);
            MathTool.DramaNames = mDramaHelper.mDramaInfo.title;
            Intent intent = new Intent(DramaPlayActivity.this, DramaDownloadActivity.class);
            if(mVideoPlayer!=null)
                mVideoPlayer.pause();
            startActivity(intent);
        }
    }
    /**
     * Compares the top activity of the most recent running task with the given class name. An
     * empty or null task list counts as not in the foreground.
     */
    private boolean isForeground(Context context, String className) {
        ActivityManager am =  (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if(list != null && list.size() > 0){
            ComponentName cpn = list.get(0).topActivity;
            if(className.equals(cpn.getClassName())){
                return true;
            }
        }
        return false;
    }

    protected void collectionAction(){
        collectionController.collection();
    }

    private void expandInfos() {
        if (mExpandView.isExpand()) {
            mExpandView.collapse();
            mBtnExpands.setImageResource(R.drawable.des_close_drawable);
        } else {
            mExpandView.expand();
            mBtnExpands.setImageResource(R.drawable.des_open_drawable);
        }
    }

    ArrayList<DataContent> mDramaHData = new ArrayList<DataContent>();

    /**
     * The index of the chosen strip entry, with 100000 meaning none. getView sets it when it binds
     * a chosen entry, and the tidbit listeners reset it to 100000.
     */
    private int mPositivePosition = 100000;

    /**
     * Adapter for the horizontal episode strip. Each row is a button labelled with its 1-based
     * position, a marker for the chosen entry, and a trailer tag.
     */
    class PositiveAdapter extends BaseAdapter {

        LayoutInflater mInflater;

        public PositiveAdapter() {
            mInflater = LayoutInflater.from(getApplicationContext());
        }
        @Override
        public int getCount() {
            return mPositiveInfos.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DramaHelper.DramaRelatedInfos info = mPositiveInfos.get(position);
            ViewHolder viewHolder =null;
            if(convertView==null){
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_positive,null);
                viewHolder.btn_positive=(Button)convertView.findViewById(R.id.btn_positive);
                viewHolder.isChoce=(ImageButton)convertView.findViewById(R.id.img_chocie_tag);
                viewHolder.typeTag=(TextView)convertView.findViewById(R.id.tx_type_tag);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // The chosen index is recorded while rows are bound, so mPositivePosition follows the
            // chosen entry most recently drawn.
            if(info.isChoce) {
                mPositivePosition = position;
                viewHolder.isChoce.setVisibility(View.VISIBLE);
                viewHolder.btn_positive.setBackgroundResource(R.drawable.btn_yellow_bored_style);
            }else {
                viewHolder.btn_positive.setBackgroundResource(R.drawable.btn_yellow_bored_pressed_style);
                viewHolder.btn_positive.setTextColor(R.drawable.text_yellow_bored_pressed_style);
                viewHolder.isChoce.setVisibility(View.GONE);
            }
            // Only entries tagged TAG_YG show the type label; all other entries hide it.
            if(info.tag == DramaHelper.TAG_YG){
                viewHolder.typeTag.setVisibility(View.VISIBLE);
            }else {
                viewHolder.typeTag.setVisibility(View.GONE);
            }
            viewHolder.btn_positive.setText(""+(position+1));
            // The position is stored on the button because rows are reused. The click listener
            // reads the tag instead of the position captured when the row was bound.
            viewHolder.btn_positive.setTag(position);
            viewHolder.btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int)v.getTag();
                    // A tap on a different entry clears the old episode choice and any tidbit
                    // choice, marks the new entry, loads its video, refreshes all three adapters
                    // and scrolls the strip to it. A tap on the current entry only logs.
                    if(pos!=mPositivePosition){
                        if(mPositivePosition!=100000){
                            mPositiveInfos.get(mPositivePosition).isChoce = false;
                        }
                        if(mPianhuaShort!=-1){
                            mPianhuaData.get(mPianhuaShort).isChoce = false;
                            mPianhuaShort = -1;
                        }
                        mPositiveInfos.get(pos).isChoce = true;
                        getDramaVideoInfo(mPositiveInfos.get(pos).articleid, mPositiveInfos.get(pos).catalogid);
                        mPianhuaAdapter.notifyDataSetChanged();
                        notifyDataSetChanged();
                        listView.setSelectionFromLeft(pos,0);

                        mShowAllView.mShowAallAdapter.notifyDataSetChanged();
                    }
                    Log.i("test","onClick:"+ pos);
                }
            });
            return convertView;
        }
        class ViewHolder{
            Button btn_positive;
            ImageButton isChoce;
            TextView typeTag;
        }
    }

    protected ImageView mCloseThe;
    /**
     * Entries for the episode strip, with positive entries followed by trailers. The download
     * screen gets this same list through MathTool.
     */
    public ArrayList<DramaHelper.DramaRelatedInfos> mPositiveInfos = new ArrayList<DramaHelper.DramaRelatedInfos>();
    public ArrayList<DramaHelper.DramaRelatedInfos> mPianhuaData = new ArrayList<DramaHelper.DramaRelatedInfos>();

    protected TextView mTtitleName;
    protected   DramaHelper mDramaHelper;
    protected   DramaVideoHelper mDramaVideoHelper;
    protected   View mLoadingView;
    DramaDBHelper mDramaDBHelper;
    String  mJson;
    protected   CommentInputView commentInputView ;
    boolean isFirst = true;
    boolean autoPlay;
    int mFirstVisibleItem = 0;
    public void onStart() {
        super.onStart();
    }
    public void onStop() {
        super.onStop();
    }
    ReadStatusInvoker readStatusInvoker;

    /**
     * Positions in the show-all list include its header rows, so the header count is subtracted to
     * index mPianhuaData; with one header, a tap at position 3 selects tidbit 2. Picking a tidbit
     * clears any episode choice, and a new video loads only when the tidbit differs from the
     * current one.
     */
    AdapterView.OnItemClickListener mShowALLPianhuaItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            position = position - mShowAllView.mShowAllList.getHeaderViewsCount();
            if(mPositivePosition!=100000){
                mPositiveInfos.get(mPositivePosition).isChoce = false;
                mPositivePosition = 100000;
            }
            if (mPianhuaShort != position) {
                if (mPianhuaShort != -1) {
                    mPianhuaData.get(mPianhuaShort).isChoce = false;
                }
                getDramaVideoInfo(mPianhuaData.get(position).articleid, mPianhuaData.get(position).catalogid);
                mPianhuaData.get(position).isChoce = true;
                mPianhuaShort = position;
            }
            mPianhuaAdapter.notifyDataSetChanged();
            mShowAllView.mShowAallAdapter.notifyDataSetChanged();
            mPositiveAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Works like the show-all listener, but the embedded tidbit list has no header rows, so the
     * position is used as it is.
     */
    AdapterView.OnItemClickListener mPianhuaItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(mPositivePosition!=100000){
                mPositiveInfos.get(mPositivePosition).isChoce = false;
                mPositivePosition = 100000;
            }

            if (mPianhuaShort != position) {
                if (mPianhuaShort != -1) {
                    mPianhuaData.get(mPianhuaShort).isChoce = false;
                }
                getDramaVideoInfo(mPianhuaData.get(position).articleid, mPianhuaData.get(position).catalogid);
                mPianhuaData.get(position).isChoce = true;
                mPianhuaShort = position;
            }
            mPianhuaAdapter.notifyDataSetChanged();
            mShowAllView.mShowAallAdapter.notifyDataSetChanged();
            mPositiveAdapter.notifyDataSetChanged();
        }
    };
    /**
     * The index of the chosen tidbit in mPianhuaData, with -1 meaning none.
     */
    private int mPianhuaShort = -1;

    @Override
    public void onCollectionStatus(String articleid, boolean collected) {
        mBtnCollect.setEnabled(true);
        if (collected) {
            mBtnCollect.setImageResource(R.drawable.common_collected);
        } else {
            mBtnCollect.setImageResource(R.drawable.common_un_collect);
        }
    }

    @Override
    public void onCollectionOk(String articleid, boolean collected, String msg) {

        mBtnCollect.setEnabled(true);
        if (collected) {
            mBtnCollect.setImageResource(R.drawable.common_collected);
        } else {
            mBtnCollect.setImageResource(R.drawable.common_un_collect);
        }
    }

    @Override
    public void onCollectionErr(String articleid) {
        mBtnCollect.setEnabled(true);
    }

    /**
     * Handles comment list responses for both refresh and load-more, using the shared page counter
     * to decide whether to replace or append.
     */
    protected class CommentListCallBack implements DataInvokeCallBack<CommentListDataReciver>{

        @Override
        public void success(CommentListDataReciver result) {
            // The total is shown before state is checked, and fault overwrites it with 0 when
            // state is false.
            tx_comment_num.setText(""+result.total);
            if (result.state) {
                // Page 1 replaces the adaptor's list. Later pages are appended only when both the
                // current list and the new list are non-null.
                if(page ==1){
                    if (newsCommentItemAdaptor.getListContentData() != null) {
                        newsCommentItemAdaptor.setListContentData(result.commentList);
                    }
                    newsCommentItemAdaptor.setListContentData(result.commentList);
                }else {
                    if (newsCommentItemAdaptor.getListContentData() != null&&result!=null&&result.commentList!=null)
                        newsCommentItemAdaptor.getListContentData().addAll(result.commentList);
                }
                newsCommentItemAdaptor.notifyDataSetChanged();
                // Load-more stays on only while the server reports more pages. Both pull
                // indicators are stopped either way.
                mListContainer.setPullLoadEnable(result.more);
                mListContainer.stopLoadMore();
                mListContainer.stopRefresh();
                if(result.commentList!=null&&result.commentList.size()==0){//没有评论隐藏评论条目
                    mTitle3.setVisibility(View.GONE);
                }
            }else {
               // A response whose state is false is handled the same way as a failed request.
               fault(null);
            }
        }

        @Override
        public void fault(Object result) {
            // Lowering page means the next load-more asks for the same page again. For example, a
            // failed page 3 leaves page at 2, and the next onLoadMore requests 3 again.
            page--;
            tx_comment_num.setText("0");
            mListContainer.stopLoadMore();
            mListContainer.stopRefresh();
            mListContainer.setPullLoadEnable(false);
            mTitle3.setVisibility(View.GONE);
        }
    }

    /**
     * Shares a new ArticleItem with the input view and CommentPopFactroy before setting its id, so
     * new comments target the current episode. A non-numeric aid leaves that id unset, but the
     * comment list is still requested by aid, page and user id.
     */
    protected void getNewsComment(String aid) {
        mListContainer.setRefreshTime(null);
        try {
            ArticleItem articleItem = new ArticleItem();
            commentInputView.articleItem = articleItem;
            CommentPopFactroy.articleItem = articleItem;
            articleItem.setId(Long.valueOf(aid));
        } catch (Exception e) {

        }
        UserInfo userinfo = UserInfo.getUserInfo(this);
        commentListInvoker.getCommentList(aid, page, userinfo.getUserid());
    }
    @Override
    public void onRefresh() {
        page =1;
        getNewsComment(article_id);
    }

    @Override
    public void onLoadMore() {
        page++;
        getNewsComment(article_id);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialShareControl.onActivityResult(requestCode,resultCode,data);
    }


    /**
     * Reports one read of the article. On success the count uses the server's virtualIncrement; on
     * failure it counts as 1.
     */
    public void readStatus(){
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver result) {
                AnalysisUtils.readsAnalysis(DramaPlayActivity.this.getApplicationContext(), mParentParm, result.virtualIncrement);
            }
            @Override
            public void fault(Object result) {

                AnalysisUtils.readsAnalysis(DramaPlayActivity.this.getApplicationContext(), mParentParm, 1);
            }
        });
        readStatusInvoker.readStatistics(mParentParm.getId()+"",1);
    }


}
