/*
 * Fills a withdrawal record row from WithdrawData. It puts the status title, the formatted apply
 * time and the amount into the three TextViews of the shared row layout. The time is shown as
 * given, with no added text.
 */
package com.fenralia.app.appfactory.adaptor

import android.view.View
import android.widget.TextView

import com.base.BaseAdapter
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.model.WithdrawData

/**
 * 提现记录viewHolder
 */
class WithdrawalsRecordViewHolder(itemView: View) : BaseAdapter.BaseViewHolder<WithdrawData>(itemView) {

    private val mTvTitle = itemView.findViewById<TextView>(R.id.tv_title)
    private val mTvTime = itemView.findViewById<TextView>(R.id.tv_time)
    private val mTvMoney = itemView.findViewById<TextView>(R.id.tv_money)

    override fun onBindViewHolder(position: Int, data: WithdrawData, adapter: BaseAdapter<WithdrawData>) {
        super.onBindViewHolder(position, data, adapter)
        // These values come from mData, which is read after the base bind call, not from the data
        // parameter.
        mTvTitle.text = mData?.status_title
        mTvTime.text = mData?.apply_time_format
        mTvMoney.text = mData?.money
    }
}
