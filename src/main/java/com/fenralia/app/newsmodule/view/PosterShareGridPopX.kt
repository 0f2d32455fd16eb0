/*
 * Shows a poster share popup that can either save the poster bitmap to the app's photo folder
 * after a storage permission check, or send it to a chosen SHARE_MEDIA platform through
 * SocialShareControl. Saving writes the file on a background thread, then registers it with the
 * media store, shows a toast, closes the popup and recycles the bitmap on the main thread. Sharing
 * resolves the host Activity, starts the share and registers a listener; the three-argument form
 * closes the popup on error, completion or cancel.
 */
package com.fenralia.app.newsmodule.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.fenralia.app.assembly.util.FileUtil
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.interfaces.IPermissionsAgree
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.share.SocialShareControl
import com.fenralia.app.share.view.SharePopGridWindow
import com.umeng.socialize.bean.SHARE_MEDIA
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File

class PosterShareGridPopX(context: Context) : SharePopGridWindow(context) {

    override fun getResLayoutId(): Int {
        return  R.layout.popwin_share_image
    }

    /**
     * The context is cast to FragmentActivity, so any other Context type throws here. onAgree and
     * hasPermissions both call save, so the bitmap is written whether permission was just granted
     * or already held; refusal only closes the popup.
     */
    fun saveImage(context: Context, bitmap: Bitmap?) {
        PermissionUtil.invokeStoragePermission(context = context as FragmentActivity, call = object : IPermissionsAgree {
            override fun onAgree() {
                save(bitmap)
            }

            override fun onRefuse() {
                dismiss()
            }

            override fun hasPermissions() {
                save(bitmap)
            }

        })
    }

    private fun save(bitmap: Bitmap?) {
        doAsync {
            // The file name is the current time in milliseconds plus .jpg, inside
            // FileUtil.PHOTO_APP.
            var file = FileUtil.PHOTO_APP+"/"+System.currentTimeMillis()+".jpg";
            FileUtil.saveBitmap(file,bitmap)
            // The media store entry uses the written file's lastModified time. The bitmap is
            // recycled last, so callers must not draw or reuse it after saveImage.
            uiThread {
                val file1 = File(file)
                Utility.insertIntoMediaStore(contentView.context,false,  file1, file1.lastModified())
                ToastUtil.show(contentView.context,R.string.save_share_image_success)
                dismiss()
                bitmap?.recycle()
            }
        }

    }

    /**
     * Closes the popup on every share outcome: error, completion or cancel.
     */
    fun shareImage(context: Context , bitmap: Bitmap?, share_media: SHARE_MEDIA) {
        shareImage(context = context,bitmap = bitmap,share_media = share_media,object : SocialShareControl.SocialShareListener{
            override fun shareError(platform: String?, t: Throwable?) {
                dismiss()
            }

            override fun shareComplete() {
                dismiss()
            }

            override fun shareCancel(platform: String?) {
                dismiss()
            }

        })

    }

    fun shareImage(context: Context,bitmap: Bitmap?, share_media: SHARE_MEDIA , listener : SocialShareControl.SocialShareListener? = null) {
        // The host Activity is looked up from a possibly wrapped context, and the cast fails if
        // anything else comes back. The share starts before the listener is added, and a null
        // listener is passed on as given.
        SocialShareControl.share(ViewUtils.searchTintContextHostActivity(context) as Activity,share_media,bitmap)
        SocialShareControl.addSocialShareListener(listener)
    }

}
