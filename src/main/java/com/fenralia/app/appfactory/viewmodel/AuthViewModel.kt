/*
 * Exposes LiveData filled by two flows that run on GlobalScope coroutines, so results are
 * published with postValue from background threads. getTags loads a PublicNumberType for an access
 * token and, when it reports success with items, posts the items and their tag names. joinSpider
 * first uploads each image file listed in paths and writes each returned URL into map under the
 * same key. It then sends map to the joinSpider API and posts the parsed JoinSpiderData to
 * joinResultData, or null on any failure.
 */
package com.fenralia.app.appfactory.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.model.JoinSpiderData
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.lanmelor.model.attentionlist.PublicNumberType

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

import java.io.File

class AuthViewModel : ViewModel() {

    internal val TAG = "AuthViewModel"
    val tags = MutableLiveData<List<String?>>()
    val subscribeItems = MutableLiveData<List<PublicNumberType.Data.SubscribeItem>>()
    val joinResultData = MutableLiveData<JoinSpiderData>()

    fun getTags(access_token: String) {

        GlobalScope.launch {
            val bean: PublicNumberType = DataInvokeUtil.getPublicNumberType(
                access_token,
                PublicNumberType::class.java
            )
            // Nothing is posted when the state flag is false or meta is null or empty, so
            // observers keep their previous values.
            if (bean.isState && bean.data?.meta?.isNotEmpty() == true) {
                subscribeItems.postValue(bean.data?.meta)
                val list: MutableList<String?> = ArrayList()
                for (item in bean.data?.meta!!) {
                    list.add(item.authorTagName)
                }
                tags.postValue(list)
            }
        }
    }

    /**
     * The caller's map is modified in place, and uploads run one after another; the first failing
     * upload ends the whole call.
     */
    fun joinSpider(
        map: HashMap<String,Any>,
        paths:Map<String,String>,
        userId:String,
        tenantid:String,
        host:String,
        context: Context
    ) {
        GlobalScope.launch {
            try {

                // Upload each image first and store its returned URL under the same key
                for (key in paths.keys){

                    var file = File(paths.get(key))

                    var mediaType = MediaType.parse("image/*")
                    var fileBody = RequestBody.create(mediaType, file)
                    val builder =  MultipartBody.Builder()
                    builder.setType(MultipartBody.FORM)
                    builder.addFormDataPart("request", file.name, fileBody)
                    builder.addFormDataPart("userId", userId.toString())
                    builder.addFormDataPart("tenantId", tenantid)
                    val requestBuilder: Request.Builder = Request.Builder()
                        .url("$host/utils/fileStorage/client/upload/file")
                        .post(builder.build())
                    // execute() blocks the coroutine's thread until the upload response arrives.
                    val response = DataInvokeUtil.getClient().newCall(requestBuilder.build()).execute()
                    val data = response.body()?.string()
                    try {

                        Log.d(TAG, "image data $data")
                        val result = JSONObject(data)
                        if (result.getBoolean("success")) {
                            val temp = result.getJSONArray("data")
                            // Expects {success: true, data: [{fileUrl: …}]} and uses only the
                            // first entry's fileUrl, trimmed; a paths key "cover" leaves
                            // map["cover"] holding that URL.
                            map.put(key,temp.getJSONObject(0).getString("fileUrl").trim())
                        } else {
                            // Posting null and returning here means the API call is never made,
                            // while URLs already written to map for earlier keys stay in it.
                            ToastUtil.show(context, "图片上传失败")
                            joinResultData.postValue(null)
                            return@launch
                        }

                    } catch (e: java.lang.Exception) {
                        // Invalid JSON, a missing field or an empty data array ends up here and is
                        // handled the same way as an upload reported as unsuccessful.
                        e.printStackTrace()
                        ToastUtil.show(context, "图片上传失败")
                        joinResultData.postValue(null)
                        return@launch
                    }
                }

                // Reached only after every image has uploaded; the request runs on the io
                // scheduler and callbacks arrive on the main thread.
                DataInvokeUtil.getLanmeLorApi().joinSpider(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<JSONObject> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: JSONObject) {
                            Log.d(TAG,"json $t")
                            joinResultData.postValue(Gson().fromJson(t.toString(),JoinSpiderData::class.java))
                        }

                        override fun onError(e: Throwable) {
                            // A network or API error shows its message and posts null, the same
                            // signal observers receive when an upload fails.
                            ToastUtil.show(context, e.message.toString())
                            joinResultData.postValue(null)
                        }

                        override fun onComplete() {

                        }
                    })
            } catch (e: Exception) {

                // Errors outside the per-image handling, such as a failed request build, are
                // logged and post a null result.
                e.printStackTrace()
                joinResultData.postValue(null)
            }
        }

    }


}
