/*
 * Shows the signed-in user's own Q&A lists in one RecyclerView and switches among five adapters by
 * a type string. updateType resets paging, attaches the matching adapter, clears it and starts
 * that type's fetch. Load-more raises the shared page counter and calls the same fetch. Each fetch
 * callback stops both refresh indicators and hides the loading view. On page 1 it replaces the
 * adapter data, and on later pages it appends. userInfo is lateinit, so initView must assign it
 * before any fetch runs.
 */
package com.torvarex.answer.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.answer.activity.AnswerDetailActivity
import com.torvarex.answer.activity.AnswerListActivity
import com.torvarex.answer.adapter.AgreeAnswerAdapter
import com.torvarex.answer.adapter.MyAnswerAdapter
import com.torvarex.answer.adapter.MyQuestionAdapter
import com.torvarex.answer.adapter.MyZhuhuAdapter
import com.torvarex.answer.api.AnswerDataInvoker
import com.torvarex.answer.entity.AnswerEntity
import com.torvarex.answer.entity.AnswerEntityResult
import com.torvarex.answer.entity.AnswerListEntity
import com.torvarex.answer.entity.AnswerListEntityResult
import com.torvarex.answer.entity.ZhiHuEntity
import com.torvarex.answer.entity.ZhuHuEntityResult
import com.torvarex.answer.utils.BlockUtils
import com.google.android.answer.R
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout

/**
 * All five list types share one RecyclerView, one page counter and one refresh layout, so only one
 * list is active at a time.
 */
class ZhiHuItemFragment : AnswerBaseFragment() {


    /**
     * Each adapter is created once with an empty list and kept for the fragment's lifetime, so
     * switching types reattaches an existing adapter rather than building a new one.
     */
    private val zhuhuAdapter = MyZhuhuAdapter(ArrayList())
    private val agreeAnswerAdapter = AgreeAnswerAdapter(ArrayList())
    /**
     * questionAdapter serves both "提问" and "关注"; updateType tells the two apart only through its
     * focus flag.
     */
    private val questionAdapter = MyQuestionAdapter(R.layout.my_question_item)
    private val myAnswerAdapter = MyAnswerAdapter(ArrayList())
    private val invoker = AnswerDataInvoker()
    /**
     * Read before any fetch; touching it before initView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userInfo: UserInfo
    /**
     * One-based page shared by all five lists; updateType sets it back to 1 and load-more raises
     * it.
     */
    private var page = 1
    /**
     * Sent unchanged as the page size on every request.
     */
    private var perPage = 10
    /**
     * Picks both the adapter and the fetch method; its start value matches zhuhuAdapter, which
     * initOther binds first.
     */
    private var type = "全部"
    override fun getLayoutResID(): Int {
        return R.layout.fragment_zhihu_item
    }

    override fun initView() {
        userInfo = UserInfo.getUserInfo(activity)
    }

    /**
     * A string that matches none of the five branches still stores type and resets page but starts
     * no fetch, so the loading view shown on the first line stays visible.
     */
    fun updateType(type: String) {
        requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.VISIBLE
        page = 1
        this.type = type
        when (type) {
            "全部" -> {
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = zhuhuAdapter
                // Clearing before the request stops the previous data of this adapter from showing
                // while page 1 loads.
                zhuhuAdapter.setNewData(ArrayList())
                getMyZhuHuList()
            }
            "提问" -> {
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = questionAdapter
                questionAdapter.setNewData(ArrayList())
                // focus is set before the fetch so the adapter holds the right flag when the new
                // rows arrive.
                questionAdapter.focus = false
                getMyQuestionList()
            }
            "回答" -> {
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = myAnswerAdapter
                myAnswerAdapter.setNewData(ArrayList())
                getMyReplyList()
            }
            "关注" -> {
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = questionAdapter
                questionAdapter.setNewData(ArrayList())
                questionAdapter.focus = true
                getMyConcernQuestionList()
            }
            "赞同" -> {
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = agreeAnswerAdapter
                agreeAnswerAdapter.setNewData(ArrayList())
                getAgreeAnswerList()
            }
        }
    }

