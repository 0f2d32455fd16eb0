// Stand-in for SuperPlayerView of Tencent's SuperPlayer module (LiteAV demo source module; the tree holds
// only part of it; the project's ui.videoPlay.VideoPlayer extends it). The view stacks the video
// (TXCloudVideoView, which renders nothing), the window and full-screen controls and a poster cover, and
// plays a SuperPlayerModel through SuperPlayerImpl. Its play callback gets SuperPlayerImpl's Integer codes
// and 6 when the play mode switches. A model given only by cloud file id cannot be looked up without
// Tencent's VOD service and is reported as an error.
package com.tencent.liteav.demo.superplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.liteav.demo.superplayer.model.SuperPlayerImpl;
import com.tencent.liteav.demo.superplayer.ui.player.FullScreenPlayer;
import com.tencent.liteav.demo.superplayer.ui.player.WindowPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.UUID;

public class SuperPlayerView extends RelativeLayout {
    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    public interface CodeSnippet {
        void code(Object obj);
    }

    public interface ControllerCallback {
        void onSwitchPlayMode(SuperPlayerDef.PlayerMode mode);
    }

    private static final int EVENT_SWITCH_MODE = 6;

    /** In full screen the view moves into the activity's content layer, over everything else. */
    public boolean fullScreenAdd2WindowContentLayer;
    protected String playId = UUID.randomUUID().toString();
    /** Keeps a video that is still loading paused once it is ready. */
    protected boolean pauseAtStart;
    /** The background colour of window mode, given back when full screen ends. */
    protected int lastBackgroundColor = Color.TRANSPARENT;
    protected TXCloudVideoView mTXCloudVideoView;
    protected WindowPlayer mWindowPlayer;
    protected FullScreenPlayer mFullScreenPlayer;
    protected View mCoverView;
    protected SuperPlayerImpl mSuperPlayer;
    protected final ControllerCallback mControllerCallback = this::switchPlayMode;

