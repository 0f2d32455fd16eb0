/*
 * Shows the current user's small videos as a paged, pull-to-refresh list whose status filter
 * depends on type, and lets the user delete selected items or clear them all. initView wires the
 * views and adapter, then calls loadData. onRefresh and onLoadMore change the shared pageNum
 * before calling loadData, which replaces the adapter items on page 1 and appends them on later
 * pages. In edit mode (setEditLayout) the adapter shows checkboxes and its selection feeds
 * getDeleteData. Every delete passes through a confirmation dialog to deleteCollection, which
 * reloads page 1 when it succeeds.
 */
package com.fenralia.app.appfactory.activity.smallvideo

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.torvarex.ugc.IUGCSDKProvider
import com.google.gson.Gson
import com.luck.picture.lib.config.PictureMimeType
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.assembly.views.CircularImageViewX
import com.fenralia.app.model.interfaces.IPermissionsAgree
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.model.collection.BaseMode
import com.fenralia.app.newsmodule.utils.PhotoSelectKit
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.appcloud.project.gxapp.view.widget.CommonDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * type picks the status filter for listing and clearing and the empty-state image: 1 maps to "2",
 * and any other value maps to "1,4,5". showLoad only decides whether the loading overlay appears
 * before the first request.
 */
class WorksFragment(var type: Int, val showLoad: Boolean) : HqyNavFragment(), OnRefreshLoadMoreListener, View.OnClickListener {

    lateinit var recyclerView: RecyclerView
    /**
     * One-based page index shared by loadData, the refresh callbacks and deleteCollection. It is
     * changed before each request, so loadData always reads the page it is about to fetch.
     */
    var pageNum = 1
    var pageSize = 15
    lateinit var ll_bottom_funcation: LinearLayout
    lateinit var tvDelete: TextView
    lateinit var tvClear: TextView
    lateinit var adapter: MyWorksListAdapter
    lateinit var refresh: SmartRefreshLayout

    override fun getLayoutResID(): Int {
        return com.fenralia.app.appfactory.R.layout.fragment_works
    }

    override fun initView() {
        loadingView = findViewById(com.fenralia.app.appfactory.R.id.mLoadingView)
        initStateView()
        // Retrying from the state image is ignored while a load is already in progress, which
        // avoids stacking duplicate requests.
        loadingImage.setOnClickListener {
            if (currentState != TYPE_LOADING) {
                showStateView(TYPE_LOADING, false)
                loadData()
            }
        }
        refresh = findViewById(com.fenralia.app.appfactory.R.id.refresh)
        recyclerView = findViewById(com.fenralia.app.appfactory.R.id.recyclerView)
        recyclerView.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(activity, true)
        refresh.setOnRefreshLoadMoreListener(this)
        adapter = MyWorksListAdapter(requireContext(), type)
        recyclerView.adapter = adapter
        ll_bottom_funcation = findViewById(com.fenralia.app.appfactory.R.id.bottom_layout)
        tvDelete = findViewById(com.fenralia.app.appfactory.R.id.tv_delete)
        tvClear = findViewById(com.fenralia.app.appfactory.R.id.tv_click_clear)
        tvClear.setOnClickListener(this)
        tvDelete.setOnClickListener(this)
        if (showLoad) {
            showStateView(TYPE_LOADING, false)
        }
        // The first page is requested whether or not showLoad is set; showLoad only controls the
        // overlay.
        loadData()
        // Keeps the delete button label in step with the selection; with three items checked,
        // delete_num is formatted with 3.
        adapter.setSelectCallBack(object : MyWorksListAdapter.SelectedListener {
            override fun haveSelected(arrayList: java.util.ArrayList<Int>) {
                tvDelete.text = String.format(getString(com.fenralia.app.appfactory.R.string.delete_num), arrayList.size)
            }
        })
        // initPop calls requireView(), so it depends on the fragment's view already existing when
        // initView runs.
        initPop()
    }

