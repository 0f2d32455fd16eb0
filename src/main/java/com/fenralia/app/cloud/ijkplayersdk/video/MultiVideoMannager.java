/*
 * Keeps one shared IjkMediaPlayer for playing a single URL, reached through the lazily created
 * instance returned by getInstace. Callers set a Context and a URL; PlayUrl then discards any
 * existing player, builds a new one through PlayerTools, optionally adds a Referer header and
 * starts asynchronous preparation, and stopPlay tears it down. The isPlay flag covers the time
 * spent preparing, so isPlaying reports true before the player itself does. pauseFram and the two
 * public booleans are state kept here for callers to read and set.
 */
package com.fenralia.app.cloud.ijkplayersdk.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.Surface;

import com.fenralia.app.cloud.ijkplayer.R;
import com.norretra.vrplay.ui.PlayerTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MultiVideoMannager {
    private static MultiVideoMannager mMultiVideoMannager;
    private Context mContext;
    public boolean isHandPause=false;
    public boolean isHiden=false;
    private IjkMediaPlayer mediaPlayer;
    public Bitmap pauseFram;
    /**
     * Recycles the cached pause frame and clears the reference, so the recycled bitmap is not
     * handed out again.
     */
    public void relaseBm(){
        if(pauseFram!=null){
            pauseFram.recycle();
            pauseFram=null;
        }
    }
    public void setContext(Context context){
        this.mContext=context;
    }
    /**
     * Creates the instance on the first call; later calls return that same object along with its
     * context and player.
     */
    public static  MultiVideoMannager getInstace(){
        if(mMultiVideoMannager==null){
            mMultiVideoMannager=new MultiVideoMannager();
        }
        return mMultiVideoMannager;
    }
    public IjkMediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }
    String url ="";
    public void setUrl(String url){
       this.url=url;
    }
    public IjkMediaPlayer getPlayer(){
        return mediaPlayer;
    }
    public void setSurface(Surface surface){
          if(mediaPlayer!=null)
              mediaPlayer.setSurface(surface);
    }
    /**
     * Returns a fresh player with no data source set and no preparation started.
     */
    public IjkMediaPlayer getCreatePlayer(){
        stopPlay();
        init();
        return mediaPlayer;
    }
     public void init() {
        mediaPlayer= PlayerTools.createIJKPlayer(false);

    }
    public void PlayUrl(){
        try {
            if (null != mediaPlayer) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer=null;
            }
            init();

            Map<String, String> header = new HashMap<>();
            // Resources are read through mContext, so setContext must be called before this; only
            // the value "1" turns the header on.
            String isOpen = mContext.getResources().getString(R.string.open_video_refere);
            if ("1".equals(isOpen)) {
                //视频加防盗链增加 referer 请求头
                String referer = mContext.getResources().getString(R.string.video_referer_key);
                header.put("Referer", referer);
            }
            mediaPlayer.setDataSource(url , header);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // Set once preparation has been requested, so isPlaying reports true before the player
            // actually starts.
            isPlay=true;
        } catch (IllegalArgumentException e) {
            isPlay=false;
            e.printStackTrace();
        } catch (SecurityException e) {
            isPlay=false;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            isPlay=false;
            e.printStackTrace();
        } catch (IOException e) {
            isPlay=false;
            e.printStackTrace();
        }
    }

    public void stopPlay(){
        if(mediaPlayer==null)
            return;
         isPlay=false;
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();

        }
        // Any exception thrown by this teardown is ignored, and the field is cleared either way.
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }catch (Exception ex){}
        mediaPlayer=null;
    }
    public boolean isPlaying(){
         if( mediaPlayer!=null){
           // Also reports true while preparation is still running, because of the isPlay flag.
           return  mediaPlayer.isPlaying()||isPlay;
         }
         return false;
    }
    boolean isPlay=false;

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }
}
