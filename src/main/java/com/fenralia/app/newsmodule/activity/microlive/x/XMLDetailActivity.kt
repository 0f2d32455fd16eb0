/*
 * Drives a detail screen for a live event. Its layout depends on a state code read from the launch
 * intent: a countdown with an appointment button for state 0, a video or image header for states 1
 * and 3, and a blurred poster with an end time for any other state. onCreate registers with
 * EventBus, reads the article and catalog from a deep-link URI or from intent extras, and builds
 * the base layout. initMicroType later picks the header and footer variant after a short delay.
 * The program list under the video feeds onItemClick, which rebuilds the player's media, and
 * look-back timestamps return through onLookBackTimeStampChanged.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import cn.iwgang.countdownview.DynamicConfig

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torvarex.collect.AcquisitionManager
import com.jakewharton.rxbinding2.view.RxView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.assembly.util.toastCenter
import com.alveto.appfactnet.utils.StringSort
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.views.BlurTransformation
import com.fenralia.app.controller.live.OnLookBackTimeStampChangedListener
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.ReadDataReciver
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.model.view.WebViewVideoPlay
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.StyleSetActivity
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.activity.microlive.CalendarReminderUtils
import com.fenralia.app.newsmodule.activity.microlive.ChangeMicroLiveDetailOrderEvent
import com.fenralia.app.newsmodule.activity.microlive.ItemVideoAdapter
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveTableAdaptor
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveWebViewFragment
import com.fenralia.app.newsmodule.fragment.imagetext.MicroImageTextDetailFragment
import com.fenralia.app.newsmodule.microlive.LivesType3
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData
import com.fenralia.app.newsmodule.model.VideoPlayObj
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl
import com.fenralia.app.newsmodule.utils.DomainUtil
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.MJavaScriptInterface
import com.fenralia.app.newsmodule.utils.ReadsInterfaceUtils
import com.fenralia.app.reslib.analysis.AnalysisUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.tencent.mmkv.MMKV

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.x_microlive_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the click listener for the program list adapter and as the player's look-back
 * listener. Both callbacks use playIndex to find the current program.
 */
