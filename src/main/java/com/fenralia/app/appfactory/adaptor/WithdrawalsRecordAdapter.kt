/*
 * Adapter for withdrawal records. It reuses the received red envelope row layout, since
 * WithdrawalsRecordViewHolder looks up the same tv_title, tv_time and tv_money views.
 */
package com.fenralia.app.appfactory.adaptor

import android.content.Context
import android.view.ViewGroup

import com.base.BaseAdapter
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.model.WithdrawData

/**
 * 提现记录适配器
 */
class WithdrawalsRecordAdapter(context: Context) : BaseAdapter<WithdrawData>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter.BaseViewHolder<WithdrawData> {
        val childView = layoutInflater.inflate(R.layout.my_receive_red_envelope_item, parent, false)
        return WithdrawalsRecordViewHolder(childView)
    }
}
