/*
 * Runs the screen for starting a special-topic manuscript (type 8): the user types a title and
 * picks a topic from a catalog list that is fetched once and shown in an overlay. Both the "next"
 * button and the catalog list share `manuscript`, `catalogs` and `selectCatalog`. "Next" hands the
 * manuscript to NextSettingActivity, and result codes 1001 or 1002 from it close this screen too.
 * When started with an `article_id`, the screen loads that article and fills in the title, the
 * topic and the manuscript. Leaving with both fields filled offers to abandon, save as a draft or
 * stay.
 */
package com.talberio.assistantwrite.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.adapter.SpecialTopicSelectAdapter
import com.talberio.assistantwrite.ui.settings.NextSettingActivity
import com.talberio.assistantwrite.utils.ArticleControlTool
import com.talberio.assistantwrite.utils.HttpUtil
import com.talberio.assistantwrite.utils.openActivityForResult
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.Utils
import com.talberio.common.tools.UserManager
import com.talberio.common.widget.ErrorView
import com.talberio.repository.ArticleRepository
import com.talberio.repository.model.Catalog
import com.talberio.repository.model.Meta
import com.talberio.repository.model.manuscript.Manuscript
import com.talberio.repository.model.meta.article.AGenericData
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.TreeMap

/**
 * Request code for NextSettingActivity; onActivityResult checks only the result code, not this
 * value.
 */
private const val OPEN_NEXT_EDIT_CODE = 110

class AssistantSpecialTopicActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set from the "article_id" extra; when absent the screen starts empty and no article is
     * loaded.
     */
    private var articleId: String? = null
    //文章对应的参数
    internal var manuscript = Manuscript()
    /**
     * Null until the first catalog request returns; the overlay, the confirm button and setData
     * all read it.
     */
    private var catalogs: MutableList<Catalog>? = null
    /**
     * Set only by the overlay's confirm button or by a matching id in setData; next step and
     * saving both refuse to go on while it is null.
     */
    private var selectCatalog: Catalog? = null
    /**
     * Created in initViewData and later attached to the overlay's RecyclerView, so it exists
     * before the overlay is first built.
     */
    internal var adapter: SpecialTopicSelectAdapter? = null


    /**
     * peekDecorView returns null if the window has no decor yet, in which case there is no
     * keyboard to hide.
     */
    private fun hideInput() {
        val inputMethodManager: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val v = window.peekDecorView()
        if (v != null) {
            inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
        }

    }

    /**
     * Each branch compares the clicked view with a fresh findViewById lookup; only the three views
     * registered in initViewData reach here.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.titleClose)) {
            exit()
        } else
            if (v == findViewById<TextView>(R.id.tv_select_special)) {
            hideInput()
            // The overlay is inflated once and reused; later clicks only make it visible again.
            if (floatSpecialSelectView == null) {
                floatSpecialSelectView = loadSpecialView()
            }
            floatSpecialSelectView?.visibility = View.VISIBLE
            // The list is requested only when nothing is cached, so an empty result is requested
            // again on the next open.
            if (catalogs.isNullOrEmpty()) {
                load {
                    val paramMaps = TreeMap<String, String>()
                    paramMaps.put("user", UserManager(this).user.accessToken)
                    paramMaps.put("is_tree", "1")
                    paramMaps.put("type", "8")
                    val resultCatalog = ArticleRepository.getCatalog(this, paramMaps)
                    resultCatalog
                }.then { result ->
                    if (result.state) {
                        // Unchecked cast; a null payload leaves catalogs null, which the empty
                        // branch below handles.
                        val data = result.data as Meta<MutableList<Catalog>>?
                        catalogs = data?.meta
                        adapter?.catalogs = catalogs
                        floatSpecialSelectView?.findViewById<View>(R.id.progressView)?.visibility =
                            View.GONE
                        val errorView =
                            floatSpecialSelectView?.findViewById<ErrorView>(R.id.errorView)
                        // An empty list shows the error view with retry off, the theme-tinted
                        // image and the "暂无数据" message instead of a blank list.
                        if (catalogs.isNullOrEmpty()) {
                            errorView?.visibility = View.VISIBLE
                            errorView?.setRetryEnabled(false)
                            errorView?.setErrorImageTint(
                                Utils.getColorStateList(
                                    color
                                )
                            )
                            errorView?.setMessage("暂无数据")
                        } else {
                            errorView?.visibility = View.GONE
                        }
                    } else {
                        // On a failed request only a toast with the error description appears.
                        Toast.makeText(
                            this@AssistantSpecialTopicActivity,
                            result.error?.description.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            } else {
                // Cached list: rebind it and hide the progress view without another request.
                adapter?.catalogs = catalogs
                floatSpecialSelectView?.findViewById<View>(R.id.progressView)?.visibility =
                    View.GONE
            }


        } else if (v == findViewById<TextView>(R.id.nextStep)) {
            // The button's enabled state checks only the text fields, so this check makes sure a
            // catalog object was actually chosen.
            if (selectCatalog == null) {
                val text = getString(R.string.specail_topic_cant_empty)
                Toast.makeText(
                    this@AssistantSpecialTopicActivity,
                    text,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            val params = Bundle()
            // The manuscript goes as a parcelable under "manuscript"; onActivityResult never reads
            // the returned intent, so edits made there do not come back here.
            params.putParcelable("manuscript", manuscript)
            this@AssistantSpecialTopicActivity.openActivityForResult(
                NextSettingActivity::class.java,
                params,
                OPEN_NEXT_EDIT_CODE
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1001 and 1002 are passed on to this screen's caller and close it; any other result, such
        // as backing out, keeps the user here.
        if (resultCode == 1001) {
            setResult(1001)
            finish()
        } else if (resultCode == 1002) {
            setResult(1002)
            finish()
        }

    }

    /**
     * Example: title "Tea" with no topic label leaves next disabled; once a topic name is shown as
     * well, it turns on.
     */
    override fun refreshStatusView() {
        val isSpecialEmpty = findViewById<TextView>(R.id.tv_select_special).text.isNullOrEmpty()
        val isTitleEmpty = findViewById<EditText>(R.id.ed_special_title).text.isNullOrEmpty()
        if (!isSpecialEmpty && !isTitleEmpty) {
            findViewById<TextView>(R.id.nextStep).isEnabled = true
        } else {
            findViewById<TextView>(R.id.nextStep).isEnabled = false
        }

    }

    internal var floatSpecialSelectView: View? = null
    /**
     * inflate with attachToRoot true returns the content parent rather than the new layout, hence
     * the lookup of linear_special_root inside it.
     */
    private fun loadSpecialView(): View {
        val root = layoutInflater.inflate(
            R.layout.float_select_special_topic,
            findViewById(android.R.id.content),
            true
        )
        val specialView = root.findViewById<View>(R.id.linear_special_root)
        specialView.setOnClickListener(AssistantSpecialTopicActivityClickAbsorber)
        specialView.findViewById<TextView>(R.id.tv_sure).run {
            setTextColor(this@AssistantSpecialTopicActivity.color)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Confirm does nothing until a row of the loaded catalogs is picked, so the
                    // current selection stays as it is.
                    selectCatalog = catalogs?.getOrNull(this@AssistantSpecialTopicActivity.adapter!!.selectIndex) ?: return
                    this@AssistantSpecialTopicActivity.findViewById<TextView>(R.id.tv_select_special).text =
                        selectCatalog?.name
                    // Runs after the label is set so the next button sees the new topic name.
                    refreshStatusView()
                    specialView.visibility = View.GONE
                    // The id is stored as text; a null selection would store the string "null",
                    // though the read above returns before that.
                    manuscript.special_id = selectCatalog?.id.toString()
                    // Both values are copied into the manuscript here, so next step and saving
                    // send the chosen topic.
                    manuscript.special_url = selectCatalog?.url
                }
            })
        }
        specialView.findViewById<TextView>(R.id.tv_cancel)
            .setOnClickListener(AssistantSpecialTopicActivityCancelSpecialListener(specialView))
        specialView.findViewById<RecyclerView>(R.id.recyclerView).run {
            // A plain top-to-bottom list in catalog order.
            layoutManager = LinearLayoutManager(
                this@AssistantSpecialTopicActivity,
                RecyclerView.VERTICAL,
                false
            )
            // Assigns the RecyclerView's adapter, not the activity property of the same name.
            adapter = this@AssistantSpecialTopicActivity.adapter
        }

        return specialView
    }

    /**
     * Leaves at once unless both fields are filled, e.g. a typed title with no topic is dropped
     * without a prompt.
     */
    private fun exit() {
        val titleSet = !findViewById<EditText>(R.id.ed_special_title).text.toString().isNullOrEmpty()
        val specialTopicSet = !findViewById<TextView>(R.id.tv_select_special).text.isNullOrEmpty()
        if (titleSet && specialTopicSet) {
            showExitDialog()
        } else {
            finish()
        }

    }

    private fun showExitDialog() {
        val dialog = BottomSheetDialog(this@AssistantSpecialTopicActivity)
        // Inflated without a parent because the bottom sheet takes the view as its content.
        val view = LayoutInflater.from(this@AssistantSpecialTopicActivity).inflate(R.layout.dialog_exit_b, null)
        val actionAbandon = view.findViewById<TextView>(R.id.action_abandon)
        val actionSaveManuscript = view.findViewById<TextView>(R.id.action_save_manuscript)
        val actionCandel = view.findViewById<TextView>(R.id.action_candel)
        actionAbandon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                finish()
            }
        })
        actionSaveManuscript.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog closes at once while the save runs; if validation fails, only a toast
                // appears and the screen stays open.
                saveAsManuscript()
                dialog.dismiss()
            }
        })
        actionCandel.setOnClickListener(AssistantSpecialTopicActivityExitDialogCancelListener(dialog))
        dialog.setContentView(
            view
        )
        dialog.show()
    }

    /**
     * Reads manuscript.title, which the title watcher keeps in step with the edit field.
     */
    private fun saveAsManuscript() {
        if (manuscript.title.isEmpty()) {
            val text = getString(R.string.title_cant_empty)
            Toast.makeText(
                this@AssistantSpecialTopicActivity,
                text,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (selectCatalog == null) {
            val text = getString(R.string.specail_topic_cant_empty)
            Toast.makeText(
                this@AssistantSpecialTopicActivity,
                text,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The progress dialog shown here is dismissed in the callback on both success and failure.
        showDialog()
        load {
            val result =
                ArticleRepository.save(manuscript, UserManager(this).user.accessToken, false)
            result
        }.then {
            dismissDialog()
            if (it.state) {
                val text = getString(R.string.save_success)
                Toast.makeText(
                    this@AssistantSpecialTopicActivity,
                    text,
                    Toast.LENGTH_SHORT
                ).show()
                // Closes without setResult after a successful save, unlike the 1001 and 1002
                // paths.
                finish()
            } else {
                dismissDialog()
                val text = getString(R.string.save_fail)
                Toast.makeText(
                    this@AssistantSpecialTopicActivity,
                    text,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Back goes through the same check as the close icon, so a filled form still prompts.
     */
    override fun onBackPressed() {
        exit()
    }

    override fun setLayoutResId(): Int {
        return R.layout.activity_assistant_special_topic
    }

    /**
     * With an article id, the id is stored on the manuscript and a progress dialog is shown while
     * the article is requested.
     */
    override fun initBundleData() {
        articleId = intent.getStringExtra("article_id")
        articleId?.let {
            showDialog()
            manuscript.article_id = it
            HttpUtil.getArticleShow(
                this@AssistantSpecialTopicActivity,
                articleId,
                AssistantSpecialTopicActivityArticleCallback(this@AssistantSpecialTopicActivity)
            )
        }
    }

    /**
     * Setting the title fires the text watcher, which copies it into manuscript.title and
     * refreshes the button. The topic is found by comparing each catalog id as text, e.g.
     * special_id "12" matches a catalog whose id is 12; if several match, the last one wins. The
     * convert and refresh at the end run right away, before the catalog request returns.
     */
    internal fun setData(data: AGenericData) {
        data.meta?.title?.let {
            findViewById<EditText>(R.id.ed_special_title).setText(it)
        }
        val specialId = data.meta?.special_id
        if (!specialId.isNullOrEmpty()) {
            load {
                val paramMaps = TreeMap<String, String>()
                paramMaps.put("user", UserManager(this).user.accessToken)
                paramMaps.put("is_tree", "1")
                paramMaps.put("type", "8")
                val resultCatalog = ArticleRepository.getCatalog(this, paramMaps)
                resultCatalog
            }.then {
                // Fills the same cache the overlay uses, so opening the overlay afterwards skips
                // its own request.
                catalogs = (it.data as Meta<MutableList<Catalog>>?)?.meta
                catalogs?.let {
                    for (c in catalogs!!) {
                        if (specialId == c.id.toString()) {
                            selectCatalog = c
                            findViewById<TextView>(R.id.tv_select_special).text =
                                selectCatalog?.name
                        }
                    }
                }
                adapter?.catalogs = catalogs
            }

        }
        ArticleControlTool.convertToManuscript(manuscript, data)
        refreshStatusView()
    }

    override fun initViewData() {
        // Matches the "type" value "8" sent in both catalog requests.
        manuscript.type = 8
        findViewById<ImageView>(R.id.titleClose).setOnClickListener(this@AssistantSpecialTopicActivity)
        findViewById<TextView>(R.id.nextStep).setOnClickListener(this@AssistantSpecialTopicActivity)
        findViewById<TextView>(R.id.tv_select_special).setOnClickListener(this@AssistantSpecialTopicActivity)

        findViewById<EditText>(R.id.ed_special_title).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Keeps the manuscript title and the next button in step with every edit, including
            // setText from setData.
            override fun afterTextChanged(s: Editable?) {
                manuscript.title = s?.toString()
                refreshStatusView()
            }
        })
        // Must run before the overlay is built, because loadSpecialView attaches this adapter to
        // its list.
        adapter = SpecialTopicSelectAdapter(this)

    }


    /**
     * Tints the top bar and buttons with the theme colours, then sets the next button's initial
     * enabled state.
     */
    override fun initTheme() {
        findViewById<RelativeLayout>(R.id.topBarLayout).setBackgroundColor(color)
        findViewById<TextView>(R.id.nextStep).setTextColor(getColorStateList())
        refreshStatusView()
        findViewById<ImageView>(R.id.titleClose).imageTintList =
            Utils.getColorStateList(topBarTextColor)
    }

}
