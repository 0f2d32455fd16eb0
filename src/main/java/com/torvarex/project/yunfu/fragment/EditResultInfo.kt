package com.torvarex.project.yunfu.fragment

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.torvarex.project.yunfu.activity.EditOrgNameActivity
import com.torvarex.project.yunfu.activity.MyOrganizationActivity

/**
 * The new name of an organisation, handed back under Intent.ACTION_ATTACH_DATA by the rename
 * screen and passed on by MyOrganizationActivity to the list that opened it.
 */
class EditResultInfo(val orgId: String?, val orgName: String?) : Parcelable {

    /**
     * Reads must keep the order of writeToParcel: orgId, then orgName.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orgId)
        parcel.writeString(orgName)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditResultInfo> {
            override fun createFromParcel(parcel: Parcel) = EditResultInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<EditResultInfo>(size)
        }
    }
}

/**
 * Opens the rename screen of an organisation; its EditResultInfo comes back to the activity's
 * onActivityResult, which hands it to every fragment.
 */
class EditGroupResult(val activity: Activity, val orgId: String, val orgName: String) {
    /**
     * Returns whatever EditOrgNameActivity.startActivity returns, which may be null.
     */
    fun createIntent(): Intent? = EditOrgNameActivity.startActivity(activity, orgId, orgName)
}

/**
 * Opens the detail of an organisation (MyOrganizationActivity) for a result, so that a rename made
 * there comes back to the list that opened it.
 */
class OpenMyOrgActionResult(val activity: Activity, val orgId: Int, val orgName: String?) {
    fun createIntent(): Intent {
        val intent = Intent(activity, MyOrganizationActivity::class.java)
        intent.putExtra("orgId", orgId)
        intent.putExtra("orgName", orgName)
        // Starts the screen itself, so each call to createIntent opens it again. The result
        // reaches the activity's onActivityResult under REQUEST_CODE.
        activity.startActivityForResult(intent, REQUEST_CODE)
        return intent
    }

    companion object {
        /**
         * Must differ from every other request code used by the same activity, or results are
         * mixed up.
         */
        const val REQUEST_CODE = 101
    }
}
