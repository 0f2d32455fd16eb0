/*
 * Builds the three signature headers for a request. Any "sign" entry is removed from the params,
 * which StringSort then sorts and turns into a key-value string. That string is joined with the
 * timestamps and DataInvokeUtil.Sign and hashed with Md5Encryption. The returned LinkedHashMap
 * holds sign-timestamp, sign-guid and sign-re in that order, all built from one clock reading.
 */
package com.fenralia.app.reslib.util

import com.alveto.appfactnet.utils.StringSort
import com.alveto.appfactnet.utils.Md5Encryption

object SignHeaderKt {

    /**
     * 通用处理
     */
    fun signHeader(params: MutableMap<String, String>): LinkedHashMap<String, String> {
        val markField = LinkedHashMap<String, String>()
        val mTimestamp = System.currentTimeMillis()
        // Any incoming "sign" entry is dropped so it never feeds into its own signature, and this
        // also mutates the caller's map.
        params.remove("sign")
        val str = StringSort.getMapSortKeyValue(StringSort.sortMap(params))
        val sign_timestamp = mTimestamp / 1000
        // The digest covers the sorted params, the seconds timestamp, the millisecond value and
        // the secret, e.g. 1700000000123 gives sign_timestamp 1700000000.
        val sign_re = Md5Encryption.md5("${str}sign_timestamp=${sign_timestamp}$mTimestamp${DataInvokeUtil.Sign}")
        markField.put("sign-timestamp", "$sign_timestamp")
        // sign-guid carries the same millisecond value that went into the digest, so the server
        // can rebuild it from the headers.
        markField.put("sign-guid", "$mTimestamp")
        markField.put("sign-re", sign_re)
        return markField
    }

}
