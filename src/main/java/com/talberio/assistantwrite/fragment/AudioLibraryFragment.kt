/*
 * Fragment that shows one paged list of audio items fetched from the url in its arguments, with
 * pull-to-refresh and load-more. The mode argument picks one of two lists. The pick list stores a
 * tapped row's position in the activity-scoped AudioLibraryViewModel under this fragment's INDEX
 * and reports the Audio to the host. The manage list offers delete and edit actions, with edit
 * enabled only when INDEX is 1. mPageIndex is shared by the refresh, load-more and fetch paths,
 * and an adapter observer switches between the list and the empty view when rows change. The first
 * fetch runs from onActivityCreated, after onViewCreated has built the adapter.
 */
package com.talberio.assistantwrite.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.cloudist.acplibrary.ACProgressFlower

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.adapter.AudioLibraryAdapter
import com.talberio.assistantwrite.repository.LibraryRepository
import com.talberio.assistantwrite.viewmodel.AudioLibraryViewModel
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.talberio.common.widget.ErrorView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

private const val ARG_MODE = "mode"

private const val ARG_INDEX = "INDEX"

private const val ARG_URL = "url"

class AudioLibraryFragment : Fragment() {

    /**
     * Taken from the host context on attach and cleared on detach, so a pick made while detached
     * is reported to no one.
     */
    internal var listener: OnAudioSelectListener? = null

    /**
     * The 1-based page that the next fetch asks for: refresh resets it to 1, and load-more raises
     * it before fetching.
     */
    private var mPageIndex = 1

    internal lateinit var mViewModel: AudioLibraryViewModel

    internal lateinit var mAdapter: AudioLibraryAdapter

    /**
     * Reruns the empty check after full changes, inserts and removals; item changes such as an
     * edit keep the count and aren't observed.
     */
    private val mAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            emptyCheck()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            emptyCheck()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            emptyCheck()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_audio_library, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity so that sibling fragments with different INDEX values share one
        // selection store.
        mViewModel = ViewModelProviders.of(requireActivity()).get(AudioLibraryViewModel::class.java)

        // Reads the selection slot for this fragment's INDEX; mAdapter is assigned later in this
        // method, but the observer gets no value until the fragment is started, by which time the
        // adapter exists.
        mViewModel.asLiveData().observe(this, Observer {
            val index = arguments!!.getInt("INDEX")
            val current = mViewModel.getValue()[index]
            mAdapter.setCheckedPosition(current)
        })

        val layoutManager = LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        // A missing mode falls back to MODE_DEFAULT, so only an explicit MODE_PICK gives the
        // selectable list.
        val mode = arguments!!.getInt("mode", MODE_DEFAULT)
        if (mode == MODE_PICK) {
            mAdapter = AudioLibraryAdapter(requireContext())
            mAdapter.setOnItemClickListener {
                val index = arguments!!.getInt("INDEX")
                mViewModel.setValue(index, it)
                listener?.onSelected(mAdapter.getItem(it))

            }
        } else {
            val index = arguments!!.getInt("INDEX")
            // Only the list at INDEX 1 passes canEdit as true; every non-pick list still gets the
            // delete listener.
            val canEdit = index == 1
            mAdapter = AudioLibraryAdapter(requireContext(), true, canEdit)
            mAdapter.setOnItemDeleteClickListener { deleteAudio(it) }
            mAdapter.setOnItemEditClickListener { editAudio(it) }
        }

