package com.fenralia.app.cloud.ijkplayersdk.music;

import android.content.Context;
import android.text.TextUtils;

import com.fenralia.app.cloud.ijkplayers.listener.PlayerListener;
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaMusicItem;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 音频播放：按队列播放 MediaMusicItem（带 CDN 配置的地址先签名），事件交给 PlayerListener，
 * 回调里的位置参数是当前条目的序号。时间单位都是毫秒。
 * 播放完一条只通知 oncomplete，是否接着播由调用方决定（playnext）。
 */
public class MusicPlayer implements PlayerInterface {

    /**
     * 播放模式：顺序播放、单曲循环
     */
    public enum PlayCode {
        ORDER_PLAY,
        SINGLE_LOOP_PLAY
    }

    private final List<MediaMusicItem> mediaMusicItems = new ArrayList<>();
    private IjkMediaPlayer player;
    private PlayerListener playerListener;
    private PlayCode playCode = PlayCode.ORDER_PLAY;
    private int currentIndex;
    private int configDuration = -1;
    private float leftVolume = 1f, rightVolume = 1f;
    // 播放器里有可以继续播放的地址（未停止、未出错）
    private boolean loaded;

    public MusicPlayer(Context context) {
        init();
    }

    @Override
    public void init() {
        if (player != null) player.release();
        loaded = false;
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(mp -> {
            if (playerListener != null) playerListener.onPrepared(currentIndex);
        });
        player.setOnCompletionListener(mp -> {
            if (playerListener != null) playerListener.oncomplete(currentIndex);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (playerListener != null) playerListener.onPlayingBufferCache(percent, (int) getcurrentPlayPosition());
        });
        player.setOnSeekCompleteListener(mp -> {
            if (playerListener != null) playerListener.onSeekComplete(currentIndex);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            loaded = false;
            if (playerListener != null) playerListener.onError(what, extra, currentIndex);
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (playerListener == null) return false;
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                playerListener.onstartBuffer(currentIndex);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                playerListener.onEndBuffer(currentIndex);
            }
            return false;
        });
    }

    @Override
    public void play(int index) {
        if (index < 0 || index >= mediaMusicItems.size()) return;
        currentIndex = index;
        MediaMusicItem item = mediaMusicItems.get(index);
        open(URLAuth.encode(URLAuth.EncrptMode(item.getCdnEncrypt(), item.getCDN_KEY(), item.getCDN_IV()),
                item.getAddress(), false, false));
    }

    /**
     * 暂停后继续；还没有载入（或已停止）时从当前条目开始播放
     */
    @Override
    public void play() {
        if (loaded) {
            player.start();
        } else {
            play(currentIndex);
        }
    }

    @Override
    public void seek(long position) {
        if (player == null) return;
        player.seekTo(position);
        if (playerListener != null) playerListener.onSeek(0, position, getDuration());
    }

    @Override
    public void play(String url) {
        open(url);
    }

    private void open(String url) {
        if (player == null) init();
        player.reset();
        loaded = false;
        if (TextUtils.isEmpty(url)) {
            if (playerListener != null) playerListener.onError(0, 0, currentIndex);
            return;
        }
        try {
            player.setDataSource(url);
            player.setVolume(leftVolume, rightVolume);
            player.prepareAsync();
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (playerListener != null) playerListener.onError(0, 0, currentIndex);
        }
    }

    @Override
    public void playnext() {
        if (playCode == PlayCode.SINGLE_LOOP_PLAY) {
            play(currentIndex);
        } else if (currentIndex + 1 < mediaMusicItems.size()) {
            play(currentIndex + 1);
        }
    }

    @Override
    public long getcurrentPlayPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (configDuration >= 0) return configDuration;
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public void pause() {
        if (player == null) return;
        player.pause();
        if (playerListener != null) playerListener.onpause(currentIndex);
    }

    @Override
    public void stop() {
        if (player == null) return;
        player.stop();
        loaded = false;
        if (playerListener != null) playerListener.onstop(currentIndex);
    }

    @Override
    public void start() {
        play();
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        loaded = false;
    }

    @Override
    public void setConfigDuration(int duration) {
        configDuration = duration;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void setOnPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void clearData() {
        stop();
        mediaMusicItems.clear();
        currentIndex = 0;
    }

    /**
     * 直播的线路就是队列中的地址：换到第 line 条
     */
    @Override
    public void updateVideoLines(int line) {
        play(line);
    }

    @Override
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (player != null) player.setVolume(left, right);
    }

    @Override
    public void playpre() {
        if (playCode == PlayCode.SINGLE_LOOP_PLAY) {
            play(currentIndex);
        } else if (currentIndex > 0) {
            play(currentIndex - 1);
        }
    }

    @Override
    public void setPlayCode(PlayCode playCode) {
        this.playCode = playCode;
    }

    @Override
    public MediaMusicItem getMediaMusicItem() {
        return currentIndex < mediaMusicItems.size() ? mediaMusicItems.get(currentIndex) : null;
    }

    @Override
    public int getCurrentMediaIndex() {
        return currentIndex;
    }

    @Override
    public void setCurrentMediaIndex(int index) {
        currentIndex = index;
    }

    @Override
    public void addMediaObjs(int index, List<MediaMusicItem> mediaMusicItems) {
        boolean hadItems = !this.mediaMusicItems.isEmpty();
        this.mediaMusicItems.addAll(index, mediaMusicItems);
        // 插在正在播放的条目之前时，当前序号跟着后移
        if (hadItems && index <= currentIndex) currentIndex += mediaMusicItems.size();
    }

    @Override
    public void addMediaObjs(List<MediaMusicItem> mediaMusicItems) {
        this.mediaMusicItems.addAll(mediaMusicItems);
    }

    @Override
    public void deleteMediaItem() {
        deleteMediaString();
        mediaMusicItems.clear();
        currentIndex = 0;
    }

    @Override
    public void deletedMediaMusicItem(int index) {
        if (index < 0 || index >= mediaMusicItems.size()) return;
        mediaMusicItems.remove(index);
        if (index < currentIndex) currentIndex--;
    }

    @Override
    public List<MediaMusicItem> getaddMediaObjs() {
        return mediaMusicItems;
    }

    @Override
    public void deletedMediaMusicItemList() {
        mediaMusicItems.clear();
        currentIndex = 0;
    }

    @Override
    public void addMediaObjs(MediaMusicItem mediaMusicItem) {
        if (!mediaMusicItems.contains(mediaMusicItem)) mediaMusicItems.add(mediaMusicItem);
    }

    @Override
    public void deletedMediaMusicItem(MediaMusicItem mediaMusicItem) {
        deletedMediaMusicItem(mediaMusicItems.indexOf(mediaMusicItem));
    }

    /**
     * 停止并清掉播放器里的地址
     */
    @Override
    public void deleteMediaString() {
        if (player != null) player.reset();
        loaded = false;
    }
}
