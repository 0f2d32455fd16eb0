/*
 * Shows a two-tab pager of material lists, images then videos, built only once the
 * operation-powers request succeeds or fails. A drop-down menu tied to the current tab starts
 * search, a local picker or the camera. Their results return through onActivityResult, routed by
 * the request codes below. Picked or shot images upload at once and then refresh the first tab. A
 * picked or shot video waits in pendingVideo until the edit window submits; submit starts the
 * upload service and opens the progress screen, and coming back from that screen refreshes the
 * second tab. cameraFile carries the capture target from onCamera to the result.
 */
package com.talberio.assistantwrite.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.bean.response.PowerResponse
import com.talberio.assistantwrite.fragment.BaseMaterialLibraryFragment
import com.talberio.assistantwrite.fragment.SinglePickerActivity
import com.talberio.assistantwrite.interfaces.EditWinSubmitListener
import com.talberio.assistantwrite.interfaces.MaterialMorePopListener
import com.talberio.assistantwrite.utils.CameraTools
import com.talberio.assistantwrite.utils.EditPopWin
import com.talberio.assistantwrite.utils.HttpUtil
import com.talberio.assistantwrite.utils.MaterialMorePop
import com.talberio.assistantwrite.utils.MediaSelector
import com.talberio.common.Utils
import com.talberio.common.internal.FileUploadService
import com.talberio.common.internal.UploadActivity
import com.talberio.repository.model.meta.PowerMeta
import com.zalsatia.photo.manager.activity.VideoPreviewActivity
import com.zalsatia.photo.manager.adapter.TabPagerAdapter
import com.zalsatia.photo.manager.bean.Media
import com.zalsatia.photo.manager.bean.NetMediaMeta
import com.zalsatia.photo.manager.utils.PickerCode

import java.io.File
import java.io.IOException
import java.util.UUID

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Request codes must differ so onActivityResult can route each result; picker codes are checked
 * against PickerCode.RESULT_LOCAL_MEDIA, camera codes against RESULT_OK.
 */
private const val OPEN_IMAGE_PICKER_CODE = 100

private const val PHOTO_RESULT_CODE = 0x2766

private const val OPEN_VIDEO_PICKER_CODE = 140

private const val VIDEO_RESULT_CODE = 0x2767

private const val OPEN_VIDEO_UPLOAD_CODE = 150

/**
 * The material library: an image tab and a video tab. The menu searches, uploads from the phone or
 * shoots new material. Images are uploaded at once; a video first gets its title, keywords and
 * summary, then goes to FileUploadService, whose progress UploadActivity shows.
 */
class MaterialLibraryActivity : BaseActivity(), MaterialMorePopListener, EditWinSubmitListener {

    /**
     * Stays null until setPages runs; onSearch then falls back to an empty PowerMeta.
     */
    private var power: PowerMeta? = null
    /**
     * Index 0 holds the image fragment and index 1 the video fragment; onActivityResult and
     * uploadImages reach them by these positions.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Set by describeVideo and cleared in submit, so a second submit without a new video does
     * nothing.
     */
    private var pendingVideo: File? = null
    /**
     * Assigned only after a camera app resolves, and read on return to check that the capture
     * really wrote the file.
     */
    private var cameraFile: File? = null
    private var editWin: EditPopWin? = null

    override fun setLayoutResId(): Int = R.layout.material_library_activity

    override fun initBundleData() {
    }

    override fun initTheme() {
        findViewById<View>(R.id.titleBarLayout).setBackgroundColor(color)
        findViewById<ImageView>(R.id.back).imageTintList = Utils.getColorStateList(topBarTextColor)
        findViewById<TextView>(R.id.materialTitle).setTextColor(topBarTextColor)
        findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(color)
    }

