/*
 * A component list that loads content only for logged-in users. doRefresh checks UserInfo. When
 * the user is logged in, it removes any login dialog and runs the superclass refresh. Otherwise it
 * empties the container and adapter data and overlays an InnerDialogView asking the user to log
 * in. A LoginEvent received on the main thread calls doRefresh again, so the list loads once login
 * succeeds.
 */
package com.fenralia.app.newsmodule.fragment.component

import com.fenralia.app.assembly.views.InnerDialogView
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.user.model.UserInfo

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZCEmptyCpt : ComponentListFragment() {
    /**
     * Kept so the current dialog can be dismissed and unhooked before it is replaced or the
     * content loads.
     */
    protected var dialogView: InnerDialogView? = null
    override fun doRefresh() {
        // Throws if the fragment is detached; showDialog guards against this with a null check
        // instead.
        val currentActivity = activity!!
        val userInfo = UserInfo.getUserInfo(currentActivity)
        if (userInfo.isLogin) {
            if (dialogView != null) {
                dialogView!!.dismiss()
                // The listener is cleared so that a dismissed dialog cannot still trigger login or
                // a refresh.
                dialogView!!.dialogListener = null
                dialogView = null
            }
            super.doRefresh()
        } else {
            if (componetContainer != null) {
                componetContainer!!.remove2()
            }
            // Both parent and child lists are cleared before notify, so no earlier rows remain
            // visible behind the dialog.
            if (bottomComponentChooseUtils != null) {
                bottomComponentChooseUtils!!.newsListItemStyleAdaptor?.baseExpandableListParents
                    ?.clear()
                bottomComponentChooseUtils!!.newsListItemStyleAdaptor?.baseExpandableLisChilds?.clear()
                bottomComponentChooseUtils!!.newsListItemStyleAdaptor?.notifyDataSetChanged()
            }
            showDialog()
        }
    }

    fun showDialog() {
        if (activity == null) return
        if (dialogView != null) {
            dialogView!!.dismiss()
            dialogView!!.dialogListener = null
            dialogView = null
        }
        dialogView = InnerDialogView(activity)
        if (dialogView != null) {
            // realyContentView must already exist here, or the !! throws.
            dialogView!!.attachView(realyContentView!!)
        }
        dialogView!!.setTitle(activity!!.resources.getString(R.string.mediacloudapp_no_login_msg))
        dialogView!!.setOkayLabel(R.string.go_to_login)
        dialogView!!.setCancelLabel(R.string.cancel)
        dialogView!!.setDialogContent(R.string.please_login)
        dialogView!!.dialogListener = object : InnerDialogView.InnerDialogListener {
            override fun innerDialogOkAction() {
                LoginUtils.invokeLogin(activity)
            }

            override fun innerDialogCancelAction() {
                // While the user is still logged out, this rebuilds the dialog, so cancelling
                // makes it reappear until login.
                doRefresh()
            }
        }
    }

    override fun choosed() {
        super.choosed()
    }

    /**
     * MAIN thread mode is needed because doRefresh touches views and dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultOrResumeHandle(loginEvent: LoginEvent) {
        if (activity == null) return
        doRefresh()
        UserInfo.isLogin(activity)
    }
}
