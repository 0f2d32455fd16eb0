/*
 * Edits an organization's name. The id and the current name arrive as intent extras, and the name
 * is pre-filled in the edit box. The title-bar save text sends the new name through
 * MemberViewModel.editOrgName with the current user's id. editOrgNameObserver then either shows a
 * failure toast, or returns RESULT_OK with an EditResultInfo holding the id and the sent name and
 * closes the activity.
 */
package com.torvarex.project.yunfu.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.torvarex.project.yunfu.fragment.EditResultInfo
import com.torvarex.project.yunfu.net.MemberViewModel
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.user.model.UserInfo
import kotlinx.android.synthetic.main.activity_yunfu_editgroupname.*
import kotlin.jvm.JvmStatic

class EditOrgNameActivity : YunfuBaseBackActivity() {


    companion object {
        /**
         * Starts this activity for a result with RequestCode and also returns the intent it built;
         * the name and id travel in the EXTRA_REFERRER_NAME and EXTRA_SHORTCUT_ID extras that
         * onCreate reads back.
         */
        @JvmStatic
        fun startActivity(context: Activity, orgId: String, orgName: String): Intent? {
            val intent = Intent(context, EditOrgNameActivity::class.java)
            intent.putExtra(Intent.EXTRA_REFERRER_NAME, orgName)
            intent.putExtra(Intent.EXTRA_SHORTCUT_ID, orgId)
            context.startActivityForResult(intent, RequestCode)
            return intent
        }

        const val RequestCode = 100

        /**
         * Builds the same intent as startActivity but does not launch it, so the caller must start
         * it.
         */
        @JvmStatic
        fun startActivity2(context: Activity, orgId: String, orgName: String): Intent? {
            val intent = Intent(context, EditOrgNameActivity::class.java)
            intent.putExtra(Intent.EXTRA_REFERRER_NAME, orgName)
            intent.putExtra(Intent.EXTRA_SHORTCUT_ID, orgId)
            return intent
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_yunfu_editgroupname
    }

    val viewModel: MemberViewModel by lazy {
        ViewModelProviders.of(this).get(MemberViewModel::class.java)
    }

    var orgId: String? = null
    var orgName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 数据处理
        orgId = intent.getStringExtra(Intent.EXTRA_SHORTCUT_ID)
        // A missing name extra leaves orgName null and the edit box untouched; otherwise the
        // cursor is placed after the last character.
        intent.getStringExtra(Intent.EXTRA_REFERRER_NAME).let {
            orgName = it
            if (it == null) {
                return@let
            }
            orgNameEdit.setText(it)
            orgNameEdit.setSelection(it.length)
        }
        setTitle(R.string.yunfu_myorg)
        mMoreText.visibility = View.VISIBLE
        setMoreText(R.string.yunfu_save)

        mTitlebar_MoreContainer.visibility = View.GONE
        mMoreText.visibility = View.VISIBLE
        viewModel.editOrgNameObserver.observe(this, Observer { result ->
            if (result == null || result.state == false) {
                ToastUtil.show(this, "修改失败")
            } else {
                val intent = Intent()
                // orgName holds the value set in moreClicked just before the request, so the
                // caller receives the name that was submitted.
                intent.putExtra(Intent.ACTION_ATTACH_DATA, EditResultInfo(orgId, orgName))
                setResult(Activity.RESULT_OK, intent)
                ToastUtil.show(this, "修改成功")
                finish()
            }
        })

    }

    override fun moreClicked() {
        super.moreClicked()
        val edit = orgNameEdit.getEditableText().toString()
        // An empty box sends nothing and leaves the keyboard open.
        if (edit.length > 0) {
            orgName = orgNameEdit.getEditableText().toString()
            viewModel.editOrgName(UserInfo.getUserInfo(this).userid, orgId.toString(), orgName.toString())
            hideKeyBroad()
        }
    }
}
