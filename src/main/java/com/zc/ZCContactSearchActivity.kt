/*
 * Searches contacts by the typed text and shows the matches as a paged list with pull-to-refresh.
 * An editor action with non-empty text, a refresh, or a load-more sets page and calls loadData.
 * ZCCTDataHelper reports back through resultData or faultResult, which read the same page field:
 * page 1 replaces the adapter's rows and later pages append to them. Both callbacks return early
 * once the activity is finishing.
 */
package com.zc

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaeger.library.StatusBarUtil
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zc.ccmode.DepartmentPeopleResult

class ZCContactSearchActivity : BaseBackActivity(),OnRefreshLoadMoreListener,
    ZCCTDataHelper.Companion.ConcatSearchCallBack {
    lateinit var cancelSearch: View
    lateinit var searchtxt: EditText
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView

    override fun onLoadMore(refreshLayout: RefreshLayout) {
       // Load-more asks for the next page, and resultData appends its rows rather than replacing
       // them.
       page+=1;
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page=1;
        loadData()
    }

   lateinit var adapter: ZCContactActivityAdapter
    var page=1
    var pageSize=15
    fun loadData() {

        // Each request sends the current text, the logged-in user's mobile, page and pageSize, and
        // this activity receives the callback.
        ZCCTDataHelper.searchUser(searchtxt.getText().toString(), UserInfo.getUserInfo(this).mobile, page,pageSize, this )
    }

    override fun getLayoutResID(): Int {
        return R.layout.zcconcatsearch;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchtxt = super.findViewById(R.id.searchtxt)
        cancelSearch = super.findViewById(R.id.cancelSearch)
        cancelSearch.setOnClickListener { finish() }
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        adapter= ZCContactActivityAdapter(this)
        refreshLayout.setOnRefreshLoadMoreListener(this)
        recyclerView.layoutManager=(ViewUtils.generateRecyclerLinearLayoutManager(this, true))
        recyclerView.adapter=(adapter)
        searchtxt.setEnabled(true)
        searchtxt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                var ieditEnter = false
                // The search runs on the IME send action or on any key event whose code is Enter.
                if (i == EditorInfo.IME_ACTION_SEND
                    || keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    ieditEnter = true
                }
                // Empty text is not consumed, so the keyboard stays open and no request is made.
                if (searchtxt.getText().toString().length > 0 &&  ieditEnter) {
                    page=1
                    loadData()
                    hideKeyBroad()
                    return true
                }
                return false
            }
        })
        StatusBarUtil.setLightMode(this)
    }

    override fun resultData(dptUser: DepartmentPeopleResult?) {

        // The reply may arrive after the activity is closing, so its views are left alone.
        if(isFinish){
            return
        }
        refreshLayout.finishRefresh()
        // Page 1 comes from a new search or a refresh, so earlier rows are dropped before the new
        // ones are added.
        if(page==1) {
            adapter.data.clear()
        }
        val meta = dptUser?.data?.meta
        if(meta==null||meta.isEmpty()){
            ToastUtil.show(this, "没有搜到相应的联系人")
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            for (item in meta) {
                val item1 = ZCContactViewItem()
                item1.type=ZCContactViewItem.ContactItem
                item1.data=item
                adapter.data.add(item1)
            }
            // The non-null assertion holds, because a non-empty meta can only come from a non-null
            // dptUser.
            if (dptUser!!.haveMore()) {
                refreshLayout.finishLoadMore()
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }

        adapter.notifyDataSetChanged()
    }

    override fun faultResult() {
        if(isFinish){
            return
        }
        // A failed request shows the same message as an empty result, and refresh and load-more
        // are finished as failed.
        if(page>1){
            // The page number is rolled back so that a retry asks for the same page again. For
            // example, if the load-more for page 3 fails, page returns to 2 and the next load-more
            // requests 3.
            page-=1
        }
        refreshLayout.finishRefresh(false)
        refreshLayout.finishLoadMore(false)
        ToastUtil.show(this,"没有搜到相应的联系人")
    }

   override fun onResume() {
       super.onResume()
       if(mTitileBar!=null){
           mTitileBar.setBackgroundColor(0xffffffff.toInt())
       }
   }

    override fun getStatusBarColor(): Int {
        return 0
    }
}
