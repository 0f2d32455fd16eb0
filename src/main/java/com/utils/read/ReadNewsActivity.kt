package com.utils.read

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.CompoundButton
import com.gyf.barlibrary.ImmersionBar
import com.lzf.easyfloat.EasyFloat
import com.fenralia.app.model.activity.SwipeBackFragmentActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import kotlinx.android.synthetic.main.activity_read_news.*

class ReadNewsActivity : SwipeBackFragmentActivity(), ReadNewsObject.PlayerStatusListener, CompoundButton.OnCheckedChangeListener {

    // Title from the NEWS_TITLE extra; it is shown in the header and reused when the article is
    // opened from lookDetail.
    var articleTitle: String? = null

    // Id from the NEWS_ID extra, 0 when the extra is absent.
    var articleId: Long = 0
    override fun getLayoutResID(): Int {
        return R.layout.activity_read_news
    }

    override fun getFitSystemWindow(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The attributes are copied, changed and assigned back. The cutout field exists only from
        // API 28, hence the version check.
        val attr = window.attributes
        //让显示区域延伸到刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.attributes = attr

        super.onCreate(savedInstanceState)

        ImmersionBar.with(this).statusBarColor("#00ffffff").init()

        articleId = intent.getLongExtra("NEWS_ID", 0)
        articleTitle = intent?.getStringExtra("NEWS_TITLE")

        newsTitle.text = articleTitle


        // When the player's article id equals openArticleId, the activity only closes; otherwise
        // it opens the article itself first.
        lookDetail.setOnClickListener {


            val data = ReadNewsObject.getInstance(this).article
            if (data != null && ReadNewsObject.getInstance(this).openArticleId == data.id) {
                finish()
            } else {
                // A minimal ArticleItem built from the intent extras with type 1, passed with an
                // empty CatalogItem.
                var article = ArticleItem()
                article.id = articleId
                article.title = articleTitle
                article.type = 1
                NewsItemClickUtils.OpenItemNewsHandle(this, 1, article, CatalogItem())
                finish()
            }
        }
        // The seek bar starts at the shared player's duration and position, so it is correct
        // before any progress callback arrives.
        mSeekBar.setMax(ReadNewsObject.getInstance(this).duration)
        mSeekBar.setProgress(ReadNewsObject.getInstance(this).playPosition)
        mSeekBar.initTextProgress()
        // Copies the shared checkbox state. The listener is attached afterwards, so this first
        // assignment is not echoed back. The !! throws if mPlayCheckBox is null.
        mController.isChecked = ReadNewsObject.getInstance(this).mPlayCheckBox!!.isChecked
        mController.setOnCheckedChangeListener(this)
        ReadNewsObject.getInstance(this).addListener(this)
        closeIco.setOnClickListener {

            finish()
        }

    }

    override fun onAudioComplete() {
        // The listener is detached while unchecking, so the reset is not forwarded to the shared
        // checkbox.
        mController.setOnCheckedChangeListener(null)
        mController.isChecked = false
        mController.setOnCheckedChangeListener(this)
    }

    override fun onAudioPause() {


    }

    override fun onAudioRePlay() {


    }

    override fun onAudioResume() {


    }

    override fun onTimeProgress(duration: Int, currentPostion: Int) {
        // The max is reset only when the duration differs from the current one.
        if (mSeekBar.max != duration) {

            mSeekBar.max = duration
        }
        mSeekBar.setProgress(currentPostion)

    }

    override fun onDestroy() {
        super.onDestroy()
        ReadNewsObject.getInstance(this).removeListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        ReadNewsObject.getInstance(this).mPlayCheckBox?.isChecked = isChecked
    }

    override fun finish() {
        super.finish()
        // Runs on every finish, including the close icon and both lookDetail branches.
        EasyFloat.showAppFloat("AUDIO_READ_NEWS");
    }

}
