/*
 * Requests Android runtime permissions through RxPermissions and sends each result to caller
 * callbacks, using a few fixed permission groups. Most requests go through invokePermission. It
 * checks which permissions are already held, asks for the rest as one combined request, and keeps
 * a per-group MMKV flag. The first permanent denial of a group passes silently, and later ones
 * show a popup that leads to app settings. The popups come from buildPopupWindow. The same object
 * also fetches the location into global and data-collection config, checks location providers and
 * opens location settings.
 */
package com.fenralia.app.model.interfaces

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.FragmentActivityBase
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.datacollect.collect.config.DataCollectConfig
import com.fenralia.location.LocationKit
import com.baidu.location.BDLocation
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mmkv.MMKV

import permissions.dispatcher.PermissionUtils

/**
 * Holds no mutable state of its own, apart from the permission arrays. The "first time" flags live
 * in MMKV, and the last location lives in AppFactoryGlobalConfig.
 */
object PermissionUtil {

    //首次开屏界面所请求的权限
    val splashNormalPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
        Manifest.permission.READ_PHONE_STATE
    )

    val ugcPermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    )
    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    val takePhotoPermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * Startup gate: afterCreateView then initView run only once every must permission is held.
     * Denied normal permissions never block startup.
     */
    fun invokeStartPermission(context: FragmentActivity, action: IPermissionsAction, containNormal: Boolean) {
        // With containNormal true, must [A] and normal [B] are requested together as [A, B]. With
        // false, only [A] is asked for.
        val ss =
            if (containNormal) arrayOf(*action.mustPermissions, *action.normalPermissions)
            else action.mustPermissions
        RxPermissions(context).request(*ss).subscribe { aBoolean ->
            if (aBoolean) {
                action.afterCreateView()
                action.initView()
            } else {
                // request emits false if any permission was refused. If only the normal ones were
                // refused, the must permissions are still held, so startup goes ahead.
                if (PermissionUtils.hasSelfPermissions(context, *action.mustPermissions)) {
                    action.afterCreateView()
                    action.initView()
                } else {
                    val rationale = PermissionUtils.shouldShowRequestPermissionRationale(context, *action.mustPermissions)
                    if (rationale) {
                        // A rationale can still be shown, so only the must permissions are asked
                        // again. This repeats until they are granted or the user blocks further
                        // prompts.
                        invokeStartPermission(context, action, false)
                    } else {
                        // Must permissions are blocked from being asked again. A non-cancelable
                        // dialog appears, and both buttons call someOnePermissionDenied. Allow
                        // also calls Utility.getAppDetailSettingIntent first.
                        AlertDialog.Builder(context)
                            .setPositiveButton(R.string.button_allow) { _, which ->
                                Utility.getAppDetailSettingIntent(context)
                                action.someOnePermissionDenied()
                            }
                            .setNegativeButton(R.string.button_deny) { _, which -> action.someOnePermissionDenied() }.setCancelable(false)
                            .setTitle(R.string.help)
                            .setMessage(R.string.note_give_permission).show()
                    }
                }
            }
        }
    }

    fun invokeRecordPermission(context: FragmentActivity, call: IPermissionsAgree? = null) {
        invokePermission(context,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            "PERMISSION_RECORD_FIRST_TIME",
            call)
    }

    /**
     * Shares the "PERMISSION_CAMERA_FIRST_TIME" key with invokeCameraPermission, so one silent
     * first denial counts for both.
     */
    fun invokeTakePhotoPermission(context: FragmentActivity, call: IPermissionsAgree? = null) {
        invokePermission(context, takePhotoPermissions, "PERMISSION_CAMERA_FIRST_TIME", call)
    }

    fun invokeCameraPermission(context: FragmentActivity, call: IPermissionsAgree? = null) {
        invokePermission(context,
            arrayOf(Manifest.permission.CAMERA),
            "PERMISSION_CAMERA_FIRST_TIME",
            call)
    }

    fun invokeUGCPermission(context: FragmentActivity, call: IPermissionsAgree? = null) {
        invokePermission(context, ugcPermissions, "PERMISSION_UGC_FIRST_TIME", call)
    }

    fun invokeStoragePermission(context: FragmentActivity, call: IPermissionsAgree? = null) {
        invokePermission(context, storagePermissions, "PERMISSION_STORAGE_FIRST_TIME", call)
    }

    /**
     * The settings listener sets MMKV "REFRESH_LOCATION" to true before settings are opened, for
     * other code to read later.
     */
    fun invokeLocationPermission(context: FragmentActivity, call: IPermissionsAgree? = null) {
        invokePermission(context,
            locationPermissions,
            "PERMISSION_LOCATION_FIRST_TIME",
            call,
            object : GoSettingListener {
                override fun onSetPermission() {
                    MMKV.defaultMMKV().putBoolean("REFRESH_LOCATION", true)
                }

            }
        )
    }

    private fun invokePermission(
        context: FragmentActivity?,
        ss: Array<String>,
        permissionsKey: String,
        call: IPermissionsAgree?,
        setCall: GoSettingListener? = null
    ) {
        // A null context ends the call with no callback at all.
        if (context == null) return

        val z = context is FragmentActivityBase
        // useRxPermissions stays true while a request is in progress. It is cleared on the
        // immediate-grant path, or at the start of the result callback.
        if (z) (context as FragmentActivityBase).useRxPermissions = true

        if (PermissionUtils.hasSelfPermissions(context, *ss)) {
            // Permissions already held invoke hasPermissions, not onAgree, so callers can tell
            // "already had it" apart from "just granted".
            call?.hasPermissions()
            if (z) (context as FragmentActivityBase).useRxPermissions = false
        } else {
            // requestEachCombined emits one result for the whole array. It counts as granted only
            // if every entry is granted, and it shows a rationale if any denied entry can still
            // show one.
            RxPermissions(context).requestEachCombined(*ss).subscribe { permission ->
                if (context is FragmentActivityBase) context.useRxPermissions = false
                when {
                    permission.granted -> call?.onAgree()
                    // The user denied but can still be asked again, so the call gets onRefuse.
                    permission.shouldShowRequestPermissionRationale -> call?.onRefuse()
                    else -> {
                        // Permanent denial. The key defaults to true, so the first time it is
                        // flipped to false with no UI. For example, a user who ticks "don't ask
                        // again" sees nothing on that call, but does see the popup on the next
                        // call. No IPermissionsAgree callback is fired in this branch.
                        if (MMKV.defaultMMKV().getBoolean(permissionsKey, true)) {
                            MMKV.defaultMMKV().putBoolean(permissionsKey, false)
                        } else {
                            val string = context.resources.getString(R.string.note_give_permission)
                            showPermissionPop(context, "权限未开启", string, setCall)
                        }
                    }
                }
            }
        }
    }

    /**
     *  未开启权限的提示弹窗
     */
    fun showPermissionPop(context: Context, title: String, content: String, call: GoSettingListener? = null) {
        // Inflated with no parent, because the popup window supplies the layout params.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.pop_permission_chose, null)
        // buildPopupWindow already shows the window, so the texts below are filled in after it is
        // on screen.
        val window = buildPopupWindow(context, view)
        //标题
        view.findViewById<TextView>(R.id.tx_title).text = title
        view.findViewById<TextView>(R.id.tx_content).text = content
        view.findViewById<View>(R.id.tx_think)
            .setOnClickListener {
                window.dismiss()
            }
        // Dismisses first, then runs the listener, then calls Utility.getAppDetailSettingIntent.
        // The location flag is therefore written before settings are opened.
        view.findViewById<View>(R.id.tx_set).setOnClickListener {
            window.dismiss()
            call?.onSetPermission()
            Utility.getAppDetailSettingIntent(context)
        }
    }

    /**
     * Builds a full-screen, focusable popup and shows it centred before returning. An alpha other
     * than 1.0 dims the activity on show, and the overridden dismiss restores it to 1.0. Both
     * callers here use the default 1.0, so no dimming happens.
     */
    private fun buildPopupWindow(
        context: Context,
        view: View,
        alpha: Float = 1.0f,
        onDismissListener: PopupWindow.OnDismissListener? = null
    ): PopupWindow {
        val window: PopupWindow = object : PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true
        ) {
            override fun dismiss() {
                super.dismiss()
                if (alpha != 1.0f) {
                    alpha(context, 1.0f)
                }
                // The optional dismiss listener runs after the window and alpha are restored.
                onDismissListener?.onDismiss()
            }
        }
        window.showAtLocation(view, Gravity.CENTER, 0, 0)
        if (alpha != 1.0f) {
            alpha(context, alpha)
        }
        window.isOutsideTouchable = true
        window.isFocusable = true
        // ColorDrawable() with no argument has colour 0, which is fully transparent.
        window.setBackgroundDrawable(ColorDrawable())
        return window
    }

    /**
     * Has effect only when the context is an Activity. Any other Context is ignored. The
     * attributes are written back so that the new alpha and the dim flag take effect.
     */
    fun alpha(context: Context, alpha: Float) {
        if (context is Activity) {
            val params = context.window.attributes
            params.alpha = alpha
            context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context.window.attributes = params
        }
    }

    fun getLocation(context: Context, call: ILocation?) {
        // 1 * 60 * 1000L passes 60,000 milliseconds to LocationKit.getLocation, along with true.
        LocationKit.getLocation(context,
            object : LocationKit.LocationListener {
                override fun onLocationFail(s: String) {
                    // The cached global location is cleared only below API 23 when the network is
                    // reachable. Otherwise the last known location is kept, and the failure is
                    // still reported.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Utility.netstatusOk(context.applicationContext))
                        AppFactoryGlobalConfig.location = null
                    call?.onFail()
                }

                override fun onLocationSuccess(location: BDLocation) {
                    // On success, the location is stored globally, and its latitude and longitude
                    // are copied as strings into the data-collection config before the caller is
                    // told.
                    AppFactoryGlobalConfig.location = location
                    DataCollectConfig.getConfig()
                        .setLatitude(location.latitude.toString())
                    DataCollectConfig.getConfig()
                        .setLongitude(location.longitude.toString())
                    call?.onLocation(location)
                }
            },
            true, 1 * 60 * 1000L)
    }

    /** 判断GPS是否打开  */
    fun isGpsEnabled(context: Context): Boolean {
        // Returns true if either the GPS or the network provider is enabled. A device with only
        // network location on counts as enabled.
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network
    }


    fun showGPSPop(context: Context, title: String, content: String) {
        // Uses the same layout as the permission popup, but its set button opens location settings
        // instead of app settings.
        val view = LayoutInflater.from(context).inflate(R.layout.pop_permission_chose, null)
        val window = buildPopupWindow(context, view)
        //标题
        view.findViewById<TextView>(R.id.tx_title).text = title
        view.findViewById<TextView>(R.id.tx_content).text = content
        view.findViewById<View>(R.id.tx_think).setOnClickListener { view1: View? ->
            window.dismiss()
        }
        view.findViewById<View>(R.id.tx_set).setOnClickListener { view1: View? ->
            window.dismiss()
            gotoSetGPS(context)
        }
    }

    fun gotoSetGPS(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the settings screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // If nothing handles location-source settings, it falls back to the general settings
            // screen. This second start is not wrapped in a try block.
            intent.action = Settings.ACTION_SETTINGS
            context.startActivity(intent)
        }
    }
}
