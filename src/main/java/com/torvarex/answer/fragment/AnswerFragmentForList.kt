/*
 * Shows a searchable, paged list of questions in a RecyclerView, loaded through AnswerDataInvoker,
 * which reports back to this fragment for both question lists and follow actions. Search,
 * pull-to-refresh and activity results reset `page` to 1, and load-more advances it; each then
 * calls getdata. onSuccess replaces the list on page 1 and appends otherwise, while onError steps
 * the page back. Results get a view type and are filtered against a locally stored block list
 * before display. A scroller flag shared with the host (1 near the top, 2 past one screen height)
 * drives dispatchScroller, which jumps between the top and a saved position.
 */
package com.torvarex.answer.fragment

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvarex.answer.activity.AnswerDetailActivity
import com.torvarex.answer.activity.AnswerListActivity
import com.torvarex.answer.activity.QuestionSearchActivity
import com.torvarex.answer.activity.RichEditorActivity
import com.torvarex.answer.adapter.AnswerAdapter
import com.torvarex.answer.api.AnswerDataInvoker
import com.torvarex.answer.api.FuelTestHelper
import com.torvarex.answer.entity.AnswerEntity
import com.torvarex.answer.entity.AnswerEntityResult
import com.torvarex.answer.utils.BlockUtils
import com.google.android.answer.R
import com.fenralia.app.assembly.util.load
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler
import com.fenralia.app.reslib.util.ModuleReferenceConfig
import com.fenralia.app.scroller.IScrollerRangeChangeListener
import com.fenralia.app.user.model.UserInfo
import kotlinx.android.synthetic.main.fragment_answer_list_item.*

class AnswerFragmentForList : HqyNavFragment(), View.OnClickListener, AnswerDataInvoker.QuestionCallBack, AnswerDataInvoker.ConcernCallBack, IScrollerRangeChangeListener {
    // Assigned in initOther; the search handler and both result callbacks read it, so none of them
    // may run before that assignment.
    private lateinit var answerAdapter: AnswerAdapter
    // One-based page number: set to 1 by search, refresh and result reloads, incremented by
    // load-more, and decremented by onError when above 1.
    private var page = 1
    private val perPage = 10
    // Last submitted search text, reused by refresh, load-more and result reloads; an empty string
    // means the search box was empty when submitted.
    private var keyword = ""
    // Read from the arguments. When true, the finish button is shown, the ask button is hidden,
    // the search box stays editable and no initial load is made.
    private var showCancel = false
    // Adapter position of the last item child click. onConcernSucess toggles the entity at this
    // index, so the index must still point at the followed item when the response arrives.
    private var clickPostion = -1
    private lateinit var invoker: AnswerDataInvoker

