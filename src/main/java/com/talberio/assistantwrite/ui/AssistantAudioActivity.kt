/*
 * Hosts the audio-article editing screen. An AudioNewsFragment fills the container, and the
 * ManuscriptViewModel holds the Manuscript being edited. onCreate seeds the view model either with
 * a fresh Manuscript or with one converted from the server detail for the "article_id" extra.
 * procObserver keeps the next button enabled only while the manuscript has both an interim title
 * and an audio id. Moving on copies the interim title into title and opens NextSettingActivity for
 * a result. Leaving with a title or audio id set offers a bottom sheet to abandon, save as a draft
 * or stay.
 */
package com.talberio.assistantwrite.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cc.cloudist.acplibrary.ACProgressConstant
import cc.cloudist.acplibrary.ACProgressFlower
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.fragment.AudioNewsFragment
import com.talberio.assistantwrite.ui.settings.NextSettingActivity
import com.talberio.assistantwrite.utils.openActivityForResult
import com.talberio.assistantwrite.utils.ManuscriptUtil
import com.talberio.assistantwrite.viewmodel.ManuscriptViewModel
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.common.tools.UserManager
import com.talberio.config.AppConfigManager
import com.talberio.repository.ArticleRepository
import com.talberio.repository.DataRepository
import com.talberio.repository.model.ArticleDetailModel
import com.talberio.repository.model.ResponseMessage
import com.talberio.repository.model.manuscript.Manuscript
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.activity_assistant_audio.*

private const val REQUEST_NEXT_EDIT = 110

class AssistantAudioActivity : AppConvergentActivity() {

    private lateinit var mViewModel: ManuscriptViewModel

    /**
     * Runs on every view-model update. A null manuscript disables the next button; otherwise the
     * button is enabled only when interimTitle and audioId are both non-empty, so a title with no
     * audio leaves it disabled.
     */
    private val procObserver = object : Observer<Manuscript> {
        override fun onChanged(t: Manuscript?) {
            if (t == null) {
                nextStep.isEnabled = false
                return
            }
            val extraOk = !t.interimTitle.isNullOrEmpty() && !t.audioId.isNullOrEmpty()
            nextStep.isEnabled = extraOk
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.talberio.assistantwrite.R.layout.activity_assistant_audio)

        initTheme()
        // The view model is scoped to this activity, so it survives configuration changes, and
        // observing with this activity as owner ends updates when it is destroyed.
        mViewModel = ViewModelProviders.of(this).get(ManuscriptViewModel::class.java)
        mViewModel.asLiveData().observe(this, procObserver)

        titleClose.setOnClickListener {
            exit()
        }

        nextStep.setOnClickListener {
            toNext()
        }

        //add audio
        val audioFragment = AudioNewsFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(com.talberio.assistantwrite.R.id.container, audioFragment).commit()

        //check manuscript
        val articleId = intent.getStringExtra("article_id")
        // With no article id, a new Manuscript of type 11 is set at once; otherwise the value
        // stays unset until the detail request returns.
        if(articleId.isNullOrEmpty()){
            mViewModel.setValue(Manuscript().apply {
                type = 11
            })
        } else {
            fetchAudioById(articleId)
        }
    }

    private fun fetchAudioById(articleId: String){
        load {
            val local = UserManager(this)
            // The generic type token is passed along so the repository can parse the response into
            // the full nested response type.
            val type = DataRepository.genericType<ResponseMessage<ArticleDetailModel<List<Void>?>>>()
            ArticleRepository.getDetail<ArticleDetailModel<List<Void>?>>(articleId,
                local.loginType.toString(),
                local.get().accessToken,
                local.father.id,
                local.father.accessToken, type,
                local.get().id)
        }.then {
            // On a false state or null data nothing is set, so the view model keeps no manuscript
            // and no error is shown.
            if (it.state && it.data != null) {
                val manuscript = Manuscript()
                ManuscriptUtil.convert(manuscript, it.data!!)
                mViewModel.setValue(manuscript)
            }
        }
    }

