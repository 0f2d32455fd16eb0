/*
 * Manages one VideoPlayer that is moved between item containers of a scrolling list, so one item
 * plays at a time. A caller attaches the player to an item's container with setPlayerContainer,
 * then loads media through either setVideoData overload. The player stops and detaches when its
 * container scrolls fully out of view, or 800 ms after playback completes. Full-screen moves the
 * player into the activity's decor view and back into the current container. Play and pause events
 * go to an optional playCallBack, and onDestroy releases the player for good.
 */
package com.fenralia.app.newsmodule.fragment.baoliao;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaoLiaoVideoListPlayerUtil {
    private Object mark=System.currentTimeMillis();

    private VideoPlayer mPlayer;
    private RelativeLayout container;
    /**
     * Overlay of the current item. When the player moves to a different item, the previous overlay
     * is made visible again.
     */
    public View mengban;
    private Context context;
    private View listView, rootView;
    /**
     * Last RecyclerView scroll state; only the RecyclerView listener writes it.
     */
    int  mScrollState;
    /**
     * listView may be a RecyclerView, ScrollView, NestedScrollView or ListView. Any other type, or
     * null, gets no scroll listener, so the player is never stopped by scrolling.
     */
    public BaoLiaoVideoListPlayerUtil(Context context, View listView) {
        this.context = context;
        this.listView = listView;
        initPlayer();
        setVideoPlayerListener();
        setListViewOnScrollListener();


    }

    private void initPlayer() {
        mPlayer = new VideoPlayer(context);
        mPlayer.allowHardDecode = false;

        mPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
        mPlayer.setDamuEnable(false);
        mPlayer.setAutoPlay(true);
        mPlayer.toggleFullScreenEnable(false);//先置false，防止进行播放前切换横竖屏
        mPlayer.setSmallView(View.GONE);

        mPlayer.toggleFullScreenEnable(false);
        mPlayer.controlBarViewControl.showReplayBtn();
        mPlayer.showPlayCenterButton(false);
    }



    /**
     * The old overlay is restored and the new one stored even when the player is already released.
     * After that the player is stopped, detached from its old parent and added full size to the
     * new container. rootRView becomes the origin for the scroll visibility check.
     */
    public void setPlayerContainer(View rootRView, RelativeLayout container,View mengban) {
        if(this.mengban!=null){
            if(this.mengban!=mengban)
                this.mengban.setVisibility(View.VISIBLE);
        }
        this.mengban = mengban;
        if (mPlayer == null)
            return;
        mPlayer.stop(true);

        this.container = container;
        this.rootView = rootRView;
        if (mPlayer.getParent() != null) {
            ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.container.addView(mPlayer, lp);
    }

    /**
     * Only a player that still has a parent is stopped, and it is stopped before it is removed. A
     * detached player is left as it is.
     */
    public void stopPlay() {
        if (mPlayer != null) {
            if (mPlayer.getParent() != null) {
                ViewGroup pary = ((ViewGroup) mPlayer.getParent());
                if (mPlayer != null)
                    mPlayer.stop(true);
                pary.removeView(mPlayer);
            }
        }
    }


    public void pausePlay() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }


    /**
     * Reused by every scroll callback; getLocalVisibleRect overwrites it each time.
     */
    private Rect rect = new Rect();


    private void setListViewOnScrollListener() {
        if (listView == null)//判断listView是否为空
            return;
        if (listView instanceof RecyclerView) {
            ((RecyclerView) listView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    mScrollState = newState;
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    onScrolledHandle();
                }
            });
        } else if (listView instanceof ScrollView) {
            listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    onScrolledHandle();
                }
            });
        } else if (listView instanceof NestedScrollView) {
            ((NestedScrollView) listView).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onScrolledHandle();
                }
            });
        } else if (listView instanceof ListView) {
            ((ListView) listView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    onScrolledHandle();
                }
            });
        }
    }

    /**
     * Does nothing until setPlayerContainer has set rootView, and container is set together with
     * it. getLocalVisibleRect returns false when no part of the container is on screen, and a
     * hidden container counts the same. Either case stops and detaches the player, while a partly
     * visible container keeps playing.
     */
    private void onScrolledHandle() {
        if(rootView!=null&&listView!=null) {
            rect.set(rootView.getLeft(), rootView.getTop(), listView.getMeasuredWidth(), listView.getMeasuredHeight());
            if (!container.isShown() || !container.getLocalVisibleRect(rect)) {
                stopPlay();
            }
        }
    }


    public void setVideoData(JSONObject obj) {
        // Audio playing elsewhere is stopped first. A null object only shows the error view.
        KillMusicUtils.stopAudioPlay(context);
        if (obj != null) {
            mPlayer.stop();
            mPlayer.setErrorViewVisible(View.GONE);
            try {
                final String cover = obj.optString("poster","");
                mPlayer.setPoster(cover, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
                // Each address entry becomes one line item, with its url as the address and its
                // title as the quality. All items share the object's cdnConfigEncrypt value, and
                // the CDN key and iv come from global config.
                JSONArray list = VideoAddressGet.getAddress(obj);
                VideoPlayObj playobj = new VideoPlayObj();
                String cdnconfigEncrypt = obj.optString("cdnConfigEncrypt");
                playobj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                playobj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);

                playobj.setTitle("");
                playobj.setVID("");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jo = list.optJSONObject(i);
                    VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
                    item.setAddress(jo.optString("url"));
                    item.setQuality(jo.optString("title"));
                    item.setCdnEncypt(cdnconfigEncrypt);
                    playobj.getMediaItem().add(item);
                }
                // Clearing first leaves this object as the only media, so playVideobj(0) plays it.
                // With no addresses nothing starts, and the error view stays hidden.
                mPlayer.getMediaObjs().clear();
                mPlayer.addMediaObjs(playobj);
                //判断是不是有视频播放
                boolean haveVideo = playobj.getMediaItem().size() > 0;
                if (haveVideo) {
                    mPlayer.showLoadingView();
                    mPlayer.playVideobj(0);
                }
            } catch (Exception e) {
                // Any failure while building the media shows the error view instead of playing.
                e.printStackTrace();
                mPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } else {
            mPlayer.setErrorViewVisible(View.VISIBLE);
        }

    }

    private void setVideoPlayerListener() {
        // Prepared and resumed report true to playListener and paused reports false; completion
        // does not call it.
        mPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onResume(int objri) {
                super.onResume(objri);
              if(playListener!=null){
                  playListener.setPlay(true);
              }
            }

            @Override
            public void onpause(int objri) {
                super.onpause(objri);
                if(playListener!=null){
                    playListener.setPlay(false);
                }
            }

            @Override
            public void oncomplete(int objri) {
                super.oncomplete(objri);
                // Full-screen is left first, and the stop-and-detach runs 800 ms later on the
                // player's handler.
                if (mPlayer.isFullScreen())
                    mPlayer.toggleFullScreen();
                mPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopPlay();
                    }
                }, 800);
            }

            @Override
            public void ontoggleFullScreen(int obji, boolean isFull) {
                super.ontoggleFullScreen(obji, isFull);
                if (isFull) {
                    // The cast requires context to be an Activity. The player leaves its container
                    // and fills the window's decor view.
                    FrameLayout decor = (FrameLayout) ((Activity) context).getWindow().getDecorView();
                    ViewGroup parents = (ViewGroup) mPlayer.getParent();
                    ViewGroup.LayoutParams videoLayoutParamstt = new FrameLayout.LayoutParams(-1, -1);
                    parents.removeView(mPlayer);
                    decor.addView(mPlayer, videoLayoutParamstt);
                } else {
                    // On leaving full-screen, the player goes back full size into the container
                    // last given to setPlayerContainer.
                    if (mPlayer != null && mPlayer.getParent() != null) {
                        ViewGroup viewGroup = (ViewGroup) mPlayer.getParent();
                        viewGroup.removeView(mPlayer);
                    }
                    if (mPlayer != null) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
                        container.addView(mPlayer, lp);
                    }
                }
            }

            @Override
            public void onPrepared(int obji) {
                super.onPrepared(obji);
                // Full-screen becomes available only once a video is prepared.
                mPlayer.toggleFullScreenEnable(true);
                if(playListener!=null){
                    playListener.setPlay(true);
                }
            }
        });
    }

    /**
     * After this call, mPlayer is null, getPlayer returns null and setPlayerContainer returns
     * early.
     */
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.stop(true);
            mPlayer.release();
            mPlayer = null;
        }
    }

    public VideoPlayer getPlayer() {
        return mPlayer;
    }


    /**
     * Single-URL variant with one line item and a fixed quality label, so haveVideo is always true
     * here. A null url shows the error view.
     */
    public void setVideoData(final String cover, String url) {
        KillMusicUtils.stopAudioPlay(context);
        if (url != null) {
            mPlayer.stop();
            mPlayer.setErrorViewVisible(View.GONE);
            try {
                mPlayer.setPoster(cover, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
                VideoPlayObj playobj = new VideoPlayObj();

                    VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
                    item.setAddress(url);
                    item.setQuality("标清");
                    playobj.getMediaItem().add(item);

                mPlayer.getMediaObjs().clear();
                mPlayer.addMediaObjs(playobj);
                //判断是不是有视频播放
                boolean haveVideo = playobj.getMediaItem().size() > 0;
                if (haveVideo) {
                    mPlayer.showLoadingView();
                    mPlayer.playVideobj(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } else {
            mPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    /**
     * Optional; every use checks it for null first.
     */
    private playCallBack playListener;

    public void setPlayCallBack(playCallBack play){
        this.playListener=play;
    }

    /**
     * Receives the play state from the listener installed in setVideoPlayerListener.
     */
    public interface playCallBack {
        void setPlay(boolean play);
    }
}
