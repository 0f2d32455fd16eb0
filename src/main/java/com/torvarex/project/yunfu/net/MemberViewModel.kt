/*
 * Sends organisation-member and organisation-message requests to the YunFuTong API and exposes
 * each result through its own observable holder. Each method fetches a response and applies
 * RxUtils.schedulersTransformer for threading and TransUtils.fastJSonTransform to parse it into a
 * result type. It then posts the parsed value to the holder paired with that method. Screens
 * observe a holder and then call its method. The methods share no state besides TAG, so they can
 * be called in any order, and a later response replaces the value an earlier one posted. On
 * failure the error message is logged and a fallback value is posted, so observers still get a
 * callback.
 */
package com.torvarex.project.yunfu.net

import androidx.lifecycle.ViewModel

import com.torvarex.project.yunfu.model.EmptyOrgResult
import com.torvarex.project.yunfu.model.OrgMsgListResult
import com.torvarex.project.yunfu.model.OrgMsgOperationListResult
import com.torvarex.project.yunfu.model.OrgUnReadMsgCountResult
import com.torvarex.project.yunfu.model.QueryMemberListResult
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.LogUtil
import com.fenralia.app.user.utils.RxUtils

/**
 * Holds no request state of its own; each request lives only in its subscription, and its outcome
 * lives only in the matching holder.
 */
class MemberViewModel : ViewModel() {
    val TAG = "FUCK"

    /**
     * Holds one page of members at a time; a new query overwrites the previous page rather than
     * appending to it.
     */
    val memberListObserver = MutableLiveDataX<QueryMemberListResult>()

    /**
     * The keyword defaults to empty and is sent first, ahead of page and perPage, matching the
     * parameter order of getMemberList.
     */
    fun queryMemberList(page: Int, perPage: Int, keyword: String = "") {
        // Unlike the other methods here, this chain applies the scheduler transformer before the
        // JSON parse rather than after it.
        DataInvokeUtil.getYunFuTongApi().getMemberList(keyword, page, perPage)
            .compose(RxUtils.schedulersTransformer())
            .compose(TransUtils.fastJSonTransform(QueryMemberListResult::class.java))
            .subscribe({
                memberListObserver.postValue(it)
            }, {
                LogUtil.logw(TAG, it.message.toString())
                // Failure posts null here, whereas every other method posts a default-constructed
                // result, so member-list observers must null-check.
                memberListObserver.postValue(null)
            })
    }


    val deleteMemberObserver = MutableLiveDataX<EmptyOrgResult>()

    /**
     * The acting user, the member being removed and the organisation are forwarded in the same
     * order the API call takes them.
     */
    fun deleteOrgMember(user_id: String, be_user_id: String, org_id: String) {
        DataInvokeUtil.getYunFuTongApi().deleteOrgMember(user_id, be_user_id, org_id)
            .compose(TransUtils.fastJSonTransform(EmptyOrgResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                LogUtil.logw(TAG, it.toString())
                deleteMemberObserver.postValue(it)
            }, {
                LogUtil.logw(TAG, it.message.toString())
                // The fallback is non-null, so observers must tell a failed delete from a
                // successful one by the result's content, not by null.
                val result = EmptyOrgResult()
                deleteMemberObserver.postValue(result)
            })
    }


    val editOrgNameObserver = MutableLiveDataX<EmptyOrgResult>()

    /**
     * Renames the organisation for the given user; the outcome reaches editOrgNameObserver with
     * the same fallback rule as deleteOrgMember.
     */
    fun editOrgName(user_id: String, org_id: String, org_name: String) {
        DataInvokeUtil.getYunFuTongApi().updateOrgName(user_id, org_id, org_name)
            .compose(TransUtils.fastJSonTransform(EmptyOrgResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                LogUtil.logw(TAG, it.toString())
                editOrgNameObserver.postValue(it)
            }, {
                LogUtil.logw(TAG, it.message.toString())
                val result = EmptyOrgResult()
                editOrgNameObserver.postValue(result)
            })
    }

    val canJoinOrgObserver = MutableLiveDataX<EmptyOrgResult>()

    /**
     * Asks whether the user may join the organisation; the answer is carried inside the parsed
     * EmptyOrgResult, not by success or failure of the call.
     */
    fun userCanJoinOrg(user_id: String, org_id: String) {
        DataInvokeUtil.getYunFuTongApi().userCanJoinOrg(user_id, org_id)
            .compose(TransUtils.fastJSonTransform(EmptyOrgResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                LogUtil.logw(TAG, it.toString())
                canJoinOrgObserver.postValue(it)
            }, {
                LogUtil.logw(TAG, it.message.toString())
                val result = EmptyOrgResult()
                canJoinOrgObserver.postValue(result)
            })
    }

