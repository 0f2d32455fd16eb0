// Stand-in for TinyPinyin's Pinyin (com.github.promeg.pinyinhelper, not served): the upper-case pinyin
// of a Chinese character, without tone marks; any other character comes back as itself. The reading
// comes from ICU's Han-Latin transliteration, which the Android platform carries.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.Locale;

public final class Pinyin {
    private static Transliterator sHanToLatin;

    private Pinyin() {
    }

    private static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        String latin;
        synchronized (Pinyin.class) {
            if (sHanToLatin == null) {
                sHanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            latin = sHanToLatin.transliterate(String.valueOf(c)).trim();
        }
        // a character ICU has no reading for stays as it is
        return latin.isEmpty() || isChinese(latin.charAt(0)) ? String.valueOf(c) : latin.toUpperCase(Locale.ROOT);
    }
}
