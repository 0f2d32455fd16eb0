/*
 * Helpers for turning parameters into canonical strings and for trimming text to a byte budget.
 * Most map helpers sort the keys in natural String order and join keys and/or values in that
 * order, each in its own format; the array helpers sort and join. Hex helpers turn digest bytes
 * into lowercase hex, and MD5Convert uses one of them. subString and cutString trim text to a byte
 * limit in the platform default charset; PayUtils uses subString to cap bill titles at 48 bytes.
 */
package veldano.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
    /**
     * Lowercase hex digits indexed by a nibble value, 0 to 15.
     */
    private static String[] hexDigits = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Sorts the passed array in place into ascending natural order and returns that same array; it
     * is not a copy.
     */
    public static String[] getStringDesc(String[] ret) {
        Arrays.sort(ret);
        return ret;
    }

    /**
     * With {b=2, a=1} this gives "ab". An empty map gives "".
     */
    public static String getMapSortKey(Map<String, String> map) {
        Object[] ro = map.keySet().toArray();
        Arrays.sort(ro);
        String ii = "";
        for (int i = 0; i < ro.length; i++) {
            ii += ro[i];
        }
        return ii;
    }

    /**
     * Values are joined in key order: {b=2, a=1} gives "12". A null value is appended as the text
     * "null".
     */
    public static String getMapSortValue(Map<String, String> map) {
        Object[] ro = map.keySet().toArray();
        Arrays.sort(ro);
        String ii = "";
        for (int i = 0; i < ro.length; i++) {
            ii += map.get(ro[i]);
        }
        return ii;
    }

    /**
     * Each key is followed directly by its value: {b=2, a=1} gives "a1b2".
     */
    public static String getMapSortKeyValue(Map<String, String> map) {
        Object[] ro = map.keySet().toArray();
        Arrays.sort(ro);
        String ii = "";
        for (int i = 0; i < ro.length; i++) {
            ii += ro[i] + map.get(ro[i]);
        }
        return ii;
    }

    /**
     * Query-string form: {b=2, a=1} gives "a=1&b=2". The last pair gets no trailing "&", and an
     * empty map gives "".
     */
    public static String getMapSortKeyAndValue(Map<String, String> map) {
        Object[] ro = map.keySet().toArray();
        Arrays.sort(ro);
        String ii = "";
        for (int i = 0; i < ro.length; i++) {
            if (i == ro.length - 1) {
                ii += ro[i] + "=" + map.get(ro[i]);

            } else {
                ii += ro[i] + "=" + map.get(ro[i]) + "&";
            }

        }
        return ii;
    }

    /**
     * A LinkedHashMap keeps insertion order, so iterating the result yields keys in sorted order.
     */
    public static LinkedHashMap<String, String> sortMap(Map<String, String> map) {
        Object[] ro = map.keySet().toArray();
        Arrays.sort(ro);
        LinkedHashMap<String, String> linkHashMap = new LinkedHashMap<>();
        for (int i = 0; i < ro.length; i++) {
            linkHashMap.put((String) ro[i], map.get(ro[i]));
        }
        return linkHashMap;
    }

    /**
     * Same output as getMapSortKeyValue, and it also logs the result. A HashMap argument resolves
     * to this overload, not to the Map one below.
     */
    public static String getHashMapSort(HashMap<String, String> map) {
        Object[] ro = map.keySet().toArray();
        Arrays.sort(ro);
        String sss = "";
        for (int i = 0, length = ro.length; i < length; i++) {
            String key = (String) ro[i];
            String value = map.get(key);
            sss += key + value;
        }
        Log.i("test", "hashmapsort:" + sss);
        return sss;
    }

    /**
     * Declared as HashMap but built as a LinkedHashMap, so iteration still follows the sorted key
     * order.
     */
    public static HashMap<String, String> getHashMapSort(Map<String, String> map) {
        Object[] ro = map.keySet().toArray();
        Arrays.sort(ro);
        HashMap<String, String> linkHashMap = new LinkedHashMap<>();
        for (int i = 0; i < ro.length; i++) {
            linkHashMap.put((String) ro[i], map.get(ro[i]));
        }
        return linkHashMap;
    }

    /**
     * Sorted with a Chinese-locale Collator rather than by char code, so ordering follows locale
     * collation rules. The input array itself is left unsorted.
     */
    public static String getListSort(String[] array) {
        List<String> list = new ArrayList<String>();
        for (String key : array) {
            list.add(key);
        }
        // sort
        Collections.sort(list, Collator.getInstance(Locale.CHINA));
        // 取出排序后的值，并按序放到字符串
        Iterator<String> it = list.iterator();
        String ss = "";
        while (it.hasNext()) {
            String str = it.next();
            ss += str;
        }
        Log.i("test", " list sortresult:" + ss);
        return ss;
    }

    /**
     * Sorts the caller's array in place via getStringDesc, then joins and logs the result.
     */
    public static String getParam(String[] retList) {
        String[] s = getStringDesc(retList);
        String ss2 = "";
        for (int i = 0; i < s.length; i++) {
            ss2 += s[i];
        }
        Log.i("test", "sort:" + ss2);
        return ss2;
    }

    /**
     * Maps a signed byte to 0..255 first. For example, -1 becomes 255, giving digits 15 and 15, so
     * the output is "ff".
     */
    private static String byteToHexString(byte b) {
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return (hexDigits[d1] + hexDigits[d2]);
    }

    /**
     * Each byte becomes two hex digits, high nibble first; the 0x0F masks drop the sign extension.
     * For example, 0x0A gives "0a". The output is always twice the array length.
     */
    public static String asHex(byte hash[]) {
        String buf = new String();
        int i;

        for (i = 0; i < hash.length; i++) {
            buf += Integer.toHexString((hash[i] >>> 4) & 0x0F);
            buf += Integer.toHexString(0x0F & hash[i]);
        }
        return buf;
    }

    /**
     * Key order in the JSON follows the HashMap's iteration order, not sorted order. On a
     * JSONException the pairs added so far are still returned.
     */
    public static String getJsonParm(HashMap<String, String> map) {
        JSONObject jo = new JSONObject();
        try {
            for (String k : map.keySet()) {
                jo.put(k, map.get(k));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * Pads values below 0x10 with a leading zero, so 0x05 gives "05" and every byte gives two
     * digits.
     */
    public static final String byte2hexString(byte[] bytes) {
        StringBuffer bf = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            if ((bytes[i] & 0xff) < 0x10) {
                bf.append("0");
            }
            bf.append(Long.toString(bytes[i] & 0xff, 16));
        }

        return bf.toString();
    }

    /**
     * Returns 32 lowercase hex characters for the MD5 of the default-charset bytes. A null input,
     * or any exception, returns null.
     */
    public static String MD5Convert(String param) {
        if (param != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte byteArray[] = md.digest(param.getBytes());
                return asHex(byteArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String cutString(String c, int p) {
        byte[] b = c.getBytes();
        // p must not exceed the byte length, or new String throws StringIndexOutOfBoundsException.
        // If p would split a multi-byte char, the prefix does not encode back to the same bytes,
        // so bytes are dropped from the end until it does.
        int end = p;
        // For example, "ab中" is 5 UTF-8 bytes. With p = 3, the prefix decodes to "ab" plus a
        // replacement character, which re-encodes to 5 bytes and does not match, so end drops to 2
        // and the result is "ab".
        while (end > 0 && !Arrays.equals(new String(b, 0, end).getBytes(), Arrays.copyOf(b, end))) {
            end--;
        }
        return new String(b, 0, end);
    }


    /**
     * 对订单标题按照最大字节数切割
     *
     * @param orderName    被切割的文本
     * @param maxSizeBytes 最大字节数
     * @return 切割后的文本
     */
    public static String subString(String orderName, int maxSizeBytes) {
        StringBuffer newStr = new StringBuffer();
        int count = 0;
        // Counts bytes one UTF-16 char at a time and stops at the first char that would pass the
        // limit. For example, "ab" plus 20 Chinese characters with a limit of 48 counts 2 + 15×3 =
        // 47; the next character would make 50, so 15 Chinese characters are kept.
        for (int i = 0; i < orderName.length(); ++i) {
            String temp = "" + orderName.charAt(i);
            byte[] bf = temp.getBytes();
            int strLen = bf.length;
            count = count + strLen;
            if (count > maxSizeBytes) {
                break;
            } else {
                newStr.append(orderName.charAt(i));
            }
        }
        return newStr.toString();
    }

    /**
     * Demo: the sample starts with 4 ASCII bytes, then 14 Chinese characters bring it to 46 bytes.
     * The 15th would make 49, so "abcd" plus 14 characters is printed.
     */
    public static void main(String[] args) {
        String aString = "abcd合格后符合规范和发挥发挥过符合规范化股份好几个复合弓返回键发挥更符合规范化股份胡椒粉和规范化个";
        int maxSizeBytes = 48;
        String newStr;
        newStr = StringUtils.subString(aString, maxSizeBytes);
        System.out.println("newStr : " + newStr);
    }
}
