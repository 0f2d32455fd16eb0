package com.torvarex.project.yunfu.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.torvarex.project.yunfu.model.OrgMsgOperationLogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.YunfuOrgmsgJoinorgNormalmsgBinding

class OrgMsgApplyResultHolder(itemView: View, var binding: YunfuOrgmsgJoinorgNormalmsgBinding) :
    RecyclerView.ViewHolder(itemView),OrgMsgItemHolder {

    override fun setData(data: OrgMsgListItem) {
        binding.orgName.text = data.orgName
        data.userStatus?.let {
            when( it){
                "1" ->{  //1-通过，2-拒绝，3-待处理
                    binding.statusText.text = itemView.resources.getString(R.string.yunfu_normal_msg_passed)
                }
                "2" ->{
                    binding.statusText.text = itemView.resources.getString(R.string.yunfu_normal_msg_refused)
                }
                "3" ->{
                    binding.statusText.text = itemView.resources.getString(R.string.yunfu_normal_msg_wait_invalidate)
                }
            }
        }
        if(data.parentId == "0"){
            binding.orgCircle.setBackgroundResource(R.drawable.drawable_dot)
        }else{
            binding.orgCircle.setBackgroundResource(R.drawable.drawable_dot22)
        }
    }

    override fun setMsgLog(msg: OrgMsgListItem, data: List<OrgMsgOperationLogItem>) {

    }
}
