/*
 * Wraps the network calls for the organization contact directory, plus a locally stored list of
 * frequently called contacts. Each network method builds an Observable from the API returned by
 * DataInvokeUtil and parses the response into a result class with fastjson. It then applies the
 * shared scheduler transformer and reports either resultData or faultResult to a callback
 * interface declared in the companion. The frequently called list is a JSON array string kept in
 * default shared preferences. addOffenCallContact reads it through getOffenCallContact, appends to
 * it and writes it back, and the typed overload parses the same string into a list.
 */
package com.zc

import android.content.Context
import android.preference.PreferenceManager

import com.alibaba.fastjson.JSON
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.zc.ccmode.ContactDetailResult
import com.zc.ccmode.ContactItem
import com.zc.ccmode.ContactMobileShowResult
import com.zc.ccmode.DepartmentPeopleResult
import com.zc.ccmode.DepartmentResult

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import kotlin.Pair
import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

class ZCCTDataHelper {
    companion object {
        @JvmStatic
        fun getDepartmentData(
            departmentId: String?,
            mobile: String?,
            page: Int,
            pageSize: Int,
            invokeDepartment: Boolean,
            invokeDepartmentUser: Boolean,
            callBack: ZCCTCallBack?
        ) {
            // Any error from whichever chain gets subscribed goes to faultResult; with a null
            // callback the error is dropped silently.
            val errorAction: Consumer<Throwable> = Consumer<Throwable> { callBack?.faultResult() }
            // Each request is built only when its flag is set; a null observable marks that
            // request as skipped, and the null checks below pick the subscription branch from
            // that.
            val departmentObservable: Observable<DepartmentResult?>? = if (invokeDepartment) {
                DataInvokeUtil.getLanmeLorApi().getDepartment(departmentId, mobile)
                    .compose(TransUtils.fastJSonTransform(DepartmentResult::class.java))
                    .compose(RxUtils.schedulersTransformer())
            } else {
                null
            }

            val departmentPeopleObservable: Observable<DepartmentPeopleResult?>? = if (invokeDepartmentUser) {
                DataInvokeUtil.getLanmeLorApi().getDepartmentUser(departmentId, mobile, page, pageSize)
                    .compose(TransUtils.fastJSonTransform(DepartmentPeopleResult::class.java))
                    .compose(RxUtils.schedulersTransformer())
            } else {
                null
            }
            // With both requests, zipWith pairs the first department result with the first people
            // result, so the callback fires once with both values, and an error in either chain
            // sends faultResult instead.
            if (departmentObservable != null && departmentPeopleObservable != null) {
                departmentObservable.zipWith(departmentPeopleObservable,
                    BiFunction<DepartmentResult?, DepartmentPeopleResult?, Pair<DepartmentResult?, DepartmentPeopleResult?>> { result1, result2 ->
                        return@BiFunction Pair(result1, result2)
                    })
                    .subscribe({ pair: Pair<DepartmentResult?, DepartmentPeopleResult?> ->
                        callBack?.resultData(
                            pair.first,
                            pair.second
                        )
                    }, errorAction)
            } else if (departmentObservable != null) {
                departmentObservable.subscribe({ value ->
                    callBack?.resultData(
                        value,
                        null
                    )
                }, errorAction)
            } else {
                // Reached whenever invokeDepartment is false, so callers must then set
                // invokeDepartmentUser; with both flags false the observable is null and the !!
                // throws.
                departmentPeopleObservable!!.subscribe({ value: DepartmentPeopleResult? ->
                    callBack?.resultData(
                        null,
                        value
                    )
                }, errorAction)
            }
        }

        @JvmStatic
        fun searchUser(
            searchName: String?,
            mobile: String?,
            page: Int,
            pageSize: Int,
            callBack: ConcatSearchCallBack?
        ) {
            val erroAction: Consumer<Throwable> = Consumer<Throwable> { callBack?.faultResult() }
            // Search results are parsed into DepartmentPeopleResult, so the callback receives the
            // same shape as a department member listing.
            DataInvokeUtil.getLanmeLorApi().searchZCUser(searchName, mobile, page, pageSize)
                .compose(TransUtils.fastJSonTransform(DepartmentPeopleResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({ departmentPeopleResult -> callBack?.resultData(departmentPeopleResult) }, erroAction)
        }

        @JvmStatic
        fun getUserDetail(mobile: String?, callBack: SearchUserDetailCallBack?) {
            val errorAction: Consumer<Throwable> =
                Consumer<Throwable> { callBack?.faultResult() }
            DataInvokeUtil.getLanmeLorApi().zcUserbyphone(mobile)
                .compose(TransUtils.fastJSonTransform(ContactDetailResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({ result -> callBack?.resultData(result) }, errorAction)
        }

        @JvmStatic
        fun showMobileAction(mobile: String, show: String, callBack: ShowMobileCallBack?) {
            val errorAction: Consumer<Throwable> =
                Consumer<Throwable> { callBack?.faultResult() }
            DataInvokeUtil.getLanmeLorApi().showZcUserPhone(mobile, show)
                .compose(TransUtils.fastJSonTransform(ContactMobileShowResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({ result -> callBack?.resultData(result) }, errorAction)
        }

        /**
         * Appends contact to the stored list unless an entry with the same id is already there,
         * which keeps ids unique. The read, check and write all run inside the try, so any parse
         * or serialization failure only prints a stack trace before commit is reached and leaves
         * the stored value as it was.
         */
        fun addOffenCallContact(contact: ContactItem, context: Context) {
            try {
                val offinCall = getOffenCallContact(context)
                val offinLength = offinCall.length()
                for (i in 0 until offinLength) {
                    val jsonObject = offinCall.optJSONObject(i)
                    // Compares the stored "id" string with contact.id; an entry that has no id
                    // reads as an empty string here.
                    if (jsonObject.optString("id", "") == contact.id) {
                        return
                    }
                }
                // The contact is serialized with fastjson and parsed again with org.json, so it
                // goes into the JSONArray as a nested object rather than as a quoted string.
                val str = JSON.toJSONString(contact)
                offinCall.put(JSONObject("" + str))
                // commit writes synchronously under OffenCall plus the current user id, for
                // example user id 42 gives the key "offencall42".
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(OffenCall + UserInfo.getUserInfo(context).userid, offinCall.toString())
                    .commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Frequently called contacts are kept per user in the default shared preferences.
        const val OffenCall: String = "offencall"
        /**
         * Returns an empty JSONArray when nothing is stored (default "[]") or when the stored text
         * fails to parse, so callers can iterate the result without a null check.
         */
        fun getOffenCallContact(context: Context): JSONArray {
            val string = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(OffenCall + UserInfo.getUserInfo(context).userid, "[]")
            val jsonArray: JSONArray
            jsonArray = try {
                JSONArray(string)
            } catch (e: Exception) {
                e.printStackTrace()
                JSONArray()
            }
            return jsonArray
        }

        /**
         * Typed variant that parses the same per-user preference string with fastjson into
         * instances of clazz; a parse failure yields an empty list.
         */
        fun <T> getOffenCallContact(context: Context, clazz: Class<T>): List<T> {
            val string = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(OffenCall + UserInfo.getUserInfo(context).userid, "[]")
            var jsonArray: List<T>
            jsonArray = try {
                JSON.parseArray("" + string, clazz)
            } catch (e: Exception) {
                e.printStackTrace()
                ArrayList()
            }
            return jsonArray
        }

        interface ConcatSearchCallBack {
            fun resultData(dptUser: DepartmentPeopleResult?)
            fun faultResult()
        }

        interface ShowMobileCallBack {
            fun resultData(detail: ContactMobileShowResult)
            fun faultResult()
        }

        interface SearchUserDetailCallBack {
            fun resultData(detail: ContactDetailResult)
            fun faultResult()
        }

        /**
         * In getDepartmentData, the argument for a request that was not made is passed as null.
         */
        interface ZCCTCallBack {
            fun resultData(department: DepartmentResult?, dptUser: DepartmentPeopleResult?)
            fun faultResult()
        }
    }
}
