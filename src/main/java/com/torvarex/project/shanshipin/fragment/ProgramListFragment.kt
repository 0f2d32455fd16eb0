/*
 * Shows one day's program guide in a list. When a replay or live entry is tapped, it requests a
 * time-shifted playback URL and broadcasts it. Arguments from getInstance are read in initArgs.
 * initView then builds the playback invoker and its callback, derives cdn and reviewUrl from the
 * article's audio or video JSON, and sets up the list. A tap records programItem and passes
 * reviewUrl, an auth code built from cdn, and the entry's start and end times to the invoker. The
 * answer comes back in LivePlayBackUrlReciver and is posted on EventBus as a ProgramClick, while
 * itemUpdate marks and scrolls to the live entry.
 */
package com.torvarex.project.shanshipin.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.shanshipin.bean.ProgramClick
import com.torvarex.project.shanshipin.listadpter.ProgramAdapter
import com.torvarex.project.shanshipin.widget.CenterLayoutManager
import com.fenralia.app.assembly.util.DateParse
import com.fenralia.app.assembly.util.load
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.LiveMediaPlayBackInvoker
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.VideoAddressGet
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

class ProgramListFragment : BaseFragment() {
    var liveMediaPlayBackInvoker: LiveMediaPlayBackInvoker? = null
    var livePlayBackUrlReciver: LivePlayBackUrlReciver? = null
    /**
     * Created with the fragment, so it exists before initView; setRecycler attaches it to the
     * list.
     */
    val programAdapter = ProgramAdapter(R.layout.item_program_list)
    override fun getLayoutResID(): Int {
        return R.layout.fragment_program_list
    }
    
    var programList = ArrayList<ProgramListItem>()
    var livingItem: ProgramListItem? = null
    var articleItem : ArticleItem? = null
    /**
     * Read from arguments and sent back in each ProgramClick; both PopFragment rebuilds pass 0.
     * This property is separate from the hashCode() function.
     */
    var hashCode = 0
    /**
     * Refills the existing list object instead of replacing it.
     */
    fun setProgramList(dataList: List<ProgramListItem>) {
        programList.clear()
        programList.addAll(dataList)
    }

    companion object {
        /**
         * Copies dataList into the new fragment's own list, so later changes to the caller's list
         * do not reach it. The arguments hand the same to a fragment the system recreates.
         */
        fun getInstance(dataList: List<ProgramListItem>, articleItem: ArticleItem, hashCode: Int): ProgramListFragment {
            val programList = ProgramListFragment()
            programList.arguments = Bundle().apply {
                putSerializable("programList", ArrayList(dataList))
                putParcelable("articleItem", articleItem)
                putInt("hashCode", hashCode)
            }
            return programList
        }
    }

    /**
     * Clears and refills programList so it stays the same object. The cast relies on getInstance
     * having stored an ArrayList of ProgramListItem.
     */
    override fun initArgs() {
        arguments?.let {
            programList.clear()
            programList.addAll(it.getSerializable("programList") as ArrayList<ProgramListItem>)
            articleItem = it.getParcelable("articleItem")
            hashCode = it.getInt("hashCode")
        }
    }

    override fun initView() {
        
        // The callback is created first because the invoker takes it in its constructor.
        livePlayBackUrlReciver = LivePlayBackUrlReciver()
        liveMediaPlayBackInvoker = LiveMediaPlayBackInvoker(livePlayBackUrlReciver)
        
        // Runs before setRecycler so cdn and reviewUrl are set before any row can be tapped.
        setUrl();
        setRecycler()
        
        
    }

    /**
     * Entry from the most recent tap, read when the playback answer arrives; a second tap before
     * then changes which entry the answer is tagged with.
     */
    var programItem: ProgramListItem? = null
    private fun getLivsPos() {
        // Matches by id. If nothing matches, selectedIndex keeps its earlier value; a null
        // livingItem matches only entries whose id is null.
        for ((index, programListItem) in programList.withIndex()) {
            if (livingItem?.id == programListItem.id) {
                programAdapter.selectedIndex = index
                break
            }
        }
        programAdapter.notifyDataSetChanged()
        // Waits 200 ms so the list has laid out rows before scrolling; errors here, such as the
        // view being gone, are swallowed. A page whose view is not made yet keeps the selection.
        view?.findViewById<RecyclerView>(R.id.recycler_program)?.postDelayed({
            try {
                // Nothing selected yet: fall back to the program that is live now
                if (programAdapter.selectedIndex == -1) {
                    for ((index, programListItem) in programList.withIndex()) {
                        if (ProgramListItem.getItemState(programListItem) == ProgramListItem.GuideItemState.LIVE) {
                            programAdapter.selectedIndex = index
                            programAdapter.notifyDataSetChanged()
                            break
                        }
                    }
                } else {
                    requireView().findViewById<RecyclerView>(R.id.recycler_program)?.smoothScrollToPosition(programAdapter.selectedIndex)
                }
            } catch (e: Exception) {
            
            }
        }, 200)
    }

