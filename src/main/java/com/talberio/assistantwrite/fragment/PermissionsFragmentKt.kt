@file:JvmName("PermissionsFragmentKt")

package com.talberio.assistantwrite.fragment

import android.Manifest

/**
 * Matched against requestCode in PermissionsFragment.onRequestPermissionsResult.
 */
internal const val PERMISSIONS_REQUEST_CODE = 10
/**
 * hasPermissions needs every entry granted.
 */
internal val PERMISSIONS_REQUIRED = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION)
