/*
 * Shows a full-width action sheet anchored to the bottom of the screen, with copy, share, poster,
 * reply, delete and cancel entries for a comment. Construction sets the layout, makes the dialog
 * the click listener of each direct child of the content wrapper, and sets the starting
 * visibility. Callers then set selectListen and may show or hide rows with the three setters. A
 * click maps the view id to one callback and closes the dialog.
 */
package com.fenralia.app.newsmodule.adaptor.comment

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.quaroTo.ReportManager
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.CommentPopFactroy
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo

class PressCommentShowDialog(context:Context) : Dialog(context, R.style.ProgressDialogStyle),
    View.OnClickListener {

    /**
     * Each row is an icon view and a label view, kept apart so that each setter switches both
     * together.
     */
    private lateinit var shareText : View
    private lateinit var shareImg : View

    private lateinit var deleteImg : View
    private lateinit var deleteText : View

    private lateinit var replayImg : View
    private lateinit var replayText : View


    init {
        setContentView(R.layout.presscommentshowdialog)

        // The !! throws if the dialog has no window. MATCH_PARENT width with bottom gravity
        // stretches the sheet across the screen.
        val attr = window?.attributes!!
        attr.width = WindowManager.LayoutParams.MATCH_PARENT
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = attr
        window?.setWindowAnimations(R.style.BottomDialog_Animation)
        window?.setGravity(Gravity.BOTTOM)

        val viewGroup = findViewById<ViewGroup>(R.id.contentwrapper)

        // Only direct children get the listener, so a clickable view nested deeper never reaches
        // onClick.
        for (i in 0 until viewGroup.childCount) {

            val itemView = viewGroup.getChildAt(i)

            itemView.setOnClickListener(this)
        }

        deleteImg = findViewById(R.id.delete)
        deleteText = findViewById(R.id.deleteTxt)

        replayImg = findViewById(R.id.reply)
        replayText = findViewById(R.id.replyTxt)


        shareImg = findViewById(R.id.share)
        shareText = findViewById(R.id.shareTxt)


        val user=UserInfo.getUserInfo(context)
        // When the user is not logged in, the delete row is shown here. A later setDeleteVisible
        // call replaces this state.
        if(!user.isLogin){
            deleteImg.visibility=View.VISIBLE
            deleteText.visibility=View.VISIBLE

        }

        val sharePosterTxt = findViewById<View>(R.id.sharePosterTxt)
        val shareView = findViewById<View>(R.id.share_poster)
        AppFactoryGlobalConfig.getAppServerConfigInfo(context).share_poster
        // 分享海报入口始终隐藏
        sharePosterTxt.visibility=View.GONE
        shareView.visibility=View.GONE

    }


    /**
     * If this is null, a tap fires no callback, but reply and delete taps still send their report
     * events.
     */
    var selectListen: CommentPopFactroy.OnSelectListener? = null

    override fun onClick(v:View?) {


        v?.run {

            when (id) {
                R.id.copy,
                R.id.copyTxt -> {
                    selectListen?.onCopy()
                }

                R.id.share,
                R.id.shareTxt -> {
                    selectListen?.onShare()

                }
                R.id.share_poster,
                R.id.sharePosterTxt -> {
                    selectListen?.onSharePoster()
                }
                R.id.reply,
                R.id.replyTxt -> {
                    selectListen?.onReply()
                    // 点击#回复评论#
                    ReportManager.getInstance().replyComment("点击","回复评论","按钮", "")

                }
                R.id.delete,
                R.id.deleteTxt -> {
                    selectListen?.onDelete()
                    // 点击#删除评论#
                    ReportManager.getInstance().deleteComment("点击","删除评论","按钮")
                }
                R.id.cancel -> {
                    dismiss()
                }
                else -> {
                }


            }
        }
        // This runs after every branch, including unmatched ids, so any tap closes the sheet.
        dismiss()
    }

    /**
     * GONE also removes the row's layout space, so the remaining rows close up.
     */
    fun setShareVisible(show : Boolean) {

        if(show) {
            shareImg.visibility = View.VISIBLE
            shareText.visibility = View.VISIBLE
        } else{
            shareImg.visibility = View.GONE
            shareText.visibility = View.GONE
        }
    }


    fun setDeleteVisible(show : Boolean) {

        if(show) {
            deleteImg.visibility = View.VISIBLE
            deleteText.visibility = View.VISIBLE
        } else{
            deleteImg.visibility = View.GONE
            deleteText.visibility = View.GONE
        }
    }


    fun setReplayVisible(show : Boolean) {

        if(show) {
            replayImg.visibility = View.VISIBLE
            replayText.visibility = View.VISIBLE
        } else{
            replayImg.visibility = View.GONE
            replayText.visibility = View.GONE
        }
    }
}
