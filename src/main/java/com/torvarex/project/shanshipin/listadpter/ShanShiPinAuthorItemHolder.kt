/*
 * Holds the views of one author-page list row and fills them from an IMenuItemList. setData stores
 * the bound item in the row's tag. The logo click handler later reads that tag back to build an
 * ArticleItem for playback, so setData must run before any click. Clicks go to the optional
 * PlayClickListener. When the server config requires login for playback and the user is not logged
 * in, the click starts login instead.
 */
package com.torvarex.project.shanshipin.listadpter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.details.been.menufragmentlist.IMenuItemList

class ShanShiPinAuthorItemHolder(itemView: View, var playerListener: PlayClickListener? = null) :
    RecyclerView.ViewHolder(itemView) {
    private val userIcon: ImageView = itemView.findViewById(R.id.userIcon)
    private val userName: TextView = itemView.findViewById(R.id.userName)
    private val publishDate: TextView = itemView.findViewById(R.id.publishDate)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val logo: ImageView = itemView.findViewById(R.id.logo)
    private val liveStatus: TextView = itemView.findViewById(R.id.liveStatus)
    private val viewCount: TextView = itemView.findViewById(R.id.viewCount)
    private val videoPlayIcon: View = itemView.findViewById(R.id.videoPlayIcon)
    private val videoContainer: ViewGroup = itemView.findViewById(R.id.videoContainer)

    init {
        // Nothing happens on click when no listener was given.
        logo.setOnClickListener {
            playerListener?.apply {
                // When login_play is 1 and the user is logged out, the login flow starts and
                // playback is skipped.
                if (1 == AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play && !UserInfo.isLogin(itemView.context)) {
                    LoginUtils.invokeLogin(itemView.context)
                } else {
                    val articleItem = ArticleItem()
                    // The tag was written by setData; the cast fails if the row was never bound.
                    val catalogInfo: IMenuItemList = itemView.getTag(R.id.shanShiPinStyle) as IMenuItemList
                    articleItem.type = catalogInfo.type
                    articleItem.id = catalogInfo.id
                    articleItem.url = catalogInfo.url
                    articleItem.title = catalogInfo.title
                    articleItem.logo = catalogInfo.logo
                    // Summary is filled with the title, since IMenuItemList fields are copied one
                    // by one here.
                    articleItem.summary = catalogInfo.title
                    onPlayIcoClick(itemView,videoContainer, articleItem)
                }
            }

        }
    }

    fun setData(data: IMenuItemList) {
        logo.load(data.logo)
        // Without spider_user, the default icon and an empty name are set so a recycled row drops
        // the previous author.
        if (data.spider_user != null) {
            // The default drawable is passed to load together with the user image URL.
            ContextCompat.getDrawable(itemView.context, R.drawable.new_user_logo_login)?.let {
                userIcon.load(
                    data.spider_user!!.userImage,
                    it
                )
            }
            userName.text = data.spider_user!!.userNickName
        } else {
            userIcon.setImageResource(R.drawable.new_user_logo_login)
            userName.text = ""
        }
        publishDate.text = data.publishDate_format
        title.text = data.title

        // Types 3 and 15 show the live status text and a viewer count, for example hitCount 120
        // gives "120人正在观看"; other types hide both views.
        if (data.type == 3 || data.type == 15) {
            liveStatus.visibility = View.VISIBLE
            viewCount.visibility = View.VISIBLE
            liveStatus.text = data.livetype
            viewCount.text = "${data.hitCount}人正在观看"
        } else {
            liveStatus.visibility = View.GONE
            viewCount.visibility = View.GONE
        }
        itemView.setTag(R.id.shanShiPinStyle, data)
        // Only type 5 shows the video play icon.
        videoPlayIcon.visibility = if (data.type == 5) View.VISIBLE else View.GONE
    }

}