class XMLDetailActivity : StyleSetActivity() , BaseRecyclerAdapter.ItemClickListener ,
    OnLookBackTimeStampChangedListener{

    /**
     * Pager adapter for the footer tabs. It is created in initTabBase and emptied in onDestroy.
     */
    var microTabAdaptor:MicroLiveTableAdaptor?=null;
    /**
     * Value of the MICRO_TYPE extra. The value "1" selects the image header for states 1 and 3,
     * and it also leaves the introduction tab out of the footer pager.
     */
    var microType:String?=null;


    /**
     * A new instance is made on each call to initFragmentIntroduce. The pre-start layout and the
     * footer pager each call that method.
     */
    var fragmentIntroduce: MicroImageTextDetailFragment?=null;
    var imCommentFragment: IMCommentFragment? = null;
    var fragmentWebImage: MicroLiveWebViewFragment?=null;

    /**
     * Expected in yyyy-MM-dd HH:mm:ss form. It is parsed for the pre-start countdown and again in
     * onItemClick for the played-time bar.
     */
    var startTime:String?=null;
    /**
     * Shown as plain text in the ended-state header.
     */
    var endTime:String?=null;

    /**
     * Poster source for the pre-start header and for the image header.
     */
    var imagePath:String?=null;
    var inited = false;
    var isArticle = false;

    /**
     * Start time in epoch milliseconds. Zero means it has not been parsed, and the appointment
     * button does nothing in that case.
     */
    var startLong:Long = 0

    var cdnEncrypt:String?=null;

    /**
     * Detail payload. livesType3 fills the program list and webview_content feeds the web tab.
     */
    var microLiveData:MicroLiveDetailData?=null;
    var microAdapter: ItemVideoAdapter?=null;
    /**
     * Read from the MMKV key AUTO_PLAY in initBase, with false as the default.
     */
    var isAutoPlay:Boolean=false;

    override fun getLayoutResID(): Int {
        return R.layout.x_microlive_detail;
    }

    /**
     * initExtrasData runs before initBase, so articleItem and catalogItem are set before any view
     * setup or data request uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initExtrasData();
        initBase()
    }

    private fun initBase() {
        commentDialogFram.isIm = true;

        // Adds three skeleton placeholder rows, because 0..2 is inclusive. The server content_list
        // flag picks between the two row layouts. initMicroType hides the whole container once the
        // real layout is in place.
        if("1"==AppFactoryGlobalConfig.getAppServerConfigInfo(this).content_list) {
            for (i in 0..2) {
                broccoliLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_broccoli21, null))
            }
        }else{
            for (i in 0..2) {
                broccoliLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_broccoli22, null))
            }
        }

        setTitleLayoutHeight();

        // When auto play is on, stopAudio is called before any player exists.
        isAutoPlay = MMKV.defaultMMKV().decodeBool("AUTO_PLAY",false);
        if(isAutoPlay) {
            stopAudio()
        }
        getData()
        onPageStart()
        showPageTransition()
    }

    private fun setTitleLayoutHeight() {
        val layoutParams:ViewGroup.LayoutParams = headerLayout.layoutParams
        // The header height is 9/16 of the first value returned by Utility.getScreenSize. For
        // example, 1080 gives 607.5, and the Int conversion truncates it to 607. The full-screen
        // listener calls this method again to restore the height.
        layoutParams.height = (Utility.getScreenSize(this)[0] * 9f / 16).toInt()
        headerLayout.layoutParams = layoutParams;
    }


    /**
     * A value of 0 selects the countdown layout, and 1 or 3 select the video or image layout. Any
     * other value, including the default -1, selects the ended layout. A value of 3 also changes
     * the player controller type in onItemClick, and loginState acts only when the value is 0.
     */
    var microState = -1;
    private fun initExtrasData() {
        // Deep-link path: the article and catalog are built from the articleid, title and cname
        // query parameters. microState stays -1 here, so a deep link always leads to the ended
        // layout.
        var data = intent.data
        if (data != null) {
            val articleIdString = data.getQueryParameter("articleid")
            val title = data.getQueryParameter("title")
            val cname = data.getQueryParameter("cname")
            catalogItem = CatalogItem()
            catalogItem.catname = cname
            articleItem = ArticleItem()
            try {
                articleItem.title = title

                // The id is parsed only when the parameter is non-empty. A non-numeric value
                // throws, the exception is caught, and the title has already been set by then.
                if (!TextUtils.isEmpty(articleIdString)) {
                    articleItem.id = articleIdString!!.toLong()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // Extras path: the article and catalog arrive as parcelables, together with the state
            // and type codes.
            catalogItem = intent.getParcelableExtra("catalog");
            articleItem = intent.getParcelableExtra("data");
            microState = intent.getIntExtra("MICRO_STATE",-1)
            microType = intent.getStringExtra("MICRO_TYPE");
        }

        // On both paths, catalog_type and catid are overwritten from the category and navigate_id
        // extras. If those extras are absent, the fields become null.
        try {

            //otherdata
            if (catalogItem == null) {
                catalogItem = CatalogItem();
            }
            catalogItem.catalog_type = intent.getStringExtra("category");
            catalogItem.catid = intent.getStringExtra("navigate_id");

            // Fallback when no article parcelable was passed. A missing or non-numeric article_id
            // makes toLong throw, the exception is caught, and the remaining fields are left
            // unset.
            if (articleItem == null) {
                articleItem = ArticleItem();
                articleItem.id= intent.getStringExtra("article_id").toLong()
                articleItem.summary = intent.getStringExtra("summary");
                articleItem.title = intent.getStringExtra("title");
                articleItem.url = intent.getStringExtra("url");
                articleItem.isAdvertisement   = intent.getIntExtra("isAdvertisement",0);
                articleItem.isBarrage = intent.getIntExtra("isBarrage",0);
                articleItem.referSourceID = intent.getStringExtra("ReferSourceID");
                articleItem.isComment = intent.getStringExtra("isComment");

            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        if (articleItem != null){
            ReadsInterfaceUtils.addReads(this,articleItem);
        }
    }

    /**
     * Returns at once if the activity is destroyed or isFinish is set. Otherwise the layout choice
     * runs 100 ms later on mRootView's message queue.
     */
    fun initMicroType() {
        if (isDestroyed || isFinish) return
        mRootView.postDelayed(Runnable {
            // Examples: state 1 with type "1" leads to initImageType, state 3 with any other type
            // leads to initVideoPlaying, and state 2 leads to initMicroLiveOver.
            when(microState){
                0 -> {initMicroLivePre()}
                1,3 -> {
                    if("1"==microType){
                        initImageType()
                    }else{
                        initVideoPlaying()
                    }
                }
                else -> {initMicroLiveOver()}
            }
            broccoliLayout.visibility = View.GONE
        },100)
    }

    /**
     * A ViewStub loses its parent once it is inflated. A null parent therefore means the pre-start
     * views already exist, so they are hidden before the image header is shown.
     */
    private fun initImageType() {
        if(vsHeaderPre.parent == null ){
            xmHeaderPreLayout.visibility = View.GONE
        }
        if(vsFooterPre.parent == null ){
            xmFooterPreLayout.visibility = View.GONE
        }

        // A ViewStub can be inflated only once, and a second call throws. This path assumes these
        // stubs have not been inflated yet.
        vsHeaderImage.inflate()
        vsFooterNor.inflate()

        xmHeaderImagePoster.load(imagePath)
        xmFooterNorCamera.visibility = View.GONE

        initTitleView()
        initTabBase()
    }

    private fun initVideoPlaying() {
        if(vsHeaderPre.parent == null ){
            xmHeaderPreLayout.visibility = View.GONE
        }
        if(vsFooterPre.parent == null ){
            xmFooterPreLayout.visibility = View.GONE
        }
        vsHeaderVideo.inflate()
        vsFooterNor.inflate()
        // The tabs are built before the player is configured, so the footer exists even if the
        // player setup below stops early.
        initTabBase()

        xmHeaderVideoPlayer.setSmallBacBtnActivity(this);
        xmHeaderVideoPlayer.setOnShareClickListener { moreClicked() }
        xmHeaderVideoPlayer.setTimeLabelShowHour(true);
        xmHeaderVideoPlayer.hideButtonBack()
        xmHeaderVideoPlayer.setSmallView(0);
        xmHeaderVideoPlayer.setHot(articleItem.hot_number_format)

        // Any WebViewVideoPlay event pauses the header player. The observer is bound to this
        // activity's lifecycle.
        LiveEventBus.get("WebViewVideoPlay", WebViewVideoPlay::class.java).observe(this) {
            //视频播放
            xmHeaderVideoPlayer.pause()
        }
        // The overlay button hides the poster and itself, then starts playback. The oncomplete
        // listener later shows both again.
        xmHeaderVideoButton.setOnClickListener {
            xmHeaderVideoPoster.visibility = View.GONE
            xmHeaderVideoButton.visibility = View.GONE
            xmHeaderVideoPlayer.resume_button_playstatus()
            xmHeaderVideoPlayer.centerBigPlayClick()
        }


        // Backs the horizontal program list. Taps on an item come back through onItemClick with
        // isFromAdaptor set to true.
        microAdapter = ItemVideoAdapter(this, xmHeaderVideoPlayer)
        microAdapter?.itemClickListener = this
        val mLayoutManager =LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        xmFooterNorCamera.layoutManager = mLayoutManager
        xmFooterNorCamera.adapter = microAdapter
        xmFooterNorCamera.visibility = View.GONE

        // Full screen stays disabled until the player reports onPrepared, which enables it again.
        xmHeaderVideoPlayer.toggleFullScreenEnable(false);
        xmHeaderVideoPlayer.setTopControlViewVisible(View.GONE)
        xmHeaderVideoPlayer.setvideoQualityTitleViseble(View.GONE)

        xmHeaderVideoPlayer.setOnPlayerListener(object : VideoPlayerListenerImpl() {
            override fun onPrepared(currentMediaIndex: Int) {
                super.onPrepared(currentMediaIndex)
                stopAudio()
                xmHeaderVideoPlayer.toggleFullScreenEnable(true);
            }
            override fun oncomplete(currentMediaIndex: Int) {
                super.oncomplete(currentMediaIndex)
                xmHeaderVideoPoster.visibility = View.VISIBLE
                xmHeaderVideoButton.visibility = View.VISIBLE
            }
            override fun onResume(currentMediaIndex: Int) {
                super.onResume(currentMediaIndex)
                stopAudio()
            }
            // Entering full screen stretches the header to MATCH_PARENT and hides the footer and
            // bottom bar. Leaving restores the 9:16 height and shows both again.
            override fun ontoggleFullScreen(currentMediaIndex: Int, isFullScreen: Boolean) {
                if(isFullScreen){
                    val layoutParams:ViewGroup.LayoutParams = headerLayout.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    headerLayout.layoutParams = layoutParams;
                    footerLayout.visibility = View.GONE
                    bottomBarLayout.visibility = View.GONE
                }else{
                    setTitleLayoutHeight()
                    footerLayout.visibility = View.VISIBLE
                    bottomBarLayout.visibility = View.VISIBLE
                }
            }
        })

        if(articleItem != null){
            xmHeaderVideoPlayer.showVideoTitleInfo(articleItem.title)
        }

        // 优先使用自定义样式的第一张图作为封面
        var posterPath = articleItem?.logo
        // For example, imgPath holding [a, b] uses a as the poster. A null or empty imgPath keeps
        // the article logo.
        val imgPath = articleItem?.cmsCustomStyle?.imgPath
        if (imgPath != null && imgPath.isNotEmpty()) {
            posterPath = imgPath[0]
        }
        xmHeaderVideoPoster.load(posterPath)
        // Runs only when the program list is non-empty. The list is copied into the adapter, and
        // then the first program is loaded.
        if(microLiveData?.data?.meta?.livesType3?.isNotEmpty()==true){
            var list= microLiveData?.data?.meta?.livesType3

            if(!isAutoPlay) {
                //选中第一次并且无自动播放播放时，切换到第一个视频
                xmHeaderVideoPlayer.data = 0
            }

            microAdapter?.data?.clear()
            microAdapter?.data?.addAll(list!!);
            microAdapter?.notifyDataSetChanged()
            // One program keeps the list hidden. Two or more programs show it.
            if(microAdapter!!.itemCount  >= 2){
                xmFooterNorCamera.visibility = View.VISIBLE
            }else{
                xmFooterNorCamera.visibility = View.GONE
            }

            // Because playIndex starts at -1, index 0 is not skipped. isFromAdaptor is false, so
            // auto play here depends only on isAutoPlay.
            onItemClick(0,false,microAdapter)
        }
    }

    private fun initMicroLivePre() {
        vsHeaderPre.inflate()
        vsFooterPre.inflate()
        initTitleView()


        xmHeaderPrePoster.load(imagePath,true)

        // startTime is parsed with this format. The countdown converts days to hours, so a start
        // two days away shows as 48 hours.
        val df: SimpleDateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val dynamicConfig = DynamicConfig.Builder()
            .setShowHour(true)
            .setShowMinute(true)
            .setShowSecond(true)
            .setShowMillisecond(false)
            .setTimeTextBold(true)
            .setConvertDaysToHours(true)
            .setSuffixGravity(2)
            .setSuffixHour("\u5c0f\u65f6")
            .setSuffixMinute("\u5206")
            .setSuffixSecond("\u79d2")
            .setSuffixTextColor(Color.parseColor("#333333"))
            .setTimeTextColor(DefaultBgUtil.getTintColor(this))
            .build()

        xmFooterPreCountDown.dynamicShow(dynamicConfig);
        try {
            // 字符串转换成相应的格式
            var date = df.parse(startTime!!)
            startLong = date!!.time

            val l: Long = startLong - System.currentTimeMillis()
            xmFooterPreCountDown.start(l)
        } catch (e: ParseException) {
            e.printStackTrace()
            startLong = System.currentTimeMillis() + 60 * 1000;
            xmFooterPreCountDown.start(60 * 1000)
        }

        // A logged-in user triggers a fetch of the appointment list for this article. Otherwise
        // the button shows the not-booked style.
        if (UserInfo.isLogin(this)){
            if (articleItem!= null){
                getAppointmentList(articleItem.id)
            }

        }else{
            setPreButtonStyle(false)
        }


        initFragmentIntroduce()
        // commitNowAllowingStateLoss runs the replacement synchronously and is allowed even after
        // the state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.xmFooterPreContainer,fragmentIntroduce!!).commitNowAllowingStateLoss()
    }

    /**
     * Headers that were already inflated are hidden before the ended header takes their place. The
     * article logo is loaded through Glide with a blur transform and the default drawable as the
     * error image.
     */
    private fun initMicroLiveOver() {
        if(vsHeaderImage.parent == null ){
            xmHeaderImageLayout.visibility = View.GONE
        }
        if(vsHeaderVideo.parent == null ){
            xmHeaderVideoLayout.visibility = View.GONE
        }
        vsHeaderOver.inflate()
        xmHeaderOverTime.text = endTime


        val placeholder = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        val requestOptions = RequestOptions()
            .transform(BlurTransformation(this, 30, 1))
            .error(placeholder)
        articleItem?.let { item -> Glide.with(this).load(item.logo).apply(requestOptions).into(xmHeaderOverPoster) }
        initTitleView();

        // The footer stub and the tabs are set up only if the stub has not been inflated yet. This
        // avoids a second inflate, which would throw.
        if(vsFooterNor.parent != null ){
            vsFooterNor.inflate()
            initTabBase();
        }

        xmFooterNorCamera.visibility = View.GONE

        // After 600 ms, a click on the order button is simulated. It goes through the throttled
        // handler from initTabBase, which flips the selection and applies the order. If the tabs
        // were never built here, that handler is missing.
        mRootView.postDelayed(Runnable {
            xmFooterNorOrder.performClick()
        },600)

    }

    /**
     * For types other than "1" the pages are introduction, comment and web, which makes three
     * pages. For type "1" there are only comment and web. Titles are added with titile.size() as
     * the next key, so the keys 0 to n-1 follow the page order.
     */
    private fun initTabBase() {
        val list = ArrayList<Fragment>()

        if("1"!=microType){
            initFragmentIntroduce()
            list.add(fragmentIntroduce!!)
        }

        imCommentFragment = IMCommentFragment()

        val bundle = Bundle()
        bundle.putString("ARTICLE_TITLE", articleItem?.title)
        // The room id is the MD5Convert of tenantid, app_id and the article id joined as text. For
        // example, article id 42 appends "42". A null article appends "null".
        bundle.putString(
            "ROOM_ID",
            StringSort.MD5Convert(resources.getString(R.string.tenantid) + resources.getString(R.string.app_id) + articleItem?.id)
        );
        imCommentFragment?.arguments = bundle

        list.add(imCommentFragment!!)

        initFragmentWebImage();
        list.add(fragmentWebImage!!)

        microTabAdaptor = MicroLiveTableAdaptor(supportFragmentManager, list);
        microTabAdaptor?.let { adaptor ->
            if("1"!=microType){
                adaptor.titile.put(adaptor.titile.size(),resources.getString(R.string.jianjie))
            }
            adaptor.titile.put(adaptor.titile.size(), resources.getString(R.string.micro_comment))
            adaptor.titile.put(adaptor.titile.size(), resources.getString(R.string.micro_tuwenzhibo))
        }

        // Taps within 800 ms of an accepted tap are dropped. Each accepted tap flips isSelected
        // and then applies the order.
        RxView.clicks(xmFooterNorOrder).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe {
            xmFooterNorOrder.isSelected = !xmFooterNorOrder.isSelected
            changeOrder(true)
        }

        // Setting the limit to the page count keeps every page alive while the user swipes between
        // them.
        xmFooterNorPager.offscreenPageLimit = list.size
        xmFooterNorPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // The order button is visible only on the last page, which is the web tab.
                if (position == microTabAdaptor!!.list.size - 1) {
                    xmFooterNorOrder.visibility = View.VISIBLE
                } else {
                    xmFooterNorOrder.visibility = View.GONE
                }
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        xmFooterNorPager.adapter = microTabAdaptor
        xmFooterNorTab.setupWithViewPager(xmFooterNorPager)
        xmFooterNorTab.setTabTextColors(resources.getColor(R.color.appfac_microlive_jinan),DefaultBgUtil.getTintColor(this))
        xmFooterNorTab.setSelectedTabIndicatorColor(DefaultBgUtil.getTintColor(this))

        // For types other than "1" the pager opens on page 1, the comment tab.
        if("1" != microType){
            xmFooterNorPager.currentItem = 1;
        }

    }

    /**
     * Token taken from the introduce fragment. receiveReadsCount compares incoming events against
     * it by identity.
     */
    var timeStamp: Any? = null
    /**
     * isDesc is 1 when the button is selected. If the server flag open_micro_webview is 1, the
     * order goes to the web tab as JavaScript, and only when callJS is true. Otherwise a
     * ChangeMicroLiveDetailOrderEvent is posted carrying isDesc == 0.
     */
    private fun changeOrder(callJS:Boolean) {
        val isDesc = if (xmFooterNorOrder.isSelected) 1 else 0

        if(AppFactoryGlobalConfig.getAppServerConfigInfo(this).open_micro_webview==1){
            if(callJS){
                fragmentWebImage?.callOrderJS(isDesc)
            }
        }else {
            val event = ChangeMicroLiveDetailOrderEvent()
            event.setData(isDesc == 0)
            EventBus.getDefault().post(event)
        }
    }

    private fun initFragmentIntroduce() {
        fragmentIntroduce = MicroImageTextDetailFragment()
        // The token is read right after construction, before any arguments are set. Each call
        // replaces it with the new fragment's token.
        timeStamp = fragmentIntroduce?.timeStamp

            val bundle = Bundle()
            bundle.putBoolean("FROM_MICROLIVE", true)
            bundle.putParcelable("data", articleItem)
            bundle.putParcelable("catalog", catalogItem)
            // The same receiver object supplies COMPONENT_LIST and is also passed through setData,
            // so the fragment sees one shared instance.
            bundle.putParcelableArrayList(
                "COMPONENT_LIST",
                mArticleItemReciver.components
            )
            fragmentIntroduce?.arguments = bundle
            fragmentIntroduce?.setData(mArticleItemReciver)
    }

    private fun initFragmentWebImage() {
        // Missing web content becomes an empty string before the fragment is created.
        val webview_content =microLiveData?.data?.webview_content?:""
        fragmentWebImage = MicroLiveWebViewFragment(webview_content)
        val bundle = Bundle()
        bundle.putParcelable("data",articleItem)
        fragmentWebImage!!.arguments = bundle
    }

    val mArticleItemReciver: ArticleItemReciver = ArticleItemReciver()

    private fun initTitleView() {
        xmHeaderTitle.text = articleItem?.title
        // -0x1 is the ARGB int 0xFFFFFFFF, so the back icon is tinted opaque white.
        xmHeaderBack.setImageDrawable(
            Utility.tintDrawable(
                -0x1,
                ContextCompat.getDrawable(this, R.drawable.public_top_black_back)
            )
        )

        xmHeaderBack.setOnClickListener { v: View? -> finish() }
        xmHeaderMore.setOnClickListener { v: View? -> moreClicked() }
    }

    /**
     * pre set to true shows the booked style with a grey fill. false shows the tint color. The
     * background must be a GradientDrawable for this cast to succeed.
     */
    fun setPreButtonStyle(pre:Boolean){
        var drawable1 : GradientDrawable  = xmFooterPreMake.background as GradientDrawable
        if (pre){
            xmFooterPreMake.text = "\u5df2\u9884\u7ea6"
            drawable1.setColor(Color.parseColor("#BFC6D8"))
            xmFooterPreMake.setOnClickListener(null)
        }else{
            xmFooterPreMake.text = "\u7acb\u5373\u9884\u7ea6"
            drawable1.setColor(DefaultBgUtil.getTintColor(this))
        }
        xmFooterPreMake.background = drawable1

        // This listener replaces the null listener set above, so taps are handled in both styles.
        // In the booked style a tap cancels the appointment, and in the other style a tap books
        // one.
        xmFooterPreMake.setOnClickListener{

            if (!UserInfo.isLogin(this)){
                // Users who are not logged in are sent to login with request code 119. loginState
                // refreshes the appointment list after login.
                LoginUtils.invokeLogin(this, Intent(), 119)
            }else{
                    if (pre){
                        cancelAppointment(articleItem.id)
                    }else{
                        val push_appointment_time = AppFactoryGlobalConfig.getAppServerConfigInfo(this).otherFunction.push_appointment_time
                            // The window is push_appointment_time minutes. For example, a value of
                            // 5 gives 300000 ms, so a start four minutes away shows the toast and
                            // does not book.
                            if (startLong-System.currentTimeMillis() < (push_appointment_time*60*1000)){
                                val toastView = LayoutInflater.from(this)
                                    .inflate(R.layout.toast_view, null)
                                val tvContent = toastView.findViewById<TextView>(R.id.tv_content)
                                tvContent.text = "\u7cbe\u5f69\u5185\u5bb9\u5373\u5c06\u5f00\u59cb\n\u8ddd\u79bb\u76f4\u64ad\u5f00\u59cb${push_appointment_time}\u5206\u949f\u5185\n\u65e0\u6cd5\u9884\u7ea6"
                                toastCenter(this,toastView)
                            }else{

                                // Booking goes ahead only once startLong has been set.
                                if (startLong!=0L){
                                    appointment(articleItem)
                                }
                            }
                }
            }
        }
    }

    /**
     * Returns true only when both calendar permissions are granted.
     */
    private fun hasReadWritePermission(): Boolean {
        val readPermission: Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
        val writePermission: Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            hasReadWritePermission()
        }
    }

    private fun addCalendarEvent(){
        // 开始日历提醒功能
        CalendarReminderUtils.addCalendarEvent(
            this,
            "\u9884\u7ea6\u76f4\u64ad",
            articleItem?.title,
            startLong,
            0
        )
        MMKV.defaultMMKV().encode("CLIVE_" + articleItem?.id, true)
        setPreButtonStyle(true)
    }

     /**
      * Starts at -1 so that the first call with index 0 is not skipped. onLookBackTimeStampChanged
      * reads it to find the current program.
      */
     var playIndex = -1;
    //点击不同的节目内容
    override fun onItemClick(index: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>?) {

        // A tap on the program that is already playing is ignored.
        if (index == playIndex) return;
        playIndex = index;

        val item: LivesType3? = microAdapter?.getItem(index)
        xmHeaderVideoPlayer.setErrorViewVisible(View.GONE);
        xmHeaderVideoPlayer.stop();
        xmHeaderVideoPlayer.setvideoQualityTitleViseble(View.GONE)
        // Auto play applies when the global setting is on or when the user tapped the list.
        xmHeaderVideoPlayer.setAutoPlay(isAutoPlay || isFromAdaptor)

        // One media object with a single standard-quality line replaces the player's list, so only
        // this program can be played.
        var obj: VideoPlayObj = VideoPlayObj()
        obj.setTitle(item?.content)

        var itemLine: VideoPlayObj.VideoLineItem = VideoPlayObj.VideoLineItem()
        itemLine.setAddress(item?.videopath)
        itemLine.setQuality(getString(R.string.standard_quility))
        obj.getMediaItem().add(itemLine);

        xmHeaderVideoPlayer.getMediaObjs().clear();
        xmHeaderVideoPlayer.addMediaObjs(obj);
        xmHeaderVideoPlayer.setTopControlViewVisible(View.VISIBLE)
        xmHeaderVideoPlayer.showVideoTitle();
        xmHeaderVideoPlayer.iPlayerProgramLookBack = this;

        // State 3 uses controller type 0 with the extra flag set to true. Every other state uses
        // type 1.
        if(microState == 3){

            xmHeaderVideoPlayer.setPlayControllerType(0, true)
        }else{
            xmHeaderVideoPlayer.setPlayControllerType(1)
        }

        xmHeaderVideoPlayer.setPoster(
                item?.imagepath,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut
        )


        // The center play button is shown only when the program has a non-empty video path.
        if(TextUtils.isEmpty(item?.videopath)){
            xmHeaderVideoPlayer.showPlayCenterButton(false)
        }else{
            xmHeaderVideoPlayer.showPlayCenterButton(true)
        }

        if (isAutoPlay || isFromAdaptor){
            xmHeaderVideoPoster.visibility = View.GONE
            xmHeaderVideoButton.visibility = View.GONE
            xmHeaderVideoPlayer.resume_button_playstatus()
            xmHeaderVideoPlayer.showLoadingView()
        }else{
            xmHeaderVideoPoster.visibility = View.VISIBLE
            xmHeaderVideoButton.visibility = View.VISIBLE
        }


        if(obj.getMediaItem().size>0){
            xmHeaderVideoPlayer.playVideobj(0);
            val df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            // startTime is parsed again here. A null or malformed value leaves the played-time bar
            // unset. The parsed time is the origin for the played-time
            // bar.
            try {
                var date = df.parse(startTime!!)
                val time = date!!.time
                xmHeaderVideoPlayer.setPlayedTime(
                        time,
                    AppFactoryGlobalConfig.getAppServerConfigInfo(this).otherFunction.micro_progress_bar_time_limit
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Stores the selected index on the player after the media has been loaded.
        xmHeaderVideoPlayer.data = index

        // After 500 ms, the web tab is asked through JavaScript to stop its own media, if its
        // webview exists.
        mRootView.postDelayed({
            if(fragmentWebImage!=null && fragmentWebImage?.webview!=null){
                fragmentWebImage?.webview?.loadUrl("javascript:stopH5MediaPlay()")
            }
        },500)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveReadsCount(event: ReadDataReciver) {
        // Only the reads event whose otherData is the same object as the introduce fragment's
        // timeStamp is handled, compared by identity. After the first match timeStamp is
        // cleared, so later reads events are ignored while other events are still received.
        if (timeStamp != null && event.otherData === timeStamp) {
            timeStamp = null
            if (event.state){
                AnalysisUtils.readsAnalysis(this, articleItem, event.virtualIncrement)
            } else {
                AnalysisUtils.readsAnalysis(this, articleItem, event.virtualIncrement)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopNativeMedia(event: MJavaScriptInterface.H5CallStopNativeMedia?) {
        //被webview 回调的
        val player =xmHeaderVideoPlayer
        if (player != null && !isDestroyed){//当activity destroy的时可能会pause
            player.pause()
        }
    }

    /**
     * readEnter here pairs with readExit in onStop, using the same arguments. Each visible period
     * is reported as an enter followed by an exit.
     */
    override fun onStart() {
        super.onStart()
        if (articleItem!= null){
            val userInfo = UserInfo.getUserInfo(this)
            AcquisitionManager.getInstance().readEnter(
                userInfo,
                "" + articleItem.id,
                DomainUtil.getDomain(articleItem.url),
                articleItem.url, articleItem.title, articleItem.content
            )
        }
    }

    override fun onStop() {
        super.onStop()
        if (articleItem!= null){
            val userInfo = UserInfo.getUserInfo(this)
            AcquisitionManager.getInstance().readExit(
                userInfo,
                "" + articleItem.id,
                DomainUtil.getDomain(articleItem.url),
                articleItem.url, articleItem.title, articleItem.content
            )
        }
    }

    /**
     * Cleanup runs here rather than in onDestroy. The isRegistered check means unregister is
     * attempted only while this activity is registered.
     */
    override fun finish() {
        super.finish()
        fragmentIntroduce?.clearWebView();
        xmHeaderVideoPlayer?.stop();
        xmHeaderVideoPlayer?.onUnregisterReceiver();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Stops the countdown and empties both adapters. microAdapter is nulled, so any later
     * onItemClick gets a null item.
     */
    override fun onDestroy() {
        super.onDestroy()
        xmFooterPreCountDown?.stop();
        microTabAdaptor?.removeAllItem();
        microAdapter?.data?.clear();
        microAdapter?.setData(null);
        microAdapter = null;
    }

    /**
     * pagePause is set before the player pauses. onResume clears the flag but does not resume
     * playback.
     */
    override fun onPause() {
        super.onPause()
        xmHeaderVideoPlayer?.pagePause = true
        xmHeaderVideoPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        xmHeaderVideoPlayer?.pagePause = false
    }

    /**
     * In full screen, Back leaves full screen and keeps the activity open.
     */
    override fun onBackPressed() {
        val player =xmHeaderVideoPlayer
        if(player!=null){
            if(player.isFullScreen){
                player.toggleFullScreen()
                return
            }
        }
        super.onBackPressed()
    }

    override fun getStatusBarColor(): Int {
        return Color.BLACK
    }

    override fun showTitleBar(): Boolean {
        return false
    }

    /**
     * The text is passed to the comment fragment, the dialog is dismissed, and the input is
     * cleared.
     */
    override fun onComment(content: String, beReplayUserName: String?, beReplayUserId: String?) {
        commentDialogFram.dismiss()
        if (imCommentFragment!=null) {
            imCommentFragment?.setMessage(content)
        }
        commentDialogFram.commentInputText.text.clear()
    }

    /**
     * -1 means return to the normal stream: the current program is rebuilt and played from the
     * beginning with auto play. Any other time goes to handleReplay with the current program's
     * path. If no program is selected, the -1 case builds media with a null address and the other
     * case does nothing.
     */
    override fun onLookBackTimeStampChanged(time: Long) {
        var item: LivesType3?= microAdapter?.getItem(playIndex)
        if (time == -1L) {
            xmHeaderVideoPlayer.setErrorViewVisible(View.GONE);
            xmHeaderVideoPlayer?.stop()
            xmHeaderVideoPlayer?.setAutoPlay(true)

            var obj: VideoPlayObj = VideoPlayObj()
            obj.setTitle(item?.content)

            var itemLine: VideoPlayObj.VideoLineItem = VideoPlayObj.VideoLineItem()
            itemLine.setAddress(item?.videopath)
            itemLine.setQuality(getString(R.string.standard_quility));
            obj.getMediaItem().add(itemLine)

            xmHeaderVideoPlayer?.getMediaObjs()?.clear()
            xmHeaderVideoPlayer?.addMediaObjs(obj)
            xmHeaderVideoPlayer?.isAutoPlay = true
            if (obj.getMediaItem().size > 0) {
                xmHeaderVideoPlayer?.setBegin(true)
                xmHeaderVideoPlayer?.setLoadingViewBgTransparent()
                xmHeaderVideoPlayer?.playVideobj(0)
            }
            xmHeaderVideoPlayer?.onLookBackResult(true)
        } else {
            item?.let {
                var url = it.videopath
                handleReplay(time, url)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent?) {

        // The braceless outer if controls the inner one. The appointment list is fetched again
        // only in the pre-start state and only for a logged-in user.
        if(microState==0)
        if (UserInfo.isLogin(this)){
            if (articleItem!= null){
                getAppointmentList(articleItem.id)
            }
        }
    }
}
