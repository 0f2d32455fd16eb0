/*
 * Shows one organization message passed in through the intent and, when its userStatus is "3",
 * lets the user agree or refuse. onCreate reads the message, inflates one of two view stubs chosen
 * by msgType, sets the bottom buttons from userStatus, then asks the view model for the operation
 * log and to mark the message read. When the read call or the agree/refuse call succeeds, the
 * updated message is returned through setResult with RESULT_OK. The msg field is shared state:
 * click handlers and observers change it in place before the UI is redrawn from it.
 */
package com.torvarex.project.yunfu.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.torvarex.project.yunfu.adapter.OrgMsgApplyResultHolder
import com.torvarex.project.yunfu.adapter.OrgMsgInvalidateTypeHolder
import com.torvarex.project.yunfu.adapter.OrgMsgItemHolder
import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.torvarex.project.yunfu.model.OrgMsgOperationListResult
import com.torvarex.project.yunfu.net.MemberViewModel
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.YunfuActivityOrgInvalidateBinding
import com.fenralia.app.newsmodule.databinding.YunfuAdapterOrgmsgItemBinding
import com.fenralia.app.newsmodule.databinding.YunfuOrgmsgJoinorgNormalmsgBinding
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.user.model.UserInfo

class JoinOrgMsgDetailActivity:YunfuBaseBackActivity(){

    val viewModel by lazy { ViewModelProviders.of(this).get(MemberViewModel::class.java) }
    lateinit var agreeLayoutBind: YunfuActivityOrgInvalidateBinding
    var orgJoinMsgBind:YunfuAdapterOrgmsgItemBinding? = null
    var normalMsgBinding: YunfuOrgmsgJoinorgNormalmsgBinding?=null
    var normalMsgHolder: OrgMsgApplyResultHolder?=null

    var holder: OrgMsgItemHolder?=null
    var invalidateHolder: OrgMsgInvalidateTypeHolder?=null

    companion object {
        /**
         * 跳转到详情页面
         */
        fun startActivity(context: FragmentActivity, msg:OrgMsgListItem){
            // The message is stored under the ACTION_ATTACH_DATA key, which onCreate reads back,
            // and request code 20 lets the caller match the RESULT_OK intent set by the observers.
            val intent = Intent(context, JoinOrgMsgDetailActivity::class.java)
            intent.putExtra(Intent.ACTION_ATTACH_DATA, msg)
            context.startActivityForResult(intent, 20)
        }

    }

    lateinit var msg: OrgMsgListItem
    override fun getLayoutResID(): Int {
        return R.layout.yunfu_activity_org_invalidate
    }

    override fun getView(): View {
        // createUI and updateBottomUI read agreeLayoutBind, so this binding has to exist before
        // they run.
        agreeLayoutBind = YunfuActivityOrgInvalidateBinding.inflate(layoutInflater)
        return agreeLayoutBind.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.yunfu_orgmsg_detail)
        // The extra must be present, because a null result makes this cast throw.
        msg = intent.getParcelableExtra(Intent.ACTION_ATTACH_DATA) as OrgMsgListItem
        // The message is shown as read at once, before the server confirms it.
        msg.waitRead = false

        // createUI has to run first: the stub inflation listener is what sets holder, so without
        // it setData below does nothing.
        createUI(msg)

        updateBottomUI(msg)
        holder?.setData(msg)
        /**
         * 刷新操作日志
         */
        viewModel.orgMsgLogObserver.observe(this) {
            updateLog(msg, it)
        }

        viewModel.getOrgMsgLog(msg.id)