    val addMembersObserver = MutableLiveDataX<EmptyOrgResult>()

    /**
     * user_ids is one String passed through unchanged, so any combining of several ids is done by
     * the caller.
     */
    fun addMembersIntoOrg(user_ids: String, org_id: String) {
        DataInvokeUtil.getYunFuTongApi().addMembersIntoOrg(user_ids, org_id)
            .compose(TransUtils.fastJSonTransform(EmptyOrgResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                LogUtil.logw(TAG, it.toString())
                addMembersObserver.postValue(it)
            }, {
                LogUtil.logw(TAG, it.message.toString())
                val result = EmptyOrgResult()
                addMembersObserver.postValue(result)
            })
    }

    val orgMsgListObserver = MutableLiveDataX<OrgMsgListResult>()

    /**
     * Paged like queryMemberList but without a keyword; a failed page posts an empty
     * OrgMsgListResult instead of null.
     */
    fun getOrgMsgList(user_id: String, page: Int, perPage: Int) {
        DataInvokeUtil.getYunFuTongApi().getOrgMsgList(user_id, page, perPage)
            .compose(TransUtils.fastJSonTransform(OrgMsgListResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                LogUtil.logw(TAG, it.toString())
                orgMsgListObserver.postValue(it)
            }, {
                LogUtil.logw(TAG, it.message.toString())
                val result = OrgMsgListResult()
                orgMsgListObserver.postValue(result)
            })
    }

    val orgMsgLogObserver = MutableLiveDataX<OrgMsgOperationListResult>()

    /**
     * Fetches the operation log for a single message identified by id.
     */
    fun getOrgMsgLog(id: String) {
        DataInvokeUtil.getYunFuTongApi().getOrgMsgLog(id)
            .compose(TransUtils.fastJSonTransform(OrgMsgOperationListResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                LogUtil.logw(TAG, it.toString())
                orgMsgLogObserver.postValue(it)
            }, {
                LogUtil.logw(TAG, it.message.toString())
                val result = OrgMsgOperationListResult()
                orgMsgLogObserver.postValue(result)
            })
    }

    val orgApplyObserver = MutableLiveDataX<EmptyOrgResult>()

    /**
     * user_status is forwarded as a raw string; this method neither validates nor maps it.
     */
    fun operationOrgApply(user_id: String, user_status: String, id: String) {
        DataInvokeUtil.getYunFuTongApi().operationOrgApply(user_id, user_status, id)
            .compose(TransUtils.fastJSonTransform(EmptyOrgResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                LogUtil.logw(TAG, it.toString())
                orgApplyObserver.postValue(it)
            }, {
                LogUtil.logw(TAG, it.message.toString())
                val result = EmptyOrgResult()
                orgApplyObserver.postValue(result)
            })
    }

    val orgUnReadMsgCountObserver = MutableLiveDataX<OrgUnReadMsgCountResult>()

    /**
     * A failure posts a default OrgUnReadMsgCountResult, so a badge bound to it shows whatever
     * that default holds rather than the last known count.
     */
    fun getUnReadMsgNum(user_id: String) {
        DataInvokeUtil.getYunFuTongApi().getUnReadMsgNum(user_id)
            .compose(TransUtils.fastJSonTransform(OrgUnReadMsgCountResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                LogUtil.logw(TAG, it.toString())
                orgUnReadMsgCountObserver.postValue(it)
            }, {
                LogUtil.logw(TAG, it.message.toString())
                val result = OrgUnReadMsgCountResult()
                orgUnReadMsgCountObserver.postValue(result)
            })
    }

    val orgReadMsgObserver = MutableLiveDataX<EmptyOrgResult>()

    /**
     * Marks one message as read; callers that show an unread count would need to call
     * getUnReadMsgNum again to refresh it.
     */
    fun readOrgMsg(user_id: String, msgId: String) {
        DataInvokeUtil.getYunFuTongApi().readOrgMsg(user_id, msgId)
            .compose(TransUtils.fastJSonTransform(EmptyOrgResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                LogUtil.logw(TAG, it.toString())
                orgReadMsgObserver.postValue(it)
            }, {
                LogUtil.logw(TAG, it.message.toString())
                val result = EmptyOrgResult()
                orgReadMsgObserver.postValue(result)
            })
    }
}
