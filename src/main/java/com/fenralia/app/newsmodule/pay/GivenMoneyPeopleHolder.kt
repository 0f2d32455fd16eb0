/*
 * Shows one contributor's avatar in a list row, taking it from the item's bill_source unless the
 * item belongs to the signed-in user, whose locally stored avatar is used instead.
 */
package com.fenralia.app.newsmodule.pay

import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.fenralia.app.user.model.UserInfo

import android.view.View

class GivenMoneyPeopleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var userHead: ImageView
    var drawable: Drawable?

    init {
        userHead = itemView.findViewById<ImageView>(R.id.userHead)
        // Fetched once per holder and reused as both the loading placeholder and the error image.
        drawable =
            ContextCompat.getDrawable(itemView.context, R.drawable.new_user_logo_login)
    }

    fun loadAV(av: GivenMoneyItem) {
        var userImg: String? = null
        try {
            userImg = av.bill_source.avatar
            val userInfo = UserInfo.getUserInfo(itemView.context)
            val myUid = userInfo.userid
            // If the stored userid equals av.user_id, the local avatar replaces
            // bill_source.avatar.
            if (myUid == av.user_id) {
                userImg = userInfo.avatar
            }
            val placeholder = drawable
            if (placeholder != null) {
                this.userHead.load(userImg, placeholder)
            }
        } catch (e: Exception) {
            e.printStackTrace()

            this.userHead.setImageDrawable(drawable)
        }
    }

}
