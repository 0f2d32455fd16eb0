/*
 * Sends commands to the on-demand and live audio playback services and controls the floating
 * playback windows. Each service command starts the service with an Intent whose "Action" extra
 * holds an AudioConst code. The stop methods also dismiss the read-news float window through
 * EasyFloat. stopAudioPlay stops both services and then broadcasts "HideAction" locally.
 * sendShowFloatWinMsg broadcasts "ShowAction" with the article, catalog and album flag for
 * whichever in-process receiver shows the player window.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lzf.easyfloat.EasyFloat;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.service.AudioConst;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;

public class KillMusicUtils {
    /**
     *终止音频点播的Service 播放
     */
    public static void stopAudioVod(Context context){
        // startService creates the service if needed and hands it this Intent in onStartCommand,
        // so the same call works whether or not playback is running.
        Intent  intent =new Intent();
        intent.putExtra("Action",AudioConst.Stop);
        intent.setClass(context, AudioVodPlayService.class);
        context.startService(intent);
        // The read-news float is dismissed together with the service so no window is left
        // controlling a stopped player.
        hideReadNewsWin(context);
    }

    /**
     * 终止音频直播的Service
     */
    public static void stopAudioLive(Context context){
        Intent  intent =new Intent();
        intent.putExtra("Action",AudioConst.Stop);
        intent.setClass(context, AudioLivePlayService.class);
        context.startService(intent);
        hideReadNewsWin(context);
    }

    /**
     * 终止点播和直播的service
     */
    public static void stopAudioPlay(Context context){
        stopAudioLive(context);
        stopAudioVod(context);
        // The general float window is hidden only here, after both services have been sent the
        // stop command.
        hideFloatWin(context);
    }

    public static void hideFloatWin(Context context) {
        Intent intent = new Intent();
        // The action string must match the receiver's filter, and LocalBroadcastManager delivers
        // it only to receivers registered with it in this process.
        intent.setAction("HideAction");
        //除了 sendBroadcast (发送标准广播)，Android 系统自身还会发出很多系统广播。
        // 比如系统开机的时候会发出 boot_completed 广播，电量改变的时候会发 BATTERY_CHANGED 的广播，
        // 等等(各个系统广播所需要的权限，有些并不仅仅是要在 AndroidManifest 中注册接收这个系统广播就能接收的，详见各系统广播简介)。
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public static void hideReadNewsWin(Context context) {
        // Dismisses the app-level float tagged "AUDIO_READ_NEWS"; the tag must match the one the
        // window was created with.
        EasyFloat.dismissAppFloat("AUDIO_READ_NEWS");
    }

    /**
     * Sends any action code to the on-demand service without touching the float windows, unlike
     * stopAudioVod.
     */
    public static void audioVodAction(Context context,int action) {
        Intent  intent =new Intent();
        intent.putExtra("Action",action);
        intent.setClass(context, AudioVodPlayService.class);
        context.startService(intent);
    }

    public static void audioLiveAction(Context context,int action) {
        Intent  intent =new Intent();
        intent.putExtra("Action", action);
        intent.setClass(context, AudioLivePlayService.class);
        context.startService(intent);
    }

    public static void sendShowFloatWinMsg(Context context, ArticleItem articleItem, CatalogItem catalogItem, boolean isAlbum){
        Intent intent = new Intent();
        intent.setAction("ShowAction");
        // The extra keys "data", "catalog" and "isAlbum" must match what the "ShowAction" receiver
        // reads.
        intent.putExtra("data",articleItem);

        intent.putExtra("catalog",catalogItem);

        intent.putExtra("isAlbum",isAlbum);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
