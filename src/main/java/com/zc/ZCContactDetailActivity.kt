/*
 * Shows one contact's detail screen. startActivity puts a ContactItem into the Intent, and
 * onCreate reads it back, draws the avatar and id, and asks ZCCTDataHelper.getUserDetail for the
 * full record, with this activity as the callback. The answer arrives in resultData, which fills
 * the header and appends rows to userInfoList: departments, phone, position, email, status and
 * tags. The phone row, the chat button and the bottom bar change depending on whether the
 * signed-in user's mobile equals the contact's phone. The SMS button reads the contact field at
 * click time, so it uses whichever record resultData stored last.
 */
package com.zc

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jaeger.library.StatusBarUtil
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.chat.ChatInfoActivity
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.AppPermissionUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.view.WrapLinearLayout
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.fenralia.im.sdk.TXImManager
import com.tencent.imsdk.TIMConversationType
import com.zc.ccmode.ContactDetailResult
import com.zc.ccmode.ContactItem
import com.zc.ccmode.ContactMobileShowResult

import java.util.Random
import java.util.concurrent.atomic.AtomicReference

class ZCContactDetailActivity : BaseBackActivity(),
    ZCCTDataHelper.Companion.SearchUserDetailCallBack {
    /**
     * Starts as the item from the Intent and is replaced by the detail record in resultData. The
     * SMS click handler in onCreate reads it only when tapped.
     */
    var contact: ContactItem? = null
    /**
     * Limits the phone-based re-request in resultData to one attempt, so a record that still has
     * no realname cannot loop.
     */
    private var detailRequestedAgain = false

    companion object {
        @JvmStatic
        fun startActivity(context: Context, contact: ContactItem) {
            // Intent.ACTION_ATTACH_DATA is used here only as the extra key; onCreate reads it back
            // with getParcelableExtra under the same key.
            var it = Intent(context, ZCContactDetailActivity::class.java)
            it.putExtra(Intent.ACTION_ATTACH_DATA, contact)
            context.startActivity(it)
        }

    }

    override fun resultData(detail: ContactDetailResult) {
        // Once isFinish is true, a late answer does nothing, so it never touches the views of a
        // closing screen.
        if (isFinish) {
            return
        }
        if (!TextUtils.isEmpty(detail.data.meta.realname)) {
            // The avatar label keeps only the last two characters of the name. For example, "ABCD"
            // (length 4) gives subSequence(2, 4) = "CD". Names of two characters or fewer are
            // shown whole.
            if ((detail.data.meta.realname?.length ?: 0) > 2) {
                findViewById<TextView>(R.id.hname)
                    .text =
                    detail.data.meta.realname.subSequence(
                        detail.data.meta.realname.length - 2,
                        detail.data.meta.realname.length
                    )
            } else {
                findViewById<TextView>(R.id.hname)
                    .text =
                    detail.data.meta.realname
            }
            findViewById<TextView>(R.id.userName)
                .text = detail.data.meta.realname

        } else {
            // With no realname in the detail, the header falls back to the contact passed in and
            // requests the detail again by phone, once; the rows are then built from that second
            // result.
            contact?.apply {
                if ((realname?.length ?: 0) > 2) {
                    findViewById<TextView>(R.id.hname).text =
                        realname.subSequence(realname.length - 2, realname.length)
                } else {
                    findViewById<TextView>(R.id.hname).text = realname
                }

                findViewById<TextView>(R.id.userName).text = realname

                findViewById<TextView>(R.id.userId).text = ":$id"

                if (!detailRequestedAgain) {
                    detailRequestedAgain = true
                    // The second request passes this activity again, so its answer re-enters
                    // resultData with detailRequestedAgain already true.
                    ZCCTDataHelper.getUserDetail(phone, this@ZCContactDetailActivity)
                    return
                }
            }
        }


        // From here on, the SMS button and the rows below work from the detail record, not the
        // Intent's item.
        contact = detail.data.meta


        // This is the signed-in user, used only to decide whether the contact is the viewer.
        var mUserInfo: UserInfo = UserInfo.getUserInfo(this)

        // Adds one labelled row per department. A null list adds none.
        detail.data.meta.department?.forEach {
            // With a null parent, the item's root layout params from XML are not applied, so
            // addView gives it the container's default params.
            var view = layoutInflater.inflate(R.layout.zccct_contact_detailitem, null)
            var bottomTitle  = view.findViewById<TextView>(R.id.bottomTitle)
            var topTitle = view.findViewById<TextView>(R.id.topTitle)
            bottomTitle.text = it.name
            topTitle.text = "部门"
            findViewById<LinearLayout>(R.id.userInfoList).addView(view)
        }



        // The phone row gets its click handlers in the branch below. It is added to the list only
        // after that branch, so it sits after the department rows.
        var view: View = layoutInflater.inflate(R.layout.zccct_contact_detailitem, null)
        var bottomTitle = AtomicReference<TextView?>(view.findViewById<TextView>(R.id.bottomTitle))
        var topTitle = view.findViewById<TextView>(R.id.topTitle)
        topTitle.text = "电话"
        var phoneView = AtomicReference<View?>(view.findViewById<View>(R.id.phoneView))
        phoneView.get()!!.visibility = View.VISIBLE
        var pmobile = AtomicReference<String?>(detail.data.meta.phone)
        var phoneIcon = AtomicReference<ImageView?>(view.findViewById<ImageView>(R.id.phoneIcon))
        // The phone row updater receives its views and phone number through AtomicReference holders, so
        // later calls see whatever those holders contain at call time; it is called with true when
        // the viewer is the contact and false otherwise.
        var showPhoneBlock = ZCContactDetailActivityPhoneRowUpdater(detail, phoneIcon, this, bottomTitle, pmobile, phoneView)
        // Kotlin's == compares the strings by value. Two null numbers also compare equal and take
        // this own-profile branch.
        if ( mUserInfo.mobile ==  pmobile.get()) {
            showPhoneBlock(true)
            findViewById<LinearLayout>(R.id.bottomLayout)
                .visibility = View.GONE

            // Each tap flips showphone between "1" and "0", and any value other than "1" becomes
            // "1". The new flag is sent with the viewer's own mobile. The local flag changes
            // before the request, and both callbacks only log.
            phoneView.get()!!.setOnClickListener {

                if (detail.data.meta.showphone == "1") {
                    detail.data.meta.showphone = "0"
                } else {
                    detail.data.meta.showphone = "1"
                }
                ZCCTDataHelper.showMobileAction(
                    UserInfo.getUserInfo(this).mobile,
                    detail.data.meta.showphone,
                    callBack = object : ZCCTDataHelper.Companion.ShowMobileCallBack {
                        override fun resultData(detail: ContactMobileShowResult) {
                            Log.w("ZC", "detail:" + detail.data?.meta)
                        }

                        override fun faultResult() {
                            Log.w("ZC", "faultResult")
                        }

                    }
                )
                // Redraws the row from the flag that was just flipped, without waiting for the
                // server.
                showPhoneBlock(true)
            }
        } else {
            // The chat button is shown only when viewing someone else.
            findViewById<ImageView>(R.id.sendIm).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.sendIm).setOnClickListener {

                // Without a message_id there is no chat target, so a toast is shown and nothing
                // opens.
                if (TextUtils.isEmpty(detail.data.meta.message_id)) {
                    ToastUtil.show(it.context, "暂不支持发送私信")
                    return@setOnClickListener
                }


                // Opening a chat also requires the IM session to be logged in.
                if (!TXImManager.getInstance().isLogin) {
                    ToastUtil.show(it.context, "im未登录")
                    return@setOnClickListener
                }

                // The chat screen receives the message id, the display name, the C2C conversation
                // type value and isTopChat = false.
                var intent =
                    Intent(it.context, ChatInfoActivity::class.java)
                intent.putExtra(
                    "messageUserId",
                    detail.data.meta.message_id
                )

                intent.putExtra(
                    "chatName",
                    detail.data.meta.realname
                )
                intent.putExtra(
                    "type",
                    TIMConversationType.C2C.value()
                )
                intent.putExtra(
                    "isTopChat",
                    false
                )
                startActivity(intent)

            }
            findViewById<LinearLayout>(R.id.bottomLayout).visibility = View.VISIBLE
            showPhoneBlock(false)
            phoneView.get()!!.setOnClickListener {

                // The check uses the detail record's phone, not the Intent's item.
                if (detail.data.meta.phone.isNullOrEmpty()) {
                    ToastUtil.showCustomView(this, "电话号码为空")
                    return@setOnClickListener
                }


                // The CALL_PHONE permission is requested through the helper. Only when it is
                // granted does ACTION_DIAL open the dialer prefilled with the number, and the
                // contact is then recorded through addOffenCallContact.
                AppPermissionUtils.doAuthPermissionCall(this, { granted ->
                    if (granted){
                        var intent = Intent(Intent.ACTION_DIAL);
                        var data: Uri =
                            Uri.parse("tel:${detail.data.meta.phone}");
                        intent.data = data;
                        startActivity(intent);
                        ZCCTDataHelper.addOffenCallContact(detail.data.meta,this@ZCContactDetailActivity)
                    }
                },  arrayOf("android.permission.CALL_PHONE") ,true)


            }
        }
        findViewById<LinearLayout>(R.id.userInfoList).addView(view)
        // Adds one position row only when the admin list is non-empty.
        detail.data.meta.position?.admin?.apply {
            if (isNotEmpty() && detail.data?.meta?.position?.admin != null) {

                var view: View = layoutInflater.inflate(R.layout.zccct_contact_detailitem, null)
                findViewById<LinearLayout>(R.id.userInfoList).addView(view)
                var bottomTitle = view.findViewById<TextView>(R.id.bottomTitle)
                var topTitle = view.findViewById<TextView>(R.id.topTitle)

                topTitle.text = "职位"
                var buffer = StringBuffer()
                // Joins the names with three spaces and leaves no trailing gap after the last one.
                // For example, ["A", "B"] becomes "A   B".
                detail.data.meta.position.admin?.forEachIndexed { index, department ->
                    if (index == detail.data.meta.position.admin?.size
                        ?.minus(1)
                    ) {
                        buffer.append(department.name)
                    } else {
                        buffer.append("${department.name}   ")
                    }
                }
                bottomTitle.text = buffer.toString()
            }
        }

        // The email row is added even when email is null or empty.
        var emailViewItem: View
        emailViewItem = layoutInflater.inflate(R.layout.zccct_contact_detailitem, null)
        findViewById<LinearLayout>(R.id.userInfoList).addView(emailViewItem)
        var emailBottomTitle = emailViewItem.findViewById<TextView>(R.id.bottomTitle)
        var emailTopTitle = emailViewItem.findViewById<TextView>(R.id.topTitle)
        emailBottomTitle.text = detail.data.meta.email
        emailTopTitle.text = "邮箱"

        // The status row is always added as well.
        var view2 = layoutInflater.inflate(R.layout.zccct_contact_detailitem, null)
        findViewById<LinearLayout>(R.id.userInfoList).addView(view2)
        var bottomTitle2 = view2.findViewById<TextView>(R.id.bottomTitle)
        var topTitle2 = view2.findViewById<TextView>(R.id.topTitle)
        bottomTitle2.text = detail.data.meta.status
        topTitle2.text = "状态"

        // Tags go into a wrapping container, one TextView per tag, and nothing is added for a null
        // or empty list.
        detail.data.meta.usertags?.apply {

            if (isNotEmpty() && detail.data.meta.usertags != null) {
                var view = layoutInflater.inflate(R.layout.zccct_contact_markitem, null)

                findViewById<LinearLayout>(R.id.userInfoList).addView(view)

                var markLayout = view.findViewById<WrapLinearLayout>(R.id.markContainer)
                // The three fixed color values that each tag's text and border color is picked
                // from.
                var colors = arrayOf(-673667, -7350587, -682883)

                detail.data.meta.usertags.forEach {
                    var viewTemp = TextView(this@ZCContactDetailActivity)

                    viewTemp.setPaddingRelative(
                        resources.getDimensionPixelOffset(R.dimen.dimen13),
                        resources.getDimensionPixelOffset(R.dimen.dimen7),
                        resources.getDimensionPixelOffset(R.dimen.dimen13),
                        resources.getDimensionPixelOffset(R.dimen.dimen7)
                    )
                    // getDimension already returns pixels, so the size is set in PX to avoid
                    // scaling it a second time.
                    viewTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_13))

                    viewTemp.gravity = Gravity.CENTER
                    markLayout.addView(viewTemp)

                    viewTemp.text = it.name
                    // A new Random is created for each tag, so every tag draws its color
                    // independently. Two tags can share a color.
                    var colorPosition = colors[Random().nextInt(colors.size)]
                    viewTemp.setTextColor(colorPosition)


                    var itemBrder = ContextCompat.getDrawable(
                        this@ZCContactDetailActivity,
                        R.drawable.zc_mark_itemborder
                    )
                    // The border uses the same color as the tag text.
                    itemBrder =
                        Utility.tintDrawable(colorPosition, itemBrder)
                    viewTemp.background = itemBrder
                }
            }
        }

    }

    /**
     * This is the failure path of getUserDetail. Like resultData, it stays silent once isFinish is
     * true.
     */
    override fun faultResult() {
        if (isFinish) {
            return
        }
        ToastUtil.showCustomView(this, "没有取到用户信息")
    }

    override fun getLayoutResID(): Int {
        return R.layout.zccconcat_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pushes the title bar down by the status bar height just before the first draw. The
        // listener removes itself only after applying the margin to RelativeLayout params. Until
        // then it runs again on every pre-draw, and returning true lets drawing continue.
        mTitileBar.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (mTitileBar.layoutParams != null && mTitileBar.layoutParams is RelativeLayout.LayoutParams) {
                    var params = mTitileBar.layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = getStatusbar_height()
                    mTitileBar.layoutParams = params
                    mTitileBar.requestLayout()
                    mTitileBar.viewTreeObserver.removeOnPreDrawListener(this)
                }

                return true
            }

        })

        // If no contact was passed, no avatar, id or request is set up. The screen then stays
        // empty except for the SMS button.
        contact = intent.getParcelableExtra(Intent.ACTION_ATTACH_DATA);
        contact?.apply {
            // The default avatar is tinted with the mainColor from the server config.
            var drawable =
                Utility.tintDrawable(
                    AppFactoryGlobalConfig.getAppServerConfigInfo(
                        this@ZCContactDetailActivity
                    ).mainColor, ContextCompat.getDrawable(
                        this@ZCContactDetailActivity,
                        R.drawable.zccct_usericon
                    )
                )
            findViewById<ImageView>(R.id.logo).setImageDrawable(drawable)
            findViewById<TextView>(R.id.userId).text = ":$id"
            ZCCTDataHelper.getUserDetail(phone, this@ZCContactDetailActivity)
        }
        // The SMS button opens a messaging app addressed to the contact's phone and then records
        // the contact through addOffenCallContact.
        findViewById<ImageView>(R.id.sendSms).setOnClickListener {
            if (contact?.phone.isNullOrEmpty()) {
                ToastUtil.showCustomView(this, "电话号码为空")
                return@setOnClickListener
            }

            var intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("smsto:${contact?.phone}")
            startActivity(intent)
            // contact is non-null here, because a null contact makes the empty-phone check above
            // return first.
            ZCCTDataHelper.addOffenCallContact(contact!!,this)
        }


        StatusBarUtil.setLightMode(this)
    }


    override fun onResume() {
        super.onResume()
        // Resets the title bar to color 0 (transparent) each time the screen resumes.
        mTitileBar?.setBackgroundColor(0)
    }

    /**
     * Returns color 0 to the base class for the status bar.
     */
    override fun getStatusBarColor(): Int {
        return 0
    }

    /**
     * Returns false for fitting system windows, which matches the top margin that onCreate gives
     * the title bar.
     */
    override fun getFitSystemWindow(): Boolean {
        return false
    }

}
