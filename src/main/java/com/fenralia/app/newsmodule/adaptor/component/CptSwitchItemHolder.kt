/*
 * Displays an author row with two auto-flipping ViewFlippers and a follow button. Tapping the row
 * opens the author detail screen for pageRecord's userId. Tapping the button asks SpiderKit to
 * change the follow state and updates the button from the result callback. For a logged-in user,
 * the click is also reported. pageRecord is set from outside, may be null, and is read only at
 * click time.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.guanzhu.PageRecords
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.user.model.UserInfo
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion
import com.lanmelor.details.MediaAuthorDetailActivity

class CptSwitchItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {

    var imageSwitcher: ViewFlipper = itemView.findViewById(R.id.imageSwitcher);
    var textSwitcher: ViewFlipper = itemView.findViewById(R.id.textSwitcher);
    var attention: TextView = itemView.findViewById(R.id.attention);

    var authorIcon: ImageView = itemView.findViewById(R.id.iv_author_icon);

    var pageRecord: PageRecords? = null

    init {
        // Both flippers share a 500 ms interval and the same in and out animations.
        imageSwitcher.flipInterval = 500
        textSwitcher.flipInterval = 500
        attention.setOnClickListener(this)
        setInOutAnimation(imageSwitcher)
        setInOutAnimation(textSwitcher)
        
        itemView.setOnClickListener { v ->
            MediaAuthorDetailActivity.start(v.context, pageRecord?.userId)
        }
    }
    
    fun attentionStatus(status: Boolean) {
        // isSelected and the label both follow status, so the button's state and text stay in
        // step.
        attention.isSelected = status
        if (status) {
            attention.text = "已关注"
        } else {
            attention.text = "关注"
        }
    }
    
    private fun setInOutAnimation(viewFlipper: ViewFlipper) {
        viewFlipper.setInAnimation(itemView.context, R.anim.cpy_sub_switch_in)
        viewFlipper.setOutAnimation(itemView.context, R.anim.cpy_sub_switch_out)

        // Flipping stops as soon as any in-animation ends, so a flipper that is started advances
        // one child and then halts.
        viewFlipper.inAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }
            
            override fun onAnimationEnd(animation: Animation) {
                viewFlipper.stopFlipping()
                Log.w("APPTAG", "显示动画执行完毕 $viewFlipper ")
            }
            
            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
    }
    
    fun reset(childIndex: Int = 0) {
        // Only imageSwitcher is stopped and repositioned, and textSwitcher is left as it is.
        // ViewAnimator wraps out-of-range indexes, so 0 is the first child.
        imageSwitcher.stopFlipping()
        imageSwitcher.displayedChild = childIndex
    }

    override fun onClick(v: View) {
        // Clicks are ignored while the row is not visible.
        if (itemView.visibility != View.VISIBLE) return
        SpiderKit.attention(
            itemView.context,
            pageRecord?.userId,
            object : IAttentionCall {
                // Here attention is the Boolean result and shadows the TextView field, so the
                // button is updated through attentionStatus.
                override fun onAttentionResult(attention: Boolean) {
                    attentionStatus(attention)
                }

                // A failure leaves the button unchanged.
                override fun onAttentionFail() {

                }
            },
            attention
        )

        // The value is -1 when pageRecord is null or isFollowed is true or null, and 1 only when
        // isFollowed is exactly false. It reflects pageRecord as it stands, not the callback's
        // result.
        val isFollowed = if (pageRecord == null || pageRecord?.isFollowed != false) -1 else 1
        var loginUserInfo: UserInfo = UserInfo.getUserInfo(itemView.context)
        // Only logged-in users report the click, sending the class name as source and two empty
        // trailing fields.
        if (loginUserInfo.isLogin) {
            DataCollectRequestButtonClickExpansion.operateMediaAttention(
                this.javaClass.name, pageRecord?.userId, pageRecord?.userNickName, isFollowed,
                loginUserInfo.userid, loginUserInfo.nickname, "", ""
            )
        }
    }
}
