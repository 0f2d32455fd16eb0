/*
 * Shows a waiting red envelope row and lets the user claim it. Binding sets the title, deadline
 * and amount, then styles the state button from the item's status. A tap disables the button, tags
 * the row with the current item and posts a claim request with the user id and red_code. On
 * success the button turns grey and reads "已领取", the item's status becomes 1 and member info is
 * refreshed. A failed response shows the server's message and re-enables the button.
 */
package com.fenralia.app.appfactory.adaptor

import android.util.Log
import android.view.View
import android.widget.TextView

import com.base.BaseAdapter
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.model.RedEnvelopeData
import com.fenralia.app.assembly.util.DrawableUtils
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.newsmodule.pay.MemberUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONObject

class MyWaitRedEnvelopeViewHolder(itemView: View) : BaseAdapter.BaseViewHolder<RedEnvelopeData>(itemView) {

    private val mTvRedEnvelopeState =
        itemView.findViewById<TextView>(R.id.tv_red_envelope_state)
    /**
     * This captures the layout's own label before any bind overwrites it, so a recycled holder can
     * restore it for an unclaimed item.
     */
    private val mWaitStateText: CharSequence = mTvRedEnvelopeState.text


    private val mTvRedEnvelopeTitle = itemView.findViewById<TextView>(R.id.tv_title)
    private val mTvRedEnvelopeEndTime = itemView.findViewById<TextView>(R.id.tv_time)
    private val mTvRedEnvelopeMoney = itemView.findViewById<TextView>(R.id.tv_money)


    init {
        mTvRedEnvelopeState.setOnClickListener {

            if (!mRedEnvelopeState) {
                // Disabling clicks first stops a second request from starting while one is in
                // flight.
                it.isClickable = false
                // Remember which item the request belongs to, in case the holder is recycled meanwhile
                itemView.tag = mData
                getRedEnvelope()
            }
        }

    }


    override fun onBindViewHolder(position: Int, data: RedEnvelopeData, adapter: BaseAdapter<RedEnvelopeData>) {
        super.onBindViewHolder(position, data, adapter)
        mTvRedEnvelopeTitle.text = mData?.scene_name
        mTvRedEnvelopeEndTime.text = String.format("%s前可领取", mData?.end_time_format)
        mTvRedEnvelopeMoney.text = mData?.receive_price

        // Status 1 means already claimed: grey rounded background, "已领取" label and clicks
        // disabled. Otherwise the wait background, the layout's original label and clicks are
        // restored.
        if (mData?.status == 1) {
            // 0xFFDDDDDD is an opaque ARGB color. It is a Long above Int.MAX_VALUE, so toInt keeps
            // its bits as a negative Int.
            val showBg = DrawableUtils.GradientDrawableBuilder()
                .setColor(0xFFDDDDDD.toInt())
                .setRadius(
                    mTvRedEnvelopeState.resources.getDimension(R.dimen.dimen15).toInt(),
                )
                .create()
            mTvRedEnvelopeState.text = "已领取"
            mTvRedEnvelopeState.background = showBg
            mTvRedEnvelopeState.isClickable = false
        } else {
            mTvRedEnvelopeState.setBackgroundResource(R.drawable.wait_receive_red_envelope_bg)
            mTvRedEnvelopeState.text = mWaitStateText
            mTvRedEnvelopeState.isClickable = true
        }
    }

    /**
     * This is declared after the init block, but it is read only inside the click lambda, which
     * runs after construction, so it is already false by then.
     */
    private var mRedEnvelopeState = false


    private fun getRedEnvelope() {
        // Copying mData to a local value lets it be smart-cast to non-null for the request below.
        val data = mData

        if (data == null) {
            Log.e(tag, "mData is null ")
            // When this return is taken, the button stays unclickable until the row is bound
            // again.
            return
        }

        // The claim request sends user_id, a fixed type of "1" and the item's red_code.
        val map = mutableMapOf<String, String>()
        val userid = UserInfo.getUserInfo(itemView.context).userid
        map["user_id"] = userid
        map["type"] = "1"
        map["red_code"] = data.red_code


        DataInvokeUtil.getLanmeLorApi()
            .receiveRedEnvelope(
                map
            )
            .compose(RxUtils.schedulersTransformer())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) = Unit

                override fun onNext(t: JSONObject) {
                    try {
                        // A missing or non-boolean "state" reads as false and takes the failure
                        // branch.
                        if (t.optBoolean("state", false)) {
                            // This is a reference check against the item tagged at click time. If
                            // the holder has since been rebound to another item, the grey style
                            // and the status update are both skipped.
                            if (itemView.tag !== mData) {
                                return
                            }
                            val showBg = DrawableUtils.GradientDrawableBuilder()
                                .setColor(0xFFDDDDDD.toInt())
                                .setRadius(
                                    mTvRedEnvelopeState.resources.getDimension(R.dimen.dimen15).toInt(),
                                )
                                .create()
                            mTvRedEnvelopeState.background = showBg
                            mTvRedEnvelopeState.text = "已领取"
                            // Setting status to 1 makes a later rebind of this item show the
                            // claimed style through onBindViewHolder.
                            mData?.status = 1
                            MemberUtils.refreshMemberInfo()
                        } else {
                            // If the response has no "error" object, the null result throws here,
                            // and the catch below shows the generic failure message instead.
                            Utility.showToast(
                                itemView.context, t.optJSONObject("error")
                                    .optString("description")
                            )
                            mTvRedEnvelopeState.isClickable = true
                        }
                    } catch (e: Exception) {
                        Utility.showToast(itemView.context, "领取红包失败")
                    }
                }

                override fun onError(e: Throwable) {
                    // This path does not re-enable the button, so it stays unclickable until the
                    // row is bound again.
                    Utility.showToast(itemView.context, "领取红包失败")
                }

                override fun onComplete() {
                }
            })
    }
}
