/*
 * Sends article requests through DataRepository and pairs each endpoint with a Gson TypeToken
 * type, so each response is parsed into the matching ResponseMessage shape. Each method puts its
 * fields into a map sorted by key. It builds the URL from ApiUrl.SERVER plus a path constant and
 * returns whatever DataRepository.get or post gives back. The object keeps no state, so its
 * methods can be called in any order. Some methods forward a Context and others use DataRepository
 * overloads that take none. The Manuscript save does the most work: it turns a Manuscript into
 * string fields, drops empty values and joins lists with commas.
 */
package com.talberio.repository

import android.content.Context
import com.talberio.repository.model.Article
import com.talberio.repository.model.ArticleCategory
import com.talberio.repository.model.ArticleClassify
import com.talberio.repository.model.ArticleFilterItem
import com.talberio.repository.model.ArticleListItem
import com.talberio.repository.model.Catalog
import com.talberio.repository.model.Meta
import com.talberio.repository.model.ResponseMessage
import com.talberio.repository.model.User
import com.talberio.repository.model.manuscript.Manuscript
import com.talberio.repository.util.ApiUrl
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.SortedMap
import java.util.TreeMap

object ArticleRepository {

    /**
     * Posts the caller's params unchanged. The Manuscript overload of save below builds its own
     * map and sends no Context.
     */
    fun save(
        context: Context,
        params: SortedMap<String, String>
    ): ResponseMessage<Meta<Article>> {
        val url = ApiUrl.SERVER + ApiUrl.CONVERGENT_ARTICLE
        // The empty anonymous subclass keeps the full generic type at runtime, which a plain class
        // literal loses to erasure. DataRepository uses it to know what to parse into.
        val type = object : TypeToken<ResponseMessage<Meta<Article>>>() {

        }.type

        return DataRepository.post(context, url, type, params)
    }

    fun getCatalog(
        context: Context,
        params: TreeMap<String, String>
    ): ResponseMessage<Meta<List<Catalog>>> {
        val url = ApiUrl.SERVER + ApiUrl.CONVERGENT_ARTICLE_CATALOG
        val type = object : TypeToken<ResponseMessage<Meta<List<Catalog>>>>() {}.type

        // The caller's params are sent as given, with no keys added.
        return DataRepository.get(context, url, type, params)
    }

    fun getArticleList(
        context: Context,
        loginType: Int,
        own_user: String,
        page: Int,
        status: String = "0",
        title: String = "",
        type: String = "",
        start: String = "",
        end: String = "",
        own_id: String = "",
        parent_id: String = "",
        parent_user: String = "",
        perPage:Int = 20
    ): ResponseMessage<ArticleListItem> {
        val params = TreeMap<String, String>()
        params["login_type"] = loginType.toString()
        // Only loginType picks the identity keys. A value of 1 adds own_id, parent_id and
        // parent_user, 2 adds own_user, and any other value adds none. So own_user is ignored
        // unless loginType is 2.
        if (loginType == 1) {
            params.put("own_id", own_id.toString())
            params.put("parent_id", parent_id.toString())
            params.put("parent_user", parent_user.toString())
        }
        if (loginType == 2) {
            params["own_user"] = own_user
        }
        params["page"] = page.toString()
        // perPage defaults to 20 when the caller leaves it out.
        params["perPage"] = perPage.toString()
        // These keys are always sent, even when empty. With the defaults, status is "0" and title,
        // type and both date bounds are empty strings. The Manuscript save works differently and
        // drops empty values.
        params["status"] = status
        params["title"] = title
        params["type"] = type
        params["add_time_start"] = start
        params["add_time_end"] = end
        val url = ApiUrl.SERVER + ApiUrl.ARTICLE_LIST
        // Named t because the parameter named type would shadow it.
        val t = object : TypeToken<ResponseMessage<ArticleListItem>>() {}.type
        return DataRepository.get(context, url, t, params)
    }

    fun getFilters(
        context: Context,
        loginType: String,
        user: String,
        parentId: String,
        userId: String
    ): ResponseMessage<Meta<ArticleFilterItem>> {
        val params = TreeMap<String, String>()
        // All four keys are sent whatever loginType holds. No branch depends on it here.
        params["login_type"] = loginType
        params["own_user"] = user
        params["parent_id"] = parentId
        params["own_id"] = userId
        val url = ApiUrl.SERVER + ApiUrl.ARTICLE_FILTER
        val type = object : TypeToken<ResponseMessage<Meta<ArticleFilterItem>>>() {}.type
        return DataRepository.get(context, url, type, params)
    }

    /**
     * The caller passes the response Type, and that decides T. This overload calls
     * DataRepository.get without a Context.
     */
    fun <T> getDetail(
        id: String,
        loginType: String,
        user: String,
        parentId: String,
        parent_user: String,
        type: Type,
        userId: String
    ): ResponseMessage<T> {
        val params = TreeMap<String, String>()
        params["article_id"] = id
        params["login_type"] = loginType
        params["own_user"] = user
        params["parent_id"] = parentId
        params["parent_user"] = parent_user
        params["own_id"] = userId
        return DataRepository.get(ApiUrl.SERVER + ApiUrl.ARTICLE_DETAIL, type, params)
    }

