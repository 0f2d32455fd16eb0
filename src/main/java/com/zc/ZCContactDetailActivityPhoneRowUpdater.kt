/*
 * Sets up the contact detail phone row from two inputs: the detail's showphone value and the
 * Boolean passed to invoke. The views and the number are held in AtomicReferences and read at call
 * time, so the callback sees whatever the activity has stored there by then. When the phone is
 * shown, the title gets the number in dark text. Otherwise it gets a hidden-state string in
 * lighter text.
 */
package com.zc

import android.widget.ImageView
import android.widget.TextView
import android.view.View

import com.fenralia.app.newsmodule.R
import com.zc.ccmode.ContactDetailResult

import java.util.concurrent.atomic.AtomicReference

/**
 * Callback taking a Boolean that switches the phone row between its two states; every referenced
 * view must already be set, since each access uses !! and throws if empty.
 */
class ZCContactDetailActivityPhoneRowUpdater(
    private val detail: ContactDetailResult,
    private val phoneIcon: AtomicReference<ImageView?>,
    private val activity: ZCContactDetailActivity,
    private val phoneTitle: AtomicReference<TextView?>,
    private val cphone: AtomicReference<String?>,
    private val phoneView: AtomicReference<View?>
) : Function1<Boolean, Unit> {


    override fun invoke(it: Boolean) {
        // Only the exact string "1" counts as shown; any other value, including null, takes the
        // hidden branch.
        if (detail.data.meta.showphone == "1") {
            // In this branch the icon is visible for both flag values, and phoneView's own
            // visibility is left as it is.
            phoneIcon.get()!!.visibility = View.VISIBLE
            if (it) {
                phoneIcon.get()!!.setImageResource(R.drawable.zc_phone_state_show)
                // The SMS button appears only when the flag is false and the number is visible.
                activity.findViewById<ImageView>(R.id.sendSms).visibility = View.GONE
            } else {
                phoneIcon.get()!!.setImageResource(R.drawable.zc_call_contact)
                activity.findViewById<ImageView>(R.id.sendSms).visibility = View.VISIBLE
            }
            phoneTitle.get()!!.setText(cphone.get())
            // 0xff333333 is a Long literal; toInt keeps its low 32 bits, giving an opaque ARGB
            // colour.
            phoneTitle.get()!!.setTextColor(0xff333333.toInt())
        } else {
            // While the number is hidden, the SMS button is hidden for both flag values.
            activity.findViewById<ImageView>(R.id.sendSms).visibility = View.GONE
            if (it) {
                phoneView.get()!!.visibility = View.VISIBLE
                phoneIcon.get()!!.visibility = View.VISIBLE
                phoneIcon.get()!!.setImageResource(R.drawable.zc_phone_state_hide)
            } else {
                // With the number hidden and the flag false, the whole phone row is removed.
                phoneView.get()!!.visibility = View.GONE
            }
            phoneTitle.get()!!.setText(activity.resources.getString(R.string.zc_phone_state_hide))
            phoneTitle.get()!!.setTextColor(0xff666666.toInt())
        }
    }
}
