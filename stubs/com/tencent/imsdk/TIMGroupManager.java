/*
 * Stand-in for the Tencent IM SDK's TIMGroupManager (replaces the served class, whose native library cannot load on the
 * JVM; see TIMManager): the groups this app creates, which it can then join and quit. A group created elsewhere is not
 * found without the IM server.
 */
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, String> groupNames = new HashMap<>();
    private final Set<String> joined = new HashSet<>();
    private int created;

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public static class CreateGroupParam {
        private final String groupType;
        private final String groupName;
        private String groupId;

        public CreateGroupParam(String groupType, String groupName) {
            this.groupType = groupType;
            this.groupName = groupName;
        }

        public CreateGroupParam setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public String getGroupId() {
            return groupId;
        }
    }

    /** Creates the group with the signed-in user in it; the id is the one given, else a new one. */
    public synchronized void createGroup(CreateGroupParam param, TIMValueCallBack<String> callBack) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            TIMManager.fail(callBack, BaseConstants.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String id = param.groupId != null ? param.groupId : "@TGS#" + param.groupType + (++created);
        if (groupNames.containsKey(id)) {
            TIMManager.fail(callBack, BaseConstants.ERR_SVR_GROUP_GROUPID_IN_USED, "group id in use");
            return;
        }
        groupNames.put(id, param.groupName);
        joined.add(id);
        if (callBack != null) TIMManager.post(() -> callBack.onSuccess(id));
    }

    /**
     * Joins at once and the reason goes unused; the SDK only sends a request where the group needs
     * approval.
     */
    public synchronized void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            TIMManager.fail(callBack, BaseConstants.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (!groupNames.containsKey(groupId)) {
            TIMManager.fail(callBack, BaseConstants.ERR_SVR_GROUP_NOT_FOUND, "group not found");
        } else {
            joined.add(groupId);
            TIMManager.succeed(callBack);
        }
    }

    /**
     * No sign-in check here, unlike the SDK's quitGroup.
     */
    public synchronized void quitGroup(String groupId, TIMCallBack callBack) {
        if (joined.remove(groupId)) {
            TIMManager.succeed(callBack);
        } else {
            TIMManager.fail(callBack, BaseConstants.ERR_SVR_GROUP_NOT_FOUND, "not in the group");
        }
    }

    synchronized String getGroupName(String groupId) {
        return groupNames.get(groupId);
    }
}
