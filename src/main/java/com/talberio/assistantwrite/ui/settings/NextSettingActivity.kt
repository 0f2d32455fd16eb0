/*
 * Runs the publish settings screen for one Manuscript, which every switch, sub-screen result and
 * server-driven section writes into in place. onActivityResult is the one place where sub-screen
 * results enter the manuscript and the matching rows are redrawn. The list-style and custom-field
 * requests go through load/then, and the custom-field reply goes to
 * NextSettingActivityApplyCustomFields. The cover upload uses an OkHttp callback and returns to
 * the UI with runOnUiThread. submit checks the columns and uploads the checked ratio's cover if
 * one exists, then save stores or publishes and pushes to the selected channels.
 */
package com.talberio.assistantwrite.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.adapter.CoverFragmentAdapter
import com.talberio.assistantwrite.bean.CustomField
import com.talberio.assistantwrite.bean.LogoStyle
import com.talberio.assistantwrite.ui.ArticleClassifyActivity
import com.talberio.assistantwrite.ui.ArticleTypeActivity
import com.talberio.assistantwrite.ui.BaseActivity
import com.talberio.assistantwrite.ui.window.DatePickerPop
import com.talberio.assistantwrite.utils.HttpUtil
import com.talberio.assistantwrite.viewmodel.CoverViewModel
import com.talberio.common.Utils
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.talberio.repository.ArticleRepository
import com.talberio.repository.DataRepository
import com.talberio.repository.model.ArticleCategory
import com.talberio.repository.model.ArticleClassify
import com.talberio.repository.model.Meta
import com.talberio.repository.model.PushChannel
import com.talberio.repository.model.ResponseMessage
import com.talberio.repository.model.manuscript.Address
import com.talberio.repository.model.manuscript.Manuscript
import com.talberio.repository.model.meta.CatalogMeta
import com.talberio.repository.util.ApiUrl
import com.zalsatia.photo.manager.utils.Utils as PhotoUtils

import java.io.File
import java.util.Calendar
import java.util.TreeMap

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The publish settings every editor hands its manuscript to: columns, push channels, list style
 * and cover, summary, keywords, place, article type and tags, comments, and the optional fields
 * the server turns on (copyright, source, first publication, timed publish and offline). Save
 * returns 1001 to the editor, publish 1002; leaving returns 1003 with the edited manuscript.
 */
class NextSettingActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Whether the user may publish directly (1), as the add-article power call said; -1 until
         * known.
         */
        var PUBLISH = -1

        /**
         * Request codes for the sub-screens; each must be distinct, because onActivityResult tells
         * the results apart only by this code.
         */
        private const val REQUEST_CATALOG = 201
        private const val REQUEST_PUSH_CHANNEL = 202
        private const val REQUEST_LOGO_STYLE = 203
        private const val REQUEST_SUMMARY = 204
        private const val REQUEST_KEYWORD = 205
        private const val REQUEST_LOCATION = 206
        private const val REQUEST_ARTICLE_TYPE = 207
        private const val REQUEST_CLASSIFY = 208
        private const val REQUEST_SOURCE = 209
    }

    /**
     * Stays an empty Manuscript when the intent carries none; every setting on this screen is
     * written straight into this object and returned from it.
     */
    var manuscript = Manuscript()
    internal lateinit var mCoverAdapter: CoverFragmentAdapter
    /**
     * Cover page index to its ratio tag ("16_9", "4_3", ...), filled with the radios.
     */
    internal val sizeTag = HashMap<Int, String>()
    /**
     * Holds cover images by ratio index; submit reads coverUris at the checked radio's index to
     * find the file to upload.
     */
    private lateinit var coverViewModel: CoverViewModel

    override fun setLayoutResId(): Int = R.layout.next_setting_activity

    override fun initBundleData() {
        extras?.getParcelable<Manuscript>("manuscript")?.let { manuscript = it }
        // The publish-power reply arrives asynchronously, so PUBLISH can still be -1 while the
        // screen is already in use.
        HttpUtil.getAddArticlePower(this, NextSettingActivityPublishPowerCallback())
    }

    override fun initTheme() {
        findViewById<View>(R.id.topBarLayout).setBackgroundColor(color)
        findViewById<TextView>(R.id.titleTextView).setTextColor(topBarTextColor)
        findViewById<ImageView>(R.id.back).imageTintList = Utils.getColorStateList(topBarTextColor)
        findViewById<TextView>(R.id.makeSure).setTextColor(getColorStateList())
        findViewById<TextView>(R.id.publishButton).setBackgroundColor(color)
    }

    /**
     * Fills the comment switch and text rows from manuscript, then draws columns and channels at
     * once. The list-style and custom-field sections are drawn only when their network replies
     * arrive.
     */
    override fun initViewData() {
        coverViewModel = ViewModelProviders.of(this).get(CoverViewModel::class.java)
        mCoverAdapter = CoverFragmentAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.coverPager).adapter = mCoverAdapter
        findViewById<RadioGroup>(R.id.coverGroup).setOnCheckedChangeListener { _, checkedId ->
            val index = ratioIndex(checkedId)
            // Radio index i shows pager page i + 1, so no radio leads to page 0.
            if (index >= 0) findViewById<ViewPager>(R.id.coverPager).currentItem = index + 1
        }

        // All of these views share onClick, which dispatches on the view id.
        listOf(R.id.backLayout, R.id.makeSure, R.id.publishButton, R.id.addColumn, R.id.addWeChat,
            R.id.logoStyleView, R.id.summary, R.id.keyWordView, R.id.locationView, R.id.tv_news_type,
            R.id.tv_news_classify, R.id.tv_source, R.id.linear_time_publish_container,
            R.id.linear_time_offline_container).forEach { findViewById<View>(it).setOnClickListener(this) }

        // The switch is set before its listener is attached, so restoring the stored value does
        // not pass through the listener.
        findViewById<Switch>(R.id.commentSwitch).isChecked = manuscript.isAllowComment
        findViewById<Switch>(R.id.commentSwitch).setOnCheckedChangeListener { _, isChecked ->
            manuscript.isAllowComment = isChecked
        }
        findViewById<TextView>(R.id.summaryText).text = manuscript.summary
        findViewById<TextView>(R.id.keyWordText).text = manuscript.keyWord
        findViewById<TextView>(R.id.locationText).text = manuscript.scene?.address
        setCatalogs()
        setPushChannels()
        setLogoStyle(true)
        setCustomField()
    }

    /**
     * The radio ids imageRatio1..5 stand for cover pages 0..4.
     */
    private fun ratioIndex(checkedId: Int): Int = when (checkedId) {
        // Any other id, including the -1 a RadioGroup reports when nothing is checked, yields -1,
        // which callers treat as no ratio.
        R.id.imageRatio1 -> 0
        R.id.imageRatio2 -> 1
        R.id.imageRatio3 -> 2
        R.id.imageRatio4 -> 3
        R.id.imageRatio5 -> 4
        else -> -1
    }

    /**
     * Inflates one titled row with a delete icon and appends it to the given container at a height
     * of 50dp. onDelete receives the inflated row, so its listener can remove exactly that view.
     */
    private fun selectedRow(container: Int, title: String?, onDelete: (View) -> View.OnClickListener) {
        val layout = LayoutInflater.from(this).inflate(R.layout.catalog_wechat_selected_item, null)
        layout.findViewById<TextView>(R.id.catalog_wechat_title).text = title
        layout.findViewById<ImageView>(R.id.catalog_wechat_delete).setOnClickListener(onDelete(layout))
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PhotoUtils.dip2px(this, 50f))
        findViewById<LinearLayout>(container).addView(layout, params)
    }

    /**
     * Clearing first keeps the rows one-to-one with articleCatalogs, which
     * NextSettingActivityRemoveCatalogListener relies on when it removes a row and its entry
     * together.
     */
    private fun setCatalogs() {
        findViewById<LinearLayout>(R.id.columnContainer).removeAllViews()
        manuscript.articleCatalogs?.forEach { meta ->
            selectedRow(R.id.columnContainer, meta.name) { NextSettingActivityRemoveCatalogListener(it, meta, this) }
        }
    }

    /**
     * The same rebuild for push channels, each row titled by its app name and deleted through
     * NextSettingActivityPushChannelClickListener.
     */
    private fun setPushChannels() {
        findViewById<LinearLayout>(R.id.weChatContainer).removeAllViews()
        manuscript.pushChannels?.forEach { p ->
            selectedRow(R.id.weChatContainer, p.appName) { NextSettingActivityPushChannelClickListener(it, p, this) }
        }
    }

    /**
     * Shows the row of the manuscript's list style and, with refreshRadio, rebuilds the cover
     * ratios the styles allow.
     */
    private fun setLogoStyle(refreshRadio: Boolean) {
        // Both callers pass true, so each call clears the ratio radios and sizeTag before the
        // style reply arrives.
        findViewById<LinearLayout>(R.id.logoStyleContainer).removeAllViews()
        if (refreshRadio) {
            findViewById<RadioGroup>(R.id.coverGroup).removeAllViews()
            sizeTag.clear()
        }
        load {
            val params = TreeMap<String, String>()
            // The access token goes in as the user parameter; TreeMap keeps the parameters sorted
            // by key.
            params["user"] = UserManager(this).user.accessToken
            DataRepository.get<ResponseMessage<Meta<List<LogoStyle>>>>(
                ApiUrl.SERVER + ApiUrl.ARTICLE_CUSTOM_STYLE,
                NextSettingActivityLogoStylesTypeToken().type,
                params
            )
        }.then {
            setLogoStyleResult(it, refreshRadio)
            // Checking the first rebuilt radio fires the group listener, which moves the pager to
            // that ratio's page. Unless the user picks another ratio, submit uploads that ratio's
            // cover.
            findViewById<RadioGroup>(R.id.coverGroup).getChildAt(0)?.let { first ->
                findViewById<RadioGroup>(R.id.coverGroup).check(first.id)
            }
        }
    }

    /**
     * Asks which optional sections are enabled; NextSettingActivityApplyCustomFields then shows or
     * hides them and restores cached values such as tags.
     */
    private fun setCustomField() {
        load {
            val params = TreeMap<String, String>()
            params["user"] = UserManager(this).user.accessToken
            DataRepository.get<ResponseMessage<Meta<CustomField>>>(
                ApiUrl.SERVER + ApiUrl.ARTICLE_FIELD_DISPLAY_PERMISSION,
                NextSettingActivityCustomFieldTypeToken().type,
                params
            )
        }.then(NextSettingActivityApplyCustomFields(this))
    }

    /**
     * Adds one tag row; its delete button drops the tag from the manuscript.
     */
    fun addArticleClassify(classify: ArticleClassify) {
        // The container may have been hidden by NextSettingActivityApplyCustomFields, so it is
        // reopened before a row is added.
        findViewById<LinearLayout>(R.id.linear_news_classify_container).visibility = View.VISIBLE
        selectedRow(R.id.linear_news_classify_container, classify.tagName) { row ->
            View.OnClickListener {
                findViewById<LinearLayout>(R.id.linear_news_classify_container).removeView(row)
                // Removal is by tag name, so with two tags of the same name only the first
                // matching entry leaves the list.
                manuscript.articleClassifys?.remove(classify.tagName)
            }
        }
    }

    /**
     * Opens KeyWordSettingActivity for any free-text field, with the title also building the hint
     * and a null value sent as empty. Every field comes back under the keyWord extra and is told
     * apart only by requestCode.
     */
    private fun editText(title: String, value: String?, requestCode: Int) {
        val intent = Intent(this, KeyWordSettingActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("hint", "请输入$title")
        intent.putExtra("keyWord", value ?: "")
        startActivityForResult(intent, requestCode)
    }

    /**
     * The picker opens on today's date, adding 1 because Calendar months start at 0 (January is 0
     * and is shown as 1). The chosen "year-month-day time" goes into archive_date when offline is
     * true, otherwise into publish_date, and is echoed into target.
     */
    private fun pickDate(target: TextView, offline: Boolean) {
        val now = Calendar.getInstance()
        val pop = DatePickerPop(this)
        pop.onDateSelectedListener = object : DatePickerPop.OnDateSelectedListener {
            override fun onDate(year: String, month: String, day: String, time: String) {
                val date = "$year-$month-$day $time"
                if (offline) manuscript.archive_date = date else manuscript.publish_date = date
                target.text = date
            }
        }
        pop.showDatePicker(target, color, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backLayout -> onBackPressed()
            R.id.makeSure -> submit(false)
            R.id.publishButton -> submit(true)
            R.id.addColumn -> {
                val intent = Intent(this, ChoseActivity::class.java)
                // The chooser gets the ids of the columns already chosen, or an empty list when
                // none are.
                intent.putStringArrayListExtra("catalogs_id", ArrayList(manuscript.articleCatalogs?.map { it.id } ?: emptyList()))
                startActivityForResult(intent, REQUEST_CATALOG)
            }
            R.id.addWeChat -> {
                val intent = Intent(this, PushChannelChoseActivity::class.java)
                intent.putParcelableArrayListExtra("list", ArrayList(manuscript.pushChannels ?: emptyList()))
                startActivityForResult(intent, REQUEST_PUSH_CHANNEL)
            }
            R.id.logoStyleView -> {
                val intent = Intent(this, LogoStyleActivity::class.java)
                intent.putExtra("default", manuscript.logo_type)
                intent.putExtra("original", manuscript.logo_type)
                startActivityForResult(intent, REQUEST_LOGO_STYLE)
            }
            R.id.summary -> editText("摘要", manuscript.summary, REQUEST_SUMMARY)
            R.id.keyWordView -> editText("关键词", manuscript.keyWord, REQUEST_KEYWORD)
            R.id.tv_source -> editText("信息来源", manuscript.source, REQUEST_SOURCE)
            R.id.locationView -> startActivityForResult(Intent(this, LocationPickerActivity::class.java), REQUEST_LOCATION)
            R.id.tv_news_type -> {
                val intent = Intent(this, ArticleTypeActivity::class.java)
                intent.putStringArrayListExtra("ids", ArrayList(manuscript.classIds ?: emptyList()))
                startActivityForResult(intent, REQUEST_ARTICLE_TYPE)
            }
            R.id.tv_news_classify -> {
                val intent = Intent(this, ArticleClassifyActivity::class.java)
                intent.putStringArrayListExtra("ids", ArrayList(manuscript.articleClassifys ?: emptyList()))
                startActivityForResult(intent, REQUEST_CLASSIFY)
            }
            R.id.linear_time_publish_container -> pickDate(findViewById(R.id.tv_show_time_publish), false)
            R.id.linear_time_offline_container -> pickDate(findViewById(R.id.tv_show_time_offline), true)
        }
    }

    /**
     * A null data intent ends here, so backing out of a sub-screen without a result changes
     * nothing. Columns, channels and the text fields are taken whatever resultCode says; list
     * style, location, type and tags need RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        when (requestCode) {
            REQUEST_CATALOG -> data.getParcelableArrayListExtra<CatalogMeta>("selectedCatalogs")?.let {
                // The chosen list replaces articleCatalogs whole, and setCatalogs redraws the rows
                // to match.
                manuscript.articleCatalogs = it
                setCatalogs()
            }
            REQUEST_PUSH_CHANNEL -> data.getParcelableArrayListExtra<PushChannel>("list")?.let {
                manuscript.pushChannels = it
                setPushChannels()
            }
            REQUEST_LOGO_STYLE -> if (resultCode == Activity.RESULT_OK) {
                data.getParcelableExtra<LogoStyle>("style")?.let {
                    manuscript.logo_type = it.code
                    // A new style rebuilds the ratio radios and then checks the first one, so an
                    // earlier ratio choice is reset.
                    setLogoStyle(true)
                }
            }
            REQUEST_SUMMARY -> data.getStringExtra("keyWord")?.let {
                manuscript.summary = it
                findViewById<TextView>(R.id.summaryText).text = it
            }
            REQUEST_KEYWORD -> data.getStringExtra("keyWord")?.let {
                manuscript.keyWord = it
                findViewById<TextView>(R.id.keyWordText).text = it
            }
            REQUEST_SOURCE -> data.getStringExtra("keyWord")?.let {
                manuscript.source = it
                // The container is opened here because NextSettingActivityApplyCustomFields opens
                // it only when a source was already cached.
                findViewById<LinearLayout>(R.id.linear_source_container).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_show_source).text = it
            }
            REQUEST_LOCATION -> if (resultCode == Activity.RESULT_OK) {
                data.getParcelableExtra<Address>("address")?.let {
                    manuscript.scene = it
                    findViewById<TextView>(R.id.locationText).text = it.address
                }
            }
            REQUEST_ARTICLE_TYPE -> if (resultCode == Activity.RESULT_OK) {
                data.getParcelableArrayListExtra<ArticleCategory>("classIds")?.let { list ->
                    manuscript.classIds = list.map { it.id }
                }
            }
            REQUEST_CLASSIFY -> if (resultCode == Activity.RESULT_OK) {
                data.getParcelableArrayListExtra<ArticleClassify>("classIds")?.let { list ->
                    findViewById<LinearLayout>(R.id.linear_news_classify_container).removeAllViews()
                    // Recreating the name list and clearing the rows make the result replace the
                    // previous tags instead of adding to them; each tag then gets its row through
                    // addArticleClassify.
                    manuscript.articleClassifys = ArrayList()
                    list.forEach {
                        manuscript.articleClassifys.add(it.tagName)
                        addArticleClassify(it)
                    }
                }
            }
        }
    }

    /**
     * Leaving hands the edited manuscript back, so the editor keeps these settings.
     */
    override fun onBackPressed() {
        setResult(1003, Intent().putExtra("manuscript", manuscript))
        finish()
    }

    /**
     * Uploads the cover of the chosen ratio, if one was made, then saves (publish false) or
     * publishes the manuscript.
     */
    private fun submit(publish: Boolean) {
        // Saving and publishing both need at least one column; a null or empty list stops here,
        // before the dialog opens.
        if (manuscript.articleCatalogs.isNullOrEmpty()) {
            Toast.makeText(this, "请选择栏目", Toast.LENGTH_SHORT).show()
            return
        }
        showDialog()
        // The manuscript is saved without an upload when no ratio is checked, when no image exists
        // for that ratio, or when its Uri has no path.
        val index = ratioIndex(findViewById<RadioGroup>(R.id.coverGroup).checkedRadioButtonId)
        val cover: Uri? = if (index >= 0) coverViewModel.coverUris.get(index) else null
        val path = cover?.path
        if (path == null) {
            save(publish)
            return
        }
        // The callback may arrive off the UI thread, so views and toasts are reached through
        // runOnUiThread. Each failure path dismisses the dialog itself, because save will not run
        // to close it.
        HttpUtil.uploadImageFile(this, File(path), null, object : Callback {
            override fun onFailure(call: Call, e: java.io.IOException) {
                runOnUiThread {
                    dismissDialog()
                    Toast.makeText(this@NextSettingActivity, "封面上传失败", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // An unreadable body or malformed JSON becomes null and is handled like a failed
                // upload.
                val json = try {
                    Gson().fromJson(response.body()?.string(), JsonObject::class.java)
                } catch (e: Exception) {
                    null
                }
                // A logo URL is taken only when state is true and content.logo is present;
                // {state:true, content:{logo:"x"}} gives "x", and state false gives null.
                val logo = json?.takeIf { it.get("state")?.asBoolean == true }
                    ?.getAsJsonObject("content")?.get("logo")?.asString
                runOnUiThread {
                    if (logo == null) {
                        dismissDialog()
                        Toast.makeText(this@NextSettingActivity, "封面上传失败", Toast.LENGTH_SHORT).show()
                    } else {
                        manuscript.logo = logo
                        // A one-element JSON array pairs the ratio tag with the uploaded URL, and
                        // size is empty when the index has no tag. If index 1 were tagged 4_3,
                        // this gives [{"size":"4_3","image":<url>}].
                        manuscript.logo_images = Gson().toJson(listOf(mapOf("size" to (sizeTag[index] ?: ""), "image" to logo)))
                        save(publish)
                    }
                }
            }
        })
    }

    /**
     * Saves through ArticleRepository with the publish flag. A push to the selected channels
     * follows only on a successful publish that returned an article id with channels chosen. The
     * push runs in the same load block, so the toast waits for both, but only the save reply
     * decides the outcome.
     */
    private fun save(publish: Boolean) {
        load {
            val token = UserManager(this).user.accessToken
            val result = ArticleRepository.save(manuscript, token, publish)
            val channels = manuscript.pushChannels
            val id = result.data?.meta?.id
            if (publish && result.state && id != null && !channels.isNullOrEmpty()) {
                // Each channel becomes a map of type code, type name, app name and uuid, and the
                // list is serialized as one JSON array.
                val info = Gson().toJson(channels.map {
                    mapOf("channel_type_code" to it.typeCode, "channel_type_name" to it.typeName,
                        "channel_app_name" to it.appName, "uuid" to it.uuid)
                })
                ArticleRepository.push(this, id.toString(), token, info)
            }
            result
        }.then {
            dismissDialog()
            if (it.state) {
                Toast.makeText(this, if (publish) "发布成功" else getString(R.string.save_success), Toast.LENGTH_SHORT).show()
                setResult(if (publish) 1002 else 1001)
                finish()
            } else {
                // On failure the screen stays open so the user can try again, showing the server's
                // error description when there is one.
                Toast.makeText(this, it.error?.description ?: getString(R.string.save_fail), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
