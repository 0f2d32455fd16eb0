/*
 * Builds a share popup that lays a poster out from coordinates in a PosterShareBean, then saves it
 * or sends it to a share platform as an image. Each update method parses "x,y" strings into
 * PointView regions, hands the list to shareView, clears its children and, 300 ms later, asks it
 * to load the background image. updateInviteData instead places a ready-made view straight into
 * shareView. Saving and sharing both render shareView into a bitmap, so they capture whatever it
 * shows at that moment.
 */
package com.fenralia.app.newsmodule.view

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity

import com.fenralia.app.assembly.util.BitmapUtil
import com.fenralia.app.assembly.util.FileUtil
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.dp2px
import com.fenralia.app.model.interfaces.IPermissionsAgree
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.ShareCommentItem
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.PosterShareBean
import com.fenralia.app.share.SocialShareControl
import com.fenralia.app.share.view.SharePopGridWindow
import com.umeng.socialize.bean.SHARE_MEDIA

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import java.io.File

public class PosterShareGridPop(context: Context) : SharePopGridWindow(context) {
    var shareView: PosterShareView
    var isPosterShareMode = false
    var shareViewParent: View
    /**
     * Set on the first delayed run of updateSpiderData so the parent's padding is applied once per
     * popup instance.
     */
    var resized = false

    init {
        shareView = contentView.findViewById(R.id.shareView)
        shareViewParent = contentView.findViewById(R.id.shareViewParent)
    }

    override fun getResLayoutId(): Int {
        return R.layout.popwin_share_posterimage
    }

    /**
     * Drops views left from the previous poster before the popup appears.
     */
    override fun show(view: Activity) {
        shareView.removeAllViews()
        super.show(view)
    }

    /**
     * Clears shareView's click listener before the popup closes.
     */
    override fun dismiss() {
        shareView.setOnClickListener(null)
        super.dismiss()
    }

    public fun updateData(posterShareBean: PosterShareBean, article: ArticleItem) {
        // Each coordinate must be "x,y": "12,40" gives Point(12, 40). A string without a comma
        // throws IndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        val tPoint = posterShareBean!!.title_coordinate_top_left.split(",")
        val bPoint = posterShareBean!!.title_coordinate_lower_right.split(",")
        val titleView = PointView(
            Point(tPoint[0].toInt(), tPoint[1].toInt()),
            Point(bPoint[0].toInt(), bPoint[1].toInt()), 2, article.title ?: ""
        )

        val tP = posterShareBean!!.content_coordinate_top_left.split(",")
        val bP = posterShareBean!!.content_coordinate_lower_right.split(",")
        val img = PointView(
            Point(tP[0].toInt(), tP[1].toInt()),
            Point(bP[0].toInt(), bP[1].toInt()),
            if ("pic" == article.share_poster?.type) 1 else 4,
            article.share_poster?.value ?: ""
        )

        val qrTP = posterShareBean!!.qr_coordinate_top_left.split(",")
        val qrBP = posterShareBean!!.qr_coordinate_lower_right.split(",")
        val qr = PointView(
            Point(qrTP[0].toInt(), qrTP[1].toInt()),
            Point(qrBP[0].toInt(), qrBP[1].toInt()), 3, article.url ?: ""
        )

        val pvList = mutableListOf<PointView>()
        pvList.add(titleView)
        pvList.add(img)
        pvList.add(qr)
        shareView.pointView = pvList
        shareView.removeAllViews()
        // The background loads only after 300 ms on shareView's queue. Saving or sharing before
        // then renders the poster without it.
        shareView.postDelayed({
            shareView.loadPosterImage(posterShareBean!!.back_img);
        }, 300)


    }

    /**
     * Has no title region: the content region carries the given View as kind 8, and the QR region
     * carries the article URL.
     */
    public fun updateSpiderData(posterShareBean: PosterShareBean, article: ArticleItem, spiderView: View) {
        val tP = posterShareBean!!.content_coordinate_top_left.split(",")
        val bP = posterShareBean!!.content_coordinate_lower_right.split(",")
        val img = PointView(
            Point(tP[0].toInt(), tP[1].toInt()),
            Point(bP[0].toInt(), bP[1].toInt()),
            8,
            spiderView
        )

        val qrTP = posterShareBean!!.qr_coordinate_top_left.split(",")
        val qrBP = posterShareBean!!.qr_coordinate_lower_right.split(",")
        val qr = PointView(
            Point(qrTP[0].toInt(), qrTP[1].toInt()),
            Point(qrBP[0].toInt(), qrBP[1].toInt()), 3, article.url ?: ""
        )

        val pvList = mutableListOf<PointView>()
        pvList.add(img)
        pvList.add(qr)
        shareView.pointView = pvList
        shareView.removeAllViews()
        shareView.postDelayed({
            // Parent sizes are read inside the delayed task. For a 1000x1600 parent, the vertical
            // pad is (1600 - 1392) / 2 = 104 and the horizontal pad is (1000 - 870) / 2 = 65.
            if (!resized) {
                resized = true
                // pad the parent so the poster takes 87% of it, centered
                val shareViewParentHeight =
                    shareViewParent.height - shareViewParent.height * 0.87f
                val sh = (shareViewParentHeight / 2).toInt()
                val sw =
                    ((shareViewParent.width - shareViewParent.width * 0.87f) / 2).toInt()

                shareViewParent.setPaddingRelative(sw, sh, sw, sh)
            }
            shareView.loadPosterImage(posterShareBean!!.back_img);
        }, 300)
    }

