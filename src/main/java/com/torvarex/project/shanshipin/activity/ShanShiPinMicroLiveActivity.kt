/*
 * Shows one micro-live item: the ArticleItem from the intent supplies a status label and an id,
 * and the id is used to fetch detail data that decides whether the top area plays video or shows a
 * still poster. getDetail writes the status label before it requests the detail, and initMicroType
 * later reads that label back to choose between initType1 and initType2. Both branches also read
 * currentType, showType and imagePath, which the response handler fills in. Below the player, a
 * ViewPager and a MagicIndicator show tabs whose titles come from a string array.
 */
package com.torvarex.project.shanshipin.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil

import com.torvarex.project.shanshipin.utils.bindMagicIndicator
import com.fenralia.app.appfactory.cache.AppConfig
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.microlive.LivesType3
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData
import com.fenralia.app.newsmodule.model.VideoPlayObj
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.shanshipin_microlivedetail.*

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import retrofit2.Response

/**
 * 直播- 微直播
 */
class ShanShiPinMicroLiveActivity: BaseBackActivity() {

    /**
     * Loaded on first access; the navigator adapter takes both its tab count and its title text
     * from this array.
     */
    val tableTitle by lazy { resources.getStringArray(R.array.shanshipin_microlive_tabname) }

    override fun getLayoutResID() =R.layout.shanshipin_microlivedetail

    override fun getStatusBarColor() = Color.BLACK
    override fun getBarTextColorIsDefault() = false

    /**
     * Required: getDetail dereferences it with !! when it builds the request, and that line is
     * outside any try block.
     */
    var articleItem: ArticleItem? = null
    var catalogItem: CatalogItem? = null
    var microLiveDetailData: MicroLiveDetailData?= null
    private var imagePath:String?=null
    private var summary:String?=null
    /**
     * Both stay empty until a detail response is parsed, and both are compared only against
     * TYPE_PLAYER.
     */
    private var currentType = ""
    private var showType = ""

    /**
     * Codes are compared as strings, so any value other than "2" takes the image-only path.
     */
    private val TYPE_PLAYER = "2"   //视频
    private val TYPE_IMAGE = "1"    //图片

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        articleItem = intent.getParcelableExtra("data")
        catalogItem = intent.getParcelableExtra("catalog") //模板信息

        // The player's own back button is hidden; the separate microliveFinish view closes the
        // screen instead.
        videoPlayer.hideButtonBack()
        videoPlayer.setSmallView(0);
        microliveFinish.setOnClickListener { finish() }

