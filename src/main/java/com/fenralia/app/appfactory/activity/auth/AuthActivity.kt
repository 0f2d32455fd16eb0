/*
 * Lets a logged-in user fill in and submit a self-media authorization form, either personal or
 * business depending on the launching intent. onCreate reads the mode and edit flag from the
 * intent, builds the shared form in initUi, shows or hides the business-only sections in
 * initEnterpriseUi, and for users whose status is not 1 fetches the saved application to prefill
 * the fields. Dropdown choices are kept as list indices in the views' tag fields, and picked
 * photos are kept as local paths in the three path fields. submit checks the inputs, hands the
 * parameters and photo paths to AuthViewModel.joinSpider, and the joinResultData observer then
 * re-enables the form or closes the screen.
 */
package com.fenralia.app.appfactory.activity.auth

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.dialog.ColumnWheelDialog
import com.fenralia.app.appfactory.viewmodel.AuthViewModel
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.isFastClick
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.utils.PictureAndVideoSelectUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.model.SpiderAuthTypeData
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.lanmelor.details.been.info.SelfMediaInfoMode
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_auth.*
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource

class AuthActivity : BaseBackActivity() {

    /**
     * Read from the "isPerson" extra, defaulting to true. It decides whether the author type id
     * comes from person or from the business list, and which sections and title are shown.
     */
    private var isPerson = true
    private var loadView: View? = null

    var authViewModel: AuthViewModel? = null

    /**
     * Needed only in personal mode. submit dereferences it with !!, so a personal launch must pass
     * the "person" extra.
     */
    private var person: SpiderAuthTypeData.Person? = null
    /**
     * Its order defines the indices stored in tv_type.tag. The type dialog, the prefill match and
     * submit all index into this list.
     */
    private var business: ArrayList<SpiderAuthTypeData.Bus>? = null

   /**
    * Assigned in initUi only after the login check. One instance serves all three image pickers,
    * with its listener swapped before each pick.
    */
   lateinit var pictureAndVideoSelectUtils: PictureAndVideoSelectUtils

    override fun getLayoutResID() = R.layout.activity_auth

    /**
     * Local path of the chosen front ID photo. It is empty until the listener sets it, and submit
     * treats empty as not chosen.
     */
    var sfzFacePath: String = ""
    var sfzFangPath: String = ""
    var checkProvePath: String = ""

    /**
     * Read from the "canEdit" extra. When false, setCanEdit locks the inputs and masks the
     * prefilled data with privacy hints.
     */
    private var canEdit: Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isPerson = intent.getBooleanExtra("isPerson", true)
        canEdit = intent.getBooleanExtra("canEdit", true)
        if (isPerson) {
            person = intent.getParcelableExtra("person")
        } else {
            business = intent.getParcelableArrayListExtra("business")
            // Only an empty list finishes the screen, and a null list is let through. finish()
            // does not return, so the rest of onCreate still runs.
            business?.let {
                if (it.isEmpty()) {
                    toast("类型获取失败！暂时不能进行企业认证")
                    finish()
                }
            }
        }

