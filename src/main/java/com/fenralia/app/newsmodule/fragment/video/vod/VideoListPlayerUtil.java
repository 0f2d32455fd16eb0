/*
 * Plays article videos inline inside the rows of a scrolling list, using one VideoPlayer that is
 * moved from row container to row container. A caller attaches the player, or a pay prompt, to a
 * row with setPlayerContainer and then calls setVideoDetail. The detail response and ad data
 * arrive as EventBus events on the main thread, are filtered by this instance's mark, and
 * setVideoData builds the playback lines and starts play. Scroll listeners and the ad and
 * completion callbacks detach the player through stopPlay when the row leaves view or playback
 * ends, and full screen moves the player into the activity content view and back. The constructor
 * registers with EventBus, so onDestroy must be called to unregister and release the player.
 */
package com.fenralia.app.newsmodule.fragment.video.vod;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.collect.AcquisitionManager;
import com.torvarex.project.shanshipin.bean.OnVideoPause;
import com.torvarex.project.shanshipin.bean.OnVideoPlayerPause;
import com.torvarex.project.shanshipin.bean.OnVideoPlayerPause2;
import com.quaroTo.ReportManager;
import com.fenralia.app.assembly.util.DrawableUtils;
import com.fenralia.app.cloud.ijkplayers.listener.AdPlayListener;
import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoObj;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.fenralia.app.model.eventbus.control.VideoDetailControl;
import com.fenralia.app.model.eventbus.event.VideoAdEvent;
import com.fenralia.app.model.eventbus.event.VideoDetailEvent;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.newsmodule.utils.share.ShareWrap;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListPlayerUtil {
    /**
     * Single player reused for every row: it is detached from one container and re-added to the
     * next rather than recreated.
     */
    private VideoPlayer mPlayer;
    private Context context;
    private VideoDetailControl videoDetailControl;
    private ViewGroup container;
    /**
     * Set by setPlayerContainer; when true the row shows the pay prompt instead of the player, and
     * setVideoDetail sends no request.
     */
    private boolean needPay;
    /**
     * Article from the last successful detail response; the player callbacks read it for the play,
     * pause, full-screen and quit reports.
     */
    private ArticleItem item;
    /**
     * Identity token sent with detail requests and compared with == against event marks, so only
     * events carrying this exact boxed object are handled and results meant for other instances
     * are ignored.
     */
    private Object mark = System.currentTimeMillis();
    /**
     * When true, late detail responses still configure start ads but no longer start playback.
     */
    boolean leave = false;
    private ShareWrap shareWrap;
    private View listView;
    /**
     * First pause ad received, or null; shown each time playback pauses.
     */
    private AppVideoAdItem pauseAd;
    /**
     * Inflated on the first paid item and reused for later rows.
     */
    private View payTipView;
    /**
     * Either the row whose direct parent is the list, or the list found by walking up the parents,
     * or null when no list was found; its left and top seed the scroll visibility check.
     */
    private View rootView;

    /**
     * Registers on EventBus before the player and its listeners exist; each instance must later
     * get onDestroy, or EventBus keeps referencing it and it keeps receiving events.
     */
    public VideoListPlayerUtil(Context context, View listView) {
        this.context = context;
        this.listView = listView;
        EventBus.getDefault().register(VideoListPlayerUtil.this);
        videoDetailControl = new VideoDetailControl();
        initPlayer();
        setVideoPlayerListener();
        setListViewOnScrollListener();
    }

    /**
     * Setting the flag stops and detaches the player at once; clearing it restarts nothing.
     */
    public void setLeave(boolean leave) {
        this.leave = leave;
        if (leave) stopPlay();
    }

    /**
     * Autoplay is on and full screen starts disabled; setBufferAd enables it when start ads exist,
     * and onPrepared enables it in every case. The share button opens the share panel on the
     * current container.
     */
    private void initPlayer() {
        mPlayer = new VideoPlayer(context);
        mPlayer.fullScreenAdd2WindowContentLayer =true;
        mPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
        mPlayer.setDamuEnable(false);
        mPlayer.setAutoPlay(true);
        mPlayer.toggleFullScreenEnable(false);
        mPlayer.setSmallView(View.GONE);
        shareWrap = new ShareWrap(context, false, false);
        mPlayer.setOnShareClickListener((v)->{shareWrap.show(container);});
    }

    /**
     * Moves playback to a new row in a fixed order: stop the current video, set the poster, record
     * the container, find the list-level root, detach the player and pay prompt from any old
     * parent, then add one of them. Needs non-null rootView and articleItem, and does nothing once
     * the player has been released.
     */
    public void setPlayerContainer(View rootView, ViewGroup container, boolean needPay,View.OnClickListener clickListener, ArticleItem articleItem) {
        if (mPlayer == null ) return;
        mPlayer.stop(true);
        String logo = null;
        // The poster is the first custom-style image when one exists, otherwise the article logo.
        if(articleItem.getCmsCustomStyle()!=null && articleItem.getCmsCustomStyle().getImgPath().size()>0){
            logo = articleItem.getCmsCustomStyle().getImgPath().get(0);
        }else{
            logo = articleItem.getLogo();
        }
        mPlayer.setPoster(logo, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
        this.container = container;
        if(rootView.getParent() instanceof AbsListView ||rootView.getParent() instanceof RecyclerView){
            this.rootView = rootView;
        }else{
            // walk up the parents until the list view (or the top) is reached
            ViewParent viewParent = null;
            // Example: a chain of row, then FrameLayout, then RecyclerView stops at the
            // RecyclerView and stores the list itself; reaching the top without a list stores
            // null, and the scroll checks then return early.
            while (true){
                if(viewParent ==null ){
                    viewParent = rootView.getParent();
                }else{
                    viewParent = viewParent.getParent();
                }
                if(viewParent instanceof AbsListView || viewParent instanceof RecyclerView)break;
                Log.v("VideoListPlayerUtil","--->"+viewParent);
                if(viewParent==null)break;
            }
            this.rootView =( ViewGroup) viewParent;
        }
        // A view can have only one parent and addView throws otherwise, so the player and the pay
        // prompt are both removed from earlier rows first.
        if (mPlayer.getParent() != null) {
            ViewGroup oldParent = (ViewGroup) mPlayer.getParent();
            oldParent.removeView(mPlayer);
        }
        if (payTipView != null && payTipView.getParent() != null) {
            ViewGroup oldParent = (ViewGroup) payTipView.getParent();
            oldParent.removeView(payTipView);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only one of the two views goes into the container; in the paid case the player stays
        // detached and no video is loaded.
        if (needPay) {
            if (payTipView == null) {
                // The inflation parent only supplies layout params because attach is false; the
                // prompt is added to the container further down.
                ViewGroup viewGroup = (ViewGroup) (rootView instanceof ViewGroup ? rootView : container);
                payTipView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.appfactory_tip_buy, viewGroup, false);
                TextView btn = payTipView.findViewById(R.id.playGoOn_detail);
                // Gives the button a rounded outline stroked in the main color from the server
                // config.
                btn.setBackground(new DrawableUtils.GradientDrawableBuilder().setRadius(40).setStroke(3,
                        AppFactoryGlobalConfig.getAppServerConfigInfo(btn.getContext()).getMainColor()).setShape(GradientDrawable.RECTANGLE).create());
            }
            // With a null listener, the reused prompt keeps whatever click listener an earlier row
            // gave it.
            if(clickListener!=null){
                payTipView.setOnClickListener(clickListener);
            }
            this.container.addView(payTipView, layoutParams);
        } else {

            this.container.addView(mPlayer, layoutParams);
        }
        this.needPay = needPay;
        // Article type 3 selects controller type 2; every other type uses controller type 0.
        if (articleItem.getType() == 3) mPlayer.setPlayControllerType(2);
        else mPlayer.setPlayControllerType(0);
        mPlayer.resetSurface();

    }

    /**
     * Stops and detaches the player and removes the pay prompt wherever they are; views with no
     * parent are skipped, and the player stays ready for the next setPlayerContainer.
     */
    public void stopPlay() {
        if (mPlayer != null && mPlayer.getParent() != null) {
            ViewGroup oldParent = (ViewGroup) mPlayer.getParent();
            if (mPlayer != null) {
                mPlayer.stop(true);
            }
            oldParent.removeView(mPlayer);
            mPlayer.resetSurface();
        }
        if (payTipView != null && payTipView.getParent() != null) {
            ViewGroup oldParent = (ViewGroup) payTipView.getParent();
            oldParent.removeView(payTipView);
        }
    }



    /**
     * Watches the list passed to the constructor. For an AbsListView this replaces any scroll
     * listener already set; for a RecyclerView it is added next to the others; any other view type
     * gets no watcher.
     */
    private void setListViewOnScrollListener() {
            if(listView instanceof AbsListView){
                ((AbsListView)listView).setOnScrollListener(new AbsListView.OnScrollListener() {
                    // Latest scroll state, kept so that playback stops only while the user scrolls
                    // or flings, not during idle layout passes.
                    int mScrollState;

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        mScrollState = scrollState;
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Nothing can be checked until setPlayerContainer has found a root view.
                        if(rootView==null||listView==null) {
                            return;
                        }
                        // getLocalVisibleRect overwrites this rect and returns false when the
                        // container is entirely off screen; together with isShown, this stops
                        // playback once the row scrolls out of sight.
                        Rect localRectScroll = new Rect(rootView.getLeft(),rootView.getTop(),listView.getMeasuredWidth(),listView.getMeasuredHeight());
                        if (mScrollState != SCROLL_STATE_IDLE && (!container.isShown() || !container.getLocalVisibleRect(localRectScroll))) {
                            stopPlay();
                        }
                    }
                });
            }else if(listView instanceof  RecyclerView){
                ((RecyclerView) listView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    int mScrollState;
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        mScrollState = newState;
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                            if(rootView==null||listView==null) {
                                return;
                            }
                            // Same visibility test as in the AbsListView branch.
                            Rect localRectScroll = new Rect(rootView.getLeft(),rootView.getTop(),listView.getMeasuredWidth(),listView.getMeasuredHeight());
                            if (mScrollState != RecyclerView.SCROLL_STATE_IDLE && (!container.isShown() || !container.getLocalVisibleRect(localRectScroll))) {
                                stopPlay();
                            }
                    }
                });
            }
    }

    /**
     * Requests the article details tagged with mark, and the answer returns through
     * reciveVideoDetail. Paid items never send a request. The id becomes a string by
     * concatenation, so 42 gives "42".
     */
    public void setVideoDetail(String url, ArticleItem articleItem) {
        if (needPay) return;
        UserInfo userInfo = UserInfo.getUserInfo(context);
        videoDetailControl.getVideoDetail(String.valueOf("" + articleItem.getId()), url, userInfo.getUserid(), mark);
    }

    /**
     * Builds one VideoPlayObj from detail JSON: each address entry becomes a line with its url as
     * address, its title as quality and the shared cdnConfigEncrypt value, and entries with an
     * empty url are dropped. Any parse failure shows the error view.
     */
    private void setVideoContent(String json, ArticleItem articleItem) {
        try {
            JSONObject obj = new JSONObject(json);

            String cdnConfigEncrypt = obj.optString("cdnConfigEncrypt");

            obj.optString("poster" , "");

            JSONArray address = VideoAddressGet.getAddress(obj);

            VideoPlayObj videoPlayObj = new VideoPlayObj();

            videoPlayObj.setTitle(articleItem.getTitle());
            videoPlayObj.setVID(articleItem.getVid());
            videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);

            for (int i = 0; address != null && i < address.length(); i++) {
                JSONObject item = address.optJSONObject(i);

                VideoPlayObj.VideoLineItem vli = new VideoPlayObj.VideoLineItem();

                String url = item.optString("url");
                String title = item.optString("title");

                vli.setAddress(url);
                vli.setQuality(title);
                vli.setCdnEncypt(cdnConfigEncrypt);

                if (!TextUtils.isEmpty(vli.getAddress())) {
                    videoPlayObj.getMediaItem().add(vli);
                }
            }

            // Clearing before adding keeps index 0 on this video for playVideobj(0).
            mPlayer.getMediaObjs().clear();
            mPlayer.addMediaObjs(videoPlayObj);

            if (videoPlayObj.getMediaItem().size() > 0)
                mPlayer.playVideobj(0);

        } catch (Exception e) {
            e.printStackTrace();
            mPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }


    /**
     * Acts only on ResultDetail events that carry this instance's mark object. Start ads are reset
     * and applied before setVideoData, so they are queued before playback begins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveVideoDetail(VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> eventReciverObj) {

        if (eventReciverObj.getType() == VideoDetailEvent.ResultDetail && eventReciverObj.getData().otherData == mark) {
            mPlayer.clearAdStartItem();               //对缓冲广播进行配置
            setBufferAd(eventReciverObj.adData);
             if (!leave)
                 setVideoData(eventReciverObj.getData());
        }
    }

    /**
     * Stops playback and detaches the player, but leaves any pay prompt in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPause(OnVideoPlayerPause eventObj) {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            if (mPlayer.getParent() != null) {
                ViewGroup gotGroup = (ViewGroup) mPlayer.getParent();
                gotGroup.removeView(mPlayer);
            }
        }
    }

    /**
     * Same handling as the OnVideoPlayerPause handler, for the second event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPause(OnVideoPlayerPause2 eventObj) {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            if (mPlayer.getParent() != null) {
                ViewGroup gotGroup = (ViewGroup) mPlayer.getParent();
                gotGroup.removeView(mPlayer);
            }
        }
    }

    /**
     * With start ads, their total time is computed and full screen is enabled; without them, full
     * screen stays off until onPrepared turns it on.
     */
    private void setBufferAd(List<AppVideoAdItem> adData) {
        if (adData != null && adData.size() > 0) {
            mPlayer.addAdstartItem(adData);
            mPlayer.setAdStartTotalTime();
            mPlayer.toggleFullScreenEnable(true);
        } else {
            mPlayer.toggleFullScreenEnable(false);
        }
    }

    /**
     * Ignores events for other instances and empty lists; a pause ad keeps only its first item,
     * and end ads replace the previous end list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciceVideoAdData(VideoAdEvent<List<AppVideoAdItem>> afpVideoDataItemVideoAdEvent) {
        if (afpVideoDataItemVideoAdEvent.mark == mark && afpVideoDataItemVideoAdEvent.getData() != null && afpVideoDataItemVideoAdEvent.getData().size() != 0) {
            if (afpVideoDataItemVideoAdEvent.getType() == VideoAdEvent.PauseAd) {
                setPauseAd(afpVideoDataItemVideoAdEvent.getData());
            } else if (afpVideoDataItemVideoAdEvent.getType() == VideoAdEvent.EndAd) {
                setEndAd(afpVideoDataItemVideoAdEvent.getData());      //推荐广告
            }
        }
    }

    /**
     * Null or empty input clears the pause ad.
     */
    private void setPauseAd(List<AppVideoAdItem> pauseAdItems) {
        pauseAd = pauseAdItems != null && pauseAdItems.size() > 0 ? pauseAdItems.get(0) : null;
    }

    /**
     * Clearing first makes the newest end-ad event replace the old list rather than add to it.
     */
    private void setEndAd(List<AppVideoAdItem> endAdItems) {
        mPlayer.clearAdEndItem();
        mPlayer.addAdEndItem(endAdItems);
        mPlayer.setAdEndTotalTime();
    }

    /**
     * Reports the play with the first address of the first media object, and returns without
     * reporting when there is no item or no address.
     */
    private void doAcquisition(ArticleItem item) {
        if (item == null) return;
        AcquisitionManager manager = AcquisitionManager.getInstance();
        UserInfo userInfo = UserInfo.getUserInfo(context);
        List<MediaVideoObj> list = mPlayer.getMediaObjs();
        String playURL = null;
        if (list == null || list.isEmpty()) return;
        List<MediaVideoItem> items = list.get(0).getMediaItem();
        if (items == null || items.isEmpty()) return;
        playURL = items.get(0).getAddress();
        manager.playVideo(userInfo, "" + item.getId(), DomainUtil.getDomain(item.getUrl()), item.getUrl(), item.getTitle(), item.getContent(), playURL);
    }

    /**
     * Applies a detail response. A failed state or a missing article shows the error view;
     * otherwise it stops other audio, stores the article, prepares sharing, resets the player and
     * builds the lines from the article's video JSON.
     */
    private void setVideoData(ArticleItemReciver queryObject) {
        if (queryObject.state == false || queryObject.articleItem == null) {
            mPlayer.setErrorViewVisible(View.VISIBLE);
        } else {
            KillMusicUtils.stopAudioPlay(context);
            item = queryObject.articleItem;

            shareWrap.init(item, null);

            mPlayer.stop();
            mPlayer.setErrorViewVisible(View.GONE);

            if (item.getTitle() != null) {
                mPlayer.showVideoTitleInfo(item.getTitle());
            }
            try {
                // getVideo() must return a JSON object string; null or malformed text throws and
                // ends in the error view below.
                JSONObject subObject = new JSONObject(item.getVideo());

                JSONArray address = VideoAddressGet.getAddress(subObject);


                VideoPlayObj videoPlayObj = new VideoPlayObj();
                String cdnConfigEncrypt = subObject.optString("cdnConfigEncrypt");


                videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);

                videoPlayObj.setTitle(item.getTitle());
                videoPlayObj.setVID(item.getVid());

                // Unlike setVideoContent, this loop also adds entries with an empty url. Inside
                // the loop, item is the JSON entry and shadows the field; after the loop it refers
                // to the article again. A null address array throws and ends in the error view.
                for (int i = 0; i < address.length(); i++) {
                    JSONObject item = address.optJSONObject(i);

                    VideoPlayObj.VideoLineItem vli = new VideoPlayObj.VideoLineItem();

                    String url = item.optString("url");
                    String title = item.optString("title");


                    vli.setAddress(url);
                    vli.setQuality(title);
                    vli.setCdnEncypt(cdnConfigEncrypt);
                    videoPlayObj.getMediaItem().add(vli);
                }

                mPlayer.getMediaObjs().clear();
                mPlayer.addMediaObjs(videoPlayObj);
                // Playback starts only when at least one line exists. Other players are told over
                // the bus to pause, and the report runs after the media list is filled because
                // doAcquisition reads it.
                if (videoPlayObj.getMediaItem().size() > 0) {
                    mPlayer.showLoadingView();
                    mPlayer.playVideobj(0);
                    EventBus.getDefault().post(new OnVideoPause());
                    doAcquisition(item);
                }

            } catch (Exception e) {
                e.printStackTrace();
                mPlayer.setErrorViewVisible(View.VISIBLE);
            }
        }


    }


    /**
     * Wires ad clicks, ad completion and playback callbacks; they read the shared item, pauseAd
     * and container fields.
     */
    private void setVideoPlayerListener() {
        mPlayer.setAdCliclkListenter(new AdCliclkListenter() {
            @Override
            public void OnAdCliclkListenter(String url, boolean local, AdItem adItem) {
                // An empty ad URL is ignored. Otherwise click tracking fires when ad data came
                // with the click, and the URL opens as a non-linked news item titled with the ad
                // string.
                if (TextUtils.isEmpty(url)) return;
                ArticleItem aItem = new ArticleItem();
                aItem.setLinkNews(false);
                aItem.setUrl(url);
                aItem.setTitle(context.getString(R.string.adtitile));
                AppVideoAdItem ad = (AppVideoAdItem) adItem;
                if (ad != null) {
                    DataInvokeUtil.invokeAfpStatics(ad.clickTracking);
                }
                NewsItemClickUtils.OpenItemNewsHandle(context, 4, aItem, null, 0, false , false);
            }
        });


        mPlayer.setAdPlayListener(new AdPlayListener() {

            @Override
            public void adComplete(boolean status, ADType type) {
                // The quality selector appears once a start ad finishes; a finished end ad
                // detaches the player after 200 ms.
                if (status && type == ADType.START_AD) {
                    mPlayer.setvideoQualityTitleViseble(View.VISIBLE);
                }

                if (status && type == ADType.END_AD) {
                    mPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopPlay();
                        }
                    }, 200);

                }
            }
        });

        mPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onVideoComletionAd() {
                super.onVideoComletionAd();
            }

            @Override
            public void onPrepared(int watchingV) {
                super.onPrepared(watchingV);

                // Full screen is allowed once the video is ready, whether or not ads enabled it
                // earlier.
                mPlayer.toggleFullScreenEnable(true);
                try {
                    // prop4 is read as H:M:S, so "01:02:03" gives 1*3600 + 2*60 + 3 = 3723. Fewer
                    // than three parts or non-numeric text throws and is only logged, and a zero
                    // total keeps the player's own duration.
                    String[] str = item.getProp4().split(":");

                    int time =
                            Integer.valueOf("" + str[0]) * 60 * 60
                            + Integer.valueOf("" + str[1]) * 60
                            + Integer.valueOf("" + str[2]);
                    if (time > 0) {
                        mPlayer.setConfigDuration(time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ReportManager.getInstance().play_video(item.getVid(),
                        "" + item.getType(), "" + item.getId(), item.getTitle(), "" + item.getId(), item.getTitle(), item.getReferName(), item.getAuthor(), item.getAuthor());
            }

            @Override
            public void onpause(int watchingV) {
                super.onpause(watchingV);
                // The pause-ad overlay appears only if a pause-ad event has arrived.
                if (pauseAd != null) {
                    mPlayer.showAdPausevertiseView(pauseAd);
                }
                ReportManager.getInstance().pause_play_video(item.getVid(),
                        "" + item.getType(), "" + item.getId(), item.getTitle(), "" + item.getId(), item.getTitle(), item.getReferName(), item.getAuthor(), item.getAuthor(), "" + watchingV);
            }

            @Override
            public void ontoggleFullScreen(int position, boolean isFullScreen) {
                super.ontoggleFullScreen(position, isFullScreen);
                // Full screen moves the player into the activity content view with match-parent
                // params, so the context must resolve to an Activity.
                if (isFullScreen) {
                    // move the player into the activity's content view for full screen
                    Activity activity = (Activity) ViewUtils.searchTintContextHostActivity(context);

                    ViewGroup android_id_content = (ViewGroup) (activity.findViewById(android.R.id.content));
                    final ViewGroup vg = android_id_content;
                    final FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    final ViewGroup parent = (ViewGroup) mPlayer.getParent();
                    parent.removeView(mPlayer);

                    vg.addView(mPlayer, flp);

                    ReportManager.getInstance().fullscreen_play_video(item.getVid(),
                            "" + item.getType(), "" + item.getId(), item.getTitle(), "" + item.getId(), item.getTitle(), item.getReferName(), item.getAuthor(), item.getAuthor(), "" + position);
                } else {
                    // Leaving full screen puts the player back into the container last given to
                    // setPlayerContainer.
                    if (null != mPlayer && null != mPlayer.getParent()) {
                        ViewGroup oldParent = (ViewGroup) mPlayer.getParent();
                        oldParent.removeView(mPlayer);
                    }

                    if (null != mPlayer) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        container.addView(mPlayer, layoutParams);
                    }
                }
            }

            @Override
            public void oncomplete(int positon) {
                super.oncomplete(positon);
                // Full screen is exited first so the player sits in its row before it is detached.
                // Without end ads, the player is detached on a later pass of the message loop;
                // with end ads, adComplete detaches it once they finish.
                if (mPlayer.isFullScreen()) {
                    mPlayer.toggleFullScreen();
                }
                if (mPlayer.adendList.size() == 0) {
                    mPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopPlay();
                        }
                    }, 0);
                }
            }

        });
    }

    /**
     * The quit report reads the player's position, so it runs before release. Afterwards the
     * player is null, so setPlayerContainer does nothing and getPlayer returns null.
     */
    public void onDestroy() {
        if (item != null)
            ReportManager.getInstance().quit_play_video(item.getVid(),
                "" + item.getType(), "" + item.getId(), item.getTitle(), "" + item.getId(), item.getTitle(), item.getReferName(), item.getAuthor(), item.getAuthor(), "" + mPlayer.getcurrentPlayPosition());
        EventBus.getDefault().unregister(this);
        if (mPlayer != null) {
            mPlayer.stop(true);
            mPlayer.release();
            mPlayer = null;
        }
    }

    public VideoPlayer getPlayer() {
        return mPlayer;
    }
}