    override fun initOther() {
        // Set once; later swaps of adapter in updateType reuse this layout manager.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        // Each adapter gets the same empty layout tied to this RecyclerView, so whichever adapter
        // is attached shows it when its list is empty.
        zhuhuAdapter.setEmptyView(R.layout.empty_new, requireView().findViewById<RecyclerView>(R.id.recyclerView))
        agreeAnswerAdapter.setEmptyView(R.layout.empty_new, requireView().findViewById<RecyclerView>(R.id.recyclerView))
        questionAdapter.setEmptyView(R.layout.empty_new, requireView().findViewById<RecyclerView>(R.id.recyclerView))
        myAnswerAdapter.setEmptyView(R.layout.empty_new, requireView().findViewById<RecyclerView>(R.id.recyclerView))
        // zhuhuAdapter is bound first because type starts as "全部" and the initial fetch below
        // loads that list.
        zhuhuAdapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        // Pull-to-refresh reruns updateType with the current type, which sets page to 1 and clears
        // the list before fetching again.
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            updateType(type)
        }
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // Load-more bumps page before fetching, and the fetch reads the type current at the
            // time of the call. The page counter is rolled back on error, so a failed load
            // asks for that page again on the next attempt.
            page++
            when (type) {
                "全部" -> {
                    getMyZhuHuList()
                }
                "提问" -> {
                    getMyQuestionList()
                }
                "回答" -> {
                    getMyReplyList()
                }
                "关注" -> {
                    getMyConcernQuestionList()
                }
                "赞同" -> {
                    getAgreeAnswerList()
                }
            }
        }
        // Listeners are attached to all four adapters up front, so they keep working after
        // updateType swaps adapters.
        setZhuhuClick()
        setAgreeClick()
        setQuestionClick()
        setMyAnswerClick()
        // The first load shows the loading view itself, because updateType is not called here.
        requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.VISIBLE
        getMyZhuHuList()
    }


    private fun setZhuhuClick(){
        zhuhuAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = zhuhuAdapter.data[position] as ZhiHuEntity
            // Types 1 and 4 open the question list with relaId as the question id; any other type
            // opens the answer detail. Types 2 and 3 are rewritten to 5–8 when loaded, so a type 3
            // item whose firstMaterial is "img" arrives here as 5 and opens AnswerDetailActivity.
            when (bean.type) {
                1, 4 -> {
                    val intent = Intent(activity, AnswerListActivity::class.java)
                    intent.putExtra("interaction_id", bean.relaId)
                    startActivityForResult(intent, 0)
                }
                else -> {
                    // In this branch relaId is sent as the answer id and interactionId names the
                    // question.
                    val intent = Intent(activity, AnswerDetailActivity::class.java)
                    intent.putExtra("INTERACTION_ID", bean.interactionId)
                    intent.putExtra("ANSWER_ID", bean.relaId)
                    intent.putExtra("INTERACTION_TITLE", bean.title)
                    startActivityForResult(intent, 0)
                }
            }
        }
        zhuhuAdapter.setOnItemChildClickListener { adapter, view, position ->
            val entity = zhuhuAdapter.data[position] as ZhiHuEntity
            when (view.id) {
                R.id.text_question -> {
                    // This uses the same split as the item click: for types 1 and 4, relaId is the
                    // question id, and otherwise interactionId is.
                    var interactionId = when (entity.type) {
                        1, 4 -> entity.relaId
                        else -> entity.interactionId
                    }
                    val intent = Intent(activity, AnswerListActivity::class.java)
                    intent.putExtra("interaction_id", interactionId)
                    startActivity(intent)
                }
            }
        }
    }

    private fun setMyAnswerClick() {
        myAnswerAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = myAnswerAdapter.data[position] as AnswerListEntity
            val interactionId = bean.interactionId
            val answerId = bean.id
            val intent = Intent(activity, AnswerDetailActivity::class.java)
            intent.putExtra("INTERACTION_ID", interactionId)
            intent.putExtra("ANSWER_ID", answerId)
            intent.putExtra("INTERACTION_TITLE", bean.title)
            startActivity(intent)
        }
        myAnswerAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.text_question -> {
                    val intent: Intent
                    // The row is read at click time from the adapter's current data, so position
                    // must still index that list.
                    val interactionId = (myAnswerAdapter.data[position] as AnswerListEntity).interactionId
                    intent = Intent(activity, AnswerListActivity::class.java)
                    intent.putExtra("interaction_id", interactionId)
                    startActivity(intent)
                }
            }
        }
    }

    private fun setQuestionClick() {
        questionAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as AnswerEntity
            val intent = Intent(activity, AnswerListActivity::class.java)
            intent.putExtra("interaction_id", bean.id)
            startActivity(intent)
        }
    }

    private fun setAgreeClick() {
        agreeAnswerAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = agreeAnswerAdapter.data[position] as AnswerListEntity
            val interactionId = bean.interactionId
            val answerId = bean.id
            val intent = Intent(activity, AnswerDetailActivity::class.java)
            intent.putExtra("INTERACTION_ID", interactionId)
            intent.putExtra("ANSWER_ID", answerId)
            intent.putExtra("INTERACTION_TITLE", bean.title)
            startActivity(intent)
        }
        agreeAnswerAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.text_question -> {
                    val interactionId = (agreeAnswerAdapter.data[position] as AnswerListEntity).interactionId
                    val intent = Intent(activity, AnswerListActivity::class.java)
                    intent.putExtra("interaction_id", interactionId)
                    startActivity(intent)
                }
            }
        }
    }

    private fun getMyZhuHuList() {
        // The request uses page as it is now; the callback compares against page as it is when the
        // response arrives to decide between replace and append.
        invoker.getMyZhihuList(userInfo.userid, page, perPage, object : AnswerDataInvoker.ZhuHuCallBack{
            override fun onSuccess(data: ZhuHuEntityResult?) {
                // These calls go through requireView(), so the callback returns early if the view
                // was destroyed before the response arrived.
                if (view == null) return
                // Both finish calls run on every response, so the indicator stops whether a
                // refresh or a load-more started the request.
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.GONE
                data?.takeIf { it.data != null }?.let {
                    // Refine types 2 and 3 by the first material (image or video)
                    it.data.meta.forEach { bean ->
                        bean?.let {
                            // Type 2 becomes 7 for "img", 8 for "video", and stays 2 otherwise.
                            // Because a rewritten 7 or 8 no longer equals 3, the next check cannot
                            // change it again.
                            if (it.type == 2) {
                                when (it.firstMaterial) {
                                    "img" -> {
                                        it.type = 7
                                    }
                                    "video" -> {
                                        it.type = 8
                                    }
                                    else -> {
                                        it.type = 2
                                    }
                                }
                            }

                            // Type 3 becomes 5 for "img" and 6 for "video"; a null or other
                            // firstMaterial leaves it at 3.
                            if (it.type == 3) {
                                when (it.firstMaterial) {
                                    "img" -> {
                                        it.type = 5
                                    }
                                    "video" -> {
                                        it.type = 6
                                    }
                                    else -> {
                                        it.type = 3
                                    }
                                }
                            }
                        }

                    }
                    // Page 1 replaces the whole list, which also clears rows left from an earlier
                    // type; later pages append to it.
                    if (page == 1) {
                        zhuhuAdapter.setNewData(it.data.meta)
                    } else {
                        zhuhuAdapter.addData(it.data.meta)
                    }
                }
            }

            override fun onError() {
                // The floor keeps page at 1 or above. The decrement runs before the view check, so
                // it happens even after the view is gone.
                if (page > 1) page--
                if (view == null) return
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.GONE
            }

        })
    }

    private fun getAgreeAnswerList() {
        // The agreed-answers list follows the same flow as getMyReplyList but fills
        // agreeAnswerAdapter.
        invoker.getMyAgreeAnswerList(userInfo.userid, page, perPage, object : AnswerDataInvoker.AnswerCallBack{
            override fun onSuccess(data: AnswerListEntityResult?) {
                if (view == null) return
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.GONE
                data?.takeIf { it.data != null }?.let {
                    it.data.meta.forEach { bean ->
                        bean?.let {
                            // replyType is 2 for "img", 3 for "video", and 1 for anything else,
                            // including null.
                            it.replyType = when(it.firstMaterial){
                                "img" -> {
                                    2
                                }
                                "video" -> {
                                    3
                                }
                                else -> {
                                    1
                                }
                            }
                        }

                    }
                    // As in the other fetches, page is read when the response arrives, not when
                    // the request was sent.
                    if (page == 1)
                        agreeAnswerAdapter.setNewData(it.data.meta)
                    else
                        agreeAnswerAdapter.addData(it.data.meta)
                }
            }

            override fun onError() {
                if (page > 1) page--
                if (view == null) return
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.GONE

            }
        })
    }

    private fun getMyConcernQuestionList() {
        // Page and type are captured at request time. On success, the result is dropped unless
        // both still match, so a reply to an older page or to a type the user has left is not
        // shown. For example, a "关注" page 1 reply that arrives after switching to "提问" fails the
        // type check.
        val requestPage = page
        val requestType = type
        invoker.getMyConcernQuestionList(userInfo.userid, page, perPage, object : AnswerDataInvoker.QuestionCallBack{
            override fun onSuccess(data: AnswerEntityResult?) {
                if (view == null) return
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.GONE
                // The indicators above are stopped even when the guard drops a stale response.
                data?.takeIf { it.data != null && requestPage == page && requestType == type }?.let {
                    // Leave out questions on the user's block list
                    val blockList = BlockUtils.getUserBlockedList(activity)
                    val meta = ArrayList<AnswerEntity>()
                    val list = it.data.meta
                    // Filtering can return fewer than perPage rows, or none, while page still
                    // advances normally.
                    for (i in list.indices) {
                        if (!blockList.contains(list[i].id.toString())) {
                            meta.add(list[i])
                        }
                    }


                    // An all-blocked page 1 sets an empty list, so the empty view shows.
                    if (page == 1) {
                        questionAdapter.setNewData(meta)
                    } else {
                        questionAdapter.addData(meta)
                    }
                }
            }

            override fun onError() {
                if (page > 1) page--
                if (view == null) return
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.GONE
            }

        })
    }

    private fun getMyQuestionList() {
        val requestPage = page
        val requestType = type
        // The same stale-response guard and block-list filter as getMyConcernQuestionList apply
        // here to the user's own questions.
        invoker.getMyQuestionList(userInfo.userid, page, perPage, object : AnswerDataInvoker.QuestionCallBack{
            override fun onSuccess(data: AnswerEntityResult?) {
                if (view == null) return
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.GONE
                data?.takeIf { it.data != null && requestPage == page && requestType == type }?.let {
                    val blockList = BlockUtils.getUserBlockedList(activity)
                    val meta = ArrayList<AnswerEntity>()
                    val list = it.data.meta
                    for (i in list.indices) {
                        if (!blockList.contains(list[i].id.toString())) {
                            meta.add(list[i])
                        }
                    }

                    if (page == 1) {
                        questionAdapter.setNewData(meta)
                    } else {
                        questionAdapter.addData(meta)
                    }
                }
            }

            override fun onError() {
                // Rolling back here keeps the next load-more asking for the page that failed.
                if (page > 1) page--
                if (view == null) return

                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.GONE
            }
        })
    }

    private fun getMyReplyList() {
        // The user's own answers get the same replyType mapping as agreed answers, with no
        // stale-response guard.
        invoker.getMyReplyList(userInfo.userid, page, perPage, object : AnswerDataInvoker.AnswerCallBack{
            override fun onSuccess(data: AnswerListEntityResult?) {
                if (view == null) return
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.GONE
                data?.takeIf { it.data != null }?.let {
                    it.data.meta.forEach { bean ->
                        bean?.let {
                            it.replyType = when(it.firstMaterial){
                                "img" -> {
                                    2
                                }
                                "video" -> {
                                    3
                                }
                                else -> {
                                    1
                                }
                            }
                        }

                    }
                    // Replace on page 1 and append otherwise, decided by page at response time.
                    if (page == 1) {
                        myAnswerAdapter.setNewData(it.data.meta)
                    } else {
                        myAnswerAdapter.addData(it.data.meta)
                    }
                }
            }

            override fun onError() {
                // Same rollback with a floor of 1 as in the other error handlers.
                if (page > 1) page--
                if (view == null) return

                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<View>(R.id.mLoadingView)?.visibility = View.GONE
            }
        })
    }
}