    override fun initViewData() {
        findViewById<View>(R.id.backLayout).setOnClickListener { finish() }
        findViewById<View>(R.id.materialMore).setOnClickListener {
            // The menu's type is the tab: 0 images, 1 videos.
            MaterialMorePop(this, findViewById<ViewPager>(R.id.viewPager).currentItem, this)
                .showAsDropDown(it, 0, 0, Gravity.END)
        }
        // One window is created and reused for every video; this activity receives its submit.
        editWin = EditPopWin(this, this)
        showDialog()
        // Both callbacks end in setPages on the UI thread, so the tabs appear and the dialog
        // closes even when the request fails.
        HttpUtil.getOperationPower(this, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { setPages(PowerMeta()) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body()?.string()
                // A parse error, a false isState or missing data or meta each yield null, which
                // becomes an empty PowerMeta below.
                val meta = try {
                    Gson().fromJson(body, PowerResponse::class.java)?.takeIf { it.isState }?.data?.meta
                } catch (e: Exception) {
                    null
                }
                runOnUiThread { setPages(meta ?: PowerMeta()) }
            }
        })
    }

    /**
     * Without known powers the lists still show, and deleting or editing is refused.
     */
    private fun setPages(power: PowerMeta) {
        dismissDialog()
        this.power = power
        // Cleared so the list keeps exactly two entries if setPages runs again.
        fragments.clear()
        fragments.add(BaseMaterialLibraryFragment.newInstance(Media.IMAGE, power))
        fragments.add(BaseMaterialLibraryFragment.newInstance(Media.VIDEO, power))
        val pager = findViewById<ViewPager>(R.id.viewPager)
        pager.adapter = TabPagerAdapter(this, supportFragmentManager, fragments, listOf("图片", "视频"))
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)
    }

    /**
     * Only 0 maps to images; any other tab index maps to video.
     */
    private fun mediaType(type: Int) = if (type == 0) Media.IMAGE else Media.VIDEO

    override fun onSearch(type: Int) {
        val intent = Intent(this, MaterialSearchActivity::class.java)
        intent.putExtra("type", mediaType(type))
        intent.putExtra("power", power ?: PowerMeta())
        startActivity(intent)
    }

    override fun onUpLoad(type: Int) {
        val intent = Intent(this, SinglePickerActivity::class.java)
        intent.putExtra("netMaterial", false)
        intent.putExtra("media_type", mediaType(type))
        // The image picker allows up to 9 items, the video picker 1.
        intent.putExtra("max", if (type == 0) 9 else 1)
        startActivityForResult(intent, if (type == 0) OPEN_IMAGE_PICKER_CODE else OPEN_VIDEO_PICKER_CODE)
    }

    override fun onCamera(type: Int) {
        val action = if (type == 0) MediaStore.ACTION_IMAGE_CAPTURE else MediaStore.ACTION_VIDEO_CAPTURE
        // Without an external files directory the camera is not started at all.
        val dir = getExternalFilesDir(null) ?: return
        // A random UUID name avoids collisions; the extension follows the type, e.g. type 0 gives
        // "<uuid>.jpg".
        val file = File(dir, UUID.randomUUID().toString() + if (type == 0) ".jpg" else ".mp4")
        val intent = Intent(action)
        // Checked before cameraFile is set, so a missing camera app leaves the previous target
        // untouched.
        if (intent.resolveActivity(packageManager) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show()
            return
        }
        cameraFile = file
        // The camera writes through a FileProvider content URI, which is why write permission is
        // granted on the intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, CameraTools.authority(this), file))
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, if (type == 0) PHOTO_RESULT_CODE else VIDEO_RESULT_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            OPEN_IMAGE_PICKER_CODE -> if (resultCode == PickerCode.RESULT_LOCAL_MEDIA) {
                // Entries without a path are dropped; an empty result reaches uploadImages and
                // returns there.
                MediaSelector.obtainResult(data)?.mapNotNull { it.path }?.map { File(it) }?.let { uploadImages(it) }
            }
            OPEN_VIDEO_PICKER_CODE -> if (resultCode == PickerCode.RESULT_LOCAL_MEDIA) {
                // Only the first picked item is used, matching the picker's max of 1.
                MediaSelector.obtainResult(data)?.firstOrNull()?.path?.let { describeVideo(File(it)) }
            }
            // A cancelled capture or a file that was never written leads to no upload.
            PHOTO_RESULT_CODE -> cameraFile?.takeIf { resultCode == Activity.RESULT_OK && it.exists() }?.let { uploadImages(listOf(it)) }
            VIDEO_RESULT_CODE -> cameraFile?.takeIf { resultCode == Activity.RESULT_OK && it.exists() }?.let { describeVideo(it) }
            // Returning from the upload screen refreshes the video tab whatever its result code.
            OPEN_VIDEO_UPLOAD_CODE -> (fragments.getOrNull(1) as? BaseMaterialLibraryFragment)?.notifyData()
        }
    }

    private fun uploadImages(files: List<File>) {
        // Returns before showDialog, so an empty list shows no dialog.
        if (files.isEmpty()) return
        showDialog()
        HttpUtil.uploadImageFiles(this, files, null, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    dismissDialog()
                    Toast.makeText(this@MaterialLibraryActivity, "上传失败", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The status is read and the response closed on the callback thread, since the
                // body is not needed.
                val ok = response.isSuccessful
                response.close()
                runOnUiThread {
                    dismissDialog()
                    // Any completed response refreshes the image tab, even an unsuccessful one; a
                    // network failure does not.
                    Toast.makeText(this@MaterialLibraryActivity, if (ok) "上传成功" else "上传失败", Toast.LENGTH_SHORT).show()
                    (fragments.getOrNull(0) as? BaseMaterialLibraryFragment)?.notifyData()
                }
            }
        })
    }

    /**
     * The edit window asks for the video's title, keywords and summary; submit queues the upload.
     */
    private fun describeVideo(file: File) {
        pendingVideo = file
        val meta = NetMediaMeta()
        // The title is prefilled from the file name, e.g. "clip.mp4" becomes "clip".
        meta.title = file.nameWithoutExtension
        editWin?.showAsDropDown(findViewById(R.id.titleBarLayout), true, meta)
    }

    override fun submit(id: String?, title: String, tags: String, description: String) {
        // Without a pending video the submit is ignored.
        val file = pendingVideo ?: return
        pendingVideo = null
        editWin?.dismiss()
        // Each upload gets a fresh random id alongside the path, name and the text entered.
        FileUploadService.startService(this, UUID.randomUUID().toString(), file.absolutePath, file.name, title, tags, description)
        startActivityForResult(Intent(this, UploadActivity::class.java), OPEN_VIDEO_UPLOAD_CODE)
    }

    /**
     * A library video plays in the preview screen from its address.
     */
    fun playVideo(meta: NetMediaMeta) {
        // The network meta is wrapped in a Media for the preview screen.
        val intent = Intent(this, VideoPreviewActivity::class.java)
        intent.putExtra("media", Media(meta))
        startActivity(intent)
    }
}
