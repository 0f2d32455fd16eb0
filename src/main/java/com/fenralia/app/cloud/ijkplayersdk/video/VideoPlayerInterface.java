/*
 * Contract for a video player that combines playback control with a playlist. Playback covers play
 * by path, by index or resume, plus pause, stop and release. The playlist holds MediaVideoObj
 * entries with a current index and next and previous moves. It also covers position, duration and
 * seek queries, volume, and full-screen switching. A VideoPlayerListener set through
 * setOnPlayerListener is the callback path back to the caller.
 */
package com.fenralia.app.cloud.ijkplayersdk.video;

import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoObj;

import java.util.List;

public interface VideoPlayerInterface {

	/**
	 * 设置监听函数
	 * @param listener
	 */
	public void setOnPlayerListener(VideoPlayerListener listener);
	
	/**
	 * 播放媒体文件的初始化状态
	 * @param path（url）
	 */
	public void play(String path);
	
	/**
	 * 播放固定位置视频
	 * @param index
	 */
	public void play(final int index);
	
	
	/**
	 * 播放视频
	 */
	public void play();

	public void playVideobj(final int index);

	
	/**
	 * 暂停视频播放
	 */
	public void pause();
	
	/**
	 * 停止视频播放,同时取消加载
	 */
	public void stop();
	
	/**
	 * 销毁视频媒体资源
	 */
	public void release();

	public void deletedItemMediaVideo(int index);

	public void deletedMediaMusicItemList();

	public boolean isPlaying();

	public int getCurrentMediaIndex();
	
	public void setCurrentMediaIndex(int index);

	public MediaVideoItem getMediaItem();

	public void playnext();
	
	public void playpre();
	
	public void clearData();
	
	public long getcurrentPlayPosition();
	
	public long getDuration();
	
	public boolean isFullScreen();
	
	public void seek(long progress);

	public List<MediaVideoObj> getMediaObjs();
	
	/**
	 * Three overloads add playlist entries: a whole list, one object, or a list placed at a given
	 * index.
	 */
	public void addMediaObjs(List<MediaVideoObj> list);
	
	public void addMediaObjs(MediaVideoObj obj);
	
	public void addMediaObjs(int index, List<MediaVideoObj> list);
	
	public void setVolume(int vol);
	
	public void toggleFullScreenEnable(boolean enable);
	
	public boolean isToggleFullScreenEnable();
	
	
	public void setConfigDuration(int duration);
	
	void ClearProgramListItem();

	void deleteMediaString();

	void deleteMediaItem();
}
