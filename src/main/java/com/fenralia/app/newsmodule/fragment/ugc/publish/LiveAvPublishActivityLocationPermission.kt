/*
 * Given to the app's permission flow for the publish screen. Whichever callback confirms location
 * access passes the activity to PermissionUtil.getLocation, which reports back through a callback
 * that holds the same activity.
 */
package com.fenralia.app.newsmodule.fragment.ugc.publish

import com.fenralia.app.model.interfaces.IPermissionsAgree
import com.fenralia.app.model.interfaces.PermissionUtil

class LiveAvPublishActivityLocationPermission(private val activity: LiveAvPublishActivity) :
    IPermissionsAgree {
    /**
     * Both a fresh grant and an existing permission start a location lookup, each with its own
     * callback.
     */
    override fun onAgree() {
        PermissionUtil.getLocation(activity, LiveAvPublishOnAgreeLocation(activity))
    }

    /**
     * A refusal does nothing, so no picker opens.
     */
    override fun onRefuse() {

    }

    override fun hasPermissions() {
        PermissionUtil.getLocation(activity, LiveAvPublishHasPermissionsLocation(activity))
    }

}
