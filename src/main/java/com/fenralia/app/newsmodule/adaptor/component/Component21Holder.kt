/*
 * A list row that asks SpiderKit.getGuessYouLikeList for a page of user records, passing itself as
 * the OkHttp Callback, and shows up to three of them in three slots. Each slot has an image
 * flipper and a text flipper, driven by its own CptSwitchItemHolder. onResponse caches the parsed
 * records and fills child 0 of every flipper. The refresh button then picks three other records
 * from that cache and writes them into each flipper's hidden child before flipping. The holder
 * registers with EventBus when it is built, and destroy() must be called to unregister it and
 * cancel any call held in cancelable.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.fenralia.app.assembly.util.loadRound
import com.fenralia.app.assembly.util.otherLoad
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.guanzhu.GuanZhuModel
import com.fenralia.app.newsmodule.guanzhu.PageRecords
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.lanmelor.controler.AttentionEvent

import java.io.IOException
import java.util.Random

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Component21Holder(itemView: View) : RecyclerView.ViewHolder(itemView), Callback, View.OnClickListener,IEvent {
    var flag = false
    var titleLine: ImageView
    var title: TextView
    var refresh: View
    /**
     * Last bound item; setViewHolderData compares against it by identity to skip rebinding the
     * same instance.
     */
    var componentItem: ComponentItem? = null
    var cancelable: Call? = null
    var catalogItem: CatalogItem? = null
    var first: View
    var second: View
    var third: View
    var childArr: Array<View>
    /**
     * Full record list from the last successful response; refresh() without hold dereferences it
     * with !!, so a response must have arrived first.
     */
    var cacheData: List<PageRecords>? = null
    /**
     * Records on screen, where index i is shown in slot i; it holds at most three, so it fits the
     * three-slot arrays.
     */
    private var currentData: List<PageRecords>? = null
    var firstHolder: CptSwitchItemHolder
    var secondHolder: CptSwitchItemHolder
    var thirdHolder: CptSwitchItemHolder
    var holders: Array<CptSwitchItemHolder>
    var attentions: Array<TextView>
    var imageSwitchers: Array<ViewFlipper>
    var textSwitchers: Array<ViewFlipper>
    var perPageSize = 12

    init {
        titleLine = itemView.findViewById(R.id.line_title)
        title = itemView.findViewById(R.id.title)
        refresh = itemView.findViewById(R.id.refresh)
        first = itemView.findViewById(R.id.first)
        second = itemView.findViewById(R.id.second)
        third = itemView.findViewById(R.id.third)

        // These arrays are parallel, so index i in each one always refers to the same slot.
        childArr = arrayOf(first, second, third)
        firstHolder = CptSwitchItemHolder(first)
        secondHolder = CptSwitchItemHolder(second)
        thirdHolder = CptSwitchItemHolder(third)
        holders = arrayOf(firstHolder, secondHolder, thirdHolder)
        attentions = arrayOf(firstHolder.attention, secondHolder.attention, thirdHolder.attention)
        imageSwitchers = arrayOf(
            firstHolder.imageSwitcher,
            secondHolder.imageSwitcher,
            thirdHolder.imageSwitcher
        )
        textSwitchers =
            arrayOf(firstHolder.textSwitcher, secondHolder.textSwitcher, thirdHolder.textSwitcher)
        // Registered here, so every holder built gets events until destroy() unregisters it.
        EventBus.getDefault().register(this)
        refresh.setOnClickListener(this)
    }

    /**
     * Every slot gets the same child index, 0 by default, which matches the child that onResponse
     * fills.
     */
    private fun resetAll(childIndex: Int = 0) {
        firstHolder.reset(childIndex)
        secondHolder.reset(childIndex)
        thirdHolder.reset(childIndex)
    }

    override fun onClick(v: View) {
        if (v === refresh) {
            refresh()
        }
    }


    /**
     * With hold = true, the shown records are redrawn in place, so follow states can update
     * without picking new users; otherwise three new records are drawn from cacheData.
     */
    fun refresh(hold: Boolean = false) {
        if (!hold) {
            currentData = random(3, cacheData!!)
        }
        // Only as many slots as there are records get updated, so with two records the third slot
        // is left alone.
        for (i in currentData?.indices ?: IntRange.EMPTY) {
            val both = currentData?.get(i)
            val imageSwitcher = imageSwitchers[i]
            val textSwitcher = textSwitchers[i]
            val currentView = imageSwitcher.currentView
            // first child that is not currently shown, falling back to 0
            var index = 0
            // With two children and child 0 showing, index becomes 1. The new record is written
            // there, and showNext then brings it into view.
            for (j in 0 until imageSwitcher.childCount) {
                if (imageSwitcher.getChildAt(j) !== currentView) {
                    index = j
                    break
                }
            }
            val imageView = imageSwitcher.getChildAt(index) as ImageView
            // The text flipper uses the image flipper's index, which holds only while both are
            // always advanced together.
            val textView = textSwitcher.getChildAt(index) as TextView
            setChildData(both!!, imageView, textView, holders[i])
            imageSwitchers[i].showNext()
            textSwitchers[i].showNext()
        }

    }

    private fun setChildData(
        both: PageRecords,
        imageView: ImageView,
        textView: TextView,
        holder: CptSwitchItemHolder
    ) {
        // The record is stored on the slot's holder before its follow state is applied.
        holder!!.pageRecord = both
        imageView.loadRound(both.userImage)
        textView.text = both.userNickName
        holder.attentionStatus(both.isFollowed)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun attention(event: AttentionEvent) {
        // The same records are redrawn, so each slot reads isFollowed again from its record.
        refresh(true)
        Log.e("AAAAAXXXXXC", "attention " + System.currentTimeMillis() + " " + hashCode())
    }


    override fun destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // The call is cancelled only if one is held and not already cancelled.
        if (cancelable != null && !cancelable!!.isCanceled) {
            cancelable?.cancel()
        }
    }

    /**
     * componentItem is cleared first, so the identity check in setViewHolderData lets the same item
     * bind again and reload its data and follow states after a login event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent) {
        val item = componentItem
        componentItem = null
        setViewHolderData(item)
    }

    fun setViewHolderData(viewHolderData: ComponentItem?) {
        // The same instance returns at once, with no new request; a null item gets through and
        // clears the title.
        if (componentItem === viewHolderData) {
            return
        }
        componentItem = viewHolderData
        title.text = viewHolderData?.title

        // A text_align of 1 centres the title, and any other value aligns it to the start and
        // centres it vertically.
        if (componentItem?.text_align == 1) {
            title.gravity = Gravity.CENTER
        } else {
            title.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        try {
            // trigger falls back to 1 when other_field or its "trigger" key is missing.
            var trigger = if (componentItem?.orginDataObject?.optJSONObject("other_field") != null) {
                componentItem?.orginDataObject?.optJSONObject("other_field")?.optInt("trigger", 1)
            } else {
                1
            }
            // collapse the item when it should only show on the day's first launch
            if (trigger == 2 && !AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {
                if (itemView.layoutParams != null) {
                    // A height of 1 collapses the row. The return that follows skips the request
                    // and the title line.
                    itemView.layoutParams.height = 1
                    itemView.requestLayout()
                }
                return
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

        // WRAP_CONTENT is set again because a recycled holder may still carry the collapsed height
        // of 1.
        if (itemView.layoutParams != null) {
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.requestLayout()
        }

        // A missing page falls back to 12 records per request.
        perPageSize = if (viewHolderData?.page != null) {
            viewHolderData.page!!
        } else {
            12
        }
        // The result comes back through onResponse or onFailure on the OkHttp callback thread.
        SpiderKit.getGuessYouLikeList(
            itemView.context, perPageSize, this
        )

        val other_field = componentItem?.orginDataObject?.optJSONObject("other_field")
        // CMPKit.showLine gets the title views together with other_field, and it is reached only
        // when the row is not collapsed.
        CMPKit.showLine(title, titleLine, other_field, componentItem)
    }

    /**
     * Picks needSize distinct records by retrying any index whose record is already in the result.
     * For example, with five records and needSize 3, it draws until three different ones are
     * chosen. If needSize exceeds the list size, the input list itself comes back.
     */
    fun random(needSize: Int, originList: List<PageRecords>): List<PageRecords> {
        val selectList: MutableList<PageRecords> = ArrayList()
        if (needSize > originList.size) return originList
        val random = Random()
        // pick needSize distinct records at random
        while (selectList.size < needSize) {
            var randomValue = random.nextInt(originList.size)
            while (selectList.indexOf(originList[randomValue]) != -1) {
                randomValue = random.nextInt(originList.size)
            }
            selectList.add(originList[randomValue])
        }
        return selectList
    }

    override fun onFailure(call: Call, e: IOException) {
        // Failure is only logged, so the slots keep whatever they last showed.
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        try {

            // Parsing runs on the callback thread, and all view changes are posted to itemView so
            // they run on the main thread.
            val model =
                Gson().fromJson(response.body()!!.string(), GuanZhuModel::class.java)
            if (model != null) {
                // Missing pageRecords ends the method early, which leaves cacheData and the slots
                // as they were.
                val data = model.data.pageRecords ?: return
                cacheData = data
                itemView.post {
                    for (both in data) {
                        // Each avatar URL in the response is passed to otherLoad before any slot
                        // is filled.
                        otherLoad(itemView.context, both.userImage)
                    }
                    // Refresh is offered only when there are more records than slots. With exactly
                    // three, the else branch shows all three and hides the button.
                    if (data.size > 3) {
                        refresh.visibility = View.VISIBLE
                        currentData = random(3, data)
                        for (i in childArr.indices) {
                            val view = childArr[i]
                            view.visibility = View.VISIBLE
                            val both = currentData!![i]
                            val imageView = imageSwitchers[i].getChildAt(0) as ImageView
                            val textView = textSwitchers[i].getChildAt(0) as TextView
                            setChildData(both, imageView, textView, holders[i])
                        }
                        resetAll()
                    } else {
                        refresh.visibility = View.GONE
                        currentData = data
                        for (i in childArr.indices) {
                            val view = childArr[i]
                            if (i >= data.size) {
                                // INVISIBLE rather than GONE keeps the empty slot's space, so the
                                // remaining slots stay in place.
                                view.visibility = View.INVISIBLE
                            } else {
                                view.visibility = View.VISIBLE
                                val both = currentData!![i]
                                val imageView = imageSwitchers[i].getChildAt(0) as ImageView
                                val textView = textSwitchers[i].getChildAt(0) as TextView
                                setChildData(both, imageView, textView, holders[i])
                            }
                        }
                        // Flippers go back to child 0, the child that was just filled.
                        resetAll()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        var access_token: String? = null
    }
}
