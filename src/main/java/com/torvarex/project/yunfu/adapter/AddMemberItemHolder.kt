package com.torvarex.project.yunfu.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.yunfu.model.QueryMemberItem
import com.fenralia.app.assembly.util.loadRound
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.YunfuAdapterAddmemberBinding

internal class AddMemberItemHolder(itemView: View, var binding: YunfuAdapterAddmemberBinding) :
    RecyclerView.ViewHolder(itemView) {

    fun setData(item: QueryMemberItem) {
        binding.nickName.text = item.nickname
        binding.userIcon.loadRound(
            item.avatar,
            ContextCompat.getDrawable(itemView.context, R.drawable.new_user_logo_login)
        )
    }
}
