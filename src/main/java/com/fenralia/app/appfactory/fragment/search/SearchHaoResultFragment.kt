/*
 * Shows paged search results for public accounts and lets the user follow them or open an author's
 * page. A keyword from getInstance or updateKeyword feeds getData, which asks SearchDataInvoker
 * for page pageIndex of perPage items and passes this fragment as the callback. onRefreshSuccess
 * replaces the list or shows an empty state, and onLoadMoreSuccess appends to it. The failure
 * callbacks show an error state or roll pageIndex back. The inner HaoAdapter binds each
 * PublicNumber row and writes the searched and result_* fields before telling the host
 * SearchResultActivity that a result was picked.
 */
package com.fenralia.app.appfactory.fragment.search

import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaroTo.DataCollectRequestButtonClickExpansion
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.activity.search.SearchResultActivity
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.newsmodule.model.SearchMsgReciver
import com.fenralia.app.newsmodule.utils.SearchDataInvoker
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.activity.XSubscribeMoreActivity
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback
import com.lanmelor.model.attentionlist.PublicNumber
import com.lanmelor.model.attentionlist.SearchPublicNumber
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.fragment_search_result.*

class SearchHaoResultFragment : BaseFragment(), ISearch, DataInvokeCallBack<SearchMsgReciver>, IGetSpecialNumberTypeCallback<SearchPublicNumber>{

    private var searchDataInvoker: SearchDataInvoker? = null
    private lateinit var searchResultAdapter: HaoAdapter
    private var keyWord: String? = null
    private lateinit var recyclerView: RecyclerView
    // The page number is 1-based. Both updateKeyword and the refresh listener reset it to 1, and
    // each load-more adds one.
    private var pageIndex = 1
    private val perPage = 10

    // Set to true when a result row is tapped. The host activity can read it, together with the
    // result_* fields, after searching() is called.
    var searched = false

    //搜索到的内容id
    var result_content_id:String ?=null

    //搜索到的内容标题
    var result_content_title:String?=null

    //搜索到内容类型
    var result_content_type:String?=null
    override fun updateKeyword(keyWord: String?) {
        SearchHaoResultFragment()
        this.keyWord = keyWord
        // Resetting to page 1 makes the next response go through the refresh path, which replaces
        // the list instead of appending to it.
        pageIndex = 1
        getData(keyWord)
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_search_result
    }

    override fun initView() {
        loadingView = findViewById(R.id.mLoadingView)
        recyclerView = findViewById(R.id.recyclerView);
        initRecycler();
        initRefresh();
        showStateView(TYPE_LOADING, false)
        getData(keyWord)
    }

    override fun success(data: SearchMsgReciver?) {

    }

    override fun fault(data: Any?) {

    }

    // The keyword from the caller is used, not the field. When the keyword is null, no request is
    // sent and the state view is left as it is.
    private fun getData(keyWord: String?) {
        val userInfo: UserInfo = UserInfo.getUserInfo(activity)
        if (searchDataInvoker == null) {
            // The invoker is created once and reused for every page, then released in onDestroy.
            searchDataInvoker = SearchDataInvoker(this, UserInfo.getUserInfo(context).mobile)
        }
        if (keyWord != null) {
            searchDataInvoker?.getPublicNumber(
                userInfo.access_token,
                pageIndex,
                perPage,
                keyWord,
                this
            )
        }
    }

