/*
 * Keeps a process-wide cache of article catalogs that other helpers, such as ArticleControlTool,
 * read. getCatalog returns at once when the cache is filled; otherwise it starts an asynchronous
 * request whose callback sets catalogList only when the body parses and reports success. A failed
 * request, an unsuccessful state or a parse error leaves the cache null, so a later call fetches
 * again.
 */
package com.talberio.assistantwrite.utils

import android.content.Context

import com.talberio.assistantwrite.bean.response.CatalogResponse
import com.talberio.repository.model.meta.CatalogMeta
import com.google.gson.Gson

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class CatalogTools {
    companion object {
        var catalogList: List<CatalogMeta>? = null
        fun getCatalog(context: Context) {
            if (catalogList != null) {
                return
            }
            HttpUtil.getArticleCatalog(context, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                }

                override fun onResponse(call: Call, response: Response) {
                    // A missing body skips parsing and leaves the cache unchanged.
                    val result: String? = response.body()?.string()
                    if (result != null) {
                        val gson = Gson()
                        try {
                            // Malformed JSON is caught here too, leaving the cache empty.
                            val data = gson.fromJson(result, CatalogResponse::class.java)
                            if (data.isState) {
                                catalogList =
                                    data.data.meta
                            }
                        } catch (e: Exception) {

                        }
                    }
                }
            })
        }
    }
}
