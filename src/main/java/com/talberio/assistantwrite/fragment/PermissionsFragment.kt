/*
 * Gate fragment that keeps the map screen back until the fine and coarse location permissions are
 * held. On create it either requests them or, if they are already granted, navigates straight to
 * the map. The request result arrives in onRequestPermissionsResult, which navigates on success or
 * finishes the activity on denial. Both navigations use the same pop options.
 */
package com.talberio.assistantwrite.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.Navigation

import com.talberio.assistantwrite.R

internal const val PERMISSIONS_REQUEST_CODE = 10
internal val PERMISSIONS_REQUIRED = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * This [Fragment] requests permissions and, once granted, it will navigate to the next fragment
 */
class PermissionsFragment : Fragment() {

    // Pops up to and including permissionsFragment, so Back from the map does not come back here
    // and repeat the check.
    private val navOptions = NavOptions.Builder().setPopUpTo(R.id.permissionsFragment, true).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!hasPermissions()) { //判断是否获取过权限，如果没有则申请，否则直接进入地图界面
            requestPermissions(PERMISSIONS_REQUIRED, PERMISSIONS_REQUEST_CODE)
        } else {
            Navigation.findNavController(requireActivity(), R.id.fragment_container)
                    .navigate(R.id.action_permissions_to_map, null, navOptions)
        }
    }

    private fun hasPermissions(): Boolean = PERMISSIONS_REQUIRED.all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }//遍历权限列表，判断是否有一个没有获取到，只要有一个没获取到就返回false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array means the request was interrupted, so nothing is done and no
        // navigation happens.
        if (grantResults.isEmpty()) return
        when (requestCode) {
            // Only the first entry, the fine location result, decides the outcome; the coarse
            // result is not read.
            PERMISSIONS_REQUEST_CODE -> if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Navigation.findNavController(requireActivity(), R.id.fragment_container)
                        .navigate(R.id.action_permissions_to_map, null, navOptions)
            } else {
                Toast.makeText(context, "获取权限失败！", Toast.LENGTH_LONG).show()
                requireActivity().finish()
            }
        }
    }//申请结果的回调
}
