/*
 * Keeps two per-user block lists, one of item ids and one of user ids, in static maps that are
 * loaded lazily from shared preferences and written back after each new entry. Both getters pick
 * the current user's key, return the set cached in memory or load it once from storage, and hand
 * back that same live set. The add methods change that set in place and then save the whole map.
 * All methods are static and synchronized on the class, so the two lists share a single lock.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.reslib.shared.AppSharePreference;
import com.fenralia.app.user.model.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BaoLiaoBlockListUtils {

    final static String KEY= BaoLiaoBlockListUtils.class.getSimpleName();
    /**
     * Cache keyed by the logged-in user's id, or by the literal "UserInfo" when nobody is logged
     * in, so all logged-out use shares one list.
     */
    public static Map<String, Set<String>> blockedList = new HashMap<>();
    /**
     * A cache hit returns the stored set, putting an empty set in place of a null entry. A miss
     * reads the uid's entry from storage once and caches it, so later calls skip storage.
     */
    public synchronized static Set<String> getUserBlockedList(Context context){

        String uid = "UserInfo";
        UserInfo userInfo = UserInfo.getUserInfo(context);
        if(userInfo.isLogin()){
            uid = userInfo.getUserid();
        }

        if(blockedList.containsKey(uid)){

            Set<String> currents = blockedList.get(uid);
            if(currents == null){
                currents = new HashSet<>();
                blockedList.put(uid, currents);
            }
            return currents;
        }
        else{
            // The stored value under KEY is looked up by uid and cast to a string set; a missing
            // entry becomes a new empty set that is cached but not saved yet.
            Set<String> currents = (Set<String>) AppSharePreference.getSharedData(KEY, context).get(uid);
            if(currents == null){
                currents = new HashSet<>();
            }
            blockedList.put(uid, currents);
            return  currents;

        }
    }

    public synchronized static void addUserBlockItem(Context context , String id){

        // This is the live cached set, so adding to it updates the cache directly.
        Set<String> list =    getUserBlockedList(context);
        if(!list.contains(id)){
            list.add(id);
            // Saves the whole map, holding every user loaded so far. A duplicate id causes no
            // write.
            AppSharePreference.saveData(KEY, blockedList, context);
        }
    }



    //屏蔽人
    final static String KEY_PEOPLE= BaoLiaoBlockListUtils.class.getSimpleName()+"people";
    /**
     * Same scheme as blockedList, but for blocked people and stored under KEY_PEOPLE.
     */
    public static Map<String, Set<String>> blockedPeopleList = new HashMap<>();

    public synchronized static Set<String> getUserBlockedPeopleList(Context context){

        String uid = "UserInfo";
        UserInfo userInfo = UserInfo.getUserInfo(context);
        if(userInfo.isLogin()){
            uid = userInfo.getUserid();
        }

        if(blockedPeopleList.containsKey(uid)){

            Set<String> currents = blockedPeopleList.get(uid);
            if(currents == null){
                currents = new HashSet<>();
                blockedPeopleList.put(uid, currents);
            }
            return currents;
        }
        else{
            Set<String> currents = (Set<String>) AppSharePreference.getSharedData(KEY_PEOPLE, context).get(uid);
            if(currents == null){
                currents = new HashSet<>();
            }
            blockedPeopleList.put(uid, currents);
            return  currents;

        }
    }

    /**
     * Adds the given user id to the current user's people list. The stored map is rewritten only
     * when the id is new.
     */
    public synchronized static void addBlockPeople(Context context , String uid){

        Set<String> list =    getUserBlockedPeopleList(context);
        if(!list.contains(uid)){
            list.add(uid);
            AppSharePreference.saveData(KEY_PEOPLE, blockedPeopleList, context);
        }
    }


}
