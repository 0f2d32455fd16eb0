/*
 * Shows the contacts home list: three fixed top rows, the user's departments from the server, a
 * contacts header, and the frequently called contacts. Pull-to-refresh, load-more, onResume, the
 * loading view's tap handler and login events all lead to load. load checks login first. For a
 * logged-out user it stops the refresh spinner and shows an inline login prompt instead of
 * requesting data. With a login, it queries by the user's mobile number and passes the department
 * array to refresh, which rebuilds the adapter's whole list each time.
 */
package com.zc

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.views.InnerDialogView
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.zc.ccmode.ContactItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

class ContactsNavFragment : BaseRecyclerListFragment<ZCContactsNavAdapter>(), InnerDialogView.InnerDialogListener {

    /**
     * Created on first use, so getActivity() is read only when the prompt is first needed. The
     * same instance is reused for every logged-out prompt.
     */
    val dialogView: InnerDialogView by lazy { InnerDialogView(getActivity()) }


    override fun getRecyclerAdapter(): ZCContactsNavAdapter {
        return ZCContactsNavAdapter(getActivity()!!)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return ViewUtils.generateRecyclerLinearLayoutManager(getActivity(), true)
    }


    /**
     * Load-more is switched off in onViewCreated, and load rebuilds the full list rather than
     * appending to it.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        load()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        load()
    }

    override fun innerDialogOkAction() {
        LoginUtils.invokeLogin(getActivity())
    }

    /**
     * Cancelling hides the prompt and triggers a refresh, which runs load again. If the user is
     * still logged out, the prompt comes back.
     */
    override fun innerDialogCancelAction() {
        dialogView.dismiss()
        refreshLayout.autoRefresh()
    }

    fun load() {
        // Dismissed first so a prompt left from an earlier logged-out pass does not stay over
        // freshly loaded rows.
        dialogView.dismiss()
        val userInfo: UserInfo = UserInfo.getUserInfo(getActivity())
        if (!userInfo.isLogin()) {


            // Both are finished because load can be entered from either a refresh or a load-more
            // callback.
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            dialogView.attachView(realyContentView!!)


            dialogView.setTitle(
                getActivity()!!.getResources()
                    .getString(R.string.mediacloudapp_no_login_msg)
            )

            dialogView.setOkayLabel(R.string.go_to_login)
            dialogView.setCancelLabel(R.string.cancel)
            dialogView.setDialogContent(R.string.please_login)

            return
        }
        // The departments are read from data.meta.department. Any missing level yields null, and
        // refresh then adds only the fixed rows, the header and the contacts.
        DataInvokeUtil.getLanmeLorApi().zcUserbyphone(userInfo.getMobile())
            .compose(RxUtils.schedulersTransformer()).subscribe({
                Log.w("APPTAG", it.toString())
                val data = it.optJSONObject("data")
                val array = data?.optJSONObject("meta")?.optJSONArray("department")
                refresh(array)
            }, {
                Log.w("APPTAG", it.toString())
                // On a failed request the refresh spinner is stopped and the empty state is shown.
                refreshLayout.finishRefresh()
                showStateView(TYPE_NO_CONTENT, false)
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userLoginEvent(loginEvent: LoginEvent) {
        if (getActivity() == null) {
            return
        }
        // On logout the rows are cleared and the empty state is shown, so rows fetched for the
        // earlier session stop being displayed.
        if (UserInfo.isLogin(getActivity())) {
            dialogView.dismiss()
            showStateView(TYPE_LOADING, false)
            load()
        } else {
            recyclerAdapter.getData().clear()
            recyclerAdapter.notifyDataSetChanged()
            showStateView(TYPE_NO_CONTENT, false)
        }

    }


    /**
     * Row types by number: 1 to 3 are the fixed top rows, 4 is a department, 5 is the contacts
     * header, and 6 is a frequent contact. Clearing first means repeated loads never duplicate
     * rows.
     */
    fun refresh(department: JSONArray?) {
        refreshLayout.finishRefresh()
        closeStateView()
        recyclerAdapter.getData().clear()
        val firstItem = ZCContactNavItem()
        firstItem.type = 1
        recyclerAdapter.add(firstItem)
        val secondItem = ZCContactNavItem()
        secondItem.type = 2
        recyclerAdapter.add(secondItem)
        val thirdItem = ZCContactNavItem()
        thirdItem.type = 3
        recyclerAdapter.add(thirdItem)
        // One row per department
        department?.apply {
            for (i in 0 until this.length()) {
                val item = ZCContactNavItem()
                item.type = 4
                item.data = department.optJSONObject(i)
                // Marks only the final department, for example index 2 of 3, so OrgItem hides its
                // left line.
                if (i == department.length() - 1)
                    item.isLast = true
                recyclerAdapter.add(item)
            }
        }
        val contactsHeader = ZCContactNavItem()
        contactsHeader.type = 5
        recyclerAdapter.add(contactsHeader)

        // One row per frequently called contact
        ZCCTDataHelper.getOffenCallContact(getActivity()!!, ContactItem::class.java).forEach { contactItem ->
            val item = ZCContactNavItem()
            item.type = 6
            item.data = contactItem
            recyclerAdapter.add(item)
        }


        recyclerView.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogView.dialogListener = this

        showStateView(TYPE_LOADING, false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableOverScrollBounce(true)
        // A logged-out tap opens login. A tap while already loading is ignored, so no second
        // request starts. Otherwise the tap shows loading and calls load.
        loadingView.setOnClickListener { v ->
            if (!UserInfo.isLogin(getActivity())) {
                LoginUtils.invokeLogin(getActivity())
                return@setOnClickListener
            }
            if (TYPE_LOADING == currentState) return@setOnClickListener
            showStateView(TYPE_LOADING, false)
            load()
        }


        refreshLayout.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is refreshed after returning to this screen even
        // without a login event.
        load()
    }

}


/*
通讯录首页列表
* */
