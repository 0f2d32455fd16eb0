/*
 * Shows one drama or variety programme: it plays its episodes in an embedded player and lists
 * episode pickers and recommended items below. onCreate and onNewIntent both load the selected
 * item from the intent and then send three requests: the series detail, the article detail and a
 * recommendation page. The series detail reply drives setUi, which starts the first episode. When
 * the series has more than one kind of episode, setUi also builds two episode adapters: a
 * horizontal strip and an expandable "more" panel. selectedPos is shared by the two adapters, the
 * player's own chooser and its auto-advance callback, and each of them keeps the current episode
 * marked in both lists. A sticky EventBus event carries the article detail reply.
 */
package com.fenralia.app.newsmodule.drama

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.eventbus.control.NormalNewsDetailControl
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.StyleSetActivity
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.fragment.baoliao.model.DramaDetailResponse
import com.fenralia.app.newsmodule.fragment.baoliao.model.DramaDetailResponse.DramaDetailBean
import com.fenralia.app.newsmodule.fragment.baoliao.model.DramaDetailResponse.DramaDetailBean.SeriesDtoBean.ProgramListBean
import com.fenralia.app.newsmodule.fragment.videomonitor.vod.TxPlayerUtil
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.user.model.UserInfo
import com.tencent.liteav.demo.superplayer.model.entity.ProgramBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener for the recommendation grid, so onItemClick opens a tapped
 * recommendation.
 */
class DramaDetailActivity : StyleSetActivity(), BaseRecyclerAdapter.ItemClickListener {

    override fun getLayoutResID(): Int {
        return R.layout.activity_drama_detail
    }

    override fun getStatusBarColor(): Int {
        return Color.BLACK
    }

    /**
     * Only getRecommendList reads this, and nothing here changes it, so every request asks for the
     * first page.
     */
    var page = 1
    /**
     * Taken once when the activity is created and sent with every article detail request,
     * including ones made from onNewIntent.
     */
    var timeStamp: Any = System.currentTimeMillis()


    /**
     * Created in init(); getArticleDetail dereferences it with !!, so init() must run before the
     * first getArticleDetail call.
     */
    var normalNewsAdControl: NormalNewsDetailControl? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any request is sent, so the sticky article detail event can reach
        // success() as soon as it is posted.
        EventBus.getDefault().register(this)

