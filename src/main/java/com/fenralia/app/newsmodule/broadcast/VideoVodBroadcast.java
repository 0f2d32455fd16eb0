/*
 * Receiver that hands the Parcelable "data" extra of every broadcast to a click handler without
 * checking the action; nothing happens while no handler is set.
 */
package com.fenralia.app.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenralia.app.model.news.ArticleItem;

public class VideoVodBroadcast extends BroadcastReceiver {

    public final static String VodAction = "VideoVodBroadcast";
    public VodItemClickHandle clickHandle;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (clickHandle != null) {
            // Null when the extra is absent, and itemClick then receives null.
            ArticleItem articleItem = intent.getParcelableExtra("data");
            clickHandle.itemClick(articleItem);
        }
    }

    public interface VodItemClickHandle {
        void itemClick(ArticleItem articleItem);
    }
}
