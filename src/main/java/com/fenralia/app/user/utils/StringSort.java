/*
 * Builds canonical strings and maps from parameter collections by sorting keys, and converts byte
 * arrays and MD5 digests to lowercase hex. The map helpers all take the keys, sort them in natural
 * String order, then either concatenate keys and values in several layouts or rebuild an
 * insertion-ordered map. The array helpers sort, some in place, and join the elements.
 */
package com.fenralia.app.user.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringSort {
    private static String[] hexDigits = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Sorts the caller's array in place in ascending natural order and returns that same array.
     */
    public static String[] getStringDesc(String[] s) {
        Arrays.sort(s);
        return s;
    }

    /**
     * For {b=2, a=1} the helpers below give "ab" (keys), "12" (values), "a1b2" (key then value)
     * and "a=1&b=2" (query form); a null value is appended as the text "null".
     */
    public static String getMapSortKey(Map<String, String> params) {
        String pre = "";
        Object[] ketArray = params.keySet().toArray();
        Arrays.sort(ketArray);
        for (int i = 0; i < ketArray.length; i++) {
            pre = pre + ketArray[i];
        }
        return pre;
    }

    public static String getMapSortValue(Map<String, String> params) {
        String pre = "";
        Object[] ketArray = params.keySet().toArray();
        Arrays.sort(ketArray);
        for (int i = 0; i < ketArray.length; i++) {
            pre = pre + params.get(ketArray[i]);
        }
        return pre;
    }

    public static String getMapSortKeyValue(Map<String, String> params) {
        String pre = "";
        Object[] ketArray = params.keySet().toArray();
        Arrays.sort(ketArray);
        for (int i = 0; i < ketArray.length; i++) {
            pre = (pre + ketArray[i]) + params.get(ketArray[i]);
        }
        return pre;
    }

    public static String getMapSortKeyAndValue(Map<String, String> params) {
        String pre = "";
        Object[] ketArray = params.keySet().toArray();
        Arrays.sort(ketArray);
        for (int i = 0; i < ketArray.length; i++) {
            // The last pair gets no trailing "&"; an empty map yields "".
            if (i == ketArray.length - 1) {
                pre = (pre + ketArray[i]) + "=" + params.get(ketArray[i]);
            } else {
                pre = ((pre + ketArray[i]) + "=" + params.get(ketArray[i])) + "&";
            }
        }
        return pre;
    }

    public static LinkedHashMap<String, String> sortMap(Map<String, String> params) {
        Object[] ketArray = params.keySet().toArray();
        Arrays.sort(ketArray);
        // LinkedHashMap keeps the sorted insertion order when iterated.
        LinkedHashMap<String, String> sortMap = new LinkedHashMap();
        for (Object key : ketArray) {
            String keyString = key + "";
            sortMap.put(keyString, params.get(key));
        }
        return sortMap;
    }

    /**
     * When called with a HashMap, Java picks this overload because it is more specific than the
     * Map one below; it returns the concatenated keys and values and logs them under the tag
     * "test".
     */
    public static String getHashMapSort(HashMap<String, String> params) {
        String result = "";
        Object[] ketArray = params.keySet().toArray();
        Arrays.sort(ketArray);
        for (Object ketStr : ketArray) {
            String temp = ketStr + "";
            result = result + temp + params.get(temp);
        }
        Log.i("test", "hashmapsort:" + result);
        return result;
    }

    public static HashMap<String, String> getHashMapSort(Map<String, String> params) {
        Object[] ketArray = params.keySet().toArray();
        Arrays.sort(ketArray);
        // Declared as HashMap but built as a LinkedHashMap, so iteration follows the sorted key
        // order.
        HashMap<String, String> sortMap = new LinkedHashMap();
        for (Object ketStr : ketArray) {
            String temp = ketStr + "";
            sortMap.put(temp, params.get(temp));
        }
        return sortMap;
    }

    public static String getListSort(String[] s) {
        String sortResult = "";
        List<String> list = new ArrayList();
        for (String add : s) {
            list.add(add);
        }
        // Sorts a copy with the Chinese-locale Collator, so the input array is left unchanged,
        // unlike in getParam.
        Collections.sort(list, Collator.getInstance(Locale.CHINA));
        for (String mn : list) {
            sortResult = sortResult + mn;
        }
        Log.i("test", " list sortresult:" + sortResult);
        return sortResult;
    }

    public static String getParam(String[] s) {
        // Sorts s itself in place before joining.
        String[] sort = getStringDesc(s);
        String result = "";
        for (String str : sort) {
            result = result + str;
        }
        Log.i("test", "sort:" + result);
        return result;
    }

    /**
     * Adding 256 maps a signed byte into 0..255, so -1 becomes 255 and gives "ff".
     */
    private static String byteToHexString(byte b) {
        int n = b;
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String asHex(byte[] hash) {
        String buf = new String();
        for (int i = 0; i < hash.length; i++) {
            // Emits the high nibble, then the low nibble, of each byte; the & 15 mask removes the
            // sign extension left by >>> on negative bytes.
            buf = (buf + Integer.toHexString((hash[i] >>> 4) & 15)) + Integer.toHexString(hash[i] & 15);
        }
        return buf;
    }

    public static String getJsonParm(HashMap<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Keys are written in the HashMap's iteration order, which is not sorted.
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static final String byte2hexString(byte[] bytes) {
        StringBuffer bf = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Values below 16 get a leading zero so each byte is always two hex characters.
            if ((bytes[i] & 255) < 16) {
                bf.append("0");
            }
            bf.append(Long.toString((long) (bytes[i] & 255), 16));
        }
        return bf.toString();
    }

    /**
     * Returns 32 lowercase hex characters, or null for null input or when hashing fails; the text
     * is encoded with the platform default charset.
     */
    public static String MD5Convert(String str) {
        if (str == null) {
            return null;
        }
        try {
            return asHex(MessageDigest.getInstance("MD5").digest(str.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
