/*
 * Loads the replies of a politics item and submits new replies, reporting each outcome as a
 * success flag. Both calls run through RxUtils scheduling and store their subscription in the
 * inherited disposableList so the inherited teardown can release it.
 */
package com.dralania.controller

import android.util.Log

import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.controller.BaseController
import com.fenralia.app.user.utils.RxUtils
import com.dralania.model.reply.ReplySubDataResult

import org.json.JSONObject

class PoliticsReplyCtrl :BaseController()  {

    @JvmOverloads
    fun getReplyList(id:String, interactionId:String?="",userId:String?="",listener: IReplySubDataResult?=null) {

        val consumer = DataInvokeUtil.getLanmeLorApi().getPoliticReplyList(id,interactionId,userId)
                .compose(TransUtils.fastJSonTransform<ReplySubDataResult>(ReplySubDataResult::class.java))
                .compose(RxUtils.schedulersTransformer<ReplySubDataResult>())
                .subscribe({ t: ReplySubDataResult ->
                    Log.w("APPTAG",t.toString())
                    // The success flag comes from the parsed result's isState, so a response
                    // marked as failed still delivers its data.
                    listener?.getReplySubDataResult(t.isState,t)

                },{ t: Throwable ->
                    Log.w("APPTAG",t.toString())
                    // On any error the listener gets false and no data.
                    listener?.getReplySubDataResult(false,null)
                })

        disposableList.add(consumer)
    }

    fun politicsAddReply(interactionId:String,relaId:String,content:String,nickName:String,avatar:String,parentId:String, listener: IReplySubmitResult?=null){


        val consumer = DataInvokeUtil.getLanmeLorApi().politicsAddReply(interactionId,relaId,content,nickName,avatar,parentId)
                .compose(RxUtils.schedulersTransformer())
                .subscribe({ t: JSONObject ->
                    Log.w("APPTAG",t.toString())
                    // The submit response is not parsed into a model. A missing state field counts
                    // as failure.
                    var optBoolean = t.optBoolean("state",false)
                    listener?.replySubmitResult(optBoolean)
                },{ t: Throwable ->
                    Log.w("APPTAG",t.toString())
                    // Network or parsing errors report the same false as a rejected reply.
                    listener?.replySubmitResult(false)
                })

        disposableList.add(consumer)

    }


}