    private fun initRefresh() {
        // Pull-to-refresh is turned off, so the refresh listener below is registered but the
        // gesture cannot start it. New keywords reach the list through updateKeyword instead.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnRefreshListener {
            pageIndex = 1
            getData(keyWord)
        }
        refreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request. onLoadMoreFailed undoes this so that a
            // failed page can be asked for again.
            pageIndex++
            getData(keyWord)
        }
    }

    private fun initRecycler() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        searchResultAdapter = HaoAdapter(R.layout.x_subscribe_more_item)
        searchResultAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        searchResultAdapter.bindToRecyclerView(recyclerView)
    }

    override fun onLoadMoreSuccess(result: SearchPublicNumber?, tagObj: Any?) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        result?.run {
            // Inside run, data refers to result.data, so the new page's meta items are appended to
            // what is already shown.
            searchResultAdapter.data.addAll(data.meta)
            searchResultAdapter.notifyDataSetChanged()
        }
    }

    override fun onRefreshSuccess(result: SearchPublicNumber?, tagObj: Any?) {
        result?.run {
            closeStateView()
            // For an empty page, the no-content state is shown and the adapter's old rows are not
            // cleared.
            if (data.meta.size == 0) {
                showStateView(TYPE_NO_CONTENT, false)
            } else {
                searchResultAdapter.data.clear()
                searchResultAdapter.data.addAll(data.meta)
                searchResultAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onRefreshFailed(tagObj: Any?) {
        showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    override fun onLoadMoreFailed(tagObj: Any?) {
        // Example: a request for page 3 fails, so pageIndex goes back to 2 and the next load-more
        // asks for page 3 again. The guard stops the value from dropping below 1.
        if (pageIndex > 1) pageIndex--
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (searchDataInvoker != null) {
            // Releases the invoker that getData created. It is only created once getData has run.
            searchDataInvoker!!.destory()
        }
    }


    inner class HaoAdapter(layoutResId: Int) :
        BaseQuickAdapter<PublicNumber, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: PublicNumber) {
            val iconImg: CircleImageView =
                helper.getView(R.id.image_my_subscribe_content_icon)
            val name: TextView = helper.getView(R.id.tv_my_subscribe_content_title)
            val fans: TextView = helper.getView(R.id.tv_fans)
            val summary: TextView = helper.getView(R.id.tv_summary)
            // The string "0" is treated the same as an empty image URL, and both show the default
            // user logo.
            if (item.userImage != "0" && !TextUtils.isEmpty(item.userImage)) {
                iconImg.load(item.userImage)
            } else {
                iconImg.setImageResource(R.drawable.new_user_logo_login)
            }
            name.text = item.userName
            fans.text = "粉丝" + item.fansNumber_format
            summary.text = item.description
            val addAttentionImage: TextView = helper.getView(R.id.image_is_attention)
            updateAttentionView(addAttentionImage, item.isFollowed)
            addAttentionImage.setOnClickListener {
                // Clicks stay disabled until one of the two SpiderKit callbacks turns them back
                // on, which stops a second follow request from starting while one is in flight.
                addAttentionImage.isClickable = false
                SpiderKit.attention(
                    fans.context, item
                        .spiderId, object : IAttentionCall {
                        override fun onAttentionResult(attention: Boolean) {
                            addAttentionImage.isClickable = true
                            updateAttentionView(addAttentionImage, attention)
                            item.setAttention(attention)
                            try {
                                val attentionValue = item.fansNumber
                                if (attention) {
                                    // The displayed count is changed locally without a reload. For
                                    // example, 120 becomes 121 on a follow and 119 on an unfollow.
                                    item.fansNumber = (attentionValue + 1)
                                } else {
                                    item.fansNumber = (attentionValue - 1)
                                }
                                fans.text = item.getFansNumber().toString() +
                                        fans.resources.getString(R.string.guanzhu)
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }
                            // Redraws every row, so the changed follow state and fan count are
                            // rebound from the item.
                            notifyDataSetChanged()
                        }

                        override fun onAttentionFail() {
                            addAttentionImage.isClickable = true
                        }
                    })
                val userInfo: UserInfo = UserInfo.getUserInfo(fans.context)
                if (userInfo.isLogin) {
                    // This reads isFollowed as it stands when the click handler runs, giving -1
                    // when it is true and 1 otherwise. The value is only reported for logged-in
                    // users.
                    var operate = if (item.isFollowed) -1 else 1
                    DataCollectRequestButtonClickExpansion.operateMeidaAttention(
                        XSubscribeMoreActivity::class.java.name,
                        item.userId,
                        item.userNickName,
                        operate,
                        userInfo.userid,
                        userInfo.nickname
                    )
                }
            }
            helper.itemView.setOnClickListener {
                val intent = Intent(
                    fans.context,
                    MediaAuthorDetailActivity::class.java
                )
                intent.putExtra("author_id", item.userId)
                fans.context.startActivity(intent)
                searched = true
                // The id, nickname and an empty type are stored before searching() is called, so
                // the host activity sees this row's values.
                result_content_id = item.id.toString()
                result_content_title = item.userNickName
                result_content_type = ""
                if (activity is SearchResultActivity) {
                    (activity as SearchResultActivity). searching()
                }
            }
        }

        /**
         * selected mirrors the follow state, so a selector drawable can style followed and
         * unfollowed rows differently.
         */
        fun updateAttentionView(view: TextView, attention: Boolean) {
            view.isSelected = attention
            if (attention) {
                view.text = "已关注"
            } else {
                view.text = "+ 关注"
            }
        }
    }

    companion object {

        fun getInstance(keyWord: String): SearchHaoResultFragment {
            val searchResultFragment = SearchHaoResultFragment()
            // The keyword is stored before the view exists, so the first getData in initView
            // searches for it.
            searchResultFragment.keyWord = keyWord
            return searchResultFragment
        }
    }
}
