/*
 * Shows the answers to one question as vertical pages that the user swipes through, and fetches
 * pages of answers on demand. initView reads the question id, title and starting answer id from
 * the intent, loads the question header and the first page, then prefetches the next page each
 * time the user reaches the last loaded one. Pages collect in dataList, and position indexes the
 * page on screen. Two AnswerItemView instances take turns: a swipe on the visible view fills the
 * other view with the target page and slides it in, so both listeners must keep position and
 * dataList in step.
 */
package com.torvarex.answer.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.torvarex.answer.api.AnswerDataInvoker
import com.torvarex.answer.entity.AnswerDetailEntity
import com.torvarex.answer.entity.AnswerDetailEntityResult
import com.torvarex.answer.entity.QuestionDetailEntity
import com.torvarex.answer.utils.BlockUtils
import com.torvarex.answer.utils.OnPagerListener
import com.torvarex.answer.view.AnswerItemView
import com.google.android.answer.R
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler
import com.fenralia.app.user.model.UserInfo

/**
 * The back and search icons send their clicks through onClick, while the options icon and the two
 * pager views use their own listeners.
 */
class AnswerDetailActivity:BaseBackActivity(),View.OnClickListener {
    companion object{
        @JvmStatic
        fun startActivity(context: Context){
            val intent = Intent(context,AnswerDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Question id from the INTERACTION_ID extra, sent with every answer request and passed to the
     * block list.
     */
    private var interaction_id:Int = 0
    private var interaction_title:String? = null
    private var answerId:Int = 0
    /**
     * Index into dataList of the page on screen. Both pager listeners keep it between 0 and
     * dataList.size - 1.
     */
    private var position:Int = 0
    /**
     * Set while a follow-up page request is in flight, so repeated swipes onto the last page start
     * only one request. Either callback clears it.
     */
    private var loadingNext = false
    private val invoker = AnswerDataInvoker()

    /**
     * Loaded pages in arrival order. Each entry is one response's meta list, and pages are only
     * appended, never removed or reordered.
     */
    private val dataList = arrayListOf<ArrayList<AnswerDetailEntity>>()

    override fun getLayoutResID(): Int  = R.layout.activity_answer_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }


    /**
     * Compares the clicked view with fresh lookups of the two icons. Any other view gets no
     * action.
     */
    override fun onClick(v: View?) {
        when(v){
            findViewById<ImageView>(R.id.image_back) -> {
                finish()
            }
            findViewById<ImageView>(R.id.image_search) -> {
                startActivity(Intent(this@AnswerDetailActivity, QuestionSearchActivity::class.java))
            }
        }
    }


    /**
     * The ids are read from the intent first because both requests started here send
     * interaction_id and answerId.
     */
    fun initView(){
        interaction_id = intent.getIntExtra("INTERACTION_ID",0)
        interaction_title = intent.getStringExtra("INTERACTION_TITLE")
        answerId = intent.getIntExtra("ANSWER_ID",0)
        findViewById<View>(R.id.mLoadingView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.image_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.image_search).setOnClickListener(this)
        // Uses the current page. If no page has loaded yet, dataList.get(position) throws, and the
        // catch makes the tap do nothing. The second argument is the relaId of the page's first
        // answer.
        findViewById<ImageView>(R.id.image_option_activity).setOnClickListener{
            try {
                showSheetDialog(interaction_id.toString(),dataList.get(position)[0].relaId.toString())
            }catch (e:Exception){e.message}

        }
        getQuestionDetail(interaction_id)
        // Swipes on answerView drive answerView2, and the answerView2 listener below mirrors this
        // in the other direction.
        findViewById<AnswerItemView>(R.id.answerView).pagerListener = object :OnPagerListener{
            override fun showTitle(show: Boolean) {
                if (show){
                    findViewById<TextView>(R.id.text_title).text = interaction_title
                }else{
                    findViewById<TextView>(R.id.text_title).text = ""
                }
            }

            override fun onLastPage() {
                if (position>0){
                    position--
                    val list = dataList[position]
                    findViewById<AnswerItemView>(R.id.answerView2).setData(position, list)
                    // Runs after position is decremented, so answerView2 now shows the previous
                    // page. On the first page the swipe is ignored and the counter stays at zero.
                    translateView(findViewById(R.id.answerView2),false)
                }
            }

            override fun onNextPage() {
                // Incremented only when a later page is already loaded, so paging past the end
                // leaves position on the last loaded page.
                if (position<dataList.size-1){
                    position++
                    val list = dataList[position]
                    findViewById<AnswerItemView>(R.id.answerView2).setData(position, list)
                    translateView(findViewById(R.id.answerView2),true)
                    // Reaching the last loaded page starts a prefetch keyed by this page's second
                    // answer id. Example: with pages 0 to 2 loaded and position moving from 1 to
                    // 2, the check 2 >= 2 holds and the request starts. A page with a single
                    // answer starts no request.
                    if (position>=dataList.size-1){
                        Log.e("AAAAA","请求下一条数据 => $position")
                        if(list.size>1)
                            getAnswerDetail(list.get(1).id!!)
                    }
                }
            }

        }

        // Swipes here fill answerView and slide it in, so the two views alternate as pages change.
        findViewById<AnswerItemView>(R.id.answerView2).pagerListener = object :OnPagerListener{
            override fun showTitle(show: Boolean) {
                if (show){
                    findViewById<TextView>(R.id.text_title).text = interaction_title
                }else{
                    findViewById<TextView>(R.id.text_title).text = ""
                }
            }

            override fun onLastPage() {
                if (position>0){
                    position--
                    val list = dataList[position]
                    findViewById<AnswerItemView>(R.id.answerView).setData(position, list)
                    translateView(findViewById(R.id.answerView),false)
                }
            }

            override fun onNextPage() {
                if (position<dataList.size-1){
                    position++
                    val list = dataList[position]
                    findViewById<AnswerItemView>(R.id.answerView).setData(position, list)
                    translateView(findViewById(R.id.answerView),true)
                    if (position>=dataList.size-1){
                        Log.e("AAAAA","请求下一条数据 => $position")
                        if(list.size>1)
                            getAnswerDetail(list.get(1).id!!)
                    }
                }
            }

        }

        firstAnswerDetail(answerId)
    }


    /**
     * Fetches the question header and gives it to both pager views, so whichever view is showing
     * has it. A null response or null result changes neither view.
     */
    private fun getQuestionDetail(questionId:Int){
        val info = UserInfo.getUserInfo(this)
        // A logged-out user sends a null user id.
        val uid = if(info.isLogin)info.userid else null
        invoker.getQuestionDetail(questionId,uid,object :AnswerDataInvoker.QuestionDetailCallBack{
            override fun onDetailSuccess(data: QuestionDetailEntity?) {
                if(data!=null){
                    data.result?.apply {
                        findViewById<AnswerItemView>(R.id.answerView).setQuestionInfo(this.data)
                        findViewById<AnswerItemView>(R.id.answerView2).setQuestionInfo(this.data)
                    }
                }
            }

            override fun onDetailError() {

            }
        })
    }

    /**
     * Slides a view vertically into place over 300 ms at a linear rate. With next set, the view
     * starts one height below its final spot, otherwise one height above. For an answerView 1600
     * px tall, the Y offset runs from 1600 (or -1600) down to 0.
     */
    fun translateView(view: View,next:Boolean){
        val translateAnimation:TranslateAnimation
        if (next){
            // The height comes from answerView even when answerView2 is the view being animated.
            translateAnimation = TranslateAnimation(0f,0f, findViewById<AnswerItemView>(R.id.answerView).getMeasuredHeight() * 1.0f, 0f)
        }else{
            translateAnimation = TranslateAnimation(0f,0f, - findViewById<AnswerItemView>(R.id.answerView).getMeasuredHeight() * 1.0f, 0f)
        }
        translateAnimation.interpolator = LinearInterpolator()
        translateAnimation.duration = 300
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            // Clearing the finished animation leaves the view at its final position with no
            // transform pending.
            override fun onAnimationEnd(animation: Animation?) {
                view.clearAnimation()
            }
            override fun onAnimationStart(animation: Animation?) {
                view.visibility = View.VISIBLE
            }
        })
        view.startAnimation(translateAnimation)
    }


