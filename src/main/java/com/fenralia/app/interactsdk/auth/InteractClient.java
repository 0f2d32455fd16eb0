/*
 * Keeps the Application passed to init in a static field so later calls can return it or compute a
 * signature MD5 from it; getApplication returns null until init has been called.
 */
package com.fenralia.app.interactsdk.auth;

import android.app.Application;

import com.fenralia.app.interactsdk.utils.SignatureUtils;

public class InteractClient {
    private static Application applcation;
    public static Application getApplication(){
        return applcation;
    }
    public static void init(Application appContext)
    {
        applcation = appContext;
    }

    public static String getMD5(){
        return SignatureUtils.getSignMd5(applcation);
    }

    public static void setAccessId(String accessId)
    {

    }
    public static void setAccessKey(String accessKey)
    {

    }
    public static void doAuth()
    {

    }
}
