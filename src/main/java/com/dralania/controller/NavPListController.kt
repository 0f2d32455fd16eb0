/*
 * Loads a page of the content list for navId and delivers it as a PoliticListListResult to a
 * PoliticsListListener. The raw response is unwrapped to JSON and parsed while keeping the
 * original data. A map step then patches the result: missing display switches fall back to
 * GlobalSwitch values, and each component receives the shared switches plus its own raw JSON. The
 * subscription goes into disposableList so destory can dispose it.
 */
package com.dralania.controller

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.fenralia.app.model.news.ShowSwitch
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.enums.GlobalSwitch
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.controller.BaseController
import com.fenralia.app.user.utils.RxUtils
import com.alveto.appfactnet.utils.RxTransformerUtils
import com.dralania.model.list.PoliticListListResult
import org.json.JSONObject

class NavPListController() : BaseController(), Parcelable,IPoliticListController {

    constructor(parcel: Parcel) : this()

    override fun getPoliticList(operationStatus: String, pageNumber: Int, orderField: String, authorId: String?, listListener: PoliticsListListener?, navId: String?, title: String?, politic_type: Int){
        // The page size is fixed at 15. The last argument is "android" only while
        // DataInvokeUtil.OpenAfpAdv is set, and empty otherwise. operationStatus, orderField,
        // authorId, title and politic_type are ignored.
        val consumer = DataInvokeUtil.getLanmeLorApi().getContentList(navId,pageNumber, 15,if (DataInvokeUtil.OpenAfpAdv) "android" else "")
                .compose(RxTransformerUtils.rsj2j<JSONObject>())
                .compose(TransUtils.fastJSonTransformByWriteOriginData(PoliticListListResult::class.java))
                .map { t ->
                    run {
                        // fall back to the global display switches when the list brings none
                        if (t.data != null&&t.data.show_switch== null) {
                            // The fallback is built only when data exists and carries no switches,
                            // so switches sent in the response are never overwritten.
                            t.data.show_switch = ShowSwitch().apply {
                                                this.allowShowComment = GlobalSwitch.allowShowComment
                                                this.allowShowHitCount = GlobalSwitch.allowShowHitCount
                                                this.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount
                                                this.allowShowPublishDate = GlobalSwitch.allowShowPublishDate
                                                this.allowShowSource = GlobalSwitch.allowShowSource
                            }
                        }

                        // attach each component's raw JSON from the original response
                        val components = t.data?.components
                        // Parsed components are paired with the raw array by position: component 2
                        // receives the third raw object. The pairing therefore depends on the
                        // parsed list keeping the response's order and length.
                        components?.forEachIndexed { index, componentItem ->
                            val compontentObjects = t.originData.optJSONObject("data")?.optJSONArray("components")
                            componentItem.mShowSwitch = t.data?.show_switch
                            componentItem.orginDataObject = compontentObjects?.optJSONObject(index)
                            // When the raw array or the entry at that index is missing,
                            // orginDataObject becomes null and orginData becomes the text "null",
                            // because Kotlin's toString on null yields that text.
                            componentItem.orginData = compontentObjects?.optJSONObject(index).toString()
                        }

                        t
                    }
                }
                .compose(RxUtils.schedulersTransformer())
                .subscribe({ t: PoliticListListResult? ->
                    Log.w("APPTAG",t?.toString())
                    listListener?.getPoliticListResult(t!!)
                },{ t: Throwable ->
                    listListener?.getPoliticListError(t.toString())
                })
        disposableList.add(consumer)

    }

    override fun destory(){
        super.destory()
    }

    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(parcel: Parcel, flags: Int) {    }


    companion object CREATOR : Parcelable.Creator<NavPListController> {
        override fun createFromParcel(parcel: Parcel): NavPListController {
            return NavPListController(parcel)
        }

        override fun newArray(size: Int): Array<NavPListController?> {
            return arrayOfNulls(size)
        }
    }
}
