package com.torvarex.project.yunfu.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.YunfuStudyFormOrgitemBinding
import com.yalantis.ucrop.util.SelectedStateListDrawable

internal class OrgHolder(itemView: View, var binding: YunfuStudyFormOrgitemBinding) :
    RecyclerView.ViewHolder(itemView) {
    var drawable = SelectedStateListDrawable(
        ContextCompat.getDrawable(
            itemView.context,
            R.drawable.yunfu_study_form_selector
        ),
        Utility.mergeColor(DefaultBgUtil.getTintColor(itemView.context), Utility.getTransParent(0.15f))
    )

    init {
        binding.orgName.background = drawable
    }
}
