package com.fenralia.app.sdk.model.sdk_activity;

import android.content.Context;

import com.fenralia.app.user.model.UserInfo;

/**
 * Hands the signed-in user to the third-party content SDK (catalog type 35) and takes it back
 * on logout. The SDK itself is not part of this build, so the user handed over is only kept here.
 */
public class SDKUserTransfer {

    private static UserInfo transferredUser;

    /**
     * context is unused. Only the user reference is kept, replacing any earlier one.
     */
    public static synchronized void transformUser(UserInfo user, Context context) {
        transferredUser = user;
    }

    /**
     * Synchronized with transformUser, so a logout and a handover never interleave.
     */
    public static synchronized void mofunLoginOut() {
        transferredUser = null;
    }

    /** The user last handed over, null after logout. */
    public static synchronized UserInfo getTransferredUser() {
        return transferredUser;
    }
}
