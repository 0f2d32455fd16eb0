/* Stand-in for the Umeng share SDK's SHARE_MEDIA (not served): the social platforms. */
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    QQ, QZONE, RENREN, SINA, TENCENT, WEIXIN, WEIXIN_CIRCLE;

    /** The platform's name in lower case, e.g. "weixin_circle". */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