        // initUi creates authViewModel before the prefill callback below uses it. initEnterpriseUi
        // runs second so its business title replaces the personal one.
        initUi()
        initEnterpriseUi()
        val userInfo = UserInfo.getUserInfo(this)
        // A logged-in user whose status is not 1 gets the saved application loaded into the form.
        if (userInfo.isLogin && userInfo.status != 1) {

            ToastUtil.showGrayCustomView(this, "为了保护隐私，部分敏感信息不予展示！", Color.GRAY)
            // The raw response is parsed into SelfMediaInfoMode and given the schedulers from
            // RxUtils before onNext touches the views. Errors are ignored, so the form simply
            // stays unfilled.
            DataInvokeUtil.getLanmeLorApi()
                .getSelfMediaNumberInfo(userInfo.spider_userid, userInfo.access_token)
                .compose(TransUtils.fastJSonTransform(SelfMediaInfoMode::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(object : Observer<SelfMediaInfoMode> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: SelfMediaInfoMode) {
                        // Compares trimmed type ids to find the saved business type. It stores
                        // that type's index in tv_type.tag so that submit and the type dialog
                        // start from it.
                        business?.let { list ->
                            for (bus in list) {
                                if (bus.authorTypeId.trim() == t.data?.meta?.attribute?.authorTypeId?.trim()) {
                                    tv_type.text = bus.authorTypeName
                                    tv_type.tag = if (list.indexOf(bus) >= 0) list.indexOf(bus) else null
                                    break
                                }
                            }
                        }
                        image_user_icon.load(userInfo.avatar)
                        tv_user_nick_name.text = userInfo.nickname
                        ed_introduction.setText(t.data?.meta?.description)
                        ed_description.setText(t.data?.meta?.attribute?.depiction)
                        // The tag selection waits until subscribeItems emits, because the tag list
                        // loads separately through getTags in initUi.
                        authViewModel?.subscribeItems?.observe(this@AuthActivity,
                            AuthActivitySubscribeTagObserver(t, this@AuthActivity)
                        )
                        ed_company_name.setText(t.data?.meta?.attribute?.companyName)
                        ed_company_address.setText(t.data?.meta?.attribute?.companyAddress)
                        ed_org_code.setText(t.data?.meta?.attribute?.creditCode)
                        ed_operator_name.setText(t.data?.meta?.attribute?.realName)
                        ed_identification_number.setText(t.data?.meta?.attribute?.idCard)
                        ed_phone_number.setText(t.data?.meta?.attribute?.realPhone)
                        ed_email.setText(t.data?.meta?.attribute?.authorEmail)
                        image_letter.setImageResource(R.drawable.auth_letter)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })

        }

        // Runs right after the request starts, without waiting for the response, so the lock
        // applies whether or not prefill succeeds.
        setCanEdit()

        // Only personal mode consults the server config. Business mode keeps the initializer's
        // true, so ID photos are always required there.
        if (isPerson) {
            needUserIdCard =
                !AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.is_hidden_join_spider_idcard
        }
        if (!needUserIdCard) {
            const_user_id_card_container.visibility = View.GONE
        }

    }

    /**
     * Every input follows canEdit. When editing is off, it also grays the submit button, shows
     * privacy hints in the empty fields, swaps the letter image for a tip, and resets both ID
     * images to blank placeholders.
     */
    private fun setCanEdit() {
        tv_type.isClickable = canEdit
        ed_introduction.isFocusable = canEdit
        ed_description.isFocusable = canEdit
        tv_tag.isClickable = canEdit
        ed_company_name.isFocusable = canEdit
        ed_company_address.isFocusable = canEdit
        ed_org_code.isFocusable = canEdit
        ed_operator_name.isFocusable = canEdit
        ed_identification_number.isFocusable = canEdit
        img_card_zheng.isClickable = canEdit
        img_card_fang.isClickable = canEdit
        ed_phone_number.isFocusable = canEdit
        ed_email.isFocusable = canEdit
        image_letter.isClickable = canEdit
        tv_submit.isClickable = canEdit
        if (!canEdit) {
            tv_submit.setBackgroundResource(R.drawable.bg_gray_radius17)

            ed_introduction.hint = "隐私保护，该数据不显示"
            ed_description.hint = "隐私保护，该数据不显示"
            ed_company_name.hint = "隐私保护，该数据不显示"
            ed_company_address.hint = "隐私保护，该数据不显示"
            ed_org_code.hint = "隐私保护，该数据不显示"
            ed_operator_name.hint = "隐私保护，该数据不显示"
            ed_identification_number.hint = "隐私保护，该数据不显示"
            ed_phone_number.hint = "隐私保护，该数据不显示"
            ed_email.hint = "隐私保护，该数据不显示"
            image_letter.visibility = View.GONE
            ed_letter_tip.visibility = View.VISIBLE
            img_card_zheng.setImageResource(R.drawable.sfz_face_empty)
            img_card_fang.setImageResource(R.drawable.sfz_fang_empty)
        }
    }

