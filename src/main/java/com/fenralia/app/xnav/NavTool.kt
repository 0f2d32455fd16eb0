/*
 * Builds, shows and saves the channel list edited through EditColumnViewX. initData merges
 * incoming catalog items with rows read through dao when the saved-edit flag is set, and otherwise
 * rebuilds the list from the catalog. It then splits the channels by their show value into the
 * user list and the other list. setAdapters runs after that: it wires the user adapter and groups
 * the other channels by category names read as JSON from MMKV, adding one ChannelView per
 * category. closeProcess saves on a background thread, sets the flag so later merges keep the
 * stored rows, and then posts the change callback.
 */
package com.fenralia.app.xnav

import android.text.TextUtils
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.cebian.NavigateTagBean
import com.fenralia.app.xnav.room.NavChannel
import com.tencent.mmkv.MMKV
import org.jetbrains.anko.doAsync

internal fun EditColumnViewX.initData(mCatalogItems: List<CatalogItem>?) {

    // A null list returns before anything is assigned or read from the database.
    if(mCatalogItems == null){
        return
    }
    this.mCatalogItems = mCatalogItems
    var channelList: MutableList<NavChannel> = dao.getChannelList()

    //如果有缓存
    if (channelList.isNotEmpty() && MMKV.defaultMMKV().getBoolean("EDIT_NAV_KEY", false)) {
        //判断是否有新增的
        mCatalogItems.forEach {
            // A matching stored row takes the item's name, tag and type but keeps its stored show
            // value, unless type 1 forces it to 1; an unmatched item is appended with its
            // visibility from buildShow.
            var isOld = false
            channelList.forEach { item ->
                if (it.id == item.id) {
                    item.name = it.name

                    // A null tag is stored as an empty string.
                    if (it.tag_name.isNullOrEmpty()) {
                        it.tag_name = ""
                    }
                    item.tag_name = it.tag_name
                    item.snavigate_type = it.snavigate_type
                    if (it.snavigate_type == 1) {
                        item.show = 1
                    }
                    isOld = true
                }
            }
            if (!isOld) {
                channelList.add(NavChannel(it.id, it.name, it.tag_name, it.snavigate_type, buildShow(it)))
            }
        }

        //删除无用的
        val iter = channelList.iterator()
        val length = mCatalogItems.size
        while (iter.hasNext()) {
            val item = iter.next()
            var isOver = true
            for (i in 0 until length) {
                var it = mCatalogItems[i]
                if (it.id == item.id) {
                    isOver = false
                    break
                }
            }
            if (isOver) {
                iter.remove()
            }
        }


    } else {
        // Without usable stored rows, the list is rebuilt in catalog order.
        channelList.clear()
        mCatalogItems.forEachIndexed { index, it ->
            if (it.tag_name.isNullOrEmpty()) {
                it.tag_name = ""
            }
            channelList.add(NavChannel(it.id, it.name, it.tag_name, it.snavigate_type, buildShow(it)))
        }
    }



    // Show 1 goes to the user list and any other value to the other list; both lists are appended
    // to, not cleared.
    channelList.forEach {
        if (it.show == 1) {
            userChannelList.add(it)
        } else {
            otherChannelList.add(it)
        }
    }
}


/**
 * 设置对应adapter
 */
fun EditColumnViewX.setAdapters() {

    userAdapter = DragAdapterX(mContext, userChannelList)

    //拖拽交换时记录编辑状态
    userAdapter.setOnExchangeListner { isChange ->
        MMKV.defaultMMKV().putBoolean("IS_EDITING", isChange)
    }

    //设置可删除
    userAdapter.setOnDeleteListener(this)

    // A missing or empty CHANNEL_LIST string leaves categoryList unchanged.
    MMKV.defaultMMKV().getString("CHANNEL_LIST", "").run {
        if (!TextUtils.isEmpty(this)) {
            val list = JSON.parseArray(this, NavigateTagBean.DataBean.MetaBean::class.java)
            categoryList.addAll(list)
        }
    }

    //初始化key 避免多次判断
    for (item in categoryList) {
        // Empty buckets come first, so an other channel whose tag_name matches no category lands
        // in no bucket and is not saved by saveChannel.
        channelMap[item.name] = mutableListOf()
    }
    for (channel in otherChannelList) {
        channelMap[channel.tag_name]?.add(channel)
    }

    userGridView.onItemClickListener = this

    for (item in categoryList) {
        val channelView = ChannelView(mContext)
        channelView.setChannelName(item.name)

        // mutableListOf creates an ArrayList on the JVM, so this cast matches every bucket created
        // above.
        channelView.setGridData(mContext, channelMap[item.name] as ArrayList<NavChannel?>)
        channelView.setUserAdapter(userAdapter)
        channelView.setUserGridView(userGridView)
        channelView.setEditColumnView(this)
        mChannelViewMap[item.name] = channelView

        val channelParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        channelParam.topMargin = context.resources.getDimensionPixelSize(R.dimen.dimen10)
        mRootParentView.addView(
            channelView,
            channelParam
        )
    }
}


/**
 * All rows are deleted, then the user channels are inserted first, followed by every bucketed
 * channel; with REPLACE, a repeated id keeps the later row.
 */
fun EditColumnViewX.saveChannel() {
    dao.deleteAllChannel()

    val insert = mutableListOf<NavChannel>()

    // Marking user channels with show 1 makes the next initData put them back in the user list.
    userAdapter.channelList.forEach {
        it.show = 1
    }
    insert.addAll(userAdapter.channelList)

    channelMap.forEach {
        insert.addAll(it.value)
    }
    dao.insertChannel(*insert.toTypedArray())
}


fun EditColumnViewX.closeProcess() {
    // The flag is set only after the save finishes, and reultData is read after the save as well,
    // before the listener is posted.
    doAsync {
        saveChannel();
        MMKV.defaultMMKV().putBoolean("EDIT_NAV_KEY", true)
        val data = reultData
        post {
            mChangeListener.onChange(data)
        }
    }
}

//当前栏目或类型为1、2的栏目默认显示
private fun EditColumnViewX.buildShow(it: CatalogItem): Int {
    // The channel whose id equals parentNid always starts visible; otherwise only types 1 and 2
    // do, so type 3 gives 0.
    if (it.id == parentNid) {
        return 1
    }
    return if (it.snavigate_type == 1 || it.snavigate_type == 2) 1 else 0
}