        // Registered before the adapter is attached and before any fetch, so the first rows to
        // arrive already run emptyCheck.
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        requireView().findViewById<ErrorView>(R.id.errorView).setRetryEnabled(false)

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(requireContext()))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(requireContext()))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Refresh returns to page 1, which fetch treats as replacing the rows.
            mPageIndex = 1
            fetch()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // Raised before the request; if that page fails, fetch lowers it again, so a failed
            // page 3 leaves mPageIndex at 2.
            mPageIndex++
            fetch()
        }
    }

    private fun emptyCheck() {
        // While the embedded progress bar is showing, the first load is still running, so an empty
        // adapter must not show "no data" yet; fetch hides the bar before adding rows so those
        // notifications pass this check.
        val loading = requireView().findViewById<ProgressBar>(R.id.progressBar).visibility == View.VISIBLE
        if (loading) return
        // An empty list hides the refresh layout and turns off load-more, leaving only the no-data
        // message.
        if (mAdapter.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            requireView().findViewById<ErrorView>(R.id.errorView).visibility = View.VISIBLE
            requireView().findViewById<ErrorView>(R.id.errorView).setMessage("暂无数据")
            requireView().findViewById<ErrorView>(R.id.errorView).setRetryEnabled(false)
        } else {
            requireView().findViewById<ErrorView>(R.id.errorView).visibility = View.GONE
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        }
    }

    /**
     * Builds a progress dialog that neither the back key nor an outside touch can dismiss.
     */
    internal fun getLoadingDialog(): Dialog {
        val dialog = ACProgressFlower.Builder(activity)
            .direction(100)
            .bgColor(Color.parseColor("#ff555555"))
            .bgAlpha(.9f)
            .sizeRatio(.2f)
            .themeColor(Color.WHITE)
            .fadeColor(Color.DKGRAY)
            .build()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    /**
     * Asks for confirmation in a bottom sheet; the two listener classes take over deletion and
     * closing, and receive this fragment, the row position and the sheet.
     */
    private fun deleteAudio(index: Int) {
        val dialog = BottomSheetDialog(activity!!)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete, null)
        val delete = view.findViewById<TextView>(R.id.delete_delete)
        val cancel = view.findViewById<TextView>(R.id.delete_cancel)
        dialog.setContentView(view)
        delete.setOnClickListener(AudioLibraryFragmentConfirmDeleteListener(this, index, dialog))
        cancel.setOnClickListener(AudioLibraryFragmentCancelDeleteListener(dialog))
        dialog.show()
    }

    /**
     * The edit dialog gets the Audio at this position and, on success, the rebuilt Audio it
     * returns replaces that same row.
     */
    private fun editAudio(index: Int) {
        val audio = mAdapter.getItem(index)
        val dialog = AudioEditDialog(requireContext(), audio)
        dialog.setOnSuccessListener {
            mAdapter.update(index, it)
        }
        dialog.show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only this call passes true, so the full-screen progress bar is used just for the first
        // load; refresh and load-more rely on the refresh layout's own header and footer.
        fetch(true)
    }

    /**
     * Requests page mPageIndex from the url argument with the current user's access token through
     * load and then; showEmbeddedView decides whether progress and errors go to the embedded
     * views, or to the refresh layout and a toast.
     */
    private fun fetch(showEmbeddedView: Boolean = false) {
        if (showEmbeddedView) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
            requireView().findViewById<ErrorView>(R.id.errorView).visibility = View.GONE
        }

        load {
            val accessToken = UserManager(requireContext()).user.accessToken
            LibraryRepository.getAudioList(arguments!!.getString("url")!!, accessToken, mPageIndex)
        }
            .then { message ->
                if (message.state) {
                    if (showEmbeddedView) {
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    }
                    // A successful message with null data changes no rows, but the loading state
                    // has already ended above.
                    val data = message.data
                    data?.let {
                        // Page 1 means either the first load or a pull-to-refresh, so the old rows
                        // are dropped; later pages append. A failed load-more rolls mPageIndex
                        // back, so the next load-more asks for the same page again.
                        if (mPageIndex == 1) {
                            mAdapter.clear()
                        }
                        mAdapter.addAll(it.meta)
                    }
                } else {
                    // A failed first load or refresh keeps mPageIndex at 1 rather than dropping it
                    // to 0.
                    if (mPageIndex > 1) mPageIndex--
                    if (showEmbeddedView) {
                        // On a failed first load, the refresh layout stays hidden as set at the
                        // start of this call, and only the error message shows.
                        requireView().findViewById<ErrorView>(R.id.errorView).visibility = View.VISIBLE
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        requireView().findViewById<ErrorView>(R.id.errorView).setMessage("获取数据失败，请稍后再试！")
                    } else {
                        // Both finish calls run because this path serves refresh and load-more
                        // alike; passing false marks the attempt as failed in the layout.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
                        Toast.makeText(requireActivity(), "获取数据失败，请稍后再试！", Toast.LENGTH_SHORT).show()
                    }
                }
            }
    }

    companion object {

        const val MODE_DEFAULT = 0

        const val MODE_PICK = 1

        /**
         * Bundles the list position, the data url and the mode under the keys that onViewCreated
         * and fetch read back; mode defaults to MODE_DEFAULT.
         */
        fun newInstance(index: Int, url: String, mode: Int = MODE_DEFAULT): AudioLibraryFragment =
            AudioLibraryFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putInt("INDEX", index)
                    bundle.putString("url", url)
                    bundle.putInt("mode", mode)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Takes the listener from the host context when it implements OnAudioSelectListener; with
        // a null listener a pick is still stored in the view model.
        if (context is OnAudioSelectListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
