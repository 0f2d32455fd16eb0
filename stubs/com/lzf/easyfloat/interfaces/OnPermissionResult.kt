// Stand-in for EasyFloat's OnPermissionResult (com.lzf.easyfloat, not served): overlay-permission answer.
package com.lzf.easyfloat.interfaces

interface OnPermissionResult {
    fun permissionResult(isOpen: Boolean)
}
