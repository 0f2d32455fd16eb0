/*
 * Holds a push handler that ARouter's inject can fill by route.
 */
package com.umeng.message.demo;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.torvarex.jgpush.IUmPushHandler;

public class UmMessageHandler {
    @Autowired
    public IUmPushHandler umPushHandler;

}