    /**
     * Sends the same six keys as the overload above; the only difference is that the Context is
     * passed on.
     */
    fun <T> getDetail(
        context: Context,
        id: String,
        loginType: String,
        user: String,
        parentId: String,
        parent_user: String,
        type: Type,
        userId: String
    ): ResponseMessage<T> {
        val params = TreeMap<String, String>()
        params["article_id"] = id
        params["login_type"] = loginType
        params["own_user"] = user
        params["parent_id"] = parentId
        params["parent_user"] = parent_user
        params["own_id"] = userId
        return DataRepository.get(
            context, ApiUrl.SERVER + ApiUrl.ARTICLE_DETAIL,
            type, params
        )
    }

    fun offline(context: Context, id: String, user: String): ResponseMessage<Void> {
        val params = TreeMap<String, String>()
        params["article_id"] = id
        // Only the article id and the user go in the body.
        params["user"] = user
        val url = ApiUrl.SERVER + ApiUrl.ARTICLE_OFFLINE
        val type = object : TypeToken<ResponseMessage<Void>>() {}.type
        return DataRepository.post(context, url, type, params)
    }

    fun push(context: Context, id: String, user: String, info: String): ResponseMessage<Void> {
        val params = TreeMap<String, String>()
        params["article_id"] = id
        params["user"] = user
        // Same keys as offline plus partner_info, posted to the push channel endpoint instead.
        params["partner_info"] = info
        return DataRepository.post(
            context, ApiUrl.SERVER + ApiUrl.USER_PUSH_CHANNEL,
            object : TypeToken<ResponseMessage<Void>>() {
            }.type, params
        )
    }

    fun publish(context: Context, id: String, user: String): ResponseMessage<Void> {
        val params = TreeMap<String, String>()
        params["user"] = user
        // The id goes into the path instead of the params. For example, id "42" gives
        // CONVERGENT_ARTICLE + "/42/publish", and only user is sent as a parameter.
        val url = ApiUrl.SERVER + ApiUrl.CONVERGENT_ARTICLE + "/" + id + "/publish"
        return DataRepository.post(
            context, url,
            object : TypeToken<ResponseMessage<Void>>() {
            }.type, params
        )
    }

    fun <T> delete(
        context: Context,
        id: String,
        loginType: String,
        owner: User,
        father: User
    ): ResponseMessage<T> {
        val params = TreeMap<String, String>()
        params["article_id"] = id
        params["login_type"] = loginType
        // Both owner and father supply an id and an accessToken. The tokens go under the own_user
        // and parent_user keys.
        params["own_id"] = owner.id
        params["own_user"] = owner.accessToken
        params["parent_id"] = father.id
        params["parent_user"] = father.accessToken
        val url = ApiUrl.SERVER + ApiUrl.ARTICLE_DELETE
        val type = object : TypeToken<ResponseMessage<Void>>() {}.type
        return DataRepository.post(context, url, type, params)
    }

