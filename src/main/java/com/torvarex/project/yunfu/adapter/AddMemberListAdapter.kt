package com.torvarex.project.yunfu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.yunfu.model.QueryMemberItem
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.databinding.YunfuAdapterAddmemberBinding

class AddMemberListAdapter(context: Context?) : BaseRecyclerAdapterX<QueryMemberItem>(context) {
    var choosedMember = LinkedHashSet<String>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var binding = YunfuAdapterAddmemberBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return AddMemberItemHolder(binding.root,binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
      if(holder is AddMemberItemHolder){
          var item = getItem(position)
          holder.setData(item)
          holder.binding.chooseMark.visibility =  if(choosedMember.contains(getItem(position).id)) {
              View.VISIBLE
          } else{
              View.GONE
          }
      }
    }
}
