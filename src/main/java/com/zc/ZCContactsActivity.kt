/*
 * Shows a paged contact list for one department, with a horizontal breadcrumb of departments above
 * it. Refresh, load-more, breadcrumb taps and sub-department taps set currentDepartment, page and
 * the two invoke flags, then call loadData. loadData passes these to
 * ZCCTDataHelper.getDepartmentData, with this activity as the callback. On page 1, resultData
 * rebuilds the list with sub-department rows (type 3), one separator row (type 4) and user rows
 * (type 5); later pages only append user rows. faultResult closes the indicators and rolls the
 * page back, and intent extras can open the screen already inside a department.
 */
package com.zc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import com.zc.ccmode.Department
import com.zc.ccmode.DepartmentPeopleResult
import com.zc.ccmode.DepartmentResult

class ZCContactsActivity :BaseBackActivity(),OnRefreshLoadMoreListener,ZCCTDataHelper.Companion.ZCCTCallBack {

    companion object {

        /**
         * ID and Name are the intent extra keys that onCreate reads back.
         */
        const val ID="departId"
        const val Name="deparName"
        @JvmStatic
        fun startActivity(context: Context,departmentId:String?=null, departmentName:String?=null) {

            val intent = Intent(context, ZCContactsActivity::class.java)
            // Null or empty values are left out of the intent, so onCreate then starts at the top
            // level.
            departmentId?.also {
                if(it.isNotEmpty() )
                    intent.putExtra(ID,it)
            }

            departmentName?.also {
                if( it.isNotEmpty()){
                    intent.putExtra(Name,it)
                }
            }

            context.startActivity(intent)
        }

    }

    /**
     * page starts at 1. onRefresh resets it to 1, and onLoadMore increments it before loading.
     */
    var page:Int = 1
    var pageSize:Int = 15
    lateinit var adapter: ZCContactActivityAdapter
    lateinit var recyclerView: RecyclerView
    var currentDepartment: String? = null

    lateinit var refreshLayout :SmartRefreshLayout
    lateinit var topLayerList: RecyclerView

