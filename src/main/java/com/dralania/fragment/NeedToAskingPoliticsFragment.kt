/*
 * Drives a form where a logged-in user files a question to a chosen department, with title,
 * content, name, phone, location, an optional type and attached photos and videos. initArgs and
 * initView fill labels and hints from the catalog item, and initOther resolves the target
 * department id, which getPoliticsCatid may replace with the server's catid. onSubmit validates
 * the form, sorts the picked media into images and videos, then starts two upload chains. Each
 * chain sends one file per request and starts the next from its callback, adding the returned ids
 * or URLs to shared fields. Whichever chain finishes last sees both imageOk and videoOk set and
 * calls addAskingPolitics, which posts everything in one request.
 */
package com.dralania.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.cloudist.acplibrary.ACProgressConstant
import cc.cloudist.acplibrary.ACProgressFlower

import com.baidu.location.BDLocation
import com.baidu.mapapi.search.core.PoiInfo
import com.luck.picture.lib.config.PictureMimeType
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.fbnavsk.navPaddingTopMatch
import com.fenralia.app.model.interfaces.ILocation
import com.fenralia.app.model.interfaces.IPermissionsAgree
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.NavigateActivity
import com.fenralia.app.newsmodule.fragment.baoliao.OnDeleteListener
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoLocationActivity
import com.fenralia.app.newsmodule.fragment.baoliao.activity.REQUEST_CODE
import com.fenralia.app.newsmodule.fragment.baoliao.activity.REQUEST_KEY
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoAdapter
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi
import com.fenralia.app.newsmodule.fragment.baoliao.api.ProgressRequestBody.UploadCallbacks
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.fragment.baoliao.api.VMSApi
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.VideoReturnData
import com.fenralia.app.newsmodule.fragment.baoliao.model.polotics.PoliticsSubmitImageReturnData
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.PictureAndVideoSelectUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.alveto.appfactnet.utils.RxTransformerUtils
import com.model.AppfacLetterResult.LetterItem
import com.dralania.activity.AppfacLetterTypeActivity
import com.dralania.activity.NeedToAskingPoliticsActivity

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@SuppressLint("NonConstantResourceId")
open class NeedToAskingPoliticsFragment : HqyNavFragment(), View.OnClickListener, PictureAndVideoSelectUtils.OnSelectResultListener,
    OnDeleteListener {

    /**
     * Created lazily in onSubmit the first time media has to be uploaded, then reused by
     * upLoadImageSingle.
     */
    private var spiderCmsApi: SpiderCmsApi.ISpiderCmsApi? = null
    protected var mTvAskingPoliticsObjectName: TextView? = null
    private var mEdAskingPoliticsTitle: EditText? = null
    private var mEdAskingPoliticsContent: EditText? = null
    private var mTvAskingPoliticsContentNumber: TextView? = null
    private var mEdRealName: EditText? = null
    private var mEdPhoneNumber: EditText? = null
    private var mImageAddPicture: TextView? = null
    private var mRecycler: RecyclerView? = null
    private var mTvLocation: TextView? = null
    private var adapter: BaoLiaoAdapter? = null
    private var dialog: ACProgressFlower? = null
    /**
     * Completion flags for the two upload chains, reset in onSubmit; addAskingPolitics is called
     * only once both are true.
     */
    var imageOk = false
    var videoOk = false
    /**
     * Comma-joined video URLs returned by the upload server, e.g. "u1" after the first video and
     * "u1,u2" after the second.
     */
    var interactionInfoVideoUrl = ""
    protected var mTvSureCommit: TextView? = null
    private var mTvCancel: TextView? = null
    /**
     * Holds the picked media lists (totalList, imageList, videoList) that the adapter shows and
     * the upload chains read.
     */
    lateinit var mediaSelectUtils: PictureAndVideoSelectUtils
    /**
     * Queue of videos still to upload: the head is always the file in flight and is removed only
     * after a successful response.
     */
    private val videoLoadLocalMedia: ArrayList<LocalMediaWithState> = ArrayList()
    /**
     * Each successfully uploaded video's return data, later turned into the URL-to-path JSON sent
     * as interactionInfoFileName.
     */
    var interactionInfoFileNameList: ArrayList<VideoReturnData> = ArrayList()

    /**
     * Comma-joined image ids from the image upload server, e.g. "12" then "12,15".
     */
    var imageIds = ""
    /**
     * Queue of images still to upload, consumed from the head the same way as videoLoadLocalMedia.
     */
    internal var upImageLoadLocalMedia: MutableList<LocalMediaWithState> = ArrayList()
    /**
     * Holds exactly one image file per request, keyed by its media item so the matching progress
     * callback can be found.
     */
    internal var fileList: MutableMap<LocalMediaWithState, File> = HashMap()
    internal var imageProgressMap: MutableMap<LocalMediaWithState, UploadCallbacks> = HashMap()
    protected var catalogItem: CatalogItem? = null
    /**
     * Target department id sent as targetDepartment; it comes from the arguments, the catalog
     * item, or the catid returned by getPoliticsCatid.
     */
    var platid: String? = ""
    /**
     * Key of the chosen type from the type picker result; it is sent only when non-empty.
     */
    var classification: String? = null
    protected var appfac_title: TextView? = null
    var appfac_typelist: TextView? = null

    override fun getLayoutResID(): Int {
        return R.layout.fragment_need_to_asking_polotics
    }

    /**
     * Takes the catalog item from fresh arguments (and keeps them as the saved arguments),
     * otherwise from the saved ones, then falls back to an empty CatalogItem, so later code can
     * read its fields without the item being null.
     */
    override fun initArgs() {
        super.initArgs()
        if (fragmentArguments != null) {
            saveInstanceArguments = fragmentArguments
            catalogItem = saveInstanceArguments!!.getParcelable("catalog")
        } else if (saveInstanceArguments != null) {
            catalogItem = saveInstanceArguments!!.getParcelable("catalog")
        }
        if (catalogItem == null) {
            catalogItem = CatalogItem()
        }
    }

    /**
     * Builds the view once the arguments are known: most labels and hints include
     * catalogItem.politics_identification, and the click, text and location listeners are attached
     * here.
     */
    override fun initView() {
        mediaSelectUtils = PictureAndVideoSelectUtils(
            requireActivity(), 9)
        mediaSelectUtils.selectResultListener = this
        // The progress dialog is built once and reused: shown by onSubmit and dismissed on any
        // upload or submit outcome.
        dialog = ACProgressFlower.Builder(activity)
            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
            .bgColor(-11184811)
            .bgAlpha(0.9f)
            .themeColor(Color.WHITE)
            .sizeRatio(0.2f)
            .fadeColor(Color.DKGRAY).build()
        appfac_title = findViewById(R.id.appfac_title)
        appfac_typelist = findViewById(R.id.appfac_typelist)
        findViewById<View>(R.id.letterLine)
        // The type row is shown only when the catalog item's politics_class_show equals 1;
        // otherwise it is hidden.
        if (catalogItem != null && catalogItem!!.politics_class_show.toInt() == 1) {
            findViewById<View>(R.id.appfac_type)?.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.appfac_type)?.visibility = View.GONE
        }
        mTvAskingPoliticsObjectName = findViewById(R.id.tv_asking_politics_object_name)
        // Expects fragment arguments to be present; the object name starts as the TITLE argument
        // and may be replaced by the catname from getPoliticsCatid.
        mTvAskingPoliticsObjectName?.text =
            fragmentArguments!!.getString(TITLE, "")
        mEdAskingPoliticsTitle = findViewById(R.id.ed_asking_politics_title)
        if (appfac_title != null) {
            appfac_title!!.text =
                appfac_title!!.context.resources.getString(R.string.appfac_tytpe_title,
                    catalogItem?.politics_identification)
        }
        if (appfac_typelist != null) {
            appfac_typelist!!.hint =
                appfac_typelist!!.context.resources.getString(R.string.choose_appfac_tytpe_title,
                    catalogItem?.politics_identification)
            // Opens the type picker with the catalog item, or a new one if it is missing; the
            // chosen LetterItem is handled in onActivityResult under request code 20.
            appfac_typelist!!.setOnClickListener {
                AppfacLetterTypeActivity.startActivity(this.requireActivity(),
                    catalogItem?:CatalogItem() as ICatalogNav,
                    NeedToAskingPoliticsFragmentLetterTypeCallback(this@NeedToAskingPoliticsFragment)
                )
            }
        }
        if (mTvAskingPoliticsObjectName != null) mTvAskingPoliticsObjectName!!.hint =
            mTvAskingPoliticsObjectName!!.context.resources.getString(R.string.please_choose_politic_object,
                catalogItem?.politics_identification)
        if (mEdAskingPoliticsTitle != null) mEdAskingPoliticsTitle!!.hint =
            mEdAskingPoliticsTitle!!.context.resources.getString(R.string.please_enter_the_question_title,
                catalogItem?.politics_identification)


        val pobjname = findViewById<TextView>(R.id.pobjname)
        if (pobjname != null) {
            pobjname.text = pobjname.context.resources.getString(R.string.politics_objects,
                catalogItem?.politics_identification)
        }
        val pobjtitle = findViewById<TextView>(R.id.pobjtitle)
        if (pobjtitle != null) {
            pobjtitle.text = pobjtitle.context.resources.getString(R.string.polotics_asking_title,
                catalogItem?.politics_identification)
        }
        val content = findViewById<TextView>(R.id.content)
        if (content != null) {
            content.hint = content.context.resources.getString(
                R.string.please_enter_the_content_of_the_question,
                catalogItem?.politics_identification)
        }
        val canContactYou = findViewById<TextView>(R.id.can_contact_you)
        if (canContactYou != null) {
            // Politics types 4 and 5 use a contact label without the identification text; all
            // other types insert it.
            if (catalogItem?.politics_type == 4 || catalogItem?.politics_type == 5) {
                canContactYou.text =
                    canContactYou.context.resources.getString(R.string.can_letter_contract_you)
            } else {
                canContactYou.text =
                    canContactYou.context.resources.getString(R.string.can_contract_you,
                        catalogItem?.politics_identification)
            }
        }
        // Keeps the title on a single line that scrolls sideways instead of wrapping.
        mEdAskingPoliticsTitle?.setHorizontallyScrolling(true)
        mEdAskingPoliticsContent = findViewById(R.id.content)
        if (mEdAskingPoliticsContent != null) {
            // Live character counter for the content field, e.g. 37 characters shows "37/1000"; an
            // empty field shows "0/1000".
            mEdAskingPoliticsContent!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    val length =
                        if (TextUtils.isEmpty(mEdAskingPoliticsContent?.text)) 0 else mEdAskingPoliticsContent?.text!!.length
                    mTvAskingPoliticsContentNumber?.text = "$length/1000"
                }
            })
        }
        mRecycler = findViewById(R.id.recyclerView)
        if (mRecycler != null) {
            // Three columns of media thumbnails; the adapter reports deletions back through
            // onDelete.
            mRecycler!!.layoutManager =
                GridLayoutManager(activity, 3)
        }
        adapter = BaoLiaoAdapter(context, this)
        mRecycler?.adapter = adapter
        mTvLocation = findViewById(R.id.tv_location)
        mTvLocation?.setOnClickListener(this)
        // Uses the cached address if there is one; otherwise asks for a location fix and fills the
        // field only when the result has a non-empty address. On failure the field stays empty
        // until the user picks a place.
        if (!TextUtils.isEmpty(AppFactoryGlobalConfig.getAddressStr())) {
            mTvLocation?.text = AppFactoryGlobalConfig.getAddressStr()
        } else {
            PermissionUtil.getLocation(requireContext(), object : ILocation {
                override fun onLocation(bundle: BDLocation) {
                    if (bundle.address != null && !TextUtils.isEmpty(bundle.address.address)) {
                        mTvLocation?.text = bundle.address.address
                    }
                }

                override fun onFail() {}
            })
        }
        mEdRealName = findViewById(R.id.b_name)
        mTvAskingPoliticsContentNumber = findViewById(R.id.tv_content_number)
        // A hard cast, so the layout must contain the b_phone view or this throws.
        mEdPhoneNumber = (findViewById<View>(R.id.b_phone) as EditText)
        // Any failure while tinting the submit button is ignored, so the button keeps its default
        // background.
        try {
            mTvSureCommit?.setBackgroundColor(DefaultBgUtil.getTintColor(context))
        } catch (ignored: Exception) {
        }
        mImageAddPicture = findViewById(R.id.image_add_picture)
        mImageAddPicture?.setOnClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navPaddingTopMatch()
    }

    override fun initOther() {
        // An explicit targetDepartment argument wins; when it is null or empty, the catalog item's
        // catid is used.
        platid = if (arguments != null) arguments!!.getString("targetDepartment") else null
        if (TextUtils.isEmpty(platid)) {
            platid = catalogItem?.getCatid()
        }
        // The content-list lookup runs unless the caller passes false under
        // NEEDINVOKECONTENTLISTAPI; it is on by default.
        if (fragmentArguments!!.getBoolean(NEEDINVOKECONTENTLISTAPI, true))
            getPoliticsCatid(platid)

    }

    /**
     * The add-picture button starts the media picker's permission check. The location field asks
     * for location permission and opens the place picker either when permission is just granted or
     * when it was already held; a refusal does nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.image_add_picture) {
            mediaSelectUtils.checkPermission(0, activity!!)
        } else if (id == R.id.tv_location) {
            PermissionUtil.invokeLocationPermission(requireActivity(), object : IPermissionsAgree {

                override fun onAgree() {
                    val intent = Intent(activity, BaoLiaoLocationActivity::class.java)
                    startActivityForResult(intent, REQUEST_CODE)
                }

                override fun hasPermissions() {
                    val intent = Intent(activity, BaoLiaoLocationActivity::class.java)
                    startActivityForResult(intent, REQUEST_CODE)
                }

                override fun onRefuse() {}
            })
        }
    }

    /**
     * The checks run in a fixed order and the first failure shows a toast and stops: login, object
     * name, title, content, real name, phone (non-empty and valid), then location. Only after all
     * pass is the dialog shown and any upload started.
     */
    open fun onSubmit() {
        // 1.公共检查
        if (!UserInfo.getUserInfo(requireActivity()).isLogin) {
            LoginUtils.invokeLogin(activity)
            return
        }
        // 政务对象
        if (TextUtils.isEmpty(mTvAskingPoliticsObjectName?.text.toString())) {
            ToastUtil.show(activity,
                requireContext().resources.getString(R.string.please_choose_politic_object,
                    catalogItem?.politics_identification))
            return
        }
        // 标题
        if (TextUtils.isEmpty(mEdAskingPoliticsTitle?.text.toString())) {
            ToastUtil.show(activity, "请填写标题")
            return
        }
        // 交流内容
        if (TextUtils.isEmpty(mEdAskingPoliticsContent?.text.toString())) {
            ToastUtil.show(activity, "请填写内容")
            return
        }
        // 真实姓名
        if (TextUtils.isEmpty(mEdRealName?.text.toString())) {
            ToastUtil.show(activity, "请填写真实姓名")
            return
        }
        // 真实手机号
        val phone = mEdPhoneNumber?.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(activity, "请填写正确的手机号码")
            return
        }
        if (!Utility.isMobileNO(phone)) {
            ToastUtil.show(activity, "请填写正确的手机号码")
            return
        }
        // 地点
        if (TextUtils.isEmpty(mTvLocation?.text.toString())) {
            ToastUtil.show(activity, "请填写地点")
            return
        }

        dialog?.show()
        dialog?.setCanceledOnTouchOutside(false)
        // 提交
        // 先上传图片视频，获取路径返回到接口
        imageOk = false
        videoOk = false
        imageIds = ""
        interactionInfoFileNameList.clear()
        interactionInfoVideoUrl = ""

        // Rebuilds the image and video lists from totalList by MIME type; an item that is neither
        // is not uploaded.
        mediaSelectUtils.videoList.clear()
        mediaSelectUtils.imageList.clear()
        for (localMedia in mediaSelectUtils.totalList) {
            if (PictureMimeType.isHasVideo(localMedia.localMedia.mimeType)) {
                mediaSelectUtils.videoList.add(localMedia)
            } else if (PictureMimeType.isHasImage(localMedia.localMedia.mimeType)) {
                mediaSelectUtils.imageList.add(localMedia)
            }
        }
        // With no media, the form is posted at once; otherwise the two upload chains run side by
        // side and the last to finish posts it.
        if (mediaSelectUtils.imageList.size == 0 && mediaSelectUtils.videoList.size == 0) {
            addAskingPolitics()
        } else {
            if (spiderCmsApi == null) {
                spiderCmsApi = SpiderCmsApi.getSpiderCmsApi(context)
            }
            // 如果为null，那么就没办法提交了
            if (spiderCmsApi == null) {
                Log.e(TAG, "spiderCmsApi always null please check ")
                return
            }
            // Both calls return immediately: each either marks its own chain done when it has no
            // files, or sends its first request.
            submitImage()
            submitVideo()
        }
    }

    // 多个视频依次提交，然后拼接链接、文件路径
    private fun submitVideo() {
        if (mediaSelectUtils.videoList.size == 0) {
            videoOk = true
            return
        }
        videoLoadLocalMedia.clear()
        videoLoadLocalMedia.addAll(mediaSelectUtils.videoList)

        // 先上传第一个，获取到链接后保存，成功后删除列表，提交剩下的
        if (videoLoadLocalMedia.size > 0) {
            videoFileList.clear()
            videoProgressMap.clear()
            if (videoLoadLocalMedia[0]
                    .localMedia
                    .isCompressed
            ) {
                videoFileList[videoLoadLocalMedia[0]] =
                    File(videoLoadLocalMedia[0].localMedia.compressPath)
            } else {
                videoFileList[videoLoadLocalMedia[0]] =
                    if (TextUtils.isEmpty(videoLoadLocalMedia[0].localMedia.androidQToPath)) File(
                        videoLoadLocalMedia[0].localMedia.realPath)
                    else File(videoLoadLocalMedia[0].localMedia.androidQToPath)
            }
            videoProgressMap[videoLoadLocalMedia[0]] = Progress(videoLoadLocalMedia[0])
            submitVideoAudioSingle()
        }
    }

    /**
     * Holds the single video file for the current request, keyed by its media item like fileList.
     */
    internal var videoFileList: MutableMap<LocalMediaWithState, File> = HashMap()

    internal var videoProgressMap: MutableMap<LocalMediaWithState, UploadCallbacks> = HashMap()

    /**
     * Upload progress listener for one media item. It finds the item's position in totalList and
     * updates the same position in the adapter's list, which selectResult fills from the picker's
     * list; failures to find it are caught and printed.
     */
    inner class Progress(var localMedia: LocalMediaWithState) : UploadCallbacks {
        override fun onProgressUpdate(percentage: Int) {
            try {
                val index = mediaSelectUtils.totalList.indexOf(localMedia)
                adapter!!.selectList[index].progress = percentage
                adapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onError() {
            Log.d(TAG, "Progress  onError ")
        }

        // Marks the item as fully uploaded in the grid: progress 100 and state true.
        override fun onFinish() {
            Log.d(TAG,
                "Progress  onFinish position")
            val index = mediaSelectUtils.totalList.indexOf(localMedia)
            adapter!!.selectList[index].progress = 100
            adapter!!.selectList[index].isState = true
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Sends the current head video as a multipart request with TenantID and type "video". On
     * success it appends the first returned URL, pops the queue and calls itself for the next
     * video, or marks videoOk when the queue is empty.
     */
    private fun submitVideoAudioSingle() {
        val map: MutableMap<String, RequestBody> =
            HashMap()
        // json数据
        val tenantID = VMSApi.convertToRequestBody(getString(R.string.tenantid))
        map["TenantID"] = tenantID
        val type = VMSApi.convertToRequestBody("video")
        map["type"] = type
        val api: String = "servlet/BlUploadServlet?TenantID=" + getString(R.string.tenantid)
        VMSApi.getBlApi()
            .uploadVideo(api,
                map,
                VMSApi.filesToMultipartBodyParts(videoFileList, videoProgressMap))
            .enqueue(object : Callback<SubmitVideoReturnData> {
                override fun onResponse(call: Call<SubmitVideoReturnData>,
                                        response: Response<SubmitVideoReturnData>) {
                    // The response may arrive after the fragment has left its activity; it is then
                    // ignored and the chain stops.
                    if (activity == null) {
                        return
                    }
                    try {
                        // A null body or empty data throws here and is caught below, which only
                        // closes the dialog.
                        if (response.body()!!.isState) {
                            val returnData = response.body()!!.data
                            if (TextUtils.isEmpty(interactionInfoVideoUrl)) {
                                interactionInfoVideoUrl = returnData[0].getUrl()
                            } else {
                                interactionInfoVideoUrl =
                                    interactionInfoVideoUrl.toString() + "," + returnData[0].getUrl()
                            }
                            interactionInfoFileNameList.add(returnData[0])
                            // 移除成功一个
                            if (videoLoadLocalMedia.size > 0) {
                                videoLoadLocalMedia.removeAt(0)
                            }
                            // 继续提交下一个
                            if (videoLoadLocalMedia.size > 0) {
                                videoFileList.clear()
                                videoProgressMap.clear()
                                videoProgressMap[videoLoadLocalMedia[0]] =
                                    Progress(videoLoadLocalMedia[0])
                                if (videoLoadLocalMedia[0]
                                        .localMedia
                                        .isCompressed
                                ) {
                                    videoFileList[videoLoadLocalMedia[0]] =
                                        File(videoLoadLocalMedia[0].localMedia.compressPath)
                                } else {
                                    videoFileList[videoLoadLocalMedia[0]] =
                                        if (TextUtils.isEmpty(videoLoadLocalMedia[0].localMedia.androidQToPath)) File(
                                            videoLoadLocalMedia[0].localMedia.realPath)
                                        else File(videoLoadLocalMedia[0].localMedia.androidQToPath)
                                }
                                submitVideoAudioSingle()
                            } else {
                                videoOk = true
                            }
                            // Reached after every successful video; it posts the form only if the
                            // image chain has already finished too.
                            if (imageOk && videoOk) {
                                addAskingPolitics()
                            }
                        } else {
                            Utility.showToast(
                                activity, getString(R.string.baoliao_upload_video_fail))
                            dialog?.dismiss()
                        }
                    } catch (e: Exception) {
                        dialog?.dismiss()
                    }
                }

                override fun onFailure(call: Call<SubmitVideoReturnData>, t: Throwable) {
                    if (activity == null) {
                        return
                    }
                    Utility.showToast(activity,
                        getString(R.string.baoliao_upload_video_fail))
                    dialog?.dismiss()
                }
            })
    }

    /**
     * Starts the image chain with the head image, using compressPath when the image is compressed
     * and realPath otherwise; unlike videos, androidQToPath is not checked.
     */
    private fun submitImage() {
        if (mediaSelectUtils.imageList.size == 0) {
            imageOk = true
            return
        }
        if (mediaSelectUtils.imageList.size > 0) {
            upImageLoadLocalMedia.clear()
            upImageLoadLocalMedia.addAll(mediaSelectUtils.imageList)
        }
        if (upImageLoadLocalMedia.size > 0) {
            fileList.clear()
            imageProgressMap.clear()
            // The first image falls back to realPath, and later images in upLoadImageSingle also
            // fall back to realPath.
            if (upImageLoadLocalMedia[0].localMedia.isCompressed) {
                fileList[upImageLoadLocalMedia[0]] =
                    File(upImageLoadLocalMedia[0].localMedia.compressPath)
            } else {
                fileList[upImageLoadLocalMedia[0]] =
                    File(upImageLoadLocalMedia[0].localMedia.realPath)
            }
            imageProgressMap[upImageLoadLocalMedia[0]] = Progress(upImageLoadLocalMedia[0])
            upLoadImageSingle()
        }
    }

    /**
     * 依次上传图片，收集返回的图片ID
     */
    private fun upLoadImageSingle() {
        val map: MutableMap<String, RequestBody> =
            HashMap()
        spiderCmsApi!!.uploadImages(map,
            CMSApi.filesToMultipartBodyParts(fileList, imageProgressMap),
            getString(R.string.tenantid))
            .enqueue(object : Callback<PoliticsSubmitImageReturnData?> {
                override fun onResponse(call: Call<PoliticsSubmitImageReturnData?>,
                                        response: Response<PoliticsSubmitImageReturnData?>) {
                    if (activity == null) {
                        return
                    }
                    try {
                        // Any state other than 200 shows the server's message and stops the chain;
                        // a missing body throws and is caught below.
                        if (response.body()!!.state == 200) {
                            val returnData = response.body()!!.data
                            if (TextUtils.isEmpty(imageIds)) {
                                imageIds = returnData.returnIDs[0].toString()
                            } else {
                                imageIds =
                                    imageIds + "," + returnData.returnIDs[0].toString()
                            }
                            if (upImageLoadLocalMedia.size > 0) {
                                upImageLoadLocalMedia.removeAt(0)
                            }

                            // 继续提交下一个
                            if (upImageLoadLocalMedia.size > 0) {
                                fileList.clear()
                                imageProgressMap.clear()
                                imageProgressMap[upImageLoadLocalMedia[0]] =
                                    Progress(upImageLoadLocalMedia[0])
                                if (upImageLoadLocalMedia[0]
                                        .localMedia
                                        .isCompressed
                                ) {
                                    fileList[upImageLoadLocalMedia[0]] =
                                        File(upImageLoadLocalMedia[0].localMedia.compressPath)
                                } else {
                                    fileList[upImageLoadLocalMedia[0]] =
                                        File(upImageLoadLocalMedia[0].localMedia.realPath)
                                }
                                upLoadImageSingle()
                            } else {
                                imageOk = true
                            }
                            if (imageOk && videoOk) {
                                addAskingPolitics()
                            }
                        } else {
                            Utility.showToast(activity, response.body()!!.message)
                            dialog?.dismiss()
                        }
                    } catch (e: Exception) {
                        dialog?.dismiss()
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<PoliticsSubmitImageReturnData?>, t: Throwable) {
                    if (activity == null) {
                        return
                    }
                    Utility.showToast(activity,
                        getString(R.string.baoliao_upload_image_fail))
                    dialog?.dismiss()
                }
            })
    }

    /**
     * 提交问政
     */
    private fun addAskingPolitics() {
        val userInfo = UserInfo.getUserInfo(requireActivity())
        val content = mEdAskingPoliticsContent?.text.toString()

        var realName = mEdRealName?.text.toString()
        //如果名字为空默认获取用户名称
        if (TextUtils.isEmpty(realName)) {
            realName = userInfo.realName
        }
        val phone = mEdPhoneNumber?.text.toString()
        var address = mTvLocation?.text.toString()
        if (TextUtils.isEmpty(address)) {
            val location = AppFactoryGlobalConfig.getAddress()
            location?.address?.also { address = it }
        }
        val map: MutableMap<String, Any> = HashMap()
        map["type"] = (catalogItem?.getPolitics_type() ?: 1).toString()

        // When contact is allowed, both name and phone must be non-empty; otherwise the post is
        // abandoned here.
        val allowConnection = (mRootView.findViewById<View>(R.id.cb_allow_contact) as CheckBox).isChecked
        if (allowConnection && (TextUtils.isEmpty(phone) || TextUtils.isEmpty(realName))) {
            ToastUtil.showCustomView(requireActivity(), "姓名和联系电话不能为空")
            return
        }
        //问政新身份
        if (!TextUtils.isEmpty(classification)) {
            map["classification"] = classification.toString()
        }
        map["allowConnection"] = if (allowConnection) "1" else "0"
        map["nickName"] = userInfo.nickname
        map["realyName"] = realName
        map["mobile"] = phone
        map["avatar"] = userInfo.avatar
        map["address"] = mTvLocation?.text.toString()
        map["userId"] = userInfo.userid
        map["title"] = mEdAskingPoliticsTitle?.text.toString()
        map["content"] = content
        // Video fields are sent only when at least one video was uploaded. The file names are
        // built by hand as JSON, e.g. two uploads give {"u1":"p1","u2":"p2"}.
        if (!TextUtils.isEmpty(interactionInfoVideoUrl)) {
            map["interactionInfoVideoUrl"] = interactionInfoVideoUrl
            // 拼接成 {"链接":"文件路径",...} 形式
            var interactionInfoFileName = "{"
            for (item in interactionInfoFileNameList) {
                if (interactionInfoFileName == "{") {
                    interactionInfoFileName =
                        interactionInfoFileName + "\"" + item.getUrl() + "\":\"" + item.getPath() + "\""
                } else {
                    interactionInfoFileName =
                        interactionInfoFileName + ",\"" + item.getUrl() + "\":\"" + item.getPath() + "\""
                }
            }
            interactionInfoFileName = "$interactionInfoFileName}"
            Log.d(TAG,
                "interactionInfoFileName ::::  $interactionInfoFileName")
            map["interactionInfoFileName"] = interactionInfoFileName
        }
        // Image ids and the department are added only when non-empty, so a text-only post omits
        // those keys.
        if (!TextUtils.isEmpty(imageIds)) {
            map["images"] = imageIds
        }
        if (!TextUtils.isEmpty(platid)) {
            map["targetDepartment"] = platid!!
        }
        DataInvokeUtil.getLanmeLorApi()
            .addPolitics(map)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: JSONObject) {
                    dialog?.dismiss()
                    // The server replies with JSON whose boolean "state" decides success; on
                    // success its "message" is shown before the success hook runs.
                    if (result.optBoolean("state")) {
                        Utility.showToast(activity, result.optString("message"))
                        Log.d(TAG, "addPolitics onNext result : $result")
                        onAddAskingPoliticsSuccess()
                    } else {
                        Utility.showToast(activity, "上传失败")
                    }
                }

                override fun onError(e: Throwable) {
                    Log.d(TAG, "addPolitics  error " + e.message)
                    dialog?.dismiss()
                    Utility.showToast(activity, "上传失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * 发布成功
     */
    protected open fun onAddAskingPoliticsSuccess() {
        if (activity is NeedToAskingPoliticsActivity || activity is NavigateActivity) {
            activity?.finish()
        }
        clearData()
    }

    /**
     * Empties the text fields, the media lists and the upload maps, and refreshes the grid.
     * imageIds and interactionInfoVideoUrl are left as they are and are reset by the next
     * onSubmit.
     */
    fun clearData() {
        (findViewById<View>(R.id.ed_asking_politics_title) as TextView).text = ""
        (findViewById<View>(R.id.content) as TextView).text = ""
        (findViewById<View>(R.id.b_name) as TextView).text = ""
        (findViewById<View>(R.id.b_phone) as TextView).text = ""
        adapter?.selectList?.clear()
        videoLoadLocalMedia.clear()
        mediaSelectUtils.imageList.clear()
        mediaSelectUtils.totalList.clear()
        mediaSelectUtils.videoList.clear()
        adapter?.notifyDataSetChanged()
        interactionInfoFileNameList.clear()
        videoFileList.clear()
        videoProgressMap.clear()
    }

    /**
     * 获取政治的栏目ID
     */
    fun getPoliticsCatid(platid: String?) {
        // Nothing to look up without an id, and platid stays as it is.
        if (TextUtils.isEmpty(platid)) return
        val api = DataInvokeUtil.getLanmeLorApi()
        val mTenantid = ""
        api.getContentList(platid, 1, 1, mTenantid)
            .compose(RxUtils.schedulersTransformer())
            .compose(RxTransformerUtils.rsj2j())
            .subscribe({ jsonObject ->
                val data = jsonObject.optJSONObject("data")
                val catid = data?.optJSONObject("meta")?.optString("catid", platid)
                if (!catid.isNullOrEmpty()) {
                    this@NeedToAskingPoliticsFragment.platid = catid
                    val catname = jsonObject.optJSONObject("data")?.optJSONObject("meta")?.optString("catname", "")
                    if (!TextUtils.isEmpty(catname)) {
                        mTvAskingPoliticsObjectName?.text = catname
                    }
                }
                Log.w("APPTAG", catid.toString())
            }, { })
    }

    /**
     * The media picker gets the first chance to handle the result. The place picker result sets
     * the location text and returns early. Request code 20 with RESULT_OK (-1) sets classification
     * and the type label from the returned LetterItem.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (mediaSelectUtils.onActivityResult(requestCode, resultCode, data)) {
            Log.d(TAG, "onActivityResult deal by pictureAndVideoSelectUtils")
            adapter?.notifyDataSetChanged()
        } else {
            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    val poiInfo = data.getParcelableExtra<PoiInfo>(REQUEST_KEY)
                    if (poiInfo != null) {
                        mTvLocation?.text = poiInfo.address
                    }
                    return
                }
            } else if (requestCode == 20) {
                if (resultCode == -1) {
                    var mode: LetterItem? = null
                    if (data != null) {
                        if (data.getParcelableExtra<LetterItem>(Intent.ACTION_ATTACH_DATA) != null) {
                            if (data != null) {
                                mode = data.getParcelableExtra(Intent.ACTION_ATTACH_DATA)
                            }
                            if (mode != null) {
                                classification = mode.key
                                appfac_typelist?.text = mode.`val`
                            }
                        }
                    }
                }
            }
            // Results not consumed above, including the place picker with no data, are passed on
            // to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Gives the adapter the picker's current list, which keeps adapter positions in line with
     * totalList for Progress.
     */
    override fun selectResult(totalList: List<LocalMediaWithState>) {
        adapter?.selectList = totalList
    }

    /**
     * Removal goes through the picker helper, which owns the selected list.
     */
    override fun onDelete(deleteItem: LocalMediaWithState) {
        mediaSelectUtils.removeItem(deleteItem)
    }

    companion object {
        /**
         * Argument key for the initial object name shown in the form.
         */
        const val TITLE = "title"
        /**
         * Argument key for the flag that turns the department lookup in initOther on or off.
         */
        const val NEEDINVOKECONTENTLISTAPI = "needInvokeContentListApi"
    }

}
