/*
 * Stand-in for the Tencent IM SDK's TIMFriendshipManager (replaces the served class, whose native library cannot load
 * on the JVM; see TIMManager): without the IM server the only profile known is the signed-in user's own.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** The profiles of the given users that are known: the signed-in user's, when asked for. */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            TIMManager.fail(callBack, BaseConstants.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMUserProfile> profiles = new ArrayList<>();
        if (identifiers != null && identifiers.contains(self)) profiles.add(new TIMUserProfile(self));
        TIMManager.post(() -> callBack.onSuccess(profiles));
    }

    /** The signed-in user's profile, or null. */
    public TIMUserProfile querySelfProfile() {
        String self = TIMManager.getInstance().getLoginUser();
        return self == null ? null : new TIMUserProfile(self);
    }
}