    private fun initTheme() {
        val config = AppConfigManager.getInstance().get()
        // Color.parseColor throws IllegalArgumentException for a config string that is not a valid
        // color, which would abort onCreate.
        val bgColor = Color.parseColor(config.theme.color)
        val topBarFontColor = Color.parseColor(config.theme.topbarColor)
        window.statusBarColor = bgColor
        topBarLayout.setBackgroundColor(bgColor)
        titleClose.imageTintList = Utils.getColorStateList(topBarFontColor)
        nextStep.setTextColor(Utils.getEnabledColorStateList(topBarFontColor))
    }

    private fun toNext() {
        // procObserver normally keeps the button disabled in these cases, but these checks also
        // cover a null manuscript and show a toast for whichever field is missing, title first.
        val data = mViewModel.getValue()
        if (data?.interimTitle.isNullOrEmpty()) {
            Toast.makeText(this, "标题不能为空！", Toast.LENGTH_SHORT).show()
            return
        }

        if (data?.audioId.isNullOrEmpty()) {
            Toast.makeText(this, "请选择音频！", Toast.LENGTH_SHORT).show()
            return
        }

        val bundle = Bundle()
        val manuscript = mViewModel.getValue()!!
        // title is copied from interimTitle before the manuscript is parcelled, so the next screen
        // receives the edited title.
        manuscript.title = manuscript.interimTitle

        bundle.putParcelable("manuscript", manuscript)
        openActivityForResult(NextSettingActivity::class.java, bundle, REQUEST_NEXT_EDIT)
    }

    override fun onBackPressed() {
        exit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Branches on resultCode, not requestCode. 1001 and 1002 are passed up to this activity's
        // caller and close it, 1003 leaves the screen open and does nothing, and any other code
        // goes to the default handling.
        when (resultCode) {
            1001, 1002 -> {
                setResult(resultCode)
                finish()
            }
            1003 -> {
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun exit() {
        // The check reads title rather than interimTitle, and title is filled when toNext or
        // saveAsManuscript copies it.
        val data = mViewModel.getValue()
        // 查看是否需要保存到草稿箱
        if (!data?.title.isNullOrEmpty()) {
            showExitDialog()
            return
        }

        if (!data?.audioId.isNullOrEmpty()) {
            showExitDialog()
            return
        }

        // With neither title nor audio id set there is nothing to keep, so the activity closes
        // directly.
        finish()
    }

    private fun showExitDialog() {
        val dialog = BottomSheetDialog(this)
        val content = LayoutInflater.from(this).inflate(com.talberio.assistantwrite.R.layout.dialog_exit_b, null)
        val action_abandon = content.findViewById<TextView>(com.talberio.assistantwrite.R.id.action_abandon)
        val action_save_manuscript = content.findViewById<TextView>(com.talberio.assistantwrite.R.id.action_save_manuscript)
        val action_cancel = content.findViewById<TextView>(com.talberio.assistantwrite.R.id.action_candel)
        action_abandon.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        action_save_manuscript.setOnClickListener {
            // The dialog closes at once while the save keeps running; saveAsManuscript finishes
            // the activity only when the save succeeds.
            saveAsManuscript()
            dialog.dismiss()
        }

        action_cancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(content)
        dialog.show()
    }

    private fun saveAsManuscript() {
        val flower = ACProgressFlower.Builder(this).direction(ACProgressConstant.DIRECT_CLOCKWISE)
            .bgColor(Color.parseColor("#ffCCCCCC")).bgAlpha(0.9f).sizeRatio(0.2f).themeColor(Color.WHITE).fadeColor(Color.DKGRAY)
            .build()
        // Touching outside cannot dismiss the progress dialog while the save request is in flight.
        flower?.setCanceledOnTouchOutside(false)
        flower.show()

        load {
            val userInfo = UserManager(this).user
            val newsInfo = mViewModel.getValue()!!
            newsInfo.title = newsInfo.interimTitle
            ArticleRepository.save(newsInfo, userInfo.accessToken, false)
        }.then {
            // The progress dialog is dismissed on both outcomes; on failure the screen stays open,
            // so the user can retry or leave.
            flower.dismiss()
            if (it.state) {
                Toast.makeText(this, this.getString(R.string.save_success), Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this, this.getString(R.string.save_fail), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
