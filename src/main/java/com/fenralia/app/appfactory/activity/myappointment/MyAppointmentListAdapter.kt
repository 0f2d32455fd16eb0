/*
 * Shows a schedule list that mixes date header rows with appointment rows, and lets the user book
 * or cancel a live broadcast or open its detail page. The caller fills metas through setMetas or
 * addMetas. getItemViewType treats each String in it as a date header and every other entry as a
 * ListData row, and onBindViewHolder picks the holder and binding from that same test. When type
 * is 1, each row's button works out its state from the current time and the row's start and end
 * seconds. Clicking it opens the detail page, sends a cancel request or sends a booking request
 * over RxJava. On success the request flips isAppointment, posts an EventBus event and rebinds the
 * row. The shared isClick flag stops a second booking or cancel request while one is still
 * pending.
 */
package com.fenralia.app.appfactory.activity.myappointment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.moudle_live.LivePlayActivity
import com.gardavia.HeBeiXMLDetailActivity
import com.gardavia.bean.HeBeiLiveDetail
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.toastCenter
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.nav2.utils.DateUtils
import com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The type parameter set to 1 shows the booking button on each row; any other value hides it.
 */
class MyAppointmentListAdapter(
    var context: Context,
    var type: Int  //1 显示预约按钮
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Entries must be Strings formatted like "yyyy.MM.dd" or ListData objects, because
     * onBindViewHolder casts every non-String entry to ListData.
     */
    var metas: ArrayList<Any> = ArrayList()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return if (viewType == 1) {
            DateHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_date, null)
            )
        } else
            Holder(
                LayoutInflater.from(context).inflate(R.layout.item_appointment, null)
            )
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {

        if (getItemViewType(position) == 1) {
            val dateHolder = holder as DateHolder
            // A header equal to today's date string gets the blue dot and the label 今天 in place of
            // the date.
            if (DateUtils.getDate("yyyy.MM.dd") == metas[position]) {
                dateHolder.ivStatus.setImageResource(R.drawable.ic_blue_circle)
                dateHolder.tvDate.text = "今天"
            } else {
                dateHolder.ivStatus.setImageResource(R.drawable.ic_gray_circle)
                dateHolder.tvDate.text = metas[position] as String?
            }
        } else {
            val normalHolder = holder as Holder
            val value = metas[position] as ListData
            // Rows of type 15 show title in tvTitle and name in tvName, while every other type
            // swaps the two.
            if (value.type == 15) {
                normalHolder.tvTitle.text = value.title
                normalHolder.tvName.text = value.name
            } else {
                normalHolder.tvName.text = value.title
                normalHolder.tvTitle.text = value.name
            }

            // start_time is in seconds and is scaled to milliseconds, so 3600 becomes 3,600,000 ms
            // before it is formatted as HH:mm.
            normalHolder.tvTime.text = DateUtils.getDate(
                value.start_time * 1000,
                "HH:mm"
            )

            if (type == 1) {
                // 当前时间是否在直播时间段内
                val isLive =
                    (System.currentTimeMillis() >= value.start_time * 1000 && System.currentTimeMillis() < value.end_time * 1000)
                normalHolder.tvClick.visibility = View.VISIBLE
                if (isLive) {
                    normalHolder.tvClick.text = "直播中"
                    normalHolder.tvClick.isSelected = true
                    normalHolder.tvClick.setTextColor(context.resources.getColor(R.color.color_7095F7))
                } else {
                    if (value.isAppointment) {
                        normalHolder.tvClick.text = "已预约"
                        normalHolder.tvClick.isSelected = false
                        normalHolder.tvClick.setTextColor(context.resources.getColor(R.color._333))
                    } else {
                        normalHolder.tvClick.text = "预约"
                        normalHolder.tvClick.isSelected = true
                        normalHolder.tvClick.setTextColor(context.resources.getColor(R.color.color_7095F7))
                    }
                }
                // isLive is captured when the row is bound, so a click uses the state from the
                // last bind, not the current time.
                normalHolder.tvClick.setOnClickListener {
                    if (isLive) {
                        toDetail(value)
                    } else {
                        if (value.isAppointment) {
                            // Ignores the tap while any booking or cancel request from this
                            // adapter is still pending.
                            if (isClick) return@setOnClickListener
                            cancelAppointment(context, value, position)
                        } else {
                            val time =
                                AppFactoryGlobalConfig.getAppServerConfigInfo(context).otherFunction.push_appointment_time

                            // push_appointment_time is taken as minutes. With 10 and a start 5
                            // minutes away, 300,000 < 600,000, so the toast is shown and no
                            // request is sent.
                            if ((value.start_time * 1000 - System.currentTimeMillis() < time * 60 * 1000)) {
                                val view = LayoutInflater.from(context)
                                    .inflate(com.fenralia.app.newsmodule.R.layout.toast_view, null)
                                view.findViewById<TextView>(com.fenralia.app.newsmodule.R.id.tv_content).text =
                                    "精彩内容即将开始\n距离直播开始${time}分钟内\n无法预约"
                                toastCenter(context, view)
                                return@setOnClickListener
                            } else {
                                if (isClick) return@setOnClickListener
                                appointment(context, value, position)
                            }
                        }
                    }
                }
            } else {
                normalHolder.tvClick.visibility = View.GONE
            }
            // The row body opens the detail page in every state, even when the button is hidden.
            normalHolder.toDetail.setOnClickListener { toDetail(value) }
        }

    }

    /**
     * Type 15 needs a network lookup to choose the screen, while other types go straight to
     * VideoLiveDetailActivity with an ArticleItem that carries only the id.
     */
    private fun toDetail(value: ListData) {
        if (value.type == 15) {
            getLiveDetail(value.content_id)
        } else {
            val articleItem = ArticleItem()
            articleItem.id = value.content_id
            val intent = Intent()
            intent.putExtra("data", articleItem as Parcelable)
            intent.setClass(context, VideoLiveDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The intent is built first and its target is set once the response arrives. If liveStyle is
     * 2, LivePlayActivity opens, landscape when screenStyleFlag is 1. A non-200 state, any other
     * style, an exception or a failure opens HeBeiXMLDetailActivity. A null body opens nothing.
     */
    private fun getLiveDetail(contentId: Long) {
        val articleItem = ArticleItem()
        articleItem.id = contentId
        val intent = Intent()
        intent.putExtra("data", articleItem as Parcelable)

        SpiderCmsApi.getSpiderCmsApi(context)
            .getLiveDetail(contentId.toString()).enqueue(object : Callback<HeBeiLiveDetail> {
                override fun onResponse(
                    call: Call<HeBeiLiveDetail>,
                    response: Response<HeBeiLiveDetail>
                ) {
                    // Requires context to be an Activity, and skips navigation once that Activity
                    // is destroyed.
                    if ((context as Activity).isDestroyed) return
                    try {
                        val body = response.body()
                        if (body != null) {
                            if (body.state == 200) {
                                // liveStyle is read as nullable so that a missing value falls
                                // through to the XML detail screen.
                                val liveStyle: Int? = body.data.liveStyle
                                if (liveStyle != null && liveStyle == 2) {
                                    val landscape = body.data.screenStyleFlag == 1
                                    intent.setClass(context, LivePlayActivity::class.java)
                                    intent.putExtra("IS_LANDSCAPE", landscape)
                                    context.startActivity(intent)
                                } else {
                                    intent.setClass(context, HeBeiXMLDetailActivity::class.java)
                                    context.startActivity(intent)
                                }
                            } else {
                                intent.setClass(context, HeBeiXMLDetailActivity::class.java)
                                context.startActivity(intent)
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        intent.setClass(context, HeBeiXMLDetailActivity::class.java)
                        context.startActivity(intent)
                    }
                }

                override fun onFailure(call: Call<HeBeiLiveDetail>, t: Throwable) {
                    intent.setClass(context, HeBeiXMLDetailActivity::class.java)
                    context.startActivity(intent)
                }

            })
    }

    override fun getItemCount(): Int {
        return metas.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any String counts as a header (1) and anything else as a row (2), which matches the cast
        // in onBindViewHolder.
        return if (metas[position] is String) 1 else 2
    }

    fun setMetas(metas: List<Any>) {
        // Replaces the contents by clearing and reusing addMetas, so one full refresh covers both
        // calls.
        this.metas.clear()
        this.addMetas(metas)

    }

    fun addMetas(metas: List<Any>) {
        this.metas.addAll(metas)
        // Appends and redraws the whole list, not just the inserted range.
        notifyDataSetChanged()
    }

    class Holder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused across binds.
         */
        var tvTime = itemView.findViewById<TextView>(R.id.tv_time)
        var tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        var tvName = itemView.findViewById<TextView>(R.id.tv_name)
        var tvClick = itemView.findViewById<TextView>(R.id.clickTv)
        var toDetail = itemView.findViewById<View>(R.id.ll_click)
    }

    class DateHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var tvDate = itemView.findViewById<TextView>(R.id.tv_date)
        var ivStatus = itemView.findViewById<ImageView>(R.id.iv_status)
    }

    /*预约*/
    fun appointment(context: Context, data: ListData, position: Int) {
        // Sets the shared busy flag before the request so repeated taps on any row are ignored
        // until a response or error arrives.
        isClick = true;
        var params = LinkedHashMap<String, Any>()
        params["user_id"] = UserInfo.userinfo.userid
        params["title"] = data.title
        params["type"] = data.type
        params["content_id"] = data.content_id
        // Sends the preformatted time strings, not the second counts used for display.
        params["start_time"] = data.start_time_format
        params["end_time"] = data.end_time_format
        params["playbill_id"] = data.playbill_id
        // name is sent only when it is not null.
        data.name?.let { params["name"] = it }
        DataInvokeUtil.getLanmeLorApi().appointment(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: JSONObject) {
                    // The flag is cleared on every response, whether the server reports success or
                    // not.
                    isClick = false;
                    if (t.optBoolean("state")) {
                        data.isAppointment = true;
                        val json = t.optJSONObject("data")
                        // The id returned by the server is stored on the row, and
                        // cancelAppointment later sends it.
                        data.id = json.optInt("id")
                        toastCenter(context, "预约成功")
                        // Publishes the returned data object so EventBus subscribers elsewhere can
                        // react to the new booking.
                        EventBus.getDefault().post(json)
                        // Rebinds using the position captured at bind time, so the button turns
                        // into the booked state.
                        notifyItemChanged(position)
                    } else {
                        toastCenter(context, "预约失败")
                    }
                }

                // Errors only clear the busy flag, and no message is shown to the user.
                override fun onError(e: Throwable) {
                    isClick = false;
                }
            })
    }

    /*取消预约*/
    fun cancelAppointment(context: Context, data: ListData, position: Int) {
        // The cancel request carries only data.id, which comes from the loaded row or from a
        // successful booking.
        isClick = true;
        var params = LinkedHashMap<String, Any>()
        params["id"] = data.id
        DataInvokeUtil.getLanmeLorApi().cancelAppointment(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: JSONObject) {
                    isClick = false;
                    if (t.optBoolean("state")) {
                        data.isAppointment = false;
                        // Posts an empty JSONObject as the cancel notice, unlike the booking path,
                        // which posts the server data.
                        EventBus.getDefault().post(JSONObject())
                        toastCenter(context, "取消预约成功")
                        notifyItemChanged(position)
                    } else {
                        toastCenter(context, "取消预约失败")
                    }
                }

                override fun onError(e: Throwable) {
                    isClick = false;
                }
            })
    }

    /**
     * One flag covers every row, so a pending request on one row blocks booking and cancel taps on
     * all rows. It does not block opening live rows or the too-late booking toast.
     */
    var isClick = false;

}
