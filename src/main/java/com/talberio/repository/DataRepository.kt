package com.talberio.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talberio.repository.model.Error
import com.talberio.repository.model.MediaResponseMessage
import com.talberio.repository.model.ResponseMessage
import com.talberio.repository.util.ErrorCode
import com.talberio.repository.util.Utils
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.lang.reflect.Type
import java.util.SortedMap
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Blocking, signed calls to the writer's server; run them off the main thread (load { }). The
 * reply is parsed with the given type. A failed call or an unreadable reply comes back as a
 * ResponseMessage with state false and the error code ERROR_NETWORK_EXCEPTION, so callers always
 * get a message.
 */
object DataRepository {

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    private val gson = Gson()

    inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type

    fun <T> get(context: Context, url: String, type: Type, params: SortedMap<String, String>? = null): T =
        get(url, type, params)

    fun <T> get(url: String, type: Type, params: SortedMap<String, String>? = null): T {
        val all = withCommon(params)
        val request = signed(Request.Builder().url(url + "?" + Utils.buildParamsText(all)).get(), all)
        return execute(request, type)
    }

    fun <T> post(context: Context, url: String, type: Type, params: SortedMap<String, String>): T =
        post(url, type, params)

    fun <T> post(url: String, type: Type, params: SortedMap<String, String>): T {
        val all = withCommon(params)
        val form = FormBody.Builder()
        all.forEach { (k, v) -> form.add(k, v) }
        val request = signed(Request.Builder().url(url).post(form.build()), all)
        return execute(request, type)
    }

    /**
     * Sends the file as the multipart part "request" with the given headers. The reply's id is the
     * one given, so a caller uploading several files can match them.
     */
    fun upload(context: Context, url: String, headers: SortedMap<String, String>, file: File, id: String): MediaResponseMessage {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("request", file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
            .build()
        val builder = Request.Builder().url(url).post(body)
        headers.forEach { (k, v) -> builder.addHeader(k, v) }
        return try {
            client.newCall(builder.build()).execute().use { response ->
                val reply = gson.fromJson(response.body()?.string(), MediaResponseMessage::class.java)
                reply?.copy(id = id) ?: MediaResponseMessage(emptyList(), response.code(), false, response.message(), id)
            }
        } catch (e: Exception) {
            MediaResponseMessage(emptyList(), ErrorCode.ERROR_NETWORK_EXCEPTION, false, e.toString(), id)
        }
    }

    private fun withCommon(params: SortedMap<String, String>?): SortedMap<String, String> {
        val all = TreeMap<String, String>()
        params?.let { all.putAll(it) }
        all.putAll(Utils.getCommonParameters())
        return all
    }

    private fun signed(builder: Request.Builder, params: SortedMap<String, String>): Request {
        val guid = UUID.randomUUID().toString().replace("-", "")
        val timestamp = System.currentTimeMillis()
        return builder.addHeader("sign-timestamp", (timestamp / 1000).toString())
            .addHeader("sign-re", Utils.getSign(params, timestamp, guid))
            .addHeader("sign-guid", guid)
            .build()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> execute(request: Request, type: Type): T {
        return try {
            client.newCall(request).execute().use { response ->
                val text = response.body()?.string() ?: ""
                val parsed: Any? = gson.fromJson<Any>(text, type)
                if (parsed is ResponseMessage<*>) {
                    parsed.originData = text
                    parsed as T
                } else {
                    (parsed ?: failure("empty reply")) as T
                }
            }
        } catch (e: Exception) {
            failure(e.toString()) as T
        }
    }

    private fun failure(description: String): ResponseMessage<Nothing> =
        ResponseMessage(false, null, Error(ErrorCode.ERROR_NETWORK_EXCEPTION.toString(), ErrorCode.ERROR_NETWORK_EXCEPTION, description))
}
