/*
 * Shows the replies under one reply and lets the user post a new one. onCreate wires the views,
 * creates a PoliticsReplyCtrl and calls onRefresh. onRefresh asks the controller for the reply
 * list and passes this activity as the callback, and getReplySubDataResult shows the list. A tap
 * on the send icon posts the text through the controller, and replySubmitResult then reloads the
 * list and clears the input. The controller has to exist before onRefresh runs, and finish
 * releases it.
 */
package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.dralania.adapter.PoliticsSubReplyDetailAdapter
import com.dralania.controller.IReplySubDataResult
import com.dralania.controller.IReplySubmitResult
import com.dralania.controller.PoliticsReplyCtrl
import com.dralania.model.reply.ReplySubDataResult

class PoliticsReplyActivity : BaseBackActivity(), IReplySubDataResult, IReplySubmitResult {

    /**
     * This is assigned in onCreate before the first onRefresh, and onRefresh, the send click and
     * finish all use it.
     */
    lateinit var controller: PoliticsReplyCtrl
    var id: String? = null

    companion object {
        const val REPLY_ID = "REPLY_ID"
        const val IS_SELF_PUBLISH = "IS_SELF_PUBLISH"
        const val RELAID = "relaId"
        const val POLITICS_ID = "POLITICS_ID"
        const val REPLY_USER_NAME = "REPLY_USER_NAME"
        const val NavigateArg = "NavigateArg"
        public fun startActivity(context: Context, id: String, relaId: String, politicId: String, isSelfPublish: Boolean, replyUserName: String?, navigate: ICatalogNav){
            var intent = Intent(context, PoliticsReplyActivity::class.java)
            intent.putExtra(REPLY_ID,id)
            intent.putExtra(RELAID,relaId)
            intent.putExtra(POLITICS_ID,politicId)
            intent.putExtra(IS_SELF_PUBLISH, isSelfPublish)
            intent.putExtra(REPLY_USER_NAME, replyUserName)
            intent.putExtra(NavigateArg,navigate as Parcelable)
            context.startActivity(intent)
        }
    }

    lateinit var appfacPublish:View
    lateinit var appfacIcon:View
    lateinit var appfacComment:EditText

    override fun getLayoutResID(): Int {
        return R.layout.politics_reply
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is the replying user's name followed by a fixed suffix.
        title = intent.getStringExtra(REPLY_USER_NAME)+"的回复"
        appfacPublish = findViewById(R.id.appfacPublish)
        appfacIcon = findViewById(R.id.appfacIcon)
        appfacComment = findViewById(R.id.appfacComment) as EditText
        var catalogItem = intent.getParcelableExtra<Parcelable>(NavigateArg) as ICatalogNav
        appfacComment.setHint(resources.getString(R.string.can_politic_object_reanswer,catalogItem.politics_identification))
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(this, true)
        controller = PoliticsReplyCtrl()
        id = intent.getStringExtra(REPLY_ID)
        // The publish bar is shown only when the launcher passed IS_SELF_PUBLISH as true, and the
        // default is hidden.
        if (intent.getBooleanExtra(IS_SELF_PUBLISH, false)){
            appfacPublish.visibility = View.VISIBLE
        }else{
            appfacPublish.visibility = View.GONE
        }
        // This has to come after the controller is created above, or the lateinit access throws.
        onRefresh()

        appfacIcon.setOnClickListener {
            // Empty input is ignored and no request is sent. Otherwise the reply carries the
            // current user's nickname and avatar, with REPLY_ID as the reply it answers.
            if (!TextUtils.isEmpty(appfacComment.editableText.toString())){
                var userInfo = UserInfo.getUserInfo(this)
                controller.politicsAddReply(intent.getStringExtra(POLITICS_ID),intent.getStringExtra(RELAID),appfacComment.editableText.toString(),userInfo.nickname,userInfo.avatar,intent.getStringExtra(REPLY_ID),this)

            }

        }


    }

    fun onRefresh() {
        // uid stays "" for a user who is not logged in, so the list is requested anonymously.
        var uid = ""
        var userInfo = UserInfo.getUserInfo(this)
        if (userInfo.isLogin) {
            uid = userInfo.userid
        }
        var politicid = ""
        // politicid stays "" when the POLITICS_ID extra is null or empty.
        if (intent.getStringExtra(POLITICS_ID) != null && intent.getStringExtra(POLITICS_ID)?.length!! > 0) {
            politicid = intent.getStringExtra(POLITICS_ID)
        }
        controller.getReplyList(intent.getStringExtra(REPLY_ID), politicid, uid, this)
    }

    override fun getReplySubDataResult(state: Boolean, data: ReplySubDataResult?) {
        // Each successful load builds a new adapter, which replaces the whole list and does not
        // append to it.
        if (state && data != null) {
            var catalogItem = intent.getParcelableExtra<Parcelable>(NavigateArg) as ICatalogNav
            var adapter = PoliticsSubReplyDetailAdapter(this,catalogItem)
            adapter.add(data.data)
            findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        } else {
            // On failure, a snackbar appears only if the error has a non-empty description.
            // Otherwise nothing is shown.
            if (data?.error?.description!=null && data?.error?.description?.length!! > 0) {
                ViewUtils.showSnackBar(mRootView, data.error.description)
            }
        }
    }

    override fun finish() {
        super.finish()
        // The controller is released after the activity finishes, and this needs onCreate to have
        // assigned it.
        controller.destory()
    }

    override fun replySubmitResult(state: Boolean) {
        // On success, the list is reloaded so the new reply appears, the input is cleared and a
        // success toast is shown. On failure, a failure toast is shown and the text is kept.
        if (state){
            onRefresh()
            appfacComment.setText(null)
            ToastUtil.show(this,"发布成功")
        }else{
            ToastUtil.show(this,"发布失败")
        }
        // The keyboard is hidden whether or not the post succeeded.
        hideKeyBroad()
    }
}
