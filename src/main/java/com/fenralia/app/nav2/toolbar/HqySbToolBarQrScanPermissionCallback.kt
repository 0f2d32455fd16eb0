/*
 * Implements IPermissionsAgree for the toolbar's scan entry. onAgree and hasPermissions run the
 * same launch through the toolbar's context. The scan screen is given as a class-name string to
 * the nav2 startActivity extension, not as an imported class.
 */
package com.fenralia.app.nav2.toolbar

import com.fenralia.app.model.interfaces.IPermissionsAgree
import com.fenralia.app.nav2.startActivity

/**
 * Opens the QR scan activity by class name whether permission was just granted or already held. A
 * refusal does nothing.
 */
class HqySbToolBarQrScanPermissionCallback internal constructor(private val toolBar: HqySbToolBar) : IPermissionsAgree {
    override fun onAgree() {
        toolBar.getContext().startActivity("com.fenralia.app.cloud.qrcodescan.MipcaActivityCapture")
    }

    override fun hasPermissions() {
        toolBar.getContext().startActivity("com.fenralia.app.cloud.qrcodescan.MipcaActivityCapture")
    }

    override fun onRefuse() {}
}
