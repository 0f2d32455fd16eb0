package com.fenralia.app.cloud.ijkplayersdk.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 列表内播放器（MultiVideoPlayer）的公共状态与本地广播
 */
public class MultiUtils {
    /** 本地广播：让列表内的播放器退出全屏 */
    public static final String outFullbord = "com.fenralia.app.cloud.ijkplayersdk.video.OUT_FULL_SCREEN";
    /** 本地广播：关闭列表内正在播放的播放器 */
    public static final String closeThe = "com.fenralia.app.cloud.ijkplayersdk.video.CLOSE_PLAYER";

    /** 列表内的播放器当前是否全屏 */
    public static boolean isFull = false;

    /**
     * 找到承载 context 的 Activity，没有时为 null
     */
    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 切换页面时关闭正在播放的列表视频
     */
    public static void sendClosePlayerBrode(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(closeThe));
    }
}
