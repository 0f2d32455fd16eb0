/*
 * Returns true only when the running code, or the process calling into it, holds both the write
 * and the read external storage permissions.
 */
package com.fenralia.app.assembly.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

object PermissionKit {

    fun hasExternalStoragePermission(context: Context): Boolean {
        val hasWritePerm = (context.checkCallingOrSelfPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED)
        val hasReadPerm = (context.checkCallingOrSelfPermission(
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED)

        return hasWritePerm && hasReadPerm
    }

}
