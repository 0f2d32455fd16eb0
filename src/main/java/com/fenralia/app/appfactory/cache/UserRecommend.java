/*
 * Keeps a per-user, size-capped set of recommendation keywords in the default MMKV store and turns
 * it into one comma-separated string. Keywords arrive either as a KeyWord whose list is flattened
 * with Arrays.toString into one entry such as "[a, b]", or as plain strings. getUserKeyWord hands
 * out a fresh LinkedHashSet copy that addItemKeyWord edits and writes back. getUserKeyWords strips
 * brackets and spaces, splits on commas and drops duplicates, so flattened list entries come out
 * as individual keywords.
 */
package com.fenralia.app.appfactory.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.reslib.R;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 用户关注类目变量（点赞、视图、关键字）
 */
public class UserRecommend {

    /**
     * 用户点赞关键字
     */
    public static final String USER_RECOMMEND = "USER_RECOMMEND";


    /**
     * Null, keyword-less or empty input is ignored; otherwise the whole list is stored as a single
     * entry, e.g. [news, sport] becomes the string "[news, sport]".
     */
    public static void addItemKeyWord(KeyWord keyword, Context mContext) {
        if(keyword == null || keyword.getKeyword() == null || keyword.getKeyword().size() <=0) return;
        String[] keys= new String[keyword.getKeyword().size()];
        keyword.getKeyword().toArray(keys);
        addItemKeyWord(Arrays.toString(keys),mContext);
    }

    /**
     * The storage key is USER_RECOMMEND followed by the user id, so each user has a separate set.
     * A keyword already present is neither re-added nor moved, and nothing is written.
     */
    public static void addItemKeyWord(String keyword, Context mContext) {
        //通过userid隔离不同用户自己的
        String user_recommend_id = USER_RECOMMEND+ UserInfo.getUserInfo(mContext).getUserid();
        //add判断是否已经存在了
        Set<String> userSet = getUserKeyWord(mContext);
        if(!userSet.contains(keyword)){
            userSet.add(keyword);
            // The cap comes from the appfac_max_recommend string and is parsed as an integer; a
            // non-numeric value throws NumberFormatException.
            String maxCount = mContext.getResources().getString(R.string.appfac_max_recommend);
            //add remove 逻辑
            if (userSet.size() > Integer.valueOf(maxCount)){
                //数量超过了
                String[] keys = new String[userSet.size()];
                // Snapshots the set in iteration order and removes entries from the front until
                // the cap holds; e.g. cap 3 and set {a, b, c, d} removes only a.
                userSet.toArray(keys);
                //先进先出
                int i=0;
                while (userSet.size() > Integer.valueOf(maxCount)){
                    userSet.remove(keys[i]);
                    i++;
                }
            }
            // The edited copy replaces the stored set under the per-user key.
            MMKV.defaultMMKV().putStringSet(user_recommend_id,userSet);
        }
    }




    public static Set<String> getUserKeyWord(Context mContext){
        String user_recommend_id = USER_RECOMMEND+ UserInfo.getUserInfo(mContext).getUserid();
        Set<String> userSet;
        // A missing key yields an empty set, so callers get an empty set rather than null.
        userSet = MMKV.defaultMMKV().getStringSet(user_recommend_id,new LinkedHashSet<>());
        return new LinkedHashSet<>(userSet);
    }

    /**
     * Joins non-empty entries with commas, removes every bracket and space, then splits and
     * rejoins to drop duplicates and empty pieces. Example: entries "[a, b]" and "b" join to "[a,
     * b],b", strip to "a,b,b", and dedupe to "a,b". Spaces inside a keyword are removed too, so
     * "hot news" becomes "hotnews".
     */
    public static String getUserKeyWords(Context mContext){
        boolean addSymbol = false;
        String result_string = "";
        Set<String> userSet = getUserKeyWord(mContext);
        for(String item:userSet){
            if(TextUtils.isEmpty(item)) continue;
            if(!addSymbol){
                result_string+=item;
                addSymbol = true;
            }else{
                result_string+=","+item;
            }
        }
        result_string = result_string.replaceAll("\\[","")
                .replaceAll("]","").trim().replaceAll(" ","");
        Log.w("APPTAG",result_string);
        String[] keys = result_string.split(",");
        Set<String> tmpSets = new LinkedHashSet<>();
        tmpSets.addAll(Arrays.asList(keys));
        addSymbol = false;
        result_string = "";
        for(String item:tmpSets){
            if(TextUtils.isEmpty(item)) continue;
            if(!addSymbol){
                result_string+=item;
                addSymbol = true;
            }else{
                result_string+=","+item;
            }
        }
        result_string = result_string.replaceAll("\\[","")
                .replaceAll("]","").trim().replaceAll(" ","");
        Log.w("APPTAG",result_string);
        return result_string;
    }

    /**
     * Supplies the list for the first addItemKeyWord overload; only getKeyword is called.
     */
    public interface KeyWord{
        List<String> getKeyword();
    }

}
