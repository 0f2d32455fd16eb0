/* Stand-in for the Youzan shop SDK's login request event (not served); see YouzanBrowser. */
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent {
    /** The shop page asks for the app user's login; needLogin: whether it insists. */
    public abstract void call(Context context, boolean needLogin);
}
