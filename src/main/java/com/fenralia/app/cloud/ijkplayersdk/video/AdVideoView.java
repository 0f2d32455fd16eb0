/*
 * Plays a list of start or end advertisement items inside a VideoPlayer, one at a time, on a new
 * IjkMediaPlayer for each item. PlayAdVideo picks an item, releases the previous player, inserts a
 * VideoAdTextureView beneath the ad control view, and then either prepares a video or hands an
 * image to the VideoPlayer. The inner AdEventHandle receives the player callbacks, while
 * AdMediaHandle runs a 500 ms refresh loop (message 14) that updates the countdown label and ends
 * playback early once a configured duration is reached. Both share mCurrentState, configDuration,
 * isComplete and the VideoPlayer's adTotalTime, so the video player, ad control and loading
 * control must be set before PlayAdVideo, which uses them directly.
 */
package com.fenralia.app.cloud.ijkplayersdk.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerEventHandle;
import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.fenralia.app.cloud.ijkplayersdk.video.control.ControlBarViewControl;
import com.fenralia.app.cloud.ijkplayersdk.video.control.LoadingViewControl;
import com.fenralia.app.cloud.ijkplayersdk.video.control.VideoAdTextureView;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.VideoAdListenter;
import com.fenralia.app.cloud.ijkplayersdk.video.view.VideoAdControl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AdVideoView {
    private static final String TAG = "AdVideoView";
    /**
     * mCurrentState records the stage the player has reached and mTargetState the stage callers
     * asked for, so a start() issued while preparing is kept only as a target.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    private static final int STATE_SUSPEND = 6;
    private static final int STATE_RESUME = 7;
    private static final int STATE_SUSPEND_UNSUPPORTED = 8;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;

    public final static int VIDEO_LAYOUT_ORIGIN = 0;
    public final static int VIDEO_LAYOUT_SCALE = 1;
    public final static int VIDEO_LAYOUT_STRETCH = 2;
    public final static int VIDEO_LAYOUT_ZOOM = 3;
    private int mVideoLayout = VIDEO_LAYOUT_SCALE;
    private Context mContext;
    public VideoAdTextureView videoAdTextureView;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mVideoSarNum;
    private int mVideoSarDen;
    private long mDuration;
    private String mUserAgent;
    public IMediaPlayer mediaPlayer = null;
    private int mCurrentBufferPercentage;
    private long mSeekWhenPrepared;
    private boolean isPrepared = false;
    private boolean startBuffer = false;
    private AdMediaHandle mediaHandle;
    /**
     * One handler instance serves every player created here, so its isEqualsVideoTime flag carries
     * over from one item to the next.
     */
    private AdEventHandle adEventHandle = new AdEventHandle();
    private VideoAdListenter adListener;
    private AdItem adItem;
    private boolean isError = false;
    /**
     * A private copy of the ad list; addAdVideoItem replaces its contents rather than appending.
     */
    private List<AdItem> adItemList = new ArrayList<AdItem>();
    public VideoPlayer videoPlayer;
    private int currentPlayPosition = 0;
    protected LoadingViewControl loadingViewControl;
    /**
     * Seconds the current ad should still run, loaded from the item's countdown; values of 0 or
     * below mean neither the refresh loop nor onCompletion enforces a limit.
     */
    private int configDuration = -1;
    private ControlBarViewControl controlBarViewControl;
    /**
     * True for ads shown before the content; it decides which VideoPlayer flag onCompletion and
     * onError clear, and it is passed to every listener callback.
     */
    private boolean isAdStartPostion = false;
    private int currentMediaIndex = 0;
    protected VideoAdControl videoAdControl;
    /**
     * Set while the same item is replayed to fill configDuration, so PlayAdVideo keeps the
     * remaining count instead of reloading it from getCountDown.
     */
    private boolean replay = false;

    public AdVideoView(Context mContext) {
        this.mContext = mContext;
        mediaHandle =new AdMediaHandle();

    }


    public void setloadingViewControl(LoadingViewControl loadingViewControl) {
        this.loadingViewControl = loadingViewControl;
    }

    public void setControlBarViewControl(ControlBarViewControl controlBarViewControl) {
        this.controlBarViewControl = controlBarViewControl;
    }

    public void setVideoAdControl(VideoAdControl videoAdControl) {
        this.videoAdControl = videoAdControl;
    }

    public void setVideoAdListenter(VideoAdListenter adListener) {
        this.adListener = adListener;
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    /**
     * Removes any pending refresh message, which stops the countdown loop until start, onPrepared
     * or a 100% buffering update posts it again.
     */
    public void stopUpate() {
        mediaHandle.removeMessages(14);
    }


    public void toggleFullScreen(boolean isFullScreen) {
        if (adListener != null)
            adListener.onFull(isFullScreen);
    }

    private void setconfigDuration(int configDuration) {
        this.configDuration = configDuration;
    }

    public boolean isFullScreen() {

        return controlBarViewControl.isFullScreen();
    }

    /**
     * The player is paused only once it is prepared and actually playing; the target state is
     * recorded either way.
     */
    public void pause() {
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaHandle.removeMessages(14);
                mediaPlayer.pause();

                mCurrentState = STATE_PAUSED;
            }
        }
        mTargetState = STATE_PAUSED;
    }


    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    /**
     * Must run for each new player, because PlayAdVideo creates a fresh player per item and the
     * listeners are not carried over.
     */
    private void setVideoAdListener() {

        mediaPlayer.setOnBufferingUpdateListener(adEventHandle);
        mediaPlayer.setOnCompletionListener(adEventHandle);
        mediaPlayer.setOnVideoSizeChangedListener(adEventHandle);
        mediaPlayer.setOnErrorListener(adEventHandle);
        mediaPlayer.setOnInfoListener(adEventHandle);
        mediaPlayer.setOnPreparedListener(adEventHandle);
        mediaPlayer.setOnSeekCompleteListener(adEventHandle);
    }

    /**
     * Replaces the list and position flag only; it neither resets currentMediaIndex nor starts
     * playback.
     */
    public void addAdVideoItem(List<AdItem> adItemList, boolean isAdStartPostion) {
        this.adItemList.clear();
        this.adItemList.addAll(adItemList);
        this.isAdStartPostion = isAdStartPostion;
    }

    public int getCurrentMediaIndex() {
        return this.currentMediaIndex;
    }

    public List<AdItem> getAdItemList() {
        return adItemList;
    }

    /**
     * With an empty list the comparison is against -1, so index 0 is not reported as last.
     */
    public boolean isLast() {
        return currentMediaIndex == adItemList.size() - 1;
    }

    /**
     * Past the end of the list, PlayAdVideo returns without doing anything, so the current player
     * is left as it is.
     */
    public void playnext() {
        PlayAdVideo(currentMediaIndex + 1);
    }

    public void show() {
    }

    public void showAdControl() {
    }

    public void setSurfaceHolder(Surface surface) {
    }

    public void hide() {
    }

    public void hideAdControl() {
    }

    /**
     * With start-on-prepared set to 1, playback begins as soon as preparation finishes, which is
     * why onPrepared starts the refresh loop without calling start().
     */
    public IjkMediaPlayer createPlayer() {
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        //视频帧处理不过来的时候丢弃部分帧
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        return ijkMediaPlayer;
    }

    /**
     * Clearing the field makes the next PlayAdVideo create and insert a new texture view.
     */
    public void disposeAdVideoTexture(){
        if(videoAdTextureView!=null){
            videoAdTextureView.dispose();
        }
        videoAdTextureView=null;
    }

    /**
     * Loads the item at position: it tears down the previous player, makes sure a texture view is
     * in place, builds and wires a new player, and then either prepares the video or shows the
     * image.
     */
    public void PlayAdVideo(int position) {

        // An out-of-range index changes nothing, not even the current player.
        if (position < 0 || position >=adItemList.size()) {
            return;

        }
        // Passing false keeps mTargetState, so a start() requested earlier is still recorded.
        release(false);
        if (null == videoAdTextureView) {
            videoAdTextureView = new VideoAdTextureView(mContext);
            ViewGroup viewGroup = (ViewGroup) videoAdControl.view.getParent();
            if (viewGroup != null) {
                // The texture view is inserted at the control view's index so it is drawn beneath
                // the control overlay; if the control view is not found among the children, the
                // texture view is not added.
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i) == videoAdControl.view) {
                        viewGroup.addView(videoAdTextureView,i);
                        break;
                    }

                }
                videoPlayer.mVideoSurfaceView.setVisibility(View.GONE);
            }
        }
        try {
            videoPlayer.showLoadingView();
            mDuration = -1;
            this.currentMediaIndex = position;
            mCurrentBufferPercentage = 0;

            // create a new MediaPlayer instance and initialize it
            mediaPlayer = createPlayer();
            // The texture view gets the new player before setAdSurface is called on it further
            // down.
            videoAdTextureView.mediaPlayer = (IjkMediaPlayer) mediaPlayer;
            // Reset so that a natural end of this item is charged against adTotalTime in
            // onCompletion.
            adEventHandle.isEqualsVideoTime = true;
            setVideoAdListener();
            if (adItemList.size() > 0) {
                adItem = adItemList.get(position);
                if (adItem.getIsVideo()) {
                    if (videoAdTextureView.getVisibility() != View.VISIBLE)
                        videoAdTextureView.setVisibility(View.VISIBLE);

                    videoAdTextureView.setAdSurface();
                    // On a replay, the remaining configDuration left by onCompletion is kept
                    // instead of being reloaded.
                    if (!replay)
                        setconfigDuration(adItem.getCountDown());

                    // With no URL the method returns before any data source is set, so no prepare
                    // callback arrives for this item.
                    if (adItem.getUrl() == null || adItem.getUrl().equals(""))
                        return;
                    Log.e(TAG, "ad==" + adItem.getUrl());
                    Surface surface = videoPlayer.getSurface();
                    mediaPlayer.setDataSource(adItem.getUrl());
                    videoAdControl.setAdItem(adItem);
                    videoAdControl.setLinkUrl(adItem.getLinkUrl());
                    videoAdControl.setIsVideoAd(true);
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    // The result arrives asynchronously through onPrepared or onError on
                    // adEventHandle.
                    mediaPlayer.prepareAsync();
                    loadingViewControl.showLoadingView();
                    videoPlayer.showVideoAdItem(adItem, isAdStartPostion);
                    isError = false;
                    mCurrentState = STATE_PREPARING;
                } else {
                    // Image items never prepare the player just created; the VideoPlayer shows the
                    // image and receives isLast() along with it.
                    videoAdTextureView.setVisibility(View.GONE);
                    Log.e(TAG, "imag=" + adItem.getUrl());
                    videoPlayer.showAdImagevertiseView(adItem, isAdStartPostion, isLast());
                }

            }
        } catch (IOException ex) {
            // Reached when setDataSource fails; the listener receives what=1 and extra=0.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (null != this.adListener)
                adListener.onAdonError(isAdStartPostion, 1, 0);
            return;
        } catch (IllegalArgumentException ex) {
            // Handled the same way as the I/O failure, with the same codes.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (null != this.adListener)
                adListener.onAdonError(isAdStartPostion, 1, 0);
        }
    }

    /**
     * Acts only after preparation, and restarts the countdown refresh loop alongside playback.
     */
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            mediaHandle.sendEmptyMessage(14);
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    /**
     * The player is reset before it is released, and the reference is cleared so that
     * isInPlaybackState turns false.
     */
    private void release(boolean cleartargetstate) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /**
     * True after stop, completion or an error; it halts the refresh loop and is cleared again in
     * onPrepared.
     */
    boolean isComplete=false;

    /**
     * Leaves mCurrentState unchanged, but nulling the player makes isInPlaybackState false from
     * here on.
     */
    public void stop() {
        if (mediaPlayer != null) {
            isComplete=true;
            mediaHandle.removeMessages(14);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

        }
    }

    public boolean isPlay() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public boolean isAdStartPostion() {
        return isAdStartPostion;
    }

    private class AdEventHandle implements VideoPlayerEventHandle {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            Log.e(TAG, "onPrepared");
            if (videoPlayer != null) {
                videoPlayer.showAdcontrolview();
                videoAdTextureView.setAdSurface();
                videoPlayer.hideLoadingView();
            }
            isPrepared = true;
            isComplete=false;
            loadingViewControl.hideLoadingView();
            mCurrentState = STATE_PREPARED;
            mTargetState = STATE_PLAYING;
            mediaHandle.sendEmptyMessage(14);
            if (adListener != null)
                adListener.onAdPrepared(isAdStartPostion);
        }

        /**
         * False when the refresh loop cut the ad at configDuration and has already subtracted that
         * time from adTotalTime, so the subtraction below is skipped.
         */
        public boolean isEqualsVideoTime = true;

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                       int sarNum, int sarDen) {
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            mVideoSarNum = sarNum;
            mVideoSarDen = sarDen;
            fitSize();
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {

        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            // A completion that follows an error is ignored, because onError has already notified
            // the listener.
            if (isError) return;
            isComplete=true;
            isPrepared = false;
            if (isAdStartPostion)
                videoPlayer.isAdstartplay = false;
            else
                videoPlayer.isAdeendplay = false;
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            // Shows the item's full countdown as the final label value.
            videoAdControl.updateVideoTimeLabel(adItem.getCountDown(), videoPlayer.adTotalTime);
            mediaHandle.removeMessages(14);
            // Example with configDuration 15 and a 6 s video: 15 > 6 gives 9 and a replay, then 9
            // > 6 gives 3 and another replay; on the third pass the refresh loop stops playback at
            // 3 s.
            if (isEqualsVideoTime) {
                if (configDuration > 0) {
                    if (configDuration > getDuration()) {
                        configDuration = configDuration - getDuration();
                        Log.e(TAG, "configDuration==" + configDuration + "==" + getDuration());
                        videoPlayer.adTotalTime = videoPlayer.adTotalTime - getDuration();
                        Log.e(TAG, "pppgetcurrentPlayPosition()=" + getDuration());
                        replay = true;
                        PlayAdVideo(currentMediaIndex);
                        return;
                    }
                    videoPlayer.adTotalTime = videoPlayer.adTotalTime
                            - adItem.getCountDown();
                } else
                    videoPlayer.adTotalTime = videoPlayer.adTotalTime
                            - adItem.getCountDown();
            }

            // Flags are restored so the next item starts with default accounting.
            isEqualsVideoTime = true;
            replay = false;
            if (adListener != null)
                adListener.onAdCompletion(isAdStartPostion);
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Marks the item as finished and errored so that a later onCompletion returns early.
            isComplete=true;
            isPrepared = false;
            isError = true;
            if (isAdStartPostion)
                videoPlayer.isAdstartplay = false;
            else
                videoPlayer.isAdeendplay = false;
            loadingViewControl.hideLoadingView();
            if (adListener != null)
                adListener.onAdonError(isAdStartPostion, what, extra);
            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Buffering start and end toggle the loading view and startBuffer, which
            // onBufferingUpdate reads to choose between showing a percentage and hiding the view.
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    loadingViewControl.showLoadingView();
                    startBuffer = true;
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    loadingViewControl.hideLoadingView();
                    startBuffer = false;
                    break;
                default:
                    break;
            }
            if (adListener != null)
                adListener.onAdInfo(isAdStartPostion, what, extra);
            return false;
        }

        /**
         * Delay in milliseconds (30 s) for the second check message, which is posted with what 19.
         */
        private static final long DEAD_LOAD_CHECK_TIME = 30 * 1000;

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Pending checks are removed first, so only the newest pair of delayed messages is
            // ever queued.
            mediaHandle.removeMessages(19);
            mediaHandle.removeMessages(18);
            // When buffering is complete, the loading view is hidden and a refresh is posted.
            if (percent == 100) {
                loadingViewControl.hideLoadingView();
                mediaHandle.sendEmptyMessage(14);
            } else {
                if (startBuffer) {
                   loadingViewControl.showBufferPercent(percent);
                } else {
                    loadingViewControl.hideLoadingView();
                }
                // After 2 s, message 18 compares the position captured here with the latest cached
                // position.
                Message checkDeadLoadMessge = mediaHandle.obtainMessage();
                checkDeadLoadMessge.arg1 = currentPlayPosition;
                checkDeadLoadMessge.what = 18;
                mediaHandle.sendMessageDelayed(checkDeadLoadMessge, 2000);
                Message resetMessage = mediaHandle.obtainMessage();
                resetMessage.arg1 = currentPlayPosition;
                resetMessage.what = 19;
                mediaHandle.sendMessageDelayed(resetMessage, DEAD_LOAD_CHECK_TIME);
            }

        }
    }

    public void clearData() {
        adItemList.clear();
    }

    /**
     * The cast applies before the division, so milliseconds become whole seconds by truncation:
     * 95,400 ms gives 95. With no player the result is 0.
     */
    public int getDuration() {
        if (mediaPlayer != null)
            return (int) mediaPlayer.getDuration() / 1000;
        else {
            return 0;
        }
    }

    /**
     * Also refreshes the cached currentPlayPosition that message 18 compares against; when not in
     * a playback state it returns 0 and leaves the cache untouched.
     */
    public int getcurrentPlayPosition() {
        if (isInPlaybackState())
            currentPlayPosition = (int) mediaPlayer.getCurrentPosition() / 1000;
        else {
            return 0;
        }
        return currentPlayPosition;
    }

    /**
     * True only once the player exists and has at least reached PREPARED.
     */
    protected boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    /**
     * Only the PAUSED case restarts playback; the SUSPEND case merely records RESUME as the
     * target.
     */
    public void resume() {
        if (videoPlayer.getSurface() == null && mCurrentState == STATE_SUSPEND) {
            mTargetState = STATE_RESUME;
        } else if (mCurrentState == STATE_PAUSED) {
            start();
        }
    }

    public boolean isPrePared() {
        return isPrepared;
    }
    public boolean isCompletion() {
        return isComplete;
    }

    /**
     * Letterbox fit: for a 1920x1080 video in a 1080x1920 container, 1920*1920 > 1080*1080, so the
     * width becomes 1080 and the height 1080*1080/1920 = 607.
     */
    public void fitSize() {
        int containerWidth = videoPlayer.getWidth();
        int containerHeight = videoPlayer.getHeight();
        int mRealWidth;
        int mRealHeight;
        int finalWidth;
        int finalHeight;
        mRealWidth = mVideoWidth;
        mRealHeight = mVideoHeight;
        if (mRealWidth * containerHeight < containerWidth * mRealHeight) {
            finalHeight = containerHeight;
            finalWidth = finalHeight * mRealWidth / mRealHeight;
        } else if (mRealWidth * containerHeight > containerWidth * mRealHeight) {
            finalWidth = containerWidth;
            finalHeight = finalWidth * mRealHeight / mRealWidth;
        } else {
            finalWidth = containerWidth;
            finalHeight = containerHeight;
        }
        ViewGroup.LayoutParams layoutParams = videoAdTextureView.getLayoutParams();
        layoutParams.width = finalWidth;
        layoutParams.height = finalHeight;
        // Centering is applied only when the parent lays out with RelativeLayout parameters.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        videoAdTextureView.setLayoutParams(layoutParams);
    }

    /**
     * Exposes the handler so outside code can post or remove the refresh message.
     */
    public Handler getHandler() {
        return mediaHandle;
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructed this AdVideoView.
     */
    private class AdMediaHandle extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 14: periodic countdown refresh; 18: hide loading once playback has advanced
            switch (msg.what) {
                case 14:
                    if (!isComplete) {
                        // Each tick reads the position, which also refreshes the cache used by
                        // message 18.
                        videoAdControl.updateVideoTimeLabel(getcurrentPlayPosition(), videoPlayer.adTotalTime);
                        // Example: with configDuration 3, once the position reaches 3 s,
                        // adTotalTime drops by 3 and configDuration becomes 0. stop() then sets
                        // isComplete, so the tick posted below ends the loop.
                        if (configDuration > 0 && configDuration <= getcurrentPlayPosition()) {
                            videoPlayer.adTotalTime = videoPlayer.adTotalTime - configDuration;
                            configDuration = configDuration - getcurrentPlayPosition();
                            adEventHandle.isEqualsVideoTime = false;
                            stop();
                            replay = false;
                            // isEqualsVideoTime is false at this point, so onCompletion skips its
                            // own time subtraction and only notifies the listener.
                            adEventHandle.onCompletion(mediaPlayer);
                        }
                        mediaHandle.sendEmptyMessageDelayed(14, 500);
                    }
                    break;
                case 18:
                    // The loading view is hidden only if playback has moved past the position
                    // captured when the message was posted.
                    if (currentPlayPosition > msg.arg1) {
                        loadingViewControl.hideLoadingView();
                    }
                    break;
            }

        }
    }
}