        // If marking as read succeeds, the message is redrawn and returned, so the caller's list
        // can clear its unread state.
        viewModel.orgReadMsgObserver.observe(this) {
            if (it.state) {
                val intent = Intent()
                msg.waitRead = false
                updateBottomUI(msg)
                intent.putExtra(Intent.ACTION_ATTACH_DATA, msg)
                setResult(Activity.RESULT_OK, intent)
            }
        }
        viewModel.readOrgMsg(UserInfo.getUserInfo(this).userid, msg.id)
    }

    /**
     * 刷新操作日志
     */
    private fun updateLog(msg: OrgMsgListItem, it: OrgMsgOperationListResult) {
        // The log is applied only when state is true and meta has entries; otherwise the holder
        // keeps what it showed before.
        if (it.state) {
            if (!it.data.meta.isNullOrEmpty()) {
                holder?.setMsgLog(msg, it.data.meta)
            }
        }
    }

    /**
     * 创建UI
     */
    private fun createUI(msg: OrgMsgListItem) {
        // msgType 1 uses the normalMsgInfo stub with OrgMsgApplyResultHolder; any other value uses
        // adminMsgInfo with OrgMsgInvalidateTypeHolder and hides that item's own agree button.
        if (msg.msgType  != 1){
            // The listener is registered before inflate() so it runs during inflation and creates
            // the binding and holder.
            agreeLayoutBind.adminMsgInfo.setOnInflateListener { stub, inflated ->
                orgJoinMsgBind = DataBindingUtil.bind<YunfuAdapterOrgmsgItemBinding>(inflated)
                if (orgJoinMsgBind != null) {
                    val invilddate = OrgMsgInvalidateTypeHolder(orgJoinMsgBind!!.root, orgJoinMsgBind!!, false)
                    invalidateHolder = invilddate
                    holder = invilddate
                    orgJoinMsgBind?.agree?.visibility  = View.GONE
                }
            }
            // The isInflated check keeps the stub from being inflated a second time.
            if (!agreeLayoutBind.adminMsgInfo.isInflated) {
                agreeLayoutBind.adminMsgInfo.viewStub?.inflate()
            }
        }else {
            agreeLayoutBind.normalMsgInfo.setOnInflateListener { stub, inflated ->
                normalMsgBinding = DataBindingUtil.bind<YunfuOrgmsgJoinorgNormalmsgBinding>(inflated)
                if (normalMsgBinding != null) {
                    val normalMsgHolder = OrgMsgApplyResultHolder(normalMsgBinding!!.root, normalMsgBinding!!)
                    this.normalMsgHolder = normalMsgHolder
                    holder = normalMsgHolder
                }
            }
            if (!agreeLayoutBind.normalMsgInfo.isInflated) {
                agreeLayoutBind.normalMsgInfo.viewStub?.inflate()
            }
        }


        // This observer is registered once, from onCreate, and handles the result of both agree
        // and refuse.
        viewModel.orgApplyObserver.observe(this){
            if (it.state){
                val intent = Intent()
                msg.waitRead = false
                updateBottomUI(msg)
                intent.putExtra(Intent.ACTION_ATTACH_DATA, msg)
                setResult(Activity.RESULT_OK, intent)
            }else{
                // On failure only a toast is shown and the bottom buttons are not redrawn.
                ToastUtil.show(this, "操作失败")
            }
        }
    }

    /**
      * 更新底部UI
     */
    private fun updateBottomUI(msg: OrgMsgListItem) {
        // Any msgType other than 1 starts with all three bottom views hidden, but the userStatus
        // branch below can show them again.
        if (msg.msgType != 1){
            agreeLayoutBind.hadAgree.visibility = View.GONE
            agreeLayoutBind.refuse.visibility = View.GONE
            agreeLayoutBind.agree.visibility = View.GONE
        }

        // "1" shows the agreed label, "2" the refused label and "3" the two action buttons; any
        // other value leaves visibility as it was.
        when(msg.userStatus){
            "1"->{
                agreeLayoutBind.hadAgree.visibility = View.VISIBLE
                agreeLayoutBind.hadAgree.setText(R.string.yunfu_hadagree)
                agreeLayoutBind.refuse.visibility = View.GONE
                agreeLayoutBind.agree.visibility = View.GONE
            }
            "2"->{
                agreeLayoutBind.hadAgree.visibility = View.VISIBLE
                agreeLayoutBind.hadAgree.setText(R.string.yunfu_refuse)
                agreeLayoutBind.refuse.visibility = View.GONE
                agreeLayoutBind.agree.visibility = View.GONE
            }
            "3"->{
                agreeLayoutBind.hadAgree.visibility = View.GONE
                agreeLayoutBind.refuse.visibility = View.VISIBLE
                agreeLayoutBind.agree.visibility = View.VISIBLE
                agreeLayoutBind.refuse.setOnClickListener {
                    // userStatus is set before the request so the success observer redraws from
                    // it. For example, tapping agree sets "1", and on success hadAgree shows
                    // yunfu_hadagree with both buttons hidden.
                    msg.userStatus = "2"
                    viewModel.operationOrgApply(UserInfo.getUserInfo(this).userid, "2", msg.id.toString())
                }

                agreeLayoutBind.agree.setOnClickListener {
                    msg.userStatus = "1"
                    viewModel.operationOrgApply(UserInfo.getUserInfo(this).userid, "1", msg.id.toString())
                }
            }
            else->{
            }
        }
    }
}
