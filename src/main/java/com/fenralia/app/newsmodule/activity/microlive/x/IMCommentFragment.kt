/*
 * Shows the group-chat comments for one live room. The title and room id come from the fragment
 * arguments, and the list starts with a welcome row under the title. When the IM user is logged
 * in, the fragment asks to join the room's group, creates the group if the join fails, and
 * registers itself for incoming messages. Text from that group is then appended as rows.
 * setMessage shows the user's own text at once and then sends it to the group. The listener is
 * removed in onDestroyView.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenralia.app.newsmodule.R
import com.fenralia.im.sdk.TXImManager
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import kotlinx.android.synthetic.main.x_microlive_im_comment_fragment.*

class IMCommentFragment : Fragment(), TIMMessageListener {

    private var articleTitle: String? = null
    var adapter: IMCommentAdapter? = null

    var mConversation: TIMConversation? = null
    var conversation: TIMConversation? = null
    var roomId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Either value is null if its argument is missing, and the later toString calls then turn
        // it into the text "null".
        articleTitle = arguments?.getString("ARTICLE_TITLE")
        roomId = arguments?.getString("ROOM_ID")
        return inflater.inflate(R.layout.x_microlive_im_comment_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = IMCommentAdapter(requireContext())
        // The welcome row uses the article title as its name, so the colour span tints the title.
        adapter?.data?.add(
            IMCommentData(
                articleTitle.toString(),
                "欢迎来到直播间，直播间提倡健康的直播环境，对直播内容24小时巡查，任何传播违法、违规、低俗等不良信息时即将被封号。"
            )
        )
        mRecyclerView.adapter = adapter

        // Without a login, no group is joined and no listener is added, so other people's messages
        // never appear here.
        if(TXImManager.getInstance().isLogin){
            initIm()

            conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId)
        }
    }

    override fun onDestroyView() {
        TIMManager.getInstance().removeMessageListener(this)
        super.onDestroyView()
    }

    override fun onNewMessages(msgs: MutableList<TIMMessage>?): Boolean {
        msgs?.forEach {

            // Keeps only messages whose conversation peer matches this room's group, and drops
            // messages from every other conversation.
            if (it.conversation.peer == TIMManager.getInstance()
                    .getConversation(TIMConversationType.Group, roomId.toString()).peer
            ) {
                val elementCount = it.elementCount
                //目前就处理文字消息
                for (index in 0 until elementCount) {
                    val element = it.getElement(index)
                    if (element is TIMTextElem) {
                        // An empty sender nickname is shown as the anonymous label.
                        val senderNickname: String = if (it.senderNickname.length > 0) {
                            it.senderNickname
                        } else {
                            "匿名用户"
                        }
                        var comment = element.text
                        val imCommentData = IMCommentData(senderNickname, comment)
                        adapter?.data?.add(imCommentData)
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }

        // Returning false leaves the messages for any other registered listeners.
        return false
    }

    private fun initIm() {
        //加群
        TIMGroupManager.getInstance().applyJoinGroup(roomId.toString(), "", object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {
                Log.e("ZALSATIA", "加群 onError$desc")
                var createGroupParam = TIMGroupManager.CreateGroupParam(
                    "AVChatRoom",
                    articleTitle.toString()
                )
                createGroupParam.groupId = roomId.toString()
                TIMGroupManager.getInstance()
                    .createGroup(createGroupParam, object : TIMValueCallBack<String> {
                        override fun onSuccess(groupId: String?) {
                            Log.e("ZALSATIA", "创群 onSuccess")
                        }

                        override fun onError(code: Int, desc: String?) {
                            Log.e("ZALSATIA", "创群 onError$desc")
                        }
                    })
            }

            override fun onSuccess() {
                Log.e("ZALSATIA", "加群 onSuccess")
            }
        })
        // The listener is registered right after the join request, without waiting for the join or
        // create result.
        TIMManager.getInstance().addMessageListener(this)
    }

    // The row is added before sending, so it appears even if the send later fails.
    fun setMessage(content: String) {
        val selfProfile = TIMFriendshipManager.getInstance().querySelfProfile()
        //自己发的，直接构造就行了，对方发的确实要接收消息进行解析展示
        var imCommentData = IMCommentData(selfProfile.nickName, content)
        adapter?.data?.add(imCommentData)
        adapter?.notifyDataSetChanged()

        val buildTextMessage = MessageInfoUtil.buildTextMessage(content)
        sendGroupTips(roomId.toString(), buildTextMessage)
    }

    // The conversation is cached on the first call, and later calls reuse it whatever chatId they
    // pass.
    private fun sendGroupTips(chatId: String, message: MessageInfo) {

        if (mConversation == null) {
            mConversation =
                TIMManager.getInstance().getConversation(TIMConversationType.Group, chatId)
        }
        if (mConversation != null) {
            mConversation!!.sendMessage(
                message.timMessage,
                object : TIMValueCallBack<TIMMessage?> {
                    override fun onError(code: Int, desc: String?) {
                        Log.e("MessageSender", "onError = $chatId")
                        val list = ArrayList<TIMMessage>()
                        list.add(message.timMessage)
                        // The message is handed to GroupChatManagerKit even after a failed send.
                        GroupChatManagerKit.getInstance().onNewMessages(list)
                    }

                    override fun onSuccess(timMessage: TIMMessage?) {
                        Log.e("MessageSender", "onSuccess = $chatId  " + timMessage?.getElement(0))
                        val list = ArrayList<TIMMessage>()
                        list.add(message.timMessage)
                        // On success the original message is also passed to GroupChatManagerKit,
                        // so the kit receives it in both cases.
                        GroupChatManagerKit.getInstance().onNewMessages(list)
                    }
                })
        }
    }
}
