/*
 * Backs a paged list of network media with pull-to-refresh, load-more, delete and edit, and leaves
 * the fetching, the delete request and the item type to subclasses. onCreateView reads the
 * arguments and calls init, which wires the refresh layout and adapter and may start the first
 * getNetData. The fragment is itself the OkHttp Callback for list loads: onResponse hands the body
 * to a task run on the UI thread, and onFailure rolls the page back. Successful edits and deletes
 * go through the inner callbacks, which reset page to 1 and reload. One lazily built progress
 * dialog is shared by the delete flow and every callback that dismisses it.
 */
package com.talberio.assistantwrite.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.cloudist.acplibrary.ACProgressFlower

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.adapter.MaterialLibraryAdapter
import com.talberio.assistantwrite.interfaces.EditWinSubmitListener
import com.talberio.assistantwrite.interfaces.HandleMaterialListener
import com.talberio.assistantwrite.utils.EditPopWin
import com.talberio.config.AppConfigManager
import com.talberio.repository.model.meta.PowerMeta
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zalsatia.photo.manager.bean.Media
import com.zalsatia.photo.manager.bean.NetMediaMeta

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

abstract class BaseMaterialLibraryFragment : Fragment()
    , OnRefreshListener, OnLoadMoreListener
    , HandleMaterialListener, EditWinSubmitListener, Callback{

    // Assigned only in init, so onDelete and DeleteCallBack depend on init having run first.
    lateinit var adapter: MaterialLibraryAdapter
    var power: PowerMeta? = null
    internal var refreshLayout : SmartRefreshLayout? = null
    private var recyclerView : RecyclerView? = null
    // Set only when arguments exist; init reads it while building the adapter, so the fragment
    // needs the bundle that newInstance supplies.
    protected lateinit var keyword: String
    val perPage = 18
    // One-based page cursor: refresh, edit and delete reset it to 1, load-more raises it, and a
    // failed load lowers it again.
    var page = 1;
    var mRootView: RelativeLayout? = null
    var editWin: EditPopWin? = null
    private var dialog : Dialog ?= null

    val editCallback = EditCallBack()

    // On a true state, closes the edit window and reloads from page 1, but only when initData is
    // set; a false state or a failed call shows the failure toast.
    inner class EditCallBack : Callback{
        override fun onFailure(call: Call, e: IOException) {
            requireActivity().runOnUiThread {
                dismissDialog()
                Toast.makeText(requireActivity(), getString(R.string.material_edit_fail), Toast.LENGTH_SHORT).show()
            }
        }
        override fun onResponse(call: Call, response: Response) {
            dismissDialog()
            val body  = response.body()?.string()
            try {
                val json = JSONObject(body)
                requireActivity().runOnUiThread {
                    // Success is read from the boolean "state" field, and optBoolean gives false
                    // when the field is absent.
                    if (json.optBoolean("state")){
                        editWin?.dismiss()
                        Toast.makeText(requireActivity(), getString(R.string.material_edit_success), Toast.LENGTH_SHORT).show()
                        page = 1;
                        if (initData){
                            getNetData()
                        }
                    }else{
                        Toast.makeText(requireActivity(), getString(R.string.material_edit_fail), Toast.LENGTH_SHORT).show()
                    }
                }
            }catch (e : Exception){

            }
        }
    }


    // Unlike the edit path, a successful delete always reloads page 1, whatever initData says.
    inner class DeleteCallBack : Callback{
        override fun onFailure(call: Call, e: IOException) {
            requireActivity().runOnUiThread {
                dismissDialog()
                Toast.makeText(requireActivity(), getString(R.string.delete_fail), Toast.LENGTH_SHORT).show()
            }
        }
        override fun onResponse(call: Call, response: Response) {
            dismissDialog()
            // A null body ends the callback after the dialog is dismissed, with no toast and no
            // reload.
            val body  = (response.body() ?: null)?.string()
            if (body != null) {
                try {
                    val json = JSONObject(body)
                    requireActivity().runOnUiThread {
                        if (json.optBoolean("state")){
                            Toast.makeText(requireActivity(), getString(R.string.delete_success), Toast.LENGTH_SHORT).show()
                            //删除成功要关闭打开的, 避免删除item越界
                            adapter.openPosition = -1

                            page = 1;
                            getNetData()
                        }else{
                            Toast.makeText(requireActivity(), getString(R.string.delete_fail), Toast.LENGTH_SHORT).show()
                        }
                    }
                }catch (e : Exception){

                }
            }

        }
    }

    // When false, the first load in init and the reload after an edit are skipped, while refresh,
    // load-more and delete still fetch.
    var initData = true

    // Called from onCreateView after mRootView is inflated and the arguments are read; both casts
    // throw if the layout lacks these views.
    private fun init() {
        editWin = EditPopWin(activity, this)
        refreshLayout = mRootView?.findViewById(R.id.refreshLayout) as SmartRefreshLayout
        refreshLayout?.setRefreshHeader(ClassicsHeader(activity))
        refreshLayout?.setRefreshFooter(ClassicsFooter(activity))
        refreshLayout?.setOnRefreshListener(this)
        refreshLayout?.setOnLoadMoreListener(this)

        recyclerView = mRootView?.findViewById(R.id.recyclerView) as RecyclerView
        val linePerLayoutManager = LinearLayoutManager(activity)
        // The theme colour string from the app config is parsed here and passed to the adapter
        // together with power, the subclass type and the keyword.
        val color = Color.parseColor(AppConfigManager.getInstance().get().theme.color)
        adapter = MaterialLibraryAdapter(activity, power, getType(), color, keyword, this)
        recyclerView?.layoutManager = linePerLayoutManager
        recyclerView?.adapter = adapter

        if (initData) {
            getNetData()
        }
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before the request, and getNetData reads it; a failed load rolls it
        // back.
        page++
        getNetData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1;
        getNetData()
    }

    abstract fun getNetData()
    abstract fun notifyData()
    abstract fun getType() : Int



    // Both refresh and load-more are finished because either one may have started the request. The
    // page decrement undoes onLoadMore, so a failure at page 3 leaves page 2 and the next
    // load-more asks for page 3 again; at page 1 it stays 1.
    override fun onFailure(call: Call, e: IOException) {
        activity?.runOnUiThread {
            dismissDialog()
            refreshLayout?.finishLoadMore()
            refreshLayout?.finishRefresh()
            if (page > 1) page--
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is read on the OkHttp thread, and only the parsed-page task moves to the UI
        // thread; a null body runs nothing, so no refresh indicator is finished here.
        response.body()?.string()?.let { BaseMaterialLibraryFragmentShowPageTask(it, this) }?.let { activity?.runOnUiThread(it) }
    }

    // The dialog is built once, kept for reuse, and ignores touches outside it.
    open fun showDialog() {
        if (dialog == null){
            dialog = ACProgressFlower.Builder(activity)
                .direction(100)
                .bgColor(Color.parseColor("#ff555555"))
                .bgAlpha(0.9f).sizeRatio(0.2f)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build()
            dialog?.setCanceledOnTouchOutside(false);
        }
        dialog?.show()
    }

    // The isShowing check lets the callbacks call this on every path without error, even when
    // nothing is shown.
    open fun dismissDialog() {
        dialog?.let {
            if (it.isShowing){
                it.dismiss()
            }
        }
    }

    // Only opens a confirmation sheet; no request is sent until the user taps delete there.
    override fun onDelete(position: Int) {
        // position must be within adapter.metas.
        showDeleteNotice(adapter.metas[position])
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // Inflated without a parent, and the cast requires the layout root to be a RelativeLayout.
        mRootView =inflater.inflate(R.layout.material_library_fragment, null) as RelativeLayout
        val bundle = arguments
        if (bundle != null){
            power = bundle.getParcelable("power")
            initData = bundle.getBoolean("initData")
            // The non-null assertion holds for bundles built by newInstance, which defaults
            // keyword to an empty string.
            keyword = bundle.getString("keyword")!!
        }
        init()
        return mRootView
    }


    // Tapping delete closes the sheet, shows the progress dialog and then hands the item to the
    // subclass delete; cancel only closes the sheet.
    private fun showDeleteNotice(meta: NetMediaMeta) {
        val dialogNotice = BottomSheetDialog(activity!!)

        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete, null)
        val delete = view.findViewById<TextView>(R.id.delete_delete)
        val cancel = view.findViewById<TextView>(R.id.delete_cancel)
        dialogNotice.setContentView(view)
        delete.setOnClickListener {
            dialogNotice.dismiss()
            showDialog()
            delete(meta)
        }
        cancel.setOnClickListener  (BaseMaterialLibraryFragmentCancelDeleteListener(dialogNotice))
        dialogNotice.show()
    }

    abstract fun delete(meta: NetMediaMeta)

    companion object {

        // Only Media.IMAGE yields the image fragment, and any other type value gives the video
        // fragment. The bundle keys match those read in onCreateView.
        fun newInstance(
            type : Int,
            power: PowerMeta,
            keyword: String= "",
            initData: Boolean = true
        ): BaseMaterialLibraryFragment {
            val bundle = Bundle()
            bundle.putParcelable("power", power)
            bundle.putBoolean("initData", initData)
            bundle.putString("keyword", keyword)
            val fragment: BaseMaterialLibraryFragment = if (type == Media.IMAGE) {
                MaterialLibraryImageFragment()
            } else {
                MaterialLibraryVideoFragment()
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}
