/*
 * Loads one page from getMyPoliticsList and hands the parsed PoliticListListResult, or the error
 * text, to a PoliticsListListener. The request is parsed into the result model and scheduled
 * through the RxUtils transformer. Its subscription is kept in the inherited disposableList so the
 * inherited destory can release it. The parcel form writes and reads no state.
 */
package com.dralania.controller

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.controller.BaseController
import com.fenralia.app.user.utils.RxUtils
import com.dralania.model.list.PoliticListListResult

class MyPoliticsListController() : BaseController(), Parcelable,IPoliticListController {

    constructor(parcel: Parcel) : this()

    override fun getPoliticList(operationStatus: String, pageNumber: Int, orderField: String, userId: String?, listListener: PoliticsListListener?, navId: String?, title: String?, politic_type: Int){
        // Only userId, pageNumber and politic_type reach the request. The two text arguments are
        // empty strings and the page size is fixed at 15, so operationStatus, orderField, navId
        // and title have no effect.
        val consumer = DataInvokeUtil.getLanmeLorApi().getMyPoliticsList(userId,"",pageNumber,15,"",politic_type)
                .compose(TransUtils.fastJSonTransformByWriteOriginData(PoliticListListResult::class.java))
                .compose(RxUtils.schedulersTransformer<PoliticListListResult>())
                .subscribe({t: PoliticListListResult? ->
                    Log.w("APPTAG",t?.toString())
                    listListener?.getPoliticListResult(t!!)
                },{ t: Throwable ->
                    listListener?.getPoliticListError(t.toString())
                })
        disposableList.add(consumer)
    }



    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(parcel: Parcel, flags: Int) {    }


    companion object CREATOR : Parcelable.Creator<MyPoliticsListController> {
        override fun createFromParcel(parcel: Parcel): MyPoliticsListController {
            return MyPoliticsListController(parcel)
        }
        override fun newArray(size: Int): Array<MyPoliticsListController?> {
            return arrayOfNulls(size)
        }
    }
}
