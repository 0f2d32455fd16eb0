/*
 * Implements the write provider registered under an ARouter path, so callers reach the writing
 * screens by looking that path up. openWrite first copies hosts, token, colors and resource-backed
 * settings into the shared DataBridge and HttpUtil fields and calls initHost, and only then starts
 * the screen chosen by position. The other overrides set one flag each or do nothing.
 */
package com.fenralia.writelibrary

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route

import com.torvarex.write.IWriteProvider
import com.talberio.assistantwrite.ui.AssistantPhotoGroupActivity
import com.talberio.assistantwrite.ui.AssistantVideoActivity
import com.talberio.assistantwrite.ui.DraftBoxActivity
import com.talberio.assistantwrite.ui.settings.NextSettingActivity
import com.talberio.assistantwrite.utils.ConfigFromAppFac
import com.talberio.assistantwrite.utils.HttpUtil
import com.talberio.repository.util.DataBridge
import com.talberio.tools.EditorActivity

@Route(path = "/chinamclound/write")
class IWriteProviderImp : IWriteProvider {
    override fun appWriteIsSimple(appWriteIsSimple: Boolean) {
        ConfigFromAppFac.appWriteIsSimple = appWriteIsSimple
    }

    override fun init(context: Context) {

    }

    /**
     * position selects the screen: 0 to 3 open the editors and the draft box, 4 opens the draft
     * box in article-control mode, and any other value starts nothing.
     */
    override fun openWrite(context: Context, position: Int, accessToken: String?, spiderUserid: String?, convergent: String?,
                           spider: String?, vms: String?, content_show_top_color: String?, color: String?) {

        // toString on a null String? gives the text "null", so a missing argument is stored as
        // that string, not as an empty value.
        DataBridge.apiHost = convergent.toString()
        DataBridge.spider = spider.toString()
        DataBridge.vms = vms.toString()
        DataBridge.top_color = content_show_top_color.toString()
        DataBridge.color = color.toString()
        DataBridge.bar_text_color = "0"
        DataBridge.access_token = accessToken.toString()
        DataBridge.PARAM_TENANTID = context.resources.getString(R.string.tenantid)
        DataBridge.SIGN_SALT = context.resources.getString(R.string.httprequest_encrypt_key)
        DataBridge.PARAM_API_VERSION = "3.0.9"
        DataBridge.appfac_app_id = context.resources.getString(R.string.app_id)
        DataBridge.spider_user_id = spiderUserid.toString()

        // HttpUtil gets the raw nullable values, unlike the converted DataBridge copies above.
        HttpUtil.vmsHost = vms
        HttpUtil.spiderHost = spider
        // Must run after every DataBridge field is assigned and before any screen starts, because
        // it builds the hosts from them.
        DataBridge.initHost()

        when(position){
            0 -> {//图文编辑
                val intent = Intent(context, EditorActivity::class.java)
                context.startActivity(intent)
            }
            1 -> {//组图编辑
                val intent = Intent(context, AssistantPhotoGroupActivity::class.java)
                context.startActivity(intent)
            }
            2 -> {//视频编辑
                val intent = Intent(context, AssistantVideoActivity::class.java)
                context.startActivity(intent)
            }
            3 -> {//草稿箱
                val intent = Intent(context, DraftBoxActivity::class.java)
                context.startActivity(intent)
            }
            4 -> {
                val intent = Intent(context, DraftBoxActivity::class.java)
                // Same draft box as position 3, with CONTROL_ARTICLE set to true.
                intent.putExtra("CONTROL_ARTICLE",true)
                context.startActivity(intent)
            }
            else -> {
            }
        }
    }

    override fun push() {
        // Sets the shared publish flag to -1; nothing else happens here.
        NextSettingActivity.PUBLISH = -1
    }
}
