/*
 * Holds only a package-private callback interface with sign and unSign methods.
 */
package com.fenralia.app.appfactory.utils;

/**
 * 登录状态回调
 */
public class SignStatusInvoker {

    interface signStatusCallback{
        void sign();
        void unSign();
    }




}