    //是否需要用户身份证
    private var needUserIdCard = true
    /**
     * Wires every listener and observer. Most of the screen depends on it completing, because an
     * early return for a logged-out user leaves authViewModel and pictureAndVideoSelectUtils
     * unset.
     */
    private fun initUi() {
        setTitle("个人认证")
        val userInfo = UserInfo.getUserInfo(this)
        if (!userInfo.isLogin) return


        // The loading layer stays hidden until submit shows it. Its empty click listener consumes
        // taps so they cannot reach the form underneath.
        loadView = findViewById(R.id.loadingLayout)
        //消费加载层的点击，避免穿透
        loadView?.setOnClickListener {  }
        loadView?.backgroundColor = Color.TRANSPARENT
        loadView?.visibility = View.GONE

        authViewModel = ViewModelProvider(this).get(AuthViewModel::class.java)
        // Fires once per joinSpider result and undoes submit's lock on the button and loader. On
        // success it sets result -1 (RESULT_OK) and closes the screen. Otherwise it toasts the
        // server's error description.
        authViewModel?.joinResultData?.observe(this, androidx.lifecycle.Observer { data ->
            tv_submit.isClickable = true
            tv_submit.backgroundResource = R.drawable.bg_red_radius6
            loadView?.visibility = View.GONE

            if (data != null && data.isState) {
                toast("提交成功!")
                setResult(-1)
                finish()
            } else {
                toast("${data?.error?.description}")
            }
        })
        //加载数据
        image_user_icon.load(userInfo.avatar)
        tv_user_nick_name.text = userInfo.nickname

        //简介字数统计
        ed_introduction.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Counts the whole text on each change, for example 37 characters shows "37/100". The
            // counter displays the count but does not enforce the limit.
            override fun afterTextChanged(s: Editable?) {
                var inputParamsSize = if (TextUtils.isEmpty(ed_introduction?.text)) 0 else ed_introduction?.text!!.length
                tv_introduction_number?.text = "$inputParamsSize/100"
            }
        })

        //描述字数统计
        ed_description.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                var inputParamsSize = if (TextUtils.isEmpty(ed_description?.text)) 0 else ed_description?.text!!.length
                tv_description_num?.text = "$inputParamsSize/120"
            }
        })
        //自媒体标签类型
        authViewModel?.getTags(userInfo.access_token)
        tv_tag.setOnClickListener {
            // With no tag chosen yet, the wheel opens at position 1.
            var rangeSelectPosition = tv_tag.tag ?: 1
            val dialog = ColumnWheelDialog(
                this,
                if (authViewModel?.tags?.value == null) arrayOf() else {
                    // This branch runs only for a list with items when no tag is chosen yet, and
                    // defaults to the first one.
                    if (authViewModel?.tags?.value?.isEmpty() == false && tv_tag.tag == null) {
                        tv_tag.text = authViewModel?.tags?.value?.get(0)
                        tv_tag.tag = 0
                    }
                    // The !! is reached only inside the non-null branch above.
                    authViewModel?.tags?.value!!.toTypedArray()
                },
                rangeSelectPosition as Int,
                AppFactoryGlobalConfig.getAppServerConfigInfo(this).mainColor
            ) { index: Int, column1: String ->
                tv_tag.text = column1
                tv_tag.tag = index
            }
            // If the tags have not arrived, the dialog opens empty and an observer fills it once
            // data lands while it is still showing. Each such click adds another observer.
            if (authViewModel?.tags?.value == null) {
                //没数据挂载一个观察者
                authViewModel?.tags?.observe(this, androidx.lifecycle.Observer {
                    //挂载后，如果弹窗还在显示，去设置弹窗数据
                    if (dialog.isShowing) {
                        if (authViewModel?.tags?.value?.isEmpty() == false && tv_tag.tag == null) {
                            tv_tag.text = authViewModel?.tags?.value?.get(0)
                            tv_tag.tag = 0
                        }
                        dialog.setValues(authViewModel?.tags!!.value!!.toTypedArray())
                    }
                })
            }
            dialog.show()
        }
        tv_type.setOnClickListener {
            // Names are added in business order, so the index returned by the dialog indexes
            // business directly.
            var rangeSelectPosition = tv_type.tag ?: 1
            val dialog = ColumnWheelDialog(
                this,
                business?.let { list ->
                    val langDataValue: ArrayList<String> = arrayListOf()
                    for (bus in list) {
                        langDataValue.add(bus.authorTypeName)
                    }
                    langDataValue.map {
                        it
                    }.toTypedArray()
                } ?: arrayOf(),
                rangeSelectPosition as Int,
                AppFactoryGlobalConfig.getAppServerConfigInfo(this).mainColor
            ) { index: Int, column1: String ->
                tv_type.text = column1
                tv_type.tag = index
            }
            dialog.show()
        }
        // Preselects the first business type so submit has an index even if the dialog is never
        // opened. The prefill may replace it later.
        business?.let {
            //企业认证类型默认第一个
            if (!it.isEmpty()) {
                tv_type.text = it[0].authorTypeName
                tv_type.tag = 0
            }
        }
        pictureAndVideoSelectUtils = PictureAndVideoSelectUtils(this, 1)
        //身份证正面照点击
        img_card_zheng.setOnClickListener {
            // The listener is replaced and old selections cleared before each pick, so the result
            // goes to the path field of the image that was tapped.
            pictureAndVideoSelectUtils.selectResultListener = AuthActivityIdCardFrontSelectListener(this)
            pictureAndVideoSelectUtils.clearData()
            pictureAndVideoSelectUtils.checkPermission(1, this)
        }
        //身份证反面照
        img_card_fang.setOnClickListener {
            pictureAndVideoSelectUtils.selectResultListener = AuthActivityIdCardBackSelectListener(this)
            pictureAndVideoSelectUtils.clearData()
            pictureAndVideoSelectUtils.checkPermission(1, this)
        }
        //企业认证入住公函
        image_letter.setOnClickListener {
            pictureAndVideoSelectUtils.selectResultListener = AuthActivityProofSelectListener(this)
            pictureAndVideoSelectUtils.clearData()
            pictureAndVideoSelectUtils.checkPermission(1, this)
        }
        //提交申请
        tv_submit.setOnClickListener {
            // The submission runs only when isFastClick returns true, which filters repeated taps.
            if (!isFastClick()) {
                return@setOnClickListener
            }
            submit()
        }
    }

    /**
     * Toggles the five business-only containers. Personal mode hides them all, so their inputs are
     * checked only in checkCompany.
     */
    private fun initEnterpriseUi() {
        if (!isPerson) {
            setTitle("企业认证")
            cons_mechanism_name_container.visibility = View.VISIBLE
            cons_mechanism_address_container.visibility = View.VISIBLE
            cons_mechanism_code_container.visibility = View.VISIBLE
            cons_letter_container.visibility = View.VISIBLE
            cons_type_container.visibility = View.VISIBLE
        } else {
            cons_mechanism_name_container.visibility = View.GONE
            cons_mechanism_address_container.visibility = View.GONE
            cons_mechanism_code_container.visibility = View.GONE
            cons_letter_container.visibility = View.GONE
            cons_type_container.visibility = View.GONE
        }
    }

    /**
     * Results the picker handles stop here, and only the rest reach the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (pictureAndVideoSelectUtils
            .onActivityResult(requestCode, resultCode, data)
        ) {
            Log.d(TAG, "onActivityResult deal by pictureAndVideoSelectUtils")
            return
        }
    super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. Text fields
     * go into paramMap and local photo paths into picPathMap.
     */
    private fun submit() {
        val userInfo = UserInfo.getUserInfo(this)
        if (!userInfo.isLogin) {
            return
        }

        if (TextUtils.isEmpty(userInfo.spider_userid)) {
            toast("spider userid 不能为空")
            return
        }
        val paramMap = HashMap<String, Any>()
        paramMap.put("spider_userid", userInfo.spider_userid)
        paramMap.put("nickname", userInfo.nickname)
        //作者类型id
        paramMap.put(
            "author_typeid", if (isPerson) {
                person!!.authorTypeId
            } else {
                // A missing tv_type.tag falls back to index 0, the first business type.
                val i = tv_type.tag as Int? ?: 0
                business?.get(i)!!.authorTypeId
            }
        )

        //标签id
        if (!TextUtils.isEmpty(tv_tag.text.trim()) && tv_tag.tag != null) {
            if (tv_tag.tag != null) {
                val intValue = tv_tag.tag as Int
                // The index chosen from the tags list is used on subscribeItems, so both lists
                // must keep the same order.
                val subscribeItem = authViewModel?.subscribeItems?.value?.get(intValue)
                val id = subscribeItem!!.authorTagId
                paramMap.put("author_tagid", id)
            }
        } else {
            toast("请选择标签")
            return
        }
        //简介
        if (!TextUtils.isEmpty(ed_introduction.text.toString())) {
            paramMap.put("description", ed_introduction.text.toString())
        } else {
            toast("请输入简介")
            return
        }
        //描述
        if (!TextUtils.isEmpty(ed_description.text.toString())) {
            paramMap.put("account_introduction", ed_description.text.toString())
        } else {
            toast("请输入描述")
            return
        }
        //头像
        val avatar = userInfo.avatar
        paramMap.put("avatar", avatar)

        //运营者姓名
        if (!TextUtils.isEmpty(ed_operator_name.text.toString())) {
            paramMap.put("real_name", ed_operator_name.text.toString())
        } else {
            toast("请输入运营者姓名")
            return
        }

        //身份证号码
        if (!TextUtils.isEmpty(ed_identification_number.text.toString())
            && Utility.isIDNumber(ed_identification_number.text.toString())
        ) {
            paramMap.put("idcard", ed_identification_number.text.toString())
        } else {
            toast("请输入运营者身份证号")
            return
        }

        //手机号
        if (Utility.isMobileNO(ed_phone_number.text.toString())) {
            paramMap.put("real_phone", ed_phone_number.text.toString())
        } else {
            toast("请输入正确的手机号码")
            return
        }

        //邮箱
        if (!TextUtils.isEmpty(ed_email.text.toString())
            && Utility.isEmail(ed_email.text.toString())
        ) {
            paramMap.put("author_email", ed_email.text.toString())
        } else {
            toast("请输入邮箱")
            return
        }

        //身份证正面照
        val picPathMap = HashMap<String, String>()
        //企业
        if (checkCompany(paramMap, picPathMap)) return
        
        
        // The photos are required only when needUserIdCard is true. Otherwise empty paths pass and
        // are removed below.
        if (sfzFacePath.isEmpty() && needUserIdCard) {
            toast("请选身份证正面照")
            return
        }
        picPathMap.put("idcard_positive", sfzFacePath)
        //身份证反面照
        if (sfzFangPath.isEmpty() && needUserIdCard) {
            toast("请选身份证反面照")
            return
        }
        picPathMap.put("idcard_other_side", sfzFangPath)
        //已把照片放进图片地址
        paramMap.put("idcard_positive", "")
        paramMap.put("idcard_other_side", "")
        if (!needUserIdCard) {
            picPathMap.remove("idcard_positive")
            picPathMap.remove("idcard_other_side")
        }

        // The request is asynchronous. The button stays disabled and the loader visible until the
        // joinResultData observer in initUi receives a result.
        authViewModel?.joinSpider(
            paramMap, picPathMap, userInfo.spider_userid, resources.getString(R.string.tenantid),
            AppFactoryGlobalConfig.getAppServerConfigInfo(this).spider, this
        )
        tv_submit.isClickable = false
        tv_submit.backgroundResource = R.drawable.bg_gray_radius17
        loadView?.visibility = View.VISIBLE

    }

    /*
    *  企业信息检查
    * */
    private fun checkCompany(
        paramMap: HashMap<String, Any>,
        picPathMap: HashMap<String, String>
    ): Boolean {
        //企业
        if (!isPerson) {
            // Applies only to business mode and always returns false for persons. Company name,
            // address, credit code and letter photo are checked in that order, and the first empty
            // one returns true.
            if (!TextUtils.isEmpty(ed_company_name.text.toString())) {
                paramMap.put("company_name", ed_company_name.text.toString())
            } else {
                toast("请输入机构名称")
                return true
            }
            //机构地址
            if (!TextUtils.isEmpty(ed_company_address.text.toString())) {
                paramMap.put("company_address", ed_company_address.text.toString())
            } else {
                toast("请输入机构地址")
                return true
            }
            //机构信用代码
            if (!TextUtils.isEmpty(ed_org_code.text.toString())) {
                paramMap.put("credit_code", ed_org_code.text.toString())
            } else {
                toast("请输入机构信用代码")
                return true
            }
            //入住公函照片
            if (!TextUtils.isEmpty(checkProvePath)) {
                picPathMap.put("check_prove", checkProvePath)
            } else {
                toast("请选择入住公函")
                return true
            }
        }
        return false
    }

    /**
     * Paints the title bar white and returns the dark color the base class uses for the top bar
     * content.
     */
    override fun getContent_show_top_color(): String? {
        mTitileBar.setBackgroundColor(resources.getColor(com.fenralia.app.newsmodule.R.color.white))
        return "#333333"
    }

    /**
     * A white status bar to match the white title bar set above.
     */
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
}
