/*
 * Maps lowercase language codes taken from string resources to display names, and picks the
 * display name for the current system locale. The constructor fills an insertion-ordered map with
 * three entries. getCurrentLanguage compares the system locale string with two of those codes and
 * otherwise falls back to the language_cn entry.
 */
package com.fenralia.app.reslib.model;

import android.content.Context;

import com.fenralia.app.assembly.util.ContextWrapperX;
import com.fenralia.app.reslib.R;

import java.util.LinkedHashMap;
import java.util.Locale;

public class Language {
    Context mContext;

    LinkedHashMap<String,String> languageMap=new LinkedHashMap<>();

    public LinkedHashMap<String, String> getLanguageMap(){
        return languageMap;
    }

    public Language(Context context){
        mContext=context;
        // Keys are lowercased so that lookups in getCurrentLanguage, which lowercase the same
        // resource strings, find them. If two resources gave the same code, the later put would
        // overwrite the earlier entry.
        languageMap.put(mContext.getResources().getString(R.string.language_cn).toLowerCase(),mContext.getResources().getString(R.string.app_language_chinese_simple));
        languageMap.put(mContext.getResources().getString(R.string.language_hayu).toLowerCase(),mContext.getResources().getString(R.string.app_language_hayu));
        languageMap.put(mContext.getResources().getString(R.string.language_weiyu).toLowerCase(),mContext.getResources().getString(R.string.app_language_weiyu));


    }


    public String getCurrentLanguage(){
        String hayu=mContext.getResources().getString(R.string.language_hayu).toLowerCase(Locale.getDefault());
        String weiyu=mContext.getResources().getString(R.string.language_weiyu).toLowerCase(Locale.getDefault());

        String lang=ContextWrapperX.getSystemLocale(mContext.getResources().getConfiguration())
                .toString()
                .toLowerCase(Locale.getDefault());
        String value;
        // This uses contains, not equals, so a locale string such as "xx_yy" matches the code
        // "xx". The hayu code is checked first and wins if both codes appear. Any other locale
        // falls through to the language_cn entry.
        if(lang.contains(hayu)){
            value=languageMap.get(hayu);
        }else if (lang.contains(weiyu)){
            value=languageMap.get(weiyu);
        }else {
            lang=mContext.getResources().getString(R.string.language_cn).toLowerCase();
            value=languageMap.get(lang);
        }
        return value;

    }
}
