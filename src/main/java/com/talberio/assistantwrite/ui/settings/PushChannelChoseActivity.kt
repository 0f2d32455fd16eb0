/*
 * Lets the user pick push channels from a list fetched for the current user, then hands the picked
 * ones back to the caller. initViewData wires the clicks and the RecyclerView, then loads the
 * channels. Each fetched channel whose uuid appears in the caller's "list" extra is marked checked
 * before the rows are shown. onChose and the load callback both re-run refreshStatusView, which
 * gates the confirm button. Confirming returns the checked channels in a "list" extra with result
 * code 0 and finishes.
 */
package com.talberio.assistantwrite.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.adapter.PushChannelChooserAdapter
import com.talberio.assistantwrite.interfaces.OnChoseListener
import com.talberio.assistantwrite.ui.BaseActivity
import com.talberio.common.Utils
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.talberio.repository.UserRepository
import com.talberio.repository.model.PushChannel

class PushChannelChoseActivity : BaseActivity(), View.OnClickListener, OnChoseListener{
    /**
     * Shared by the status check, the load callback and the confirm click; it stays empty until
     * the load succeeds.
     */
    val adapter = PushChannelChooserAdapter(this)
    override fun setLayoutResId(): Int {
        return R.layout.activity_push_channel_choose
    }

    override fun initTheme() {
        findViewById<TextView>(R.id.titleTextView).text = "推送渠道选择"
        findViewById<RelativeLayout>(R.id.topBarLayout).setBackgroundColor(color)
        findViewById<TextView>(R.id.makeSure).setTextColor(getColorStateList())
        findViewById<TextView>(R.id.titleTextView).setTextColor(topBarTextColor)
        Utils.getColorStateList(topBarTextColor).let {
            findViewById<ImageView>(R.id.back).imageTintList = it
        }
    }

    override fun refreshStatusView() {
        // Enabled only when the adapter has rows and one of them is selected, so an empty or
        // untouched list cannot be confirmed.
        findViewById<TextView>(R.id.makeSure).isEnabled = !adapter.isEmpty() && adapter.hasSelect()
    }

    override fun onChose(chose: Boolean) {
        refreshStatusView()
    }

    override fun initBundleData() {

    }

    override fun initViewData() {
        findViewById<RelativeLayout>(R.id.backLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.makeSure).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Runs before the load so the confirm button starts disabled while the adapter is still
        // empty.
        refreshStatusView()
        // then pairs the load block with the callback that gets its ResponseMessage; the progress
        // bar is hidden whatever the outcome.
        then(load {
            val user = UserManager(this).user
            UserRepository.getPushChannel(user.accessToken)
        }){
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            refreshStatusView()
            // On success with an empty meta only the empty view shows; with null data nothing else
            // changes.
            if (it.state) {
                it.data?.let { result ->
                    if (result.meta.isEmpty()) {
                        findViewById<TextView>(R.id.emptyView).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.emptyView).setText(com.talberio.user.R.string.la_push_channel_empty)
                    } else {
                        // The caller must pass extras or the !! throws; a missing "list" entry
                        // only skips the pre-check.
                        val old = intent.extras!!.getParcelableArrayList<PushChannel>("list")
                        if (old != null) {
                            // Every fetched channel is compared with every earlier choice by uuid,
                            // so 5 fetched and 3 old make 15 checks; matches start checked and the
                            // earlier choice survives.
                            for (p in result.meta) {
                                for (p2 in old) {
                                    if (p.uuid == p2.uuid) {
                                        p.checked = true
                                    }
                                }
                            }
                        }
                        // Added only after the checked flags are set, so the rows show the earlier
                        // selection.
                        adapter.addAll(result.meta)
                        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                        refreshStatusView()
                    }
                }
            } else {
                findViewById<TextView>(R.id.emptyView).visibility = View.VISIBLE
                // Code "-1" gets a fixed failure text and any other code shows the error
                // description; with a null error the empty view keeps its current text.
                it.error?.let { error ->
                    when (error.code) {
                        "-1" -> findViewById<TextView>(R.id.emptyView).text = "获取数据失败！"
                        else -> findViewById<TextView>(R.id.emptyView).text = error.description
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        // The clicked view is matched against findViewById results for the two registered ids.
        if(v == findViewById<RelativeLayout>(R.id.backLayout)){
            finish()
        }else if(v== findViewById<TextView>(R.id.makeSure)){
            val intent = Intent()
            val bundle = Bundle()
            bundle.putParcelableArrayList("list", ArrayList(adapter.getCheckedList()))
            intent.putExtras(bundle)
            // The checked channels are copied into an ArrayList because putParcelableArrayList
            // needs one.
            setResult(0, intent)
            finish()
        }
    }
}
