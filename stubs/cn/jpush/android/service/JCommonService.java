/*
 * Stand-in for the JPush SDK's common service (not served). It would host the push connection;
 * there is no push service here, so it binds to nothing and does no work.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
