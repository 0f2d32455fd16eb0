package com.talberio.repository.util

import java.io.File
import java.math.BigInteger
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.SortedMap
import java.util.TreeMap

/**
 * Request parameters and their signature, shared by DataRepository and HttpUtil.
 */
class Utils {
    companion object {

        /**
         * The parameters every signed request carries: tenant, app id and API version, as
         * DataBridge holds them.
         */
        fun getCommonParameters(): SortedMap<String, String> {
            val params = TreeMap<String, String>()
            params["tenantid"] = DataBridge.PARAM_TENANTID
            params["app_id"] = DataBridge.appfac_app_id
            params["api_version"] = DataBridge.PARAM_API_VERSION
            return params
        }

        /**
         * Query text of the parameters in key order, values URL-encoded: {b=2, a=1 2} gives
         * "a=1+2&b=2".
         */
        fun buildParamsText(params: Map<String, String>): String {
            return params.toSortedMap().entries.joinToString("&") {
                it.key + "=" + URLEncoder.encode(it.value, "UTF-8")
            }
        }

        /**
         * MD5 over the sorted plain "key=value" pairs joined by "&", then "sign_timestamp=" and the
         * time in whole seconds, the guid and the signing salt.
         */
        fun getSign(params: Map<String, String>, timestamp: Long, guid: String): String {
            val text = params.toSortedMap().entries.joinToString("&") { it.key + "=" + it.value }
            return md5(text + "sign_timestamp=" + timestamp / 1000 + guid + DataBridge.SIGN_SALT)
        }

        /**
         * The part of the name after the last dot, or "" when there is none.
         */
        fun getFileExtension(file: File): String {
            val name = file.name
            val dot = name.lastIndexOf('.')
            return if (dot < 0) "" else name.substring(dot + 1)
        }

        private fun md5(text: String): String {
            val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
            return String.format("%032x", BigInteger(1, digest))
        }
    }
}
