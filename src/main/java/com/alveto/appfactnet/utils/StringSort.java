/*
 * Builds strings and maps from key/value data by sorting keys in natural String order, then
 * concatenating keys, values or key=value pairs, and turns text into a lowercase hex MD5 digest.
 * The map helpers share one pattern: copy the key set to an array, sort it, then walk the sorted
 * keys and look each value up in the source map. A null value is appended as the text "null" by
 * string concatenation. Several helpers log their result at info level under the tag "test".
 */
package com.alveto.appfactnet.utils;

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

    /**
     * Sorts the array in place in ascending natural order and returns the same array object, so
     * the caller's array is reordered too.
     */
    public static String[] getStringDesc(String strArray[]) {

        // 升序排列
        Arrays.sort(strArray);

        return strArray;
    }

    /**
     * Joins only the sorted keys with no separator; for {b=2, a=1} the result is "ab", and an
     * empty map gives an empty string.
     */
    public static String getMapSortKey(Map<String, String> data) {
        Object str[] = data.keySet().toArray();
        Arrays.sort(str);
        String result = "";
        for (int i = 0; i < str.length; i++) {
            result += str[i];
        }
        return result;
    }

    /**
     * Joins values in the order of their keys; for {b=2, a=1} the result is "12".
     */
    public static String getMapSortValue(Map<String, String> data) {
        Object str[] = data.keySet().toArray();
        Arrays.sort(str);
        String result = "";
        for (int i = 0; i < str.length; i++) {
            result += data.get(str[i]);
        }
        return result;
    }

    /**
     * For {b=2, a=1} the result is "a1b2".
     */
    public static String getMapSortKeyValue(Map<String, String> data) {
        Object str[] = data.keySet().toArray();
        Arrays.sort(str);
        String result = "";
        for (int i = 0; i < str.length; i++) {
            result += str[i] + data.get(str[i]);
        }
        return result;
    }

    public static String getMapSortKeyAndValue(Map<String, String> data) {
        Object str[] = data.keySet().toArray();
        Arrays.sort(str);
        String result = "";
        for (int i = 0; i < str.length; i++) {

            // The last pair gets no trailing ampersand, so {b=2, a=1} gives "a=1&b=2".
            if (i == str.length - 1) {
                result += str[i] + "=" + data.get(str[i]);
            } else {
                result += str[i] + "=" + data.get(str[i]) + "&";
            }

        }

        return result;
    }

    /**
     * A LinkedHashMap keeps insertion order, so iterating the result yields the keys in sorted
     * order.
     */
    public static LinkedHashMap<String, String> sortMap(Map<String, String> data) {

        Object str[] = data.keySet().toArray();
        Arrays.sort(str);
        LinkedHashMap<String, String> reslt = new LinkedHashMap<String, String>();
        String keyTmp = "";
        for (int i = 0; i < str.length; i++) {
            keyTmp = (String) str[i];
            reslt.put(keyTmp, data.get(keyTmp));
        }
        return reslt;
    }


    /**
     * <p> 按键排序后拼接键和值
     *
     * @param data
     * @return String字符串
     */
    public static String getHashMapSort(HashMap<String, String> data) {

        String result = "";
        Object str[] = data.keySet().toArray();
        Arrays.sort(str);
        String keyTmp = "";
        for (int i = 0, size = str.length; i < size; i++) {
            keyTmp = (String) str[i];
            result += keyTmp + data.get(keyTmp);
        }

        Log.i("test", "hashmapsort:" + result);

        return result;
    }

    /**
     * <p> 按键排序,返回有序的Map
     *
     * @param data
     * @return HashMap<String, String>
     */
    public static HashMap<String, String> getHashMapSort(Map<String, String> data) {
        // The declared type is HashMap, but the object is a LinkedHashMap so that iteration
        // follows the sorted key order. A caller whose argument is typed as HashMap gets the
        // String-returning overload instead, chosen at compile time.
        HashMap<String, String> map = null;

        Object str[] = data.keySet().toArray();
        Arrays.sort(str);
        map = new LinkedHashMap<String, String>();
        String keyTmp = "";
        for (int i = 0, size = str.length; i < size; i++) {
            keyTmp = (String) str[i];
            map.put(keyTmp, data.get(keyTmp));
        }

        return map;
    }

    /**
     * <p> 按中文排序规则排序后拼接
     *
     * @param str
     * @return String
     */
    public static String getListSort(String str[]) {
        String result = "";
        // Copies the array into a list, so sorting leaves the caller's array untouched, unlike
        // getParam.
        List<String> strs = new ArrayList<String>();

        for (String s : str) {
            strs.add(s);
        }

        // 按中文区域规则排序
        Collections.sort(strs, Collator.getInstance(Locale.CHINA));

        for (String s : strs) {
            result += s;
        }
        Log.i("test", " list sortresult:" + result);
        return result;
    }

    /**
     * <p> 以字符串拼接的方式进行参数排序,并拼接成一个字符串
     *
     * @param str
     * @return String
     */
    public static String getParam(String str[]) {
        String result = "";
        // getStringDesc sorts str in place, so the caller's array is reordered as a side effect.
        String[] strs = getStringDesc(str);

        for (int i = 0; i < strs.length; i++) {
            result += strs[i];
        }
        Log.i("test", "sort:" + result);
        return result;
    }

    /************* MD5 *************/

    private static String byteToHexString(byte b) {
        // Maps a signed byte to the range 0..255; for example, -1 becomes 255, which splits into
        // digits 15 and 15 and gives "ff".
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String asHex(byte b[]) {
        String result = new String();
        for (int i = 0; i < b.length; i++) {
            // Masking before the shift keeps sign extension out of the high nibble; byte 0x0A
            // yields "0" then "a", so each byte gives two lowercase hex digits.
            result += Integer.toHexString((0xF0 & b[i]) >>> 4);
            result += Integer.toHexString(0x0F & b[i]);
        }
        return result;
    }

    /**
     * <P> Map集合转化为json
     *
     * @param map
     * @return String
     */
    public static String getJsonParm(HashMap<String, String> map) {

        JSONObject object = new JSONObject();
        try {
            // Keys appear in the HashMap's iteration order. If put throws, the remaining keys are
            // skipped and the partial object is still serialized.
            for (String key : map.keySet()) {
                object.put(key, map.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Lowercase digits indexed by nibble value 0..15, read only by byteToHexString.
     */
    private static String[] hexDigits = {
            "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b",
            "c", "d", "e", "f"};

    public static final String byte2hexString(byte[] bytes) {
        StringBuffer buf = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Values below 16 get a leading zero because Long.toString omits it; byte 0x05 becomes
            // "05".
            if (((int) bytes[i] & 0xff) < 0x10) {
                buf.append("0");
            }
            buf.append(Long.toString((int) bytes[i] & 0xff, 16));
        }
        return buf.toString();
    }

    public static String MD5Convert(String origin) {

        if (origin != null) {
            String results = null;
            try {
                // The text is encoded with the platform default charset before hashing, and the
                // 16-byte digest becomes 32 hex characters.
                MessageDigest md = MessageDigest.getInstance("MD5");
                results = asHex(md.digest(origin.getBytes()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // This is still null if hashing threw, since results keeps its initial value.
            return results;
        }else {
            return null;
        }

    }
}
