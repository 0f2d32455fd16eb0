/*
 * Shows one question as a list header above a paged list of its answers, with actions to follow
 * the question, write an answer, search and open an option sheet. initView wires the header and
 * the click targets, then initRecycler starts two independent requests through AnswerDataInvoker:
 * the answer list, which comes back in onSuccess or onError and fills the adapter, and the
 * question detail, which comes back in onDetailSuccess and fills the header and answerEntity.
 * page1 is shared by refresh, load-more and the list callbacks. A follow click shows simpleDialog
 * until one of the concern callbacks cancels it.
 */
package com.torvarex.answer.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvarex.answer.adapter.AnswerListAdapter
import com.torvarex.answer.api.AnswerDataInvoker
import com.torvarex.answer.entity.AnswerEntity
import com.torvarex.answer.entity.AnswerListEntity
import com.torvarex.answer.entity.AnswerListEntityResult
import com.torvarex.answer.entity.QuestionDetailEntity
import com.torvarex.answer.utils.BlockUtils
import com.google.android.answer.R
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler
import com.fenralia.app.reslib.util.ModuleReferenceConfig
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.lanmelor.view.CollapsedTextViewAppfac

import java.util.ArrayList

class AnswerListActivity : BaseBackActivity(), View.OnClickListener, AnswerDataInvoker.AnswerCallBack, AnswerDataInvoker.ConcernCallBack, AnswerDataInvoker.QuestionDetailCallBack {

    private lateinit var adapter: AnswerListAdapter

    /**
     * Null until the detail loads. It is shown in the toolbar while scrolled and passed to the
     * detail and editor screens.
     */
    var questionTitle: String? = null
    /**
     * Read from the "interaction_id" extra, with -1 when absent, and sent as the question id with
     * every request.
     */
    var interaction_id = -1
    /**
     * 1-based number of the page last requested. Refresh resets it to 1 and load-more raises it
     * before the request. The list callbacks lower it again when a later page fails or comes back
     * empty.
     */
    private var page1 = 1
    private val perPage1 = 10
    private val invoker = AnswerDataInvoker()
    private lateinit var headView: View
    private lateinit var focusTv: TextView
    private lateinit var replyCountTv: TextView
    /**
     * Built only after the question detail loads. Until then it is null, and the option sheet's
     * entries do nothing.
     */
    private var answerEntity: AnswerEntity? = null
    /**
     * Progress dialog shown while a follow request runs; the concern callbacks and onDetailError
     * cancel it.
     */
    private lateinit var simpleDialog: SimpleDialog

    override fun getLayoutResID(): Int {
        return R.layout.activity_answer_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        interaction_id = intent.getIntExtra("interaction_id", -1)
        // Inflated with no parent and added to the adapter as a header in initRecycler, so its
        // views are found through headView, not through the activity.
        headView = LayoutInflater.from(this).inflate(R.layout.answer_list_header, null)
        // The header's own option image is hidden; the toolbar's image_option_activity opens the
        // option sheet.
        headView.findViewById<ImageView>(R.id.image_option).visibility = View.GONE
        replyCountTv = headView.findViewById<TextView>(R.id.text_reply_count)
        focusTv = headView.findViewById<TextView>(R.id.text_focus_question)
        focusTv.setOnClickListener(this)
        headView.findViewById<TextView>(R.id.text_add_answer).setOnClickListener(this)
        simpleDialog = SimpleDialog(this)
        findViewById<ImageView>(R.id.image_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.image_search).setOnClickListener(this)
        findViewById<ImageView>(R.id.image_option_activity).setOnClickListener(this)
        initRecycler()
    }