    private fun loadData() {
        val userInfo = UserInfo.getUserInfo(requireContext())
        // The same type-to-status mapping appears in deleteCollection, so "clear all" targets
        // exactly the set of statuses this list shows.
        val status = if (type == 1) {
            "2"
        } else {
            "1,4,5"
        }
        DataInvokeUtil.lanmeLorApi.getMyVideoList(
            null,
            userInfo.userid,
            status,
            pageNum,
            pageSize
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: JSONObject) {
                    try {
                        // The state view is closed before parsing, so a successful response always
                        // reveals the list even if a later step throws.
                        closeStateView()
                        val data = Gson().fromJson(t.toString(), WorkData::class.java) as WorkData
                        // Both indicators are finished because the response does not say whether a
                        // refresh or a load-more started it.
                        refresh.finishRefresh()
                        refresh.finishLoadMore()
                        refresh.setEnableRefresh(true)
                        if (data.isState) {
                            // Load-more stays enabled only while the current page is below the
                            // last page. For example, page 2 of lastPage 3 leaves it on, and page
                            // 3 of 3 turns it off.
                            refresh.setEnableLoadMore(data.data.paging.lastPage > data.data.paging.page)
                            if (data.data != null && data.data.meta != null) {
                                val metas = data.data.meta
                                // Page 1 resets the selection lists and the delete counter to 0
                                // and replaces the items; any later page only appends its items.
                                if (pageNum == 1) {
                                    tvDelete.text =
                                        String.format(getString(com.fenralia.app.appfactory.R.string.delete_num), 0)
                                    adapter.checkBoxUserIdList?.clear()
                                    adapter.selectMetas?.clear()
                                    // An empty first page shows the no-content state, with an
                                    // image chosen by type, instead of an empty list.
                                    if (metas.isEmpty()) {
                                        if (type == 1) {
                                            setImgRes(com.fenralia.app.appfactory.R.drawable.ic_nocontent_publish)
                                        } else {
                                            setImgRes(com.fenralia.app.appfactory.R.drawable.ic_nocontent_inreview)
                                        }
                                        showStateView(TYPE_NO_CONTENT, true)
                                    } else
                                        adapter.setMetas(metas)
                                } else {
                                    adapter.addMetas(metas)
                                }
                                // Records the last page loaded into the adapter.
                                adapter.pageIndex = pageNum
                            }
                        }

                    } catch (e: Exception) {
                        // Parsing or UI exceptions are only printed, and the list keeps whatever
                        // it showed before.
                        e.printStackTrace()
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    refresh.finishRefresh()
                    refresh.finishLoadMore()
                    // Page 1 is never decremented, so a failed refresh retries page 1 and pageNum
                    // does not drop to 0.
                    if (pageNum > 1) {
                        pageNum--
                    }
                    // The network-error state replaces the list only when nothing is displayed;
                    // otherwise the items already loaded stay visible.
                    if (adapter.itemCount == 0) {
                        showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                    }
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Pull-to-refresh always restarts at page 1, and onLoadMore advances by one. pageNum is
     * rolled back when a request fails, so a failed load-more retries that page on the next attempt.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNum = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum++
        loadData()
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            com.fenralia.app.appfactory.R.id.tv_click_clear -> {
                // Clear-all passes isClean true with empty ids, because deleteCollection then
                // sends the status filter instead of ids.
                CommonDialog.Builder().builder(activity)
                    .setTitle("")
                    .setMsg("是否删除所有作品?")
                    .setLeftButton(getString(com.fenralia.app.appfactory.R.string.quxiao))
                    .setRightBotton("清空") { dialogInterface, i ->
                        deleteCollection(true, "")
                    }.create().show()
            }
            com.fenralia.app.appfactory.R.id.tv_delete -> {
                getDeleteData()
            }
        }

    }
    /**
     * A label of 0 enters edit mode and any other value leaves it. On entry the counter is
     * recomputed from the adapter's current selection, which can carry over from an earlier edit
     * session.
     */
    fun setEditLayout(label: Int) {
        if(label == 0) {
            adapter.showCheckBox(true)
            ll_bottom_funcation.visibility = View.VISIBLE
            ll_bottom_funcation.setAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    com.fenralia.app.appfactory.R.anim.push_bottom_in
                )
            )
            tvDelete.text =
                String.format(getString(com.fenralia.app.appfactory.R.string.delete_num), adapter.selectMetas.size)
        } else {
            adapter.showCheckBox(false)
            ll_bottom_funcation.visibility = View.GONE
            ll_bottom_funcation.setAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    com.fenralia.app.appfactory.R.anim.push_bottom_out
                )
            )
        }
    }



    /**
     * Joins the selected ids with commas and adds no trailing comma, so selected ids 7, 9 and 12
     * become "7,9,12". An empty selection only shows a toast and sends no request.
     */
    private fun getDeleteData() {
        val metas = adapter.selectMetas
        if (metas == null || metas.isEmpty()) {
            requireActivity().toast("请选择需要删除的作品")
            return
        }
        val builder = StringBuilder("")
        for (i in metas.indices) {
            val deleteBean = metas[i]
            builder.append(deleteBean.id)
            if (i < metas.size - 1) builder.append(",")
        }

        // The id string is built before the dialog appears, and the request is sent only if the
        // user confirms.
        CommonDialog.Builder().builder(activity)
            .setTitle("")
            .setMsg("是否删除选中作品?")
            .setLeftButton(getString(com.fenralia.app.appfactory.R.string.quxiao))
            .setRightBotton("删除") { dialogInterface, i ->
                deleteCollection(false, builder.toString())
            }.create().show()

    }

    /**
     * Exactly one of the two keys is sent: "status" when clearing all, "ids" when deleting a
     * selection. Both are scoped by user_id.
     */
    private fun deleteCollection(isClean: Boolean, ids: String) {
        val paramsRet: MutableMap<String, Any> = HashMap()
        // Reads the user id from UserInfo.userinfo, unlike loadData, which uses
        // UserInfo.getUserInfo(context).
        paramsRet["user_id"] = UserInfo.userinfo.userid
        if (isClean) {
            paramsRet["status"] = if (type == 1) {
                "2"
            } else {
                "1,4,5"
            }
        } else {
            paramsRet["ids"] = ids
        }
        DataInvokeUtil.lanmeLorApi.deleteSmallVideo(paramsRet)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: JSONObject) {
                    val data = Gson().fromJson(t.toString(), BaseMode::class.java) as BaseMode
                    if (data.isState) {
                        // A successful delete reloads from page 1. loadData's page-1 branch then
                        // also empties the selection and resets the counter.
                        pageNum = 1
                        loadData()
                        requireActivity().toast("删除成功")
                    } else {
                        requireActivity().toast("删除失败")
                    }
                }

                // Network errors and a response with state false show the same failure toast.
                override fun onError(e: Throwable) {
                    requireActivity().toast("删除失败")
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * The button opens the recorder from the provider resolved through ARouter only when the
     * server config sets video_edit_sdk to 1 and a provider is found. Otherwise it opens a
     * video-only picker sheet.
     */
    fun initPop(){
        val view1 = requireView().findViewById<CircularImageViewX>(com.fenralia.app.appfactory.R.id.btnclick)
        view1.setOnClickListener {
            val iugcsdkProvider =
                ARouter.getInstance().navigation(IUGCSDKProvider::class.java)

            if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.video_edit_sdk == 1 && iugcsdkProvider != null) {
                PermissionUtil.invokeUGCPermission(
                    requireActivity(),
                    object : IPermissionsAgree {
                        // Granting permission now and already holding it both lead to the
                        // recorder; refusing does nothing.
                        override fun onAgree() {
                            iugcsdkProvider.openUGCRecord(requireContext())
                        }

                        override fun hasPermissions() {
                            iugcsdkProvider.openUGCRecord(requireContext())
                        }

                        override fun onRefuse() {

                        }
                    })
            } else {
                // The third argument, false, is passed to optBottomSheet together with a
                // video-only mime type.
                PhotoSelectKit.optBottomSheet(
                    requireContext(),
                    PictureMimeType.ofVideo(),
                    false
                ).show()
            }

        }
    }

}
