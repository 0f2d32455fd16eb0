/*
 * Displays an article author's avatar and nickname next to a follow button that reflects the
 * current follow state. setDate binds the item, wires the click handlers and, when the user is
 * logged in, asks SpiderKit for the status. SpiderKit reports back through this view's
 * IAttentionCall methods, which set the button's label and selection and then forward the result
 * to the optional call listener. Tapping the avatar or name opens the author's detail screen, and
 * tapping the button sends a follow toggle and records a click event.
 */
package com.fenralia.app.newsmodule.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.datacollect.IButtonClickDataCollect
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.user.model.UserInfo
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion
import com.lanmelor.details.MediaAuthorDetailActivity

class BaseSpiderViewX : FrameLayout , View.OnClickListener, IAttentionCall {
    lateinit var spiderImage : ImageView
    lateinit var spiderAuthor : TextView
    lateinit var spiderFollow : TextView

    /**
     * Stays null until setDate is called. All later reads use safe calls, so a missing item gives
     * SpiderKit a null user id.
     */
    var articleItem : ArticleItem? = null
    var call : IAttentionCall? = null
    constructor(context: Context):this(context,null)
    constructor(context: Context, set:AttributeSet?):this(context,set, 0)
    /**
     * Both shorter constructors end here, where the layout is inflated into this frame before its
     * children are looked up.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        inflate(context,R.layout.base_spider_layoutx,this)
        spiderImage = findViewById(R.id.spiderImage)
        spiderAuthor = findViewById(R.id.spiderAuthor)
        spiderFollow = findViewById(R.id.spiderFollow)
    }

    fun setDate(articleItem: ArticleItem){
        this@BaseSpiderViewX.visibility = VISIBLE
        this@BaseSpiderViewX.articleItem = articleItem
        val spider = articleItem.spider
        ContextCompat.getDrawable(context,R.drawable.new_user_logo_login)?.let { spiderImage.load(spider?.userImage,it) }
        spiderAuthor.text = spider?.userNickName

        spiderFollow.setOnClickListener(this)
        spiderAuthor.setOnClickListener(this)
        spiderImage.setOnClickListener(this)

        checkIsAttention()
    }

    fun attention(){
        // Tapping stays off until a result or failure callback turns it back on.
        spiderFollow.isClickable = false
        SpiderKit.attention(context,articleItem?.spider?.userId,this)
        // Recorded as -1 when the button currently shows the selected (followed) state, otherwise
        // as 1.
        val operationType = when (spiderFollow.isSelected) {
            true -> -1 // 取消
            false -> 1 // 关注
        }

        val userInfo= UserInfo.getUserInfo(context)
        // Uses the hosting context's class as the event source when that context implements
        // IButtonClickDataCollect, otherwise this view's class.
        if(context is IButtonClickDataCollect){
            DataCollectRequestButtonClickExpansion.operateMediaAttention((context).javaClass.name,articleItem?.spider?.userId,articleItem?.spider?.userNickName,operationType,userInfo.userid,userInfo.nickname,"","")
        }else{
            DataCollectRequestButtonClickExpansion.operateMediaAttention(javaClass.name,articleItem?.spider?.userId,articleItem?.spider?.userNickName,operationType,userInfo.userid,userInfo.nickname,"","")
        }
    }

    fun checkIsAttention(){
        // When logged out, the button is only made visible, with no status query and its label
        // left unchanged.
        if(!UserInfo.isLogin(context)){
            spiderFollow.visibility = View.VISIBLE
            return
        }
        SpiderKit.getAttentionStatus(context,articleItem?.spider?.userId,this)
    }

    fun goSpiderHome(){
        val uid = articleItem?.spider?.userId
        // isEmpty covers both null and empty ids, so navigation is skipped when no author id is
        // present.
        if(!TextUtils.isEmpty(uid)){
            MediaAuthorDetailActivity.start(context,uid)
        }
    }

    override fun onClick(v: View) {
        when(v){
            spiderAuthor,spiderImage->goSpiderHome()
            spiderFollow->attention()
        }
    }

    override fun onAttentionResult(attention: Boolean) {
        spiderFollow.visibility = View.VISIBLE
        spiderFollow .isClickable = true
        if(attention){
            spiderFollow.isSelected = true
            spiderFollow.text = "已关注"
        }else{
            spiderFollow.isSelected = false
            spiderFollow.text = "关注"
        }
        call?.onAttentionResult(attention)
    }

    override fun onAttentionFail() {
        spiderFollow .isClickable = true
        call?.onAttentionFail()
    }
}