    /**
     * Shows a two-item bottom sheet. The first argument goes to the block list and the second to
     * the report dialog.
     */
    private fun showSheetDialog(id:String,uid:String){
        val titlesLeft = arrayOf("不想看此条", "举报")
        SimpleBottomSheetDialog(this,
            object : SimpleBottomSheetDialog.ItemClickListener { override fun itemClicked(index: Int, tagData: Any?) {
                when(index){
                    0->{
                        // 不感兴趣
                        BlockUtils.addUserBlockItem(applicationContext,id)
                        toast("内容已屏蔽显示")
                        // Sets result 10011 for the caller but does not close the activity.
                        setResult(10011)
                    }
                    1 ->{
                        //  举报
                        BaoLiaoItemMoreHandler.showReportDialog(applicationContext,uid,supportFragmentManager)
                    }
                }
            } }
        ).show(titlesLeft)
    }

    /**
     * Loads the first page starting at answer i and shows it on answerView at position 0. Unlike
     * getAnswerDetail, it does not check loadingNext.
     */
    private fun firstAnswerDetail(i:Int){
        val info = UserInfo.getUserInfo(this)
        val uid = if(info.isLogin)info.userid else null
        invoker.getAnswerDetail(interaction_id,i,uid,object :AnswerDataInvoker.AnswerDetailCallBack{
            override fun onDetailSuccess(data: AnswerDetailEntityResult?) {
                if(data!=null){
                    if (data.state){
                        data.data.meta?.apply {
                            if (this.isNotEmpty()){
                                dataList.add(this)
                                findViewById<AnswerItemView>(R.id.answerView).setData(position,this)
                                // Prefetches the following page right away, so a swipe from the
                                // first page has somewhere to go.
                                if (this.size>1)
                                    getAnswerDetail(this.get(1).id!!)
                            }
                            // Hides the loading overlay half a second after a successful response
                            // with a meta list, even when that list is empty and no page was
                            // added.
                            findViewById<AnswerItemView>(R.id.answerView).postDelayed({
                                findViewById<View>(R.id.mLoadingView).visibility = android.view.View.GONE
                            },500)
                        }
                    }
                }
            }

            override fun onDetailError() {

            }

        })
    }


