package com.fenralia.im.sdk.utils;

public class UnicodeConvertUtil {

    public static String convert(String s) {
        s = (s == null ? "" : s);
        StringBuffer out = new StringBuffer(1000);
        out.setLength(0);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            out.append("\\u");
            String str = Integer.toHexString(c >>> 8);
            if (str.length() == 1) {
                out.append("0");
            }
            out.append(str);
            str = Integer.toHexString(c & 0xFF);
            if (str.length() == 1) {
                out.append("0");
            }
            out.append(str);
        }
        return new String(out);
    }


    public static String revert(String s) {
        s = (s == null ? "" : s);
        if (s.indexOf("\\u") == -1)
            return s;

        StringBuffer sbu = new StringBuffer(1000);

        // Walks fixed six-character groups and parses the four digits after the backslash-u by
        // hand; e.g. "0041" gives 4*16 + 1 = 65, which is appended as 'A'.
        for (int i = 0; i <= s.length() - 6; ) {
            String str = s.substring(i, i + 6);

            String str1 = str.substring(2);

            int ch = 0;
            for (int j = 0; j < str1.length(); j++) {
                char tempChar = str1.charAt(j);
                int tempInt = (tempChar < 'a' || tempChar > 'f') ? (tempChar - 48) : (tempChar - 97 + 10);

                ch += tempInt * (int) Math.pow(16, (str1.length() - j - 1));

            }
            sbu.append((char) ch);

            i += 6;
        }

        return sbu.toString();
    }
}
