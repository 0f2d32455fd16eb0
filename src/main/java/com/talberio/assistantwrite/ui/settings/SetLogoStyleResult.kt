/*
 * Applies a logo style response to NextSettingActivity. Each style whose code equals the
 * manuscript's logo_type adds a removable row to the logo style container. When refreshRadio is
 * set, the cover ratio radio group and the cover adapter are rebuilt from styles with codes 0, 1,
 * 2, 4 or 7. sizeTag, the adapter and the radio ids stay aligned by position.
 */
package com.talberio.assistantwrite.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.bean.LogoStyle
import com.talberio.assistantwrite.fragment.CoverFragment
import com.talberio.repository.model.Meta
import com.talberio.repository.model.ResponseMessage
import com.zalsatia.photo.manager.utils.Utils

fun NextSettingActivity.setLogoStyleResult(message: ResponseMessage<*>, refreshRadio: Boolean) {
    // A failed response changes nothing; on success data must be non-null or !! throws, and the
    // cast to Meta<List<LogoStyle>> is unchecked.
    if (message.state) {
        val logoList = (message.data!! as Meta<List<LogoStyle>>).meta
        for (logo in logoList) {
            // Rows are appended without clearing earlier ones, so duplicate codes or repeated
            // calls give duplicate rows.
            if (logo.code == manuscript.logo_type) {
                findViewById<LinearLayout>(R.id.logoStyleContainer).visibility = View.VISIBLE
                val layout =
                    LayoutInflater.from(this).inflate(R.layout.catalog_wechat_selected_item, null)
                val title: TextView = layout.findViewById(R.id.catalog_wechat_title)
                val delete: ImageView = layout.findViewById(R.id.catalog_wechat_delete)
                title.text = logo.desc
                // The delete icon removes only this row.
                delete.setOnClickListener(LogoStyleItemClickListener(this, layout))
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Utils.dip2px(this, 50f)
                )
                findViewById<LinearLayout>(R.id.logoStyleContainer).addView(layout, params)
            }
        }
        if (refreshRadio) {
            var index = 0
            // The adapter and radio group are emptied so repeated calls do not stack old ratios;
            // sizeTag entries are overwritten by index, not cleared.
            mCoverAdapter.clear()
            findViewById<RadioGroup>(R.id.coverGroup).removeAllViews()
            val margin = Utils.dip2px(this, 16f)
            for (logo in logoList) {
                // Any other code is skipped without advancing index.
                if (logo.code != 0 && logo.code != 1 && logo.code != 2 && logo.code != 4 && logo.code != 7)
                    continue
                val radio =
                    LayoutInflater.from(this).inflate(R.layout.check_radio_view, null) as RadioButton
                radio.isEnabled = true
                val params = RadioGroup.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, margin, 0)
                findViewById<RadioGroup>(R.id.coverGroup).addView(radio, params)
                when (logo.code) {
                    7 -> {//16:9
                        radio.text = "16:9"
                        // The sizeTag key is the radio position, the same index given to the
                        // matching fragment.
                        sizeTag.put(index, "16_9")
                        mCoverAdapter.add(CoverFragment.newInstance(index, 16 / 9f))
                    }
                    4 -> {//9:2
                        radio.text = "9:2"
                        sizeTag.put(index, "9_2")
                        mCoverAdapter.add(CoverFragment.newInstance(index, 9 / 2f))
                    }
                    2 -> {//1：1
                        radio.text = "1:1"
                        sizeTag.put(index, "1_1")
                        mCoverAdapter.add(CoverFragment.newInstance(index, 1.0f))
                    }
                    1 -> {//12:5
                        radio.text = "12:5"
                        sizeTag.put(index, "12_5")
                        mCoverAdapter.add(CoverFragment.newInstance(index, 12 / 5f))
                    }
                    0 -> { //4:3
                        radio.text = "4:3"
                        sizeTag.put(index, "4_3")
                        mCoverAdapter.add(CoverFragment.newInstance(index, 4 / 3f))
                    }
                }
                // index rises before the id switch, so the first kept style gets imageRatio1;
                // styles 3, 7, 0 give 16:9 as imageRatio1 and 4:3 as imageRatio2, and a sixth
                // radio gets none of these ids.
                index++
                when (index) {
                    5 -> radio.id = R.id.imageRatio5
                    4 -> radio.id = R.id.imageRatio4
                    3 -> radio.id = R.id.imageRatio3
                    2 -> radio.id = R.id.imageRatio2
                    1 -> radio.id = R.id.imageRatio1
                }
            }
        }
    }
}
