/*
 * Runs a screen that either shows an existing live-stream entry read-only or collects the fields
 * for a new one and submits it. onCreate picks the mode: a LiveAuditMod passed as the DETAIL extra
 * is shown directly through setInfo, a non-empty LIVE_ID extra is fetched by initDetail and then
 * shown through setInfo, and otherwise initCreate wires up the editable form. In create mode, the
 * picked cover image and the chosen account come back through onActivityResult into localPath and
 * numberData, and checkEnable gates the create button on the cover and the text fields. Submitting
 * shows the progress dialog, uploads the cover with uploadLogo, and only on success calls save
 * with the returned path; each outcome of the two requests dismisses the dialog.
 */
package com.torvarex.moudle_live

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.torvarex.moudle_live.view.wheel.BWheelView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.leaf.corner.CornerFrameLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.fragment.ugc.CameraToolsKt
import com.fenralia.app.newsmodule.utils.PhotoSelectKit
import com.fenralia.app.quanzi.model.BaseDataBean
import com.fenralia.app.quanzi.model.LiveAuditMod
import com.fenralia.app.quanzi.model.UploadImageData
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.user.model.UserInfo

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateLiveActivity: BaseBackActivity4NoDetail() {
    var portrait_layout: View? = null
    var landscape_layout: View? = null
    var dialog: SimpleDialog? = null
    lateinit var user: UserInfo
    /**
     * Formatter for the same pattern the start and end time texts carry.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    /**
     * Compared with endLong when the create button is pressed; both start at 0, so if neither is
     * updated, 0 <= 0 holds and the check fails.
     */
    var startLong: Long = 0
    var endLong: Long = 0
    var id: String? = null
    val STATE_UNCHECKED = intArrayOf(-android.R.attr.state_selected)
    val STATE_CHECKED = intArrayOf(android.R.attr.state_selected)
    /**
     * A ColorStateList takes the first state set that matches, so in this order a selected view
     * gets the first color and any other view gets the second.
     */
    val TINT_STATE_BASE = arrayOf(STATE_CHECKED, STATE_UNCHECKED)
    val STATE_UNENABLE = intArrayOf(-android.R.attr.state_enabled)
    val STATE_ENABLE = intArrayOf(android.R.attr.state_enabled)
    /**
     * Same first-match rule: an enabled view gets the first color and a disabled one gets the
     * second, which is how the create button greys out while checkEnable keeps it disabled.
     */
    val TINT_STATE = arrayOf(STATE_ENABLE, STATE_UNENABLE)
    var maincolor = 0
    override fun showTitleBar(): Boolean {
        return false
    }
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
    override fun getLayoutResID(): Int {
        return R.layout.activity_live_create
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val con = this
        // The server-configured main color drives every stroke and tint set below, so those must
        // be built after this read.
        maincolor= AppFactoryGlobalConfig.getAppServerConfigInfo(con).mainColor

        // This one GradientDrawable, stroked in the main color, is the selected layer of every
        // StateListDrawable built below.
        val drawable = ContextCompat.getDrawable(con, R.drawable.live_orientation_select) as GradientDrawable
        drawable.setStroke(2, maincolor)
        drawable.setColor(Color.WHITE)
        drawable.setCornerRadius(2f)
        val drawable1 = ContextCompat.getDrawable(con, R.drawable.live_orientation_bg_selector)
        // Each view gets its own StateListDrawable because a drawable tracks the state of one view
        // at a time; a shared list would show whichever view changed state last.
        val drawable2 = StateListDrawable()
        drawable2.addState(intArrayOf(android.R.attr.state_selected), drawable)
        drawable2.addState(intArrayOf(-android.R.attr.state_selected), drawable1)
        dialog = SimpleDialog(con)
        user = UserInfo.getUserInfo(con)
        landscape_layout = findViewById(R.id.landscape_layout)
        portrait_layout = findViewById(R.id.portrait_layout)
        landscape_layout?.background = drawable2
        val stateListDrawable1= StateListDrawable()
        stateListDrawable1.addState(intArrayOf(android.R.attr.state_selected), drawable)
        stateListDrawable1.addState(intArrayOf(-android.R.attr.state_selected), drawable1)
        findViewById<FrameLayout?>(R.id.Live_status)?.background=stateListDrawable1
        val stateListDrawable2= StateListDrawable()
        stateListDrawable2.addState(intArrayOf(android.R.attr.state_selected), drawable)
        stateListDrawable2.addState(intArrayOf(-android.R.attr.state_selected), drawable1)
        findViewById<FrameLayout?>(R.id.jishi_layout)?.background=stateListDrawable2

        val stateListDrawablePort = StateListDrawable()
        stateListDrawablePort.addState(intArrayOf(android.R.attr.state_selected), drawable)
        stateListDrawablePort.addState(intArrayOf(-android.R.attr.state_selected), drawable1)
        portrait_layout?.background = stateListDrawablePort

        // Default choice is landscape and the platform account, matching what save sends when the
        // user changes nothing.
        landscape_layout?.isSelected = true
        findViewById<TextView?>(R.id.landscape_tv)!!.isSelected=true
        findViewById<FrameLayout?>(R.id.Live_status)?.isSelected=true
        findViewById<TextView?>(R.id.platform)!!.isSelected=true

        val buttonDd = findViewById<TextView?>(R.id.createButton)
        // Starts disabled; only checkEnable turns it on once every required field is filled.
        buttonDd!!.setEnabled(false)

        findViewById<TextView>(R.id.live_title_more).visibility = View.GONE
        val tintColor = DefaultBgUtil.getColorWithAlpha(0.4f, DefaultBgUtil.getTintColor(con))
        // Tinted with TINT_STATE: main color while enabled, 40% alpha tint color while disabled.
        findViewById<TextView?>(R.id.createButton)!!.background=Utility.tintDrawable(ColorStateList(TINT_STATE, intArrayOf(maincolor, tintColor)),findViewById<TextView?>(R.id.createButton)!!.background)
        // Orientation icons use TINT_STATE_BASE, so they follow the text view's selected flag:
        // main color when selected, grey otherwise.
        findViewById<TextView?>(R.id.landscape_tv)!!.setCompoundDrawablesWithIntrinsicBounds(Utility.tintDrawable(ColorStateList(TINT_STATE_BASE, intArrayOf(maincolor, Color.parseColor("#999999"))),
            ContextCompat.getDrawable(con, R.drawable.live_horizontal_icon_b)),null,null,null)
        findViewById<TextView?>(R.id.portrait_tv)!!.setCompoundDrawablesWithIntrinsicBounds(Utility.tintDrawable(ColorStateList(TINT_STATE_BASE, intArrayOf(maincolor, Color.parseColor("#999999"))),
            ContextCompat.getDrawable(con, R.drawable.live_vertica_icon_b)),null,null,null)

        findViewById<ImageView>(R.id.live_title_back).setOnClickListener {
            finish()
        }
        // A passed-in entry takes priority over LIVE_ID; in that case no request is made and none
        // of the create listeners are attached.
        mod = intent.getParcelableExtra<LiveAuditMod>("DETAIL")
        if(mod != null){
            findViewById<TextView>(R.id.live_title_tv).text="直播详情"
            //manageButton
            findViewById<TextView>(R.id.createButton).visibility=View.GONE
            findViewById<TextView>(R.id.logoChange).visibility=View.GONE
            findViewById<TextView>(R.id.addLogoTV).visibility=View.GONE
            findViewById<EditText>(R.id.titleInput).isEnabled=false
            findViewById<EditText>(R.id.introInput).isEnabled=false
            findViewById<ImageView>(R.id.v1).visibility=View.GONE
            findViewById<ImageView>(R.id.v2).visibility=View.GONE
            setInfo(mod)

        }else{

            id = intent.getStringExtra("LIVE_ID")
            // Only a non-empty id triggers a fetch; a missing or empty id falls through to create
            // mode.
            if(!TextUtils.isEmpty(id)){
                initDetail()
            }else{

                initCreate()
            }
        }
    }

    /**
     * Attaches all create-mode listeners; in both detail paths this is never called, so those
     * screens only display values.
     */
    private fun initCreate() {
        findViewById<TextView>(R.id.live_title_tv).text="创建新直播"

        val logoContainer :CornerFrameLayout= findViewById(R.id.logoContainer)
        logoContainer.setOnClickListener{
            PermissionUtil.invokeStoragePermission(this, CreateLiveActivityCoverPermissionCallback(
                this
            )
            )
        }
        findViewById<EditText>(R.id.titleInput).addTextChangedListener(object:
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each edit re-runs checkEnable, so clearing the title disables the create button
            // again.
            override fun afterTextChanged(s: Editable?) {
                checkEnable()
            }
        })
        findViewById<EditText>(R.id.introInput).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkEnable()

            }
        })


        landscape_layout?.setOnClickListener {
            findViewById<TextView?>(R.id.landscape_tv)!!.isSelected=true
            findViewById<TextView?>(R.id.portrait_tv)!!.isSelected=false
            landscape_layout?.isSelected = true
            findViewById<TextView?>(R.id.landscape_tv)!!.isSelected=true
            portrait_layout?.isSelected = false
            portrait_layout?.isSelected = false
        }
        portrait_layout?.setOnClickListener {
            portrait_layout?.isSelected = true
            portrait_layout?.isSelected = true
            landscape_layout?.isSelected = false
            findViewById<TextView?>(R.id.landscape_tv)!!.isSelected=false
        }
        // Picking the platform hides the account picker; save then sends the logged-in user's
        // mobile, nickname and avatar with an empty authorId.
        findViewById<FrameLayout?>(R.id.Live_status)?.setOnClickListener{
            findViewById<TextView?>(R.id.haoTv)?.visibility=View.GONE
            findViewById<TextView?>(R.id.platform)!!.isSelected=true
            findViewById<TextView?>(R.id.jishihao)!!.isSelected=false

            findViewById<FrameLayout?>(R.id.Live_status)?.isSelected=true
            findViewById<TextView?>(R.id.platform)!!.isSelected = true
            findViewById<FrameLayout?>(R.id.jishi_layout)?.isSelected =false
            findViewById<FrameLayout?>(R.id.jishi_layout)?.isSelected=false
        }
        // Picking the numbered account shows the account picker; save then takes mobile, nickname,
        // avatar and authorId from numberData.
        findViewById<FrameLayout?>(R.id.jishi_layout)?.setOnClickListener {
            findViewById<TextView?>(R.id.haoTv)?.visibility=View.VISIBLE
            findViewById<FrameLayout?>(R.id.jishi_layout)?.isSelected =true
            findViewById<FrameLayout?>(R.id.jishi_layout)?.isSelected =true
            findViewById<FrameLayout?>(R.id.Live_status)?.isSelected =false
            findViewById<TextView?>(R.id.platform)!!.isSelected =false
        }
        findViewById<TextView?>(R.id.haoTv)?.setOnClickListener {
            var intent= Intent(this,  NumberSelectActivity::class.java)
            intent.putExtra("HaoTV",findViewById<TextView>(R.id.haoTv).text)
            // Request code 100 is matched in onActivityResult, which stores the returned
            // NumberData.
            startActivityForResult(intent,100)
        }
        findViewById<LinearLayout>(R.id.startLayout).setOnClickListener {
            val bWheelView = BWheelView()
            bWheelView.listener = CreateLiveActivityStartTimeListener(this);
            var bundle = Bundle();
            bundle.putString("TITLE","选择开始时间");
            // The current text is passed as TIME so the wheel opens on the value already shown.
            bundle.putString("TIME",findViewById<TextView>(R.id.startTV).text.toString());
            bWheelView.setArguments(bundle);

            bWheelView.show(supportFragmentManager,"");
        }

        findViewById<LinearLayout>(R.id.endLayout).setOnClickListener {
            val bWheelView = BWheelView()
            bWheelView.listener = CreateLiveActivityEndTimeListener(this)
            var bundle = Bundle();
            bundle.putString("TITLE","选择结束时间");
            bundle.putString("TIME",findViewById<TextView>(R.id.endTv).text.toString());
            bWheelView.arguments = bundle;

            bWheelView.show(supportFragmentManager,"");

        }

        findViewById<TextView?>(R.id.createButton)!!.setOnClickListener {

            // Only a strictly later end time proceeds; equal times are rejected along with earlier
            // ones.
            if(endLong <= startLong){
                toast("结束时间不能小于开始时间")
            }else{
                // The dialog is shown before the upload and stays up through save; uploadLogo or
                // save dismisses it.
                dialog?.show()
                uploadLogo()
            }
        }
    }

    var localPath: String? = null
    var mod: LiveAuditMod? = null
    /**
     * Fetches the entry by id and shows it read-only with the same hidden and disabled views as
     * the DETAIL path. A failed request is ignored and leaves the form empty.
     */
    private fun initDetail() {
        findViewById<TextView>(R.id.live_title_tv).text="直播详情"
        //manageButton
        findViewById<TextView>(R.id.createButton).visibility=View.GONE
        findViewById<TextView>(R.id.logoChange).visibility=View.GONE
        findViewById<TextView>(R.id.addLogoTV).visibility=View.GONE
        findViewById<EditText>(R.id.titleInput).isEnabled=false
        findViewById<EditText>(R.id.introInput).isEnabled=false
        findViewById<ImageView>(R.id.v1).visibility=View.GONE
        findViewById<ImageView>(R.id.v2).visibility=View.GONE
        SpiderCmsApi.getSpiderCmsApi(this).getLiveAuditById(id.toString(), getString(R.string.tenantid)).enqueue(object:
            Callback<BaseDataBean<LiveAuditMod>> {
            override fun onResponse(
                call: Call<BaseDataBean<LiveAuditMod>>,
                response: Response<BaseDataBean<LiveAuditMod>>
            ) {
                // The callback is dropped if the activity was destroyed while the request was in
                // flight, so no views are touched after teardown. A null body is ignored.
                if (response.body()?.isSuccess == true && !isDestroyed) {
                    setInfo(response.body()!!.data)

                }
            }

            override fun onFailure(call: Call<BaseDataBean<LiveAuditMod>>, t: Throwable) {
            }
        })



    }

    /**
     * Fills the form from an entry; a null entry leaves every view untouched. screenStyleFlag 1
     * selects landscape and any other value portrait, matching the "1"/"2" that save writes.
     */
    private fun setInfo(mod:LiveAuditMod?){
        if(null != mod){
            Glide.with(this).load(mod.imagePath).into(findViewById<ImageView>(R.id.logoIV));
            findViewById<EditText>(R.id.titleInput).setText(mod.title)
            findViewById<EditText>(R.id.introInput).setText(mod.content)
            findViewById<TextView>(R.id.startTV).text = mod.startTime
            findViewById<TextView>(R.id.endTv).text = mod.endTime
            if (mod.screenStyleFlag == 1) {
                landscape_layout?.isSelected  = true
                portrait_layout?.isSelected  = false
            }else{
                landscape_layout?.isSelected  = false
                portrait_layout?.isSelected  = true
            }
            // An authorId that is empty or "0" counts as the platform account, e.g. authorId "0"
            // selects Live_status and keeps the account rows as they are.
            if (!mod.authorId.isNullOrEmpty()&&mod.authorId != "0"){
                 findViewById<FrameLayout?>(R.id.Live_status)?.isSelected=false
                 findViewById<FrameLayout?>(R.id.jishi_layout)?.isSelected=true

                findViewById<LinearLayout?>(R.id.ll_jsh1)?.visibility=View.VISIBLE
                findViewById<LinearLayout?>(R.id.ll_jsh)?.visibility=View.VISIBLE
                findViewById<TextView?>(R.id.haoTv)?.visibility=View.VISIBLE
                findViewById<TextView?>(R.id.haoTv)?.text = mod.userNick
            }else{
                findViewById<FrameLayout?>(R.id.Live_status)?.isSelected=true
                findViewById<FrameLayout?>(R.id.jishi_layout)?.isSelected=false
            }
        }
    }

    /**
     * Creates the picker sheet once and reuses it on later calls, so its settings are fixed at
     * first use.
     */
    internal fun selectImage(    ) {
        if(null == bottomSheetDialog) {
            bottomSheetDialog = PhotoSelectKit.optBottomSheet(
                this,
                PictureMimeType.ofImage(),
                true,
                false
            )
        }
        bottomSheetDialog?.show()
    }
    var bottomSheetDialog : BottomSheetDialog?= null


    /**
     * Runs only from the create button, which checkEnable enables only when localPath is non-null,
     * so File gets a real path here.
     */
    private fun uploadLogo()
    {
        var file = File(localPath)
        val requestFile: RequestBody = RequestBody.create(
            MediaType.parse("image/*"),
            file
        )

        // MultipartBody.Part is used to send also the actual file name
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestFile)


        SpiderCmsApi.getSpiderCmsApi(this).uploadImage(body,
            getString(R.string.tenantid)
        ).enqueue(object:
            Callback<BaseDataBean<UploadImageData?>?> {
            override fun onResponse(
                call: Call<BaseDataBean<UploadImageData?>?>,
                response: Response<BaseDataBean<UploadImageData?>?>
            ) {
                Log.d("CreateLiveActivity", "")

                if (response.body()?.isSuccess == true) {
                    // Only the first returned path is used. A success response without data passes
                    // null to save, and the entry is sent without a cover path.
                    var imagePath = response.body()?.data?.returnPaths?.get(0)
                    save(imagePath)
                }else{
                    this@CreateLiveActivity.toast("封面图上传失败")
                    dialog?.dismiss()
                }

            }

            override fun onFailure(call: Call<BaseDataBean<UploadImageData?>?>, t: Throwable) {
                this@CreateLiveActivity.toast("封面图上传失败")
                dialog?.dismiss()
            }
        })


    }
    /**
     * Builds the JSON body from the current form state. Every account-dependent field checks
     * Live_status. When the numbered account is chosen but numberData is still null,
     * JSONObject.put with a null value removes the key, so those fields are left out.
     */
    private fun save(imagePath: String?) {
        var json = JSONObject()

        val account = if(findViewById<FrameLayout>(R.id.Live_status).isSelected)user.mobile else numberData?.userAccount
        json.put("mobile",account)
        json.put("title", findViewById<EditText>(R.id.titleInput).text.toString())
        json.put("imagePath", imagePath)
        json.put("intro", findViewById<EditText>(R.id.introInput).text.toString())
        json.put("startTime", findViewById<TextView>(R.id.startTV).text.toString())
        json.put("duration","0")
        json.put("endTime", findViewById<TextView>(R.id.endTv).text.toString())
        val authorId=if(findViewById<FrameLayout>(R.id.Live_status).isSelected)"" else numberData?.userId
        // Orientation is read from landscape_layout alone: selected gives "1", anything else "2".
        json.put("screenStyleFlag", if(landscape_layout?.isSelected == true) "1" else "2")
        json.put("authorId", authorId)
        json.put("liveStyle", "2")
        json.put("addUser", user.userid)
        val nick = if(findViewById<FrameLayout>(R.id.Live_status).isSelected)user.nickname else numberData?.userNickName
        json.put("userNick", nick)
        val pic = if(findViewById<FrameLayout>(R.id.Live_status).isSelected)user.avatar else numberData?.userImage
        json.put("userPic", pic)
        json.put("proposer", user.nickname)
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),json.toString())
        SpiderCmsApi.getSpiderCmsApi(this).liveAuditSave(requestBody,getString(R.string.tenantid)).enqueue(object:
            Callback<BaseDataBean<String?>?> {
            override fun onResponse(
                call: Call<BaseDataBean<String?>?>,
                response: Response<BaseDataBean<String?>?>
            ) {
                // Dismissed before the result branch so both outcomes clear the dialog.
                dialog?.dismiss()

                if(response.body()?.isSuccess == true){
                    this@CreateLiveActivity.toast("创建成功")
                    // The result code is set and the activity finished 200 ms later on the
                    // button's handler, after the toast is shown.
                    findViewById<TextView>(R.id.createButton)!!.postDelayed({
                        setResult(10086)
                        finish()
                    },200)

                }else{
                    this@CreateLiveActivity.toast("创建失败")
                }
            }

            override fun onFailure(call: Call<BaseDataBean<String?>?>, t: Throwable) {
                this@CreateLiveActivity.toast("创建失败")

                dialog?.dismiss()
            }
        })

    }

    /**
     * Button state is recomputed from scratch on each call: it is enabled only if title, intro,
     * start and end are all non-blank and a cover path exists. For example, a title of spaces
     * counts as blank and keeps it disabled.
     */
    internal fun checkEnable(){
        findViewById<TextView>(R.id.createButton).isEnabled=!(findViewById<EditText>(R.id.titleInput).text.isBlank() ||
                findViewById<EditText>(R.id.introInput).text.isBlank() ||
                findViewById<TextView>(R.id.startTV).text.isBlank() ||
                findViewById<TextView>(R.id.endTv).text.isBlank() ||localPath==null)
    }
    /**
     * Set only by a request-code-100 result; null until the user picks an account.
     */
    var numberData: NumberData? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checked before the null-data test, since this path reads the file from CameraToolsKt
        // rather than from the result intent; a missing or nonexistent file is ignored.
        if (requestCode == 123023) {
            var file = CameraToolsKt.file
            if(file!= null  && file.exists()){
                localPath = file.absolutePath
                findViewById<ImageView>(R.id.logoIV).visibility=View.VISIBLE
                findViewById<TextView>(R.id.logoChange).visibility=View.VISIBLE
                Glide.with(this).load(localPath).into(findViewById<ImageView>(R.id.logoIV))
                checkEnable()
            }
        }

        if(data!=null){
            when(requestCode){
                // Takes the compressed path of the first picked item as the cover; an empty
                // selection changes nothing.
                1 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if(selectList.size>0){
                        localPath = selectList[0].compressPath
                        findViewById<ImageView>(R.id.logoIV).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.logoChange).visibility=View.VISIBLE
                        Glide.with(this).load(localPath).into(findViewById<ImageView>(R.id.logoIV))
                        checkEnable()

                    }
                }
                100 -> {
                    // The cast throws if the result has no NumberData under "data". Unlike the
                    // image branches, this one does not re-run checkEnable.
                    var numberData :NumberData=  data.getSerializableExtra("data") as NumberData
                    this.numberData = numberData
                    findViewById<TextView?>(R.id.haoTv)?.text = numberData.userName

                }
            }
        }


    }

}
