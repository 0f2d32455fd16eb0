/*
 * Chooses which screen to open for a logged-in user: the subscription panel for one tenant, or the
 * follow screen when the server config sets needInterestLabels. Both screens are started by class
 * name with FLAG_ACTIVITY_NEW_TASK. Each is skipped when a shared boolean keyed by SUB_ or FOLLOW_
 * plus the user id is already true. The panel path first fetches its data through SubUserInvoker
 * and opens the screen only when the reply state is 200.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.login.SubUserInvoker;
import com.fenralia.app.model.news.SubUserReceiver;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

public class ConcernUtil {

    public static void judgeSubPanelOrFollowActivity(Context context) {
        String tenantId = context.getResources().getString(R.string.tenantid);
        String Tenantid = context.getResources().getString(R.string.tenant_benxi);
        boolean needInterestLabels = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels;
        // The tenantid resource is compared with the tenant_benxi resource. On a match the panel
        // path runs whatever needInterestLabels is; otherwise nothing opens unless that flag is
        // true.
        if (tenantId.equals(Tenantid)) {
            setSubPanelActivity(context);
        } else {
            if (needInterestLabels) {
                setFollowActivity(context);
            }
        }
    }

    public static void setSubPanelActivity(Context context) {
        if (UserInfo.isLogin(context)) {
            UserInfo info = UserInfo.getUserInfo(context);
            // The key is per user: user id 42 gives "SUB_42". A true value skips the network
            // request entirely.
            boolean isConcern = new ConfiguRation(context).getShardBoolean("SUB_" + info.getUserid(), false);
            if (isConcern) {
                return;
            } else {
                new SubUserInvoker(new DataInvokeCallBack<SubUserReceiver>() {
                    // Failures are ignored, so on a failed request no screen opens and the caller
                    // is not told.
                    @Override
                    public void fault(Object type) {

                    }

                    @Override
                    public void success(SubUserReceiver reciver) {
                        if (reciver.state == 200) {
                            // The token is stored only when it is non-empty, so an empty reply
                            // value leaves any value stored earlier in place.
                            if (reciver.authorization_spider != null && !TextUtils.isEmpty(reciver.authorization_spider)) {
                                new ConfiguRation(context).shardString("authorization_spider", reciver.authorization_spider);
                            }
                            // 新的模板
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The data is wrapped in a nested Bundle under "bundleData", so the
                            // target screen must read it from that bundle and not from the
                            // intent's top-level extras.
                            bundle.putSerializable("data", reciver.data);//！！需要Bundle包装
                            intent.putExtra("bundleData", bundle);
                            intent.setClassName(context, "com.fenralia.app.newsmodule.activity.SubPanelActivity");
                            // NEW_TASK lets startActivity work when the given context is not an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }).getSubFindPage(info.getUserid(), info.getToken(), 1, null);

            }
        }
    }

    public static void setFollowActivity(Context context) {
        if (UserInfo.isLogin(context)) {
            UserInfo info = UserInfo.getUserInfo(context);
            // The same per-user pattern as the panel path: user id 42 reads "FOLLOW_42". This
            // screen opens directly, with no request first.
            boolean isConcern = new ConfiguRation(context).getShardBoolean("FOLLOW_" + info.getUserid(), false);
            if (isConcern) {
                return;
            } else {
                Intent intent = new Intent();
                intent.setClassName(context, "com.fenralia.app.newsmodule.activity.FollowActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
