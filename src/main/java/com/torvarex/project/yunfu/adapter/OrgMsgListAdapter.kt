/*
 * Feeds OrgMsgListItem rows into a RecyclerView and picks each row's layout from the item's
 * msgType. Rows of type 1 get an OrgMsgInvalidateTypeHolder built with isInAdapter set and the
 * adapter's agree listener. Every other type gets an OrgMsgApplyResultHolder. Binding calls the
 * base adapter first, then setData on holders that implement OrgMsgItemHolder, and setMsgLog is
 * never called here.
 */
package com.torvarex.project.yunfu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.databinding.YunfuAdapterOrgmsgItemBinding
import com.fenralia.app.newsmodule.databinding.YunfuOrgmsgJoinorgNormalmsgBinding

/**
 * agreeClickListener is read only when a holder is created, so setting it later affects only
 * holders inflated afterwards.
 */
class OrgMsgListAdapter(context: Context,var agreeClickListener: View.OnClickListener? = null) :
    BaseRecyclerAdapterX<OrgMsgListItem>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val binding = YunfuAdapterOrgmsgItemBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
            OrgMsgInvalidateTypeHolder(
                binding.root,
                binding,
                true,
                agreeClickListener = agreeClickListener
            )
        } else {
            val binding = YunfuOrgmsgJoinorgNormalmsgBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            OrgMsgApplyResultHolder(
                binding.root,binding
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is OrgMsgItemHolder) {
            val temp = getItem(position)
            holder.setData(temp)
        }
    }

    /**
     * msgType is returned unchanged, so only the value 1 selects the invalidate layout in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val temp = getItem(position)
        return temp.msgType
    }
}
