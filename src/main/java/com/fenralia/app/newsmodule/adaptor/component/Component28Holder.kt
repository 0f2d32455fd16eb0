/*
 * Shows the user's avatar, nickname, points and answer count in a list row, and opens
 * StudyScoreActivity or the login flow when the content area is tapped. setViewHolderData reads
 * the stored UserInfo. When logged out, it shows grey dash placeholders. When logged in, it fills
 * in the nickname and starts two DataInvokeUtil requests, and each callback writes its own text
 * view independently of the other. The row listens for LoginEvent on the default EventBus only
 * while attached, and each event redraws the row from UserInfo again.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.nortanix.StudyScoreActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 答题/积分
 */
class Component28Holder(itemView: View) : RecyclerView.ViewHolder(itemView){
    var headerImageView: ImageView = itemView.findViewById(R.id.header_view)
    var nameTv: TextView = itemView.findViewById(R.id.text_name)
    var pointTv: TextView = itemView.findViewById(R.id.text_point)
    var answerCountTv: TextView = itemView.findViewById(R.id.text_answer_count)

    var contentLayout: ConstraintLayout = itemView.findViewById(R.id.layout_content)

    /**
     * Registers on the default EventBus while the row is attached so LoginEvent can redraw it, and
     * unregisters when the row is detached.
     */
    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // EventBus rejects registering the same subscriber twice, so the check keeps a
                // repeated attach callback from throwing.
                if (!EventBus.getDefault().isRegistered(this@Component28Holder)) {
                    EventBus.getDefault().register(this@Component28Holder)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                EventBus.getDefault().unregister(this@Component28Holder)
            }
        })
        //跳转页面
        contentLayout.setOnClickListener {
            // Login state is read when the row is tapped, not when it is bound, so a row bound
            // while logged out still opens the score screen once the user has logged in.
            if (UserInfo.getUserInfo(itemView.context).isLogin) {
                val intent = Intent(itemView.context, StudyScoreActivity::class.java)
                itemView.context.startActivity(intent)
            } else {
                LoginUtils.invokeLogin(itemView.context)
            }
        }
    }

    /**
     * The componentItem argument is never read and all content comes from UserInfo, which is why
     * loginState can pass an empty ComponentItem.
     */
    fun setViewHolderData(componentItem: ComponentItem) {
        val userInfo = UserInfo.getUserInfo(itemView.context)
        if (!userInfo.isLogin) {
            headerImageView.load(ContextCompat.getDrawable(itemView.context, R.drawable.new_user_logo_login))
            nameTv.text = "\u2014"
            pointTv.text = "\u2014"
            answerCountTv.text = "\u2014"

            nameTv.setTextColor(Color.parseColor("#999999"))
            pointTv.setTextColor(Color.parseColor("#999999"))
            answerCountTv.setTextColor(Color.parseColor("#999999"))
        } else {
            //头像
            if (!TextUtils.isEmpty(userInfo.getAvatar()) && Build.VERSION.SDK_INT >= 21) {
                val drawable = itemView.context.getDrawable(R.drawable.new_user_logo_login)
                if (drawable != null) {
                    headerImageView.load(userInfo.getAvatar(), drawable)
                }
            }
            //昵称
            nameTv.text = userInfo.getNickname()
            nameTv.setTextColor(Color.parseColor("#ff333333"))
            //积分
            getPoint(userInfo)
            //答题
            getAnswerCount(userInfo)
        }
    }

    /**
     * 获取用户答题数
     */
    private fun getAnswerCount(userInfo: UserInfo) {
        // The answer count is looked up by username, falling back to the nickname when the
        // username is empty.
        DataInvokeUtil.getAnswerCount(
            if (TextUtils.isEmpty(userInfo.username)) userInfo.getNickname() else userInfo.username,
            object : LoadNetworkBack<BaseMessageReciver> {
                override fun Success(result: BaseMessageReciver) {
                    if (result.state) {
                        val jsonObject: JSONObject = result.orginData.optJSONObject("data")
                        // optInt yields 0 when answer_times is absent or not numeric, so a
                        // successful reply without the field shows 0 rather than a dash.
                        val answerCount = jsonObject.optInt("answer_times")
                        answerCountTv.text = answerCount.toString()
                        answerCountTv.setTextColor(Color.parseColor("#ff333333"))
                    } else {
                        answerCountTv.text = "\u2014"
                        answerCountTv.setTextColor(Color.parseColor("#999999"))
                    }
                }

                override fun otherData(result: String?) {}
                // A failed request shows the same grey dash as a reply whose state is false.
                override fun Failure(obj: Any?) {
                    answerCountTv.text = "\u2014"
                    answerCountTv.setTextColor(Color.parseColor("#999999"))
                }
            },
            BaseMessageReciver()
        )
    }

    /**
     * Runs on the main thread because it writes to the row's views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent) {
        setViewHolderData(ComponentItem())
    }

    /**
     * 获取用户积分
     */
    private fun getPoint(userInfo: UserInfo) {
        // The request passes the token, the user id and the constant 2, and the data.integral
        // field of a successful reply becomes the point text.
        DataInvokeUtil.member_integral(
            userInfo.token,
            userInfo.userid,
            2,
            object : LoadNetworkBack<BaseMessageReciver> {
                override fun Success(result: BaseMessageReciver) {
                    if (result.state) {
                        val jsonObject: JSONObject = result.orginData.optJSONObject("data")
                        val point = jsonObject.optInt("integral")
                        pointTv.text = point.toString()
                        pointTv.setTextColor(Color.parseColor("#ff333333"))
                    } else {
                        pointTv.text = "\u2014"
                        pointTv.setTextColor(Color.parseColor("#999999"))
                    }
                }

                override fun otherData(result: String) {}
                override fun Failure(obj: Any) {
                    pointTv.text = "\u2014"
                    pointTv.setTextColor(Color.parseColor("#999999"))
                }
            },
            BaseMessageReciver()
        )
    }
}