        // getDetail must run first, because it sets the liveStatus text that initMicroType
        // compares later.
        getDetail()
        setViewPagerData()
        setIndicator()
        // In fullscreen the close button and status label are hidden, and leaving fullscreen shows
        // them again.
        videoPlayer?.let{
            it.setOnPlayerListener(object: VideoPlayerListenerImpl() {
                override fun ontoggleFullScreen(
                    currentMediaIndex: Int,
                    isFullScreen: Boolean
                ) {
                    super.ontoggleFullScreen(currentMediaIndex, isFullScreen)
                    if(isFullScreen) {
                        microliveFinish.visibility= View.GONE
                        liveStatus.visibility= View.GONE
                    }else{
                        microliveFinish.visibility= View.VISIBLE
                        liveStatus.visibility= View.VISIBLE
                    }

                }
            })
        }
        mRootView.setBackgroundColor(Color.BLACK)
    }

    private fun getDetail() {
        try {
            // optJSONObject returns null when "movie" is absent; the resulting exception is
            // swallowed and the label keeps its layout text. For example,
            // {"movie":{"livetype":"直播中"}} sets the label to "直播中".
            val appCustomParams: String = articleItem!!.getAppCustomParams()
            val jsonObject = JSONObject(appCustomParams)
            liveStatus.text = jsonObject.optJSONObject("movie").optString("livetype")
        } catch (e: Exception) {
        }


        // The article id is turned into a string by concatenating it with an empty string.
        DataInvokeUtil.getMicroLiveData(false, "", "" + articleItem!!.getId(), null).subscribe(object :
            Observer<Response<JSONObject>> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: Response<JSONObject>) {
                // Drops the response when the screen is destroyed or isFinish is set, so no views
                // are touched after teardown.
                if (isDestroyed || isFinish) return
                try {
                    // The response body is parsed with fastjson. Any parse failure or null along
                    // the getData().getMeta() chain lands in the catch below.
                    microLiveDetailData = com.alibaba.fastjson.JSONObject.parseObject(t.body().toString(), MicroLiveDetailData::class.java)
                    currentType = microLiveDetailData!!.getData().getMeta().getLiveType()
                    // Only the first entry is used; an empty list throws here, and the catch shows
                    // the failure toast.
                    var livesType3 = microLiveDetailData!!.getData().getMeta().getLivesType3()[0]
                    imagePath = livesType3.imagepath
                    showType = livesType3.mainType.toString()
                    setTitle(livesType3.title)
                    summary = livesType3.summary
                    // Called last, because the initType branches read imagePath and showType
                    // assigned just above.
                    initMicroType(livesType3)

                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.show(this@ShanShiPinMicroLiveActivity, "获取详情失败")

                }
            }

            // Transport errors show the same toast as a parse failure.
            override fun onError(e: Throwable) {
                ToastUtil.show(this@ShanShiPinMicroLiveActivity, "获取详情失败")
            }

            override fun onComplete() {}
        })
    }

    override fun onPause() {
        super.onPause()
        if(videoPlayer != null) {
            // pagePause is set before pause so the player can tell a page pause apart from a user
            // pause.
            videoPlayer.pagePause = true
            videoPlayer.pause()
        }
    }

    /**
     * Maps the label text to a setup branch: "直播预告" and "直播结束" go to initType1, and "直播中", "直播开始"
     * and "直播回看" go to initType2. Any other text, including the layout default left after a parse
     * failure, configures neither branch.
     */
    private fun initMicroType(livesType3: LivesType3) {
        val livestatus = liveStatus.text
        if (livestatus == "直播预告")
            initType1(livesType3)
        else if (livestatus == "直播中" || livestatus == "直播开始")
            initType2(livesType3)
        else if (livestatus == "直播结束")
            initType1(livesType3)
        else if (livestatus == "直播回看")
            initType2(livesType3)
    }

    /**
     * 预告，结束
     */
    fun initType1(livesType3: LivesType3) {

        // Video case: builds one media object from mainVideopath with the standard-quality label,
        // replaces the player's list with it, turns on autoplay and plays index 0.
        if(TYPE_PLAYER.equals(currentType)){
            videoPlayer.setErrorViewVisible(View.GONE)
            videoPlayer.stop()
            videoPlayer.setvideoQualityTitleViseble(View.GONE)


            val replayObj = VideoPlayObj()
            replayObj.title = livesType3.content
            val item1 = VideoPlayObj.VideoLineItem()
            item1.setAddress(livesType3.mainVideopath)
            item1.quality = getString(R.string.standard_quility)
            replayObj.getMediaItem().add(item1)

            videoPlayer.getMediaObjs().clear()
            videoPlayer.addMediaObjs(replayObj)
            videoPlayer.setTopControlViewVisible(View.VISIBLE)

            AppConfig(this)
            videoPlayer.setAutoPlay(true)


            // INVISIBLE keeps the player's space in the layout, unlike GONE.
            if(TYPE_PLAYER.equals(showType)){
                videoPlayer.visibility = View.VISIBLE
            }else{
                videoPlayer.visibility = View.INVISIBLE
            }

            videoPlayer.showVideoTitle()
            // The poster is set only for http or https URLs; other image paths leave the default
            // poster in place.
            if (URLUtil.isNetworkUrl(livesType3.imagepath)) {
                poster.load(livesType3.imagepath)

                videoPlayer.setPoster(livesType3.imagepath,  AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),  AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut)
            }

            // The centre play button depends on videopath, even though this branch plays
            // mainVideopath.
            if (TextUtils.isEmpty(livesType3.videopath)) {
                videoPlayer.showPlayCenterButton(false)
            } else {
                videoPlayer.showPlayCenterButton(true)
            }
            videoPlayer.setPosterClickListener {

            }
            videoPlayer.resume_button_playstatus()

            if (replayObj.getMediaItem() != null && !replayObj.getMediaItem().isEmpty()) {
                videoPlayer.playVideobj(0)
            }

        }else{
            // Image case: the player is detached from its parent and only the poster image shows.
            // The videoPlayer reference is still used afterwards by onPause and onDestroy.
            val video = videoPlayer.parent as ViewGroup
            video.removeView(videoPlayer)
            poster.load(imagePath)
        }


    }

    /**
     * 进行中，回看
     */
    fun initType2(livesType3: LivesType3 ) {

        // Live or replay case: plays videopath instead of mainVideopath. Autoplay starts off and
        // is switched on only when there is no network poster.
        if(TYPE_PLAYER.equals(currentType)){
            videoPlayer.setErrorViewVisible(View.GONE)
            videoPlayer.setvideoQualityTitleViseble(View.GONE)

            val replayObj = VideoPlayObj()
            replayObj.title = livesType3.content
            val item1 = VideoPlayObj.VideoLineItem()
            item1.setAddress(livesType3.videopath)
            item1.quality = getString(R.string.standard_quility)
            replayObj.getMediaItem().add(item1)
            videoPlayer.getMediaObjs().clear()
            videoPlayer.addMediaObjs(replayObj)
            videoPlayer.setTopControlViewVisible(View.VISIBLE)
            videoPlayer.setAutoPlay(false)
            videoPlayer.showVideoTitle()
            // The separate poster view is hidden in this branch; the image goes to the player's
            // own poster through setPoster.
            poster.visibility = View.INVISIBLE
            if (URLUtil.isNetworkUrl(livesType3.imagepath)) {
                videoPlayer.setPoster(livesType3.imagepath,  AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),  AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut)
                poster.load(livesType3.imagepath)
                videoPlayer.visibility = View.INVISIBLE
                // The player stays invisible for 200 ms after the poster loads, then it is shown
                // and starts index 0.
                poster.postDelayed(Runnable {
                    videoPlayer.visibility = View.VISIBLE
                    if (replayObj.getMediaItem() != null && !replayObj.getMediaItem().isEmpty()) {
                        videoPlayer.playVideobj(0)
                    }
                }, 200)
            } else {
                videoPlayer.setAutoPlay(true)
                // With no usable poster URL, the same 200 ms delayed start runs without setting a
                // poster.
                poster.postDelayed(Runnable {
                    videoPlayer.visibility = View.VISIBLE
                    if (replayObj.getMediaItem() != null && !replayObj.getMediaItem().isEmpty()) {
                        videoPlayer.playVideobj(0)
                    }
                }, 200)
            }
            videoPlayer.showPlayCenterButton(true)

        }else{
            val video = videoPlayer.parent as ViewGroup
            video.removeView(videoPlayer)
            poster.load(imagePath)
        }



    }

    override fun onDestroy() {
        super.onDestroy()

        if(videoPlayer != null) {
            // Stops playback after the base class teardown has run.
            videoPlayer.stop()
        }
    }

    override fun finish() {
        // Unregistration happens here rather than in onDestroy, so it runs only on paths that call
        // finish().
        EventBus.getDefault().unregister(this)
        super.finish()
    }

    private fun setViewPagerData() {
        // The pager adapter receives this activity as its host.
        viewpager.adapter = ShanShiPinMicroLiveActivityPagerAdapter(this@ShanShiPinMicroLiveActivity)
    }

    private fun setIndicator() {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode divides the width evenly among the tabs instead of letting them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tableTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                //获取自定义标题
                val colorTransitionPagerTitleView = SimplePagerTitleView(context)
                colorTransitionPagerTitleView.text = tableTitle[index]
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#757883")
                colorTransitionPagerTitleView.selectedColor = Color.WHITE
                colorTransitionPagerTitleView.textSize = 15f
                // Tapping a title moves the pager to that index, and bindMagicIndicator keeps the
                // indicator in step with swipes.
                colorTransitionPagerTitleView.setOnClickListener { viewpager.currentItem = index }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at a fixed width, raised 3 dp by yOffset.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.setColors(Color.WHITE)
                return indicator
            }
        }
        indicator.navigator = commonNavigator
        indicator.setBackgroundColor(Color.BLACK)
        viewpager.bindMagicIndicator(indicator)
    }
}
