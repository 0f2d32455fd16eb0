/*
 * A bound Android service base. Its binder reports isPlay and forwards stopUpdateTime, which does
 * nothing unless overridden. startNotification loads the item's logo through FunKt.otherLoad into
 * a MyGlideLoadListener. On success or failure, that listener builds a notification with a bitmap
 * and calls startForeground with id 499, so each call updates one notification. The same listener
 * is reused while the item id stays the same. When the id changes, the old one is flagged discard
 * so its late callbacks do nothing.
 */
package com.fenralia.app.newsmodule.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.IBinder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.service.servicenotification.MediaNotificationManager;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.tencent.mmkv.MMKV;

public abstract class AbsAudioPlayService extends Service {
    protected MediaNotificationManager mMediaNotificationManager;

    protected boolean isPlay = false;
    MyGlideLoadListener glideLoadListener;
    public class AudioPlayBinder extends Binder {
        public boolean isPlay() {
            return AbsAudioPlayService.this.isPlay;
        }
        public void stopUpdateTimeLabel() {
            stopUpdateTime();
        }
    }

    /**
     * Empty here; the binder's stopUpdateTimeLabel only has an effect if a subclass overrides
     * this.
     */
    protected void stopUpdateTime() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return new AudioPlayBinder();
    }

    /**
     * isStop is used only in the null-item branch. On the image path the listener reads the isPlay
     * field when its callback fires, not when this method is called.
     */
    protected void startNotification(ArticleItem item,boolean isStop) {
        if(item!=null){
            if(glideLoadListener==null){
                glideLoadListener = new MyGlideLoadListener(item);
            }else{
                // A new listener is created only when the item id differs from the current one.
                // The old listener is flagged first, so an image still loading for the previous
                // track cannot replace the new notification.
                if((item.getId()!=glideLoadListener.currentVodAudio.getId())){//更换歌曲，重置
                    glideLoadListener.discard = true;
                    glideLoadListener = new MyGlideLoadListener(item);
                }
            }
            FunKt.otherLoad(this, item.getLogo(),  glideLoadListener);
        }else{
            // With no item there is no logo to load, so the notification is posted at once, with a
            // null item.
            startForeground(499, mMediaNotificationManager.getNotification(item,isStop));
        }
    }

    protected void clearLastPlayAudioInfo() {
        // Writes -1 as a long under Audio_ID in the default MMKV store.
        MMKV.defaultMMKV().encode("Audio_ID", -1l);
    }


    /**
     * Wraps one ArticleItem. discard is set from outside when a newer item replaces it.
     */
    class MyGlideLoadListener implements RequestListener<Drawable>{
        boolean discard = false;
        ArticleItem currentVodAudio;
        public MyGlideLoadListener( ArticleItem item){
            currentVodAudio = item;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
          // Returning false in both callbacks leaves Glide to handle its target as usual.
          if(discard){
              return false;
          }
            // On failure the app's default image drawable is used, so a notification is still
            // posted.
            Bitmap bitmap = BitmapUtil.drawableToBitmap(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            Notification notification = mMediaNotificationManager.getNotification(currentVodAudio,isPlay,bitmap);
            startForeground(499, notification);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            if(discard){
                return false;
            }
            Bitmap bitmap=null;
            // A BitmapDrawable is converted and a GIF gives its first frame. Any other drawable
            // type leaves bitmap null, and null is passed on to getNotification.
            if(resource instanceof BitmapDrawable){
                bitmap = BitmapUtil.drawableToBitmap(resource);
            }else if(resource instanceof GifDrawable){
                bitmap =  ((GifDrawable) resource).getFirstFrame();
            }
            Notification notification = mMediaNotificationManager.getNotification(currentVodAudio,isPlay,bitmap);
            startForeground(499, notification);
            return false;
        }
    }

}