    /**
     * This flag goes to the data helper. It is true on a refresh and false on a load-more, which
     * matches resultData reading departments only on page 1.
     */
    var invokeDepartment:Boolean = true
    /**
     * This is true once a department is selected and false at the top level. It is also passed to
     * the data helper.
     */
    var invokeDepartmentUser = false
    lateinit var topOrgLayerAdapter: ZCContactOrgLayerAdapter

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        invokeDepartment = false
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        invokeDepartment = true
        loadData()
    }

    override fun getLayoutResID(): Int {
        return R.layout.zccontacts
    }

    override fun onResume() {
        super.onResume()

        if(mTitileBar != null) {
            // -0x1 is the ARGB int for opaque white.
            mTitileBar.setBackgroundColor(-0x1)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)

        recyclerView = findViewById(R.id.recyclerView)
        findViewById<View>(R.id.searchtxt).setOnClickListener(View.OnClickListener { startActivity(Intent(this, ZCContactSearchActivity::class.java)) })
        adapter = ZCContactActivityAdapter(this)
        refreshLayout.setOnRefreshLoadMoreListener(this)

        recyclerView.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(this, true)
        recyclerView.adapter = adapter

        topLayerList = findViewById(R.id.topLayerList)

        topOrgLayerAdapter = ZCContactOrgLayerAdapter(this)
        topLayerList.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(this, false)
        topLayerList.adapter = topOrgLayerAdapter
        // The breadcrumb starts with the two fixed top-level crumbs.
        topOrgLayerAdapter.setData(buildDefaultTopLayerOrgData())
        topOrgLayerAdapter.notifyDataSetChanged()
        topOrgLayerAdapter.setItemClickListener { position, _, _ ->
                val item:ZCTopLayerData = topOrgLayerAdapter.getItem(position)
                // Tapping a top-level crumb returns to the root: the crumbs go back to the
                // defaults, no department is selected and users are not requested.
                if (item.isTopLevel) {
                    topOrgLayerAdapter.setData(buildDefaultTopLayerOrgData())
                    currentDepartment = null
                    invokeDepartmentUser = false
                } else {
                    // Tapping a department crumb rebuilds the trail as the defaults plus that
                    // crumb only. For example, root, root, D1, D2, D3 becomes root, root, D2 when
                    // D2 is tapped.
                    currentDepartment = item.departId
                    invokeDepartmentUser = true
                    val sublist = topOrgLayerAdapter.getData()
                    sublist.clear()
                    sublist.addAll(buildDefaultTopLayerOrgData())
                    sublist.add(item)
                }
                topOrgLayerAdapter.notifyDataSetChanged()

                //滚动到右侧
            topLayerList.smoothScrollToPosition(topOrgLayerAdapter.getItemCount() - 1)

                // onRefresh resets page to 1 and reloads for the newly chosen department.
                onRefresh(refreshLayout)
        }


        adapter.setItemClickListener { position, _, _ ->
                val item = adapter.getItem(position)

            // Only sub-department rows react to taps; the separator and user rows are ignored. The
            // cast to Department matches what resultData stores in type 3 rows.
            if(item.type == 3) {

                val data = ZCTopLayerData()
                val department = item.data as Department

                data.setTitle(department.name)
                data.setDepartId(department.getId())
                currentDepartment = department.getId()
                // Drilling down appends a crumb, so the trail grows by one level per tap.
                topOrgLayerAdapter.getData().add(data)
                topOrgLayerAdapter.notifyDataSetChanged()
                //滚动到右侧
                topLayerList.smoothScrollToPosition(topOrgLayerAdapter.getItemCount() - 1)

                invokeDepartmentUser = true

                onRefresh(refreshLayout)
            }

        }

        currentDepartment = intent.getStringExtra(ID)
        val deparname =  intent.getStringExtra(Name)
        // Both extras must be non-empty to start inside a department. The crumb gets the title and
        // the departId.
        if(currentDepartment != null && currentDepartment!!.isNotEmpty() &&deparname != null && deparname.isNotEmpty()){
            invokeDepartmentUser = true
            // The trail becomes the defaults plus one crumb for the start department.
            val sublist = topOrgLayerAdapter.getData()
            sublist.clear()
            sublist.addAll(buildDefaultTopLayerOrgData())
            val data = ZCTopLayerData()
            data.setTitle(deparname)
            data.setDepartId(currentDepartment)
            sublist.add(data)
            topOrgLayerAdapter.notifyDataSetChanged()
            //滚动到右侧
            topLayerList.smoothScrollToPosition(topOrgLayerAdapter.getItemCount() - 1)
        }

        // Starts the first load through the refresh listener, with page 1 and the flags set above.
        refreshLayout.autoRefresh()

        StatusBarUtil.setLightMode(this)
    }

    /**
     * Each call returns a new list, so callers can add to it without changing earlier lists. Both
     * crumbs are marked top level, so tapping either one resets to the root.
     */
    fun buildDefaultTopLayerOrgData():List<ZCTopLayerData>{
        val data1 = ZCTopLayerData()
        data1.setTitle("通讯录")
        data1.setTopLevel(true)
        val data2 = ZCTopLayerData()
        data2.setTitle("示例机构")
        data2.setTopLevel(true)


        return mutableListOf(data1,data2)
    }

    fun loadData(){
        val userInfo = UserInfo.getUserInfo(this)
        // Without a logged-in user no request is made; the indicators are closed and the list
        // stays as it was.
        if (userInfo.isLogin) {
            ZCCTDataHelper.getDepartmentData(currentDepartment,userInfo.mobile,this.page,this.pageSize,this.invokeDepartment,this.invokeDepartmentUser,this)
        }else{
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        }

    }

    override fun resultData(department: DepartmentResult?, dptUser: DepartmentPeopleResult?) {
        // Returns early when isFinish is set, so no views are touched.
        if( this.isFinish) return
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()

        // Page 1 replaces the list: it is cleared, then one type 3 row is added per department.
        if(page == 1){
            adapter.getData().clear()

            department?.data?.meta?.let {
                for(de in it){
                    val d = ZCContactViewItem()
                    d.type = 3
                    d.data = de
                    adapter.getData().add(d)
                }
            }


        }
        val lk = dptUser?.data?.meta
        // On page 1 a single type 4 row precedes the users. For example, 2 departments and 15
        // users give 2 + 1 + 15 = 18 rows, and a page 2 with 3 users appends 3 more.
        if (dptUser != null && !lk.isNullOrEmpty()) {
            if(page ==1) {
                val tmp = ZCContactViewItem()
                tmp.type = 4
                adapter.getData().add(tmp)
            }

            for( u in lk){
                val d = ZCContactViewItem()
                d.type = 5
                d.data =  u
                adapter.getData().add(d)
            }

            // haveMore decides whether load-more stays enabled; otherwise the footer shows that no
            // more data exists.
            if(!dptUser.haveMore()){
                refreshLayout.finishLoadMoreWithNoMoreData()
            }else{
                refreshLayout.setEnableLoadMore(true)
                refreshLayout.setNoMoreData(false)
            }

        } else {
            // A missing or empty user page also ends load-more, even on page 1.
            refreshLayout.finishLoadMoreWithNoMoreData()
        }

        if(page == 1){
            // Only a refresh jumps to the top, so load-more keeps the scroll position.
            recyclerView.scrollToPosition(0)
        }
        adapter.notifyDataSetChanged()
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

    /**
     * Refresh and load-more indicators are finished here, and a failed load-more page is taken back.
     */
    override fun faultResult() {
        if( this.isFinish) return
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // Undoes the increment from onLoadMore so a retry asks for the same page; page 1 is never
        // decremented.
        if (page > 1) page--
        ToastUtil.showCustomView(this, "没有想要的东西")
    }
}