    /**
     * Both stay empty when the article's JSON is missing or cannot be parsed.
     */
    var cdn = ""
    var reviewUrl = ""

    
    private fun setUrl() {
        var jsonObject: JSONObject?
        try {
            // Type 10 takes its stream info from the audio JSON and other types from video; a null
            // articleItem or unparsable JSON is caught and leaves jsonObject null.
            if ( articleItem!!.type == 10) {
                jsonObject = JSONObject(this.articleItem?.audio)
            } else {
                jsonObject = JSONObject(this.articleItem?.video)
            }
        } catch (e: Exception) {
            jsonObject = null
        }
        if (jsonObject != null) {
            cdn = jsonObject.optString("cdnConfigEncrypt")
            val liveUrls: JSONArray = VideoAddressGet.getAddress(jsonObject)
            if (liveUrls.length() != 0) {
                // Only the first address entry's reviewUrl is used.
                reviewUrl = liveUrls.optJSONObject(0).optString("reviewUrl")
            }
        }
    }
    
    private fun setRecycler() {
        // Null when the fragment has no activity.
        val layoutManager = activity?.let { CenterLayoutManager(it) }
        requireView().findViewById<RecyclerView>(R.id.recycler_program).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_program).adapter = programAdapter
        programAdapter.setNewData(programList)
        // Shown by the adapter when the list is empty; the image comes from the server config's
        // noContent, with the bundled no_content drawable as fallback.
        val emptyContent: View = LayoutInflater.from(activity).inflate(R.layout.empty_new, null, false)
        emptyContent.findViewById<ImageView>(R.id.imageView).load(
            AppFactoryGlobalConfig.getAppServerConfigInfo(
                activity
            ).noContent, resources.getDrawable(R.drawable.no_content)
        )
        programAdapter.setEmptyView(emptyContent)
        programAdapter.setOnItemClickListener { adapter, viiew, position ->
            var listItem: ProgramListItem = adapter.getItem(position) as ProgramListItem
            programItem = listItem;
            
            // Only replay and live entries request playback; taps on other entries just update
            // programItem.
            if (ProgramListItem.getItemState(listItem) == ProgramListItem.GuideItemState.REPLAY
                || ProgramListItem.getItemState(listItem) == ProgramListItem.GuideItemState.LIVE
            ) {
                val starttime = DateParse.parseDate(listItem.starttime, null)
                val endtime = DateParse.parseDate(listItem.endtime, null)
                // The auth code is built from the encrypted cdn value plus the configured key and
                // iv; if EncrptMode returns null, an empty code is sent.
                val Auth = URLAuth.EncrptMode(
                    cdn,
                    AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key,
                    AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                )
                // The request answers asynchronously through LivePlayBackUrlReciver.
                liveMediaPlayBackInvoker!!.getLiveUrlPlayBackUrl(reviewUrl, Auth?.code ?: "", starttime.time, endtime.time)
            }
            
            
        }

    }

    override fun onDestroy() {
        // Releases the invoker created in initView before the base teardown.
        liveMediaPlayBackInvoker!!.destory()
        super.onDestroy()
    }

    /**
     * Stores the entry that is live now, then reselects and scrolls to it via getLivsPos.
     */
    fun itemUpdate(livingItem: ProgramListItem?) {
        this.livingItem = livingItem
        getLivsPos()
    }


    inner class LivePlayBackUrlReciver : DataInvokeCallBack<BaseMessageReciver> {
        override fun success(data: BaseMessageReciver) {
            Log.d("TAG", "LivePlayBackUrlReciver success");
            // A false state shows nothing. A true state without a non-empty url shows the error
            // toast.
            if (data.state) {
                val jsonObject = data.orginData.optJSONObject("data")
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("url"))) {
                    val playUrl = jsonObject.optString("url")
                    // Carries the URL, this fragment's hashCode argument and the tapped entry to
                    // EventBus subscribers.
                    EventBus.getDefault()
                        .post(ProgramClick(playUrl, this@ProgramListFragment.hashCode, programItem));

                } else {
                    ToastUtil.show(activity, R.string.getplaybackurlerror)
                }

            }
        }

        override fun fault(data: Any) {
            // Any failure reported by the invoker shows the same error toast as a missing URL.
            ToastUtil.show(activity, R.string.getplaybackurlerror)
        }
    }
}
