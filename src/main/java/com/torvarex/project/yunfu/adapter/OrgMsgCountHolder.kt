package com.torvarex.project.yunfu.adapter

import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.yunfu.activity.YunFuOrgMsgListActivity
import com.fenralia.app.nav2.startActivity
import com.fenralia.app.newsmodule.databinding.YunfuAdapterMsghomeOrgmsgBinding
import android.view.View

class OrgMsgCountHolder(itemView: View, var binding: YunfuAdapterMsghomeOrgmsgBinding) :
    RecyclerView.ViewHolder(itemView){
    fun setData(item: OrgMsgHome) {
        if(item.msgCount <= 0){
            binding.unReadMsgCount.visibility = View.GONE
        }else {
            binding.unReadMsgCount.text = item.msgCount.toString()
            binding.unReadMsgCount.visibility = View.VISIBLE
        }
        this.itemView.setOnClickListener {
            binding.unReadMsgCount.visibility = View.GONE
            it.context.startActivity(YunFuOrgMsgListActivity::class.java)
        }
    }


}
