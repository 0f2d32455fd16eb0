/*
 * Binds a followed-feed row that shows a video poster and plays the video inline when the poster
 * is tapped. One static VideoHandler holds the single player shared by every row, plus the adapter
 * position of the row it last started. A tap creates that player if needed, loads or resumes the
 * video in play, then moves the player into this row's container with addPlayer. setData sizes the
 * container to 16:9 and, when a row is reused, puts the player back or takes it out. EventBus
 * events and the owner's back key can pause, resume, release or leave full screen on the shared
 * player.
 */
package com.lanmelor.adapter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.activity.FragmentActivityBase;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.lanmelor.event.LanmeLorAttentionVideoItemPlayEvent;
import com.lanmelor.event.ZiMeitOwnerLifeCycle;
import com.lanmelor.model.listitem.DynamicVideoDtoList;
import com.lanmelor.model.listitem.LanmeLorListItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanmeLorAttentionVideoDynamicHolder extends BaseLanmeLorDynamicViewHolder implements View.OnClickListener {
    ImageView videoImage;
    RelativeLayout videoImageContainer;
    /**
     * Static, so every row of this type shares one player and one remembered position. Its
     * constructor registers with EventBus once, when the class is loaded.
     */
    public static final VideoHandler videoHandler = new VideoHandler();

    public static class VideoHandler {
        public VideoHandler() {
            EventBus.getDefault().register(this);
        }

        /**
         * Adapter position of the row whose video was last loaded into the player, or -1 when no
         * video is loaded.
         */
        public int currentClickIndex = -1;
        //播放器
        public VideoPlayer videoPlayer;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void disposePlayer(LanmeLorAttentionVideoItemPlayEvent event) {
            if (videoPlayer != null) {
                if (event.flag) {
                    videoPlayer.stop();
                    if (videoPlayer.getParent() != null)
                        ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
                    videoPlayer = null;
                    currentClickIndex = -1;
                } else
                    videoPlayer.pause();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void fragmentLifeCycle(ZiMeitOwnerLifeCycle event) {
            int flag = event.getFlag();
            if (1 == flag) {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
            } else if (2 == flag) {
                if (videoPlayer != null) {
                    videoPlayer.resume();
                }
            }
        }
    }

    public LanmeLorAttentionVideoDynamicHolder(View itemView) {
        super(itemView);
        videoImage = itemView.findViewById(R.id.videoImage);
        videoImage.setOnClickListener(this);
        videoImageContainer = itemView.findViewById(R.id.videoImageContainer);
    }

    @Override
    public void onClick(View v) {
        if (v == videoImage) {
            // The row's data is read back from the item view's tag, not from a field. Rows with no
            // video list, or an empty one, ignore the tap.
            LanmeLorListItem item = (LanmeLorListItem) itemView.getTag(R.id.tagSaveId);
            if (item.getDynamicContentDto() == null || item.getDynamicContentDto().getDynamicVideoDtoList() == null
                    || item.getDynamicContentDto().getDynamicVideoDtoList().isEmpty()) {
                return;
            }
            if (videoHandler.videoPlayer != null) {
                play(item);
            } else {
                createPlayer();
                play(item);
            }
            // Runs after play so the player, new or reused, ends up inside this row's container
            // even if another row held it.
            addPlayer();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void setData(LanmeLorListItem item, int position) {
        super.setData(item, position);
        String url = null;
        try {
            // A missing content object or an empty video list throws here; the exception is
            // caught, and the load call below then gets a null url.
            url = item.getDynamicContentDto().getDynamicVideoDtoList().get(0).getPoster();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FunKt.load(videoImage, url);

        // Before the first layout the measured width is still 0, so the sizing waits for a
        // one-shot pre-draw callback, which removes itself before it runs.
        if (videoImageContainer.getMeasuredWidth() > 0) {
            setVideoImageSize();
        } else {
            videoImageContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    videoImageContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    setVideoImageSize();
                    return true;
                }
            });
        }

        //当前item被复用，恢复播放器相关状态
        RecyclerView recyclerView = (RecyclerView) Utility.invokeFiled(this, "mOwnerRecyclerView");
        // Rows are reused for other positions. The player stays in this container only when this
        // row is the playing one; otherwise it is taken out so it is not shown over another item.
        if (recyclerView != null && videoHandler.videoPlayer != null) {
            int pos = recyclerView.getChildAdapterPosition(itemView);
            if (videoHandler.currentClickIndex == pos && videoHandler.videoPlayer.isPlaying()) {
                addPlayer();
            } else {
                if (videoHandler.videoPlayer.getParent() == videoImageContainer) {
                    videoImageContainer.removeView(videoHandler.videoPlayer);
                }
            }
        }
    }

    protected void addPlayer() {
        // The player gets the container's current measured size. It is moved only when it sits in
        // another parent, and added when it has none; if it is already in this container, nothing
        // changes. videoPlayer must be non-null here.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoImageContainer.getMeasuredWidth(), videoImageContainer.getMeasuredHeight());
        if (videoHandler.videoPlayer.getParent() != null && videoHandler.videoPlayer.getParent() != videoImageContainer) {
            ((ViewGroup) videoHandler.videoPlayer.getParent()).removeView(videoHandler.videoPlayer);
            videoImageContainer.addView(videoHandler.videoPlayer, layoutParams);
        } else if (videoHandler.videoPlayer.getParent() == null) {
            videoImageContainer.addView(videoHandler.videoPlayer, layoutParams);
        }
    }

    protected void createPlayer() {
        videoHandler.videoPlayer = new VideoPlayer(itemView.getContext());
        videoHandler.videoPlayer.hideButtonBack();
        videoHandler.videoPlayer.setSmallView(View.GONE);
    }

    protected void setVideoImageSize() {
        int width = videoImageContainer.getMeasuredWidth();
        ViewGroup.LayoutParams params = videoImageContainer.getLayoutParams();
        // Height is width divided by 16/9; a width of 1080 gives 1080 / 1.7777778 = 607.5, cut to
        // 607.
        params.height = (int) ((float) width / (16f / 9f));
        videoImageContainer.setLayoutParams(params);
    }

    @Override
    protected void setOwner(BaseFragment owner) {
        super.setOwner(owner);
        // The back key first leaves full screen and is consumed (true); otherwise it falls through
        // to normal handling (false).
        owner.setOnKeyCodeListener(new BaseFragment.OnKeyClikListener() {
            @Override
            public boolean onKey(int keyCode, KeyEvent event) {
                if (videoHandler.videoPlayer != null && videoHandler.videoPlayer.isFullScreen()) {
                    videoHandler.videoPlayer.toggleFullScreen();
                    return true;
                }
                return false;
            }
        });
    }

    protected void play(LanmeLorListItem item) {
        KillMusicUtils.stopAudioPlay(itemView.getContext());
        videoHandler.videoPlayer.setAutoPlay(true);
        videoHandler.videoPlayer.setTopControlViewVisible(View.GONE);
        videoHandler.videoPlayer.resume_button_playstatus();
        // The position stays -1 when the owning RecyclerView can't be read, so the resume check
        // below only matches a stored index of -1.
        int pos = -1;
        RecyclerView recyclerView = (RecyclerView) Utility.invokeFiled(this, "mOwnerRecyclerView");
        if (recyclerView != null) {
            pos = recyclerView.getChildAdapterPosition(itemView);
        }

        videoHandler.videoPlayer.setErrorViewVisible(View.GONE);
        videoHandler.videoPlayer.setvideoQualityTitleViseble(View.GONE);
        videoHandler.videoPlayer.setFullScreenBtnVisible(View.VISIBLE);
        videoHandler.videoPlayer.toggleFullScreenEnable(true);
        videoHandler.videoPlayer.isShowInWebView = true;
        // Each play call replaces the listener, so full-screen changes act on the row that was
        // tapped last.
        videoHandler.videoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {

            @Override
            public void ontoggleFullScreen(int pos, boolean isFullScreen) {
                super.ontoggleFullScreen(pos, isFullScreen);
                FragmentActivityBase activity = (FragmentActivityBase) mOwner.getActivity();
                if (isFullScreen == true) {
                    activity.isHigh = true;
                    final Activity activity1 = (Activity) itemView.getContext();

                    // Full screen moves the player out of the row and into the window's decor view
                    // at match-parent size. Leaving full screen detaches it again, and addPlayer
                    // puts it back into this row's container.
                    FrameLayout decor = (FrameLayout) activity1.getWindow().getDecorView();
                    ViewGroup parent = (ViewGroup) videoHandler.videoPlayer.getParent();
                    ViewGroup.LayoutParams params1 = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    parent.removeView(videoHandler.videoPlayer);
                    decor.addView(videoHandler.videoPlayer, params1);
                } else {
                    activity.isHigh = false;
                    if (videoHandler.videoPlayer != null && videoHandler.videoPlayer.getParent() != null) {
                        ViewGroup parent1 = (ViewGroup) videoHandler.videoPlayer.getParent();
                        parent1.removeView(videoHandler.videoPlayer);
                    }
                    if (videoHandler.videoPlayer != null) {
                        ViewGroup.LayoutParams params2 = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        addPlayer();
                    }
                }
            }
        });

        // A second tap on the row that is already loaded resumes playback. Any other row stops the
        // player, replaces its media list with one standard-quality line built from the first
        // video, and starts that line.
        if (videoHandler.currentClickIndex == pos && videoHandler.videoPlayer.getMediaObjs().size() > 0) {
            videoHandler.videoPlayer.resume();
        } else {
            videoHandler.videoPlayer.stop();
            VideoPlayObj videoPlayObj = new VideoPlayObj();
            videoPlayObj.setTitle(item.getDynamicContentDto().getContent());
            VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
            videoLineItem.setAddress(item.getDynamicContentDto().getDynamicVideoDtoList().get(0).getVideoUrl());
            videoLineItem.setQuality(itemView.getResources().getString(R.string.standard_quility));
            videoPlayObj.getMediaItem().add(videoLineItem);
            videoHandler.videoPlayer.getMediaObjs().clear();
            videoHandler.videoPlayer.addMediaObjs(videoPlayObj);
            videoHandler.currentClickIndex = pos;

            if (videoPlayObj.getMediaItem().size() > 0) {
                videoHandler.videoPlayer.showLoadingView();
                videoHandler.videoPlayer.playVideobj(0);
            }
        }
    }
}
