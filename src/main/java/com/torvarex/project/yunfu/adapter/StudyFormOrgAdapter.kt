/*
 * Lists GroupBean organization names and highlights one row. The row at selectedIndex has its name
 * marked selected and tinted with DefaultBgUtil's tint color. Every other row uses #999999.
 */
package com.torvarex.project.yunfu.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.model.GroupBean
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.databinding.YunfuStudyFormOrgitemBinding

class StudyFormOrgAdapter(context: Context) :
    BaseRecyclerAdapterX<GroupBean>(context) {
    /**
     * Starts at 0, so the first row is highlighted at first, and an index outside the list
     * highlights nothing. Changing it does not refresh any rows, which pick up the new value only
     * when they are rebound.
     */
    var selectedIndex = 0;
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = YunfuStudyFormOrgitemBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return OrgHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val groupBean = getItem(position);
        when (holder) {
            is OrgHolder -> {
                holder.binding.orgName.text = groupBean.orgName
                val isSelected = position == selectedIndex
                holder.binding.orgName.isSelected = isSelected
                if (isSelected) {
                    holder.binding.orgName.setTextColor(DefaultBgUtil.getTintColor(context))
                } else {
                    holder.binding.orgName.setTextColor(Color.parseColor("#999999"))
                }
            }
        }
    }
}
