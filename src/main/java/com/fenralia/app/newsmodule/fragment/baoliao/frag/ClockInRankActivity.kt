/*
 * Shows a ranked list of clock-in entries for one mission. onCreate reads the mission id and title
 * from intent extras, wires the RecyclerView to a ContentAdapter, then calls getData. getData
 * posts {"missionId": id} as JSON to rankList, re-parses the reply with fastjson into RankData,
 * and hands a successful, non-empty list to the adapter. contentAdapter must be assigned before
 * getData runs, because onNext writes to it.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.TimeUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.api.MemberApi
import com.fenralia.app.user.utils.RxUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class ClockInRankActivity:BaseBackActivity() {

    /**
     * Stays 0 when the intent carries no "missionId" extra, and that 0 is still sent in the
     * request.
     */
    var missionId = 0L
    var missionTitle = ""
    /**
     * lateinit: it is assigned in onCreate before the request starts, so onNext never sees it
     * uninitialised.
     */
    lateinit var contentAdapter : ContentAdapter

    override fun getLayoutResID(): Int {
        return R.layout.clock_in_rank_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        missionId = intent.getLongExtra("missionId",0)
        // A missing title extra becomes an empty string, so the header shows blank rather than
        // failing.
        missionTitle = intent.getStringExtra("missionTitle") ?: ""
        findViewById<TextView>(R.id.clock_in_title).text = missionTitle
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.content).layoutManager = LinearLayoutManager(this)
        contentAdapter = ContentAdapter()
        findViewById<RecyclerView>(R.id.content).adapter = contentAdapter

        getData()
    }

    private fun getData(){
        val json = JSONObject()
        try {
            json.put("missionId",missionId)
        }catch (e:JSONException){
            e.printStackTrace()
        }

        val body = RequestBody.create(
            MediaType.parse("application/json"),
            json.toString()
        )

        MemberApi.getMemberApi().rankList(body).compose(RxUtils.schedulersTransformer())
            .subscribe(
                object: Observer<JSONObject> {
                    override fun onSubscribe(d: Disposable) {
                        // Adds the subscription to the inherited mCompositeDisposable instead of
                        // keeping it in this class.
                        mCompositeDisposable.add(d)
                    }

                    override fun onNext(t: JSONObject) {
                        Log.e(TAG, t.toString())
                        // The org.json reply is turned back into text so fastjson can bind it to
                        // RankData and its DataBean list.
                        val rankData = com.alibaba.fastjson.JSONObject.parseObject(t.toString(),RankData::class.java)

                        // A failed or empty reply leaves the current list untouched, so no empty
                        // state is drawn.
                        if(rankData.isSuccess && rankData.data.size > 0){
                            contentAdapter.setNewData(rankData.data)
                        }
                    }

                    // Errors are only logged, so the list keeps whatever it showed before.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        Log.e(TAG, e.message+"")
                    }

                    override fun onComplete() {
                    }

                }
            )
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun getFitSystemWindow(): Boolean {
        return true
    }

    class ContentAdapter : BaseQuickAdapter<RankData.DataBean, BaseViewHolder>(R.layout.clock_in_rank_item){
        override fun convert(helper: BaseViewHolder, item: RankData.DataBean?) {
            val rank = helper.getView<TextView>(R.id.rank)
            val userName = helper.getView<TextView>(R.id.username)
            val time = helper.getView<TextView>(R.id.time)
            val total = helper.getView<TextView>(R.id.total)

            // When item is null nothing is set, so the reused row keeps its previous text and
            // colour.
            if(item != null){
                // The colour is set on every bind because row views are reused. Without the else
                // branch, a reused top-three view would keep its colour further down the list.
                when(helper.adapterPosition){
                    0 ->{
                        rank.setTextColor(Color.parseColor("#D9001B"))
                    }
                    1 ->{
                        rank.setTextColor(Color.parseColor("#9AB7D8"))
                    }
                    2 ->{
                        rank.setTextColor(Color.parseColor("#FF8D3B"))
                    }else ->{
                    rank.setTextColor(Color.parseColor("#333333"))
                }
                }
                // Rank comes from the position, not from the data: position 0 shows "1", and
                // position 3 shows "4".
                rank.text = "${helper.adapterPosition + 1}"
                userName.text = item.nickName
                time.text = TimeUtils.toFormat(item.createTime,"HH:mm:ss")
                total.text = "${item.accumulate}次"
            }

        }
    }
}