    /**
     * Appends one page fetched from answer id i. Nothing is shown here; the pager listeners
     * display the page on a later swipe.
     */
    fun getAnswerDetail(i:Int){
        // A call made while another request is pending is dropped, not queued.
        if (loadingNext) return
        loadingNext = true
        val info = UserInfo.getUserInfo(this)
        val uid = if(info.isLogin)info.userid else null
        invoker.getAnswerDetail(interaction_id,i,uid,object : AnswerDataInvoker.AnswerDetailCallBack{
            override fun onDetailSuccess(data: AnswerDetailEntityResult?) {
                // Cleared before the payload is checked, so a null or failed response still allows
                // the next request.
                loadingNext = false
                if(data!=null){
                    if (data.state){
                        data.data.meta?.apply {
                            if (this.isNotEmpty()){
                                for (d in this){
                                    Log.e("BBBBB","ID=>  ${d.id}")
                                }
                                // An empty meta list adds no page. The request then repeats only
                                // when the user swipes back and then forward onto the last page
                                // again.
                                dataList.add(this)
                            }
                        }
                    }
                }
            }

            override fun onDetailError() {
                // Clearing the flag here lets a later swipe onto the last page retry the request.
                loadingNext = false

            }
        })
    }




    /**
     * Request code 10012 calls getCommentCount on answerView only. answerView2 is not touched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            10012 -> {
                findViewById<AnswerItemView>(R.id.answerView).getCommentCount()
            }
        }
    }

}