    override fun onScrollRangeChange(scrollFlag: Int) {
        setScrollerFlag(scrollFlag)
    }
    // Acts as a toggle. Flag 1 restores the saved position and switches to 2. Flag 2 saves the
    // current position, scrolls to the top and switches to 1, so repeated calls alternate. It
    // always returns true.
    override fun dispatchScroller(): Boolean {
        if (hasScrollerFlag(1)) {
            setScrollerFlag(2)
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // The offset restores the saved item's pixel position as well as its index.
                layoutManager.scrollToPositionWithOffset(
                    lastSelectedPosition,
                    lastSelectedPositionOffset
                )
            }
        } else if (hasScrollerFlag(2)) {
            setScrollerFlag(1)
            // Must run before scrolling to 0, otherwise the saved position would be the top
            // itself.
            setScrollParams()
            recyclerView.scrollToPosition(0)
        }
        return true
    }
    // Saves the first visible item's index and the top edge of its view. If that view is not
    // found, the previous offset is kept.
    private fun setScrollParams() {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            lastSelectedPosition = layoutManager.findFirstVisibleItemPosition()
            val findFirstVisibleItemPosition = lastSelectedPosition
            val findViewByPosition = layoutManager.findViewByPosition(findFirstVisibleItemPosition)
            if (findViewByPosition != null) {
                // Relative to the RecyclerView, so an item scrolled 40px above the top gives -40,
                // and restoring with -40 shows it in the same spot.
                lastSelectedPositionOffset = findViewByPosition.top
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_answer_list_item
    }

    override fun initView() {
        FuelTestHelper.initFuel("")
        invoker = AnswerDataInvoker()
        loadingView = findViewById(R.id.mLoadingView)
        // The `!!` throws if the fragment was created without arguments.
        arguments!!.apply {
            showCancel = getBoolean("showCancel", false)
            // The icon URL is stored under the Intent.ACTION_ATTACH_DATA key and defaults to
            // empty; it is only loaded when it is non-empty and a context exists.
            answerIcon = getString(Intent.ACTION_ATTACH_DATA, "")
            if (!TextUtils.isEmpty(answerIcon) && context != null) {
                btn_ask_question.load(answerIcon, resources.getDrawable(R.drawable.icon_ask_normal))
            }
        }
        if (showCancel) {
            text_finish.visibility = View.VISIBLE
            btn_ask_question.visibility = View.GONE
        } else {
            searchText.setOnClickListener(this)
            // With no input type the keyboard does not open, so a tap reaches onClick, which opens
            // QuestionSearchActivity instead of editing in place.
            searchText.inputType = InputType.TYPE_NULL
        }

        addListener()
    }

    private fun addListener() {
        // Submits on the IME search action or an Enter key event. It records the keyword, passes
        // it to the adapter for display, restarts at page 1, fetches, hides the keyboard and
        // returns true to consume the event.
        searchText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (!TextUtils.isEmpty(searchText.text)) {
                    keyword = searchText.text.toString()
                } else {
                    keyword = ""
                }
                answerAdapter.keyWord = keyword
                page = 1
                getdata(keyword)
                val imm = (activity?.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
                imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                true
            } else {
                false
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // This is the total scrolled distance in pixels, not a per-scroll delta. With a
                // height of 1000, an offset of 1500 sets flag 2, while 300 or 0 sets flag 1. An
                // offset of exactly 1000 matches no branch and leaves the flag unchanged.
                val dy = recyclerView.computeVerticalScrollOffset()
                super.onScrollStateChanged(recyclerView, newState)
                // Checked only when scrolling stops, so the flag is not rewritten on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (dy > recyclerView.measuredHeight && !hasScrollerFlag(2)) {
                        setScrollerFlag(2)
                    } else if (dy < recyclerView.measuredHeight && dy > 0 && !hasScrollerFlag(
                            1
                        )
                    ) {
                        setScrollerFlag(1)
                    } else if (dy == 0) {
                        setScrollerFlag(1)
                    }

                }
            }
        })
    }

    // Image URL for the ask button, taken from the arguments in initView.
    private var answerIcon = ""

    override fun initOther() {
        val list = ArrayList<AnswerEntity>()
        btn_ask_question.setOnClickListener(this)
        text_finish.setOnClickListener(this)
        answerAdapter = AnswerAdapter(list)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        answerAdapter.showKeyWord = true
        // Binding comes before setEmptyView, which is given the same RecyclerView as its parent.
        answerAdapter.bindToRecyclerView(recyclerView)
        answerAdapter.setEmptyView(R.layout.empty_new, recyclerView)
        answerAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            val interaction = answerAdapter.data[i] as AnswerEntity
            // Only items with a hot reply open the detail screen; taps on other rows are ignored.
            if (interaction.hotInteractionreply != null) {
                val interactionId = interaction.id
                val answerId = interaction.hotInteractionreply!!.id
                val intent = Intent(requireContext(), AnswerDetailActivity::class.java)
                intent.putExtra("INTERACTION_ID", interactionId)
                intent.putExtra("ANSWER_ID", answerId)
                intent.putExtra("INTERACTION_TITLE", interaction.title)
                // Request code 0; a result code of 10011 from this screen triggers the reload in
                // onActivityResult.
                startActivityForResult(intent, 0)
            }
        })
        answerAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val entity = adapter.getItem(position) as AnswerEntity
            // Recorded for every child click, but only the follow button's callback reads it.
            clickPostion = position
            when (view.id) {
                R.id.text_title -> {
                    val intent = Intent(activity, AnswerListActivity::class.java)
                    intent.putExtra("interaction_id", entity.id)
                    startActivityForResult(intent, 0)
                }
                R.id.image_option ->{
                    showSheetDialog(entity)
                }
                R.id.btn_focus_option -> {
                    // Users who are not logged in are sent to the login screen (request 123) and
                    // no follow request is made.
                    val userInfo = UserInfo.getUserInfo(activity)
                    if (!userInfo.isLogin) {
                        Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show()
                        val intent = Intent()
                        intent.setClassName(activity!!.applicationContext, ModuleReferenceConfig.LoginActivity)
                        startActivityForResult(intent, 123)
                    } else {
                        invoker.addConcern(entity.id, userInfo.userid, 2, this)
                    }
                }
                R.id.btn_answer_question -> {
                    val userInfo = UserInfo.getUserInfo(requireContext())
                    if (!userInfo.isLogin) {
                        Toast.makeText(requireActivity(), "请先登录", Toast.LENGTH_SHORT)
                            .show()
                        val intent = Intent()
                        intent.setClassName(
                            requireContext(),
                            ModuleReferenceConfig.LoginActivity
                        )
                        startActivityForResult(intent, 123)
                    } else {
                        val intent2 = Intent(activity, RichEditorActivity::class.java)
                        intent2.putExtra("interaction_id", entity.id)
                        intent2.putExtra("questionTitle", entity.title)
                        startActivity(intent2)
                    }
                }
                else -> {
                }
            }
        })
        // Pull-to-refresh restarts at page 1 with the current keyword.
        refreshLayout.setOnRefreshListener { refreshLayout1 ->
            page = 1
            refreshLayout.autoRefresh()
            getdata(keyword)
        }

        // The page is advanced before the fetch; if the fetch fails, onError rolls it back.
        refreshLayout.setOnLoadMoreListener{
            page++
            getdata(keyword)
        }

        // In cancel mode nothing loads until a search is submitted, so the empty view is hidden;
        // onSuccess and onError make it visible again.
        if (!showCancel) {
            showStateView(TYPE_LOADING, false)
            getdata(keyword)
        } else {
            answerAdapter.emptyView.visibility = View.GONE
        }
    }

    // Option 0 stores the item id in the block list and removes the item from the current data,
    // and later loads filter it out in onSuccess. Option 1 opens a report dialog for the item's
    // user id.
    private fun showSheetDialog(entity: AnswerEntity) {
        val ss = arrayOf("不想看此条" , "举报")
        SimpleBottomSheetDialog(activity!!, object : SimpleBottomSheetDialog.ItemClickListener {
            override fun itemClicked(index: Int, tagData: Any?) {
                when(index) {
                    0 -> {
                        BlockUtils.addUserBlockItem(context, entity.id.toString())
                        answerAdapter.data.remove(entity)
                        answerAdapter.notifyDataSetChanged()
                    }
                        1 -> {
                            BaoLiaoItemMoreHandler.showReportDialog(
                                context,
                                entity.userId.toString(),
                                childFragmentManager
                            )
                        }
                }
            }
        }).show(ss)

    }

    // Flips the local follow flag instead of reading a server state, then redraws the whole list
    // and shows a message matching the new value.
    override fun onConcernSucess() {
        (answerAdapter.data[clickPostion] as AnswerEntity).isConcern = !(answerAdapter.data[clickPostion] as AnswerEntity).isConcern
        answerAdapter.notifyDataSetChanged()
        if ((answerAdapter.data[clickPostion] as AnswerEntity).isConcern) {
            Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "取消关注", Toast.LENGTH_SHORT).show()
        }
    }

    // On failure the follow flag and list stay unchanged and no message is shown.
    override fun onConcernFailed() {
    }

    override fun onClick(v: View) {
        if (v === btn_ask_question) {
            val userInfo = UserInfo.getUserInfo(activity)
            if (!userInfo.isLogin) {
                Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show()
                val intent = Intent()
                intent.setClassName(activity!!, ModuleReferenceConfig.LoginActivity)
                startActivityForResult(intent, 123)
            } else {
                startActivity(Intent(activity, RichEditorActivity::class.java))
            }
        } else if (v === text_finish) {
            activity?.finish()
        } else if (v === searchText) {
            // Reached only when showCancel is false, because only then is this listener set on the
            // search box.
            val intent2 = Intent(activity, QuestionSearchActivity::class.java)
            startActivity(intent2)
        }
    }

    // Sends the user id when the user is logged in and an empty id otherwise, along with the
    // current page and page size; the answer arrives in onSuccess or onError.
    private fun getdata(keyword: String) {
        val userInfo = UserInfo.getUserInfo(context)
        if (userInfo.isLogin) {
            invoker.getQuestionList(keyword, userInfo.userid, page, perPage, this)
        } else {
            invoker.getQuestionList(keyword, "", page, perPage, this)
        }
    }

    override fun onSuccess(data: AnswerEntityResult?) {
        answerAdapter.emptyView.visibility = View.VISIBLE
        closeStateView()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (data != null) {
            if (data.data != null) {
                // Sets each item's type: no hot reply gives 1, and a hot reply whose first
                // material is "img" gives 3, "video" gives 4, and anything else gives 2.
                val metaList = data.data.meta
                for (orginEntity in metaList) {
                    if (orginEntity.hotInteractionreply != null) {
                        val firstMaterial = orginEntity.hotInteractionreply!!.firstMaterial
                        if (firstMaterial == "img") {
                            orginEntity.type = 3
                        } else if (firstMaterial == "video") {
                            orginEntity.type = 4
                        } else {
                            orginEntity.type = 2
                        }
                    } else {
                        orginEntity.type = 1
                    }
                }

                // The block list holds ids as strings, so an item with id 42 is dropped if "42"
                // was stored.
                val userBlockedList = BlockUtils.getUserBlockedList(activity)

                val realList = arrayListOf<AnswerEntity>()
                val list: List<AnswerEntity> = data.data.meta
                for (i in list.indices) {
                    val answerEntity = list[i]
                    if (!userBlockedList.contains(answerEntity.id.toString())) {
                        realList.add(answerEntity)
                    }
                }

                // Filtering happens after paging, so an appended page can hold fewer than perPage
                // items. An empty first page shows the no-content state.
                if (page == 1) {
                    answerAdapter.setNewData(realList)
                    if (realList.size == 0) {
                        showStateView(TYPE_NO_CONTENT, false)
                    }
                } else {
                    answerAdapter.addData(realList)
                }
            }
        }
    }

    // Shows the network error state and ends both refresh and load-more indicators.
    override fun onError() {
        answerAdapter.emptyView.visibility = View.VISIBLE
        closeStateView()
        showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // Steps back so the next load-more asks for the same page again: if page 3 fails, page
        // becomes 2 and the next load-more requests 3.
        if (page > 1) page--
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 10011 reloads page 1 with the current keyword, so a later refresh or
        // load-more uses the same keyword.
        if (resultCode == 10011) {
            page = 1
            getdata(keyword)
        }
    }

    fun showCancel() {

    }
    // Pixel top of the first visible item, saved by setScrollParams and used by dispatchScroller.
    protected var lastSelectedPositionOffset = 0
    // Adapter index of the first visible item saved by setScrollParams.
    private var lastSelectedPosition = 0
}
