/*
 * Hosts a live page that switches between three panels: live video, on-demand video and radio.
 * Each panel is inflated from a view stub the first time it is shown. The nav callbacks and
 * lifecycle methods lead into showVideoLiveView. Its first run builds the live panel, wires the
 * tab listeners and asks the shared view model for content ids, which the observer stores in
 * video_live, video and audio_live. The visibility of videoVod acts as the mode flag (visible for
 * video, gone for radio), and the selected state of videoLive or videoVod picks the video
 * sub-panel.
 */
package com.fenralia.app.newsmodule.fragment.navlive

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.FragmentTxqcLivenavBinding
import com.fenralia.app.newsmodule.databinding.TxqcAudioliveNavlayoutBinding
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveLeftviewLayoutBinding
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveRightviewLayoutBinding
import com.fenralia.app.newsmodule.view.TxqcLiveNavRadioControl
import com.fenralia.app.newsmodule.view.TxqcVideoLiveLeftViewControl
import com.fenralia.app.newsmodule.view.TxqcVideoLiveRightViewControl
import org.json.JSONObject

class TxqcLiveNav: HqyNavFragment() {
    var fragmentTxqcBinding:FragmentTxqcLivenavBinding ?=null
    /**
     * Scoped to this fragment, so the three panel controls built here share one view model and its
     * contentIdObserver.
     */
    val txqcLiveNavVm by lazy {
        ViewModelProviders.of(this).get(TxqcLiveNavVM::class.java)
    }
    protected var catalogItem:CatalogItem?=null
    var catalogId:String?=null

    var radioControl:TxqcLiveNavRadioControl?=null
    var txqcVideoLiveLeftViewControl:TxqcVideoLiveLeftViewControl?=null
    var viewVodRightViewControl:TxqcVideoLiveRightViewControl?=null
    override fun getLayoutResID(): Int =R.layout.fragment_txqc_livenav

    override fun initArgs() {
        super.initArgs()
        // Read from the "catalog" and "id" arguments; catalogId is the id sent to
        // getNavContentList and passed to the live panel control.
        catalogItem = fragmentArguments?.getParcelable("catalog")
        catalogId = fragmentArguments?.getString("id")
    }

    override fun initView() {
        // Reset so that the next onResume or choosed builds the live panel through
        // showVideoLiveView.
        attached = false
        fragmentTxqcBinding = FragmentTxqcLivenavBinding.bind(realyContentView!!)
        fragmentTxqcBinding?.videoLive?.setSelected(true)
        fragmentTxqcBinding?.videoVod?.setSelected(false)
    }

    override fun choosed() {
        super.choosed()
        activity ?: return

        // On the first selection the call is posted 500 ms later on the root view; once
        // showVideoLiveView has run, checkInited is true and later selections act at once.
        if (!checkInited) {
            mRootView.postDelayed({ showVideoLiveView() },500)
        } else {
            showVideoLiveView()
        }
    }

