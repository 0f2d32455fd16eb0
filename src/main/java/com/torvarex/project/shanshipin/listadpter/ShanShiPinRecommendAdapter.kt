/*
 * Lists recommended accounts (PageRecords) with an avatar, a name and a follow toggle. Each VH
 * watches SpiderKit attention statuses and selects its follow view when a status arrives for its
 * bound record's spiderId; tapping follow calls SpiderKit.attention. The adapter is registered on
 * the default EventBus from init and from attach, and unregistered on detach. A LoginEvent makes
 * it ask SpiderKit for the attention status of the whole list, as long as the host activity is
 * still alive. Avatar taps open the author detail screen through a view tag.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.fenralia.app.model.adaptor.ILanmeLor2ListItemInfo
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.guanzhu.PageRecords
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.newsmodule.utils.spider.SpiderStatus
import com.lanmelor.details.MediaAuthorDetailActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShanShiPinRecommendAdapter(context: Context, data: MutableList<PageRecords>) : BaseRecyclerAdapterX<PageRecords>(data, context) {
    /**
     * The holder is both the view cache and the Observer of attention statuses. Its data field is
     * the record currently bound, and onChanged matches incoming statuses against that record.
     */
    class VH(view: View) : RecyclerView.ViewHolder(view), Observer<SpiderStatus> {
        val tvName: TextView = view.findViewById(R.id.tvName)
        val tvFollow: TextView = view.findViewById(R.id.tvFollow)
        val iv: ImageView = view.findViewById(R.id.iv)
        var data: PageRecords? = null

        init {
            iv.setOnClickListener {
                val data = iv.getTag(R.id.tagSaveId) as PageRecords?
                MediaAuthorDetailActivity.start(it.context, data?.userId.toString())
            }
        }

        // Follows attention status changes for the bound record's spider id
        fun addObserver(spiderInfo: ILanmeLor2ListItemInfo) {
            // The observed id is taken from the holder's data field, so data must be set before
            // this is called. The lifecycle owner is the host activity found from the item view's
            // context, cast to LifecycleOwner.
            SpiderKit.observer(ViewUtils.searchTintContextHostActivity(this.itemView.context) as LifecycleOwner, this, data?.spiderId)
        }

        override fun onChanged(status: SpiderStatus) {
            // Statuses for other ids are ignored. For example, a status with id 7 and status true
            // selects the follow view only on holders whose record has spiderId 7.
            if (status.id == data?.spiderId) {
                tvFollow.isSelected = status.status
            }
        }

    }

    init {
        // The isRegistered check stops a second register call on the same instance. Registration
        // is undone when the adapter is detached from its RecyclerView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_follow, parent, false))
    }

    /**
     * Registers again after a detach, so an adapter attached a second time gets login events once
     * more. The check avoids a second registration right after init.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * After this, loginState gets no events until the adapter is attached again.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This local shadows the adapter's list. The listeners created below capture this record,
        // not the position.
        val data = data[position]
        if (holder is VH) {
            holder.tvName.text = data.userNickName

            Glide.with(context)
                    .load(data.userImage)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(holder.iv)

            // Must come before addObserver on the following lines, because addObserver reads
            // holder.data for the spider id.
            holder.data = data

            // The listener is replaced on each bind, so a recycled holder follows the record it
            // currently shows.
            holder.tvFollow.setOnClickListener {
                SpiderKit.attention(context, data.spiderId, null, it)
            }

            holder.addObserver(this.data[position])

            holder.iv.setTag(R.id.tagSaveId, data)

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
