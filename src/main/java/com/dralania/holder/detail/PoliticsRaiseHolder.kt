/*
 * Shows a rating row. The constructor sets the header and caption from the navigation object's
 * politics_identification, and updateData passes the score and whether it can be clicked to the
 * rating bar.
 */
package com.dralania.holder.detail

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hedgehog.ratingbar.RatingBar
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.dralania.model.PoliticsAppRaise

class PoliticsRaiseHolder(itemView: View,navigate: ICatalogNav) : RecyclerView.ViewHolder(itemView) {
    var ratingbar: RatingBar
    var headerTitle: TextView
    var raise_left_title: TextView

    init {
        ratingbar=itemView.findViewById(R.id.ratingbar)
        headerTitle = itemView.findViewById(R.id.headerTitle)
        raise_left_title = itemView.findViewById(R.id.raise_left_title)

        // Types 4 and 5 build both texts from inline literals around the identification. All other
        // types format string resources with the identification as the argument.
        if(navigate.politics_type==4||navigate.politics_type==5) {
            headerTitle.text = "${navigate.politics_identification}评分"
            raise_left_title.text = "本次${navigate.politics_identification}处理对象评分"
        }else{
            headerTitle.text = itemView.resources.getString(R.string.politic_pingjia2,navigate.politics_identification)
            raise_left_title.text = itemView.resources.getString(R.string.politic_raise,navigate.politics_identification)
        }
    }


    fun updateData(data: PoliticsAppRaise){
        // data.canClick decides whether the user may change the stars.
        ratingbar.setmClickable(data.canClick)
        ratingbar.setStar(data.score)

    }
}
