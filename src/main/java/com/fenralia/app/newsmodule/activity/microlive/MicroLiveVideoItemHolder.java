/*
 * View holder for a live entry with a video, showing a cover image and playing the clip inline
 * when tapped. All holders share one static VideoHandler, which holds a single VideoPlayer and the
 * adapter position of the last played row, so the one inline player is moved between holders'
 * videoXXX containers. A tap requires login, creates the player if needed, plays the entry and
 * attaches the player; binding reattaches it to the playing row and detaches it from rows that now
 * show another entry. EventBus events pause or fully release the shared player.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.activity.FragmentActivityBase;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.microlive.Lives;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicroLiveVideoItemHolder extends MicroLiveDetailItemBaseViewHolder implements View.OnClickListener, ViewTreeObserver.OnScrollChangedListener {

    /**
     * Created when the class loads; its constructor registers it with EventBus, so it receives
     * events from then on.
     */
    public final static VideoHandler videoHandler = new VideoHandler();

    public static class VideoHandler {
        public VideoPlayer videoPlayer;
        /**
         * -1 means no row has been played yet.
         */
        public int currentClickIndex = -1;

        public VideoHandler() {
            EventBus.getDefault().register(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void disposePlayer(MicroLiveDetailItemVideoPlayEvent microLiveDetailItemVideoPlayEvent) {
            // True releases the player entirely, so the next tap builds a new one; false only
            // pauses it and leaves it attached.
            boolean isDispose = microLiveDetailItemVideoPlayEvent.getData();
            if (videoPlayer != null) {
                if (isDispose) {
                    videoPlayer.stop();
                    if (videoPlayer.getParent() != null)
                        ((ViewGroup) (videoPlayer.getParent())).removeView(videoPlayer);
                    videoPlayer = null;
                } else {
                    videoPlayer.pause();
                }

            }
        }
    }

    @Override
    public void onScrollChanged() {
        // Resolved on each scroll callback because the holder can be bound to different positions
        // over time; only the last played row is examined.
        RecyclerView mOwnerRecyclerView = (RecyclerView) Utility.invokeFiled(this, "mOwnerRecyclerView");
        if (mOwnerRecyclerView != null) {
            // 当前条目在列表中的position
            int p = mOwnerRecyclerView.getChildAdapterPosition(itemView);

            if (videoHandler.currentClickIndex == p) {
                // 当前点击的视频条目
                int top = itemView.getTop();
                int bottom = itemView.getBottom();
                // 下面的Log显示了条目的屏幕Y坐标
                Log.w(TAG, "top:" + top + " bottom:" + bottom + " getY :" + itemView.getY());
            }

        }
    }

    public MicroLiveVideoItemHolder(@NonNull View itemView, int viewHoldType) {
        super(itemView, viewHoldType);
        // Taps on the video area go to onClick, which reads the bound entry from this view's tag.
        subLayout.setOnClickListener(this);
        itemView.getViewTreeObserver().addOnScrollChangedListener(this);
    }


    @Override
    public void setItemData(Lives liveItem) {
        super.setItemData(liveItem);
        // onClick takes the entry from this tag, so it has to be set on each bind.
        subLayout.setTag(liveItem);
        subLayout.setVisibility(View.VISIBLE);
        setSubLayoutSize();
        center_play.setVisibility(View.VISIBLE);
        hamapiImage.setVisibility(View.VISIBLE);
        try {
            hamapiImage.defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
            hamapiImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            // A null or empty image list throws here, and the catch shows the default image
            // instead.
            hamapiImage.load(liveItem.getImage().get(0));
        } catch (Exception e) {
            hamapiImage.setDefaultRes(true);
        }

        RecyclerView mOwnerRecyclerView = (RecyclerView) Utility.invokeFiled(this, "mOwnerRecyclerView");
        if (mOwnerRecyclerView != null && videoHandler.videoPlayer != null) {
            int p = mOwnerRecyclerView.getChildAdapterPosition(itemView);
            // A holder bound to the playing position gets the player back while it plays;
            // otherwise the player is removed if it still sits in this holder's container, so the
            // video does not show over a different entry.
            if (videoHandler.currentClickIndex == p && videoHandler.videoPlayer.isPlaying()) {
                addPlayer();
            } else {
                if (videoHandler.videoPlayer.getParent() == videoXXX) {
                    videoXXX.removeView(videoHandler.videoPlayer);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

        // When not logged in, the login screen opens and nothing plays.
        if (!UserInfo.isLogin(itemView.getContext())) {
            LoginUtils.invokeLogin(itemView.getContext());
            return;
        }

        Lives liveItem = (Lives) view.getTag();

        if (videoHandler.videoPlayer != null) {
            play(liveItem);
        } else {
            createPlayer();
            play(liveItem);
        }
        // Attaching after play puts the player in this row's container whether it was new, inside
        // another row, or already here.
        addPlayer();
    }


    protected void addPlayer() {
        // Sized to the container's measured size, so the container must have been laid out before
        // this runs.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoXXX.getMeasuredWidth(), videoXXX.getMeasuredHeight());
        // Three cases: inside another parent it is moved here, with no parent it is added, and
        // already in videoXXX nothing changes.
        if (videoHandler.videoPlayer.getParent() != null && videoHandler.videoPlayer.getParent() != videoXXX) {
            ((ViewGroup) (videoHandler.videoPlayer.getParent())).removeView(videoHandler.videoPlayer);
            videoXXX.addView(videoHandler.videoPlayer, layoutParams);
        } else if (videoHandler.videoPlayer.getParent() == null)
            videoXXX.addView(videoHandler.videoPlayer, layoutParams);
    }

    protected void createPlayer() {
        videoHandler.videoPlayer = new VideoPlayer(itemView.getContext());
        videoHandler.videoPlayer.setTimeLabelShowHour(true);
        videoHandler.videoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {

            @Override
            public void ontoggleFullScreen(int i, boolean isFullScreen) {
                super.ontoggleFullScreen(i, isFullScreen);
                // The holder's context must be both a FragmentActivityBase and an Activity here,
                // or these casts fail.
                FragmentActivityBase fragmentActivityBase = (FragmentActivityBase) (itemView.getContext());
                // Entering full screen moves the player into the activity's content view at full
                // size and sets isHigh; leaving full screen clears isHigh and puts the player back
                // into this holder's container through addPlayer.
                if (isFullScreen) {
                    fragmentActivityBase.isHigh = true;
                    ViewGroup viewGroup = (ViewGroup) ((Activity) itemView.getContext())
                            .getWindow().getDecorView().findViewById(android.R.id.content);
                    ViewGroup parent = (ViewGroup) videoHandler.videoPlayer.getParent();
                    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    parent.removeView(videoHandler.videoPlayer);
                    viewGroup.addView(videoHandler.videoPlayer, params);
                } else {// 取消全屏
                    fragmentActivityBase.isHigh = false;
                    if (videoHandler.videoPlayer != null && videoHandler.videoPlayer.getParent() != null)
                        ((ViewGroup) videoHandler.videoPlayer.getParent()).removeView(videoHandler.videoPlayer);
                    if (videoHandler.videoPlayer != null)
                        addPlayer();
                }
            }

        });
        videoHandler.videoPlayer.hideButtonBack();
    }

    protected void play(Lives liveItem) {
        // Other audio is stopped before the video starts.
        KillMusicUtils.stopAudioPlay(itemView.getContext());
        videoHandler.videoPlayer.setAutoPlay(true);
        videoHandler.videoPlayer.setTopControlViewVisible(View.GONE);
        videoHandler.videoPlayer.resume_button_playstatus();
        RecyclerView mOwnerRecyclerView = (RecyclerView) Utility.invokeFiled(this, "mOwnerRecyclerView");
        // Stays -1 when the owning list cannot be resolved.
        int p = -1;
        if (mOwnerRecyclerView != null)
            p = mOwnerRecyclerView.getChildAdapterPosition(itemView);

        videoHandler.videoPlayer.setErrorViewVisible(View.GONE);

        videoHandler.videoPlayer.setvideoQualityTitleViseble(View.GONE);
        videoHandler.videoPlayer.setSmallView(View.GONE);

        videoHandler.videoPlayer.setFullScreenBtnVisible(View.GONE);

        videoHandler.videoPlayer.toggleFullScreenEnable(false);


        // Tapping the row that already holds loaded media resumes it; any other row stops the
        // player and loads this entry's video path as a single standard-quality line.
        if (videoHandler.currentClickIndex == p && videoHandler.videoPlayer.getMediaObjs().size() > 0) {
            videoHandler.videoPlayer.resume();
        } else {
            videoHandler.videoPlayer.stop();
            VideoPlayObj videoPlayObj = new VideoPlayObj();
            videoPlayObj.setTitle(liveItem.getContent());
            VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
            videoLineItem.setAddress(liveItem.getVideopath());
            videoLineItem.setQuality(itemView.getResources().getString(R.string.standard_quility));
            videoPlayObj.getMediaItem().add(videoLineItem);
            videoHandler.videoPlayer.getMediaObjs().clear();
            videoHandler.videoPlayer.addMediaObjs(videoPlayObj);
            // Recorded before playback starts so binding and scrolling can find the playing row.
            videoHandler.currentClickIndex = p;
            // The object built above always holds exactly one line item, so playback starts at
            // index 0.
            if (videoPlayObj.getMediaItem().size() > 0) {
                videoHandler.videoPlayer.showLoadingView();
                videoHandler.videoPlayer.playVideobj(0);
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeQueryOrder(ChangeMicroLiveDetailOrderEvent changeMicroLiveDetailOrderEvent) {
        MicroLiveDetailItemVideoPlayEvent microLiveDetailItemVideoPlayEvent = new MicroLiveDetailItemVideoPlayEvent();
        microLiveDetailItemVideoPlayEvent.setData(true);
        videoHandler.disposePlayer(microLiveDetailItemVideoPlayEvent);
    }

}
