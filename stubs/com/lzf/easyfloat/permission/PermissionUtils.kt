// Stand-in for EasyFloat's PermissionUtils (com.lzf.easyfloat, not served): checks the "draw over other
// apps" permission and asks the user for it through the system settings screen.
package com.lzf.easyfloat.permission

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.lzf.easyfloat.interfaces.OnPermissionResult

object PermissionUtils {
    private const val REQUEST_CODE = 0x3f1
    private const val FRAGMENT_TAG = "com.lzf.easyfloat.permission"

    /**
     * Below Android M this stub always reports the permission as granted, while EasyFloat runs
     * device-specific overlay checks there.
     */
    @JvmStatic
    fun checkPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    /** Opens the overlay settings of this app and reports whether the permission is on when the user returns. */
    @JvmStatic
    fun requestPermission(activity: Activity, onPermissionResult: OnPermissionResult) {
        if (checkPermission(activity)) {
            onPermissionResult.permissionResult(true)
            return
        }
        val fragment = RequestFragment()
        fragment.result = onPermissionResult
        activity.fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss()
    }

    /** Headless fragment that owns the settings request, so its result comes back here. */
    @Suppress("DEPRECATION")
    class RequestFragment : Fragment() {
        internal var result: OnPermissionResult? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
            try {
                startActivityForResult(intent, REQUEST_CODE)
            } catch (e: Exception) {
                finish(false)
            }
        }

        @Deprecated("framework fragment")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode == REQUEST_CODE) finish(checkPermission(activity))
        }

        private fun finish(granted: Boolean) {
            result?.permissionResult(granted)
            result = null
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }
}