    /**
     *
     * 类名: ArticleRepository
     * 描述: 保存稿件
     * @param manuscript
     * @param accessToken
     * @return
     */
    fun save(
        manuscript: Manuscript,
        accessToken: String,
        needPublish: Boolean
    ): ResponseMessage<Meta<Article>> {
        // The request is built with no Context and ends in the DataRepository.post overload that
        // takes none.
        val params = TreeMap<String, String>()

        // addParams drops null or empty values, so optional manuscript fields are simply missing
        // from the request.
        addParams(params, "article_id", manuscript.article_id)
        addParams(params, "title", manuscript.title.toString())
        addParams(params, "type", manuscript.type.toString())
        // At most one media branch runs, chosen by type. Type 2 sends images as a JSON array, 5
        // sends video_id, and 8 sends the special id and URL. Type 1 sends video_type and puts
        // video_ids under the video_id key. Any other type adds none.
        if (manuscript.type == 2) {
            try {
                val array = JSONArray()
                for (imageItem in manuscript.images) {
                    val obj = JSONObject()
                    obj.put("image", imageItem.image)
                    // A null or empty note becomes "", so every object has both keys, e.g.
                    // {"image":"a.jpg","note":""}.
                    obj.put("note", if (imageItem.note.isNullOrEmpty()) "" else imageItem.note)
                    array.put(obj)
                }
                // Only reached when the whole array was built. If any put throws, the catch below
                // skips this call.
                addParams(params, "images", array.toString())
            } catch (e: Exception) {
                // the images parameter is left out when the JSON can't be built
            }
        } else if (manuscript.type == 5) {
            addParams(params, "video_id", manuscript.video_id)
        } else if (manuscript.type == 8) {
            addParams(params, "special_id", manuscript.special_id)
            addParams(params, "special_url", manuscript.special_url)
        } else if (manuscript.type == 1) {
            addParams(params, "video_type", manuscript.video_type)
            addParams(params, "video_id", manuscript.video_ids)
        }
        addParams(params, "content", manuscript.content)
        addParams(params, "keyword", manuscript.keyWord)
        addParams(params, "logo", manuscript.logo)
        addParams(params, "logo_images", manuscript.logo_images)
        addParams(params, "logo_type", manuscript.logo_type.toString())
        addParams(params, "summary", manuscript.summary)
        // The access token is sent as user, like the user key in the other endpoints.
        addParams(params, "user", accessToken)

        val address = manuscript.scene
        // Address keys are added only when scene exists, and each one is still dropped if it is
        // empty.
        if (address != null) {
            addParams(params, "address_address", address.address)
            addParams(params, "address_country", address.country)
            addParams(params, "address_province", address.province)
            addParams(params, "address_city", address.city)
            addParams(params, "address_county", address.county)
            addParams(params, "address_latitude", address.latitude)
            addParams(params, "address_longitude", address.longitude)
        }

        val classIds = manuscript.classIds
        // For classIds [3, 7] the loop builds "3,7," and deleteCharAt then removes the trailing
        // comma, giving "3,7". The non-empty check guarantees there is a comma to remove.
        if (!classIds.isNullOrEmpty()) {
            val builder = StringBuilder()
            for (id in classIds) {
                builder.append(id).append(',')
            }
            builder.deleteCharAt(builder.length - 1)
            addParams(params, "class_ids", builder.toString())
        }

        val catalogMetaList = manuscript.articleCatalogs
        if (!catalogMetaList.isNullOrEmpty()) {
            val builder = StringBuilder()
            for (meta in catalogMetaList) {
                // Only each catalog's id is joined; the same trailing-comma trim follows.
                builder.append(meta.id).append(',')
            }
            builder.deleteCharAt(builder.length - 1)
            addParams(params, "publish_catalog_id", builder.toString())
        }
        addParams(params, "url", manuscript.url)
        addParams(params, "audio_id", manuscript.audioId)
        // is_publish comes from the needPublish argument, not from the manuscript. Both this flag
        // and is_comment are always "1" or "0", so addParams never drops them.
        addParams(params, "is_publish", if (needPublish) "1" else "0") // 是否发布
        addParams(params, "is_comment", if (manuscript.isAllowComment) "1" else "0")
        addParams(params, "publish_date", manuscript.publish_date)
        addParams(params, "archive_date", manuscript.archive_date)
        addParams(params, "source", manuscript.source)
        addParams(params, "copy_right_flag", manuscript.copy_right_flag.toString())
        addParams(params, "first_pub", manuscript.first_pub.toString())
        val classifys = manuscript.articleClassifys
        // 加入文章标签
        if (!classifys.isNullOrEmpty()) {
            val builder = StringBuilder()
            for (classify in classifys) {
                // Each classify is appended in its string form, so what the tag value holds
                // depends on what the element's string form gives.
                builder.append(classify).append(',')
            }
            builder.deleteCharAt(builder.length - 1)
            addParams(params, "tag", builder.toString())
        }

        val url = ApiUrl.SERVER + ApiUrl.CONVERGENT_ARTICLE
        val type = object : TypeToken<ResponseMessage<Meta<Article>>>() {}.type
        return DataRepository.post(url, type, params)
    }

    /**
     * Keeps the map free of null and empty values. A key that is already set is kept when the new
     * value is empty.
     */
    private fun addParams(params: SortedMap<String, String>, key: String, value: String?) {
        if (!value.isNullOrEmpty()) {
            params[key] = value
        }
    }


    /**
     * 获取用户自定义栏目
     */
    fun getCustomCategory(user: String): ResponseMessage<Meta<List<ArticleCategory>>> {
        val params = TreeMap<String, String>()
        // The user string is the only parameter, and the request goes out with no Context.
        params["user"] = user.toString()
        val url = ApiUrl.SERVER + ApiUrl.CONVERGENT_ARTICLE_CATEGORY
        val type = object : TypeToken<ResponseMessage<Meta<List<ArticleCategory>>>>() {}.type
        return DataRepository.get(url, type, params)
    }

    /**
     * 获取标签列表
     */
    fun getArticleClassify(user: String): ResponseMessage<Meta<List<ArticleClassify>>> {
        val params = TreeMap<String, String>()
        // Same pattern as getCustomCategory, pointed at the classify endpoint.
        params["user"] = user.toString()
        val url = ApiUrl.SERVER + ApiUrl.ARTICLE_CLASSIFY
        val type = object : TypeToken<ResponseMessage<Meta<List<ArticleClassify>>>>() {}.type
        return DataRepository.get(url, type, params)
    }
}
