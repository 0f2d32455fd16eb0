/*
 * Loads pages of the politics list, optionally filtered by title, and single detail records, and
 * reports each to its listener. Both requests are parsed with TransUtils, switch threads through
 * RxUtils and add their subscription to disposableList, so destory can dispose pending calls. The
 * parcel form writes and reads no state.
 */
package com.dralania.controller

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log

import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.controller.BaseController
import com.fenralia.app.user.utils.RxUtils
import com.dralania.model.detail.PoliticsDetailResult
import com.dralania.model.list.PoliticListListResult

class PoliticsListController() : BaseController(), Parcelable,IPoliticListController {

    constructor(parcel: Parcel) : this()

    override fun getPoliticList(operationStatus: String, pageNumber: Int, orderField: String, authorId: String?, listListener: PoliticsListListener?, navId: String?, title: String?, politic_type: Int) {
        // A null or empty title selects the overload without a title argument, so "" and null both
        // mean no title filter. Both branches fix the page size at 15.
        val consumer = (if (TextUtils.isEmpty(title)){ DataInvokeUtil.getLanmeLorApi().getPoliticsList(authorId,operationStatus,pageNumber,15,orderField, politic_type)}
        else{ DataInvokeUtil.getLanmeLorApi().getPoliticsList(authorId,operationStatus,pageNumber,15,orderField,title, politic_type) })
                .compose(TransUtils.fastJSonTransformByWriteOriginData(PoliticListListResult::class.java))
                .compose(RxUtils.schedulersTransformer<PoliticListListResult>())
                .subscribe({ t: PoliticListListResult? ->
                    Log.w("APPTAG",t?.toString())
                    listListener?.getPoliticListResult(t!!)
                                           },{ t: Throwable ->
                    listListener?.getPoliticListError(t.toString())
                       })
        disposableList.add(consumer)
    }

    /**
     * Generates Java overloads for the defaulted parameters. userId and authorId default to empty
     * strings rather than null, and without a listener the result is dropped.
     */
    @JvmOverloads
    fun getDetail(id:Long,detailListener: PoliticsDetailListener?=null,userId:String?="",authorId:String?="") {
        // The second argument is the fixed value 4 for every detail request.
        val consumer = DataInvokeUtil.getLanmeLorApi().getPoliticsDetail(id,4,userId,authorId)
                .compose(TransUtils.fastJSonTransform<PoliticsDetailResult>(PoliticsDetailResult::class.java))
        .compose(RxUtils.schedulersTransformer<PoliticsDetailResult>())
        .subscribe({ t: PoliticsDetailResult? ->
            Log.w("APPTAG",t?.toString())
            detailListener?.getPoliticDetailResult(t!!)
        },{ t: Throwable ->
            detailListener?.getPoliticDetailError(t.toString())
        })
        disposableList.add( consumer)
    }

    override fun destory(){
        super.destory()
    }

    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(parcel: Parcel, flags: Int) {    }


    companion object CREATOR : Parcelable.Creator<PoliticsListController> {
        override fun createFromParcel(parcel: Parcel): PoliticsListController {
            return PoliticsListController(parcel)
        }

        override fun newArray(size: Int): Array<PoliticsListController?> {
            return arrayOfNulls(size)
        }
    }
}