    private fun initRecycler() {
        adapter = AnswerListAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this@AnswerListActivity)
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        adapter.addHeaderView(headView)
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Top edge of the first visible child. It becomes negative once that child is
                // partly scrolled off, for example a top of -30 shows the title and a top of 0
                // clears it.
                val scrollY = if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                // Show the question title in the toolbar once the header has scrolled up
                if (scrollY < 0) findViewById<TextView>(R.id.text_title).text = questionTitle else findViewById<TextView>(R.id.text_title).text = ""
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as AnswerListEntity
            val intent = Intent(this@AnswerListActivity, AnswerDetailActivity::class.java)
            intent.putExtra("INTERACTION_ID", entity.interactionId)
            intent.putExtra("ANSWER_ID", entity.id)
            intent.putExtra("INTERACTION_TITLE", questionTitle)
            // Request code 0; whatever result the detail screen sets reaches onActivityResult.
            startActivityForResult(intent, 0)
        })
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(OnRefreshListener {
            // Restarting at page 1 makes onSuccess replace the list instead of appending.
            page1 = 1
            getdata()
        })
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(OnLoadMoreListener {
            // Raised before the request, for example from 2 to 3, and lowered back to 2 if page 3
            // fails or is empty, so the next load-more asks for 3 again.
            page1++
            getdata()
        })
        // Stays visible until the first list callback hides it.
        findViewById<RelativeLayout>(R.id.mLoadingView).visibility = View.VISIBLE
        getdata()
        // Neither request waits for the other, so either callback may run first.
        getQuestionDetail()
    }

    private fun getQuestionDetail() {
        val userInfo = UserInfo.getUserInfo(this)
        // The user id is sent only when logged in, and guests send null.
        invoker.getQuestionDetail(interaction_id, if (userInfo.isLogin) userInfo.userid else null, this)
    }

    private fun getdata() {
        invoker.getAnswerList(interaction_id, page1, perPage1, this)
    }

    override fun onSuccess(data: AnswerListEntityResult?) {
        // Both finish calls run on every result, because either a refresh or a load-more may be
        // pending.
        findViewById<RelativeLayout>(R.id.mLoadingView).visibility = View.GONE
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        if (data == null || data.data == null) {
            if (page1 > 1) page1--
            return
        }
        val it = data.data.meta
        // An empty page after the first is treated as the end and rolled back. An empty first page
        // falls through and clears the adapter through setNewData.
        if (page1 > 1 && it.isNullOrEmpty()) {
            page1--
            return
        }
        for (entity in it) {
            if (entity == null) continue
            // Each entry's replyType is set from its firstMaterial: "img" gives 2, "video" gives
            // 3, and any other value, null included, gives 1.
            when (entity.firstMaterial) {
                "img" -> entity.replyType = 2
                "video" -> entity.replyType = 3
                else -> entity.replyType = 1
            }
        }
        // Page 1 replaces the adapter's data, and later pages are appended.
        if (page1 == 1) {
            adapter.setNewData(data.data.meta)
        } else {
            adapter.addData(data.data.meta)
        }
    }

    override fun onError() {
        // Rolls back a failed later page the same way onSuccess does.
        if (page1 > 1) page1--
        findViewById<RelativeLayout>(R.id.mLoadingView).visibility = View.GONE
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun onClick(view: View) {
        // Compares the clicked view by equality against each looked-up view, and the first match
        // runs.
        when (view) {
            findViewById<ImageView>(R.id.image_back) -> finish()
            headView.findViewById<View>(R.id.text_focus_question) -> {
                val userInfo = UserInfo.getUserInfo(this@AnswerListActivity)
                if (!userInfo.isLogin) {
                    Toast.makeText(this@AnswerListActivity, "请先登录", Toast.LENGTH_SHORT).show()
                    val intent = Intent()
                    intent.setClassName(this@AnswerListActivity, ModuleReferenceConfig.LoginActivity)
                    // Request code 123. After logging in, the follow is not retried, and the user
                    // has to tap again.
                    startActivityForResult(intent, 123)
                    return
                }
                if (!simpleDialog.isShowing) {
                    simpleDialog.show()
                }
                // The same call, with type 2, both follows and unfollows. No state comes back, so
                // onConcernSucess flips the label based on its current text.
                invoker.addConcern(interaction_id, userInfo.userid, 2, this)
            }
            headView.findViewById<View>(R.id.text_add_answer) -> {
                val userInfo = UserInfo.getUserInfo(this@AnswerListActivity)
                if (!userInfo.isLogin) {
                    Toast.makeText(this@AnswerListActivity, "请先登录", Toast.LENGTH_SHORT).show()
                    val intent = Intent()
                    intent.setClassName(this@AnswerListActivity, ModuleReferenceConfig.LoginActivity)
                    startActivityForResult(intent, 123)
                    return
                }
                val intent = Intent(this@AnswerListActivity, RichEditorActivity::class.java)
                intent.putExtra("interaction_id", interaction_id)
                intent.putExtra("questionTitle", questionTitle)
                startActivity(intent)
            }
            findViewById<ImageView>(R.id.image_search) -> {
                startActivity(Intent(this@AnswerListActivity, QuestionSearchActivity::class.java))
            }
            findViewById<ImageView>(R.id.image_option_activity) -> {
                showSheetDialog(answerEntity)
            }
        }
    }

    /**
     * 显示操作列表
     */
    private fun showSheetDialog(entity: AnswerEntity?) {
        // The order of the entries sets the index that itemClicked receives: 0 hides the entry and
        // 1 reports it.
        val ss = arrayOf("不想看此条", "举报")
        val sheetDialog = SimpleBottomSheetDialog(this, object : SimpleBottomSheetDialog.ItemClickListener {
            override fun itemClicked(index: Int, tagData: Any?) {
                if (entity == null) return
                when (index) {
                    0 -> {
                        // Blocks by the question id that onDetailSuccess copied into answerEntity.
                        BlockUtils.addUserBlockItem(applicationContext, entity!!.id.toString())
                        this@AnswerListActivity.toast("内容已屏蔽显示")
                        // Result code 10011 goes to this screen's caller, but a later
                        // onActivityResult replaces it.
                        setResult(10011)
                    }
                    // Reports the question author's userId.
                    1 -> BaoLiaoItemMoreHandler.showReportDialog(applicationContext, entity!!.userId.toString(), supportFragmentManager)
                }
            }
        })
        sheetDialog.show(ss)
    }

    override fun onDetailSuccess(data: QuestionDetailEntity?) {
        // With no data or result it returns quietly, and the header keeps its layout defaults
        // while answerEntity stays null.
        val result = data?.result ?: return
        result.data.also {
            // These exact label strings are compared in onConcernSucess, so they must stay the
            // same in both places.
            if (it.isConcern) {
                focusTv.text = "已关注"
            } else {
                focusTv.text = "关注问题"
            }
            questionTitle = it.title
            headView.findViewById<TextView>(R.id.text_title_2).text = it.title
            headView.findViewById<CollapsedTextViewAppfac>(R.id.text_content).apply {
                setTipsColor(DefaultBgUtil.getTintColor(this@AnswerListActivity))
                setCollapsedLines(2)
            }.setText(it.textContent)
            headView.findViewById<TextView>(R.id.text_like).text = "${it.concernNumber_format} 人关注"
            headView.findViewById<TextView>(R.id.text_comment).text = "${it.hitCount_format} 浏览"
            replyCountTv.text = "回答  " + it.replayNumber_format
            // A new entity carrying only id and userId, which are the only two fields
            // showSheetDialog reads.
            answerEntity = AnswerEntity()
            answerEntity!!.id = it.id
            answerEntity!!.userId = it.userId
        }
    }

    override fun onDetailError() {
        if (simpleDialog.isShowing) {
            simpleDialog.cancel()
        }
    }

    override fun onConcernSucess() {
        if (simpleDialog.isShowing()) {
            simpleDialog.cancel()
        }
        // "已关注" means the question was followed, so a success here is taken as an unfollow; any
        // other label is taken as a follow.
        if (focusTv.text == "已关注") {
            focusTv.text = "关注问题"
            Toast.makeText(this@AnswerListActivity, "取消关注", Toast.LENGTH_SHORT).show()
        } else {
            focusTv.text = "已关注"
            Toast.makeText(this@AnswerListActivity, "关注成功", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The progress dialog is cancelled here as well as on success.
     */
    override fun onConcernFailed() {
        if (simpleDialog.isShowing) {
            simpleDialog.cancel()
        }
        Toast.makeText(this@AnswerListActivity, "未知错误", Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every child result, whatever its request code, is passed on as this activity's own
        // result code.
        setResult(resultCode)
    }

}