    /**
     * Same layout as the article overload, but the content region carries the whole
     * ShareCommentItem as kind 5.
     */
    public fun updateData(posterShareBean: PosterShareBean, article: ShareCommentItem) {
        val tPoint = posterShareBean!!.title_coordinate_top_left.split(",")
        val bPoint = posterShareBean!!.title_coordinate_lower_right.split(",")
        val titleView = PointView(
            Point(tPoint[0].toInt(), tPoint[1].toInt()),
            Point(bPoint[0].toInt(), bPoint[1].toInt()), 2, article.title ?: ""
        )

        val tP = posterShareBean!!.content_coordinate_top_left.split(",")
        val bP = posterShareBean!!.content_coordinate_lower_right.split(",")
        val img = PointView(
            Point(tP[0].toInt(), tP[1].toInt()),
            Point(bP[0].toInt(), bP[1].toInt()), 5, article
        )

        val qrTP = posterShareBean!!.qr_coordinate_top_left.split(",")
        val qrBP = posterShareBean!!.qr_coordinate_lower_right.split(",")
        val qr = PointView(
            Point(qrTP[0].toInt(), qrTP[1].toInt()),
            Point(qrBP[0].toInt(), qrBP[1].toInt()), 3, article.url ?: ""
        )

        val pvList = mutableListOf<PointView>()
        pvList.add(titleView)
        pvList.add(img)
        pvList.add(qr)
        shareView.pointView = pvList
        shareView.removeAllViews()
        shareView.postDelayed({
            shareView.loadPosterImage(posterShareBean!!.back_img);
        }, 300)


    }


    /**
     * Leaves pointView and the background untouched, and only replaces shareView's children with
     * the given view. It depends on shareViewParent already having measured sizes.
     */
    fun updateInviteData(view: View) {
        shareView.removeAllViews()
        // The -1 values are overwritten below. The size is the parent's measured width less 31dp
        // on each side, and its height less 22dp on each side.
        val params = RelativeLayout.LayoutParams(-1, -1)
        val sw = (shareViewParent.measuredWidth - (dp2px(shareViewParent.context, 31)!! * 2)) * 1f
        val sh = (shareViewParent.measuredHeight - (dp2px(shareViewParent.context, 22)!! * 2)) * 1f

        params.width = sw.toInt()
        params.height = sh.toInt()
        shareView.addView(view, params)
    }


    /**
     * 保存图片
     */
    fun saveImage() {
        // save runs both when storage permission is already held and when the user grants it. A
        // refusal closes the popup without saving.
        PermissionUtil.invokeStoragePermission(
            shareViewParent.context as FragmentActivity,
            object : IPermissionsAgree {
                override fun onAgree() {
                    save()
                }

                override fun onRefuse() {
                    dismiss()
                }

                override fun hasPermissions() {
                    save()
                }

            })
    }

    private fun save() {
        // Rendering and the file write run off the main thread, and the media-store entry, toast
        // and dismiss run back on the UI thread. If conversion yields null, nothing is saved and
        // the popup stays open.
        doAsync {
            // 生成图片
            val bitmap = BitmapUtil.convertViewToBitmap(shareView) ?: return@doAsync
            // 图片path
            val imgPath = FileUtil.PHOTO_APP + "/" + System.currentTimeMillis() + ".png"
            FileUtil.saveBitmap(imgPath, bitmap)

            uiThread {
                val file = File(imgPath)
                // Registers the new file through Utility.insertIntoMediaStore, passing the file's
                // last-modified time.
                Utility.insertIntoMediaStore(
                    contentView.context,
                    false,
                    file,
                    file.lastModified()
                )
                ToastUtil.show(
                    contentView.context,
                    R.string.save_share_image_success
                )
                dismiss()
                // The bitmap is recycled last, after the file is written and the UI work is done.
                bitmap.recycle()
            }
        }
    }

    /**
     * Every outcome (complete, cancel or error) closes the popup.
     */
    fun shareImage(share_media: SHARE_MEDIA) {
        shareImage(share_media, object : SocialShareControl.SocialShareListener {
            override fun shareComplete() {
                dismiss()
            }

            override fun shareCancel(platform: String?) {
                dismiss()
            }

            override fun shareError(platform: String?, t: Throwable?) {
                dismiss()
            }

        })
    }

    /**
     * Renders shareView on the calling thread and passes the result straight to
     * SocialShareControl, using the host activity found from shareView's context. The listener is
     * added only after share has been called.
     */
    fun shareImage(share_media: SHARE_MEDIA, listener: SocialShareControl.SocialShareListener? = null) {
        // 生成图片
        val bitmap = BitmapUtil.convertViewToBitmap(shareView)
        SocialShareControl.share(ViewUtils.searchTintContextHostActivity(shareView.context), share_media, bitmap)
        SocialShareControl.addSocialShareListener(listener)
    }
}
