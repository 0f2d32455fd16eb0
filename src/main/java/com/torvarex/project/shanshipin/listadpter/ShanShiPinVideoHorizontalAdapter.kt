/*
 * Feeds a RecyclerView with ArticleItem rows in the shanshipin_videostyle layout, optionally
 * headed by one header view. Once a header is set, getItemViewType, getItem and getItemCount all
 * treat position 0 as the header and map position n to data[n - 1]. Clicks open items through
 * NewsItemClickUtils, and LoginEvent broadcasts over EventBus refresh the attention status of the
 * data.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShanShiPinVideoHorizontalAdapter(context: Context, var playClickListener: PlayClickListener? = null) : BaseRecyclerAdapterX<ArticleItem>(context) {
    /**
     * Header rows use type 0 and normal rows type 1, set in init.
     */
    var TYPE_HEADER = 0
        private set
    /**
     * Read once in init: true when the server config's content_list equals "1"; passed to every
     * bound video row.
     */
    private var isLeftImgMode: Boolean
    val TYPE_NORMAL: Int

    //初始为空
    private var mHeaderView: View? = null

    /**
     * Signals an insertion at position 0 because a header shifts every data row down by one.
     */
    fun setHeaderView(headerView: View) {
        mHeaderView = headerView
        notifyItemInserted(0)
    }

    fun getHeaderView(): View? {
        return mHeaderView
    }

    override fun getItemViewType(position: Int): Int {
        if (mHeaderView == null) {
            return TYPE_NORMAL
        }
        return if (position == 0) {
            TYPE_HEADER
        } else TYPE_NORMAL
    }

    /**
     * With a header, position 0 yields an empty placeholder and position 3 yields data[2]; an
     * empty ArticleItem is also returned when data is null or empty.
     */
    override fun getItem(position: Int): ArticleItem {
        if (mHeaderView == null) {
            return super.getItem(position)
        }
        val pos: Int = position
        return if (pos == 0) {
            ArticleItem()
        } else {
            if (data != null && data.size > 0) {
                return data[pos - 1]
            }
            ArticleItem()
        }
    }

    /**
     * Adds one row for the header: three items plus a header give 4, and null data with a header
     * gives 1.
     */
    override fun getItemCount(): Int {
        var count = 0
        if (data != null) {
            count = data.size + if (mHeaderView == null) 0 else 1
        } else {
            if (mHeaderView != null) {
                count++
            }
        }
        return count
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val headerView = mHeaderView
        // The header view itself becomes the holder's item view.
        if (headerView != null && viewType == TYPE_HEADER) {
            return Holder(headerView)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.shanshipin_videostyle, parent, false)
        return ShanShiPinVideoStyle(view, playClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ShanShiPinVideoStyle) {
            // Comments are shown unless the item has an mShowSwitch whose allowShowComment is
            // false.
            val isShowComment = !(getItem(position).mShowSwitch != null && !getItem(position).mShowSwitch.allowShowComment)
            holder.setBaseNewsItemData(getItem(position), isShowComment, isLeftImgMode)
        }
    }

    override fun onItemClick(position: Int, item: ArticleItem?) {
        super.onItemClick(position, item)
        // Position 0 is skipped only when it is the header row.
        if ((mHeaderView == null || position > 0) && null != item) {
            // For these type codes the host activity found from the context is finished before the
            // item opens.
            if (item.type == 5 || item.type == 3 || item.type == 11 || item.type == 10 || item.type == 9 || item.type == 12 || item.type == 13) {
                ViewUtils.searchTintContextHostActivity(context).finish()
            }
            NewsItemClickUtils.OpenItemNewsHandle(context, item.type, item, CatalogItem())
        }
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Guarded because init already registered the adapter; attaching again after a detach
     * re-registers it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        isLeftImgMode = AppFactoryGlobalConfig.getAppServerConfigInfo(context).content_list == "1"
        TYPE_NORMAL = 1
    }


    /**
     * Runs on the main thread and, while the host activity is alive, asks SpiderKit for attention
     * status of the current data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent?) {
        val activity = ViewUtils.searchTintContextHostActivity(context)
        if (null != context && null != activity && !activity.isDestroyed) {
            SpiderKit.getAttentionStatusList(context, data)
        }
    }
}
