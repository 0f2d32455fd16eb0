/*
 * Shows one organization's screen: a horizontal row of breadcrumb groups loaded from getOrgCrumbs,
 * and a paged list that combines a "子组织" header with sub-organizations, a "成员(n)" header row and
 * member rows. initArgs reads orgId and orgName, initView builds the views and the swipe-to-delete
 * menu, and initOther starts the crumb and first-page requests and observes delete results. The
 * page-1 member response sets selfIsAdmin, isSuperAdmin, isOfOrg and actionMenuList, which later
 * decide the swipe menu, the join button, the more icon and the action sheet. Tapping a crumb or a
 * sub-organization replaces this fragment with a new instance for that org on the back stack.
 */
package com.torvarex.project.yunfu.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baoyz.actionsheet.ActionSheet
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.torvarex.project.yunfu.activity.AddMemberActivity
import com.torvarex.project.yunfu.adapter.OrgHeaderListAdapter
import com.torvarex.project.yunfu.adapter.OrgListAdapter
import com.torvarex.project.yunfu.model.EmptyOrgResult
import com.torvarex.project.yunfu.model.GroupBean
import com.torvarex.project.yunfu.model.MemberBean
import com.torvarex.project.yunfu.model.MemberResult
import com.torvarex.project.yunfu.model.OrgBean
import com.torvarex.project.yunfu.model.OrgResult
import com.torvarex.project.yunfu.net.MemberViewModel
import com.torvarex.project.yunfu.view.ActionSheetX
import com.torvarex.project.yunfu.view.DialogJoinOrg
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils.fastJSonTransform
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.fenralia.appcloud.project.gxapp.model.utils.EventBusUtils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class OrganizationListFragment : HqyNavFragment(), View.OnClickListener, OnRefreshLoadMoreListener {
    private var mTvTitle: TextView? = null
    private var mIvBack: ImageView? = null
    private var mIvMore:ImageView?=null
    private var mRefreshLayout: XSmartRefreshLayout? = null
    private var mRecyclerView: SwipeRecyclerView? = null
    private var mRvHeader: RecyclerView? = null
    private var mBtnJoin: QMUIRoundButton? = null
    /**
     * Backing list of mAdapter; on page 1 it is filled in the order sub-org header, sub-orgs,
     * member header, members, and later pages append only members.
     */
    private val orgList: MutableList<OrgBean> = ArrayList()
    /**
     * Crumb items for mHeaderAdapter; orgCrumbs clears and refills it.
     */
    private val headerList: MutableList<GroupBean> = ArrayList()
    private var mAdapter: OrgListAdapter? = null
    private var mHeaderAdapter: OrgHeaderListAdapter? = null
    /**
     * True when the current user's page-1 member row has isAdmin 1 or 2; the swipe menu creator
     * offers nothing unless it is set.
     */
    private var selfIsAdmin = false
    /**
     * The "成员(n)" header row of page 1, kept so a successful delete can lower its count and
     * relabel it.
     */
    var orgAdminBean: OrgBean? = null
    /**
     * Set to true when the current user appears in the page-1 members before the loop breaks; only
     * assigned true in this class.
     */
    private var isOfOrg=false
    /**
     * True only when the current user's member row has isAdmin 1.
     */
    private var isSuperAdmin=false
    /**
     * Organization shown here, read from arguments; the click listeners swap it briefly so
     * initFragment puts another id into the bundle.
     */
    private var orgId = 0
    private var orgName: String? = null
    /**
     * 1-based page index; each request asks for 20 rows.
     */
    private var page = 1
    private var dialog: DialogJoinOrg? = null

    private var userInfo: UserInfo? = null

    override fun getLayoutResID(): Int {
        return R.layout.fragment_organization_list
    }

    override fun initView() {
        mIvBack = findViewById<ImageView>(R.id.iv_back)
        mTvTitle = findViewById<TextView>(R.id.tv_title)
        mIvMore=findViewById<ImageView>(R.id.iv_more)
        mTvTitle?.text = "组织详情"
        mRefreshLayout = findViewById<XSmartRefreshLayout>(R.id.refresh)
        mRecyclerView = findViewById<SwipeRecyclerView>(R.id.rv_list)
        mRvHeader = findViewById<RecyclerView>(R.id.rv_header)
        mBtnJoin = findViewById<QMUIRoundButton>(R.id.btn_join)
        mAdapter = OrgListAdapter(orgList)
        mRecyclerView?.apply {
            layoutManager = LinearLayoutManager(activity)
            setHasFixedSize(true)
            val userInfo = UserInfo.getUserInfo(activity)
            // Rebuilt per row: no menu for non-admins, out-of-range positions, non-member rows,
            // the user's own row or isAdmin 1 rows, and isAdmin 2 rows get a menu only for super
            // admins. Example: a user with isAdmin 2 swiping another isAdmin 2 row sees nothing,
            // but swiping an isAdmin 0 row sees Delete.
            val mSWMenuCreator = SwipeMenuCreator { menu, rightMenu, pos ->
                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，不推荐;
                rightMenu.menuItems.clear()
                //判断是否是否有权限编辑、删除（管理员、自己）
                if (!selfIsAdmin) {
                    return@SwipeMenuCreator
                }

                // The creator can be asked for positions the data list does not cover, so reading
                // data[pos] would throw without this check.
                if (pos >= mAdapter!!.data.size) {
                    return@SwipeMenuCreator
                }

                val data = mAdapter!!.data[pos]
                if (data is MemberBean) {
                    //管理员、自己不能删自己
                    if (userInfo!!.userid == data.userId || data.isAdmin==1 ) {
                        return@SwipeMenuCreator
                    }
                    if(data.isAdmin==2 && !isSuperAdmin){
                        return@SwipeMenuCreator
                    }

                    val deleteItem = SwipeMenuItem(activity) // 各种文字和图标属性设置。
                    deleteItem.setBackgroundColor(Color.RED)
                    deleteItem.height =
                        requireActivity().resources.getDimensionPixelSize(R.dimen.dimen50)
                    deleteItem.setTextColor(Color.WHITE)
                    deleteItem.textSize = 16
                    deleteItem.width =
                        requireActivity().resources.getDimensionPixelSize(R.dimen.dimen75)
                    deleteItem.setText(R.string.delete)
                    rightMenu.addMenuItem(deleteItem)
                }
            }
            // Direction -1 is the right-side menu, the only side the creator fills. The position
            // is remembered so the deleteMemberObserver callback knows which row to remove, and
            // the request sends the logged-in user's id, the member's userId and this fragment's
            // orgId.
            mRecyclerView!!.setOnItemMenuClickListener { menuBridge, pos ->
                if (-1 == menuBridge.direction) {
                    val userInfo = UserInfo.getUserInfo(activity)
                    val data: Any = mAdapter!!.data[pos]
                    if (data is MemberBean) {
                        deletePositon = pos
                        val orgId = userInfo.userid.toString()
                        val userId = data!!.userId.toString()
                        memberViewModel.deleteOrgMember(orgId,userId,this@OrganizationListFragment.orgId.toString())
                    }
                }
                // Closes the opened menu whether or not a delete was sent.
                menuBridge.closeMenu()
            }
            setSwipeMenuCreator(mSWMenuCreator)
            setAdapter(mAdapter)
        }
        // Loading view shown until the first member response swaps in an empty view or disables
        // it.
        mAdapter?.setEmptyView(R.layout.lib_request_loading_layout, mRecyclerView)
        mHeaderAdapter = OrgHeaderListAdapter(headerList)
        val manager = LinearLayoutManager(activity)
        manager.orientation = RecyclerView.HORIZONTAL
        mRvHeader?.layoutManager = manager
        mRvHeader?.adapter = mHeaderAdapter
        // Stacking from the end lays the crumbs out from the right, so the last crumb stays in
        // view when the row overflows.
        manager.stackFromEnd = true
        manager.scrollToPositionWithOffset(mAdapter!!.itemCount - 1, Int.MIN_VALUE)
        mIvBack?.setOnClickListener(this)
        mIvMore?.setOnClickListener(this)
        mBtnJoin?.setOnClickListener(this)
        // Load-more stays off until a member response reports haveMore().
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    /**
     * initData starts the requests, initLister wires item clicks, then the observer applies delete
     * outcomes. On success it removes the row at deletePositon and lowers the member header, e.g.
     * total 12 becomes 11 and label "成员(11)"; any other result only shows a failure toast.
     */
    override fun initOther() {
        super.initOther()
        initData()
        initLister()
        memberViewModel.deleteMemberObserver.observe(this) { emptyOrgResult: EmptyOrgResult? ->
            if (emptyOrgResult?.isState == true) {
                mAdapter?.data?.removeAt(deletePositon)
                orgAdminBean?.let {
                    it.total = it.total?.minus(1)
                    it.label = "成员(${it.total})"
                }
                mAdapter?.notifyDataSetChanged()
                ToastUtil.show(activity,"删除成功")
            }else{
                ToastUtil.show(activity,"删除失败")
            }
        }
    }

    /**
     * The last crumb is skipped, as it is the organization this screen shows. orgId is swapped to
     * the tapped group's id only for the initFragment call, because initFragment reads the field,
     * and then restored so this fragment keeps its own org.
     */
    private fun initLister() {
        mHeaderAdapter?.onItemClickListener = OnItemClickListener { adapter, view, position ->
            if (adapter.data[position] is GroupBean && position != adapter.data.size - 1) {
                val groupBean = adapter.data[position] as GroupBean
                val ownId = orgId
                orgId = groupBean.id
                initFragment(groupBean.orgName)
                orgId = ownId
            }
        }
        // Only GroupBean rows open a new screen; member rows and header rows ignore taps.
        mAdapter?.onItemClickListener = OnItemClickListener { adapter, view, position ->
            if (adapter.data[position] is GroupBean) {
                val groupBean = adapter.data[position] as GroupBean
                val ownId = orgId
                orgId = groupBean.id
                initFragment(groupBean.orgName)
                orgId = ownId
            }
        }
    }

    /**
     * Reading orgCrumbs runs its getter, which fires the crumb request; the member list is then
     * loaded from the current page.
     */
    private fun initData() {
        userInfo = UserInfo.getUserInfo(activity)
        orgCrumbs
        getOrgMember(page,false)
    }

    /**
     * Without arguments orgId stays 0 and orgName null.
     */
    override fun initArgs() {
        super.initArgs()
        if (arguments != null) {
            orgId = requireArguments().getInt("orgId")
            orgName = requireArguments().getString("orgName")
        }
    }

    /**
     * Two chained requests: the sub-organization list for page1, then the member list for the same
     * page. On page 1 the list is cleared first and the sub-org header and sub-orgs are kept, then
     * on success sub-orgs, the "成员(total)" header and members are appended in that order. Example:
     * 3 sub-orgs and 20 of 45 members give 1 + 3 + 1 + 20 = 25 rows.
     */
    fun getOrgMember(page1: Int, isRefresh: Boolean) {
        val subOrgs: MutableList<OrgBean> = ArrayList()
        if (page1 ==1){
            orgList.clear()
            mAdapter?.notifyDataSetChanged()
        }
        DataInvokeUtil.getYunFuTongApi().getOrgList(orgId, null, page1, 20)!!
            .compose(fastJSonTransform(OrgResult::class.java))
            .map<MutableList<OrgBean>> { orgResult: OrgResult ->
                if (orgResult.getData().meta != null) {
                    val orgBeans = orgResult.getData().meta
                    if (orgBeans!!.size != 0) {
                        val orgBean = OrgBean()
                        orgBean.label = "子组织"
                        // Tests the field page, not page1; the callers pass the field, so sub-orgs
                        // are only collected for the first page.
                        if (this@OrganizationListFragment.page==1) {
                            subOrgs.add(0, orgBean)
                            subOrgs.addAll(orgBeans)
                        }
                    }
                }
                subOrgs
            }.flatMap { lst: MutableList<OrgBean> ->
                DataInvokeUtil.getYunFuTongApi().getOrgMember(orgId, userInfo!!.userid, page1, 20)
            }
            .compose(RxUtils.schedulersTransformer())
            .compose(fastJSonTransform(MemberResult::class.java))
            .subscribe(Consumer { memberResult: MemberResult ->
                orgList.addAll(subOrgs)
                if (isRefresh) {
                    mRefreshLayout!!.finishRefresh()
                }
                // Called on every success so a pending load-more spinner stops even for a refresh.
                mRefreshLayout!!.finishLoadMore()
                if (memberResult.isState && null != memberResult.data.meta) {
                    mRefreshLayout?.setEnableLoadMore(memberResult.haveMore())
                    val data: MutableList<MemberBean> = memberResult.data.meta as MutableList<MemberBean>
                    val userInfo = UserInfo.getUserInfo(activity)
                    // Permissions and the action sheet entries come only from page 1. The loop
                    // stops at the user's own admin row, so an admin gets "edit" then "out", while
                    // anyone else gets only "out".
                    if(page==1){
                        selfIsAdmin=false
                        actionMenuList.clear()
                        for(it in data){
                            if(it.userId == userInfo.userid){
                                isOfOrg=true
                            }
                            if((it.isAdmin == 1 || it.isAdmin==2) && userInfo.userid == it.userId){
                                actionMenuList.add(requireActivity().resources.getString(R.string.edit))
                                selfIsAdmin=true
                                isSuperAdmin = it.isAdmin==1
                                break
                            }
                        }
                        actionMenuList.add(requireActivity().resources.getString(R.string.out_organization))
                    }
                    if (data.isNotEmpty()) {
                        val org=OrgBean()
                        var total=0
                        org.isAdmin=selfIsAdmin
                        if(memberResult.data!=null){
                            // Uses the server's total from the page info, falling back to the
                            // number of rows in this page when it is missing.
                            total=memberResult.data!!.getPage()?.getTotal() ?:data.size
                        }
                        org.label="成员($total)"
                        org.total=total
                        if(page==1){
                            orgAdminBean=org
                            org.xxOrgId=orgId.toString()
                            // Appended after any sub-orgs; countPos then holds the index of the
                            // first member row.
                            orgList.add(orgList.size,org)
                            countPos=orgList.size
                        }
                        // The join button is shown only to users who are neither members nor
                        // admins on page 1.
                        if(!isOfOrg&&!selfIsAdmin) {
                            mBtnJoin!!.visibility = View.VISIBLE
                        }else{
                            mBtnJoin!!.visibility=View.GONE
                        }
                        // The more icon that opens the action sheet is shown only to members.
                        mIvMore!!.visibility=if(isOfOrg)View.VISIBLE else View.GONE
                    }
                    orgList.addAll(data)
                    // Switches from the loading view to the empty layout when no rows at all
                    // arrived, otherwise turns the empty view off.
                    if(orgList.size==0){
                        mAdapter?.setEmptyView(R.layout.empty_new,mRecyclerView)
                    }else{
                        mAdapter?.isUseEmpty(false)
                    }
                    mAdapter!!.notifyDataSetChanged()

                }else{
                    // A failed state or missing member data replaces the loading view with the
                    // empty layout.
                    mAdapter?.setEmptyView(R.layout.empty_new,mRecyclerView)
                    mAdapter?.notifyDataSetChanged()
                }
            }, Consumer { throwable: Throwable ->
                mRefreshLayout!!.finishRefresh()
                mRefreshLayout!!.finishLoadMore()
                // Steps page back after a failed load-more so the next pull asks for the same page
                // again.
                if (page > 1) page--
                Log.e(TAG, "throwable ==== > >" + throwable.message)
            })
    }

    /**
     * Every read of this property clears headerList and starts a new crumb request; the list is
     * refilled only when the response carries meta.
     */
    val orgCrumbs: Unit
        get() {
            headerList.clear()
            DataInvokeUtil.getYunFuTongApi().getOrgCrumbs(orgId)!!
                .compose(fastJSonTransform(OrgResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({ orgResult ->
                    if(orgResult!=null&&orgResult.data!=null){
                        orgResult.data.meta?.let {
                            headerList.addAll(it)
                            mHeaderAdapter?.notifyDataSetChanged()
                        }
                    }
                   }, { throwable -> Log.e(TAG, "throwable ==== > >" + throwable.message) })
        }

    /**
     * The confirm button checks the name is non-empty, the phone has at least 11 characters and
     * popSelectType is 1 or 2, and calls joinOrg only when all pass. Example: a 10-character phone
     * shows the "请输入电话" toast and nothing is sent.
     */
    private fun showDialog() {
        dialog = DialogJoinOrg(activity)
        dialog?.setCancelListener {
            dialog?.dismiss()

        }
        dialog?.setConfirmListener {
            if (TextUtils.isEmpty(dialog!!.etName)) {
                ToastUtil.show(activity, "请输入真实姓名")
                return@setConfirmListener
            }
            if (TextUtils.isEmpty((dialog!!.etPhone)) || dialog!!.etPhone.length < 11) {
                ToastUtil.show(activity, "请输入电话")
                return@setConfirmListener
            }
            if (dialog!!.popSelectType >= 1  && dialog!!.popSelectType <=2) {
                joinOrg()
            } else {
                ToastUtil.show(activity, "请选择政治面貌")
            }
        }
        dialog?.showTipOrContent(dialog,false)
    }

    /**
     * Sends the dialog's fields with the user and org ids only when the user is logged in. On
     * success the dialog closes; on a failed state it is shown again with showTipOrContent(dialog,
     * true).
     */
    private fun joinOrg() {
        if (userInfo!!.isLogin) {
            val map: MutableMap<String, Any> = HashMap()
            map["real_name"] = dialog!!.etName
            map["mobile"] = dialog!!.etPhone
            map["is_party_member"] = dialog!!.popSelectType
            map["user_id"] = userInfo!!.userid
            map["org_id"] = orgId
            DataInvokeUtil.getYunFuTongApi().joinOrg(map)!!
                .compose(fastJSonTransform(OrgResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({ orgResultResultBean ->
                    if (orgResultResultBean.isState) {
                        ToastUtil.show(activity, "申请成功")
                        dialog?.dismiss()
                    }else{
                        dialog!!.showTipOrContent(dialog,true)
                    }
                }) { throwable -> Log.e(TAG, "throwable ==== > >" + throwable.message) }
        }
    }

    /**
     * Entries come from actionMenuList, and the chosen title is matched against the localized
     * strings rather than by index, because the "edit" entry exists only for admins and shifts the
     * positions.
     */
    private fun showOutDialog() {
        ActionSheetX.createBuilder(activity!!, childFragmentManager)
            .setOtherButtonTitles( *actionMenuList.toTypedArray())
            .setCancelableOnTouchOutside(true)
            .setCancelButtonTitle("取消")
            .setListener(object : ActionSheet.ActionSheetListener {
                override fun onOtherButtonClick(actionSheet: ActionSheet, index: Int) {
                    if (requireActivity().getString(R.string.edit) == actionMenuList[index]) {
                        requireEditOrgName()
                    } else if (requireActivity().getString(R.string.out_organization) == actionMenuList[index]) {
                        outOrg()
                    }
                }

                override fun onDismiss(actionSheet: ActionSheet, isCancel: Boolean) {}
            }).show()
    }

    /**
     * Passes this fragment's org id and name as strings to EditGroupResult; a null orgName becomes
     * the text "null".
     */
    private fun requireEditOrgName() {
        val orgName: String = orgName.toString()
        val orgId: String = orgId.toString()
        EditGroupResult(requireActivity(), orgId, orgName).createIntent()
    }

    /**
     * Renames every crumb whose id, as a string, equals info.orgId, then sets RESULT_OK with the
     * same info on the activity so the screen that opened it can see the new name.
     */
    fun updateResultEditName(info: EditResultInfo?) {
        info?.let {
            mHeaderAdapter?.data?.let {
                it.forEachIndexed { index, groupBean ->
                    if(groupBean.id.toString() == info.orgId){
                        groupBean.orgName = info.orgName
                        mHeaderAdapter?.notifyItemChanged(index)
                    }
                }
            }
            val intent = Intent()
            intent.putExtra(Intent.ACTION_ATTACH_DATA, info)
            activity?.setResult(Activity.RESULT_OK, intent)
        }
    }

    /**
     * Only when logged in; on success it posts an EventBusUtils(true, 901) event and closes the
     * hosting activity, and a failed state does nothing.
     */
    private fun outOrg() {
        if (userInfo!!.isLogin) {
            DataInvokeUtil.getYunFuTongApi().outOrg(userInfo!!.userid, orgId)!!
                .compose(fastJSonTransform(OrgResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({ orgResultResultBean ->
                    if (orgResultResultBean.isState) {
                        ToastUtil.show(activity, "退出成功")
                        EventBus.getDefault().post(EventBusUtils(true, 901))
                        requireActivity().finish()
                    }
                }) { throwable -> Log.e(TAG, "throwable ==== > >" + throwable.message) }
        }
    }

    /**
     * Back closes the activity, the more icon opens the action sheet, and the join button opens
     * the join dialog.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.iv_back) {
            activity?.finish()
        }else if(id == R.id.iv_more){
            showOutDialog()
        } else if (v.id == R.id.btn_join) {
            showDialog()
        }
    }

    /**
     * The new instance reads orgId from the bundle in its own initArgs, and addToBackStack lets
     * Back return to this organization.
     */
    private fun initFragment(tag: String?) {
        val fragment: Fragment = OrganizationListFragment()
        val manager = fragmentManager
        val bundle = Bundle()
        bundle.putInt("orgId", orgId)
        // The orgName passed on is the tapped crumb's name, which is also used as the back stack
        // tag.
        bundle.putString("orgName", tag)
        fragment.arguments = bundle
        manager!!.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Asks for the next page; getOrgMember steps it back if the request fails.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        getOrgMember(page,false)
    }

    /**
     * Page 1 makes getOrgMember clear the list and rebuild headers and permissions.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getOrgMember(page,true)
    }



    /**
     * Index of the first member row after the page-1 member header.
     */
    private var countPos:Int=0

    /**
     * A RESULT_OK from AddMemberActivity's request code triggers a full refresh. Every RESULT_OK
     * is also checked for an EditResultInfo extra, and a missing extra passes null, which
     * updateResultEditName ignores.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode==Activity.RESULT_OK&&requestCode== AddMemberActivity.REQUSETCODE){
            mRefreshLayout?.autoRefresh()
        }
        if(resultCode==Activity.RESULT_OK){
            val info = data?.getParcelableExtra<EditResultInfo>(Intent.ACTION_ATTACH_DATA)
            updateResultEditName(info)
        }
    }

    /**
     * Created on first access and scoped to this fragment; initOther subscribes to its delete
     * results.
     */
    val memberViewModel: MemberViewModel by lazy {
        ViewModelProviders.of(this).get(MemberViewModel::class.java)
    }

    /**
     * Row to remove once a delete succeeds; -1 until a delete has been started.
     */
    var deletePositon = -1


    /**
     * Titles for the more action sheet, rebuilt from each page-1 member response.
     */
    var actionMenuList:ArrayList<String> = arrayListOf()

}