    private SuperPlayerDef.PlayerMode playMode = SuperPlayerDef.PlayerMode.WINDOW;
    private OnSuperPlayerViewCallback viewCallback;
    private CodeSnippet playCallback;
    private SuperPlayerModel model;
    private int qualityIndex;
    private ViewGroup windowParent;
    private int windowIndex;
    private ViewGroup.LayoutParams windowParams;
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (mSuperPlayer.getPlayerState() != SuperPlayerDef.PlayerState.PLAYING) return;
            SeekBar progress = mWindowPlayer.findViewById(R.id.superplayer_seekbar_progress);
            progress.setMax((int) mSuperPlayer.getmVodPlayer().getDuration());
            progress.setProgress((int) mSuperPlayer.getmVodPlayer().getCurrentPlaybackTime());
            postDelayed(this, 1000);
        }
    };

    public SuperPlayerView(Context context) {
        super(context);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTXCloudVideoView = new TXCloudVideoView(context);
        mWindowPlayer = new WindowPlayer(context);
        mFullScreenPlayer = new FullScreenPlayer(context);
        mFullScreenPlayer.setVisibility(GONE);
        mCoverView = inflate(context, R.layout.superplayer_stub_cover, null);
        mCoverView.setVisibility(GONE);
        for (View child : new View[]{mTXCloudVideoView, mWindowPlayer, mFullScreenPlayer, mCoverView}) {
            addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mSuperPlayer = new SuperPlayerImpl(this::onPlayerEvent);

        OnClickListener smallReturn = v -> {
            if (viewCallback != null) viewCallback.onClickSmallReturnBtn();
        };
        mWindowPlayer.findViewById(R.id.superplayer_iv_back).setOnClickListener(smallReturn);
        mCoverView.findViewById(R.id.superplayer_iv_back).setOnClickListener(smallReturn);
        mCoverView.findViewById(R.id.dynamic_play_icon).setOnClickListener(v -> onResume());
        mWindowPlayer.findViewById(R.id.superplayer_iv_fullscreen).setOnClickListener(
                v -> mControllerCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN));
        mFullScreenPlayer.findViewById(R.id.superplayer_iv_back).setOnClickListener(
                v -> mControllerCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.WINDOW));
        OnClickListener togglePlay = v -> {
            if (mSuperPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) onPause(); else onResume();
        };
        mWindowPlayer.findViewById(R.id.superplayer_iv_pause).setOnClickListener(togglePlay);
        mFullScreenPlayer.findViewById(R.id.superplayer_iv_pause).setOnClickListener(togglePlay);
        mFullScreenPlayer.findViewById(R.id.superplayer_tv_quality).setOnClickListener(v -> switchQuality());
        mFullScreenPlayer.findViewById(R.id.superplayer_tv_replay).setOnClickListener(v -> {
            v.setVisibility(GONE);
            if (model != null) playWithModel(model);
        });
        ((SeekBar) mWindowPlayer.findViewById(R.id.superplayer_seekbar_progress)).setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        mSuperPlayer.getmVodPlayer().seek(seekBar.getProgress());
                    }
                });
    }

    private void onPlayerEvent(Object event) {
        int code = (Integer) event;
        boolean playing = code == SuperPlayerImpl.EVENT_FIRST_FRAME;
        for (View bar : new View[]{mWindowPlayer, mFullScreenPlayer}) {
            ((TextView) bar.findViewById(R.id.superplayer_iv_pause)).setText(
                    playing ? R.string.superplayer_stub_pause : R.string.superplayer_stub_play);
        }
        if (playing) {
            mCoverView.setVisibility(GONE);
            startProgress();
        } else if (code == SuperPlayerImpl.EVENT_END && !mSuperPlayer.isCallStop) {
            mFullScreenPlayer.onPlayEnd();
        }
        if (playCallback != null) playCallback.code(code);
        if (code == SuperPlayerImpl.EVENT_PREPARED && pauseAtStart) {
            pauseAtStart = false;
            mSuperPlayer.pause();
        }
    }

    private void startProgress() {
        removeCallbacks(progressTick);
        post(progressTick);
    }

    /**
     * Only url and multiURLs are read here, while videoId and appId are ignored. A model given by
     * cloud file id therefore reaches SuperPlayerImpl.play as a null URL and is reported as an
     * error. Tencent's SuperPlayer instead asks its VOD service for the play info of that file id.
     */
    public void playWithModel(SuperPlayerModel model) {
        this.model = model;
        updateTitle(model.title);
        mFullScreenPlayer.findViewById(R.id.superplayer_tv_replay).setVisibility(GONE);
        String url = model.url;
        String quality = "";
        if (model.multiURLs != null && !model.multiURLs.isEmpty()) {
            qualityIndex = model.playDefaultIndex;
            url = model.multiURLs.get(qualityIndex).url;
            quality = model.multiURLs.get(qualityIndex).qualityName;
        }
        ((TextView) mFullScreenPlayer.findViewById(R.id.superplayer_tv_quality)).setText(quality);
        mSuperPlayer.play(url);
    }

    /** Moves on to the next of the model's quality URLs. */
    private void switchQuality() {
        if (model == null || model.multiURLs == null || model.multiURLs.size() < 2) return;
        qualityIndex = (qualityIndex + 1) % model.multiURLs.size();
        SuperPlayerModel.SuperPlayerURL next = model.multiURLs.get(qualityIndex);
        ((TextView) mFullScreenPlayer.findViewById(R.id.superplayer_tv_quality)).setText(next.qualityName);
        mSuperPlayer.switchQuality(next.url);
    }

    private void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        if (mode == playMode) return;
        playMode = mode;
        boolean full = mode == SuperPlayerDef.PlayerMode.FULLSCREEN;
        mWindowPlayer.setVisibility(full ? GONE : VISIBLE);
        mFullScreenPlayer.setVisibility(full ? VISIBLE : GONE);
        if (full) {
            mSuperPlayer.onSwitchToFullScreen();
            setBackground(new ColorDrawable(Color.BLACK));
        } else {
            setBackgroundColor(lastBackgroundColor);
        }
        if (fullScreenAdd2WindowContentLayer && getContext() instanceof Activity) {
            ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
            if (full && getParent() instanceof ViewGroup) {
                windowParent = (ViewGroup) getParent();
                windowIndex = windowParent.indexOfChild(this);
                windowParams = getLayoutParams();
                windowParent.removeView(this);
                content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else if (!full && windowParent != null) {
                content.removeView(this);
                windowParent.addView(this, windowIndex, windowParams);
                windowParent = null;
            }
        }
        if (viewCallback != null) {
            if (full) viewCallback.onStartFullScreenPlay(); else viewCallback.onStopFullScreenPlay();
        }
        if (playCallback != null) playCallback.code(EVENT_SWITCH_MODE);
    }

    public boolean isFull() {
        return playMode == SuperPlayerDef.PlayerMode.FULLSCREEN;
    }

    public void updateTitle(String title) {
        for (View controls : new View[]{mWindowPlayer, mFullScreenPlayer, mCoverView}) {
            ((TextView) controls.findViewById(R.id.superplayer_tv_title)).setText(title);
        }
    }

    /** The more panel's buttons are not built by the stand-in. */
    public void setEnableMoreButtons(int[] enabled) {
    }

    /** Danmaku are not drawn by the stand-in. */
    public void setEnableDanmu(boolean enable) {
    }

    public void setPlayCallback(CodeSnippet playCallback) {
        this.playCallback = playCallback;
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        viewCallback = callback;
    }

    public SuperPlayerImpl getmSuperPlayer() {
        return mSuperPlayer;
    }

    public WindowPlayer getmWindowPlayer() {
        return mWindowPlayer;
    }

    public FullScreenPlayer getmFullScreenPlayer() {
        return mFullScreenPlayer;
    }

    public View getCoverView() {
        return mCoverView;
    }

    public void onPause() {
        removeCallbacks(progressTick);
        mSuperPlayer.pause();
    }

    public void onResume() {
        mSuperPlayer.resume();
        startProgress();
    }

    /** Stops playback without reporting it. */
    public void resetPlayer() {
        removeCallbacks(progressTick);
        mSuperPlayer.reset();
    }

    public void release() {
        resetPlayer();
        mSuperPlayer.release();
    }
}
