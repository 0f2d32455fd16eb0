/*
 * Adapter for the list of red envelopes still waiting to be claimed. Each row is inflated from the
 * wait-receive layout and bound by MyWaitRedEnvelopeViewHolder, which also handles the claim
 * button.
 */
package com.fenralia.app.appfactory.adaptor

import android.content.Context
import android.view.ViewGroup

import com.base.BaseAdapter
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.model.RedEnvelopeData

class MyWaitRedEnvelopeAdapter(context: Context) : BaseAdapter<RedEnvelopeData>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter.BaseViewHolder<RedEnvelopeData> {
        val childView = layoutInflater.inflate(R.layout.my_wait_receive_red_envelope_item, parent, false)
        return MyWaitRedEnvelopeViewHolder(childView)
    }
}
