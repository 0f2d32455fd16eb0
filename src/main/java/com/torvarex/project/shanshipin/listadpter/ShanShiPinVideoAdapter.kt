/*
 * Lists video items as ShanShiPinVideoStyle rows and hands the optional playClickListener to each
 * holder it creates. A row click opens the item's article through NewsItemClickUtils, passing a
 * new, empty CatalogItem. The adapter is registered on the default EventBus from init and from
 * attach, and unregistered on detach. A LoginEvent makes it ask SpiderKit for the attention status
 * of its list while the host activity is still alive.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.lanmelor.model.listitem.LanmeLorListItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * playClickListener is read only in onCreateViewHolder, so changing it later affects only holders
 * created after the change.
 */
class ShanShiPinVideoAdapter(context: Context, data: MutableList<LanmeLorListItem>, var playClickListener: PlayClickListener? = null) : BaseRecyclerAdapterX<LanmeLorListItem>(data, context) {

    init {
        // This registers once per instance so that login events reach loginState. It is undone
        // when the adapter is detached from its RecyclerView and redone when attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Restores the registration that onDetachedFromRecyclerView removes; the check skips it when
     * init has already registered.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * From here on, login events are not delivered until the adapter is attached again.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Every row uses the same holder type, whatever viewType is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShanShiPinVideoStyle(LayoutInflater.from(parent.context).inflate(R.layout.shanshipin_videostyle, parent, false), playClickListener)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val itemData = data[position]
        if (holder is ShanShiPinVideoStyle) {
            holder.setBaseNewsItemData(itemData, false, false)
        }
    }

    /**
     * The base class's onItemClick runs first. Items with no article item are ignored, and the
     * article's own type picks how it is opened.
     */
    override fun onItemClick(position: Int, item: LanmeLorListItem?) {
        super.onItemClick(position, item)
        item?.getArticleItem?.let {
            NewsItemClickUtils.OpenItemNewsHandle(context, it.type, it, CatalogItem())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent) {
        // The refresh is skipped when no host activity can be found from the context or that
        // activity has been destroyed. context!! relies on the null check in the same condition.
        val activity: FragmentActivity? = ViewUtils.searchTintContextHostActivity(context)
        if (context != null && activity != null && !activity.isDestroyed) {
            SpiderKit.getAttentionStatusList(context!!, data)
        }
    }

}