        articleItem = intent.getParcelableExtra("data")
        catalogItem = intent.getParcelableExtra("cdata")
        showLikeButtonWithConfig(true)
        init()
        getDetail()
        getArticleDetail()
        getRecommendList()
    }


    /**
     * Reuses this activity for another item. The appended recommendation list is cleared and
     * selectedPos goes back to 0 so that it matches the first episode, which the new detail marks
     * as selected.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        articleItem = intent.getParcelableExtra("data")
        catalogItem = intent.getParcelableExtra("cdata")
        showLikeButtonWithConfig(true)

        recommendAdapter?.data?.clear()
        selectedPos = 0
        getDetail()
        getArticleDetail()
        getRecommendList()
    }

    /**
     * An empty catid is sent when no catalog item was passed. The reply comes back through the
     * ArticleItemReciver event handled in success().
     */
    private fun getArticleDetail() {
        val catid = if (catalogItem != null) catalogItem.catid else ""
        val userInfo = UserInfo.getUserInfo(this)
        normalNewsAdControl!!.getDetail(articleItem.id, catid, userInfo.userid, timeStamp)
    }


    var playUtil: TxPlayerUtil? = null
    var showAnimation: Animation? = null
    /**
     * Builds the player, the recommendation grid and the description toggle. This must run before
     * any of the three requests, because their callbacks use playUtil and the adapters.
     */
    private fun init() {
        normalNewsAdControl = NormalNewsDetailControl()
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.show_audio_program_animation)

        playUtil = TxPlayerUtil(this, object : OnTVCompleteListener {
            override fun onComplete() {
                // Stops on the last episode. For example, with 5 episodes and selectedPos 4, size
                // 5 equals 4 + 1, so nothing else plays.
                if (data?.seriesDto?.programList?.size == selectedPos + 1) {
                    //如果是最后一集
                    return
                }
                // Example: with 5 episodes and selectedPos 3, newPos is 4 and lastOne is true,
                // because 5 equals 4 + 1. That flag goes to setVideoData with the next episode.
                val newPos = selectedPos + 1
                val lastOne = (data?.seriesDto?.programList?.size == newPos + 1)
                // A single episode (itemType 1) has no adapters, so it needs no case here.
                when (itemType) {
                    2 -> {
                        //电视剧
                        dsjAdapter.data[selectedPos].isSelected = false
                        dsjAdapter.data[newPos].isSelected = true
                        dsjAdapter.notifyDataSetChanged()

                        dsjMoreAdaptr.data[selectedPos].isSelected = false
                        dsjMoreAdaptr.data[newPos].isSelected = true
                        dsjMoreAdaptr.notifyDataSetChanged()
                        selectedPos = newPos
                        // In full screen, full play mode is set again. A logo for the following
                        // episode is passed only when one exists after newPos.
                        if (playUtil!!.isFull) {
                            playUtil!!.setFullPlayMode()
                            if (newPos + 1 < data?.seriesDto?.programList!!.size) {
                                playUtil!!.setLoadNextLogo(data?.seriesDto?.programList!![selectedPos + 1].logo)
                            }
                        }
                        // noticeChoosePos tells the player the new index, so its own episode
                        // chooser marks the same episode as the two lists.
                        playUtil?.setVideoData(data?.seriesDto?.programList?.get(newPos) as ProgramListBean, lastOne)
                        playUtil?.noticeChoosePos(selectedPos)
                    }

                    3 -> {
                        //综艺
                        zyAdapter.data[selectedPos].isSelected = false
                        zyAdapter.data[newPos].isSelected = true
                        zyAdapter.notifyDataSetChanged()

                        zyMoreAdapter.data[selectedPos].isSelected = false
                        zyMoreAdapter.data[newPos].isSelected = true
                        zyMoreAdapter.notifyDataSetChanged()
                        selectedPos = newPos
                        // Same as the drama case above. Here selectedPos already equals newPos, so
                        // this bound check is the same one written another way.
                        if (playUtil!!.isFull) {
                            playUtil!!.setFullPlayMode()
                            if (selectedPos < data?.seriesDto?.programList!!.size - 1) {
                                playUtil!!.setLoadNextLogo(data?.seriesDto?.programList!![selectedPos + 1].logo)
                            }
                        }
                        playUtil?.setVideoData(data?.seriesDto?.programList?.get(newPos) as ProgramListBean, lastOne)
                        playUtil?.noticeChoosePos(selectedPos)
                    }
                }

            }
        })
        playUtil?.setPlayerContainer(findViewById<RelativeLayout>(R.id.playerContainer))

        spiderCmsApi = SpiderCmsApi.getSpiderCmsApi(this)
        recommendAdapter = MovieListAdapter2(this)
        recommendAdapter?.setItemClickListener(this)
        // Recommendations are shown three per row.
        findViewById<RecyclerView>(R.id.recyclerView_tuijian).layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView_tuijian).adapter = recommendAdapter

        // The arrow's isSelected flag stores whether the description is expanded. Each tap hides
        // or shows text_desc, turns the arrow by 180 degrees either way and flips the flag.
        findViewById<TextView>(R.id.text_zhankai).setOnClickListener {
            if (findViewById<ImageView>(R.id.icon_zhankai).isSelected) {
                findViewById<TextView>(R.id.text_desc).visibility = View.GONE
                findViewById<ImageView>(R.id.icon_zhankai).animate()
                    .rotationBy(-180f)
                    .start()
            } else {
                findViewById<TextView>(R.id.text_desc).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.icon_zhankai).animate()
                    .rotationBy(180f)
                    .start()
            }
            findViewById<ImageView>(R.id.icon_zhankai).isSelected = !findViewById<ImageView>(R.id.icon_zhankai).isSelected
        }
    }


    /**
     * Asks for 15 recommendations for the current article. The replies are appended to the
     * adapter's data, not replacing it, which is why onNewIntent clears that list before calling
     * this again.
     */
    private fun getRecommendList() {
        val map2 = HashMap<String, String>()
        map2["articleId"] = articleItem.id.toString()
        map2["pageSize"] = "15"
        map2["pageNamber"] = page.toString()
        spiderCmsApi?.getRecommendPageList(map2, getString(R.string.tenantid))
            ?.enqueue(object : Callback<DramaListResponse?> {
                override fun onResponse(call: Call<DramaListResponse?>, response: Response<DramaListResponse?>) {
                    if (response.body() == null) return
                    // Any state other than 200 is dropped without showing anything.
                    if (response.body()!!.state == 200) {
                        recommendAdapter?.data?.addAll(response.body()!!.data.pageRecords)
                        recommendAdapter?.notifyDataSetChanged()

                    }
                }

                override fun onFailure(call: Call<DramaListResponse?>, t: Throwable) {
                    Log.e("error", t.toString())
                }

            })
    }


    var spiderCmsApi: SpiderCmsApi.ISpiderCmsApi? = null
    /**
     * Only a state of 200 reaches setUi. A network failure is shown to the user as a toast of the
     * exception text.
     */
    private fun getDetail() {
        spiderCmsApi?.getDramaDetail(articleItem?.id.toString(), getString(R.string.tenantid))
            ?.enqueue(object : Callback<DramaDetailResponse?> {
                override fun onResponse(call: Call<DramaDetailResponse?>, response: Response<DramaDetailResponse?>) {
                    // An empty response body is ignored.
                    if (response.body()?.state == 200) {
                        setUi(response.body()!!.data)
                    }
                }

                override fun onFailure(call: Call<DramaDetailResponse?>, t: Throwable) {

                    this@DramaDetailActivity.toast(t.toString())
                }

            })
    }

    private var data: DramaDetailBean? = null
    var itemType: Int = 0//1为单集 2为电视剧 3为综艺
    /**
     * Fills the title and description first, then starts playback. After that, the series itemType
     * picks the episode layout: "1" hides the picker, "2" builds the numbered drama lists and "3"
     * builds the variety lists. Any other value leaves itemType at its previous value.
     */
    private fun setUi(dramaDetailBean: DramaDetailBean?) {
        findViewById<TextView>(R.id.text_title).text = dramaDetailBean?.title
        findViewById<TextView>(R.id.text_title_more).text = dramaDetailBean?.title
        // With a release year Y the line reads type + " | " + Y + "上映"; if the year is blank, only
        // the type is shown.
        findViewById<TextView>(R.id.text_time).text = "${dramaDetailBean?.seriesDto?.type}${if (dramaDetailBean?.seriesDto?.releaseYear.isNullOrBlank()) "" else " | " + dramaDetailBean?.seriesDto?.releaseYear + "上映"}"
        findViewById<TextView>(R.id.text_desc).text = dramaDetailBean?.seriesDto?.introduction
        // Stored so that later clicks and auto-advance can compare positions with
        // programList.size.
        data = dramaDetailBean
        setVideo(dramaDetailBean)

        when (dramaDetailBean?.seriesDto?.itemType) {
            "1" -> {
                findViewById<ConstraintLayout>(R.id.layout_xuanji).visibility = View.GONE
                playUtil?.setChooseBtnVisibility(View.GONE)
                itemType = 1
            }

            "2" -> {
                setXuanji(dramaDetailBean, true)
                itemType = 2
            }

            "3" -> {
                setXuanji(dramaDetailBean, false)
                itemType = 3
            }
        }
    }


    /**
     * Always starts at the first episode. lastOne is true only when the list holds a single
     * episode. An empty list returns before anything is played.
     */
    private fun setVideo(dramaDetailBean: DramaDetailBean?) {
        if (dramaDetailBean?.seriesDto?.programList != null && dramaDetailBean.seriesDto.programList.size == 0) return
        val lastOne = (dramaDetailBean?.seriesDto?.programList?.size == 1)
        playUtil?.setVideoData(dramaDetailBean?.seriesDto?.programList?.get(0), lastOne)
    }

    /**
     * Shows the episode picker and the player's choose button, and turns off the player's replay
     * option. text_more opens the "more" panel with the slide-in animation, and img_close hides
     * it.
     */
    private fun setXuanji(detailBean: DramaDetailBean, isDianshiju: Boolean) {
        findViewById<ConstraintLayout>(R.id.layout_xuanji).visibility = View.VISIBLE
        playUtil?.setIsShowReplay(false)
        playUtil?.setChooseBtnVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.text_more).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.layout_more).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.layout_more).startAnimation(showAnimation)

        }
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.layout_more).visibility = View.GONE
        }
        if (isDianshiju) {
            // Example: updatedMax 12 and volumnCount 40 give "更新至12集/共40集".
            findViewById<TextView>(R.id.text_more).text = "更新至" + detailBean.seriesDto.updatedMax + "集/共" + detailBean.seriesDto.volumnCount + "集"
            setDianshijuAdapter(detailBean.seriesDto.programList)

            setDsjFullChoose(detailBean.seriesDto.programList)

        } else {
            findViewById<TextView>(R.id.text_more).text = "更多"
            setZongyiAdapter(detailBean.seriesDto.programList)

            setZyFullChoose(detailBean.seriesDto.programList)

        }
    }

    /**
     * Hands the episode list to the player as Gson JSON (false marks it as variety), so the player
     * can show its own chooser.
     */
    private fun setZyFullChoose(programList: List<ProgramListBean>) {
        val video = Gson().toJson(programList)
        playUtil?.setVideosStr(video, false)

        // The player calls this with the index picked in its chooser. It marks that index in both
        // lists, updates selectedPos and plays that episode in full play mode.
        playUtil?.setChooseCallback { position: Int, bean: ProgramBean ->
            zyAdapter.data[selectedPos].isSelected = false
            zyAdapter.data[position].isSelected = true
            zyAdapter.notifyDataSetChanged()

            zyMoreAdapter.data[selectedPos].isSelected = false
            zyMoreAdapter.data[position].isSelected = true
            zyMoreAdapter.notifyDataSetChanged()

            selectedPos = position
            val newProgramBean = zyAdapter.data[position]

            val lastOnePro = (data?.seriesDto?.programList?.size == position + 1)
            playUtil?.setFullPlayMode()
            playUtil?.setVideoData(newProgramBean, lastOnePro)
        }
    }

    /**
     * The drama form of setZyFullChoose; true marks the list as drama episodes.
     */
    private fun setDsjFullChoose(programList: List<ProgramListBean>) {
        var video = Gson().toJson(programList)
        playUtil?.setVideosStr(video, true)

        playUtil?.setChooseCallback { position: Int, bean: ProgramBean ->
            dsjAdapter.data[selectedPos].isSelected = false
            dsjAdapter.data[position].isSelected = true
            dsjAdapter.notifyDataSetChanged()

            dsjMoreAdaptr.data[selectedPos].isSelected = false
            dsjMoreAdaptr.data[position].isSelected = true
            dsjMoreAdaptr.notifyDataSetChanged()

            selectedPos = position
            var newProgramBean = dsjAdapter.data[position]

            // Example: picking index 9 of 10 episodes makes lastOnePro true, because 10 equals 9 +
            // 1.
            val lastOnePro = (data?.seriesDto?.programList?.size == position + 1)
            playUtil?.setFullPlayMode()
            playUtil?.setVideoData(newProgramBean, lastOnePro)
        }
    }

    /**
     * Both are set only by setZongyiAdapter. The variety callbacks and clicks use them, and they
     * would fail if reached before the adapters are assigned.
     */
    lateinit var zyAdapter: ZongyiAdapter
    lateinit var zyMoreAdapter: ZongyiMoreAdapter
    /**
     * Index of the episode now playing. It starts at 0 because both adapter setups mark the first
     * item as selected.
     */
    var selectedPos = 0
    /**
     * The same list feeds the horizontal strip and the vertical "more" panel. Both report taps
     * through zongyiClick, so either one moves the selection in both.
     */
    private fun setZongyiAdapter(programList: List<ProgramListBean>) {
        if (programList.isNotEmpty()) {
            programList[0].isSelected = true
        }
        zyAdapter = ZongyiAdapter(R.layout.item_zongyi)
        findViewById<RecyclerView>(R.id.recyclerView_xuanji).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        zyAdapter.bindToRecyclerView(findViewById(R.id.recyclerView_xuanji))
        zyAdapter.setNewData(programList)
        zyAdapter.setOnItemClickListener { adapter, view, position -> zongyiClick(position, adapter) }


        zyMoreAdapter = ZongyiMoreAdapter(R.layout.item_zongyi_more)
        findViewById<RecyclerView>(R.id.recyclerView_more).layoutManager = LinearLayoutManager(this)
        zyMoreAdapter.bindToRecyclerView(findViewById(R.id.recyclerView_more))
        zyMoreAdapter.setNewData(programList)
        zyMoreAdapter.setOnItemClickListener { adapter, view, position -> zongyiClick(position, adapter) }

    }

    /**
     * A tap on the episode already playing does nothing. Otherwise the selection moves in both
     * lists, the tapped item is played with its last-episode flag, and the new index is passed to
     * the player.
     */
    fun zongyiClick(position: Int, adapter: BaseQuickAdapter<Any?, BaseViewHolder>): Boolean {
        if (position == selectedPos) return true

        zyAdapter.data[selectedPos].isSelected = false
        zyAdapter.data[position].isSelected = true
        zyAdapter.notifyDataSetChanged()

        zyMoreAdapter.data[selectedPos].isSelected = false
        zyMoreAdapter.data[position].isSelected = true
        zyMoreAdapter.notifyDataSetChanged()

        selectedPos = position
        val newProgramBean = adapter.getItem(position) as ProgramListBean

        //假如是最后一集
        val isLastOne = (data?.seriesDto?.programList?.size == position + 1)
        playUtil?.setVideoData(newProgramBean, isLastOne)

        playUtil?.noticeChoosePos(selectedPos)

        return false
    }

    /**
     * Both are set only by setDianshijuAdapter, for series of itemType "2".
     */
    lateinit var dsjAdapter: DianshujuAdapter
    lateinit var dsjMoreAdaptr: DianshujuMoreAdapter
    /**
     * The drama form of setZongyiAdapter. The "more" panel here is a six-column grid of episodes,
     * not a vertical list.
     */
    private fun setDianshijuAdapter(programList: List<ProgramListBean>) {
        if (programList.isNotEmpty()) {
            programList[0].isSelected = true
        }
        dsjAdapter = DianshujuAdapter(R.layout.item_dianshiju)
        findViewById<RecyclerView>(R.id.recyclerView_xuanji).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        dsjAdapter.bindToRecyclerView(findViewById(R.id.recyclerView_xuanji))

        dsjAdapter.setNewData(programList)
        dsjAdapter.setOnItemClickListener { adapter, view, position -> dianshujuClick(position, adapter) }

        dsjMoreAdaptr = DianshujuMoreAdapter(R.layout.item_dianshiju_more)
        findViewById<RecyclerView>(R.id.recyclerView_more).layoutManager = GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false)
        dsjMoreAdaptr.bindToRecyclerView(findViewById(R.id.recyclerView_more))
        dsjMoreAdaptr.setNewData(programList)
        dsjMoreAdaptr.setOnItemClickListener { adapter, view, position -> dianshujuClick(position, adapter) }


    }

    /**
     * The same steps as zongyiClick, applied to the drama adapters. Either drama list can call it.
     */
    fun dianshujuClick(position: Int, adapter: BaseQuickAdapter<Any?, BaseViewHolder>): Boolean {
        if (position == selectedPos) return true

        dsjAdapter.data[selectedPos].isSelected = false
        dsjAdapter.data[position].isSelected = true
        dsjAdapter.notifyDataSetChanged()

        dsjMoreAdaptr.data[selectedPos].isSelected = false
        dsjMoreAdaptr.data[position].isSelected = true
        dsjMoreAdaptr.notifyDataSetChanged()
        selectedPos = position
        val newProgramBean = adapter.getItem(position) as ProgramListBean

        //假如是最后一集
        val isLastOne = (data?.seriesDto?.programList?.size == position + 1)
        playUtil?.setVideoData(newProgramBean, isLastOne)

        playUtil?.noticeChoosePos(selectedPos)

        return false
    }


    /**
     * Playback pauses while the screen is in the background; onResume continues it.
     */
    override fun onPause() {
        super.onPause()
        playUtil?.pausePlay()
    }


    /**
     * The player is released and the EventBus subscription removed before the superclass tears
     * down the activity.
     */
    override fun onDestroy() {
        playUtil?.onDestroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        playUtil?.resumePlay()
    }

    var recommendAdapter: MovieListAdapter2? = null
    /**
     * Builds a new ArticleItem of type 21 that carries only the recommendation's id, and opens it
     * through NewsItemClickUtils with the current catalog item. A null item opens nothing.
     */
    override fun onItemClick(index: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>?) {

        val recommend = recommendAdapter?.getItem(index)
        val articleItem = ArticleItem()
        articleItem.type = 21
        if (recommend != null) {
            articleItem.id = recommend.id
            NewsItemClickUtils.OpenItemNewsHandle(this, 21, articleItem, catalogItem)
        }
    }


    /**
     * Sticky delivery means an event posted before registration still arrives when onCreate
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun success(data: ArticleItemReciver?) {
        // A null event or the codes "3003" and "3002" show the content_deleted_layout overlay,
        // whose back button closes the activity.
        if (data == null || "3003" == data.code || "3002" == data.code) {
            findViewById<ConstraintLayout>(R.id.content_deleted_layout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.deleted_back).setOnClickListener { finish() }
            closeStateView()
        } else {
            // Only a successful reply that has an item replaces articleItem. It then sets
            // isComment to "1" and redraws the bottom bar.
            if (data.state && data.articleItem != null) {
                articleItem = data.articleItem
                articleItem.isComment = "1"
                refreshBottomStyle(articleItem, 1)
            }
        }

    }

    /**
     * init() implements this to move to the next episode when the player reports that the current
     * one is complete.
     */
    interface OnTVCompleteListener {
        fun onComplete()
    }
}
