/*
 * Switches the app to another tenant's configuration. It derives the API host and pushes host,
 * group, id and salt into ConfigHolder, DataInvokeUtil and AppfacNetSDK. Next it either reuses a
 * cached server-config response or fetches one with ServerConfigRx. On success it restarts the
 * home activity in a fresh task. completeCall runs on the success, failure and cached-but-invalid
 * paths.
 */
package com.fenralia.app.appfactory.activity.home

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.dexapplication.AppInit
import com.fenralia.app.appfactory.utils.ServerConfigRx
import com.fenralia.app.appfactory.utils.getResString
import com.fenralia.app.model.activity.ConfigHolder
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.util.HomePageEntrance
import com.alveto.appfactnet.basic.AppfacNetSDK
import org.json.JSONObject

object SwitchKit {
    /**
     * In-memory cache of server-config responses, kept for the life of the process. The key is
     * app_api_host + group_id + id concatenated as raw strings.
     */
    private val appConfigCache = HashMap<String, JSONObject>()

    fun startSdkPage(
        context: Activity,
        app_api_host: String,
        group_id: String?,
        id: String,
        salt: String,
        completeCall: () -> Unit
    ) {
        var apiHost = context.getResString(R.string.apihost)
        if (!TextUtils.isEmpty(app_api_host)) {
            apiHost = if (!app_api_host.endsWith('/')) app_api_host + "/" else app_api_host
        }
        ConfigHolder.setValue(apiHost, group_id, id, salt)
        DataInvokeUtil.initSDKVariable(context, apiHost, group_id, id, salt)
        AppfacNetSDK.Sign = salt
        AppfacNetSDK.TenantId = group_id
        AppfacNetSDK.Cms_App_Id = "1"
        AppfacNetSDK.APP_ID_VALUE = id
        AppInit.getOtherConfig()
        // The key uses the raw app_api_host, not the normalized apiHost, so "x" and "x/" are
        // cached under separate entries.
        if (appConfigCache.containsKey(app_api_host + group_id + id)) {
            val json = appConfigCache[app_api_host + group_id + id]
            json?.let {
                val dataJson: JSONObject? = it.optJSONObject("data")
                val state = it.optBoolean("state", false)
                // When a cached response has state false or no data, no page opens but
                // completeCall still runs.
                if (state && dataJson != null) {
                    // On the cached path, the stored response is applied to the global config here
                    // before the home activity starts.
                    AppFactoryGlobalConfig.initServerConfig(dataJson, context)
                    val intent = HomePageEntrance.getHomeActivity2(context)
                    // NEW_TASK with CLEAR_TASK discards the current back stack, so the new home
                    // page becomes the only task root.
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    context.startActivity(intent)
                    completeCall()
                } else {
                    completeCall()
                }
            }
        } else {
            ServerConfigRx().loadServerConfig(object : ServerConfigRx.ConfigSecondNavCallBack {
                override fun onAllReady(json: JSONObject?) {
                    // If onAllReady delivers null, nothing is cached, no page opens and
                    // completeCall is not run.
                    json?.let {
                        // The whole response is stored; a later cached call checks its state flag
                        // and data field before using it.
                        appConfigCache[app_api_host + group_id + id] = json
                        val intent = HomePageEntrance.getHomeActivity2(context)
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        context.startActivity(intent)
                        completeCall()
                    }
                }

                // Only onAllReady opens the home page; base-ready notifications are ignored.
                override fun onBaseReady(json: JSONObject?) {

                }

                // On failure nothing is cached, so the next call with the same key fetches again.
                override fun onFailed() {
                    Toast.makeText(context, "获取配置失败", Toast.LENGTH_SHORT).show()
                    completeCall()
                }
            }, true)
        }
    }

}
