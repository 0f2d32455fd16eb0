/*
 * Shows user-submitted items related to an article as a detail-page component. bindData records
 * the article and component ids and requests content through ComponentRelativeInvoker.
 * onDataSuccess parses the returned JSON, drops entries blocked by item id or author uid, and
 * attaches the adapter; an empty or failed result removes the view from its parent. A row tap
 * opens the detail screen and, for logged-in users, records history; the row's more-menu can block
 * the author, block the item or open a report dialog.
 */
package com.fenralia.app.newsmodule.newsdetail_component.comment

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.utils.LogUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter
import com.fenralia.app.newsmodule.fragment.recommend.BaseComponentRelatedView
import com.fenralia.app.newsmodule.model.AddHistoryParamsData
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler
import com.fenralia.app.newsmodule.utils.ComponentRelativeInvoker
import com.fenralia.app.newsmodule.utils.HistoryInvoker
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.user.model.UserInfo

class RelativeBaoLiao @JvmOverloads constructor(
    context: Context, var scroller: View? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseComponentRelatedView(context, attrs, defStyleAttr), BaseRecyclerAdapter.ItemClickListener,
    SimpleBottomSheetDialog.ItemClickListener {
    /**
     * Resolved on first access, so it must not be read before R.id.recyclerview exists in this
     * view's hierarchy.
     */
    val recyclerView: RecyclerView by lazy {
        findViewById(R.id.recyclerview)
    }
    val baoliaoAdapter: BaoLiaoNavListAdapter by lazy {
        // Built once with null data and no video player helper; the same instance serves the
        // view's whole lifetime.
        BaoLiaoNavListAdapter(context, null).also { it.videoListPlayerUtil = null }
    }
    override fun setLayoutRes(): Int {
        return R.layout.detailcomponent_baoliao
    }

    override fun initOtherViews() {}

    /**
     * The ids and componentItem must be set before the request, since getRelateNewsList sends
     * componentId and article_id.
     */
    fun bindData(articleItem: ArticleItem, componentItem: ComponentItem, catalogId: String) {
        header.setComponent(componentItem)
        article_id = articleItem.id.toString()
        componentId = componentItem.id.toString()
        this.componentItem = componentItem
        getRelateNewsList(catalogId)
    }

    /*
         * 获取相关新闻的接口
         * @param catalogId 栏目ID
         */
   fun getRelateNewsList(catalogId: String) {
        // Each call builds a fresh callback and invoker, and fixes type at 5 before the request
        // that passes it.
        tipoff_catalogid = catalogId
        mDataCallBack = RelatedDataCallBack()
        componentRelativeInvoker = ComponentRelativeInvoker(
            mDataCallBack
        )
        this@RelativeBaoLiao.type = 5
        componentRelativeInvoker.getContentComponent(
            null,
            componentId,
            article_id,
            null,
            null,
            catalogId,
            0,
            0,
            this@RelativeBaoLiao.type,
            ArticleListData()
        )
    }



    override fun onDataSuccess(media: ArticleListData?) {
        // A null response, or one whose state is false, is treated as a failure and removes this
        // view.
        if (media == null || !media.state) {
            onDataFault(null)
            return
        }
        val blocked = BaoLiaoBlockListUtils.getUserBlockedList(context)
        val blockedPeopleList =
            BaoLiaoBlockListUtils.getUserBlockedPeopleList(context)
        val nodeData = media.originData
        if (nodeData != null && nodeData.optJSONArray("data") != null) {
            val array = nodeData.optJSONArray("data")
            // Each element is parsed on its own, so a malformed entry is logged and skipped
            // without losing the others.
            for(i in 0 until array.length()){
                try {
                    val item = JSON.parseObject(array.optJSONObject(i).toString(),
                        BaoNiaoListItem::class.java)
                    // An entry is dropped when its id string is in the blocked-item list or its
                    // uid is in the blocked-people list.
                    if (!blocked.contains(item.id.toString() + "") && !blockedPeopleList.contains(
                            item.uid
                        )
                    ) {
                        // Items are appended without clearing, so a second successful load adds to
                        // the first.
                        baoliaoAdapter.data.add(item)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        // If every entry was blocked or unparsable, the component removes itself just as on a
        // failed request.
        if (baoliaoAdapter.itemCount == 0) {
            onDataFault(null)
            return
        }
        visibility = View.VISIBLE
        mRootView.run {
            visibility=View.VISIBLE
        }
        // Listeners and the adapter are wired only once data exists, so an empty component never
        // shows.
        baoliaoAdapter.itemClickListener=this

        baoliaoAdapter.simpleBtmItemClickListener=this

        recyclerView.adapter = baoliaoAdapter
    }


    /**
     * Removal needs a parent; a view that is not attached is left as it is.
     */
    override fun onDataFault(data: Any?) {
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }

    /**
     * Handles the more-menu choice for the row at the adapter's currentClickMorePosition: 0 blocks
     * the author's uid, 1 blocks this item's id and 2 opens a report dialog; other indexes and
     * tags that are not BaoNiaoListItem do nothing.
     */
    override fun itemClicked(index: Int, tagData: Any?) {
        if (tagData is BaoNiaoListItem) {

            val currentItem= tagData as? BaoNiaoListItem?:return
            if(index==0){
                ToastUtil.show(context,"屏蔽此人")
                BaoLiaoBlockListUtils.addBlockPeople(context,""+currentItem.uid)
                // Only the clicked row is removed; other rows by the same author stay until the
                // next load filters them.
                baoliaoAdapter.data.removeAt(baoliaoAdapter.currentClickMorePosition)
                baoliaoAdapter.notifyDataSetChanged()
            }
            if(index==1){
                BaoLiaoBlockListUtils.addUserBlockItem(context, currentItem.id.toString() + "")
                baoliaoAdapter.data.removeAt(baoliaoAdapter.currentClickMorePosition)
                baoliaoAdapter.notifyDataSetChanged()
            }
            if(index==2){
                // The report dialog needs the host FragmentActivity found from the context; the
                // cast throws if the host is not one.
                BaoLiaoItemMoreHandler.showReportDialog(
                    context,
                    currentItem.uid,
                    (ViewUtils.searchTintContextHostActivity(
                        context
                    ) as FragmentActivity).supportFragmentManager
                )
            }
        }
    }

    override fun onItemClick(
        position: Int,
        fromDoubleClick: Boolean,
        baseAdapter: BaseRecyclerAdapter<*>
    ) {
        // Rows with is_display 0 only log a warning and do not open.
        if (baoliaoAdapter.getItem(position).is_display == 0) {
            Log.w("APPTAG", "审核没过的  不能点")
        } else {
            // The detail screen receives the item's id, status and share URL as extras, and list
            // playback is stopped after it starts.
            val intent = Intent(context, BaoLiaoDetailActivity::class.java)
            intent.putExtra("id", baoliaoAdapter.getItem(position).id)
            intent.putExtra("status", baoliaoAdapter.getItem(position).status)
            intent.putExtra("url",baoliaoAdapter.getItem(position).shareHtml)
            context.startActivity(intent)
            if (baoliaoAdapter != null) {
                baoliaoAdapter.stopPlay()
            }
            // 观看历史
            if (UserInfo.getUserInfo(context).isLogin) {
                // The history entry uses the item's id, title, share URL and logo with source 19
                // and type "19"; success is only logged and errors are ignored.
                val item= baoliaoAdapter.getItem(position) as BaoNiaoListItem
                val paramsData = AddHistoryParamsData()
                paramsData.source = 19
                paramsData.source_id = baoliaoAdapter.getItem(position).id
                paramsData.summary = ""
                paramsData.title = item.title
                paramsData.type = "19"
                paramsData.url = item.shareHtml
                paramsData.logo = item.logo
                historyInvoker.addHistory(
                    UserInfo.getUserInfo(
                        context
                    ).userid, paramsData, object : HistoryInvoker.AddHistoryCallback {
                        override fun onSuccess() {
                            LogUtil.e("添加成功")
                        }

                        override fun onError() {

                        }
                    }
                )
            }
        }
    }

    /**
     * Created together with the view, so it is ready before any row click calls addHistory.
     */
    var historyInvoker: HistoryInvoker = HistoryInvoker()


}
