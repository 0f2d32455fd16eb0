/*
 * Adapter for the list of red envelopes already received. Each row is inflated from the
 * received-item layout and handed to MyRedEnvelopeViewHolder, which fills in the row's text.
 */
package com.fenralia.app.appfactory.adaptor

import android.content.Context
import android.view.ViewGroup

import com.base.BaseAdapter
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.model.RedEnvelopeData

class MyRedEnvelopeAdapter(context: Context) : BaseAdapter<RedEnvelopeData>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter.BaseViewHolder<RedEnvelopeData> {
        val childView = layoutInflater.inflate(R.layout.my_receive_red_envelope_item, parent, false)
        return MyRedEnvelopeViewHolder(childView)
    }
}