    protected var attached = false;
    var checkInited = false
    override fun onResume() {
        super.onResume()
        // The fragment at nav index 0 builds its panel on resume even if never chosen; others wait
        // until chosen. Once attached, coming back only resumes live playback, and only while the
        // live tab is both selected and visible.
        if (!attached && (hadChoosed || navigateIndex==0)) {
            showVideoLiveView()
        }else if(hadChoosed){
           //回来时不停播放
            if(fragmentTxqcBinding?.videoLive?.isSelected==true && fragmentTxqcBinding?.videoLive?.visibility==View.VISIBLE){
               txqcVideoLiveLeftViewControl?.resumePlay2()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses live playback whenever the fragment leaves the foreground; onResume restarts it
        // through resumePlay2.
        txqcVideoLiveLeftViewControl?.unchoosedHandle()
    }

    override fun onDestroy() {
        super.onDestroy()
        // radioControl exists only if the radio panel was opened at least once.
        radioControl?.destory()
        attached = false
    }

    private fun showVideoLiveView() {
        attached = true
        checkInited = true

        // Both flags are set even when this returns early, so choosed and onResume do not retry.
        // Nothing is shown in radio mode or while the on-demand tab is selected.
        if (fragmentTxqcBinding?.videoLive?.isSelected == false || fragmentTxqcBinding?.videoLive?.visibility == View.GONE){
            return
        }
        // The live stub is inflated once, and that first inflation also creates the live control,
        // subscribes to the ids and calls initListener, so listeners are wired once. Later calls
        // only hide the other panels and reload live data.
        if (fragmentTxqcBinding?.videoLiveTab?.isInflated==false){
            val viewStub = fragmentTxqcBinding?.videoLiveTab?.viewStub
            val inflater = viewStub?.inflate()
            inflater?.let {
                val txqcVideolive:TxqcVideoliveLeftviewLayoutBinding = DataBindingUtil.bind(it)!!
                txqcVideoLiveLeftViewControl =
                    TxqcVideoLiveLeftViewControl(this,
                        txqcVideolive,txqcLiveNavVm,catalogId)

                //获取视频ID,如果是直播的话，视频id是为video_live，点播的话为video，无数据时传：-1
                //音频id无数据时写音频-1
                txqcLiveNavVm.contentIdObserver.observe(viewLifecycleOwner){
                    // Expects {data:{meta:{video_live, video, audio_live}}}; without data or meta
                    // the three ids stay "-1", while a key missing inside meta sets that id to an
                    // empty string.
                    val data: JSONObject? = it.optJSONObject("data")
                    if (data != null) {
                        val meta: JSONObject? = data.optJSONObject("meta")
                        if (meta != null) {
                            video_live = meta.optString("video_live", "")
                            video = meta.optString("video", "")
                            audio_live = meta.optString("audio_live", "")

                            // Points the live control at the video_live id before it reloads,
                            // replacing the catalogId it was built with.
                            txqcVideoLiveLeftViewControl?.catalogId = video_live
                            txqcVideoLiveLeftViewControl?.readyVideoData()
                        }
                    }
                  }
                // The response arrives through contentIdObserver registered above.
                txqcLiveNavVm.getNavContentList(catalogId.toString(),1,1)
            }
            initListener()
        }else{
            viewVodRightViewControl?.hideView()
            radioControl?.hide()
            txqcVideoLiveLeftViewControl?.readyVideoData()
        }
    }

//    获取视频ID,如果是直播的话，视频id是为video_live，点播的话为video，无数据时传：-1
//    音频id无数据时写音频-1
    var video_live = "-1";var video = "-1";var audio_live = "-1";

    override fun unChosoed() {
        super.unChosoed()
        // Leaving this nav tab applies the same pause handling as onPause.
        txqcVideoLiveLeftViewControl?.unchoosedHandle()
    }

    //   下方点击切换直播，点播，电台
    private fun initListener() {

        fragmentTxqcBinding?.listenRadio?.setOnClickListener {
            showVideoLiveView()
        }

        fragmentTxqcBinding?.videoLive?.setOnClickListener {
            // Tapping the already-selected tab does nothing; otherwise live is selected and
            // resumed and the on-demand panel hidden.
            if (fragmentTxqcBinding?.videoLive?.isSelected==true){
                return@setOnClickListener
            }
            fragmentTxqcBinding?.videoLive?.setSelected(true)
            fragmentTxqcBinding?.videoVod?.setSelected(false)
            txqcVideoLiveLeftViewControl?.resumePlay()
            viewVodRightViewControl?.hideView()
        }

        fragmentTxqcBinding?.videoVod?.setOnClickListener {
            if (fragmentTxqcBinding?.videoVod?.isSelected==true){
                return@setOnClickListener
            }
            fragmentTxqcBinding?.videoLive?.setSelected(false)
            fragmentTxqcBinding?.videoVod?.setSelected(true)
            txqcVideoLiveLeftViewControl?.hidePause()
            showVideoVodView()
        }

        fragmentTxqcBinding?.watchTv?.setOnClickListener {
            // A visible videoVod means video mode is already showing, so the tap is ignored.
            if (fragmentTxqcBinding?.videoVod?.visibility==View.VISIBLE){
                return@setOnClickListener
            }
            showVideoView()
            radioControl?.hide()
        }

        fragmentTxqcBinding?.listenRadio?.setOnClickListener {
            // A gone videoVod means radio mode is already showing.
            if (fragmentTxqcBinding?.videoVod?.visibility==View.GONE){
                return@setOnClickListener
            }
            hideVideoView()
            showRadioView()
        }
    }

    /**
     * Entering radio mode; hiding videoVod here is what later lets watchTv through and makes
     * listenRadio ignore taps.
     */
    private fun hideVideoView() {
        fragmentTxqcBinding?.videoVod?.visibility=View.GONE
        fragmentTxqcBinding?.videoLive?.visibility=View.GONE
        viewVodRightViewControl?.hideView()
        txqcVideoLiveLeftViewControl?.hidePause()
    }

    /**
     * Visibility and selection are set first because showVideoLiveView returns early while
     * videoLive is gone or unselected. With the stub already inflated, it then hides radio and
     * reloads live data.
     */
    private fun showVideoView() {
        fragmentTxqcBinding?.videoVod?.visibility=View.VISIBLE
        fragmentTxqcBinding?.videoLive?.visibility=View.VISIBLE
        fragmentTxqcBinding?.videoLive?.setSelected(true)
        fragmentTxqcBinding?.videoVod?.setSelected(false)
        viewVodRightViewControl?.hideView()
        showVideoLiveView()
    }

    private fun showRadioView() {
        if (fragmentTxqcBinding?.audioLiveTab?.isInflated==false){
            val viewStub = fragmentTxqcBinding?.audioLiveTab?.viewStub
            val inflater = viewStub?.inflate()
            inflater?.let {
                val txqcAudiolive:TxqcAudioliveNavlayoutBinding = DataBindingUtil.bind(it)!!
                // Receives audio_live as it stands at first inflation, still "-1" if the ids have
                // not arrived yet; ids that the observer stores later do not reach this control.
                radioControl =
                    TxqcLiveNavRadioControl(this,
                        txqcAudiolive,txqcLiveNavVm,audio_live)
            }
        }

        radioControl?.show()
    }

    private fun showVideoVodView() {
        txqcVideoLiveLeftViewControl?.hidePause()
        if (fragmentTxqcBinding?.videoVodTab?.isInflated==false){
            val viewStub = fragmentTxqcBinding?.videoVodTab?.viewStub
            val inflater = viewStub?.inflate()
            inflater?.let {
                val txqcVideolive:TxqcVideoliveRightviewLayoutBinding = DataBindingUtil.bind(it)!!
                // Built with the video id as it stands at first inflation; ids that the observer
                // stores later do not reach this control.
                viewVodRightViewControl =
                    TxqcVideoLiveRightViewControl(this,
                        txqcVideolive,txqcLiveNavVm,video)
                viewVodRightViewControl?.showVideoVodProgram()
            }
        }else{
            viewVodRightViewControl?.showVideoVodProgram()
        }
    }

}
