/*
 * Binds one organization-message row. setData fills in the user name, avatar, info line, unread
 * dot and the agree button's look from an OrgMsgListItem. setMsgLog draws a two-step timeline from
 * the operation logs. When isInAdapter is true, setData hides every timeline view, so only a later
 * setMsgLog call brings the timeline back. The click listener is wired once, at construction.
 * showApplyData is the shared single-step fallback.
 */
package com.torvarex.project.yunfu.adapter

import android.graphics.Color
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.torvarex.project.yunfu.model.OrgMsgOperationLogItem
import com.fenralia.app.assembly.util.loadRound
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.YunfuAdapterOrgmsgItemBinding

class OrgMsgInvalidateTypeHolder(
    itemView: View,
    var binding: YunfuAdapterOrgmsgItemBinding,
    var isInAdapter:Boolean = false,
    var agreeClickListener: View.OnClickListener? = null
) : RecyclerView.ViewHolder(itemView),OrgMsgItemHolder {
    /**
     * The listener is attached once per holder rather than on each bind, and it finds the item it
     * acts on through the tag set in setData.
     */
    init {
        if (isInAdapter && agreeClickListener != null) {
            binding.agree.setOnClickListener(this.agreeClickListener)
        }
    }

    override fun setData(data: OrgMsgListItem) {
        data.apply {
            binding.apply {
                userName.text = nickName
                // Recycled holders change items, so tagging the button with the bound item lets
                // one shared listener tell which row was tapped.
                agree.setTag(R.id.recyclerItemData,data)
                userIcon.loadRound(
                    imgUrl,
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.new_user_logo_login
                    )
                )
                if (isInAdapter) {
                    binding.line.visibility = View.GONE
                    binding.verticalLine.visibility = View.GONE
                    binding.applyDate.visibility = View.GONE
                    binding.agreeDate.visibility = View.GONE
                    binding.agreeCircle.visibility = View.GONE
                    binding.applyCircle.visibility = View.GONE
                }
                readMsgIcon.visibility = if(waitRead) View.VISIBLE else View.GONE
                // Fills a string template with the real name, the mobile number, one of two party
                // labels chosen by ofParty == "1", and the org name.
                binding.userInfo.text =
                    itemView.resources.getString(
                        R.string.yunfu_orgmsg_item_user_info,
                        realName,
                        mobile,
                        if (ofParty == "1") "党员" else "非党员",
                        orgName
                    )
                // Statuses "1" and "2" share the muted background and #999999 text, while "3" uses
                // the active background with white text. Any other value leaves the button as the
                // previous bind left it.
                when (userStatus) {
                    "1" -> {
                        binding.agree.text =
                            itemView.resources.getString(R.string.yunfu_hadagree)
                        binding.agree.setBackgroundResource(R.drawable.yunfu_orgmsg_agreedbg)
                        binding.agree.setTextColor(Color.parseColor("#999999"))
                    }
                    "2" -> {
                        binding.agree.text =
                            itemView.resources.getString(R.string.yunfu_refuse)
                        binding.agree.setBackgroundResource(R.drawable.yunfu_orgmsg_agreedbg)
                        binding.agree.setTextColor(Color.parseColor("#999999"))
                    }
                    "3" -> {
                        binding.agree.text =
                            itemView.resources.getString(R.string.yunfu_wait_invalidate)
                        binding.agree.setBackgroundResource(R.drawable.yunfu_orgmsg_agreebg)
                        binding.agree.setTextColor(Color.WHITE)
                    }
                }
            }
        }
    }

    override fun setMsgLog(
        msg: OrgMsgListItem,
        data: List<OrgMsgOperationLogItem>
    ) {
        binding.line.visibility = View.VISIBLE
        // Expects at least one log, since an empty list throws at data[0] and a single entry takes
        // the else branch. With two or more entries, data[0] is read as the organization's
        // decision and data[1] as the application.
        if (data.size > 1) {
            val orgLog1 = data[0]
            val applyLog = data[1]
            // For example, data[0] with type "1", time T1 and user U gives an agreeDate of T1,
            // then U inside a red font tag, then the label for type "1". Type "2" picks the other
            // label, and any other type skips the decision row.
            if (orgLog1.oprationType == "2" || orgLog1.oprationType == "1") {
                binding.agreeCircle.visibility = View.VISIBLE
                binding.agreeDate.visibility = View.VISIBLE
                binding.agreeDate.text =
                    Html.fromHtml(
                        String.format(
                            "%1\$s   由 <font color=\"#ED4A4A\">%2\$s</font> %3\$s",
                            orgLog1.oprationTime,
                            orgLog1.userName,
                            if (orgLog1.oprationType == "1") "审核通过" else "拒绝"
                        )
                    )
                binding.verticalLine.visibility = View.VISIBLE
                binding.applyCircle.visibility = View.VISIBLE
                binding.applyDate.visibility = View.VISIBLE
                binding.applyDate.text =
                    itemView.resources.getString(
                        R.string.yubfu_orgmsg_progress_apply,
                        applyLog.oprationTime
                    )
            } else {
                showApplyData(applyLog)
            }
        } else {
            val orgLog1 = data[0]
            showApplyData(orgLog1)
        }
    }

    /**
     * Shows only the application step and hides the decision row, so it also resets a recycled row
     * that earlier showed both steps.
     */
    private fun showApplyData(orgLog: OrgMsgOperationLogItem) {
        binding.verticalLine.visibility = View.GONE
        binding.agreeCircle.visibility = View.GONE
        binding.agreeDate.visibility = View.GONE
        binding.line.visibility = View.VISIBLE
        binding.applyCircle.visibility = View.VISIBLE
        binding.applyDate.visibility = View.VISIBLE
        binding.applyDate.text =
            itemView.resources.getString(R.string.yubfu_orgmsg_progress_apply, orgLog.oprationTime)
    }
}
