/*
 * Keeps per-user sets of blocked user ids in a static map and persists them through
 * shared-preference storage under the class name. getUserBlockedList loads a user's set on first
 * access, and addUserBlockItem adds to that same cached set and then writes the whole map back.
 * Both methods synchronize on the class.
 */
package com.torvarex.answer.utils;

import android.content.Context;

import com.fenralia.app.reslib.shared.AppSharePreference;
import com.fenralia.app.user.model.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BlockUtils {


    static final String KEY = BlockUtils.class.getSimpleName();
    public static Map<String, Set<String>> blockedList = new HashMap<>();

    static public synchronized Set<String> getUserBlockedList(Context context) {
        String userKey = "UserInfo";
        UserInfo userInfo = UserInfo.getUserInfo(context);
        // Logged-out users share the fixed key "UserInfo", and logged-in users are keyed by their
        // own id.
        if (userInfo.isLogin()) {

            userKey = userInfo.getUserid();
        }

        if (blockedList.containsKey(userKey)) {

            Set<String> users = blockedList.get(userKey);
            if (users == null) {
                users = new HashSet<>();
                blockedList.put(userKey, users);
            }
            return users;
        } else {
            // On first access for this key, a missing stored value becomes an empty set, which is
            // cached so later calls return the same instance.
            Set<String> users = (Set<String>) AppSharePreference.getSharedData(KEY, context).get(userKey);
            if (users == null) {
                users = new HashSet<>();
            }
            blockedList.put(userKey, users);

            return users;
        }
    }

    static public synchronized void addUserBlockItem(Context context, String uid) {
        Set<String> users = getUserBlockedList(context);
        if (!users.contains(uid)) {
            users.add(uid);
            AppSharePreference.saveData(KEY, blockedList, context);
        }
    }
}
