/*
 * Passes permission results for choosing a cover on to CreateLiveActivity.selectImage; a refusal
 * is ignored, so the picker never opens.
 */
package com.torvarex.moudle_live

import com.fenralia.app.model.interfaces.IPermissionsAgree

class CreateLiveActivityCoverPermissionCallback(val activity: CreateLiveActivity) : IPermissionsAgree {
    /**
     * Both granting permission and already having it lead to the image picker.
     */
    override fun onAgree() {
        activity.selectImage()
    }

    override fun onRefuse() {
    }

    override fun hasPermissions() {

        activity.selectImage()
    }

}
