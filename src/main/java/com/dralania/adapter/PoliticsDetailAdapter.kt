/*
 * Shows a detail screen as one list of mixed rows: getItemViewType maps each item's interface type
 * to a number, onCreateViewHolder turns that number into a holder with its own layout, and
 * onBindViewHolder hands the item to the matching holder after checking its type again. Header
 * titles are built from navigate when holders are created. currentPoliticsPublishUserId is copied
 * into reply holders at bind time, so a change reaches only rows bound afterwards.
 */
package com.dralania.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.dralania.holder.detail.PoliticDetailTitleHolder
import com.dralania.holder.detail.PoliticsDetailTypeHeader
import com.dralania.holder.detail.PoliticsProgressItemHolder
import com.dralania.holder.detail.PoliticsRaiseHolder
import com.dralania.holder.detail.PoliticsReplyItemHolder
import com.dralania.model.IPoliticsDetail
import com.dralania.model.IPoliticsListItem
import com.dralania.model.IPoliticsProgress
import com.dralania.model.IPoliticsProgressHeader
import com.dralania.model.IPoliticsReplyContent
import com.dralania.model.IPoliticsReplyHeader
import com.dralania.model.PoliticsAppRaise

class PoliticsDetailAdapter(context: Context, var navigate: ICatalogNav):
        BaseRecyclerAdapterX<IPoliticsDetail>(context) {

    /**
     * Publisher id passed to reply rows on each bind; starts as an empty string and may be null.
     */
    var currentPoliticsPublishUserId: String? = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var view: View
        // Type 1 is always position 0 (see getItemViewType) and becomes the title header.
        if (viewType == 1) {

            view = inflate(R.layout.politics_detail_headtitle,parent)
            return PoliticDetailTitleHolder(view)

        } else if (viewType == 2 || viewType == 4) {
            var headTitle = ""
            // Types 2 and 4 share one header layout and differ only in title text, which is fixed
            // per holder at creation and never rebound.
            if (viewType == 4) {
                headTitle = context.resources.getString(R.string.politics_reply_headtitle, navigate.politics_identification)
            } else {
                // For politics_type 4 or 5 the progress title uses a fixed label in place of
                // politics_identification.
                headTitle = if (navigate?.politics_type == 4 || navigate?.politics_type == 5) {
                    context.resources.getString(R.string.politics_progress_headtitle, "办理")
                } else {
                    context.resources.getString(R.string.politics_progress_headtitle, navigate.politics_identification)
                }
            }
            view = inflate(R.layout.politics_detail_type_header,parent)
            return PoliticsDetailTypeHeader(view, headTitle)

        } else if (viewType == 5){
            view = inflate(R.layout.politics_replyitem,parent)
            return PoliticsReplyItemHolder(view, true, navigate)
        } else if (viewType == 3) {
            view = inflate(R.layout.politics_progressitem, parent)
            return PoliticsProgressItemHolder(view)
        } else if (viewType == 6) {
            view = inflate(R.layout.politics_raise, parent)
            return PoliticsRaiseHolder(view, navigate)
        }

        // Unmapped types get a blank placeholder view, and onBindViewHolder matches none of its
        // branches for it, so such an item shows as an empty row.
        return object : RecyclerView.ViewHolder(View(context)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Each branch checks both holder and item type, so a mismatch, such as a position-0 item
        // that is not an IPoliticsListItem, is left unbound.
        if (holder is PoliticDetailTitleHolder && getItem(position) is IPoliticsListItem) {
            holder.updateData(getItem(position) as IPoliticsListItem)
        } else if (holder is PoliticsReplyItemHolder && getItem(position) is IPoliticsReplyContent) {
            holder.currentPoliticsPublishUserId = currentPoliticsPublishUserId
            holder.updateData(getItem(position) as IPoliticsReplyContent)
        } else if (holder is PoliticsProgressItemHolder && getItem(position) is IPoliticsProgress) {
            // A progress row is a header when it is first or follows a non-progress item, and a
            // tail when it is last or precedes one; progress items at positions 2 to 4 between
            // other rows give 2 header, 4 tail, 3 neither.
            val isProgressHeader = if(position == 0) true else getItem(position-1) !is IPoliticsProgress
            val isTail = if (position+1>=itemCount) true else getItem(position+1) !is IPoliticsProgress
            holder.updateData(getItem(position) as IPoliticsProgress, isProgressHeader, isTail)
        } else if (holder is PoliticsRaiseHolder) {
            holder.updateData(getItem(position) as PoliticsAppRaise)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is forced to the title type whatever its item is; later items are matched in
        // this order, so one implementing several interfaces takes the first match.
        if (position == 0) {
            return 1
        } else if (getItem(position) is IPoliticsReplyHeader) {
            return 4
        } else if (getItem(position) is IPoliticsReplyContent) {
            return 5
        } else if (getItem(position) is IPoliticsProgressHeader) {
            return 2
        } else if (getItem(position) is IPoliticsProgress) {
            return 3
        } else if (getItem(position) is PoliticsAppRaise) {
            return 6
        }
        // Items matching none use the base adapter's type; unless that number is 1 to 6,
        // onCreateViewHolder gives them a blank holder.
        return super.getItemViewType(position)
    }
}
