/* Stand-in for the Baidu wallet SDK's StringUtils (not served): amounts in fen shown in yuan. */
package com.baidu.wallet.core.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class StringUtils {
    private StringUtils() {
    }

    /** "1234" (fen) gives "12.34"; empty gives "0.00"; text that is no number comes back as is. */
    public static String fen2Yuan(String fen) {
        if (TextUtils.isEmpty(fen)) return "0.00";
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return fen;
        }
    }
}
