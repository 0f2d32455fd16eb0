/*
 * Fills a received red envelope row from a RedEnvelopeData item. The title view shows scene_name,
 * the time view shows a deadline line built from end_time_format, and the money view shows
 * receive_price.
 */
package com.fenralia.app.appfactory.adaptor

import android.view.View
import android.widget.TextView

import com.base.BaseAdapter
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.model.RedEnvelopeData

class MyRedEnvelopeViewHolder(itemView: View) : BaseAdapter.BaseViewHolder<RedEnvelopeData>(itemView) {

    private val mTvRedEnvelopeTitle = itemView.findViewById<TextView>(R.id.tv_title)
    private val mTvRedEnvelopeEndTime = itemView.findViewById<TextView>(R.id.tv_time)
    private val mTvRedEnvelopeMoney = itemView.findViewById<TextView>(R.id.tv_money)

    override fun onBindViewHolder(position: Int, data: RedEnvelopeData, adapter: BaseAdapter<RedEnvelopeData>) {
        // The text below is read from mData, not from the data parameter, so it relies on this
        // base call running first.
        super.onBindViewHolder(position, data, adapter)
        mTvRedEnvelopeTitle.text = mData?.scene_name
        // Example: an end_time_format of X gives "X前可领取". A null value is formatted as the text
        // "null", giving "null前可领取".
        mTvRedEnvelopeEndTime.text = String.format("%s前可领取", mData?.end_time_format)
        mTvRedEnvelopeMoney.text = mData?.receive_price
    }
}
